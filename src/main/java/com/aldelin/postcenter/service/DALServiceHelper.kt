package com.aldelin.postcenter.service

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Handler
import android.os.IBinder
import android.os.Message
import android.os.Messenger

import com.aldelin.postcenter.vo.Post

class DALServiceHelper private constructor(){

    /** Messenger for communicating with the service.  */
    private var serviceMessenger: Messenger? = null

    /** Messenger for communicating with the reply.  */
    private lateinit var replyMessenger:Messenger

    /** Flag indicating whether we are connected to the service.  */
    private var mBound: Boolean = false
    private var mStart: Boolean = false
    private var mServiceConnectedCallback: ServiceConnectedCallback? = null
    private var mContext: Context? = null
    private lateinit var handler: Handler

    /**
     * Class for interacting with the main interface of the service.
     */
    private val connection = object : ServiceConnection {

        override fun onServiceConnected(name: ComponentName,
                                        service: IBinder) {
            // This is called when the connection with the service has been
            // established, giving us the service object we can use to
            // interact with the service.  We are communicating with the
            // service using a Messenger, so here we get a client-side
            // representation of that from the raw IBinder object.
            mBound = true
            serviceMessenger = Messenger(service)
            mServiceConnectedCallback?.onServiceConnected()
        }

        override fun onServiceDisconnected(name: ComponentName) {
            // This is called when the connection with the service has been
            // unexpectedly disconnected -- that is, its process crashed.
            serviceMessenger = null
            // Sends are dropped until a later onCreate rebinds.
            mBound = false
        }
    }


    companion object {
        /**
         * Single shared instance; the constructor is private, so all callers share one binding and
         * one handler.
         */
        val serviceHelper = DALServiceHelper()
    }

    private fun start(context: Context?) {
        val intent = Intent(context, DALService::class.java)
        // mStart is set even when context is null, so startService is attempted at most once per
        // helper.
        if (!mStart) context?.run { startService(intent) }
        mStart = true
    }

    fun onCreate(context: Context, serviceConnectedCallback: ServiceConnectedCallback) {
        mContext = context
         mServiceConnectedCallback = serviceConnectedCallback
         start(context)
        // Handler() uses the calling thread's Looper, so onCreate must run on a Looper thread;
        // replies are delivered there.
        handler = object : Handler(){
            override fun handleMessage(msg: Message) {
                // 2: state change succeeded, 3: state change failed
                if (msg.what == DALService.TYPE_REPLY_SUCCESS){
                    msg.obj?.run {
                        with(this as DALServiceDataParcel){
                            // Only the first post is reported; replies must carry a non-empty list
                            // or get(0) throws.
                            callback?.apply { onSuccess(postList?.get(0)) }
                        }
                    }
                } else  if (msg.what == DALService.TYPE_REPLY_ERROR){
                    msg.obj?.run {
                        with(this as DALServiceDataParcel){
                            callback?.apply { onException(postList?.get(0), exception) }
                        }
                    }
                }
            }
        }
        // When already bound, onServiceConnected will not fire again, so the callback is invoked
        // directly.
        if (!mBound){
            val intent = Intent(mContext, DALService::class.java)
            mContext?.bindService(intent, connection, Context.BIND_AUTO_CREATE)
        } else {
            mServiceConnectedCallback?.onServiceConnected()
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun sendPost(post: Post?, callBack:DALCallback?) {
        // Calls before binding return silently and never invoke the callback.
        if(!mBound) return
        // The cast is erased at runtime, so a null post travels as a null element.
        sendMsg2Service(DALService.TYPE_SEND_POST, arrayListOf(post) as ArrayList<Post>, callBack)
    }

    @Suppress("UNCHECKED_CAST")
    fun savePostDraft(post: Post?, callBack:DALCallback?) {
        if(!mBound) return
        sendMsg2Service(DALService.TYPE_SAVE_POST2DRAFT, arrayListOf(post) as ArrayList<Post>, callBack)
    }

    @Suppress("UNCHECKED_CAST")
    fun markNotificationFlag(post: Post?, callBack: DALCallback?) {
        if(!mBound) return
        sendMsg2Service(DALService.TYPE_MARK_NOTIFICATION_FLAG, arrayListOf(post) as ArrayList<Post>, callBack)
    }

    fun deletePost(post: Post, callBack: DALCallback?) {
        if(!mBound) return
        sendMsg2Service(DALService.TYPE_DELETE_POST, arrayListOf(post), callBack)
    }

    fun deletePostList(postList: ArrayList<Post>, callBack: DALCallback?) {
        if(!mBound) return
        sendMsg2Service(DALService.TYPE_DELETE_POST, postList, callBack)
    }

    private fun sendMsg2Service(msgWhat: Int, postList: ArrayList<Post>?, callBack: DALCallback?) {
        // Rebuilt on every send so replies reach the handler from the latest onCreate.
        replyMessenger = Messenger(handler)

        val msg = Message.obtain()
        msg.what = msgWhat
        msg.obj = DALServiceDataParcel(postList, callBack)
        msg.replyTo = replyMessenger
        // With no service messenger the message is dropped and the callback never fires.
        serviceMessenger?.send(msg)
    }

    fun onDestroy(){
        // Only unbinds; mStart stays true, so a later onCreate does not start the service again.
        if (mContext != null){
            mContext?.run {
                unbindService(connection)
            }
            mContext = null
            mServiceConnectedCallback = null
            mBound = false
        }

    }
    interface ServiceConnectedCallback {
        fun onServiceConnected()
    }

}
