package com.aldelin.appcloud.library.deviceutils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

/**
 * Reflection look-ups; each returns null when the class or member is not there.
 */
public class ClassCommonUtils {

    public static Class<?> fetchClassByName(ClassLoader loader, String name) {
        try {
            return Class.forName(name, true, loader);
        } catch (ClassNotFoundException e) {
            DeviceLog.e("ClassCommonUtils", "no class " + name);
            return null;
        }
    }

    public static Constructor<?> fetchConstructorByName(Class<?> cls, Class<?>... parameterTypes) {
        if (cls == null) {
            return null;
        }
        try {
            Constructor<?> c = cls.getDeclaredConstructor(parameterTypes);
            c.setAccessible(true);
            return c;
        } catch (NoSuchMethodException e) {
            return null;
        }
    }

    public static Method fetchMethodByName(Class<?> cls, String name, Class<?>... parameterTypes) {
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            try {
                Method m = c.getDeclaredMethod(name, parameterTypes);
                m.setAccessible(true);
                return m;
            } catch (NoSuchMethodException ignored) {
            }
        }
        return null;
    }
}
