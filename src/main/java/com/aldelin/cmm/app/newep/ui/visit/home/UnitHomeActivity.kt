/*
 * Shows one unit's home screen: a header with the unit's details, and a list of its visit records,
 * both fetched by the view model for the id from the starting intent. The unit LiveData fills the
 * header and keeps the last unit in visitFixed, which the toolbar button and the finish link need
 * before they can open VisitEditActivity. Rows are inflated in onCreateHolder and filled in
 * onBinItem, and tapping one opens that visit in "view" mode. The id must be read in initView
 * before initData or loadData run.
 */
package com.aldelin.cmm.app.newep.ui.visit.home

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dortania.app.kotlin.framework.base.BaseListActivity
import com.aldelin.cmm.app.newep.R
import com.aldelin.cmm.app.newep.databinding.EpActivityUnitHomeBinding
import com.aldelin.cmm.app.newep.databinding.ItemEpUnithomeLayoutBinding
import com.aldelin.cmm.app.newep.logic.model.VisitFixed
import com.aldelin.cmm.app.newep.logic.model.VisitItem
import com.aldelin.cmm.app.newep.ui.visit.edit.VisitEditActivity
import com.aldelin.cmm.app.newep.util.getBackgrounColorByType
import org.koin.androidx.viewmodel.ext.android.viewModel

//单位主页
class UnitHomeActivity :
    BaseListActivity<UnitHomeViewModel, ItemEpUnithomeLayoutBinding, VisitItem>() {

    override fun onBindView(): EpActivityUnitHomeBinding {
        return EpActivityUnitHomeBinding.inflate(layoutInflater)
    }
    override fun setTitle(): String {
        return "单位主页"
    }
    override val mVM: UnitHomeViewModel by viewModel()

    /**
     * Latest unit from the view model; it stays null until the first detail arrives, so both edit
     * buttons do nothing before then.
     */
    var visitFixed: VisitFixed? = null
    var id:Long?=null

    companion object {
        /**
         * Stores the unit id under the "id" key that initView reads back.
         */
        fun startAction(context: Context, id: Long) {
            context.startActivity(Intent(context, UnitHomeActivity::class.java).apply {
                putExtra("id", id)
            })
        }
    }
    override fun initView() {
        super.initView()
        // A missing extra gives -1 rather than null, so the later id!! calls pass and the queries
        // run with -1.
        id=intent.getLongExtra("id", -1)
        mVM.unit.observe(this, {
            this.visitFixed = it
            with(mBind as EpActivityUnitHomeBinding){
                // A comma-separated string such as "a,b" becomes two tags; a null type passes null
                // through.
                flType.setData(it.pollutionType?.split(","))
                tvTitle.text = it.companyName
                tvUserAndPhone.text =
                    String.format(getString(R.string.ep_str_two), it.contactPerson, it.contactNumber)
                tvYearVisit.text =
                    String.format(getString(R.string.ep_this_year_visit_2), it.visitedNum.toString())
                // Remaining visits are planned minus done, e.g. 4 planned and 1 visited shows 3.
                tvWaitFinish.text =
                    String.format(getString(R.string.ep_wait_finish), (it.visitNum - it.visitedNum).toString())
                tvPerYear.text = String.format(getString(R.string.ep_per_year),it.visitNum)
                if (!it.isFinish) {
                    tvToFinish.visibility = View.VISIBLE
                }
            }
        })

        mToolbar?.tvMvvmRight?.let {
            it.text = "自建走访"
            it.visibility = View.VISIBLE
            it.setOnClickListener {
                // Ignored until the unit has loaded; it passes an extra trailing 1 that the finish
                // link below leaves out.
                visitFixed?.let {
                    VisitEditActivity.startAction(this, "edit", it.bussinessId, it.companyName,1)
                }
            }
        }

        (mBind as EpActivityUnitHomeBinding).tvToFinish.setOnClickListener {
            visitFixed?.let {
                VisitEditActivity.startAction(this, "edit", it.bussinessId, it.companyName)
            }
        }
    }

    override fun initData() {
        mVM.loadDetail(id!!)
    }

    override fun loadData() {
        mVM.loadListData(page,id!!)
    }

    override fun onClickItem(item: VisitItem) {
        super.onClickItem(item)
        VisitEditActivity.startAction(this, "view", item.id, item.visitName)
    }

    override fun onBinItem(mBind: ItemEpUnithomeLayoutBinding, item: VisitItem) {
        mBind.tvLabel.setBackgroundResource(item.type.getBackgrounColorByType())
        mBind.tvTitle.text =
            String.format(mBind.root.context.getString(R.string.ep_str_two), item.visitDate, item.periodName)
        mBind.tvContent.text = item.handlingSituation
        // Colour follows isCheck: 0 red, 1 grey, 2 main colour, anything else grey, matching the
        // label text below.
        mBind.tvLabel.setBackgroundResource(getBackgrounByType(item.isCheck))
        mBind.tvLabel.text= when (item.isCheck) {
            0 -> "不合格"
            1 -> "待确认"
            2 -> "已确认"
            else -> "未知"
        }
        // A score shows only for status 2; both branches set visibility, so the row never depends
        // on the binding's earlier state.
        if (item.isCheck == 2) {
            mBind.rbScore.visibility = View.VISIBLE
            mBind.rbScore.rating = item.conclusion.toFloat()
        } else {
            mBind.rbScore.visibility = View.GONE
        }
    }

    override fun onCreateHolder(parent: ViewGroup): ItemEpUnithomeLayoutBinding {
        return ItemEpUnithomeLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    }

    private fun getBackgrounByType(type: Int): Int {
        return when (type) {
            0 -> R.color.c_text_red
            1 -> R.color.c_ccc
            2 -> R.color.c_main
            else -> R.color.c_ccc
        }
    }
}
