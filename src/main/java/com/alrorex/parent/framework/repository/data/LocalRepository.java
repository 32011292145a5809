/*
 * Declares an empty interface with no methods, which LocalRepositoryImpl implements.
 */
package com.alrorex.parent.framework.repository.data;

public interface LocalRepository {
}
