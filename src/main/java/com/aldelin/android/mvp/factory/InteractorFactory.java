/*
 * Eagerly created singleton that builds interactors reflectively, rethrowing any failure
 * unchecked.
 */
package com.aldelin.android.mvp.factory;

import com.aldelin.android.mvp.BaseInteractor;

public class InteractorFactory extends BaseFactory implements MVPFactory<BaseInteractor> {
    private static InteractorFactory mInstance = new InteractorFactory();

    private InteractorFactory() {
    }

    public static InteractorFactory getInstance() {
        return mInstance;
    }

    @Override
    public <T extends BaseInteractor> T create(Class<T> type) {
        try {
            // Needs an accessible no-argument constructor; since BaseInteractor's constructor
            // runs, Api fields are injected before the object is returned.
            return type.newInstance();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
