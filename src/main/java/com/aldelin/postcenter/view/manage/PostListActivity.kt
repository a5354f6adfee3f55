/*
 * Shows one list of posts filtered by a status code. Each launcher puts a status into the intent.
 * initView reads it back, titles and colours the toolbar from it, and adds a PostListFragment
 * built with the same status into fl_content. initData and the presenter add no logic of their
 * own, so all loading happens inside the fragment.
 */
package com.aldelin.postcenter.view.manage

import android.content.Context
import android.content.Intent

import androidx.appcompat.widget.Toolbar

import com.aldelin.postcenter.R
import com.aldelin.postcenter.view.base.BaseMVPActivity

class PostListActivity : BaseMVPActivity<PostListActivityContract.View, PostListActivityPresenter>(), PostListActivityContract.View {

    /**
     * Status codes used by the launchers are 1 draft, 2 waiting to send, 3 success, 4 fail and -1
     * all. getTitle also maps 5.
     */
    companion object {
        /**
         * Intent extra key for the status code, which initView passes on to the fragment as its
         * own argument.
         */
        @JvmStatic
        val POST_STATUS_TYPE = "POST_STATUS_TYPE"

        @JvmStatic
        fun launchPostSuccess(context: Context) {
            val intent = Intent(context, PostListActivity::class.java)
            intent.putExtra(POST_STATUS_TYPE, 3)
            context.startActivity(intent)
        }

        @JvmStatic
        fun launchPostFail(context: Context) {
            val intent = Intent(context, PostListActivity::class.java)
            intent.putExtra(POST_STATUS_TYPE, 4)
            context.startActivity(intent)
        }

        @JvmStatic
        fun launchPostDraft(context: Context) {
            val intent = Intent(context, PostListActivity::class.java)
            intent.putExtra(POST_STATUS_TYPE, 1)
            context.startActivity(intent)
        }

        @JvmStatic
        fun launchPostWaitSend(context: Context) {
            val intent = Intent(context, PostListActivity::class.java)
            intent.putExtra(POST_STATUS_TYPE, 2)
            context.startActivity(intent)
        }

        @JvmStatic
        fun launchPostAll(context: Context) {
            val intent = Intent(context, PostListActivity::class.java)
            intent.putExtra(POST_STATUS_TYPE, -1)
            context.startActivity(intent)
        }
    }

    override fun initData() {

    }

    override fun initPresenter(): PostListActivityPresenter {
        return PostListActivityPresenter()
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_post_list
    }

    override fun initView() {
        // A missing extra falls back to -1, so an intent without it shows all posts under the
        // all-posts title.
        val postStatus = intent.getIntExtra(POST_STATUS_TYPE, -1)
        val titleRes = getTitle(applicationContext, postStatus)
        val postlistFragment = PostListFragment.newInstance(postStatus)
        // The toolbar is titled and coloured before setSupportActionBar installs it as the action
        // bar.
        findViewById<Toolbar>(R.id.toolbar)!!.title = titleRes
        findViewById<Toolbar>(R.id.toolbar)!!.setTitleTextColor(resources.getColor(R.color.color_ffffff))
        findViewById<Toolbar>(R.id.toolbar)!!.setBackgroundColor(resources.getColor(R.color.color_ff5cc2f2))
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        val fm = supportFragmentManager
        // After recreation the fragment manager has already restored the earlier fragment into
        // fl_content. Returning here avoids stacking a second list on top, while the toolbar above
        // is still set up each time.
        if (fm.findFragmentById(R.id.fl_content) != null) return
        val ft = fm.beginTransaction()
        ft.add(R.id.fl_content, PostListFragment.newInstance(postStatus))
        ft.commit()

    }

    // Maps the post status passed in the intent to the toolbar title.
    private fun getTitle(context: Context, postType: Int): String {
        // Any code without its own branch, such as 0, gets the all-posts title, the same title as
        // the -1 default read in initView.
        return when (postType) {
            -1 -> context.getString(R.string.post_task_all)
            2 -> context.getString(R.string.post_task_wait)
            5 -> context.getString(R.string.post_task_sending)
            3 -> context.getString(R.string.post_task_success)
            4 -> context.getString(R.string.post_task_fail)
            1 -> context.getString(R.string.post_task_draft)
            else -> context.getString(R.string.post_task_all)
        }
    }
}
