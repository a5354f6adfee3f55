/*
 * Reads and sets the write-SMS app op for this app's own package and uid by calling
 * AppOpsManager's checkOp and setMode through reflection, looked up by name and signature.
 * isWriteEnabled and setWriteEnabled first get the uid from getUid, then pass the op code, uid and
 * package name to checkOp or setMode. Reflection failures are printed and become null or false
 * instead of being thrown.
 */
package com.dortarex.emm.tools;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class SmsWriteOpUtil {

    /**
     * Op code passed unchanged to the reflected checkOp and setMode calls.
     */
    private static final int OP_WRITE_SMS = 15;


    public static boolean isWriteEnabled(Context context) {
        // checkOp returns null when reflection fails, so the instanceof test makes that case
        // report false instead of throwing while unboxing.
        Object object = checkOp(context, OP_WRITE_SMS, getUid(context));
        return object instanceof Integer && (Integer) object == AppOpsManager.MODE_ALLOWED;
    }
 
    public static boolean setWriteEnabled(Context context, boolean enabled) {
        // Disabling maps to MODE_IGNORED.
        int mode = enabled ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_IGNORED;
        return setMode(context, OP_WRITE_SMS, getUid(context), mode);
    }
 
    private static Object checkOp(Context context, int op, int uid) {
        AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        Class c = manager.getClass();
        Object r;
        try {
            Method method = c.getMethod("checkOp", int.class, int.class, String.class);
            r = method.invoke(manager, op, uid, context.getPackageName());
            return r;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }
 
    private static boolean setMode(Context context, int code, int uid, int mode) {
        AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        Class c = manager.getClass();
        try {
            // Fails with NoSuchMethodException when the hidden setMode is not available
            Method target = c.getMethod("setMode", int.class, int.class, String.class, int.class);
            Method[] ms = c.getDeclaredMethods();  
            for(Method m : ms){   
                // Only the declared method equal to the public setMode found above is invoked.
                // True is returned whenever the lookup and any invocation throw nothing, and any
                // exception, including one thrown inside setMode, gives false.
                if(m.getName().equalsIgnoreCase("setMode") && m.equals(target)){
                    m.invoke(manager, code, uid, String.valueOf(context.getPackageName()), mode);
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private static int getUid(Context context) {
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_SERVICES);
            return appInfo.uid;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // A missing package gives uid 0, which is still passed on to checkOp or setMode.
        return 0;
    }
}
