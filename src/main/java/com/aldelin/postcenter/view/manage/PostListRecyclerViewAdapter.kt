/*
 * Binds a list of Post records to RecyclerView rows. It also shows or hides each row's delete,
 * detail and retry buttons by the post's numeric status. onBindViewHolder fills the ViewHolder's
 * text views, sets the button visibility, and attaches click handlers that each go through
 * checkCanOperate first. Delete calls DALServiceModel.deletePost on an io thread, then removes the
 * row from mPostList on the main thread. Retry resends through PostCenter and reports the result
 * through mDataChangeListener, which callers set after construction. mPostList is the adapter's
 * only data source and is changed in place.
 */
package com.aldelin.postcenter.view.manage

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.aldelin.postcenter.PostCenter
import com.aldelin.postcenter.R
import com.aldelin.postcenter.service.DALCallback
import com.aldelin.postcenter.service.DALServiceModel
import com.aldelin.postcenter.vo.Post

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

/**
 * mActivity may be null; the resource lookups and startActivity calls below use safe calls, so
 * they are skipped when it is null.
 */
class PostListRecyclerViewAdapter(val mPostList: ArrayList<Post> = ArrayList()
                                  , private val mListener: PostListFragment.OnItemClickListener? = null
                                  , val mActivity: FragmentActivity?)
    : RecyclerView.Adapter<PostListRecyclerViewAdapter.ViewHolder>() {
    /**
     * If this is left null, retry results trigger nothing.
     */
    var mDataChangeListener: PostListFragment.OnDataChangeListener? = null

    /**
     * One listener is shared by every row. It reads the Post from the row view's tag, so the cast
     * relies on onBindViewHolder setting that tag on each bind.
     */
    private val mOnClickListener = View.OnClickListener { view ->
        val item = view.tag as Post
        mListener?.onItemClickListener(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_postlist, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = mPostList[position]
        holder.mPostDes.text = item.description.toString()
        // createTime is read as epoch milliseconds and formatted with the library's default
        // pattern.
        holder.mCreateTime.text = TimeUtils.millis2String(item.createTime)
        holder.mPostStatus.text = Post.getPostStatusStr(mActivity, item.status)
        // Status 5 and 2 mean the post is still being submitted
        if (item.status == 5 || item.status == 2) {
            holder.mDeletePost.visibility = View.GONE
        } else {
            holder.mDeletePost.visibility = View.VISIBLE
        }
        // Retry shows for statuses 1 and 4, and so does delete. A status 4 row therefore shows
        // both buttons.
        if (item.status == 1 || item.status == 4) {
            holder.mRetryPost.visibility = View.VISIBLE
        } else {
            holder.mRetryPost.visibility = View.GONE
        }
        when {
            // The first matching branch wins. A status 3 post with an empty onSuccessRoute falls
            // to else, which hides the detail button.
            item.status == 3 && !TextUtils.isEmpty(item.onSuccessRoute) -> {
                holder.mDetailPost.text = mActivity?.resources?.getString(R.string.post_task_go_detail)
                holder.mDetailPost.visibility = View.VISIBLE
            }
            item.status == 4 && !TextUtils.isEmpty(item.onFailRoute) -> {
                holder.mDetailPost.text = mActivity?.resources?.getString(R.string.post_task_edit)
                holder.mDetailPost.visibility = View.VISIBLE
            }
            item.status == 1 && !TextUtils.isEmpty(item.editRoute) -> {
                holder.mDetailPost.text = mActivity?.resources?.getString(R.string.post_task_edit)
                holder.mDetailPost.visibility = View.VISIBLE
            }
            else -> {
                holder.mDetailPost.visibility = View.GONE
            }
        }
        // The handler captures this bind's item. Each rebind replaces the handlers, so a recycled
        // holder always acts on the post it currently shows.
        holder.mDeletePost.setOnClickListener {
            if (checkCanOperate(item)) {
                DALServiceModel.deletePost(arrayListOf(item)).
                        subscribeOn(Schedulers.io()).
                        observeOn(AndroidSchedulers.mainThread()).
                        subscribe(Consumer {
                            // The index is looked up again when the delete completes, since the
                            // list may have shifted while it ran. If the item is already gone,
                            // indexOf returns -1 and nothing happens. Example: removing index 2
                            // from 5 rows leaves size 4, so rows 2 and 3 are marked changed (4 - 2
                            // = 2).
                            val index = mPostList.indexOf(item)
                            if (index >= 0) {
                                mPostList.removeAt(index)
                                notifyItemRemoved(index)
                                notifyItemRangeChanged(index, mPostList.size - index)
                            }
                        }, Consumer { it.printStackTrace() })
            }
        }
        holder.mDetailPost.setOnClickListener {
            if (checkCanOperate(item)) {
                // Uses the same statuses as the visibility logic above. Any other status does
                // nothing on click.
                when {
                    item.status == 3 -> {
                        mActivity?.startActivity(PostCenter.getInstance().targetIntent.createTargetIntent(mActivity, item.onSuccessRoute, item.id))
                    }
                    item.status == 4 -> {
                        mActivity?.startActivity(PostCenter.getInstance().targetIntent.createTargetIntent(mActivity, item.onFailRoute, item.id))
                    }
                    item.status == 1 -> {
                        mActivity?.startActivity(PostCenter.getInstance().targetIntent.createTargetIntent(mActivity, item.editRoute, item.id))
                    }
                }
            }
        }
        holder.mRetryPost.setOnClickListener {
            if (checkCanOperate(item)) {
                // Neither outcome changes mPostList here. Each one notifies the listener after the
                // super call, so the owner can reload.
                PostCenter.getInstance().sendPost(mActivity, item, object : DALCallback {
                    override fun onSuccess(post: Post?) {
                        super.onSuccess(post)
                        mDataChangeListener?.onDataChangeListener()
                    }

                    override fun onException(post: Post?, exception: Throwable?) {
                        super.onException(post, exception)
                        mDataChangeListener?.onDataChangeListener()
                    }
                })
            }
        }
        with(holder.mView) {
            tag = item
            setOnClickListener(mOnClickListener)
        }
    }

    /**
     * All three button handlers share this guard. For statuses 5 and 2 it shows a short toast and
     * blocks the action.
     */
    private fun checkCanOperate(item: Post): Boolean {
        if (item.status == 5 || item.status == 2) {
            ToastUtils.showShort("提交中,请稍后再试")
            return false
        }
        return true
    }


    override fun getItemCount(): Int {
        return mPostList.size
    }

    /**
     * Looks up all six child views once, when the holder is created. Each cast fails if a layout
     * id is not a TextView.
     */
    inner class ViewHolder(val mView: View) : RecyclerView.ViewHolder(mView) {
        val mPostDes: TextView = mView.findViewById<View>(R.id.item_post_des) as TextView
        val mPostStatus: TextView = mView.findViewById<View>(R.id.item_post_status) as TextView
        val mDeletePost: TextView = mView.findViewById<View>(R.id.item_post_delete) as TextView
        val mDetailPost: TextView = mView.findViewById<View>(R.id.item_post_detail) as TextView
        val mRetryPost: TextView = mView.findViewById<View>(R.id.item_post_retry) as TextView
        val mCreateTime: TextView = mView.findViewById<View>(R.id.item_post_create_time) as TextView
    }
}
