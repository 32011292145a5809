/*
 * Lets a type declare a typed clone returning T.
 */
package com.alrorex.parent.support.interfaces;

public interface Clone<T> {
	T clone();
}
