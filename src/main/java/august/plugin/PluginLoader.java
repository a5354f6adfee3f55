/*
 * Forwards plugin load, error and event notifications to one optional listener. init and
 * unInitialize only log. The three on* methods pass their arguments straight to the listener.
 */
package august.plugin;

import android.content.Context;
import android.util.Log;

public class PluginLoader   {


    private static final String TAG = PluginLoader.class.getSimpleName();
    //应用上下文
    private Context mContext;
    /**
     * Stays null until setListener is called; setListener can replace it or clear it with null.
     */
    private pluginListener   mListener;

    public interface pluginListener {


        void onLoadComplete();

        void onError(int errCode,String msg);

        void onEventCallback(int msgId,String msg);

    }

    public PluginLoader(Context context) {
        this.mContext = context;
    }

    //初始化
    public void init() {
        Log.i(TAG,"init");
    }

    /**
     * 设置监听器
     * @param listener
     */
    public void setListener(pluginListener listener) {
        this.mListener = listener;
    }

    /**
     * 反初始化
     */
    public void  unInitialize()  {
        Log.i(TAG,"unInitialize");

    }

    /** 接收错误回调
     *
     * @param errCode:错误码
     * @param msg:错误信息
     */
    public void onError(int errCode, String msg) {
        // Each forwarding method drops the call silently when no listener is set.
        if (null != mListener) {
            mListener.onError(errCode,msg);
        }

    }
    /** 完成加载
     *
     */
    public void onLoadComplete() {
        if (null != mListener) {
            mListener.onLoadComplete();
        }

    }

    public void onEventCallback(int msgId, String msg) {
        if (null != mListener) {
            mListener.onEventCallback(msgId,msg);
        }
    }

}
