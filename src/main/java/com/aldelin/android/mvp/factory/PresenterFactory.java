/*
 * Eagerly created singleton that builds presenters reflectively, handing the viewer to a
 * one-argument constructor and rethrowing any failure unchecked.
 */
package com.aldelin.android.mvp.factory;

import com.aldelin.android.mvp.library.presenter.Presenter;
import com.aldelin.android.mvp.library.viewer.Viewer;

public class PresenterFactory extends BaseFactory {
    /**
     * presenter创建工厂
     */
    private static PresenterFactory mInstance = new PresenterFactory();

    public static PresenterFactory getInstance() {
        return mInstance;
    }

    public <T extends Presenter, V extends Viewer> T create(Class<T> type, V viewer) {
        try {
            // Uses the first parameter type of the first constructor reflection lists, so the
            // presenter needs a single constructor taking just the viewer; a no-argument one
            // throws here.
            Class argType = type.getDeclaredConstructors()[0].getParameterTypes()[0];
            return (T) type.getDeclaredConstructor(argType).newInstance(viewer);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
