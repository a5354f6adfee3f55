/*
 * Shows the posts for one status code in a RecyclerView with pull-to-refresh and a count label.
 * The status sits in the fragment arguments. Every load passes that Bundle to PostListPresenter
 * through queryData, together with a queryPostDataCount call. Loads start from initData, from a
 * pull-to-refresh and from the adapter's data-change callback. The presenter answers through
 * refreshPostList and showPostDataCount.
 */
package com.aldelin.postcenter.view.manage

import android.os.Bundle
import android.widget.TextView

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.aldelin.postcenter.R
import com.aldelin.postcenter.view.base.BaseMVPFragment
import com.aldelin.postcenter.view.task.PostListContract
import com.aldelin.postcenter.view.task.PostListPresenter
import com.aldelin.postcenter.vo.Post

class PostListFragment : BaseMVPFragment<PostListContract.View, PostListPresenter>(), PostListContract.View {

    companion object {

        @JvmStatic
        val KEY_POST_STATUS = "KEY_POST_STATUS"

        @JvmStatic
        fun newInstance(postStatusType: Int = -1): PostListFragment {
            val mFragment = PostListFragment()
            val args = Bundle().apply {
                putInt(KEY_POST_STATUS, postStatusType)
            }
            mFragment.arguments = args
            return mFragment
        }
    }

    /**
     * Set in initView. refreshPostList reaches the adapter through the RecyclerView instead of
     * this field.
     */
    private var mAdapter: PostListRecyclerViewAdapter? = null

    override fun initData() {
        mPresenter?.queryData(arguments)
        mPresenter?.queryPostDataCount()
    }

    override fun initPresenter(): PostListPresenter {
        return PostListPresenter()
    }

    override fun initView() {
        mAdapter = PostListRecyclerViewAdapter(
            mActivity = activity
        )
        // The adapter calls this after its data changes, so the list and the count are queried
        // again with the same arguments.
        mAdapter?.mDataChangeListener = (object : OnDataChangeListener {
            override fun onDataChangeListener() {
                mPresenter?.queryData(arguments)
                mPresenter?.queryPostDataCount()
            }
        })
        val rv = requireView().findViewById<RecyclerView>(R.id.manage_post_list)!!
        rv.layoutManager = LinearLayoutManager(activity?.applicationContext)
        rv.adapter = mAdapter
        rv.addItemDecoration(
            DividerItemDecoration(
                activity?.applicationContext,
                DividerItemDecoration.VERTICAL
            )
        )
        val smartRefreshLayout =
            requireView().findViewById<SmartRefreshLayout>(R.id.manage_refresh_layout)!!
        // The header keeps showing until refreshPostList calls finishRefresh after the presenter
        // answers.
        smartRefreshLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                mPresenter?.queryPostDataCount()
                mPresenter?.queryData(arguments)
            }
        })
        smartRefreshLayout.setRefreshHeader(ClassicsHeader(activity?.applicationContext))
    }

    override fun getContentViewId(): Int {
        return R.layout.fragment_postlist
    }

    override fun refreshPostList(postList: ArrayList<Post>?) {
        // A null list leaves the current rows in place, but the refresh indicator is still stopped
        // below.
        postList?.let { list ->
            val mAdapter =
                requireView().findViewById<RecyclerView>(R.id.manage_post_list)!!.adapter
                    as PostListRecyclerViewAdapter
            with(mAdapter) {
                // Clearing before adding replaces the rows wholesale, and notifyDataSetChanged
                // then redraws all of them.
                mPostList.clear()
                mPostList.addAll(list)
                notifyDataSetChanged()
            }
        }
        requireView().findViewById<SmartRefreshLayout>(R.id.manage_refresh_layout)!!
            .finishRefresh()
    }

    override fun showPostDataCount(count: String?) {
        requireView().findViewById<TextView>(R.id.tv_count)!!.text = count
    }

    interface OnItemClickListener {
        fun onItemClickListener(item: Post)
    }

    /**
     * Implemented in initView to reload the list and the count after the adapter reports a change.
     */
    interface OnDataChangeListener {
        fun onDataChangeListener()
    }

}
