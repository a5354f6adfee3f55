/*
 * Generic contract for creating an instance of a given subtype of T.
 */
package com.aldelin.android.mvp.factory;

public interface MVPFactory<T> {
    <B extends T> B create(Class<B> type);
}
