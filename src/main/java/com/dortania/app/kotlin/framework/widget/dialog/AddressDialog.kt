/*
 * Shows a bottom-sheet picker that builds an address one level at a time: each tab is a level, and
 * the list shows the options for the selected tab. AddressViewModel drives the screen through
 * LiveData, where data refills the list, newAddTab and removeTab grow or shrink the tab row, and
 * liveState shows or updates a loading dialog. Tapping an option either ends the pick or asks the
 * view model for the next level. Confirm joins the names in seleDataMap and passes them, with the
 * last node id, to callBack.
 */
package com.dortania.app.kotlin.framework.widget.dialog

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.LinearLayout
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.tabs.TabLayout
import com.dortania.app.kotlin.framework.R
import com.dortania.app.kotlin.framework.base.Loading
import com.dortania.app.kotlin.framework.databinding.DialogAddressBinding
import com.dortania.app.kotlin.framework.ktx.log
import com.dortania.app.kotlin.framework.ktx.toast
import com.dortania.app.kotlin.framework.model.AddressItem
import com.dortania.app.kotlin.framework.model.Failed
import com.dortania.app.kotlin.framework.model.LoadState
import com.dortania.app.kotlin.framework.model.State
import com.dortania.app.kotlin.framework.model.Success
import com.dortania.app.kotlin.framework.utils.OnItemClickListener

/**
 * orgId, when given, is copied into the view model before any loading; callBack receives the
 * joined address text and the id of the last chosen node.
 */
class AddressDialog(
    val orgId: String? = null,
    private val callBack: ((String, String) -> Unit)? = null
) : DialogFragment() {

    var mBind: DialogAddressBinding? = null
    var mVm: AddressViewModel? = null
    /**
     * Index of the tab last selected, passed to updateTabs as the level being changed.
     */
    private var selectTab = 0
    /**
     * Becomes true only after a leaf item is picked and is reset whenever a new list arrives, so
     * confirm needs the current level to end on a leaf.
     */
    private var selectFinish = false
    /**
     * Shared by reference with AdapterDialog; observers change it in place and then notify the
     * adapter.
     */
    private var datas = ArrayList<AddressItem>()
    private var adapterDialog: AdapterDialog? = null
    private var loading: Loading? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mVm = ViewModelProvider(this).get(AddressViewModel::class.java)
        dialog?.window?.apply {
            // 动画
            setWindowAnimations(R.style.BottomDialog)
            setGravity(Gravity.BOTTOM)
            // A window feature must be requested before the window's content is set, so this runs
            // before the view is returned.
            requestFeature(Window.FEATURE_NO_TITLE)
        }
        mBind = DialogAddressBinding.inflate(layoutInflater)
        adapterDialog = AdapterDialog(
            datas,
            object : OnItemClickListener {
                override fun onClick(position: Int) {
                    val tab = mBind?.tab
                    val index = tab?.selectedTabPosition ?: return
                    // The tab takes the picked name, so the tab row reads as the path chosen so
                    // far.
                    tab.getTabAt(index)?.text = datas[position].currentNodeName
                    val type = datas[position].currentType
                    // An item with no type is treated as the final level. Picking it drops any
                    // later levels and enables confirm; picking any other item asks the view model
                    // to open the next level.
                    if (type.isNullOrEmpty()) {
                        mVm?.updateTabs(selectTab, position, false)
                        selectFinish = true
                    } else {
                        mVm?.updateTabs(selectTab, position)
                    }
                }
            }
        )
        initView()
        initData()
        return mBind?.root
    }

    fun initView() {
        orgId?.let {
            mVm?.orgId = it
        }
        mVm?.liveState?.observe(this@AddressDialog, {
            when (it) {
                is LoadState -> {
                    showLoading()
                }
                is Success -> {
                    closeLoading()
                }
                is Failed -> {
                    failedLoading(it.fail ?: "上传失败")
                }
                else -> {}
            }
        })
        mBind?.apply {
            recycler.apply {
                layoutManager = LinearLayoutManager(this@AddressDialog.context)
                adapter = adapterDialog
            }
            tvCancel.setOnClickListener {
                dismiss()
            }
            tvConfirm.setOnClickListener {
                if (selectFinish) {
                    log("地址组件选中的地址集合 ----------> ${mVm?.seleDataMap}")
                    mVm?.seleDataMap?.let { map ->
                        val buffer = StringBuffer()
                        for (key in map.entries) {
                            buffer.append(key.value.currentNodeName)
                        }
                        // Looks up key size-1, so keys are expected to run 0..n-1 by level: for
                        // keys 0, 1 and 2 the names join in entry order and the id comes from key
                        // 2. If that entry or its id is null, callBack is skipped but the dialog
                        // still closes.
                        map[map.size - 1]?.currentNodeId?.let {
                            callBack?.invoke(buffer.toString(), it)
                        }
                        dismiss()
                    }
                } else {
                    toast("请详细到具体门牌号")
                }
            }
            tab.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {

                override fun onTabReselected(reselected: TabLayout.Tab?) {

                }

                override fun onTabUnselected(unselected: TabLayout.Tab?) {

                }

                override fun onTabSelected(selected: TabLayout.Tab?) {
                    // Fires for user taps and for the delayed selections below, and each load
                    // resets selectFinish through the data observer.
                    selectTab = selected!!.position
                    mVm?.loadAddress(selectTab)
                }

            })
        }
        mVm?.data?.observe(this@AddressDialog, {
            datas.clear()
            datas.addAll(it)
            // -1 clears the highlighted row for the new list.
            adapterDialog?.selePosition = -1
            adapterDialog?.notifyDataSetChanged()
            selectFinish = false
        })
        mVm?.newAddTab?.observe(this@AddressDialog, { list ->
            mBind?.apply {
                val tab = mBind?.tab
                if (tab != null) {
                    for (item in list) {
                        tab.addTab(tab.newTab().setText(item))
                    }
                    // With several tabs added at once, the first list.size-1 tab views in the
                    // strip are made unclickable. For a list of 3, children 0 and 1 are disabled
                    // and clickPosition becomes 2.
                    if (list.size > 1) {
                        // earlier tabs stay visible but can no longer be tapped
                        val viewGroup = tab.getChildAt(0) as LinearLayout
                        for (i in 0 until list.size - 1) {
                            viewGroup.getChildAt(i).isClickable = false
                        }
                        mVm?.clickPosition = list.size - 1
                    }
                    // Selecting the last tab after a 60 ms delay triggers onTabSelected, which
                    // loads that level.
                    tab.postDelayed({
                        tab.getTabAt(tab.tabCount - 1)?.select()
                    }, 60)
                }
            }
        })
        mVm?.removeTab?.observe(this@AddressDialog, {
            mBind?.apply {
                val tab = mBind?.tab
                if (tab != null) {
                    // Removing from the end first keeps the remaining indexes valid; with
                    // ascending [2, 3], tab 3 goes before tab 2.
                    for (item in it.reversed()) {
                        tab.removeTabAt(item)
                    }
                    log("-------------> removeTab $it")
                    tab.postDelayed({
                        tab.getTabAt(tab.tabCount - 1)?.select()
                    }, 60)
                }

            }
        })
    }


    fun initData() {
        mVm?.loadAddressInfo()
    }

    override fun onStart() {
        super.onStart()
        dialog?.apply {
            window!!.apply window@{
                // Sets full screen width, then rewrites the attributes to MATCH_PARENT by
                // WRAP_CONTENT and assigns them back so the window applies them.
                setLayout(context.resources.displayMetrics.widthPixels, attributes.height)
                attributes.apply {
                    width = ViewGroup.LayoutParams.MATCH_PARENT
                    height = ViewGroup.LayoutParams.WRAP_CONTENT
                    this@window.attributes = this
                }
            }
        }
    }

    fun showLoading() {
        if (loading == null) {
            loading = Loading("请求中..")
        }
        // Throws if the fragment has no activity; the loading dialog is added to the activity's
        // fragment manager under the tag "address_loading".
        loading?.show(activity?.supportFragmentManager ?: throw kotlin.NullPointerException(), "address_loading")
    }

    fun closeLoading() {
        // Allowing state loss avoids an exception when the dismissal comes after the activity has
        // saved its state.
        loading?.dismissAllowingStateLoss()
    }

    fun failedLoading(e: String) {
        setDialogMessage(e)
    }

    fun setDialogMessage(msg: String) {
        // A failure does not close the loading dialog; it only changes its message, and this is
        // skipped while the activity is finishing.
        if (activity!!.isFinishing) {
            return
        }
        loading?.setMessage(msg)

    }
}
