/*
 * Implements the empty LocalRepository interface and only stores the Context handed to its
 * constructor in a protected field.
 */
package com.alrorex.parent.framework.repository.data.impl;

import android.content.Context;

import com.alrorex.parent.framework.repository.data.LocalRepository;

public class LocalRepositoryImpl implements LocalRepository {
    protected Context context;


    public LocalRepositoryImpl(Context context) {
        this.context = context;
    }
}
