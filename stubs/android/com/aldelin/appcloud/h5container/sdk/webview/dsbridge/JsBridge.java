/*
 * Stand-in for the bridge core of the vendored DSBridge-Android (wendux), which no registry serves
 * here. The page calls _dsbridge.call("namespace.method", "{\"data\":...,\"_dscbstub\":\"cb\"}");
 * the bridge finds the @JavascriptInterface method of the object added under that namespace and
 * calls it with the argument (a JSONObject, JSONArray, String or number) and, when the method
 * takes one, a handler whose answers go back to the page's callback as
 * {"code":0,"data":...}; onSucees/onFail/onCancel send {"status":"success"|"fail"|"cancel","data":...}.
 */
package com.aldelin.appcloud.h5container.sdk.webview.dsbridge;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.aldelin.appcloud.h5container.sdk.expand.SupportHandler;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

class JsBridge {
    static final String BRIDGE_NAME = "_dsbridge";
    private static final String TAG = "dsBridge";

    interface Evaluator {
        void evaluate(String script);
    }

    private final Map<String, Object> objects = new HashMap<>();
    private final Evaluator evaluator;
    private final Handler main = new Handler(Looper.getMainLooper());
    private int callID = 0;

    JsBridge(Evaluator evaluator) {
        this.evaluator = evaluator;
    }

    void addJavascriptObject(Object object, String namespace) {
        objects.put(namespace == null ? "" : namespace, object);
    }

    void removeJavascriptObject(String namespace) {
        objects.remove(namespace == null ? "" : namespace);
    }

    void evaluate(final String script) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            evaluator.evaluate(script);
        } else {
            main.post(new Runnable() {
                @Override
                public void run() {
                    evaluator.evaluate(script);
                }
            });
        }
    }

    void callHandler(String method, Object[] args) {
        try {
            JSONObject info = new JSONObject();
            info.put("method", method);
            info.put("callbackId", ++callID);
            JSONArray data = new JSONArray();
            if (args != null) {
                for (Object arg : args) {
                    data.put(arg);
                }
            }
            info.put("data", data.toString());
            evaluate("window._handleMessageFromNative&&window._handleMessageFromNative(" + info + ")");
        } catch (Exception e) {
            Log.e(TAG, "callHandler " + method, e);
        }
    }

    /** The one object the page talks to. */
    final Object javascriptInterface = new Object() {
        @JavascriptInterface
        public String call(String methodName, String argStr) {
            return JsBridge.this.call(methodName, argStr);
        }
    };

    String call(String methodName, String argStr) {
        JSONObject ret = new JSONObject();
        try {
            ret.put("code", -1);
            String namespace = "";
            String name = methodName.trim();
            int dot = name.lastIndexOf('.');
            if (dot >= 0) {
                namespace = name.substring(0, dot);
                name = name.substring(dot + 1);
            }
            Object target = objects.get(namespace);
            if (target == null) {
                Log.e(TAG, "no Java object for namespace " + namespace);
                return ret.toString();
            }
            Object arg = null;
            String callback = null;
            if (argStr != null && argStr.length() > 0) {
                JSONObject args = new JSONObject(argStr);
                if (args.has("_dscbstub")) {
                    callback = args.getString("_dscbstub");
                }
                if (args.has("data")) {
                    arg = args.get("data");
                    if (arg == JSONObject.NULL) {
                        arg = null;
                    } else if (arg instanceof String) {
                        String s = ((String) arg).trim();
                        if (s.startsWith("{") || s.startsWith("[")) {
                            try {
                                arg = new JSONTokener(s).nextValue();
                            } catch (Exception ignored) {
                            }
                        }
                    }
                }
            }
            Method method = find(target.getClass(), name, callback != null);
            if (method == null) {
                Log.e(TAG, "no @JavascriptInterface method " + methodName);
                return ret.toString();
            }
            method.setAccessible(true);
            Class<?>[] types = method.getParameterTypes();
            Object result;
            if (types.length == 2) {
                result = method.invoke(target, arg, new Answer(callback));
            } else if (types.length == 1 && CompletionHandler.class.isAssignableFrom(types[0])) {
                result = method.invoke(target, new Answer(callback));
            } else if (types.length == 1) {
                result = method.invoke(target, arg);
            } else {
                result = method.invoke(target);
            }
            ret.put("code", 0);
            ret.put("data", result == null ? JSONObject.NULL : result);
        } catch (Exception e) {
            Log.e(TAG, "call " + methodName, e);
        }
        return ret.toString();
    }

    /** The method by that name; of overloads, one taking a handler when the page waits for an answer. */
    private static Method find(Class<?> cls, String name, boolean async) {
        Method found = null;
        for (Method m : cls.getMethods()) {
            if (m.getName().equals(name) && m.getAnnotation(JavascriptInterface.class) != null
                    && m.getParameterTypes().length <= 2) {
                Class<?>[] types = m.getParameterTypes();
                boolean takesHandler = types.length > 0 && CompletionHandler.class.isAssignableFrom(types[types.length - 1]);
                if (takesHandler == async) {
                    return m;
                }
                if (found == null) {
                    found = m;
                }
            }
        }
        return found;
    }

    /** Answers one asynchronous call through the page's callback. */
    class Answer implements SupportHandler<Object> {
        private final String callback;

        Answer(String callback) {
            this.callback = callback;
        }

        private void send(Object value, boolean done) {
            if (callback == null) {
                return;
            }
            try {
                JSONObject ret = new JSONObject();
                ret.put("code", 0);
                ret.put("data", value == null ? JSONObject.NULL : value);
                String script = "try{" + callback + "(" + JSONObject.quote(ret.toString()) + ");"
                        + (done ? "delete window." + callback + ";" : "") + "}catch(e){}";
                evaluate(script);
            } catch (Exception e) {
                Log.e(TAG, "answer " + callback, e);
            }
        }

        private JSONObject status(String status, Object data) {
            JSONObject o = new JSONObject();
            try {
                o.put("status", status);
                o.put("data", data == null ? JSONObject.NULL : data);
            } catch (Exception ignored) {
            }
            return o;
        }

        @Override
        public void complete(Object retValue) {
            send(retValue, true);
        }

        @Override
        public void complete() {
            send(null, true);
        }

        @Override
        public void setProgressData(Object value) {
            send(value, false);
        }

        @Override
        public void onSucees(Object data) {
            send(status("success", data), true);
        }

        @Override
        public void onFail(Object data) {
            send(status("fail", data), true);
        }

        @Override
        public void onCancel() {
            send(status("cancel", null), true);
        }
    }
}
