/*
 * Declares no methods; implementers share only this marker type.
 */
package com.alrorex.publicmodel.base;

public interface BaseModel {
}
