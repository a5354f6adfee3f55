/*
 * Shows alarm posts in a pull-to-refresh list and opens a post's target screen when it is tapped.
 * Data moves in a loop: initData, pull-to-refresh and the adapter's change listener all ask the
 * presenter to run queryAllFail with the fragment arguments. The presenter hands results back
 * through refreshPostList, which replaces the adapter's list contents. A tapped item picks a route
 * by its status and turns it into an Intent through PostCenter's targetIntent. The adapter is
 * created in initView, so refreshPostList relies on initView having run first.
 */
package com.aldelin.cmm.app.impptp.activity.alarm

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.aldelin.cmm.app.impptp.R
import com.aldelin.postcenter.PostCenter
import com.aldelin.postcenter.view.base.BaseMVPFragment
import com.aldelin.postcenter.view.task.AlarmPostListContract
import com.aldelin.postcenter.view.task.AlarmPostListPresenter
import com.aldelin.postcenter.vo.Post
import kotlin.jvm.JvmStatic

class AlarmPostListFragment : BaseMVPFragment<AlarmPostListContract.View, AlarmPostListPresenter>(), AlarmPostListContract.View {

    /**
     * Created in initView; its mPostList is the list that refreshPostList rewrites.
     */
    private var mAdapter: AlarmPostListRecyclerViewAdapter? = null

    /**
     * Loads once at setup. arguments is null when the fragment came from newInstance, because no
     * Bundle is set there.
     */
    override fun initData() {
        mPresenter?.queryAllFail(arguments)
    }

    override fun initPresenter(): AlarmPostListPresenter {
        return AlarmPostListPresenter()
    }

    /**
     * A single-method callback used both for item taps and for the adapter's data-change signal;
     * the Post may be null.
     */
    interface OnItemClickListener {
        fun onItemClickListener(item: Post?)
    }

    override fun initView() {
        // Starts with an empty list, so rows appear only after refreshPostList fills it.
        mAdapter = AlarmPostListRecyclerViewAdapter(ArrayList(), object : OnItemClickListener {
            override fun onItemClickListener(item: Post?) {
                // 按状态跳转到对应页面
                when (item?.status) {
                    // Status 1 opens editRoute, 4 opens onFailRoute and 3 opens onSuccessRoute;
                    // any other status or a null item does nothing. A missing route or a null
                    // Intent skips navigation, while a null id or a detached context throws.
                    1 -> {
                        item?.editRoute?.let {
                            PostCenter.getInstance().targetIntent?.createTargetIntent(context!!, it, item?.id!!)?.let {
                                startActivity(it)
                            }
                        }
                    }
                    4 -> {
                        item?.onFailRoute?.let {
                            PostCenter.getInstance().targetIntent?.createTargetIntent(context!!, it, item?.id!!)?.let {
                                startActivity(it)
                            }
                        }
                    }
                    3 -> {
                        item?.onSuccessRoute?.let {
                            PostCenter.getInstance().targetIntent?.createTargetIntent(context!!, it, item?.id!!)?.let {
                                startActivity(it)
                            }
                        }
                    }
                    else -> {
                    }
                }
            }
        }, activity)
        // Any data change the adapter reports triggers a full reload rather than a local update;
        // the Post argument is ignored.
        mAdapter?.mDataChangeListener = (object : OnItemClickListener {
            override fun onItemClickListener(item: Post?) {
                //数据变化 刷新列表
                mPresenter?.queryAllFail(arguments)
            }
        })
        requireView().findViewById<RecyclerView>(R.id.manage_post_list).let{
           // A vertical linear list with a divider between rows, both built from the application
           // context.
           it.layoutManager = LinearLayoutManager(activity?.applicationContext)
            it.adapter=mAdapter
            it.addItemDecoration(DividerItemDecoration(activity?.applicationContext, DividerItemDecoration.VERTICAL))
        }
        requireView().findViewById<SmartRefreshLayout>(R.id.manage_refresh_layout).let {
            // Pulling down reruns the same query as initData, and refreshPostList later stops the
            // header animation.
            it.setOnRefreshListener(object : OnRefreshListener {
                override fun onRefresh(refreshLayout: RefreshLayout) {
                    mPresenter?.queryAllFail(arguments)
                }
            })
            it.setRefreshHeader(ClassicsHeader(activity?.applicationContext))
        }
    }

    override fun getContentViewId(): Int {
        return R.layout.fragment_alarm_post_list
    }

    /**
     * A null list leaves the current rows untouched, but finishRefresh still runs, so the refresh
     * indicator stops either way.
     */
    override fun refreshPostList(postList: ArrayList<Post>?) {
        postList?.let {
            // The adapter is read back from the RecyclerView and cast, so this throws if initView
            // has not attached it.
            val adapter = requireView().findViewById<RecyclerView>(R.id.manage_post_list).adapter as AlarmPostListRecyclerViewAdapter
            // Clearing and then adding everything replaces the contents in place and keeps the
            // adapter's own list reference.
            adapter.mPostList.clear()
            adapter.mPostList.addAll(it)
            adapter.notifyDataSetChanged()
        }
        requireView().findViewById<SmartRefreshLayout>(R.id.manage_refresh_layout).finishRefresh()
    }

    companion object {
        @JvmStatic
        fun newInstance() = AlarmPostListFragment()
    }
}
