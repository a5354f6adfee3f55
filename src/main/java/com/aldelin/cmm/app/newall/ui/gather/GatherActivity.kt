/*
 * Shows a form of input rows for one gather record, lets the user add rows, edit each row in
 * another screen and submit the whole form. Startup reads "id" and "action" from the intent, then
 * either asks GatherViewModel for an existing record's detail ("view") or loads org data. Each
 * infoDatas emission refills the ilGather list, and results from launched screens go back to the
 * view model through addInfo, updateInfo or updateOrg. The "action" string is shared state: it
 * hides controls, picks the startup path and is passed on to row clicks and the editor screen.
 */
package com.aldelin.cmm.app.newall.ui.gather

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.lifecycle.Observer
import com.dortania.app.kotlin.framework.base.BaseViewModelActivity
import com.dortania.app.kotlin.framework.ktx.switch
import com.dortania.app.kotlin.framework.model.OrgModel
import com.dortania.app.kotlin.framework.widget.input.InputChangeListener
import com.dortania.app.kotlin.framework.widget.input.InputClickListener
import com.dortania.app.kotlin.framework.widget.input.InputData
import com.dortania.app.kotlin.framework.widget.input.InputFetters
import com.dortania.app.kotlin.framework.widget.input.InputType
import com.aldelin.cmm.app.newall.databinding.AllActivityGatherBinding
import com.aldelin.cmm.app.newall.logic.model.ConfigModel
import com.aldelin.cmm.app.newall.logic.model.ModelResult
import com.aldelin.cmm.app.newall.ui.business.BusinessSelectActivity
import com.aldelin.cmm.app.newall.ui.editor.EditorTypeActivity
import com.aldelin.lib.router.TQRouter
import org.koin.androidx.viewmodel.ext.android.viewModel

class GatherActivity :
    BaseViewModelActivity<AllActivityGatherBinding, GatherViewModel>(),
    InputChangeListener,
    InputClickListener {

    override val mVM: GatherViewModel by viewModel()

    /**
     * Stays 0 unless the intent carries "id"; startAction always puts one.
     */
    var id = 0L
    /**
     * Mode string; "view" hides the add and submit controls and loads an existing record's detail
     * instead of org data.
     */
    var action = "add"


    override fun setTitle(): String = "全科采集"

    override fun onBindView(): AllActivityGatherBinding = AllActivityGatherBinding.inflate(
        layoutInflater
    )

    override fun initView() {

        // The intent must carry "action" or this throws; startAction always supplies it.
        action = intent.getStringExtra("action")!!

        // Listeners are set again on every emission, and a null list is skipped without touching
        // the form.
        mVM.infoDatas.observe(this, Observer {
            mBind?.ilGather?.run {
                listener = this@GatherActivity
                changeListener = this@GatherActivity
                setData(it ?: return@Observer)
            }
        })

        // Only a true value closes the screen.
        mVM.saveFinish.observe(this, Observer {
            if (it) {
                finish()
            }
        })

        mBind?.run {
            if (action == "view") {
                tvAdd.visibility = View.GONE
                btnSubmit.visibility = View.GONE
            }

            tvAdd.setOnClickListener {
                BusinessSelectActivity.startAction(this@GatherActivity)
            }

            btnSubmit.setOnClickListener {
                // Saving happens only when every row passes vertify, and the form's key/value map
                // is what gets sent.
                if (ilGather.vertify()) {
                    mVM.saveInfo(map = ilGather.getDataMap())
                }
            }

        }

    }

    override fun initData() {
        super.initData()
        if (intent.hasExtra("id")) {
            id = intent.getLongExtra("id", 0L)
        }
        if (intent.hasExtra("action")) {
            action = intent.getStringExtra("action")!!
        }

        // View mode fetches the record by id; any other mode loads org data for a new entry.
        if (action == "view") {
            mVM.queryDetail(id)
        } else {
            mVM.loadOrgModel()
        }

    }

    /**
     * 人员类型
     */
    fun openPerson(inputData: InputData) {
        // Opens the routed population page for a result under request code 292.
        startActivityForResult(TQRouter.getIntentOfUri("h5/actualPop?from=pages/population/list", this), 292)
    }

    override fun onChange(view: InputFetters) {

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when {
            // Each returned ConfigModel becomes one "editor" row. For example, parentName "A" and
            // modelName "B" give the title "A-B". The value holds the model id as a string, and
            // paramsKtx holds bigId.
            requestCode == 1 && resultCode == Activity.RESULT_OK -> {
                data?.getParcelableArrayListExtra<ConfigModel>("data")?.run {
                    forEach {
                        mVM.addInfo(
                            InputData(
                                id = it.id.toLong(),
                                title = it.parentName + "-" + it.modelName,
                                key = "editor",
                                value = it.id.toString(),
                                content = "去完成",
                                inputType = InputType.UNKNOWN,
                                maxLength = 250,
                                paramsKtx = it.bigId.toString()
                            )
                        )
                    }
                }

            }


            requestCode == 2 && resultCode == Activity.RESULT_OK -> {
                data?.let {
                    // A successful result must include a ModelResult under "data", or the `!!`
                    // throws.
                    mVM.updateInfo(it.getParcelableExtra<ModelResult>("data")!!)
                }
            }

            requestCode == 6 && resultCode == Activity.RESULT_OK -> {
                data?.getParcelableExtra<OrgModel>("org")?.let {
                    mVM.updateOrg(it)
                }
            }

        }
    }

    /**
     * The click is handled through switch with the current mode. Only UNKNOWN rows react. A title
     * containing "社区" opens the population picker. Other rows parse their value back into the
     * model id and open the editor with that model's saved results. A row with a null title throws
     * here.
     */
    override fun onClick(view: InputFetters) {
        view.switch(this, action) {
            view.value?.let { inputData ->
                when (inputData.inputType) {
                    InputType.UNKNOWN -> {
                        if (inputData.title?.contains("社区")!!) {
                            openPerson(inputData)
                        } else {
                            val datas = mVM.queryItemResult(modelId = inputData.value.toInt())
                            EditorTypeActivity.startAction(
                                this@GatherActivity,
                                action,
                                inputData, datas)
                        }
                    }

                    else -> {
                    }
                }
            }
        }
    }

    companion object {
        /**
         * With the default arguments (id 0, action "add"), this opens a blank form for a new
         * entry.
         */
        fun startAction(
            context: Context,
            id: Long = 0L,
            action: String = "add"
        ) {
            val intent = Intent(context, GatherActivity::class.java)
            intent.putExtra("id", id)
            intent.putExtra("action", action)
            context.startActivity(intent)
        }
    }

}
