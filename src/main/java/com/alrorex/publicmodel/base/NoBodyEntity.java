/*
 * Class with no fields or methods; instances carry no data.
 */
package com.alrorex.publicmodel.base;

public class NoBodyEntity {
}
