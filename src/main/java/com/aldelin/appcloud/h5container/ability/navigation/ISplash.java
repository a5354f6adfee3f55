/*
 * Lets a splash page be closed or updated with new SplashInfo.
 */
package com.aldelin.appcloud.h5container.ability.navigation;

import com.aldelin.appcloud.h5container.ability.model.SplashInfo;

public interface ISplash {

    void closeSplashPage();

    void updateSplashPage(SplashInfo splashInfo);

}
