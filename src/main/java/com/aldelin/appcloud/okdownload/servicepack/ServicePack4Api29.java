/*
 * Replaces OkDownload's internal static "singleton" field, found by reflection, with a new
 * instance built from the application context and a CustomProcessFileStrategy. fix() stores the
 * context and returns a lazily created single instance, so the replacement runs once per process,
 * when the holder class first loads.
 */
package com.aldelin.appcloud.okdownload.servicepack;

import android.content.Context;

import com.liulishuo.okdownload.OkDownload;
import com.liulishuo.okdownload.core.file.CustomProcessFileStrategy;

import java.lang.reflect.Field;

public class ServicePack4Api29 {

    private static Context mContext;

    private ServicePack4Api29(Context context) {
        try {
            OkDownload okDownload = OkDownload.with();
            Field singletonField = okDownload.getClass().getDeclaredField("singleton");
            singletonField.setAccessible(true);
            // The field is static, so the object passed to set() is ignored; the new instance
            // replaces whatever OkDownload.with() returned just above.
            singletonField.set(okDownload, new
                    OkDownload.Builder(context.getApplicationContext())
                    .processFileStrategy(new CustomProcessFileStrategy())
                    .build()
            );
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the context given to the call that first loads the holder reaches the constructor;
     * later calls overwrite mContext with no further effect.
     */
    public static ServicePack4Api29 fix(Context context) {
        mContext = context;
        return ServicePack4Api29Holder.INSTANCE;
    }

    /**
     * Loading this class runs the constructor, and the JVM does that at most once and in a
     * thread-safe way.
     */
    private static class ServicePack4Api29Holder {
        private static ServicePack4Api29 INSTANCE = new ServicePack4Api29(mContext);
    }


}
