package com.alrorex.parent.bean.inKindNew;

/**
 * The answer to POST/PUT inkinds (the older submission). Callers only pass it on; none of its
 * content is read.
 */
public class AddInKindResponseBean {
}
