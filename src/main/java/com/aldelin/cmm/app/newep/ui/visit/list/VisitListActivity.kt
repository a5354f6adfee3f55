/*
 * Shows a paged list of visit records that the user can narrow with three pickers: pollution type,
 * check status and visit date range. Each picker writes the chosen item's id into a filter field
 * on VisitViewModel and then calls autoRefresh. loadData passes the base class page to the view
 * model, which builds the query from whichever filters are set. onCreateHolder inflates each row
 * binding and onBinItem fills it, with the isCheck code choosing the label text, the label
 * background, and whether the conclusion shows as text or as a rating. Tapping a row opens
 * VisitEditActivity in view mode.
 */
package com.aldelin.cmm.app.newep.ui.visit.list

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dortania.app.kotlin.framework.base.BaseListActivity
import com.dortania.app.kotlin.framework.widget.dialog.ItemPicker
import com.dortania.app.kotlin.framework.widget.dialog.OnPickerListener
import com.dortania.app.kotlin.framework.widget.dialog.Picker
import com.aldelin.cmm.app.newep.databinding.EpActivityVisitListBinding
import com.aldelin.cmm.app.newep.databinding.ItemEpTasklistLayoutBinding
import com.aldelin.cmm.app.newep.logic.model.VisitItem
import com.aldelin.cmm.app.newep.ui.visit.edit.VisitEditActivity
import com.aldelin.cmm.app.newep.util.getLabelBackgrounByType
import org.koin.androidx.viewmodel.ext.android.viewModel

class VisitListActivity :
    BaseListActivity<VisitViewModel, ItemEpTasklistLayoutBinding, VisitItem>() {


    companion object {
        /**
         * Starts the list with a plain intent and no extras, since every filter starts out null in
         * the view model.
         */
        fun startAction(context: Context) {
            val intent = Intent(context, VisitListActivity::class.java)
            context.startActivity(intent)
        }
    }

    /**
     * This is the page layout binding; the click handlers below cast mBind to this type to reach
     * the filter text views.
     */
    override fun onBindView() = EpActivityVisitListBinding.inflate(layoutInflater)
    /**
     * Obtained through Koin's viewModel delegate, so it is created lazily on first access.
     */
    override val mVM by viewModel<VisitViewModel>()

    override fun setTitle(): String {
        return "走访列表"
    }

    override fun initView() {
        super.initView()
        (mBind as EpActivityVisitListBinding).apply {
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

    /**
     * Each option carries an id string and a display label, and only the id goes to the view
     * model, so picking the third entry stores "2" in pollutionType while tvScreenLeft shows its
     * label.
     */
    private fun onClickLeft() {
        Picker().apply {
            listen = (object : OnPickerListener {
                override fun onChange(item: ItemPicker, position: Int) {
                    (mBind as EpActivityVisitListBinding).apply {
                        tvScreenLeft.text = item.content
                        // The filter is assigned before autoRefresh so that the reload which
                        // follows reads the new value.
                        mVM.pollutionType = item.id
                        autoRefresh()
                    }
                }
            })

            setData(
                arrayListOf(
                    ItemPicker("0", "工业源"),
                    ItemPicker("1", "农业源"),
                    ItemPicker("2", "生活源"),
                    ItemPicker("3", "集中式"),
                    ItemPicker("4", "移动源")
                )
            )
            show(supportFragmentManager)
        }
    }

    private fun onCLickCenter() {
        Picker().apply {
            listen = (object : OnPickerListener {
                override fun onChange(item: ItemPicker, position: Int) {
                    (mBind as EpActivityVisitListBinding).apply {
                        tvScreenCenter.text = item.content
                        // The chosen id is stored as a string here, while onBinItem compares
                        // VisitItem.isCheck as an Int.
                        mVM.isCheck = item.id
                        autoRefresh()
                    }

                }
            })

            setData(
                arrayListOf(
                    ItemPicker("0", "未合格"),
                    ItemPicker("1", "待确认"),
                    ItemPicker("2", "已合格")
                )
            )
            show(supportFragmentManager)
        }
    }

    fun onClickRight() {
        Picker().apply {
            listen = (object : OnPickerListener {
                override fun onChange(item: ItemPicker, position: Int) {
                    (mBind as EpActivityVisitListBinding).apply {
                        tvScreenRight.text = item.content
                        mVM.visitDateUnit = item.id
                        autoRefresh()
                    }
                }
            })

            // The first option uses id "5" and no option sets visitDateUnit back to null, so after
            // any pick the parameter is sent with every request.
            setData(
                arrayListOf(
                    ItemPicker("5", "全部"),
                    ItemPicker("1", "3日内"),
                    ItemPicker("2", "4-7日"),
                    ItemPicker("3", "8日以上")
                )
            )
            show(supportFragmentManager)
        }
    }

    override fun loadData() {
        // Filters are read from the view model at call time, so whatever the pickers last set
        // applies to this page.
        mVM.loadListData(page)
    }

    override fun onClickItem(item: VisitItem) {
        super.onClickItem(item)
        // Opens the editor in "view" mode for this record, passing its id and company name.
        VisitEditActivity.startAction(this, "view", item.id, item.companyName)
    }

    override fun onBinItem(mBind: ItemEpTasklistLayoutBinding, item: VisitItem) {
        mBind.tvDate.text = item.visitDate
        mBind.tvType.text = item.periodName
        mBind.tvTitle.text = item.companyName
        mBind.tvContent.text = item.handlingSituation
        // The same isCheck code drives both the label background and the label text below; values
        // other than 0 to 2 get the fallback text.
        mBind.tvLabel.setBackgroundResource(getLabelBackgrounByType(item.isCheck))
        mBind.tvLabel.text = when (item.isCheck) {

            0 -> {
                "不合格"
            }
            1 -> {
                "待确认"
            }
            2 -> {
                "已确认"
            }
            else -> {
                "未知"
            }
        }
        // For 0 the conclusion shows as text and the rating bar keeps its space but is hidden; for
        // 1 both views collapse; for 2 the conclusion is parsed as the rating, so it must be a
        // numeric string or toFloat throws NumberFormatException.
        when (item.isCheck) {
            0 -> {
                mBind.tvState.text = item.conclusion
                mBind.tvState.visibility = View.VISIBLE
                mBind.rbScore.visibility = View.INVISIBLE
            }
            1 -> {
                mBind.rbScore.visibility = View.GONE
                mBind.tvState.visibility = View.GONE
            }
            2 -> {
                mBind.rbScore.visibility = View.VISIBLE
                mBind.tvState.visibility = View.INVISIBLE
                mBind.rbScore.rating=item.conclusion.toFloat()
            }

        }

        // Hidden on every row, whatever its status.
        mBind.tvToFinish.visibility = View.GONE

    }

    override fun onCreateHolder(parent: ViewGroup): ItemEpTasklistLayoutBinding {
        // parent is passed so the row's layout parameters come from it, while attachToRoot is
        // false so the view is not added to parent here.
        return ItemEpTasklistLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    }
}
