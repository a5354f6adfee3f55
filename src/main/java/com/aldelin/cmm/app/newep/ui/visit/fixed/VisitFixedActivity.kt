/*
 * Shows a paged list of companies due for visits. loadData hands the current page to
 * VisitFixedViewModel.queryList, which fetches from EPRepository and writes the rows into datas.
 * Each row gets pollution-type tags, the company name, the last visit date and this year's visit
 * counts. Tapping a row opens UnitHomeActivity for that row's business.
 */
package com.aldelin.cmm.app.newep.ui.visit.fixed

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.dortania.app.kotlin.framework.base.BaseListActivity
import com.aldelin.cmm.app.newep.R
import com.aldelin.cmm.app.newep.databinding.ActivityEpVisitFixedBinding
import com.aldelin.cmm.app.newep.databinding.ItemEpVisitfixedLayoutBinding
import com.aldelin.cmm.app.newep.logic.model.VisitFixed
import com.aldelin.cmm.app.newep.ui.visit.home.UnitHomeActivity
import com.aldelin.cmm.app.newep.util.getBackgrounByType
import org.koin.androidx.viewmodel.ext.android.getViewModel

class VisitFixedActivity :
    BaseListActivity<VisitFixedViewModel, ItemEpVisitfixedLayoutBinding, VisitFixed>() {

    /**
     * Lazy, so the view model is looked up from Koin on first access rather than while the
     * activity object is being constructed.
     */
    override val mVM by lazy { getViewModel<VisitFixedViewModel>() }

    override fun onBindView(): ViewBinding {
        return ActivityEpVisitFixedBinding.inflate(layoutInflater)
    }

    override fun loadData() {
        mVM.queryList(page)
    }

    override fun onCreateHolder(parent: ViewGroup): ItemEpVisitfixedLayoutBinding {
        return ItemEpVisitfixedLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    }

    /**
     * Called per row with a reused binding, so every view is set on each call, including
     * visibility in both branches.
     */
    override fun onBinItem(mBind: ItemEpVisitfixedLayoutBinding, item: VisitFixed) {
        // A value "a,b" gives two tags "a" and "b"; empty entries are dropped.
        val list = item.pollutionType.split(",").filter { it.isNotEmpty() }
        // Rows with no tags collapse the tag layout with GONE so it takes no space, and a reused
        // row that had tags loses them.
        if (list.isNotEmpty()) {
            mBind.flType.setData(list)
            mBind.flType.visibility = View.VISIBLE
        } else {
            mBind.flType.visibility = View.GONE
        }
        mBind.tvType.setBackgroundResource(getBackgrounByType(0))
        mBind.tvTitle.text = item.companyName
        // The resource string's placeholder is filled with leastVisitDate.
        mBind.tvUpdateDate.text=mBind.root.context.getString(R.string.ep_last_visit_date).format(item.leastVisitDate)
        // Arguments fill the format placeholders in order: period name, visitNum, then visitedNum
        // converted to text.
        mBind.tvYearVisit.text=mBind.root.context.getString(R.string.ep_this_year_visit).format(item.visitPeriodName,item.visitNum,item.visitedNum.toString())
    }

    override fun onClickItem(item: VisitFixed) {
       UnitHomeActivity.startAction(this,item.bussinessId)
    }

    override fun setTitle(): String {
        return "定期走访"
    }

    companion object {
        fun startAction(context: Context) {
            context.startActivity(Intent(context, VisitFixedActivity::class.java))
        }
    }
}
