/*
 * Shows a paged list of tasks with filter pickers that feed the shared TaskViewModel. Each picker
 * writes the chosen id into a view-model field (taskConfId, isFinish or visitDateUnit), updates
 * its header label and calls autoRefresh, after which loadData asks the view model for the current
 * page. The intent extra "type" picks the title and whether the completion filter is shown. Rows
 * are inflated in onCreateHolder, filled in onBinItem, and a tapped row opens TaskEditActivity.
 */
package com.aldelin.cmm.app.newep.ui.task.list

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.dortania.app.kotlin.framework.base.BaseListActivity
import com.dortania.app.kotlin.framework.widget.dialog.ItemPicker
import com.dortania.app.kotlin.framework.widget.dialog.OnPickerListener
import com.dortania.app.kotlin.framework.widget.dialog.Picker
import com.aldelin.cmm.app.newep.R
import com.aldelin.cmm.app.newep.databinding.EpActivityTaskListBinding
import com.aldelin.cmm.app.newep.databinding.ItemEpTasklistLayoutBinding
import com.aldelin.cmm.app.newep.logic.model.TaskItem
import com.aldelin.cmm.app.newep.ui.task.TaskViewModel
import com.aldelin.cmm.app.newep.ui.task.edit.TaskEditActivity
import com.aldelin.cmm.app.newep.util.getLabelBackgrounByType
import org.koin.androidx.viewmodel.ext.android.viewModel

class TaskListActivity : BaseListActivity<TaskViewModel, ItemEpTasklistLayoutBinding, TaskItem>() {

    /**
     * Assigned only in setTitle, so until that runs it stays 0.
     */
    var type = 0
    override val mVM: TaskViewModel by viewModel()

    override fun onBindView() = EpActivityTaskListBinding.inflate(layoutInflater)

    override fun setTitle():String {
        type = intent.getIntExtra("type",0)
        return if (type == 1)"走访任务" else "任务派发"
    }

    override fun initView() {
        super.initView()
        (mBind as EpActivityTaskListBinding).run {
            // The completion filter applies only when type is 1; for any other value, including
            // the default 0, the center label is removed from the layout.
            if (type != 1)tvScreenCenter.visibility = View.GONE
            tvScreenLeft.setOnClickListener { onClickLeft() }
            tvScreenCenter.setOnClickListener { onCLickCenter() }
            tvScreenRight.setOnClickListener { onClickRight() }
        }
    }

    private fun onClickLeft(){
        Picker().apply {
            listen = (object:OnPickerListener{
                override fun onChange(item: ItemPicker, pos: Int) {
                    (mBind as EpActivityTaskListBinding).tvScreenLeft.text = item.content
                    mVM.taskConfId = (item.id)
                    autoRefresh()
                }
            })
            // The fixed entry with id 100 comes first, followed by one entry per task type; if
            // mVM.taskTypes is null, only the fixed entry is offered.
            val lists = arrayListOf(ItemPicker("100","全部"))
            mVM.taskTypes?.forEach {
                // The numeric id is turned into a string because picker ids are strings, and the
                // picked id is stored as-is in mVM.taskConfId.
                lists.add(ItemPicker(it.id.toString(),it.confName))
            }

            setData(lists)
            show(supportFragmentManager)
        }
    }

    private fun onCLickCenter(){
        Picker().apply {
            listen = (object:OnPickerListener{
                override fun onChange(item: ItemPicker, pos: Int) {
                    (mBind as EpActivityTaskListBinding).tvScreenCenter.text = item.content
                    mVM.isFinish = (item.id)
                    autoRefresh()
                }
            })
            // Ids 0, 1 and 2 go straight into mVM.isFinish, while the header shows the picked
            // entry's content.
            setData(arrayListOf(ItemPicker("0","未完成"),
                ItemPicker("1","完成"),
                ItemPicker("2","全部"),))
            show(supportFragmentManager)
        }
    }

    @SuppressLint("SetTextI18n")
    fun onClickRight(){
        Picker().apply {
            listen = (object:OnPickerListener{
                override fun onChange(item: ItemPicker, pos: Int) {
                    (mBind as EpActivityTaskListBinding).tvScreenRight.text = item.content
                    mVM.visitDateUnit = (item.id)
                    autoRefresh()
                }
            })
            // Ids 5, 1, 2 and 3 go straight into mVM.visitDateUnit, so the first entry's id is 5
            // rather than 0.
            setData(arrayListOf(ItemPicker("5","全部"),
                ItemPicker("1","3日内"),
                ItemPicker("2","4-7日"),
                ItemPicker("3","8日以上"),))
            show(supportFragmentManager)
        }
    }

    companion object{
        /**
         * Leaving type at its default 0 opens the list without the completion filter.
         */
        fun startAction(context: Context,type:Int=0) {
            val int = Intent(context,TaskListActivity::class.java)
            int.putExtra("type",type)
            context.startActivity(int)
        }
    }

    /**
     * Only the page number is passed here; the filter choices are held in the view-model fields
     * that the pickers set.
     */
    override fun loadData() = mVM.loadListData(page)


    override fun onClickItem(item: TaskItem) {
        // Finished tasks open in "view" mode and all others in "edit" mode.
        TaskEditActivity.startAction(this,item.id,if (item.isFinish)"view" else "edit")
    }

    @SuppressLint("SetTextI18n")
    override fun onBinItem(mBind: ItemEpTasklistLayoutBinding, item: TaskItem) = mBind.run {
        // Both branches set the text and the colour, so a reused row never keeps the red overdue
        // styling from an earlier item.
        if (item.isOverdue){
            tvDate.run {
                text = item.endDate+"(已逾期)"
                setTextColor(ContextCompat.getColor(context,R.color.c_text_red))
            }
        }else{
            tvDate.run {
                text = item.endDate
                setTextColor(ContextCompat.getColor(context,R.color.c_999))
            }
        }
        tvType.text = item.taskConfName
        tvTitle.text = item.compName
        tvContent.text = item.handlingSituation

        // An empty or null handling note hides the line instead of leaving a blank gap.
        if (item.handlingSituation.isNullOrEmpty()){
            tvContent.visibility = View.GONE
        }else tvContent.visibility = View.VISIBLE

        tvLabel.setBackgroundResource(item.isCheck.getLabelBackgrounByType())
        tvLabel.text = when(item.isCheck){
            0 -> "不合格"
            1 -> "待确认"
            2 -> "已确认"
            else -> "未知"
        }

        // For 0 the conclusion is shown as text, for 1 both views are hidden, and for 2 the
        // conclusion is parsed as the star rating, e.g. "4" gives 4.0. INVISIBLE keeps the view's
        // space, GONE drops it. Other values change neither view.
        when(item.isCheck){
            0 -> {
                tvState.text = item.conclusion
                tvState.visibility = View.VISIBLE
                rbScore.visibility = View.INVISIBLE
            }
            1 ->{
                rbScore.visibility = View.GONE
                tvState.visibility = View.GONE
            }
            2 ->{
                rbScore.visibility = View.VISIBLE
                tvState.visibility = View.INVISIBLE
                rbScore.rating = item.conclusion.toFloat()
            }
        }

        // The to-finish marker shows only for unfinished tasks.
        tvToFinish.visibility = if (item.isFinish) View.GONE else View.VISIBLE
    }

    /**
     * The parent is passed for layout params, but the row is not attached to it here.
     */
    override fun onCreateHolder( parent: ViewGroup) = ItemEpTasklistLayoutBinding.inflate(
        LayoutInflater.from(parent.context),parent,false)

}
