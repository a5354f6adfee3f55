// Stand-in for Tinker's com.tencent.tinker.loader.app.ApplicationLike (Tinker is not served): the
// application delegate a Tinker host hands to the patch SDK.
package com.tencent.tinker.loader.app;

import android.app.Application;

public abstract class ApplicationLike {
    private final Application application;

    protected ApplicationLike(Application application) {
        this.application = application;
    }

    public Application getApplication() {
        return application;
    }
}
