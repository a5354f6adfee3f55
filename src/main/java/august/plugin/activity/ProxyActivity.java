/*
 * Host activity that hands its lifecycle to a LifeCircleController built in the constructor.
 * onCreate passes the launch Intent's extras to the controller. Every lifecycle override calls
 * super before the controller. getResources, getAssets and getClassLoader return the controller's
 * object when it is non-null and fall back to the activity's own otherwise.
 */
package august.plugin.activity;

import android.app.Activity;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Bundle;

public class ProxyActivity extends Activity {
    LifeCircleController mPluginController;

    public ProxyActivity() {
        // Created at construction, so the resource and class-loader overrides below have a
        // controller even before onCreate runs.
        mPluginController = new LifeCircleController(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //接受启动Intent中的参数
        mPluginController.onCreate(getIntent().getExtras());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPluginController.onDestroy();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        mPluginController.onRestart();
    }

    @Override
    protected void onStart() {
        super.onStart();
        mPluginController.onStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mPluginController.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mPluginController.onResume();
    }

    @Override
    public Resources getResources() {
        Resources resources = mPluginController.getResources();
        return resources == null ? super.getResources() : resources;
    }

    @Override
    public AssetManager getAssets() {
        // The controller is queried twice; the second result is returned when the first was
        // non-null.
        return mPluginController.getAssets() == null ? super.getAssets() : mPluginController.getAssets();
    }

    @Override
    public ClassLoader getClassLoader() {
        ClassLoader classLoader = mPluginController.getClassLoader();
        return classLoader == null ? super.getClassLoader() : classLoader;
    }

}
