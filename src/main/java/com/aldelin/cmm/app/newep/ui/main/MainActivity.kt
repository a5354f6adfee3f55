/*
 * Home screen that shows this month's work summary and opens the other screens. initData asks
 * MainViewModel for the summary and observes resultLiveData, formatting its counts into three text
 * views. onRestart repeats the query so the figures refresh when the user comes back. Six views
 * each open another screen; tvDispatch and clDispatch both open the task list, and only clDispatch
 * passes 1.
 */
package com.aldelin.cmm.app.newep.ui.main

import androidx.lifecycle.Observer
import com.dortania.app.kotlin.framework.base.BaseViewModelActivity
import com.aldelin.cmm.app.newep.databinding.ActivityEpMainBinding
import com.aldelin.cmm.app.newep.ui.info.edit.InfoEditActivity
import com.aldelin.cmm.app.newep.ui.info.list.InfoListActivity
import com.aldelin.cmm.app.newep.ui.task.list.TaskListActivity
import com.aldelin.cmm.app.newep.ui.visit.fixed.VisitFixedActivity
import com.aldelin.cmm.app.newep.ui.visit.list.VisitListActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

class MainActivity : BaseViewModelActivity<ActivityEpMainBinding, MainViewModel>() {

    override val mVM: MainViewModel by viewModel()

    override fun onBindView() = ActivityEpMainBinding.inflate(layoutInflater)

    override fun setTitle() = "环保网格"

    override fun initData() {
        // Calling the query before observing is fine because LiveData hands the latest value to a
        // new observer.
        mVM.queryResult()

        // The observer is tied to this activity's lifecycle, and because mBind is nullable, each
        // text write is skipped when no binding exists.
        mVM.resultLiveData.observe(this, Observer {
            // For example, counts 10, 6, 3 and 1 read 共10次（已确认6不合格3待确认1）.
            mBind?.tvVisitValue?.text = "共${it.visitTotalNum}次（已确认${it.visitQualiNum}不合格${it.visitNotQualiNum}待确认${it.confirmedNum}）"
            mBind?.tvFindValue?.text = "${it.visitInforNum}次"
            // taskFinishRate is shown exactly as delivered, followed by %; no rounding happens
            // here.
            mBind?.tvDispatchValue?.text = "已完成${it.taskFinishNum}个任务(${it.taskFinishRate}%)"
        })

        mBind?.tvVisit?.setOnClickListener {
            VisitFixedActivity.startAction(this)
        }

        mBind?.tvFind?.setOnClickListener {
            InfoEditActivity.startAction(this, "add")
        }

        mBind?.tvDispatch?.setOnClickListener {
            TaskListActivity.startAction(this)
        }

        mBind?.clVisit?.setOnClickListener {
            VisitListActivity.startAction(this)
        }

        mBind?.clFind?.setOnClickListener {
            InfoListActivity.startAction(this)
        }

        mBind?.clDispatch?.setOnClickListener {
            TaskListActivity.startAction(this, 1)
        }
    }

    override fun onRestart() {
        super.onRestart()
        // Runs again on returning from a started screen, so work done there shows in the summary.
        mVM.queryResult()
    }

}
