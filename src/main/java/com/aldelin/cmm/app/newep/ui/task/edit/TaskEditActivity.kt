/*
 * Shows one task's details in an editable input list and saves them back through the shared
 * TaskViewModel. The task id arrives as an intent extra and drives the detail load. Observers on
 * the model's info and taskResult fill the inputs and the review panel. Clicks on list items open
 * an object picker or a check screen. The check screen's result comes back through
 * onActivityResult and is written into the model.
 */
package com.aldelin.cmm.app.newep.ui.task.edit

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.lifecycle.Observer
import com.google.gson.Gson
import com.dortania.app.kotlin.framework.base.BaseViewModelActivity
import com.dortania.app.kotlin.framework.ktx.switch
import com.dortania.app.kotlin.framework.widget.input.InputChangeListener
import com.dortania.app.kotlin.framework.widget.input.InputClickListener
import com.dortania.app.kotlin.framework.widget.input.InputFetters
import com.dortania.app.kotlin.framework.widget.input.InputType
import com.aldelin.cmm.app.newep.databinding.EpActivityTaskEditBinding
import com.aldelin.cmm.app.newep.logic.model.ModelParam
import com.aldelin.cmm.app.newep.logic.model.TaskResult
import com.aldelin.cmm.app.newep.ui.check.CheckActivity
import com.aldelin.cmm.app.newep.ui.info.obj.ObjectListActivity
import com.aldelin.cmm.app.newep.ui.task.TaskViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class TaskEditActivity : BaseViewModelActivity<EpActivityTaskEditBinding, TaskViewModel>(),
    InputClickListener, InputChangeListener {

    override val mVM: TaskViewModel by viewModel()

    override fun onBindView(): EpActivityTaskEditBinding {
        return EpActivityTaskEditBinding.inflate(layoutInflater)
    }

    /**
     * Stays null until initView reads the extra. A launch without "id" gives -1 rather than null,
     * so the null guards below only fire if initView has not run.
     */
    private var id: Long? = null
    override fun initView() {
        id = intent.getLongExtra("id", -1)

        mVM.info.observe(this, Observer {
            mBind?.ilTask?.setData(it)
        })

        // Shows the review state: 0 failed, 1 pending, 2 passed with score
        mVM.taskResult.observe(this, Observer {
            mBind?.apply {
                llReview.visibility = View.VISIBLE
                tvReviewResult.text = when(it.isCheck){
                    0 -> {
                        llBottom.visibility = View.VISIBLE
                        tvReason.visibility = View.VISIBLE
                        tvReason.text = it.conclusion
                        "不合格"
                    }
                    1 -> {
                        llBottom.visibility = View.VISIBLE
                        llReason.visibility = View.GONE
                        "待确认"
                    }
                    2 -> {
                        tvReviewResult.visibility = View.GONE
                        rbScore.visibility = View.VISIBLE
                        rbScore.rating = it.conclusion.toFloat()
                        "已合格"
                    }
                    else -> "未知"
                }
            }
        })

        mBind?.apply {
            mBind?.ilTask?.apply {
                listener = this@TaskEditActivity
                changeListener = this@TaskEditActivity
                // Any action other than "view" makes the inputs editable.
                isEdit = mAction != "view"
            }

            if (mAction == "view") {
                llReview.visibility = View.VISIBLE
            }

            btnRight.setOnClickListener {
                // Only validated input is saved. The field map goes through a Gson JSON round
                // trip, so map keys must match TaskResult's field names. Keys that match nothing
                // are ignored.
                if (ilTask.vertify()) {
                    val json = Gson().toJson(ilTask.getDataMap())
                    val taskResult = Gson().fromJson(json, TaskResult::class.java)
                    id?.let {
                        taskResult.id = it
                    }?:throw NullPointerException()
                    mVM.saveTaskInfo(taskResult)
                }
            }
        }
    }

    override fun initData() {
        super.initData()
        //拉取相关Info
        mVM.loadTaskDetail(id?:throw NullPointerException())
        // Skipped in view mode, where nothing can be picked.
        if (mAction != "view") {
            // the check objects' kinds, to pick from while the task is worked
            mVM.queryvisitRegularly()
        }
    }

    override fun onClick(view: InputFetters) {
        view.switch(this) {
            view.value?.apply {
                when (this.inputType) {
                    InputType.UNKNOWN -> {
                        when (this.key) {
                            "bussinessId" -> {
                                ObjectListActivity.startAction(this@TaskEditActivity)
                            }
                            else -> {
                                // Keys containing "childs" carry a numeric value that picks the
                                // ModelParam. A non-numeric value makes toInt throw.
                                if (this.key.contains("childs")) {
                                    // Edit mode is forced whenever a loaded result is not passed.
                                    // Example: isCheck 0 with mAction "view" gives "edit". A
                                    // passed result, or no result loaded yet, keeps mAction.
                                    val action = if (mVM.taskResult.value?.let { it.isCheck != 2 } == true) "edit" else mAction
                                    CheckActivity.startAction(
                                        this@TaskEditActivity,
                                        this,
                                        action,
                                        mVM.findModelParam(this.value.toInt())
                                    )
                                }
                            }
                        }
                    }
                    else -> {
                    }
                }
            }
        }
    }

    override fun onChange(view: InputFetters) {
        // Only "objectNature" changes reach the view model. Other keys are ignored.
        view.value?.let {
            if (it.key == "objectNature") {
                mVM.editobjectNatureInfo(it)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Only request code 1 is handled, and only on RESULT_OK with non-null data. The item's
            // title and other text are marked as edited first, and then the returned ModelParam
            // replaces the stored one.
            1 -> {
                if (resultCode == Activity.RESULT_OK) {
                    data?.run {
                        val param = getParcelableExtra<ModelParam>("data")
                        val title = getStringExtra("title")
                        val other = getStringExtra("other")
                        mVM.updateItem(title, other, "已编辑")//更新当前template
                        mVM.updateParam(param)
                    }
                }
            }
            else -> {

            }
        }
    }

    override fun setTitle(): String {
        return "任务详情"
    }

    companion object {
        /**
         * The "id" extra written here is the one initView reads.
         */
        fun startAction(context: Context, id: Long, action: String) {
            val intent = Intent(context, TaskEditActivity::class.java)
            intent.putExtra("id", id)
            intent.putExtra("action", action)
            context.startActivity(intent)
        }
    }
}
