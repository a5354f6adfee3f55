package august.plugin.activity;

import android.app.Activity;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;

import august.plugin.PluginManager;
import august.plugin.entity.PluginApk;
import august.plugin.fragment.ProxyFragment;

import java.lang.reflect.Method;

/**
 * Runs a plug-in activity inside ProxyActivity: loads the class named in the start extras from the
 * plug-in's class loader, attaches the proxy to it and hands on each lifecycle call.
 */
public class LifeCircleController {
    private static final String TAG = LifeCircleController.class.getSimpleName();
    private final Activity mProxy;
    private PluginApk mPluginApk;
    private Object mPlugin;

    public LifeCircleController(Activity proxy) {
        mProxy = proxy;
    }

    @SuppressWarnings("unchecked")
    public void onCreate(Bundle extras) {
        if (extras == null) {
            return;
        }
        String packageName = extras.getString(ProxyFragment.EXTRA_PLUGIN_PACKAGE_NAME);
        String className = extras.getString(ProxyFragment.EXTRA_PLUGIN_CLASS_NAME);
        mPluginApk = PluginManager.getInstance().getPluginApk(packageName);
        if (mPluginApk == null) {
            Log.e(TAG, "plugin " + packageName + " is not loaded");
            return;
        }
        try {
            mPlugin = mPluginApk.classLoader.loadClass(className).newInstance();
            if (mPlugin instanceof Attachable) {
                ((Attachable<Activity>) mPlugin).attach(mProxy);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        call("onCreate", extras);
    }

    public void onStart() {
        call("onStart", null);
    }

    public void onRestart() {
        call("onRestart", null);
    }

    public void onResume() {
        call("onResume", null);
    }

    public void onPause() {
        call("onPause", null);
    }

    public void onDestroy() {
        call("onDestroy", null);
    }

    public Resources getResources() {
        return mPluginApk == null ? null : mPluginApk.resources;
    }

    public AssetManager getAssets() {
        return mPluginApk == null ? null : mPluginApk.resources.getAssets();
    }

    public ClassLoader getClassLoader() {
        return mPluginApk == null ? null : mPluginApk.classLoader;
    }

    private void call(String name, Bundle bundle) {
        if (mPlugin == null) {
            return;
        }
        try {
            Method method = bundle == null ? findMethod(name) : findMethod(name, Bundle.class);
            if (method != null) {
                method.setAccessible(true);
                if (bundle == null) {
                    method.invoke(mPlugin);
                } else {
                    method.invoke(mPlugin, bundle);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Method findMethod(String name, Class<?>... types) {
        for (Class<?> c = mPlugin.getClass(); c != null; c = c.getSuperclass()) {
            try {
                return c.getDeclaredMethod(name, types);
            } catch (NoSuchMethodException ignored) {
            }
        }
        return null;
    }
}
