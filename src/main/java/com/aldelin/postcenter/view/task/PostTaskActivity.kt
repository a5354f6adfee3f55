/*
 * Shows the progress and outcome of a post task. launch caches the post and its callback in memory
 * under the post id, and the intent carries only that id and an action code. dispatchAction runs
 * once the shared DALServiceHelper connects, and again on each new intent. The presenter then
 * drives the view through loading, the background option and a success or failure result. The
 * service helper is released in onDestroy.
 */
package com.aldelin.postcenter.view.task

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.aldelin.postcenter.R
import com.aldelin.postcenter.service.DALCallback
import com.aldelin.postcenter.service.DALServiceHelper
import com.aldelin.postcenter.service.ParamDALCallbackMemoryCache
import com.aldelin.postcenter.service.ParamPostMemoryCache
import com.aldelin.postcenter.view.base.BaseMVPActivity
import com.aldelin.postcenter.vo.Post
import java.util.UUID

class PostTaskActivity : BaseMVPActivity<PostTaskContract.View, PostTaskPresenter>(), PostTaskContract.View {
    companion object {
        /**
         * Action codes passed under KEY_ACTION; JvmStatic lets Java callers read them as static
         * members.
         */
        @JvmStatic
        val ACTION_SEND_POST = 1              //发送工单
        @JvmStatic
        val ACTION_SEND_POST_BACKGROUND = 2   //发送工单（后台）
        @JvmStatic
        val ACTION_SAVE_POST2DRAFT = 3        //保存工单到草稿
        @JvmStatic
        val ACTION_SEND_POST_ONLY_LOADING = 4 //发送工单（仅展示loading界面，无是否后台执行按钮）
        @JvmStatic
        val KEY_ACTION = "KEY_ACTION"
        @JvmStatic
        val KEY_POST_UUID = "KEY_POST_UUID"

        @JvmStatic
        fun launch(context: Context, action: Int, post: Post?, callback: DALCallback?): String? {
            val intent = Intent(context, PostTaskActivity::class.java)
            intent.putExtra(KEY_ACTION, action)

            // Below API 24, or from a non-Activity context, the activity is started in a new task,
            // so a non-Activity context can launch it.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N || context !is Activity)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

            // The id is set before caching, so the intent extra and both caches use the same key.
            if (TextUtils.isEmpty(post?.id) && post != null) post.id = UUID.randomUUID().toString()
            if (post != null) ParamPostMemoryCache.put(post.id, post)
            ParamDALCallbackMemoryCache.put(post?.id, callback)

            intent.putExtra(KEY_POST_UUID, post?.id)

            context.startActivity(intent)

            return post?.id
        }
    }

    override fun initPresenter(): PostTaskPresenter = PostTaskPresenter(DALServiceHelper.serviceHelper, intent)

    override fun getContentViewId(): Int = R.layout.activity_post_task

    override fun initView() {
        // This icon is the only way out of the screen, since back presses are ignored.
        findViewById<ImageView>(R.id.post_task_iv_close)!!.setOnClickListener {
            finish()
        }
    }

    override fun initData() {
        // Dispatch waits for the service connection, so no action runs before the service is
        // connected.
        DALServiceHelper.serviceHelper.onCreate(applicationContext, object : DALServiceHelper.ServiceConnectedCallback {
            override fun onServiceConnected() {
                mPresenter?.dispatchAction()
            }
        })
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Dispatches again whenever the activity receives a new intent.
        mPresenter?.dispatchAction()
    }

    override fun showLoading() {
        findViewById<LinearLayout>(R.id.post_task_ll_loading)!!.visibility = View.VISIBLE
    }

    override fun showBackground() {
        findViewById<Button>(R.id.post_task_btn_do_in_background)!!.visibility = View.VISIBLE
        // The presenter is told to continue in the background first, and then the screen closes.
        findViewById<Button>(R.id.post_task_btn_do_in_background)!!.setOnClickListener {
            mPresenter?.dealTaskInBackground()
            finish()
        }
    }

    private fun hideBackground() {
        findViewById<Button>(R.id.post_task_btn_do_in_background)!!.visibility = View.GONE
    }

    private fun hideLoading() {
        findViewById<LinearLayout>(R.id.post_task_ll_loading)!!.visibility = View.GONE
    }

    override fun showSendSuccess(post: Post?) {
        // The loading panel and the background button are hidden before the result panel appears.
        hideLoading()
        hideBackground()
        findViewById<RelativeLayout>(R.id.post_task_rl_result)!!.visibility = View.VISIBLE
        findViewById<TextView>(R.id.post_task_tv_result)!!.text = getString(R.string.post_task_result_send_success)
        findViewById<TextView>(R.id.post_task_tv_result)!!.setTextColor(resources.getColor(R.color.color_333333))
        // The text set just above is replaced here by the status-based text. Status 3 shows send
        // success and status 1 shows save success; any other status, or a null post, shows empty
        // text.
        findViewById<TextView>(R.id.post_task_tv_result)!!.text =
                when (post?.status) {
                    3 ->
                        getString(R.string.post_task_result_send_success)
                    1 ->
                        getString(R.string.post_task_result_save_success)
                    else ->
                        ""
                }

        findViewById<ImageView>(R.id.post_task_iv_send_state)!!.setImageDrawable(resources.getDrawable(R.drawable.post_center_send_success))
    }

    override fun showSendFail(post: Post?, throwable: Throwable?) {
        hideLoading()
        hideBackground()
        findViewById<RelativeLayout>(R.id.post_task_rl_result)!!.visibility = View.VISIBLE
        findViewById<ImageView>(R.id.post_task_iv_send_state)!!.setImageDrawable(resources.getDrawable(R.drawable.post_center_send_fail))
        findViewById<TextView>(R.id.post_task_tv_result)!!.setTextColor(resources.getColor(R.color.color_fe737b))
        // Status 4 maps to the send-failure text and status 1 to the save-failure text; anything
        // else gives empty text.
        val errorMessage: String =
                when (post?.status) {
                    4 ->
                        getString(R.string.post_task_result_send_fail)
                    1 ->
                        getString(R.string.post_task_result_save_fail)
                    else ->
                        ""
                }
        // A non-empty throwable message is appended after a colon and a newline. For example,
        // status 4 with the message timeout shows the send-failure text with timeout on the next
        // line.
        findViewById<TextView>(R.id.post_task_tv_result)!!.text = if (TextUtils.isEmpty(throwable?.message)) errorMessage else errorMessage + ":\n" + (throwable?.message
                ?: "")
    }


    override fun onDestroy() {
        super.onDestroy()
        // Releases the shared service helper that initData connected.
        DALServiceHelper.serviceHelper.onDestroy()
    }

    // Back presses are ignored on this screen
    override fun onBackPressed() {
        return
    }
}
