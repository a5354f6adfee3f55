package com.aldelin.appcloud.track;

import com.aldelin.appcloud.library.deviceutils.ThreadUtil;
import com.aldelin.appcloud.track.db.TraceDao;
import com.aldelin.appcloud.track.db.TraceTaskDao;
import com.aldelin.appcloud.track.model.FindTaskData;
import com.aldelin.appcloud.track.model.TraceEntity;
import com.aldelin.appcloud.track.model.TraceJsonUtil;
import com.aldelin.appcloud.track.model.TraceTaskData;
import com.aldelin.appcloud.track.sdk.IFindPointsCallback;
import com.aldelin.appcloud.track.sdk.IFindTaskCallback;
import com.aldelin.appcloud.track.sdk.IFindTraceCallback;
import com.aldelin.appcloud.track.sdk.IRealTimeTraceCallback;
import com.aldelin.appcloud.track.sdk.TraceConfig;
import com.aldelin.appcloud.track.sdk.TraceManagerImpl;
import com.aldelin.appcloud.track.util.Check;
import com.aldelin.appcloud.track.util.HandlerUtil;
import com.aldelin.appcloud.track.webview.GisPoint;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Holder-class singleton, created on the first getInstance call. Class initialization makes the
 * creation thread-safe.
 */
public class FindTraceHandler {

    public static final MediaType CONTENT_TYPE = MediaType.parse("application/json");

    private FindTraceHandler() {
    }

    private static class FindTraceHandlerHolder {
        private static final FindTraceHandler INSTANCE = new FindTraceHandler();
    }

    public static final FindTraceHandler getInstance() {
        return FindTraceHandlerHolder.INSTANCE;
    }

    /**
     * The request is built on a worker thread, and callbacks are posted through HandlerUtil. An
     * empty taskId, a null callback, a missing config or an unbound user returns with no callback
     * at all.
     */
    public void findTraceByTaskId(final boolean isCorrect, final String taskId, final IFindTraceCallback callback) {

        ThreadUtil.executThread(new Runnable() {
            public void run() {
                try {
                    TraceConfig traceConfig = TraceManagerImpl.getInstance().getTraceConfig();
                    if (Check.isEmpty(taskId) || callback == null || traceConfig == null || !traceConfig.isUserBinded()) {
                        return;
                    }
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("appKey", traceConfig.getAppKey());
                    jsonObject.put("userName", traceConfig.getUserName());
                    jsonObject.put("taskId", taskId);
                    jsonObject.put("isCorrect", isCorrect);
                    RequestBody body = RequestBody.create(CONTENT_TYPE, jsonObject.toString());
                    Request request = new Request.Builder().url(traceConfig.getFindTraceByTaskIdUrl()).post(body).build();
                    // enqueue returns at once. Exceptions thrown later inside onResponse are not
                    // caught by the try around this call.
                    TraceManagerImpl.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
                        public void onFailure(Call call, final IOException error) {
                            HandlerUtil.post(new Runnable() {
                                public void run() {
                                    // fillInStackTrace resets the trace to this point and returns
                                    // the same exception object.
                                    callback.onFailed(error.fillInStackTrace());
                                }
                            });
                        }

                        public void onResponse(Call call, Response response) throws IOException {
                            if (response == null) {
                                return;
                            }
                            // A non-successful response is closed and reported through onFailed.
                            if (response.isSuccessful() && 200 == response.code()) {
                                // The body can be read only once, so it is read into a string
                                // here.
                                String json = response.body().string();
                                // An empty body is reported as a failure rather than as an empty
                                // result.
                                if (Check.isEmpty(json)) {
                                    HandlerUtil.post(new Runnable() {
                                        public void run() {
                                            callback.onFailed(new Throwable("data is null !!!"));
                                        }
                                    });
                                    return;
                                }
                                // Parsing runs on the OkHttp callback thread, and only the result
                                // is handed to the posted runnable.
                                final TraceTaskData taskData = TraceJsonUtil.parseFindTraceJson(json);
                                HandlerUtil.post(new Runnable() {
                                    public void run() {
                                        callback.onSucceed(taskData);
                                    }
                                });
                            } else {
                                final int code = response.code();
                                response.close();
                                HandlerUtil.post(new Runnable() {
                                    public void run() {
                                        callback.onFailed(new Throwable("HTTP code " + code));
                                    }
                                });
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Same flow as findTraceByTaskId. startTime and endTime are forwarded as the caller's strings
     * without any format check.
     */
    public void findTraceByTime(final boolean isCorrect, final String startTime, final String endTime, final IFindPointsCallback callback) {
        ThreadUtil.executThread(new Runnable() {

            public void run() {
                try {
                    TraceConfig traceConfig = TraceManagerImpl.getInstance().getTraceConfig();
                    if (Check.isEmpty(startTime) || Check.isEmpty(endTime) || callback == null || traceConfig == null || !traceConfig.isUserBinded()) {
                        return;
                    }
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("appKey", traceConfig.getAppKey());
                    jsonObject.put("userName", traceConfig.getUserName());
                    jsonObject.put("startTime", startTime);
                    jsonObject.put("endTime", endTime);
                    jsonObject.put("isCorrect", isCorrect);
                    RequestBody body = RequestBody.create(CONTENT_TYPE, jsonObject.toString());
                    Request request = new Request.Builder().url(traceConfig.getFindTraceByTimeUrl()).post(body).build();
                    TraceManagerImpl.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
                        public void onFailure(Call call, final IOException e) {
                            HandlerUtil.post(new Runnable() {
                                public void run() {
                                    callback.onFailed(e.fillInStackTrace());
                                }
                            });
                        }

                        public void onResponse(Call call, Response response) throws IOException {
                            if (response == null) {
                                return;
                            }
                            // A non-successful response is closed and reported through onFailed.
                            if (response.isSuccessful() && 200 == response.code()) {
                                String json = response.body().string();
                                if (Check.isEmpty(json)) {
                                    HandlerUtil.post(new Runnable() {
                                        public void run() {
                                            callback.onFailed(new Throwable("data is null !!!"));
                                        }
                                    });
                                    return;
                                }
                                final List pointList = TraceJsonUtil.parseFindPointJson(json);
                                HandlerUtil.post(new Runnable() {
                                    public void run() {
                                        callback.onSucceed(pointList);
                                    }
                                });
                            } else {
                                final int code = response.code();
                                response.close();
                                HandlerUtil.post(new Runnable() {
                                    public void run() {
                                        callback.onFailed(new Throwable("HTTP code " + code));
                                    }
                                });
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * page and pageSize are forwarded unchecked.
     */
    public void findTaskByTime(final String startTime, final String endTime, final int page, final int pageSize, final IFindTaskCallback callback) {

        ThreadUtil.executThread(new Runnable() {
            public void run() {
                try {
                    TraceConfig traceConfig = TraceManagerImpl.getInstance().getTraceConfig();
                    if (Check.isEmpty(startTime) || Check.isEmpty(endTime) || callback == null || traceConfig == null || !traceConfig.isUserBinded()) {
                        return;
                    }
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("appKey", traceConfig.getAppKey());
                    jsonObject.put("userName", traceConfig.getUserName());
                    jsonObject.put("startTime", startTime);
                    jsonObject.put("endTime", endTime);
                    jsonObject.put("page", page);
                    jsonObject.put("pageSize", pageSize);

                    RequestBody body = RequestBody.create(CONTENT_TYPE, jsonObject.toString());
                    Request request = new Request.Builder().url(traceConfig.getFindTaskByTimeUrl()).post(body).build();

                    TraceManagerImpl.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
                        public void onFailure(Call call, final IOException error) {
                            HandlerUtil.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onFailed(error.fillInStackTrace());
                                }
                            });
                        }

                        public void onResponse(Call call, Response response) throws IOException {
                            if (response == null) {
                                return;
                            }
                            // A non-successful response is closed and reported through onFailed.
                            if (response.isSuccessful() && 200 == response.code()) {
                                String json = response.body().string();
                                if (Check.isEmpty(json)) {
                                    HandlerUtil.post(new Runnable() {
                                        public void run() {
                                            callback.onFailed(new Throwable("data is null !!!"));
                                        }
                                    });
                                    return;
                                }
                                final FindTaskData taskUnits = TraceJsonUtil.parseFindTaskJson(json);
                                HandlerUtil.post(new Runnable() {
                                    public void run() {
                                        callback.onSucceed(taskUnits);
                                    }
                                });
                            } else {
                                final int code = response.code();
                                response.close();
                                HandlerUtil.post(new Runnable() {
                                    public void run() {
                                        callback.onFailed(new Throwable("HTTP code " + code));
                                    }
                                });
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Shows the current task, falling back to the last stored task id. If there is no task or no
     * stored points, no callback fires.
     */
    public void showRealTimeTrace(final IRealTimeTraceCallback callback) {
        if (callback == null) {
            return;
        }
        ThreadUtil.executThread(new Runnable() {
            public void run() {
                try {
                    final List<GisPoint> gisPointList = new ArrayList<>();
                    String taskId = TraceManagerImpl.getInstance().getTaskId();
                    if (Check.isEmpty(taskId)) {
                        taskId = TraceTaskDao.getInstance(TraceManagerImpl.getInstance().getContext()).getLastTaskId();
                    }
                    if (Check.isEmpty(taskId)) {
                        return;
                    }
                    List<TraceEntity> traceEntityList = TraceDao.getInstance(TraceManagerImpl.getInstance().getContext()).getShowTraces(taskId);
                    if (Check.isEmpty(traceEntityList)) {
                        return;
                    }
                    for (TraceEntity traceEntity : traceEntityList) {
                        GisPoint gisPoint = new GisPoint(traceEntity.centerLon, traceEntity.centerLat);
                        gisPoint.setAttachValue(traceEntity.attachValue);
                        gisPointList.add(gisPoint);
                    }
                    HandlerUtil.post(new Runnable() {
                        public void run() {
                            callback.onSucceed(gisPointList);
                        }
                    });
                } catch (Exception e) {
                    // onFailed receives the cause when there is one, and e itself when the
                    // exception has no cause.
                    final Throwable cause = e.getCause() != null ? e.getCause() : e;
                    HandlerUtil.post(new Runnable() {
                        public void run() {
                            callback.onFailed(cause);
                        }
                    });
                }
            }
        });
    }

}
