/*
 * Shows one text-entry form field bound to an InputData object, with a title, an EditText and an
 * optional label and divider. The data constructor inflates the layout and applies the style
 * options once in initView. onRefresh then copies the title, value, edit state and visibility into
 * the views, and setValue and setEdit change the data and call onRefresh again. A TextWatcher
 * writes each change back into data.value, so InputLayout reading value sees the typed text.
 * vertify checks the required flag and a format chosen by verifyType, showing a toast and focusing
 * the field when a check fails.
 */
package com.dortania.app.kotlin.framework.widget.input

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding
import com.dortania.app.kotlin.framework.R
import com.dortania.app.kotlin.framework.databinding.MvvmWidgetInputViewBinding
import com.dortania.app.kotlin.framework.ktx.getDp
import com.dortania.app.kotlin.framework.ktx.isEMail
import com.dortania.app.kotlin.framework.ktx.isIdCard
import com.dortania.app.kotlin.framework.ktx.isMobilePhone
import com.dortania.app.kotlin.framework.ktx.isTelephone
import com.dortania.app.kotlin.framework.ktx.toast

/**
 * 输入信息卡片
 */
class InputView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), InputFetters {

    constructor(context: Context, orientation: Int) : this(context) {
        this.orientation = orientation
    }

    /**
     * initView runs before onRefresh because onRefresh only fills the views once the binding
     * exists.
     */
    constructor(context: Context, data: InputData, orientation: Int = 0) : this(
        context,
        orientation
    ) {
        this.data = data
        initView()
        onRefresh()
    }

    /**
     * This same object is returned through value to InputLayout, so changes made here or by the
     * watcher are visible there.
     */
    var data: InputData? = null
    var orientation = 0
    var mBind: ViewBinding? = null
    /**
     * Kept so the next editObserver call can detach it, leaving only one watcher after each
     * refresh.
     */
    private var textWatcher: TextWatcher? = null


    private fun initView() {
        mBind = MvvmWidgetInputViewBinding.inflate(LayoutInflater.from(context), this, true)
        val inputView = mBind as MvvmWidgetInputViewBinding
        data?.run {
            // Vertical entries place the text box below the title at full width, with a 50dp
            // minimum height and left-aligned text.
            if (vertical) {
                val lp =
                    LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
                inputView.etInputValue.minHeight = getDp(50)
                lp.leftToLeft = R.id.tv_input_title
                lp.topToBottom = R.id.tv_input_title
                inputView.etInputValue.layoutParams = lp
                inputView.etInputValue.gravity = Gravity.LEFT
                inputView.etInputValue.setPadding(getDp(15), 0, getDp(15), getDp(10))
            }
            // The label is shown only when it is non-empty; otherwise its visibility stays as
            // inflated.
            if (label.length > 0) {
                inputView.tvLabel.visibility = View.VISIBLE
                inputView.tvLabel.text = label
            }
            if (bigLine) {
                inputView.bigLine.visibility = View.VISIBLE
            }
            // A colorRes of 0 keeps the layout's own text colour.
            if (colorRes != 0) inputView.etInputValue.setTextColor(
                ContextCompat.getColor(
                    context,
                    colorRes
                )
            )
            // Caps the text at maxLength characters.
            inputView.etInputValue.filters = arrayOf(
                InputFilter.LengthFilter(maxLength)
            )
        }
    }

    fun onRefresh() {
        data?.run {
            if (mBind is MvvmWidgetInputViewBinding) {
                val inputView = mBind as MvvmWidgetInputViewBinding
                inputView.tvInputTitle.text = title
                // The previous watcher is still attached at this point, so setting the text writes
                // the same value back into data before editObserver swaps watchers.
                inputView.etInputValue.text =
                    Editable.Factory.getInstance().newEditable(value)
                updateState(inputView.etInputValue, isEdit)
                editObserver(inputView.etInputValue)
            }
            // Hidden entries collapse to GONE, and vertify also passes them without any checks.
            visibility = if (isHide) View.GONE else View.VISIBLE
        }
    }

    private fun updateState(edit: EditText, isEdit: Boolean) {
        edit.isEnabled = isEdit
        val length = edit.text.toString().length
        // Moves the cursor to the end only when the field is editable and non-empty; for example,
        // the value "abc" puts it at 3.
        if (isEdit && length > 0) {
            edit.setSelection(length)
        }
    }

    /**
     * 监听输入内容并写回数据
     */
    private fun editObserver(edit: EditText) {
        textWatcher?.let { edit.removeTextChangedListener(it) }
        val watcher = object : TextWatcher {
            override fun afterTextChanged(s: Editable) {

            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            // Stores the whole current text on each change, not just the inserted part.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                data?.value = s.toString()
            }

        }
        textWatcher = watcher
        edit.addTextChangedListener(watcher)
    }

    override fun setEdit(edit: Boolean) {
        data?.isEdit = edit
        onRefresh()
    }

    override val value: InputData?
        get() = data

    /**
     * Only updates data and redraws nothing, unlike setValue, which calls onRefresh.
     */
    override fun setContent(content: String) {
        data?.content = content
    }

    override fun setValue(value: String) {
        data?.value = value
        onRefresh()
    }

    /**
     * Hidden entries pass, and an empty required value fails with a fill-in prompt. A non-empty
     * value is then checked by verifyType: 1 uses isMobilePhone, 2 isTelephone, 3 isEMail and 4
     * isIdCard, while 0 or any other number skips the format check. Each failure shows a toast
     * naming the title and focuses the field.
     */
    override fun vertify(): Boolean {
        data?.let {
            if (it.isHide) return true
            if (it.required && it.value.length == 0) {
                toast("请填写${it.title}")
                focus()
                return false
            } else if (it.value.isNotEmpty()) {
                when (it.verifyType) {
                    0 -> {

                    }

                    1 -> {
                        if (!isMobilePhone(it.value)) {
                            toast("${it.title}格式不对")
                            focus()
                            return false
                        }
                    }
                    2 -> {
                        if (!isTelephone(it.value)) {
                            toast("${it.title}格式不对")
                            focus()
                            return false
                        }
                    }
                    3 -> {
                        if (!isEMail(it.value)) {
                            toast("${it.title}格式不对")
                            focus()
                            return false
                        }
                    }
                    4 -> {
                        if (!isIdCard(it.value)) {
                            toast("${it.title}格式不对")
                            focus()
                            return false
                        }
                    }
                }
            }
        }
        return true
    }


    /**
     * Needs the binding from initView; it re-enables focus on the text box and places the cursor
     * after the current value.
     */
    private fun focus() {
        val inputView = mBind as MvvmWidgetInputViewBinding
        val edit = inputView.etInputValue
        edit.isCursorVisible = true
        edit.isFocusable = true
        edit.isFocusableInTouchMode = true
        edit.requestFocus()
        data?.let {
            it.value?.let { text ->
                edit.setSelection(text.length)
            }
        }
    }
}
