/*
 * Shows a form for adding one object: ilObject is filled from the view model's info LiveData,
 * checked with vertify() on save, and its data map is sent as a string to saveObject. When
 * saveSuccess emits, the emitted value is posted with a fixed label on the "checkObj" LiveDataBus
 * channel, which ObjectListActivity also writes a chosen item to, and the screen then closes. An
 * organisation returned through onActivityResult is handed to updateOrg.
 */
package com.aldelin.cmm.app.newep.ui.info.obj

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.dortania.app.kotlin.framework.base.BaseViewModelActivity
import com.dortania.app.kotlin.framework.ktx.defaultListener
import com.dortania.app.kotlin.framework.model.OrgModel
import com.dortania.app.kotlin.framework.utils.LiveDataBus
import com.dortania.app.kotlin.framework.utils.ObjData
import com.aldelin.cmm.app.newep.R
import com.aldelin.cmm.app.newep.databinding.EpActivityNewAddObjectBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

class NewAddObjectActivity : BaseViewModelActivity<EpActivityNewAddObjectBinding, ObjectViewModel>() {
    override val mVM: ObjectViewModel by viewModel()

    override fun onBindView(): EpActivityNewAddObjectBinding =
        EpActivityNewAddObjectBinding.inflate(layoutInflater)

    override fun setTitle(): String = "新增对象"


    override fun initView() {
        super.initView()
        mVM.info.observe(this) {
            mBind?.ilObject?.setData(it)
        }
        mVM.saveSuccess.observe(this) {
            // The saveSuccess value fills the second ObjData slot, where ObjectListActivity puts
            // the item id, and the first slot gets a fixed label in place of a company name.
            LiveDataBus.get().getData<ObjData>("checkObj").value = ObjData("新增页面的对象", it)
            finish()
        }
        mBind?.run {
            btnRight.text = getString(R.string.ep_save)
            ilObject.defaultListener(this@NewAddObjectActivity)
            btnLeft.setOnClickListener { finish() }
            btnRight.setOnClickListener {
                // If vertify() returns false, nothing is sent and the screen stays open.
                if (ilObject.vertify()) {
                    mVM.saveObject(ilObject.getDataMap().toString())
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 6: organisation picker result
        if (requestCode == 6 && resultCode == Activity.RESULT_OK) {
            data?.getParcelableExtra<OrgModel>("org")?.let {
                mVM.updateOrg(it)
            }
        }
    }

    companion object {
        fun startAction(context: Context) {
            context.startActivity(Intent(context, NewAddObjectActivity::class.java))
        }
    }
}
