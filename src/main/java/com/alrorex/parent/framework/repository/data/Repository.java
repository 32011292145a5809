/*
 * Extends NetRepositoryImpl and keeps its own reference to the Context that it also passes to the
 * superclass constructor.
 */
package com.alrorex.parent.framework.repository.data;

import android.content.Context;

import com.alrorex.parent.framework.repository.data.impl.NetRepositoryImpl;

public class Repository extends NetRepositoryImpl {
    protected Context context;

    public Repository(Context context) {
        super(context);
        this.context = context;
    }
}
