/*
 * Host-side fragment that runs a plugin fragment inside itself. newInstance stores a Bundle naming
 * the plugin package and class. onCreate looks up that package's PluginApk, which an earlier
 * PluginManager.loadApk must have cached. It then loads the class through the plugin's class
 * loader, attaches it, and calls its onCreate. Each later lifecycle callback runs super first and
 * then the plugin's method. onCreateView wraps the plugin's view in a FrameLayout. inflateView
 * builds plugin layouts from plugin Resources with the host context.
 */
package august.plugin.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import august.plugin.PluginManager;
import august.plugin.entity.PluginApk;

public class ProxyFragment extends Fragment {
    private static final String TAG = ProxyFragment.class.getSimpleName();
    /**
     * Host context taken in onCreate; it is also what getPluginContext hands to the plugin.
     */
    private Context mContext;
    private PluginFragment mPluginFragment;
    /**
     * Resources of the plugin APK, used for string and layout lookups.
     */
    private Resources mResource;
    //根布局
    private FrameLayout mRootLayout;

    /**
     * 插件类的包名
     */
    public static final String EXTRA_PLUGIN_PACKAGE_NAME = "extra_plugin_package_name";
    /**
     * 插件类的名字
     */
    public static final String EXTRA_PLUGIN_CLASS_NAME = "extra_plugin_class_name";
    /**
     * 插件密码
     */
    public static final String EXTRA_PLUGIN_PASSWORD = "extra_plugin_password";
    /**
     * 插件账户
     */
    public static final String EXTRA_PLUGIN_ACCOUNT = "extra_plugin_account";

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them;
     * newInstance carries the data in arguments instead.
     */
    public ProxyFragment() {
    }

    /**
     * 保留传递过来的所有参数
     */
    public static ProxyFragment newInstance(Bundle bundle) {
        ProxyFragment fragment = new ProxyFragment();
        // Arguments are kept across recreation, so the package and class name are still available
        // to onCreate.
        fragment.setArguments(bundle);
        return fragment;
    }

    public FrameLayout getRootLayout() {
        return mRootLayout;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getContext();

        //根据arguments获取到启动插件的信息
        Bundle arguments = this.getArguments();
        if (arguments == null) {
            // Without arguments no plugin is loaded, and mPluginFragment and mResource stay null.
            return;
        }
        String packageName = arguments.getString(EXTRA_PLUGIN_PACKAGE_NAME);
        String className = arguments.getString(EXTRA_PLUGIN_CLASS_NAME);
        //获取到插件的信息
        PluginApk pluginApk = PluginManager.getInstance().getPluginApk(packageName);
        mResource = pluginApk.resources;

        // attach runs before onCreate, so the plugin's onCreate can already call getPluginResource
        // or inflateView.
        mPluginFragment = loadPluginFragment(pluginApk.classLoader, className);
        //绑定插件Fragment
        mPluginFragment.attach(this);
        //加载插件Fragment的声明周期
        mPluginFragment.onCreate(null);
    }

    /**
     * 加载插件Fragment
     *
     * @param classLoader
     * @param claxxName
     * @return
     */
    private PluginFragment loadPluginFragment(ClassLoader classLoader, String claxxName) {
        PluginFragment pluginFragment = null;
        try {
            // The plugin loader's parent is the host loader, so PluginFragment resolves to the
            // host's class, which lets the instanceof check below succeed for plugin subclasses.
            Class<?> aClass = classLoader.loadClass(claxxName);
            // Requires the plugin class to have an accessible no-argument constructor.
            Object fragment = aClass.newInstance();
            if (fragment instanceof PluginFragment) {
                pluginFragment = (PluginFragment) fragment;
            } else {
                Log.e(TAG, aClass.getName() + " is not a PluginFragment.");
                throw new IllegalStateException(aClass.getName() + " is not a PluginFragment.");
            }
        } catch (IllegalStateException e) {
            // Rethrown unchanged so the catch below does not wrap the not-a-PluginFragment error a
            // second time.
            throw e;
        } catch (Exception e) {
            // Class lookup, instantiation or access failures are wrapped with the class name.
            throw new IllegalStateException("Failed to load plugin fragment " + claxxName, e);
        }

        return pluginFragment;
    }

    public Resources getPluginResource() {
        return mResource;
    }

    public String getPlugInString(int resId) {
        return mResource.getString(resId);
    }

    public Context getPluginContext() {
        return mContext;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The plugin receives the result after the host fragment has handled it.
        mPluginFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A new root is built on each call and exposed through getRootLayout; the plugin's view is
        // added only when it is non-null.
        mRootLayout = new FrameLayout(mContext);
        View view = mPluginFragment.onCreateView(inflater, container, savedInstanceState);
        if (view != null) {
            mRootLayout.addView(view);
        }
        return mRootLayout;
    }

    public View inflateView(int resldLayout, ViewGroup viewGroup) {
        // The inflater uses the host context, but the parser comes from plugin Resources, so the
        // layout ID is resolved in the plugin's resource table.
        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        //通过插件的资源加载View
        XmlResourceParser layout = mResource.getLayout(resldLayout);
        try {
            // attachToRoot is false, so the inflated view is returned without being added to
            // viewGroup.
            return layoutInflater.inflate(layout, viewGroup, false);
        } finally {
            // The parser is closed even when inflation throws.
            layout.close();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Each remaining callback follows the same order: super first, then the plugin fragment's
        // matching method.
        mPluginFragment.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStop() {
        super.onStop();
        mPluginFragment.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mPluginFragment.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mPluginFragment.onDetach();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPluginFragment.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        mPluginFragment.onStart();
    }

    @Override
    public void onPause() {
        super.onPause();
        mPluginFragment.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mPluginFragment.onResume();
    }
}
