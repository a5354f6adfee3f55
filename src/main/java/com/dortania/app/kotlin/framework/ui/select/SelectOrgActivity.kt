/*
 * Lets the user pick one org from a tree that expands lazily, starting from the root org and
 * fetching children only when a row's arrow is tapped. The adapter draws a flat list, datas, in
 * which each row's children follow it directly and attrKtx stores the row's depth. The view model
 * posts each loaded batch through LiveData, and the observer merges that batch into datas. The
 * toolbar's right button sends the selected org back to the caller.
 */
package com.dortania.app.kotlin.framework.ui.select

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.dortania.app.kotlin.framework.R
import com.dortania.app.kotlin.framework.base.BaseAdapter
import com.dortania.app.kotlin.framework.base.BaseViewModelActivity
import com.dortania.app.kotlin.framework.databinding.MvvmActivitySelectOrgLayoutBinding
import com.dortania.app.kotlin.framework.databinding.MvvmItemSelectOrgBinding
import com.dortania.app.kotlin.framework.ktx.getDp
import com.dortania.app.kotlin.framework.ktx.log
import com.dortania.app.kotlin.framework.model.OrgModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class SelectOrgActivity : BaseViewModelActivity<MvvmActivitySelectOrgLayoutBinding, SelectOrgViewModel>() {

    /**
     * MVVM 静态方法
     */
    companion object {
        /**
         * Starts this screen for a result with request code 6; the caller reads the chosen org
         * from the "org" extra.
         */
        fun startAction(activity: AppCompatActivity) =
            activity.startActivityForResult(
                Intent(activity, SelectOrgActivity::class.java),
                6
            )
    }

    override val mVM: SelectOrgViewModel by viewModel()

    override fun setTitle() = "辖区选择"

    /**
     * Shared by the adapter, the observer and foldOrg; each row's descendants are placed directly
     * after it.
     */
    private val datas = arrayListOf<OrgModel>()

    private val selectAdapter = object : BaseAdapter<MvvmItemSelectOrgBinding, OrgModel>(datas) {
        // attrKtx holds depth as a number string: an empty value gives a root row with no left
        // padding, and "2" indents by getDp(20).
        override fun bindData(mBind: MvvmItemSelectOrgBinding, item: OrgModel) {
            mBind.tvOrgName.text = item.orgName
            mBind.ivSelect.setImageResource(if (item.isSele) R.drawable.mvvm_shape_checkbox_active else R.drawable.mvvm_shape_checkbox_norm)

            // Indent nested orgs by their depth level
            if (item.attrKtx.isNullOrEmpty()) mBind.clWarp.setPadding(
                0,
                mBind.root.paddingTop,
                mBind.root.paddingRight,
                mBind.root.paddingBottom
            )
            else mBind.clWarp.setPadding(
                getDp(item.attrKtx!!.toInt() * 10),
                mBind.root.paddingTop,
                mBind.root.paddingRight,
                mBind.root.paddingBottom
            )
            // The arrow shows for any orgLevel other than 90170001, and INVISIBLE keeps its space
            // so the rows stay aligned.
            if (item.orgLevel != 90170001) mBind.ivNext.visibility = View.VISIBLE
            else mBind.ivNext.visibility = View.INVISIBLE
            mBind.root.setOnClickListener {
                // Single selection clears every flag first, then redraws all rows so the old
                // checkbox resets.
                datas.forEach { it.isSele = false }
                item.isSele = true
                selectOrg = item
                notifyDataSetChanged()
            }
            mBind.ivNext.setOnClickListener {
                foldOrg(item)
            }
        }

        override fun createHolder(parent: ViewGroup) = MvvmItemSelectOrgBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
    }
    /**
     * Set by a row tap or a collapse; while it is null the right button returns nothing.
     */
    var selectOrg: OrgModel? = null

    override fun onBindView() = MvvmActivitySelectOrgLayoutBinding.inflate(layoutInflater)

    override fun initView() {
        super.initView()
        mBind?.apply {
            recycler.layoutManager = LinearLayoutManager(this@SelectOrgActivity)
            recycler.adapter = selectAdapter
        }
        mToolbar?.tvMvvmRight?.apply {
            visibility = View.VISIBLE
            setOnClickListener {
                if (selectOrg != null) {
                    with(Intent()) {
                        putExtra("org", selectOrg)
                        setResult(Activity.RESULT_OK, this)
                        finish()
                    }
                } else log("请选择辖区")
            }
        }
        // The LiveData starts with an empty list, so the first emission adds nothing, and the root
        // batch then fills the empty datas; every later batch is treated as children.
        mVM.datas.observe(this) {
            if (datas.isEmpty()) datas.addAll(it)
            else if (it.isNotEmpty()) {
                // Insert loaded children right after their parent, one level deeper
                var selectIndex = 0
                // Finds the parent from the first child's parentId; if no row matches, selectIndex
                // stays 0.
                datas.forEachIndexed { index, orgModelKtx ->
                    if (orgModelKtx.id == it[0].parentId) selectIndex = index
                }
                // Each child gets depth parent+1, so a parent with "1" gives "2" and a root parent
                // with no depth gives "1".
                it.forEach { item ->
                    if (datas[selectIndex].attrKtx.isNullOrEmpty()) item.attrKtx = "1"
                    else item.attrKtx = (datas[selectIndex].attrKtx!!.toInt() + 1).toString()
                }
                datas.addAll(selectIndex + 1, it)
            }
            selectAdapter.notifyDataSetChanged()
        }
    }

    override fun initData() {
        super.initData()
        mVM.loadOrgById()
    }

    fun foldOrg(item: OrgModel) {
        val delList = arrayListOf<OrgModel>()
        // One pass in list order also catches deeper descendants, because a row whose parent is
        // already in delList is added, and descendants always come after their ancestors.
        datas.forEach {
            if (item.id == it.parentId || delList.any { d -> d.id == it.parentId }) delList.add(it)
        }
        // Toggles: if direct children are shown, collapse them with their descendants and select
        // the item; otherwise fetch its children.
        if (delList.isNotEmpty()) {
            datas.forEach { it.isSele = false }
            datas.removeAll(delList)
            item.isSele = true
            selectOrg = item
            selectAdapter.notifyDataSetChanged()
        } else {
            // An empty delList means no children are shown, so they are fetched and reach the
            // observer in initView.
            mVM.loadOrgChilds(item.id!!)
        }
    }
}
