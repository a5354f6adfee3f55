/*
 * Shows a form of input items for one model, in the add, view or edit mode named by the "action"
 * extra, and returns the entered values to the caller. Starting data comes either from a saved
 * result passed as "datas", or, in add mode, from the view model loading the model's items. Each
 * change to the view model's item list is turned into input rows, which the form widget then
 * displays. The confirm button packs the form values and uploaded attachments into the returned
 * result.
 */
package com.aldelin.cmm.app.newall.ui.editor

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.lifecycle.Observer
import com.dortania.app.kotlin.framework.base.BaseViewModelActivity
import com.dortania.app.kotlin.framework.ktx.log
import com.dortania.app.kotlin.framework.ktx.switch
import com.dortania.app.kotlin.framework.widget.input.InputClickListener
import com.dortania.app.kotlin.framework.widget.input.InputData
import com.dortania.app.kotlin.framework.widget.input.InputFetters
import com.aldelin.cmm.app.newall.databinding.AllActivityEditorTypeBinding
import com.aldelin.cmm.app.newall.logic.model.ModelParams
import com.aldelin.cmm.app.newall.logic.model.ModelResult
import org.koin.androidx.viewmodel.ext.android.viewModel

class EditorTypeActivity :
    BaseViewModelActivity<AllActivityEditorTypeBinding, EditorViewModel>() {

    override val mVM: EditorViewModel by viewModel()

    override fun onBindView(): AllActivityEditorTypeBinding =
        AllActivityEditorTypeBinding.inflate(layoutInflater)

    /**
     * Field descriptor from the caller: its title becomes the screen title, its value is the model
     * id loaded in add mode, and its paramsKtx and id become the two ids of the returned result.
     */
    private var data: InputData? = null

    /**
     * Previously saved result; when present it pre-fills the view model and the attachment panel
     * before any loading starts.
     */
    private var itemResult: ModelResult? = null

    override fun initView() {
        mAction = intent.getStringExtra("action")
        if (intent.hasExtra("data")) {
            data = intent.getParcelableExtra("data")
        }
        if (intent.hasExtra("datas")) {
            itemResult = intent.getParcelableExtra("datas")
        }
        itemResult?.apply {
            modelItemsParams?.apply {
                // Set before loadData is called below, so the items loaded there are merged with
                // these saved values.
                mVM.modelParams = this
                fileList?.let {
                    mBind?.attach?.setAttachData(it)
                }
            }
            itemList?.apply {
                // This list reaches the dataModels observer once that observer is registered
                // below, and the observer builds the rows from it.
                mVM.dataModels.value = itemsParamsList
                fileList?.let {
                    mBind?.attach?.setAttachData(it)
                }
            }
        }
        data?.let {
            setTitle(it.title)
            if (mAction == "add") {
                // The value is parsed as the model id; for example, "12" loads the items of model
                // 12 asynchronously.
                mVM.loadData(it.value.toInt())
            }
        }

        mVM.dataInfo.observe(this, Observer { inputData ->
            mBind?.apply {
                ilEditor.listener = object : InputClickListener {
                    override fun onClick(view: InputFetters) {
                        // Each row click is passed to switch with the current action, so how a row
                        // behaves depends on the mode.
                        view.switch(this@EditorTypeActivity, mAction)
                    }
                }
                ilEditor.setData(inputData)
            }
        })
        // The initial empty list also arrives here, and switchData adds nothing for it; only a
        // filled list produces rows.
        mVM.dataModels.observe(this, Observer {
            "LiveData 传递的数据 -----------> 333 $it".log()
            mVM.switchData(mAction)
        })
        mBind?.apply {
            if (mAction == "view") {
                llBottom.visibility = View.GONE
                attach.setEditor(false)
            }
            // Editing is allowed for every action other than "view", including a missing action.
            ilEditor.isEdit = mAction != "view"
            attach.setCompatActivity(this@EditorTypeActivity)
            btnRight.setOnClickListener {
                // A result is returned only if the form passes vertify and both data and its
                // paramsKtx are non-null; otherwise the screen stays open.
                if (ilEditor.vertify()) {
                    data?.apply {
                        paramsKtx?.let {
                            setResult(
                                Activity.RESULT_OK,
                                Intent().putExtra(
                                    "data",
                                    ModelResult(
                                        it.toInt(), id.toInt(),
                                        ModelParams(ilEditor.getDataModels(), attach.uploadAttachs)
                                    )
                                )
                            )
                            finish()
                        }
                    }
                }
            }
            btnLeft.setOnClickListener {
                finish()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        mBind?.apply {
            // Forwarded so that the attachment panel receives the results of pickers it opened
            // through this activity.
            attach.onActivityResult(requestCode, resultCode, data)
        }
    }

    companion object {

        /**
         * Callers receive the result with request code 2; the action defaults to "add".
         */
        fun startAction(
            activity: Activity,
            action: String = "add",
            data: InputData? = null,
            itemResult: ModelResult? = null
        ) {
            val intent = Intent(activity, EditorTypeActivity::class.java)
            intent.putExtra("action", action)
            data?.apply { intent.putExtra("data", this) }
            itemResult?.apply { intent.putExtra("datas", this) }
            activity.startActivityForResult(intent, 2)
        }
    }
}
