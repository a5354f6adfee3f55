/*
 * Loads a class by name through a context's class loader, taken either from a given Context or
 * from RePlugin.fetchContext for a plugin name. It then resolves a constructor for the given
 * parameter types and lets callers create an instance and call its methods by reflection. The
 * calls must go in order: newInstance, then invoke, because invoke returns null until an instance
 * exists. Lookup and invocation failures are caught, so fields stay null and later calls return
 * null or this instead of throwing.
 */
package com.aldelin.appcloud.plugin.sdk.proxy;

import android.content.Context;

import com.qihoo360.replugin.RePlugin;
import com.aldelin.appcloud.library.deviceutils.CheckNullUtil;
import com.aldelin.appcloud.library.deviceutils.ClassCommonUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

public class ObjectProxyUtil {

    public static ObjectProxy createObjectProxy(String pluginName, String name, Class<?>... parameterTypes) {
        return new ObjectProxy(pluginName, name, parameterTypes);
    }

    public static ObjectProxy createObjectProxy(Context context, String name, Class<?>... parameterTypes) {
        return new ObjectProxy(context, name, parameterTypes);
    }

    public static class ObjectProxy {
        private Object mTargetObject;
        private Class<?> mTargetClass;
        private Constructor<?> mTargetConstructor;

        /**
         * Shared by every proxy, it only controls whether invoke prints its failures; constructor
         * and newInstance failures are printed regardless.
         */
        public static boolean isDebug;

        public ObjectProxy(Context context, String name, Class<?>... parameterTypes) {
            try {
                if (context != null && !CheckNullUtil.isEmpty(name)) {
                    mTargetClass = ClassCommonUtils.fetchClassByName(context.getClassLoader(), name);
                    mTargetConstructor = ClassCommonUtils.fetchConstructorByName(mTargetClass, parameterTypes);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Unlike the Context constructor, this one does not check name for emptiness; if no
         * context is found for pluginName, the class and constructor stay null.
         */
        public ObjectProxy(String pluginName, String name, Class<?>... parameterTypes) {
            try {
                Context context = RePlugin.fetchContext(pluginName);
                if (context == null) {
                    return;
                }
                mTargetClass = ClassCommonUtils.fetchClassByName(context.getClassLoader(), name);
                mTargetConstructor = ClassCommonUtils.fetchConstructorByName(mTargetClass, parameterTypes);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Returns this so a call can be chained straight into invoke; with no resolved
         * constructor, nothing is created.
         */
        public ObjectProxy newInstance(Object... object) {
            if (mTargetConstructor == null) {
                return this;
            }
            try {
                // Any failure is printed and mTargetObject is cleared, so invoke returns null.
                mTargetObject = mTargetConstructor.newInstance(object);
            } catch (Throwable throwable) {
                mTargetObject = null;
                throwable.printStackTrace();
            }
            return this;
        }

        public Object getTargetObject() {
            return mTargetObject;
        }

        public Object invoke(String methodName, Class<?>[] parameterTypes, Object... object) {
            if (mTargetObject == null) {
                return null;
            }
            // The method is resolved again from mTargetClass on each call; if it cannot be found,
            // the result is null just as for a failed call.
            Method targetMethod = ClassCommonUtils.fetchMethodByName(mTargetClass, methodName, parameterTypes);
            if (targetMethod == null) {
                return null;
            }
            try {
                return targetMethod.invoke(mTargetObject, object);
            } catch (Throwable throwable) {
                if (isDebug) {
                    throwable.printStackTrace();
                }
            }
            return null;
        }
    }
}
