/*
 * Lists collection records page by page and filters them by model, organisation and start collect
 * date. Each filter ends by writing a LiveData in RecordViewModel (modelSeq, seleOrg,
 * starCollectDate), and the observers set up in initView update the matching header label and call
 * autoRefresh. loadData passes the base class page to loadListData. Models arrive through a models
 * LiveData that opens SelectStateDialog, organisations come back from SelectOrgActivity through
 * onActivityResult, and dates come from a CardDatePickerDialog. Tapping a row opens GatherActivity
 * in view mode.
 */
package com.aldelin.cmm.app.newall.ui.record

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import com.dortania.app.kotlin.framework.base.BaseListActivity
import com.dortania.app.kotlin.framework.ktx.log
import com.dortania.app.kotlin.framework.ktx.toDateTime
import com.dortania.app.kotlin.framework.model.OrgModel
import com.dortania.app.kotlin.framework.ui.select.SelectOrgActivity
import com.loper7.date_time_picker.StringUtils
import com.loper7.date_time_picker.dialog.CardDatePickerDialog
import com.aldelin.cmm.app.newall.R
import com.aldelin.cmm.app.newall.databinding.AllActivityRecordBinding
import com.aldelin.cmm.app.newall.databinding.AllItemRecordLayoutBinding
import com.aldelin.cmm.app.newall.logic.model.Record
import com.aldelin.cmm.app.newall.ui.gather.GatherActivity
import com.aldelin.cmm.app.newall.widget.SelectStateDialog
import org.koin.androidx.viewmodel.ext.android.viewModel

class RecordActivity : BaseListActivity<RecordViewModel, AllItemRecordLayoutBinding, Record>() {
    override val mVM: RecordViewModel by viewModel()

    companion object {
        fun startAction(context: Context) {
            context.startActivity(Intent(context, RecordActivity::class.java))
        }
    }

    override fun setTitle(): String {
        return "采集记录";
    }

    override fun onBindView(): AllActivityRecordBinding {
        return AllActivityRecordBinding.inflate(layoutInflater);
    }

    override fun initData() {
        mVM.loadOrgById()
    }

    override fun loadData() {
        mVM.loadListData(page);
    }

    override fun onCreateHolder(parent: ViewGroup): AllItemRecordLayoutBinding {
        return AllItemRecordLayoutBinding.inflate(LayoutInflater.from(parent.context),parent,false);
    }

    /**
     * isCorrect picks the remark: 1 shows a red remark with the conclusion, 2 shows grey pending
     * text, and 3 hides the remark and shows the conclusion as a rating. Any other value hides
     * both.
     */
    override fun onBinItem(mBind: AllItemRecordLayoutBinding, item: Record) {
        mBind.tvDate.text = item.collectDate
        mBind.tvOrg.text = item.district
        mBind.tvAddress.text = item.addressInfo
        when(item.isCorrect){
            1->{
                //不合格
                mBind.tvRemark.text = "不合格：${item.conclusion}"
                mBind.tvRemark.setTextColor(ContextCompat.getColor(mBind.tvRemark.context,R.color.c_text_red));
                mBind.tvRemark.visibility = View.VISIBLE
                mBind.rb.visibility = View.GONE
            }
            2->{
                mBind.tvRemark.text = "待确定"
                mBind.tvRemark.setTextColor(ContextCompat.getColor(mBind.tvRemark.context,R.color.c_999));
                mBind.tvRemark.visibility = View.VISIBLE
                mBind.rb.visibility = View.GONE
            }
            3->{
                mBind.tvRemark.visibility = View.GONE
                mBind.rb.visibility = View.VISIBLE
                mBind.rb.rating = item.conclusion.toFloat()
            }
            else->{
                mBind.tvRemark.visibility = View.GONE
                mBind.rb.visibility = View.GONE
            }
        }
        // Joins model names with 、 and then appends the business count. For example, models A and
        // B with 3 scopes give A、B等合计<font color=#1492FF>3</font>条业务信息, and with no models the
        // text starts at 等.
        var sb = StringBuffer()
        item.models.forEach {
            if(sb.isNotEmpty()){
                sb.append("、")
            }
            sb.append(it.modelBigName)
        }
        sb.append("等合计<font color=#1492FF>${item.businessScope.size}</font>条业务信息")
        // Legacy HTML mode turns the font tag into a coloured span for the count.
        mBind.tvInfo.text = HtmlCompat.fromHtml(sb.toString(), HtmlCompat.FROM_HTML_MODE_LEGACY)
    }

    override fun initView() {
        super.initView()
       (mBind as AllActivityRecordBinding).run {
           tvScreenLeft.setOnClickListener {
               // Only requests the models; the dialog opens from the models observer below.
               mVM.loadModels()
           }
           tvScreenCenter.setOnClickListener {
               SelectOrgActivity.startAction(this@RecordActivity)
           }
           tvScreenRight.setOnClickListener {
               CardDatePickerDialog
                   .builder(this@RecordActivity)
                   .setTitle("时间选择")
                   .showBackNow(false)
                   .showFocusDateInfo(false)
                   .setOnChoose {
                       log(it.toString())
                       log(StringUtils.conversionTime(it))
                       tvScreenRight.text = it.toDateTime()
                       // Setting the LiveData fires the starCollectDate observer, which sets the
                       // label again and refreshes the list.
                       mVM.starCollectDate.value = it.toDateTime()
                   }
                   .build()
                   .show()
           }
       }
        mVM.run {
            // Every emission opens a new dialog. Picking a model sets the left label and modelSeq,
            // whose observer refreshes the list.
            models.observe(this@RecordActivity) {
                SelectStateDialog(it){ model ->
                    (mBind as AllActivityRecordBinding).tvScreenLeft.text = model.modelName
                    mVM.modelSeq.value = model.seq
                }.show(supportFragmentManager,"selectState")
            }
            modelSeq.observe(this@RecordActivity){
                autoRefresh()
            }
            seleOrg.observe(this@RecordActivity) {
                (mBind as AllActivityRecordBinding).tvScreenCenter.text = it.orgName
                autoRefresh()
            }
            starCollectDate.observe(this@RecordActivity) {
                (mBind as AllActivityRecordBinding).tvScreenRight.text = it
                autoRefresh()
            }
        }

    }

    override fun onClickItem(item: Record) {
        GatherActivity.startAction(this,item.id,"view")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Accepts only request code 6 with RESULT_OK and non-null data, so a cancelled
        // organisation pick leaves the filter unchanged.
        if(requestCode == 6 && resultCode == Activity.RESULT_OK && data != null){
            data.getParcelableExtra<OrgModel>("org")?.apply {
                // Fires the seleOrg observer, which shows orgName in the centre label and
                // refreshes the list.
                mVM.seleOrg.value = this
            }
        }
    }

}
