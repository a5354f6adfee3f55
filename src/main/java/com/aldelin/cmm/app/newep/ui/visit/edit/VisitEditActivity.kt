/*
 * Runs a screen that creates, edits or shows one visit for a single object, using the input list
 * `ilVisit` as the form. `initView` reads the extras that `startAction` writes, wires the form and
 * observes two LiveData values from the view model: `info` fills the form and `visitRequest` shows
 * the review state. `initData` then loads either the stored visit or a blank template, depending
 * on `mAction`. Form clicks open other screens, and the check screen's result comes back through
 * `onActivityResult` into the view model.
 */
package com.aldelin.cmm.app.newep.ui.visit.edit

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import com.google.gson.Gson
import com.dortania.app.kotlin.framework.base.BaseViewModelActivity
import com.dortania.app.kotlin.framework.ktx.log
import com.dortania.app.kotlin.framework.ktx.switch
import com.dortania.app.kotlin.framework.widget.input.InputChangeListener
import com.dortania.app.kotlin.framework.widget.input.InputClickListener
import com.dortania.app.kotlin.framework.widget.input.InputFetters
import com.dortania.app.kotlin.framework.widget.input.InputType
import com.aldelin.cmm.app.newep.databinding.EpActivityVisitEditBinding
import com.aldelin.cmm.app.newep.logic.model.ModelParam
import com.aldelin.cmm.app.newep.logic.model.VisitRequest
import com.aldelin.cmm.app.newep.ui.check.CheckActivity
import com.aldelin.cmm.app.newep.ui.info.obj.ObjectListActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

class VisitEditActivity : BaseViewModelActivity<EpActivityVisitEditBinding, VisitEditViewModel>(), InputClickListener,
    InputChangeListener {
    /*
    基本信息
     */
    var id: Long? = null

    var name: String? = null

    var isPeriod: Int? = null

    override val mVM: VisitEditViewModel by viewModel()

    override fun onBindView(): EpActivityVisitEditBinding {
        return EpActivityVisitEditBinding.inflate(layoutInflater)
    }

    override fun initView() {
        intent.apply {
            // Defaults to -1 when the extra is missing, so `id` is never null here. A missing
            // `name` extra makes the `name!!` below throw.
            id = getLongExtra("id", -1)
            name = getStringExtra("name")
            isPeriod = getIntExtra("other", 0)
        }
        mBind?.apply {
            // `isPeriod` 0, the default, picks the first title, and any other value picks the
            // second.
            setTitle(if (isPeriod == 0) "定期走访" else "自建走访")
            ilVisit.listener = this@VisitEditActivity
            ilVisit.changeListener = this@VisitEditActivity
            // In "view" mode the form is read-only and the bottom bar is hidden. The
            // `visitRequest` observer can show the bar again when `isCheck` is 0 or 1.
            ilVisit.isEdit = mAction != "view"
            llBottom.visibility = if (mAction == "view") View.GONE else View.VISIBLE
            mVM.setObjInfo(id!!, name!!)
            btnRight.setOnClickListener {
                if (ilVisit.vertify()) {
                    // Round-trips the form's key/value map through JSON to build a `VisitRequest`,
                    // so map keys must match its field names. Gson drops keys that match no field.
                    val visitInfo = Gson().toJson(ilVisit.getDataMap())
                    val param = Gson().fromJson(visitInfo, VisitRequest::class.java)
                    // Set after parsing so the screen's flag is sent whatever the map held.
                    param.isPeriod = isPeriod!!.toString()
                    mVM.saveVisit(param)
                }
            }
        }

        mVM.info.observe(this) {
            mBind?.ilVisit?.setData(it)
        }

        mVM.visitRequest.observe(this) {
            mBind?.apply {
                llReview.visibility = View.VISIBLE
                // `isCheck` 0 shows the `conclusion` as the reason and 1 hides the reason block. 2
                // hides the result text and shows `conclusion` as a star rating, so it must hold a
                // number, e.g. "4.5" gives 4.5f.
                tvReviewResult.text = when (it.isCheck) {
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
                        rbScore.rating = it.conclusion?.toFloat()!!
                        "已合格"
                    }
                    else -> "未知"
                }
            }
        }
    }

    override fun initData() {
        super.initData()
        // "view" loads the saved visit by `id`. Any other action loads the regular-visit template.
        if (mAction == "view")
            mVM.queryVisitDetail(id!!)
        else
            mVM.queryvisitRegularly()
    }

    override fun onClick(view: InputFetters) {
        view.switch(this) {
            view.value?.apply {
                when (inputType) {
                    InputType.UNKNOWN -> {
                        // The "bussinessId" item opens the object list. Items whose key contains
                        // "childs" open the check screen.
                        if (key == "bussinessId") {
                            ObjectListActivity.startAction(this@VisitEditActivity)
                        } else if (key.contains("childs")) {
                            var action = mAction
                            // Uses "edit" whenever a loaded visit is not yet passed (`isCheck` !=
                            // 2). With no visit loaded, `mAction` is kept.
                            mVM.visitRequest.value?.let {
                                if (it.isCheck != 2) action = "edit"
                            }
                            // The item's value must parse as an Int, since it selects the
                            // `ModelParam` passed along.
                            CheckActivity.startAction(
                                this@VisitEditActivity,
                                this,
                                action,
                                mVM.findModelParam(this.value.toInt())
                            )
                        }
                    }
                    else -> {
                    }
                }
            }
        }

    }

    override fun onChange(view: InputFetters) {
        view.value?.let {
            when (it.key) {
                "visitType" -> {

                }
                "objectTypes" -> {
                    "============> $it".log()
                    // Only "objectTypes" changes reach the view model. "visitType" changes are
                    // ignored.
                    mVM.editobjectTypesInfo(it)
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Handles only request code 1 with `RESULT_OK` and data. "title" names the item to mark as
        // edited, and "other" is its new value.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                val param = data.getParcelableExtra<ModelParam>("data")
                val key = data.getStringExtra("title")!!
                val value = data.getStringExtra("other")!!
                mVM.updateItem(key, value, "已编辑")
                mVM.updateParam(param!!)
            }
        }
    }

    companion object {
        /**
         * `isPeriod` travels under the "other" key that `initView` reads, and `action` travels
         * under "action".
         */
        fun startAction(context: Context, action: String, id: Long, name: String, isPeriod: Int = 0) {
            val intent = Intent(context, VisitEditActivity::class.java)
            intent.apply {
                putExtra("id", id)
                putExtra("name", name)
                putExtra("action", action)
                putExtra("other", isPeriod)
            }
            context.startActivity(intent)
        }
    }
}
