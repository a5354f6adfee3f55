/*
 * Shows a bottom dialog with a list of ItemPicker rows that allows either one choice or several,
 * depending on isMore. Row taps in AdapterPicker go back to the dialog through an
 * OnPickerListener. The dialog updates the isSele flags and its own selection state, then redraws
 * the whole list. Confirm sends either the single chosen item or one merged ItemPicker, whose ids,
 * contents and params are joined with commas, to listen, and then closes the dialog.
 */
package com.dortania.app.kotlin.framework.widget.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dortania.app.kotlin.framework.R
import com.dortania.app.kotlin.framework.databinding.DialogPickerBinding
import com.dortania.app.kotlin.framework.databinding.ItemPickerLayoutBinding
import com.dortania.app.kotlin.framework.ktx.toast

/**
 * 选择器
 */
class Picker : DialogFragment() {
    /**
     * The adapter gets this same list instance, so items added by setData appear without building
     * a new adapter.
     */
    private var datas = arrayListOf<ItemPicker>()
    /**
     * Chooses multi-select (true) or single-select (false) for both row taps and confirm.
     */
    var isMore = false
    /**
     * Holds multi-select picks in the order they were tapped, and confirm joins them in this
     * order.
     */
    private val selectItems = arrayListOf<ItemPicker>()
    private var selectItem : ItemPicker? = null
    /**
     * Set only in single-select mode, so a merged multi-select result is reported with -1.
     */
    private var selectPosition = -1
    private var adapterPicker:AdapterPicker? = null
    private var mVM: PickerViewModel? = null
    private var mBind: DialogPickerBinding? = null
    var listen : OnPickerListener? = null
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,savedInstanceState: Bundle?): View? {
        //获取绑定的ViewModel
        mVM = ViewModelProvider(this).get(PickerViewModel::class.java)
        mBind = DialogPickerBinding.inflate(layoutInflater)
        val dialog = dialog
        // requestFeature only takes effect before the dialog gets its content view, which
        // DialogFragment sets from the view returned here.
        dialog?.window?.let {
            //设置动画
            it.setWindowAnimations(R.style.BottomDialog)
            //设置位置
            it.setGravity(Gravity.BOTTOM)
            //去标题
            it.requestFeature(Window.FEATURE_NO_TITLE)
        }
        // Must run after mBind is set, because initView does nothing when the binding is null.
        initView()
        return mBind?.root
    }

    private fun initView() {
        mBind?.let {
            it.tvCancel.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    this@Picker.dismiss()
                }
            })

            it.tvConfirm.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (isMore){
                        // With nothing selected this block is skipped and the toast below is shown.
                        selectItems.takeIf { it.isNotEmpty() }?.let {items->
                            val sbId = StringBuffer()
                            val sbContent = StringBuffer()
                            val sbParam = StringBuffer()
                            // Example: picks with ids "1","3", contents "A","C" and paramKtx "x",
                            // null give "1,3", "A,C" and "x,", because a null param adds an empty
                            // string.
                            items.forEach { item->
                                //拼接id
                                if (sbId.isNotEmpty()){
                                    sbId.append(",")
                                    sbId.append(item.id)
                                }else{
                                    sbId.append(item.id)
                                }
                                //拼接内容
                                if (sbContent.isNotEmpty()){
                                    sbContent.append(",")
                                    sbContent.append(item.content)
                                }else {
                                    sbContent.append(item.content)
                                }
                                //拼接参数
                                if (sbParam.isNotEmpty()){
                                    sbParam.append(",")
                                    sbParam.append(item.paramKtx ?: "")
                                }else {
                                    sbParam.append(item.paramKtx ?: "")
                                }
                            }

                            val itemPicker = ItemPicker(sbId.toString(), sbContent.toString(), paramKtx = sbParam.toString())
                            listen?.onChange(itemPicker,selectPosition)
                            this@Picker.dismiss()
                            // Returning here skips the toast below.
                            return
                        }
                    }else{
                        // Needs an earlier row tap in single mode, otherwise the toast below is
                        // shown.
                        selectItem?.let { item->
                            listen?.onChange(item,selectPosition)
                            this@Picker.dismiss()
                            return
                        }
                    }
                    toast("请选择")
                }
            })

            it.recycler.layoutManager = LinearLayoutManager(context)
            // In single mode this clears every flag and marks the tapped row. In multi mode it
            // toggles the row and keeps selectItems in step with the flag.
            adapterPicker = AdapterPicker(datas, object : OnPickerListener {
                override fun onChange(data: ItemPicker,position: Int) {
                   if (!isMore){
                       selectItem = data
                       selectPosition = position
                       datas.forEach {
                           it.isSele = false
                       }
                       data.isSele = true
                   }else{
                       data.isSele = !data.isSele
                       if (data.isSele){
                           selectItems.add(data)
                       }else{
                           selectItems.remove(data)
                       }
                   }
                    // A full refresh is needed because a single tap can change the colour of other
                    // rows too.
                    adapterPicker?.notifyDataSetChanged()
                }
            })
            it.recycler.adapter = adapterPicker
        }
    }

    /**
     * Appends rather than replaces, so calling it twice lists entries twice. If the adapter does
     * not exist yet, the shared list still appears once it is created.
     */
    fun setData(datas: ArrayList<ItemPicker>) {
        this.datas.addAll(datas)
        adapterPicker?.notifyDataSetChanged()
    }


    override fun onStart() {
        super.onStart()
        dialog?.apply {
            // Makes the dialog as wide as the screen and keeps its current height.
            window!!.setLayout(context.resources.displayMetrics.widthPixels, window!!.attributes.height)
        }
    }

    fun show(manager: FragmentManager) {
        // Uses the fixed tag "Picker" for the fragment transaction.
        show(manager,"Picker")
    }

    class AdapterPicker(var datas:ArrayList<ItemPicker>, l:OnPickerListener? = null):RecyclerView.Adapter<AdapterPicker.ViewHolder>() {
        var listener :OnPickerListener? = null
        init {
            this.listener = l
        }
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val binding: ItemPickerLayoutBinding =
                ItemPickerLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return ViewHolder(binding)
        }

        override fun getItemCount(): Int {
            return datas.size
        }

        /**
         * Binding draws the row and, only when a listener exists, sets a click handler that passes
         * the position captured at bind time.
         */
        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val data = datas[position]
            holder.bind(data)
            listener?.let {
                holder.itemView.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        val item = datas[position]
                        it.onChange(item,position)
                    }
                })
            }
        }

        class ViewHolder(var bindView: ItemPickerLayoutBinding) : RecyclerView.ViewHolder(bindView.root){
            fun bind(item: ItemPicker) {
                bindView.tvContent.text = item.content
                // Selected rows use c_main, the others c_333.
                bindView.tvContent.setTextColor(ContextCompat.getColor(bindView.tvContent.context,if(item.isSele) R.color.c_main else R.color.c_333))
            }

        }
    }

}
