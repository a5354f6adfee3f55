/*
 * Shows a list of Post records as rows with description, creation time and status text, plus
 * delete, retry and detail controls whose visibility depends on the status code. Tapping a row
 * sends the Post stored in the row view's tag to mListener. Deleting runs
 * DALServiceModel.deletePost on the IO scheduler, then removes the post from mPostList on the main
 * thread. Retry hands the post to PostCenter and reports both outcomes through
 * mDataChangeListener. getItemCount and onBindViewHolder both read mPostList, so any outside
 * change to it must be followed by a notify call.
 */
package com.aldelin.cmm.app.impptp.activity.alarm

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.TimeUtils
import com.aldelin.cmm.app.impptp.R
import com.aldelin.lib.util.Tip
import com.aldelin.postcenter.PostCenter
import com.aldelin.postcenter.service.DALCallback
import com.aldelin.postcenter.service.DALServiceModel
import com.aldelin.postcenter.vo.Post

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * [RecyclerView.Adapter] that lists [Post]s with delete and retry actions.
 */

class AlarmPostListRecyclerViewAdapter(
    val mPostList: ArrayList<Post> = ArrayList(),
    private val mListener: AlarmPostListFragment.OnItemClickListener?,
    val mActivity: FragmentActivity?
) :
    RecyclerView.Adapter<AlarmPostListRecyclerViewAdapter.ViewHolder>() {

    /**
     * Set by callers after construction. While it is null, a retry result only shows a Tip.
     */
    var mDataChangeListener: AlarmPostListFragment.OnItemClickListener? = null

    /**
     * One listener is shared by all rows. It reads the Post from the clicked view's tag, which
     * onBindViewHolder resets on every bind, so a recycled view reports its current item.
     */
    private val mOnClickListener = View.OnClickListener { v ->
        val item = v.tag as Post
        mListener?.onItemClickListener(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.alarm_item_postlist, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = mPostList[position]
        holder.mPostDes.text = item.description.toString()
        holder.mCreateTime.text = TimeUtils.millis2String(item.createTime)
        holder.mPostStatus.text = Post.getPostStatusStr(mActivity, item.status)
        //控制xx条单据的显示问题
        if(item.status == 1){
            holder.mDetailPost.visibility = View.VISIBLE
        }else{
            holder.mDetailPost.visibility = View.GONE
        }
        if (item.status == 2 || item.status == 4){
            // The retry action is offered only for status 2 or 4.
            holder.mRetryPost.visibility = View.VISIBLE
        }else{
            holder.mRetryPost.visibility = View.GONE
        }

        //控制详情显示
        if (item.status != 1 || (TextUtils.isEmpty(item.onSuccessRoute)&& TextUtils.isEmpty(item.onFailRoute))){
            // This overrides the visibility set above. Detail shows only for status 1 when
            // onSuccessRoute or onFailRoute is non-empty. For example, status 1 with both routes
            // empty hides it.
            holder.mDetailPost.visibility = View.GONE
        }else{
            holder.mDetailPost.visibility = View.VISIBLE
        }

        // The click listeners are replaced on every bind, so each one captures the item now shown
        // in this holder.
        holder.mDeletePost.setOnClickListener {
            DALServiceModel.deletePost(arrayListOf(item))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Rows after the removed one are rebound: removing row 2 of 5 leaves size 4
                    // and rebinds rows 2 and 3.
                    val index = mPostList.indexOf(item)
                    // indexOf gives -1 once the post is no longer in mPostList, for example when a
                    // second delete tap completes. In that case the removal and notifications are
                    // skipped.
                    if (index >= 0) {
                        mPostList.removeAt(index)
                        notifyItemRemoved(index)
                        notifyItemRangeChanged(index, mPostList.size - index)
                    }
                }, {
                    // On failure the error is only printed, and the list and rows stay as they
                    // were.
                    it.printStackTrace()
                })
        }

        holder.mRetryPost.setOnClickListener {
            // Both outcomes pass the bound item, not the callback's post argument, to
            // mDataChangeListener. If mActivity is null, the Tip text is null.
            PostCenter.getInstance().sendPostOnlyLoading(mActivity,item, object : DALCallback {
                override fun onSuccess(post: Post?) {
                    super.onSuccess(post)
                    mDataChangeListener?.onItemClickListener(item)
                    Tip.show(mActivity?.resources?.getString(R.string.send_success))
                }

                override fun onException(post: Post?, throwable: Throwable?) {
                    super.onException(post, throwable)
                    mDataChangeListener?.onItemClickListener(item)
                    Tip.show(mActivity?.resources?.getString(R.string.send_fail))
                }
            })
        }

        with(holder.mView) {
            tag = item
            setOnClickListener(mOnClickListener)
        }
    }

    override fun getItemCount(): Int = mPostList.size

    /**
     * Each view is looked up once per inflated row, and the holder then reuses it across binds.
     */
    inner class ViewHolder(val mView: View) : RecyclerView.ViewHolder(mView) {
        val mPostDes: TextView = mView.findViewById(R.id.item_post_des)
        val mPostStatus: TextView = mView.findViewById(R.id.item_post_status)
        val mDeletePost: TextView = mView.findViewById(R.id.item_post_delete)
        val mDetailPost: TextView = mView.findViewById(R.id.item_post_detail)
        val mRetryPost: TextView = mView.findViewById(R.id.item_post_retry)
        val mCreateTime: TextView = mView.findViewById(R.id.item_post_create_time)
    }


}
