package com.dortarex.emm.tools;

import android.content.Context;

import com.dortarex.mobishield.ShieldHelper;

import java.io.File;

/** Opens the antivirus engine's virus database (copied from the app's assets on first use). */
public class InitAntivirusDB {
    public static boolean getAntivirusInfo(Context context) {
        File db = context.getDatabasePath("tavd_new.db");
        String src = null;
        if (!db.exists()) {
            try {
                context.getAssets().open("tavd_new.db").close();
                src = "tavd_new.db";
            } catch (Exception ignored) {
            }
        }
        return ShieldHelper.getInstance().init(context, src) == 0;
    }
}
