/*
 * Fetches the fence list for the configured app key and user over HTTP and replaces the locally
 * stored fences with the result. updateFence moves to a worker thread, builds a JSON POST from the
 * shared trace config, and enqueues it on the shared OkHttp client. FenceJsonUtil parses the
 * response, and FenceDao stores it before the caller's callback is told. The trace config must be
 * initiated and carry a fence update URL first, or the call does nothing.
 */
package com.aldelin.appcloud.track.fence;

import com.aldelin.appcloud.library.deviceutils.ThreadUtil;
import com.aldelin.appcloud.track.db.FenceDao;
import com.aldelin.appcloud.track.sdk.TraceConfig;
import com.aldelin.appcloud.track.sdk.TraceManagerImpl;
import com.aldelin.appcloud.track.util.Check;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 围栏处理
 *
 */
public class FenceHandler {

    /**
     * Used as the media type of every request body built here.
     */
    public static final MediaType CONTENT_TYPE = MediaType.parse("application/json");

    /**
     * Holder idiom: the instance is created when FenceHandlerHolder is first loaded, which the JVM
     * does once and thread-safely on the first getInstance call.
     */
    public static final FenceHandler getInstance() {
        return FenceHandlerHolder.INSTANCE;
    }

    private FenceHandler() {

    }

    private static class FenceHandlerHolder {
        private static final FenceHandler INSTANCE = new FenceHandler();
    }

    /**
     * 更新围栏
     */
    public void updateFence(final IFenceUpdateCallback callback) {
        // Work starts on a background thread so the caller returns at once; the callback fires
        // later on an OkHttp thread, not on the caller's thread.
        ThreadUtil.executThread(new Runnable() {
            @Override
            public void run() {
                try {
                    TraceConfig traceConfig = TraceManagerImpl.getInstance().getTraceConfig();
                    // When the tracer is not initiated or no URL is set, the method returns
                    // without calling either callback method, so callers must not wait on one.
                    if (!traceConfig.isInitiated() || Check.isEmpty(traceConfig.getFenceUpdateUrl())) {
                        return;
                    }
                    JSONObject paramJson = new JSONObject();
                    paramJson.put("appKey", traceConfig.getAppKey());
                    paramJson.put("userName", traceConfig.getUserName());
                    RequestBody body = RequestBody.create(CONTENT_TYPE, paramJson.toString());
                    Request request = new Request.Builder()
                            .url(traceConfig.getFenceUpdateUrl())
                            .post(body)
                            .build();
                    // enqueue is asynchronous, so the catch below only sees errors raised while
                    // building the request, not network errors.
                    TraceManagerImpl.getInstance().getOkHttpClient()
                            .newCall(request)
                            .enqueue(new Callback() {
                                @Override
                                public void onFailure(Call call, IOException e) {
                                    // The callback receives the IOException itself.
                                    callback.onFailed(e);
                                }

                                @Override
                                public void onResponse(Call call, Response response) throws IOException {
                                    // Unsuccessful or non-200 responses are closed and reported as
                                    // a failure.
                                    if (response == null || !response.isSuccessful() || 200 != response.code()) {
                                        if (response != null) {
                                            response.close();
                                        }
                                        callback.onFailed(new IOException("Fence update failed"));
                                        return;
                                    }
                                    // string() reads the whole body into memory and closes the
                                    // response, so no separate close is needed on this path.
                                    String json = response.body().string();
                                    // Returns null for an empty body and an empty list when the
                                    // code is not 0 or parsing fails, so both cases land in the
                                    // else branch.
                                    List<FenceEntity> entityList = FenceJsonUtil.parseFenceJson(json);
                                    // Stored fences are replaced only by a non-empty list.
                                    // Otherwise the old ones stay.
                                    // deleteAll runs before insert so old and new fences never
                                    // mix.
                                    if (!Check.isEmpty(entityList)) {
                                        FenceDao.getInstance(TraceManagerImpl.getInstance().getContext()).deleteAll();
                                        FenceDao.getInstance(TraceManagerImpl.getInstance().getContext()).insert(entityList);
                                        callback.onSucceed(entityList);
                                    } else {
                                        // A good answer with no fences goes to onSucceed as an
                                        // empty list; an empty body, bad JSON or a non-zero code
                                        // goes to onFailed.
                                        FenceJsonUtil.parseFenceJson(json, callback);
                                    }
                                }
                            });
                } catch (Exception e) {
                    // Errors while building the request are printed and passed to the callback.
                    e.printStackTrace();
                    callback.onFailed(e);
                }
            }
        });
    }
}
