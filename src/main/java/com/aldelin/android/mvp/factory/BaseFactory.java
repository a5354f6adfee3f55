/*
 * Empty common supertype extended by the interactor and presenter factories.
 */
package com.aldelin.android.mvp.factory;

public class BaseFactory {
}
