/*
 * Lists ObjectItem rows so the user can pick one, filtering by the text last typed into etSearch.
 * loadData passes the base class's page and keyWork to loadListData, and the Find button and
 * onRestart both call autoRefresh. Tapping a row makes it the single highlighted selection. The
 * right button posts that row's company name and id as ObjData on the "checkObj" LiveDataBus
 * channel and closes the list. Adding an object opens NewAddObjectActivity and closes this list
 * instead.
 */
package com.aldelin.cmm.app.newep.ui.info.obj

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.dortania.app.kotlin.framework.base.BaseListActivity
import com.dortania.app.kotlin.framework.ktx.onChange
import com.dortania.app.kotlin.framework.ktx.toast
import com.dortania.app.kotlin.framework.utils.LiveDataBus
import com.dortania.app.kotlin.framework.utils.ObjData
import com.aldelin.cmm.app.newep.R
import com.aldelin.cmm.app.newep.databinding.EpActivityObjectListBinding
import com.aldelin.cmm.app.newep.databinding.ItemEpObjectlistLayoutBinding
import com.aldelin.cmm.app.newep.logic.model.ObjectItem
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 描述：对象列表
 *
 */
class ObjectListActivity :
    BaseListActivity<ObjectViewModel, ItemEpObjectlistLayoutBinding, ObjectItem>() {
    override val mVM: ObjectViewModel by viewModel()

    /**
     * Updated on every text change but only read when loadData runs, so typing alone does not
     * filter; it stays null until the user types.
     */
    private var keyWork: String? = null
    /**
     * Set by each row tap and null until then, in which case the confirm button only shows a
     * toast.
     */
    private var selectItem: ObjectItem? = null

    override fun onBindView(): EpActivityObjectListBinding =
        EpActivityObjectListBinding.inflate(layoutInflater)

    override fun initView() {
        super.initView()
        (mBind as EpActivityObjectListBinding).run {
            etSearch.onChange {
                keyWork = it
            }
            tvAddObject.setOnClickListener {
                NewAddObjectActivity.startAction(this@ObjectListActivity)
                // Closing here leaves the new-object screen, not this list, to post on the
                // "checkObj" channel.
                finish()
            }
            tvFind.setOnClickListener { autoRefresh() }
            ivClear.setOnClickListener { etSearch.setText(null) }
            btnLeft.setOnClickListener { finish() }
            btnRight.setOnClickListener {
                if (null != selectItem) {
                    LiveDataBus.get().getData<ObjData>("checkObj")
                        .value = ObjData(selectItem!!.companyName, selectItem!!.id)
                    finish()
                } else {
                    toast("请选择检查对象")
                }
            }
        }
    }

    override fun setTitle(): String = "选择检查对象"

    override fun loadData() {
        mVM.loadListData(page, keyWork)
    }

    override fun onRestart() {
        super.onRestart()
        autoRefresh()
    }

    override fun onClickItem(item: ObjectItem) {
        selectItem = item
        // Tapping an already selected row changes nothing; otherwise every flag is cleared before
        // this one is set, so with A selected, tapping B leaves only B marked and rebinds every
        // row.
        if (!item.isSele) {
            datas.forEach {
                it.isSele = false
            }
            item.isSele = true
            adapter.notifyDataSetChanged()
        }
    }

    override fun onBinItem(bind: ItemEpObjectlistLayoutBinding, item: ObjectItem) {
        // Both branches set colour and visibility, so a row view bound again never keeps the look
        // of an earlier item.
        if (item.isSele) {
            bind.tvTitle.setTextColor(
                ContextCompat.getColor(
                    bind.root.context,
                    R.color.c_main
                )
            )
            bind.ivSele.visibility = View.VISIBLE
        } else {
            bind.tvTitle.setTextColor(
                ContextCompat.getColor(
                    bind.root.context, R.color.c_333
                )
            )
            bind.ivSele.visibility = View.GONE
        }
        bind.tvTitle.text = item.companyName
        bind.tvAddress.text = item.fullAddress
        bind.tvUserAndPhone.text =
            String.format(
                bind.root.context.getString(R.string.ep_str_two),
                item.leaderName,
                item.leaderPhone
            )
    }

    override fun onCreateHolder(parent: ViewGroup): ItemEpObjectlistLayoutBinding {
        return ItemEpObjectlistLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    }

    companion object {
        fun startAction(context: Context) {
            context.startActivity(
                Intent(
                    context,
                    ObjectListActivity::class.java
                )
            )
        }
    }
}
