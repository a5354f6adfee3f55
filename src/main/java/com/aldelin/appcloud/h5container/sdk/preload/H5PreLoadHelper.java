/*
 * Loads pages in web views held in static fields before they are attached to any layout, one view
 * for each of two web view types. A view is built on a MutableContextWrapper and loaded with a URL
 * or a local H5 app's entry page. The show methods then move it into a layout and point the
 * wrapper at the showing context. Detach methods pull it out and point the wrapper back at the
 * application context, and destroy methods release it. Both types share the flags, the token and
 * one callback, so only the latest preload is tracked.
 */
package com.aldelin.appcloud.h5container.sdk.preload;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.MutableContextWrapper;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.aldelin.appcloud.h5container.sdk.H5ContainerConfig;
import com.aldelin.appcloud.h5container.sdk.H5ContainerManager;
import com.aldelin.appcloud.h5container.sdk.containerview.H5ContainerWebview;
import com.aldelin.appcloud.h5container.sdk.containerview.H5ContainerWebviewx5;
import com.aldelin.appcloud.h5container.sdk.model.H5AppData;
import com.aldelin.appcloud.h5container.sdk.utils.H5ZipUtil;

public class H5PreLoadHelper {

    /**
     * Static, so the view and its page outlive any single screen. Null until createPreloadWebview
     * runs, and again after destoryPreLoadWebview.
     */
    private static H5ContainerWebview PRELOAD_WEBVIEW;

    private static H5ContainerWebviewx5 PRELOAD_X5WEBVIEW;

    /**
     * The single listener for whichever preload started last; replaced by each start call and by
     * setOnPreLoadCallBack.
     */
    private static OnPreLoadCallBack callBack = null;

    /**
     * Start methods reset this to false. The timeout runnable and setOnPreLoadCallBack only read
     * it, so a finished load suppresses a pending timeout and is replayed to a newly set callback.
     */
    public static boolean preloadFinished = false;

    /**
     * Set by the timeout runnable, even when no callback is set, so that setOnPreLoadCallBack can
     * deliver the timeout later; that replay resets it.
     */
    public static boolean preloadTimeout = false;

    public static boolean clearHistory = false;

    /**
     * Bumped by each start call, and each timer captures its own value. For example, a first start
     * takes token 1 and a second takes 2; when the first timer fires it sees 1 != 2 and returns.
     */
    private static int preloadToken = 0;

    /**
     * onPreLoadFinish and onTimeOut can be replayed by setOnPreLoadCallBack. In this class
     * onPreLoadError is raised only when a local H5 app fails its unzip check.
     */
    public interface OnPreLoadCallBack {
        void onPreLoadError(int errorCode, String errorMessage, String url);

        void onPreLoadFinish();

        void onTimeOut();

        void onProgressChanged(int newProgress);
    }


    /**
     * Removes the view from the given group, if any, then clears history and child views and
     * destroys it. Afterwards the field is null, so show, start and detach calls do nothing until
     * a new view is created.
     */
    public static void destoryPreLoadWebview(ViewGroup viewGroup) {
        if (viewGroup != null) {
            viewGroup.removeView(PRELOAD_WEBVIEW);
        }
        if (PRELOAD_WEBVIEW != null) {
            PRELOAD_WEBVIEW.clearHistory();
            PRELOAD_WEBVIEW.removeAllViews();
            PRELOAD_WEBVIEW.destroy();
            PRELOAD_WEBVIEW = null;
        }
    }


    /**
     * Same teardown as destoryPreLoadWebview, applied to the x5 view.
     */
    public static void destoryPreLoadX5Webview(ViewGroup viewGroup) {
        if (viewGroup != null) {
            viewGroup.removeView(PRELOAD_X5WEBVIEW);
        }
        if (PRELOAD_X5WEBVIEW != null) {
            PRELOAD_X5WEBVIEW.clearHistory();
            PRELOAD_X5WEBVIEW.removeAllViews();
            PRELOAD_X5WEBVIEW.destroy();
            PRELOAD_X5WEBVIEW = null;
        }
    }

    /**
     * Tears down without removing the view from any parent; createPreloadWebview calls this only
     * for a view that has no parent.
     */
    public static void destoryPreLoadWebview() {
        destoryPreLoadWebview(null);
    }

    public static void destoryPreLoadX5Webview() {
        destoryPreLoadX5Webview(null);
    }


    /**
     * Blanks the page by default; pass keepPage true to keep it loaded.
     */
    public static void detachPreloadWebview(ViewGroup viewGroup) {
        detachPreloadWebview(viewGroup, false);
    }

    /**
     * Unlike destroy, this keeps the view alive for reuse. Unless keepPage is set it loads
     * about:blank first, then clears history and children. The last step rebases the wrapper on
     * the application context so the view stops referring to the removed activity; the cast holds
     * only for views built by createPreloadWebview.
     */
    public static void detachPreloadWebview(ViewGroup viewGroup, boolean keepPage) {
        if (viewGroup != null) {
            viewGroup.removeView(PRELOAD_WEBVIEW);
        }
        if (PRELOAD_WEBVIEW != null) {
            if (!keepPage) {
                PRELOAD_WEBVIEW.loadUrl("about:blank");
            }
            PRELOAD_WEBVIEW.clearHistory();
            PRELOAD_WEBVIEW.removeAllViews();
            ((MutableContextWrapper) PRELOAD_WEBVIEW.getContext()).setBaseContext(PRELOAD_WEBVIEW.getContext().getApplicationContext());
        }
    }


    public static void detachPreloadX5Webview(ViewGroup viewGroup) {
        detachPreloadX5Webview(viewGroup, false);
    }

    /**
     * X5 counterpart of detachPreloadWebview, with the same keepPage and context handling.
     */
    public static void detachPreloadX5Webview(ViewGroup viewGroup, boolean keepPage) {
        if (viewGroup != null) {
            viewGroup.removeView(PRELOAD_X5WEBVIEW);
        }
        if (PRELOAD_X5WEBVIEW != null) {
            if (!keepPage) {
                PRELOAD_X5WEBVIEW.loadUrl("about:blank");
            }
            PRELOAD_X5WEBVIEW.clearHistory();
            PRELOAD_X5WEBVIEW.removeAllViews();
            ((MutableContextWrapper) PRELOAD_X5WEBVIEW.getContext()).setBaseContext(PRELOAD_X5WEBVIEW.getContext().getApplicationContext());
        }
    }


    /**
     * Takes the view out of any current parent first, because addView throws for a child that
     * already has one. It then rebases the wrapper on the given context and adds the view with the
     * given params. Does nothing if the group, the params or the view is null.
     */
    public static void showPreLoadWebview(Context context, ViewGroup viewGroup, ViewGroup.LayoutParams layoutParams) {
        if (viewGroup == null) return;
        if (layoutParams == null) return;
        if (PRELOAD_WEBVIEW == null) return;
        if (PRELOAD_WEBVIEW.getParent() != null) {
            ((ViewGroup) PRELOAD_WEBVIEW.getParent()).removeView(PRELOAD_WEBVIEW);
        }
        ((MutableContextWrapper) PRELOAD_WEBVIEW.getContext()).setBaseContext(context);
        viewGroup.addView(PRELOAD_WEBVIEW, layoutParams);
    }


    /**
     * X5 version of the method above.
     */
    public static void showPreLoadX5Webview(Context context, ViewGroup viewGroup, ViewGroup.LayoutParams layoutParams) {
        if (viewGroup == null) return;
        if (layoutParams == null) return;
        if (PRELOAD_X5WEBVIEW == null) return;
        if (PRELOAD_X5WEBVIEW.getParent() != null) {
            ((ViewGroup) PRELOAD_X5WEBVIEW.getParent()).removeView(PRELOAD_X5WEBVIEW);
        }
        ((MutableContextWrapper) PRELOAD_X5WEBVIEW.getContext()).setBaseContext(context);
        viewGroup.addView(PRELOAD_X5WEBVIEW, layoutParams);
    }

    /**
     * Same parent removal and context swap as above, but the view is added without explicit
     * params.
     */
    public static void showPreLoadWebview(Context context, ViewGroup viewGroup) {
        if (viewGroup == null) return;
        if (PRELOAD_WEBVIEW == null) return;
        if (PRELOAD_WEBVIEW.getParent() != null) {
            ((ViewGroup) PRELOAD_WEBVIEW.getParent()).removeView(PRELOAD_WEBVIEW);
        }
        ((MutableContextWrapper) PRELOAD_WEBVIEW.getContext()).setBaseContext(context);
        viewGroup.addView(PRELOAD_WEBVIEW);
        // addView has just given the view default params from the group, so this is not null; both
        // sizes become MATCH_PARENT and setLayoutParams applies them so the view fills the group.
        ViewGroup.LayoutParams layoutParams = PRELOAD_WEBVIEW.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        PRELOAD_WEBVIEW.setLayoutParams(layoutParams);
    }


    /**
     * X5 version, with the same parent removal, context swap and full-size layout.
     */
    public static void showPreLoadX5Webview(Context context, ViewGroup viewGroup) {
        if (viewGroup == null) return;
        if (PRELOAD_X5WEBVIEW == null) return;
        if (PRELOAD_X5WEBVIEW.getParent() != null) {
            ((ViewGroup) PRELOAD_X5WEBVIEW.getParent()).removeView(PRELOAD_X5WEBVIEW);
        }
        ((MutableContextWrapper) PRELOAD_X5WEBVIEW.getContext()).setBaseContext(context);
        viewGroup.addView(PRELOAD_X5WEBVIEW);
        ViewGroup.LayoutParams layoutParams = PRELOAD_X5WEBVIEW.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        PRELOAD_X5WEBVIEW.setLayoutParams(layoutParams);
    }


    /**
     * Wrapping the context in a MutableContextWrapper lets the show and detach methods swap the
     * activity under the view later. Calling this again destroys the old view first, unless it is
     * still shown in a parent.
     */
    public static void createPreloadWebview(Context context) {
        if (PRELOAD_WEBVIEW != null && PRELOAD_WEBVIEW.getParent() == null) {
            destoryPreLoadWebview();
        }
        // A view still attached to a parent is not destroyed; it is only dropped from the field,
        // and its parent keeps it.
        PRELOAD_WEBVIEW = new H5ContainerWebview(new MutableContextWrapper(context));
    }

    /**
     * X5 version: the same destroy-if-detached rule and MutableContextWrapper, for the x5 view.
     */
    public static void createPreloadX5Webview(Context context) {
        if (PRELOAD_X5WEBVIEW != null && PRELOAD_X5WEBVIEW.getParent() == null) {
            destoryPreLoadX5Webview();
        }
        PRELOAD_X5WEBVIEW = new H5ContainerWebviewx5(new MutableContextWrapper(context));
    }


    /**
     * No callback and no timeout.
     */
    public static void startPreLoadUrl(String preloadUrl) {
        startPreLoadUrl(preloadUrl, null);
    }


    /**
     * Timeout 0 means no timer is posted.
     */
    public static void startPreLoadUrl(String preloadUrl, OnPreLoadCallBack onPreLoadCallBack) {
        startPreLoadUrl(preloadUrl, 0, onPreLoadCallBack);
    }


    /**
     * Returns silently, with no callback, if no view was created. Otherwise it resets both flags,
     * takes a new token, starts the load and stores the callback in place of the previous one.
     * With timeout > 0 a main-thread timer is posted for that many milliseconds; for example, 3000
     * fires after 3 s and reports only if this load is still the latest and not finished.
     */
    public static void startPreLoadUrl(String preloadUrl, int timeout, OnPreLoadCallBack onPreLoadCallBack) {
        if (PRELOAD_WEBVIEW == null) return;
        preloadFinished = false;
        preloadTimeout = false;
        clearHistory = true;
        final int token = ++preloadToken;
        PRELOAD_WEBVIEW.loadUrl(preloadUrl);
        callBack = onPreLoadCallBack;
        if (timeout > 0) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The timer checks the shared flag and the load token, so a timer left from an
                    // earlier load does nothing. preloadTimeout is set even without a callback, so
                    // it can be replayed later.
                    if (token == preloadToken && !preloadFinished) {
                        // Reads the field when the timer fires, so a callback set later through
                        // setOnPreLoadCallBack receives the timeout instead of the one passed in.
                        if (callBack != null) {
                            callBack.onTimeOut();
                        }
                        preloadTimeout = true;
                    }
                }
            }, timeout);
        }
    }

    public static void startX5PreLoadUrl(String preloadUrl) {
        startX5PreLoadUrl(preloadUrl, null);
    }


    public static void startX5PreLoadUrl(String preloadUrl, OnPreLoadCallBack onPreLoadCallBack) {
        startX5PreLoadUrl(preloadUrl, 0, onPreLoadCallBack);
    }


    /**
     * X5 counterpart of startPreLoadUrl. It shares the flags, token and callback with it, so a
     * later start on either view type voids the other's pending timeout.
     */
    public static void startX5PreLoadUrl(String preloadUrl, int timeout, OnPreLoadCallBack onPreLoadCallBack) {
        if (PRELOAD_X5WEBVIEW == null) return;
        preloadFinished = false;
        preloadTimeout = false;
        clearHistory = true;
        final int token = ++preloadToken;
        PRELOAD_X5WEBVIEW.loadUrl(preloadUrl);
        callBack = onPreLoadCallBack;
        if (timeout > 0) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (token == preloadToken && !preloadFinished) {
                        if (callBack != null) {
                            callBack.onTimeOut();
                        }
                        preloadTimeout = true;
                    }
                }
            }, timeout);
        }
    }


    /**
     * These overloads fill in timeout 0 and a null callback.
     */
    public static void startPreloadLocalH5(String h5AppName) {
        startPreloadLocalH5(h5AppName, 0, null);
    }


    public static void startPreloadLocalH5(String h5AppName, int time) {
        startPreloadLocalH5(h5AppName, time, null);
    }


    public static void startPreloadLocalH5(String h5AppName, OnPreLoadCallBack onPreLoadCallBack) {
        startPreloadLocalH5(h5AppName, 0, onPreLoadCallBack);
    }


    /**
     * Checks the files under H5APP_APPS_CACHE_PATH plus the app name against the app's stored
     * info, and if they pass loads its entry URL through startPreLoadUrl. On failure no load
     * starts and the flags stay as they were. The callback, if any, then gets code 404 with the
     * app name in the url argument.
     */
    public static void startPreloadLocalH5(String h5AppName, int time, OnPreLoadCallBack onPreLoadCallBack) {
        // 检测解压完整性
        if (H5ZipUtil.checkUnZipFiles(H5ContainerConfig.H5APP_APPS_CACHE_PATH + h5AppName, (H5AppData) H5ContainerManager.getInstance().getH5Info(h5AppName))) {
            String pluginEnterUrl = H5ContainerManager.getInstance().getPluginEnterUrl(h5AppName);
            startPreLoadUrl(pluginEnterUrl, time, onPreLoadCallBack);
        } else {
            if (onPreLoadCallBack != null) {
                onPreLoadCallBack.onPreLoadError(404, "H5App is non-existent or incomplete", h5AppName);
            }
        }
    }


    public static void startX5PreloadLocalH5(String h5AppName) {
        startX5PreloadLocalH5(h5AppName, 0, null);
    }


    public static void startX5PreloadLocalH5(String h5AppName, int time) {
        startX5PreloadLocalH5(h5AppName, time, null);
    }


    public static void startX5PreloadLocalH5(String h5AppName, OnPreLoadCallBack onPreLoadCallBack) {
        startX5PreloadLocalH5(h5AppName, 0, onPreLoadCallBack);
    }


    /**
     * X5 version of startPreloadLocalH5, ending in startX5PreLoadUrl.
     */
    public static void startX5PreloadLocalH5(String h5AppName, int time, OnPreLoadCallBack onPreLoadCallBack) {
        // 检测解压完整性
        if (H5ZipUtil.checkUnZipFiles(H5ContainerConfig.H5APP_APPS_CACHE_PATH + h5AppName, (H5AppData) H5ContainerManager.getInstance().getH5Info(h5AppName))) {
            String pluginEnterUrl = H5ContainerManager.getInstance().getPluginEnterUrl(h5AppName);
            startX5PreLoadUrl(pluginEnterUrl, time, onPreLoadCallBack);
        } else {
            if (onPreLoadCallBack != null) {
                onPreLoadCallBack.onPreLoadError(404, "H5App is non-existent or incomplete", h5AppName);

            }
        }
    }


    /**
     * True once either view exists, whether or not a page has loaded.
     */
    public static boolean isPreLoad() {
        return PRELOAD_WEBVIEW != null || PRELOAD_X5WEBVIEW != null;
    }

    public static H5ContainerWebview getPreLoadWebview() {
        return PRELOAD_WEBVIEW;
    }

    public static H5ContainerWebviewx5 getPreloadX5webview() {
        return PRELOAD_X5WEBVIEW;
    }

    public static OnPreLoadCallBack getOnPreLoadCallBack() {
        return callBack;
    }

    /**
     * Swapping in a callback replays a state already reached, and finished wins over timeout.
     * Finish is replayed on every call because preloadFinished is not reset here, while a timeout
     * is delivered once and then cleared. With neither flag set it just stores the callback.
     */
    public static void setOnPreLoadCallBack(OnPreLoadCallBack onPreLoadCallBack) {
        callBack = onPreLoadCallBack;
        if (preloadFinished && callBack != null) {
            callBack.onPreLoadFinish();
        } else if (preloadTimeout && callBack != null) {
            callBack.onTimeOut();
            preloadTimeout = false;
        }

    }




    /**
     * Separate from H5AbilityPermissionHelper. On API 23 (M) and up, if any of storage write,
     * camera or fine location is missing, it requests all three at once under request code 11. It
     * reports nothing itself; the result goes to the activity's own permission result handler.
     */
    public static void checkPromission(Activity mActivity) {
        int REQUEST_CODE_CONTACT = 11;
        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE,

                Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_FINE_LOCATION
        };
        //验证是否许可权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(mActivity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)) {
            //申请权限
            ActivityCompat.requestPermissions(mActivity, permissions, REQUEST_CODE_CONTACT);
        }
    }


}
