/*
 * Holds no state or behavior; its only member is an empty public constructor.
 */
package com.alrorex.parent.support.utility.http;

public class LanguageTask {
	public LanguageTask(){

	}
}
