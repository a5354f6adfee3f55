/*
 * A two-choice radio input that keeps its selection in a shared InputData as the string "1" for
 * the left option or "0" for the right. The data constructor stores data and listener, then
 * initView sizes three icons, inflates the binding and wires both clicks. updateUi then repaints
 * the title, icons and visibility from data. The InputFetters setters write into data and repaint,
 * and vertify checks that a required choice was made.
 */
package com.dortania.app.kotlin.framework.widget.input

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.dortania.app.kotlin.framework.R
import com.dortania.app.kotlin.framework.databinding.MvvmWidgetRadioViewBinding
import com.dortania.app.kotlin.framework.ktx.toast

class RadioView: ConstraintLayout, InputFetters {
    var data: InputData? = null
    var listener: InputClickListener? = null
    var mBind: MvvmWidgetRadioViewBinding? = null
    var drawableActive : Drawable? = null
    var drawableNorm : Drawable? = null
    var drawableEnable : Drawable? = null

    @JvmOverloads
    constructor(context: Context, attributeSet: AttributeSet? = null, defStyleAttr:Int = 0) : super(context, attributeSet, defStyleAttr)

    /**
     * data must be set before initView, because initView reads label and bigLine from it. The XML
     * constructor never calls initView, so mBind stays null there and updateUi draws nothing.
     */
    constructor(context: Context, data: InputData, listener: InputClickListener? = null) : this(context, null, 0) {
        this.data = data
        this.listener = listener
        initView()
        onRefresh()
    }

    fun initView(){
        drawableActive = resources.getDrawable(R.mipmap.ic_mvvm_radio_active)
        drawableNorm = resources.getDrawable(R.mipmap.ic_mvvm_radio_norm)
        drawableEnable = resources.getDrawable(R.mipmap.ic_mvvm_radio_enable)
        // setCompoundDrawables draws using each drawable's existing bounds, so without these calls
        // the icons would have zero size.
        drawableActive?.setBounds(0, 0, drawableActive!!.minimumWidth, drawableActive!!.minimumHeight)
        drawableNorm?.setBounds(0, 0, drawableNorm!!.minimumWidth, drawableNorm!!.minimumHeight)
        drawableEnable?.setBounds(0, 0, drawableEnable!!.minimumWidth, drawableEnable!!.minimumHeight)
        mBind = MvvmWidgetRadioViewBinding.inflate(LayoutInflater.from(context), this, true)
        mBind?.apply {
            if (data?.label?.isNotEmpty()!!){
                tvLabel.visibility = View.VISIBLE
                tvLabel.text = data?.label
            }
            if (data?.bigLine!!){
                bigLine.visibility = View.VISIBLE
            }

            // A tap changes the value only while isEdit is not false. For example, with isEdit
            // true, tapping left sets value to "1" and repaints, so left shows the active icon and
            // right the normal one.
            tvRadioLeft.setOnClickListener{
                if (data?.isEdit != false){
                    data?.value = "1"
                    updateUi()
                }
            }
            tvRadioRight.setOnClickListener{
                if (data?.isEdit != false){
                    data?.value = "0"
                    updateUi()
                }
            }
        }
        updateUi()
    }

    fun updateUi(){
        data?.run {
            mBind?.apply {
                tvChooseTitle.text = title
                // Each side picks its icon in order: active if the value matches its code,
                // otherwise the normal icon when editable, else the disabled one. So value "" with
                // isEdit false gives both sides drawableEnable.
                tvRadioLeft.setCompoundDrawables(if (this@run.value == "1") drawableActive else if (isEdit) drawableNorm else drawableEnable, null, null, null)
                tvRadioRight.setCompoundDrawables(if (this@run.value == "0") drawableActive else if (isEdit) drawableNorm else drawableEnable, null, null, null)
            }
            // isHide removes the row from layout with GONE rather than leaving blank space.
            visibility = if (isHide) View.GONE else View.VISIBLE
        }
    }

    fun onRefresh(){
        updateUi()
    }

    override fun setEdit(isEdit: Boolean) {
        data?.isEdit = isEdit
        onRefresh()
    }

    /**
     * Returns the whole InputData object, not just the selected string.
     */
    override val value get() = data

    /**
     * Unlike setValue, this writes content without repainting.
     */
    override fun setContent(content: String) {
        data?.run {
            this.content = content
        }
    }

    override fun setValue(value: String) {
        data?.run {
            this.value = value
        }
        onRefresh()
    }

    /**
     * Hidden rows always pass. A required row with an empty value shows a toast naming the title
     * and fails. A null data passes.
     */
    override fun vertify(): Boolean {
        data?.run {
            if (isHide){
                return true
            } else if (required && value.isEmpty()){
                toast("请选择${title}")
                return false
            }
        }
        return true
    }
}
