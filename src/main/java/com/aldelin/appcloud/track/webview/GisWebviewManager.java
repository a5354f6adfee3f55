/*
 * Drives a map page loaded in an Android WebView by building JavaScript snippets that call
 * message.emit with an event name and a feature object, then running them on the main thread. The
 * drawing methods turn GisPoint lists, fence JSON and task data into Point, Circle, Polygon,
 * LineString, Route or RealTimeRoute objects, with map coordinates given as longitude then
 * latitude. The higher-level flows clear the map, start a route and draw the enabled fences from
 * TraceManagerImpl. They then hand a callback to FindTraceHandler, whose results are drawn later,
 * once the view is checked to still be attached. The singleton keeps no per-view state, so every
 * call names its WebView.
 */
package com.aldelin.appcloud.track.webview;

import android.os.Build;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;

import com.aldelin.appcloud.track.FindTraceHandler;
import com.aldelin.appcloud.track.fence.FenceEntity;
import com.aldelin.appcloud.track.model.CurrentLocation;
import com.aldelin.appcloud.track.model.TraceEntity;
import com.aldelin.appcloud.track.model.TraceTaskData;
import com.aldelin.appcloud.track.sdk.IErrorCallback;
import com.aldelin.appcloud.track.sdk.IFindTraceCallback;
import com.aldelin.appcloud.track.sdk.IRealTimeTraceCallback;
import com.aldelin.appcloud.track.sdk.TraceManagerImpl;
import com.aldelin.appcloud.track.util.Check;
import com.aldelin.appcloud.track.util.TimeUtil;
import com.aldelin.appcloud.track.util.TraceLog;
import com.aldelin.appcloud.track.util.TrackHandlerTask;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GisWebviewManager {
    /**
     * Created on the first getInstance call and then reused; it holds no state, so each drawing
     * call depends only on its arguments.
     */
    private static GisWebviewManager instance;
    /**
     * Page path with its first query parameter already in place; getGisViewUrl appends the center
     * and zoom parameters after it with '&'.
     */
    private static final String gisViewUrl = "/tq-gis-h5-view/index.html?toolbar=0";
    private static final String gisViewDefaultParams = "center=116.39123296750768,39.907180309385694&zoom=10";//默认北京天安门

    /**
     * Returns the shared instance, creating it on the first call.
     */
    public static GisWebviewManager getInstance() {
        if (GisWebviewManager.instance == null) {
            GisWebviewManager.instance = new GisWebviewManager();
        }
        return GisWebviewManager.instance;
    }

    private GisWebviewManager() {

    }

    /**
     * @param gisBaseUrl gis的baseURL
     */
    public String getGisViewUrl(String gisBaseUrl) {
        // Uses zoom 10, centered on the current location or on the fallback coordinates.
        return getGisViewUrl(gisBaseUrl, 10);
    }

    /**
     * @param gisBaseUrl gis的baseURL
     */
    public String getGisViewUrl(String gisBaseUrl, int zoom) {
        // Each coordinate falls back on its own: a stored value of zero or below keeps the fixed
        // default, so longitude 0 with latitude 31.2 gives center=116.39123296750768,31.2.
        double x = 116.39123296750768;
        if (CurrentLocation.longitude > 0) {
            x = CurrentLocation.longitude;
        }
        double y = 39.907180309385694;
        if (CurrentLocation.latitude > 0) {
            y = CurrentLocation.latitude;
        }
        return getGisViewUrl(gisBaseUrl, x, y, zoom);
    }

    /**
     * x is longitude and y is latitude. Base "host/" with x 120.5, y 30.25 and zoom 12 gives
     * "host/tq-gis-h5-view/index.html?toolbar=0&center=120.5,30.25&zoom=12". With a null base only
     * the path is returned, and only one trailing slash is stripped.
     */
    public String getGisViewUrl(String gisBaseUrl, double x, double y, int zoom) {
        String urlStr = gisViewUrl + "&center=" + x + "," + y + "&zoom=" + zoom;
        if (gisBaseUrl != null && gisBaseUrl.endsWith("/")) {
            gisBaseUrl = gisBaseUrl.substring(0, gisBaseUrl.length() - 1);
        }
        if (gisBaseUrl != null) {
            urlStr = gisBaseUrl + urlStr;
        }
        return urlStr;
    }

    /**
     * 在gis中显示已有的围栏
     *
     * @param fences 多个围栏
     */
    public void showFences(final WebView webView, List<FenceEntity> fences) {
        // Fences whose fences string is null are skipped; each remaining fence produces its own
        // script call.
        if (webView != null && fences != null && fences.size() != 0) {
            for (FenceEntity fenceEntity : fences) {
                if (fenceEntity.fences == null) {
                    continue;
                }
                evaluateJavascript(webView, getFenceJsForWebview(fenceEntity.type, fenceEntity.fences));
            }
        }
    }

    /**
     * Converts one stored fence into a showFeature script; a Circle fence
     * {"center":[120.1,30.2],"radius":500} becomes javascript:message.emit('showFeature',{"type":
     * "Circle","center": [120.1,30.2],"radius":500.0}), and Polygon and Square fences are both
     * drawn as type Polygon.
     */
    private String getFenceJsForWebview(String type, String fence) {
        StringBuffer stringBuffer = new StringBuffer();

        stringBuffer.append("javascript:");
        stringBuffer.append("message.emit('showFeature',");
        try {
            JSONObject jsonObject = new JSONObject(fence);
            // Elements 0 and 1 of the stored center are copied as numbers into a bare two-element
            // array.
            if ("Circle".equals(type)) {
                JSONArray centerArray = jsonObject.getJSONArray("center");
                stringBuffer.append("{");
                stringBuffer.append("\"type\": \"Circle\",");
                stringBuffer.append("\"center\": [");
                stringBuffer.append(centerArray.getDouble(0) + "," + centerArray.getDouble(1));
                stringBuffer.append("],");
                stringBuffer.append("\"radius\":" + jsonObject.getDouble("radius"));
                stringBuffer.append("}");
            } else if ("Polygon".equals(type) || "Square".equals(type)) {
                JSONArray coordinatesArray = jsonObject.getJSONArray("coordinates");
                // Only ring 0 is read, so any further rings of the stored polygon are not drawn.
                coordinatesArray = coordinatesArray.getJSONArray(0);
                stringBuffer.append("{");
                stringBuffer.append("\"type\":\"Polygon\",");
                stringBuffer.append("\"coordinates\":[[");
                for (int index = 0; index < coordinatesArray.length(); index++) {
                    JSONArray centerArray = coordinatesArray.getJSONArray(index);
                    stringBuffer.append("[" + centerArray.getDouble(0) + "," + centerArray.getDouble(1) + "]");
                    // A comma goes between points only, never after the last one.
                    if (index < coordinatesArray.length() - 1)
                        stringBuffer.append(",");
                }
                stringBuffer.append("]]");
                stringBuffer.append("}");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        stringBuffer.append(")");

        return stringBuffer.toString();
    }

    /**
     * 在gis中显示圆形
     */
    public void showCircle(final WebView webView, GisPoint center, double radius) {
        showCircle(webView, center, radius, true);
    }

    /**
     * 在gis中显示圆形
     */
    public void showCircle(final WebView webView, GisPoint center, double radius, boolean fit) {
        // A zero radius is accepted, and only a negative one suppresses the call; the center is
        // inserted as whatever GisPoint.toString produces.
        if (webView != null && center != null && !(radius < 0)) {
            StringBuffer stringBuffer = new StringBuffer();

            stringBuffer.append("javascript:");
            stringBuffer.append("message.emit('showFeature',");
            stringBuffer.append("{");
            stringBuffer.append("\"type\": \"Circle\",");
            // fit is written only when false; with true the key is left out entirely and the page
            // decides.
            if (!fit) {
                stringBuffer.append("\"fit\":false,");
            }
            stringBuffer.append("\"center\": ").append(center.toString()).append(",");
            stringBuffer.append("\"radius\":" + radius);
            stringBuffer.append("}");
            stringBuffer.append(")");
            evaluateJavascript(webView, stringBuffer.toString());
        }
    }

    /**
     * 在gis中显示区域多边形
     */
    public void showPolygon(final WebView webView, List<GisPoint> polygons) {
        showPolygon(webView, polygons, true);
    }

    /**
     * 在gis中显示区域多边形
     */
    public void showPolygon(final WebView webView, List<GisPoint> polygons, boolean fit) {
        // Points are written in list order as the single ring of [[...]], the same shape used for
        // Polygon fences.
        if (webView != null && polygons != null && polygons.size() != 0 && polygons != null && polygons.size() != 0) {

            StringBuffer stringBuffer = new StringBuffer();

            stringBuffer.append("javascript:");
            stringBuffer.append("message.emit('showFeature',");
            stringBuffer.append("{");
            stringBuffer.append("\"type\":\"Polygon\",");
            if (!fit) {
                stringBuffer.append("\"fit\":false,");
            }
            stringBuffer.append("\"coordinates\":[[");
            for (int i = 0; i < polygons.size(); i++) {
                stringBuffer.append(polygons.get(i).toString());
                if (i < polygons.size() - 1)
                    stringBuffer.append(",");
            }
            stringBuffer.append("]]");
            stringBuffer.append("}");
            stringBuffer.append(")");

            evaluateJavascript(webView, stringBuffer.toString());
        }
    }


    /**
     * 在gis中显示直线
     */
    public void showLine(final WebView webView, List<GisPoint> lines) {
        showLine(webView, lines, true);
    }

    /**
     * 在gis中显示直线
     */
    public void showLine(final WebView webView, List<GisPoint> lines, boolean fit) {
        // Unlike a polygon, a line's coordinates sit in one level of brackets, [p0,p1,...].
        if (webView != null && lines != null && lines.size() != 0 && lines != null && lines.size() != 0) {

            StringBuffer stringBuffer = new StringBuffer();

            stringBuffer.append("javascript:");
            stringBuffer.append("message.emit('showFeature',");
            stringBuffer.append("{");
            stringBuffer.append("\"type\":\"LineString\",");
            if (!fit) {
                stringBuffer.append("\"fit\":false,");
            }
            stringBuffer.append("\"coordinates\":[");
            for (int i = 0; i < lines.size(); i++) {
                stringBuffer.append(lines.get(i).toString());
                if (i < lines.size() - 1)
                    stringBuffer.append(",");
            }
            stringBuffer.append("]");
            stringBuffer.append("}");
            stringBuffer.append(")");

            evaluateJavascript(webView, stringBuffer.toString());
        }
    }

    /**
     * 在gis中显示路线
     */
    public void showRouter(final WebView webView, TraceTaskData taskData, List<GisPoint> centers, boolean useKalman) {
        showRouter(webView, taskData, centers, useKalman, true);
    }

    /**
     * 在gis中显示路线
     */
    public void showRouter(final WebView webView, TraceTaskData taskData, List<GisPoint> centers, boolean useKalman, boolean fit) {
        // Builds one Route feature from all the points, optionally with a summary taken from the
        // task, then draws an extra content marker for each point whose attach value is non-empty.
        if (webView != null && centers != null && centers.size() != 0 && centers != null && centers.size() != 0) {

            List<GisPoint> attachValuePoits = new ArrayList<>();

            StringBuffer stringBuffer = new StringBuffer();

            stringBuffer.append("javascript:");
            stringBuffer.append("message.emit('showFeature',");
            stringBuffer.append("{");
            stringBuffer.append("\"type\":\"Route\",");

            if (!fit) {
                stringBuffer.append("\"fit\":false,");
            }
            // Only a true useKalman adds the flag; false leaves the key out.
            if (useKalman) {
                stringBuffer.append("\"useKalman\":true,");
            }
            // The summary carries the formatted start and end times, the step count and the
            // distance; a null end time is shown as the literal 未结束 instead of a date.
            if (taskData != null) {
                String startTime = TimeUtil.formatDate(new Date(taskData.getStartTime()), "yyyy-MM-dd HH:mm:ss");
                String stopTime = taskData.getEndTime() == null ? "未结束" : TimeUtil.formatDate(new Date(taskData.getEndTime()), "yyyy-MM-dd HH:mm:ss");

                stringBuffer.append("\"summary\":{");
                stringBuffer.append("\"startTime\": \"" + startTime + "\",");
                stringBuffer.append("\"endTime\": \"" + stopTime + "\",");
                stringBuffer.append("\"stepNum\": " + taskData.getStepNum() + ",");
                stringBuffer.append("\"distance\": " + taskData.getDistance());
                stringBuffer.append("},");
            }

            stringBuffer.append("\"coordinates\":[");
            for (int i = 0; i < centers.size(); i++) {
                GisPoint gisPoint = centers.get(i);
                stringBuffer.append(gisPoint.toString());
                if (i < centers.size() - 1)
                    stringBuffer.append(",");
                // Points that carry an attach value are set aside so they can be drawn as separate
                // markers after the route.
                if (!Check.isNull(gisPoint.getAttachValue()) && gisPoint.getAttachValue().length() > 0) {
                    attachValuePoits.add(gisPoint);
                }
            }
            stringBuffer.append("]");
            stringBuffer.append("}");
            stringBuffer.append(")");

            evaluateJavascript(webView, stringBuffer.toString());

            // Issued after the route script, so the markers are requested once the route has been
            // sent.
            showAttachValuePoints(webView, attachValuePoits);
        }
    }

    /**
     * 在gis中显示点
     */
    public void showPoint(final WebView webView, GisPoint center) {
        if (webView != null && center != null) {
            showPoint(webView, center, null, null);
        }
    }

    public void showPoint(final WebView webView, GisPoint center, String content) {
        if (webView != null && center != null) {
            showPoint(webView, center, content, null);
        }
    }

    /**
     * 在gis中显示点
     */
    public void showPoint(final WebView webView, GisPoint center, String content, String label) {
        showPoint(webView, center, content, label, false);
    }


    /**
     * 在gis中显示点
     */
    public void showPoint(final WebView webView, GisPoint center, String content, String label, boolean fit) {
        if (webView != null && center != null) {
            StringBuffer stringBuffer = new StringBuffer();

            stringBuffer.append("javascript:");
            stringBuffer.append("message.emit('showFeature',");
            stringBuffer.append("{");
            stringBuffer.append("\"type\": \"Point\",");
            // Unlike the other shapes, fit is always written here, whether true or false.
            stringBuffer.append("\"fit\": " + fit + ",");
            // label 和 content 作为转义后的字符串字面量写入脚本
            if (label != null)
                stringBuffer.append("\"label\":" + JSONObject.quote(label) + ",");
            stringBuffer.append("\"coordinates\": ");
            stringBuffer.append(center.toString());
            // Content is appended after the coordinates with its own leading comma, so no trailing
            // comma is left when content is null.
            if (content != null) {
                stringBuffer.append(",");
                stringBuffer.append("\"content\":" + JSONObject.quote(content));
            }
            stringBuffer.append("}");
            stringBuffer.append(")");

            evaluateJavascript(webView, stringBuffer.toString());
        }
    }

    /**
     * 在gis中开始轨迹，建议在显示轨迹前调用
     */
    public void routeStart(final WebView webView) {
        if (webView == null)
            return;

        evaluateJavascript(webView, "javascript:message.emit('routeStart')");
    }

    /**
     * 在gis地图中更新实时轨迹
     */
    public void routeUpdate(final WebView webView, List<GisPoint> centers) {
        // Sends the whole given list under the routeUpdate event on every call, after first
        // recentering the map on the last point.
        if (webView != null && centers != null && centers.size() != 0 && centers != null && centers.size() != 0) {

            List<GisPoint> attachValuePoits = new ArrayList<>();
            // The last list element becomes the new map center.
            GisPoint centerPoint = centers.get(centers.size() - 1);
            if (centerPoint != null) {
                setCenterPoint(webView, centerPoint.longitude, centerPoint.latitude);
            }

            StringBuffer stringBuffer = new StringBuffer();

            stringBuffer.append("javascript:");
            stringBuffer.append("message.emit('routeUpdate',");
            stringBuffer.append("{");
            stringBuffer.append("\"type\": \"RealTimeRoute\",");
            stringBuffer.append("\"coordinates\":[");
            for (int i = 0; i < centers.size(); i++) {
                GisPoint gisPoint = centers.get(i);
                stringBuffer.append(gisPoint.toString());
                if (i < centers.size() - 1)
                    stringBuffer.append(",");

                if (!Check.isNull(gisPoint.getAttachValue()) && gisPoint.getAttachValue().length() > 0) {
                    attachValuePoits.add(gisPoint);
                }
            }

            stringBuffer.append("]");
            stringBuffer.append("}");
            stringBuffer.append(")");

            evaluateJavascript(webView, stringBuffer.toString());

            showAttachValuePoints(webView, attachValuePoits);
        }
    }

    /**
     * Reads each point's attach value as JSON. When both tqtracker_attachType and
     * tqtracker_attachContent are non-empty, it shows a Point carrying that content at the point's
     * location. optString yields an empty string for a missing key, so the length checks do the
     * filtering, and a value that fails to parse only skips that point.
     */
    private void showAttachValuePoints(final WebView webView, List<GisPoint> attachValuePoits) {
        if (attachValuePoits != null && attachValuePoits.size() > 0) {
            for (GisPoint point : attachValuePoits) {
                String json = point.getAttachValue();
                try {
                    JSONObject attachJson = new JSONObject(json);
                    String attachType = attachJson.optString("tqtracker_attachType");
                    if (attachType != null && attachType.length() > 0) {
                        String attachContent = attachJson.optString("tqtracker_attachContent");
                        if (attachContent != null && attachContent.length() > 0) {
                            showPoint(webView, point, attachContent);
                        }
                    }
                } catch (Exception e) {

                }
            }
        }
    }

    /**
     * 在gis地图中清除地图点，以及轨迹
     */
    public void clearFeatures(final WebView webView) {
        if (webView == null)
            return;

        evaluateJavascript(webView, "javascript:message.emit('clearFeatures')");
    }


    /**
     * For example, longitude 120.5 and latitude 30.25 give
     * message.emit('setCenter',{center:[120.5,30.25]}); the unquoted key works because the text is
     * a JavaScript object literal, not JSON.
     */
    public void setCenterPoint(final WebView webView, double longitude, double latitude) {
        if (webView == null)
            return;

        evaluateJavascript(webView, "javascript:message.emit('setCenter',{" +
                "center:[" + longitude + "," + latitude +
                "]})");
    }

    /***
     *
     * 初始化时-（显示初始点,围栏）
     */
    public void showRealTimePoint(final WebView webView, IErrorCallback errorCallback) {
        if (webView == null)
            return;

        // isAttachedToWindow exists only from KitKat, so older versions skip this check;
        // errorCallback is called directly here and must not be null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && !webView.isAttachedToWindow()) {
            errorCallback.onError("AttachedToWindow failed!");
            return;
        }

        // Clearing first removes features from an earlier call, then fences and the current
        // location point follow; the point is drawn even when the stored coordinates are zero.
        clearFeatures(webView);

        //画出所有围栏
        if (TraceManagerImpl.getInstance().getAlarmDetect() != null) {
            List<FenceEntity> fences = TraceManagerImpl.getInstance().getAlarmDetect().getEnableFences();
            if (fences != null && fences.size() > 0) {
                showFences(webView, fences);
            }
        }

        //画出当前点
        showPoint(webView, new GisPoint(CurrentLocation.longitude, CurrentLocation.latitude), null, null, false);
    }

    /**
     * 展示实时轨迹（画轨迹、中心点跟随轨迹移动）
     */
    public void showRealTimeTrace(final WebView webView, final IErrorCallback errorCallback) {

        // errorCallback is used without a null check, so callers must supply one.
        if (webView == null) {
            errorCallback.onError("webView is null!");
            return;
        }
        // Refuses to draw when trace gathering has not been started, before touching the view at
        // all.
        if (!TraceManagerImpl.getInstance().isStartTrace()) {
            errorCallback.onError("trace gather  not start");
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && !webView.isAttachedToWindow()) {
            errorCallback.onError("AttachedToWindow failed!");
            return;
        }

        // Order matters: clear the map, open a new route with routeStart, then draw the current
        // point and the fences before any routeUpdate arrives through the callback.
        clearFeatures(webView);
        routeStart(webView);

        //画出当前点
        if (CurrentLocation.longitude > 0) {
            // Only a positive longitude counts as a known location here.
            showPoint(webView, new GisPoint(CurrentLocation.longitude, CurrentLocation.latitude));
        }

        //画出所有围栏
        if (TraceManagerImpl.getInstance().getAlarmDetect() != null) {
            List<FenceEntity> fences = TraceManagerImpl.getInstance().getAlarmDetect().getEnableFences();
            if (fences != null && fences.size() > 0) {
                showFences(webView, fences);
            }
        }

        // Invoked later with point lists; empty lists are ignored, and the view is checked again
        // because it may have been detached since the display started.
        IRealTimeTraceCallback realTimeTraceCallback = new IRealTimeTraceCallback() {
            @Override
            public void onSucceed(List<GisPoint> points) {
                if (webView == null ||
                        Check.isEmpty(points) ||
                        points.size() == 0) {
                    return;
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && !webView.isAttachedToWindow()) {
                    errorCallback.onError("AttachedToWindow failed!");
                    return;
                }
                routeUpdate(webView, points);
            }

            // Failures are logged and passed on with the throwable's message, which becomes the
            // text "null" when the message itself is null.
            @Override
            public void onFailed(Throwable throwable) {
                TraceLog.e("throwable", String.valueOf(throwable.getMessage()));
                errorCallback.onError(String.valueOf(throwable.getMessage()));
            }
        };

        // The same callback goes to FindTraceHandler and, while tracing is still running, is also
        // registered with TraceManagerImpl, so both objects hold it.
        FindTraceHandler.getInstance().showRealTimeTrace(realTimeTraceCallback);

        if (TraceManagerImpl.getInstance().isStartTrace()) {
            TraceManagerImpl.getInstance().setRealTimeTraceCallback(realTimeTraceCallback);
        }

    }

    /**
     * 结束实时轨迹显示
     */
    public void stopShowRealTimeTrace() {
        TraceManagerImpl.getInstance().showRealTimeTrace(null, null);
    }

    /**
     * 通过任务ID查询到当前任务的轨迹点，并进行展示
     */
    public void showTraceByTaskId(final WebView webView, String taskId, boolean useKalman, final IErrorCallback errorCallback) {
        if (webView == null) {
            errorCallback.onError("webView be null!");
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && !webView.isAttachedToWindow()) {
            errorCallback.onError("AttachedToWindow failed!");
            return;
        }

        // The map is cleared and a route started before the asynchronous query, so the fences
        // appear first and the route is drawn when the results arrive.
        clearFeatures(webView);

        routeStart(webView);

        //画出所有围栏
        if (TraceManagerImpl.getInstance().getAlarmDetect() != null) {
            List<FenceEntity> fences = TraceManagerImpl.getInstance().getAlarmDetect().getEnableFences();
            if (fences != null && fences.size() > 0) {
                showFences(webView, fences);
            }
        }

        IFindTraceCallback findTraceCallback = new IFindTraceCallback() {
            @Override
            public void onSucceed(TraceTaskData data) {
                if (webView == null || data == null) {
                    errorCallback.onError("data be null!");
                    return;
                }
                List<TraceEntity> tracePoints = data.getTracePoints();
                // An empty trace reports nothing to errorCallback and leaves the map showing only
                // the fences.
                if (Check.isEmpty(tracePoints)) {
                    return;
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && !webView.isAttachedToWindow()) {
                    errorCallback.onError("AttachedToWindow failed!");
                    return;
                }

                // Each TraceEntity becomes a GisPoint from its center longitude and latitude and
                // keeps its attach value, so showRouter can add content markers.
                List<GisPoint> points = new ArrayList<GisPoint>();
                for (TraceEntity traceEntity : tracePoints) {
                    GisPoint point = new GisPoint(traceEntity.centerLon, traceEntity.centerLat);
                    point.setAttachValue(traceEntity.attachValue);

                    points.add(point);
                }
                // The outer useKalman argument goes to the query, while the drawn Route always
                // carries the useKalman flag together with the task summary.
                showRouter(webView, data, points, true);
            }

            @Override
            public void onFailed(Throwable throwable) {
                errorCallback.onError(String.valueOf(throwable.getMessage()));
                TraceLog.e("throwable", String.valueOf(throwable.getMessage()));
            }
        };
        FindTraceHandler.getInstance().findTraceByTaskId(useKalman, taskId, findTraceCallback);
    }

    /**
     * WebView methods must run on the UI thread, so each script built above is posted to the main
     * thread, and callers may be on any thread, including the trace callbacks.
     */
    public void evaluateJavascript(final WebView webView, final String js) {
        TrackHandlerTask.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                _evaluateJavascript(webView, js);
            }
        });
    }

    private void _evaluateJavascript(final WebView webView, final String js) {
        // evaluateJavascript exists from KitKat, and its result callback is null because no script
        // here returns a value that is read; older versions run the script through loadUrl
        // instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.evaluateJavascript(js, null);
        } else {
            String urlJs = "javascript:" + js;
            webView.loadUrl(urlJs);
        }
    }

    /**
     * Tears down a WebView: it is removed from its parent first, loading stops, JavaScript is
     * disabled, and only then is it destroyed. Any exception is ignored, and the view must not be
     * used afterwards.
     */
    public void onDestroy(WebView webView) {
        if (webView != null) {
            try {
                ViewParent parent = webView.getParent();
                if (parent != null)
                    ((ViewGroup) parent).removeView(webView);

                webView.stopLoading();

                webView.getSettings().setJavaScriptEnabled(false);

                webView.clearView();
                webView.removeAllViews();
                webView.destroy();
            } catch (Exception e) {

            }
        }
    }

}
