/*
 * Performs one-time startup for the common module when the lifecycle dispatcher calls onCreate. It
 * stores the Application statically, reads the host app's BuildConfig.DEBUG by reflection into
 * TQBuildConfig, and chooses debug or release server hosts from string resources. It then
 * initialises the utility library, the network layer and the account store. The order matters:
 * setContext comes first because the helpers call getContext, and TQBuildConfig must be filled
 * before UtilLibrary and TQNetwork read DEBUG and API_HOST.
 */
package com.aldelin.pat.common;

import android.app.Application;
import android.content.Context;

import com.aldelin.android.lib.kernel.account.TQAccount;
import com.aldelin.android.lib.kernel.account.cache.UserStore;
import com.aldelin.android.lib.network.TQNetwork;
import com.aldelin.lib.router.lifecycle.AppLCOCaller;
import com.aldelin.lib.router.lifecycle.AppLCObserver;
import com.aldelin.lib.util.UtilLibrary;
import com.aldelin.pat.common.preference.BaseSharedPreferences;

import java.lang.reflect.Field;

public class FrameworkAppContext extends AppLCObserver {

    /**
     * Stays null until onCreate runs, so getContext returns null before then.
     */
    static public Application application;

    static public Application getContext() {
        return application;
    }

    static public void setContext(Application context) {
        FrameworkAppContext.application = context;
    }

    /**
     * The flag is set before the work starts, so a repeated onCreate returns at once; volatile
     * makes a write on one thread visible to others.
     */
    private static volatile boolean isSetupFinish = false;

    @Override
    public void onSetup(AppLCOCaller caller) {
    }

    @Override
    public void onCreate(Application context) {
        if (isSetupFinish) return;
        isSetupFinish = true;

        setContext(context);
        initTQBuildConfig();
        UtilLibrary.init(getContext(), TQBuildConfig.DEBUG);
        TQNetwork.setApiBaseUrl(TQBuildConfig.API_HOST);
        if (!TQNetwork.isInited()) TQNetwork.setUp(context);
        TQAccount.setUserStore(new UserStoreImpl(context));
    }

    private void initTQBuildConfig() {
        String packageName = getContext().getPackageName();
        try {
            // Loads <packageName>.BuildConfig to pick up the host app's flag; if the class or
            // field is missing, DEBUG keeps its default of true.
            Class<?> clazz = Class.forName(packageName + ".BuildConfig");
            Field debugField = clazz.getDeclaredField("DEBUG");
            debugField.setAccessible(true);
            TQBuildConfig.DEBUG = debugField.getBoolean(clazz);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        if (TQBuildConfig.DEBUG) {
            TQBuildConfig.API_HOST = getString("apiHost_debug");
            TQBuildConfig.APPSTORE_HOST = getString("appStore_debug");
            TQBuildConfig.APPSTORE_INTENT_HOST = getString("appStore_intent_debug");
        } else {
            TQBuildConfig.API_HOST = getString("apiHost_release");
            TQBuildConfig.APPSTORE_HOST = getString("appStore_release");
            TQBuildConfig.APPSTORE_INTENT_HOST = getString("appStore_intent_release");
        }
    }

    private String getString(String resName) {
        // getIdentifier returns 0 when the name is absent, and getString(0) then throws
        // Resources.NotFoundException, so the host app must define all six names.
        int resId = getContext().getResources().getIdentifier(resName, "string", getContext().getPackageName());
        return getContext().getString(resId);
    }

    @Override
    public void onStop() {
    }

    @Override
    public String getTag() {
        return "common_pat";
    }

    /**
     * Persists account data in the "tqaccount" preferences file, and each user is stored under
     * key_storeUser plus its id; for example, user 42 is stored under "key_storeUser42".
     */
    class UserStoreImpl extends BaseSharedPreferences implements UserStore {

        public UserStoreImpl(Context context) {
            super(context);
        }

        private String key_selectedUserId = "key_selectedUserId";
        private String key_storeUser = "key_storeUser";

        @Override
        public Integer restoreSelectedUserId() {
            // Returns 0 when no user has been selected yet.
            return readInt(key_selectedUserId, 0);
        }

        @Override
        public void storeSelectedUserId(int selectedUserId) {
            writePreferences(key_selectedUserId, selectedUserId);
        }

        @Override
        public void storeUser(int userId, Object obj) {
            // Stores obj.toString(), so obj must not be null.
            writePreferences(key_storeUser + userId, obj.toString());
        }

        @Override
        public String restoreUser(int userId) {
            return readString(key_storeUser + userId, null);
        }

        @Override
        protected String getPreferencesName() {
            return "tqaccount";
        }
    }
}
