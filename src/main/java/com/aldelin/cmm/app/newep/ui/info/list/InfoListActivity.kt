/*
 * Shows a paged list of InfoItem records with three filter pickers above it. Each pick stores an
 * id on the view model and calls autoRefresh, and the base class's loadData then asks the view
 * model for the current page. Each row is filled in onBinItem from isCheck, which picks the label
 * text, its background colour, and whether the conclusion appears as text or as a star rating.
 * Tapping a row opens InfoEditActivity in "view" mode for that item's id.
 */
package com.aldelin.cmm.app.newep.ui.info.list

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dortania.app.kotlin.framework.base.BaseListActivity
import com.dortania.app.kotlin.framework.widget.dialog.ItemPicker
import com.dortania.app.kotlin.framework.widget.dialog.OnPickerListener
import com.dortania.app.kotlin.framework.widget.dialog.Picker
import com.aldelin.cmm.app.newep.R
import com.aldelin.cmm.app.newep.databinding.EpActivityInfoListBinding
import com.aldelin.cmm.app.newep.databinding.ItemEpInfolistLayoutBinding
import com.aldelin.cmm.app.newep.logic.model.InfoItem
import com.aldelin.cmm.app.newep.ui.info.edit.InfoEditActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

class InfoListActivity : BaseListActivity<InfoViewModel, ItemEpInfolistLayoutBinding, InfoItem>() {
    /**
     * Koin supplies the view model, which holds the filter fields msgType, isCheck and
     * visitDateUnit that the pickers set before a reload.
     */
    override val mVM: InfoViewModel by viewModel()

    companion object {
        fun startAction(context: Context) {
            context.startActivity(Intent(context, InfoListActivity::class.java))
        }
    }

    override fun onBindView() = EpActivityInfoListBinding.inflate(layoutInflater)

    override fun initView() {
        super.initView()

        // The cast holds because onBindView inflates EpActivityInfoListBinding; any other binding
        // returned there would make every such cast throw ClassCastException.
        with(mBind as EpActivityInfoListBinding) {
            tvScreenLeft.setOnClickListener {
                onClickLeft()
            }
            tvScreenCenter.setOnClickListener {
                onCLickCenter()
            }

            tvScreenRight.setOnClickListener {
                onClickRight()
            }
        }
    }

    private fun onClickLeft() {
        // Only the picked item's id reaches the view model, while its content is shown in the
        // header cell, so the visible label and the active filter change together.
        val date = Picker().apply {
            listen = object : OnPickerListener {
                override fun onChange(item: ItemPicker, position: Int) {
                    with(mBind as EpActivityInfoListBinding) {
                        tvScreenLeft.text = item.content
                    }
                    mVM.msgType = item.id
                    // The field is set before autoRefresh so that the reload reads the new filter.
                    autoRefresh()
                }

            }
            setData(arrayListOf<ItemPicker>().apply {
                add(ItemPicker("5", "上级交办"))
                add(ItemPicker("6", "群众举报"))
                add(ItemPicker("7", "走访发现"))
            })
        }
        date.show(supportFragmentManager)
    }

    private fun onCLickCenter() {
        val date = Picker().apply {
            listen = object : OnPickerListener {
                override fun onChange(item: ItemPicker, position: Int) {
                    with(mBind as EpActivityInfoListBinding) {
                        tvScreenCenter.text = item.content
                    }
                    mVM.isCheck = item.id
                    // As with the left picker, the id is stored first so the refreshed page uses
                    // it.
                    autoRefresh()
                }

            }
            setData(arrayListOf<ItemPicker>().apply {
                add(ItemPicker("0", "未合格"))
                add(ItemPicker("1", "已合格"))
                add(ItemPicker("2", "转事件"))
            })
        }
        date.show(supportFragmentManager)
    }

    fun onClickRight() {
        val date = Picker().apply {
            listen = object : OnPickerListener {
                override fun onChange(item: ItemPicker, position: Int) {
                    with(mBind as EpActivityInfoListBinding) {
                        tvScreenRight.text = item.content
                    }
                    mVM.visitDateUnit = item.id
                    // The chosen id goes to visitDateUnit before the reload, the same as for the
                    // other two pickers.
                    autoRefresh()
                }
            }
            setData(arrayListOf<ItemPicker>().apply {
                add(ItemPicker("1", "3日内"))
                add(ItemPicker("2", "4-7日"))
                add(ItemPicker("3", "8日以上"))
            })
        }
        date.show(supportFragmentManager)
    }

    override fun loadData() {
        // page is kept by the base list class, and the filters are already stored on mVM, so only
        // the page number is passed.
        mVM.loadListData(page)
    }

    /**
     * Types other than 0 to 2 fall back to c_ccc, the same colour as type 1; for example, type 5
     * gets c_ccc.
     */
    fun getBackgrounByType(type: Int) = when (type) {
        0 -> R.color.c_text_red
        1 -> R.color.c_ccc
        2 -> R.color.c_main
        else -> R.color.c_ccc
    }

    override fun onClickItem(item: InfoItem) {
        InfoEditActivity.startAction(this, "view", item.id)
    }

    /**
     * The mBind parameter is the row binding and hides the activity's own mBind inside this
     * method.
     */
    override fun onBinItem(mBind: ItemEpInfolistLayoutBinding, item: InfoItem) {
        with(mBind) {
            tvDate.text = item.discoverDate
            tvLabel.text = when (item.isCheck) {
                0 -> "不合格"
                1 -> "待确认"
                2 -> "已确认"
                else -> "未知"
            }
            // For an isCheck outside 0 to 2, no branch runs, so tvState and rbScore keep whatever
            // visibility a recycled row last had.
            when (item.isCheck) {
                0 -> {
                    tvState.text = item.conclusion
                    tvState.visibility = View.VISIBLE
                    rbScore.visibility = View.INVISIBLE
                }
                1 -> {
                    rbScore.visibility = View.INVISIBLE
                    tvState.visibility = View.INVISIBLE
                }
                2 -> {
                    rbScore.visibility = View.VISIBLE
                    tvState.visibility = View.INVISIBLE
                    // conclusion must be a numeric string here; for example, "4.5" gives 4.5
                    // stars, and a non-numeric value makes toFloat throw NumberFormatException.
                    rbScore.rating = item.conclusion.toFloat()
                }
            }
            tvLabel.setBackgroundResource(getBackgrounByType(item.isCheck))
            tvTitle.text = item.description
            // ep_visit_result is used as a format pattern with discoverLevelName as its single
            // argument.
            tvVisitResult.text = String.format(
                root.context.getString(R.string.ep_visit_result),
                item.discoverLevelName
            )
        }
    }

    /**
     * attachToRoot is false so that the list adapter adds the row itself while still using the
     * parent's layout params.
     */
    override fun onCreateHolder(parent: ViewGroup) =
        ItemEpInfolistLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)

    override fun setTitle() = "信息发现列表"


}
