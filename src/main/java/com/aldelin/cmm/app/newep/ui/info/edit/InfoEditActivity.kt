/*
 * Shows an info record either read-only or editable, depending on the "action" extra; "view"
 * disables the form, the attachments and the bottom bar. A non-zero "id" loads the saved record.
 * The view model's LiveData then feeds the form rows, the attachments and the review result.
 * Choosing an object opens ObjectListActivity, and the chosen object comes back on the LiveDataBus
 * key "checkObj". Choosing a special child row opens CheckActivity with its ModelParam; its result
 * returns through onActivityResult with request code 1, which updates the row and stores the
 * param. Saving copies the form into an InfoRequest and adds the uploaded attachments.
 */
package com.aldelin.cmm.app.newep.ui.info.edit

import android.content.Context
import android.content.Intent
import androidx.core.view.isVisible
import com.google.gson.Gson
import com.dortania.app.kotlin.framework.base.BaseViewModelActivity
import com.dortania.app.kotlin.framework.ktx.log
import com.dortania.app.kotlin.framework.ktx.switch
import com.dortania.app.kotlin.framework.utils.LiveDataBus
import com.dortania.app.kotlin.framework.utils.ObjData
import com.dortania.app.kotlin.framework.widget.input.InputChangeListener
import com.dortania.app.kotlin.framework.widget.input.InputClickListener
import com.dortania.app.kotlin.framework.widget.input.InputData
import com.dortania.app.kotlin.framework.widget.input.InputFetters
import com.dortania.app.kotlin.framework.widget.input.InputType
import com.aldelin.cmm.app.newep.databinding.EpActivityInfoEditBinding
import com.aldelin.cmm.app.newep.logic.model.InfoRequest
import com.aldelin.cmm.app.newep.logic.model.ModelParam
import com.aldelin.cmm.app.newep.ui.check.CheckActivity
import com.aldelin.cmm.app.newep.ui.info.list.InfoViewModel
import com.aldelin.cmm.app.newep.ui.info.obj.ObjectListActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

class InfoEditActivity : BaseViewModelActivity<EpActivityInfoEditBinding, InfoViewModel>()
, InputClickListener, InputChangeListener{

    override val mVM: InfoViewModel by viewModel()

    private var id :Long? = null

    private var selectData: InputData? = null

    override fun initView(){
        super.initView()

        if(intent.hasExtra("id")) {
            id = intent.getLongExtra("id", 0)
        }

        // A zero id means a new record, so nothing is queried.
        id?.let {
            if(it != 0L) {
                mVM.queryInfoDetail(it)
            }
        }

        mBind?.let {
            it.ilInfo.listener = this
            it.ilInfo.changeListener = this
            it.ilInfo.isEdit = mAction != "view"
            it.attach.setActivity(this)
            it.attach.isEditor = mAction != "view"
            it.llBottom.isVisible = mAction != "view"
            it.btnRight.setOnClickListener { _ ->
                if(it.ilInfo.vertify()) {
                    // Gson round-trips the key/value map into InfoRequest, so form keys must match
                    // InfoRequest field names. fileList is assigned afterwards, so it replaces
                    // anything the map put there.
                    val json = Gson().toJson(it.ilInfo.getDataMap())
                    val result = Gson().fromJson(json, InfoRequest::class.java)
                    result.fileList = it.attach.getUploadAttachs()
                    mVM.saveInfo(result)
                }
            }
        }

        mVM.info.observe(this){ list ->
            mBind?.ilInfo?.let {
                it.setData(list)
            }
        }

        mVM.attachData.observe(this){ list ->
            mBind?.attach?.let {
                it.setAttachData(list)
            }
        }

        mVM.infoResult.observe(this){ result ->
            mBind?.let {
                it.llReview.isVisible = true
                // isCheck 0 shows the conclusion as the reason text; 1 hides the reason row; 2
                // hides the label and shows the conclusion as stars, so conclusion must then parse
                // as a float, for example "4.5" gives 4.5. Any other value falls back to the last
                // label.
                it.tvReviewResult.text = when(result.isCheck) {
                    0 -> {
                        it.llBottom.isVisible = true
                        it.tvReason.isVisible = true
                        it.tvReason.text = result.conclusion
                        "不合格"
                    }
                    1 -> {
                        it.llBottom.isVisible = true
                        it.llReason.isVisible = false
                        "待确认"
                    }
                    2 -> {
                        it.tvReviewResult.isVisible = false
                        it.rbScore.isVisible = true
                        it.rbScore.rating = result.conclusion!!.toFloat()
                        "已合格"
                    }
                    else -> {
                        "未知"
                    }
                }

            }
        }

        // Writes the object chosen in ObjectListActivity into the row keyed "bussinessId",
        // changing both its value and its shown text.
        LiveDataBus.get().getData<ObjData>("checkObj").observe(this){
            mVM.updateItem("bussinessId", it.value, it.content)
        }

    }

    override fun initData() {
        super.initData()
        mVM.querySelfBuiltVisit()
    }

    override fun onBindView(): EpActivityInfoEditBinding {
        return EpActivityInfoEditBinding.inflate(layoutInflater)
    }

    override fun setTitle(): String {
        return "信息发现"
    }

    companion object{

        /**
         * Always puts "id", even when null. The action string goes out as the "action" extra, and
         * "view" makes the screen read-only.
         */
        fun startAction (context: Context, action:String, id:Long? = null){
            val intent = Intent(context, InfoEditActivity::class.java)
            intent.putExtra("id", id)
            intent.putExtra("action", action)
            context.startActivity(intent)
        }
    }

    override fun onClick(view: InputFetters) {
        view.switch(this) {
            view.value?.let {
                when(it.inputType) {
                    InputType.UNKNOWN -> {
                        // The first key must match exactly, while the second only has to contain
                        // "specialChild".
                        if(it.key == "bussinessId") {
                            ObjectListActivity.startAction(this)
                        }else if(it.key.contains("specialChild")) {
                            // Once a review result exists, any isCheck other than 2 forces the
                            // check screen into edit mode. Example: viewing with isCheck 0 still
                            // opens it as "edit". With no result loaded, the screen's own action
                            // is kept.
                            var action = mAction
                            // Anything but a passed check stays editable
                            mVM.infoResult.value?.let {
                                if(it.isCheck != 2) {
                                    action = "edit"
                                }
                            }
                            // The row value is parsed as the model id used to find the stored
                            // ModelParam, so it must be numeric.
                            CheckActivity.startAction(this,
                                it,
                                action, mVM.findModelParam(it.value.toInt()))
                        }
                    }
                    else -> {}
                }
            }
        }
    }

    override fun onChange(view: InputFetters) {
        view.value?.let {
            if(it.key == "msgType") {
                mVM.editInfoByMsgType(it.value)
            }else if(it.key == "special") {
                // Remembers the last row changed under the key "special".
                selectData = it
                mVM.editSpecialInfo(it)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A successful request code 1 carries a ModelParam under "data" and a string under
        // "other". The string goes into the row keyed exactly "specialChild", and the param is
        // stored. Every other result, including a cancelled request 1, goes to the attachment
        // widget.
        if(requestCode == 1 && resultCode == RESULT_OK) {
            data?.let {
                val param = data.getParcelableExtra<ModelParam>("data")
                log("onActivityResult ----------> $param")
                val value = data.getStringExtra("other")
                mVM.updateItem("specialChild", value!!, "已编辑")
                mVM.updateParam(param!!)
            }
        }else {
            mBind?.let {
                it.attach.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

}
