package com.dortarex.emm.view.badgeview;

import android.view.View;

/** The BadgeView library's badge (a number drawn over a target view), kept under this package. */
public interface Badge {
    Badge setBadgeNumber(int badgeNum);

    int getBadgeNumber();

    Badge bindTarget(View view);

    void hide(boolean animate);

    Badge setBadgeGravity(int gravity);

    Badge setBadgePadding(float padding, boolean isDpValue);

    Badge setBadgeTextSize(float size, boolean isSpValue);

    Badge setExactMode(boolean isExact);
}
