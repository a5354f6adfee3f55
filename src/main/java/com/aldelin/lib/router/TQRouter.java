package com.aldelin.lib.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;

/**
 * Routes are URIs such as {@code population/drug_info?populationId=3}: a path that names a screen
 * and a query that carries its values. The route table is the manifest: a routed activity declares
 * its path in an intent-filter with action {@link #ACTION} and data
 * {@code scheme="tqrouter" host="route" path="/population/drug_info"}; a routed fragment is an
 * application meta-data entry named {@code route:<path>} whose value is the fragment class.
 */
public class TQRouter {

    public static final String ACTION = "com.aldelin.lib.router.ROUTE";
    public static final String SCHEME = "tqrouter";
    public static final String HOST = "route";
    private static final String FRAGMENT_PREFIX = "route:";

    /** The URI that an intent of this route carries, e.g. tqrouter://route/population/drug_info?populationId=3. */
    public static Uri toRouterUri(String uri) {
        String route = uri.startsWith("/") ? uri.substring(1) : uri;
        return Uri.parse(SCHEME + "://" + HOST + "/" + route);
    }

    /** The intent that opens the route's activity, or null when no activity declares the route. */
    public static Intent getIntentOfUri(String uri, Context context) {
        if (uri == null) return null;
        Intent intent = new Intent(ACTION, toRouterUri(uri));
        intent.setPackage(context.getPackageName());
        ResolveInfo info = context.getPackageManager().resolveActivity(intent, 0);
        if (info == null || info.activityInfo == null) return null;
        ActivityInfo activity = info.activityInfo;
        intent.setClassName(activity.packageName, activity.name);
        // the route as written, which the H5 containers read back to pass its query on to the page
        intent.putExtra("tqrouter-query", uri);
        return intent;
    }

    /** Starts the route's activity; false when no activity declares it. */
    public static boolean openUri(String uri, Context context) {
        Intent intent = getIntentOfUri(uri, context);
        if (intent == null) return false;
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }

    /** The route that opened this activity, with its query values. */
    public static Uri getUri(Activity activity) {
        Intent intent = activity.getIntent();
        return intent == null ? null : intent.getData();
    }

    /** The class that the route names: its activity, else its fragment; null when none. */
    public static Class<?> createClass(String uri) {
        Context context = AppContextHolder.context;
        Intent intent = context == null ? null : getIntentOfUri(uri, context);
        String name = intent != null ? intent.getComponent().getClassName() : fragmentClassName(uri, context);
        if (name == null) return null;
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    /** A new instance of the route's fragment, its query values as arguments; null when none. */
    public static Object createFragmentV4(String uri, Context context) {
        String name = fragmentClassName(uri, context);
        if (name == null) return null;
        try {
            androidx.fragment.app.Fragment fragment =
                    (androidx.fragment.app.Fragment) Class.forName(name).newInstance();
            Uri data = toRouterUri(uri);
            Bundle args = new Bundle();
            for (String key : data.getQueryParameterNames()) {
                args.putString(key, data.getQueryParameter(key));
            }
            args.putParcelable("uri", data);
            fragment.setArguments(args);
            return fragment;
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    private static String fragmentClassName(String uri, Context context) {
        if (uri == null || context == null) return null;
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData == null) return null;
            String path = toRouterUri(uri).getPath().substring(1);
            return info.metaData.getString(FRAGMENT_PREFIX + path);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** Set by {@link #init}: createClass has no context of its own. */
    static class AppContextHolder {
        static Context context;
    }

    public static void init(Context context) {
        AppContextHolder.context = context.getApplicationContext();
    }
}
