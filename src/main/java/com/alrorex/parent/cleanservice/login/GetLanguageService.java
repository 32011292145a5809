/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.alrorex.parent.cleanservice.login;

public class GetLanguageService {
}
