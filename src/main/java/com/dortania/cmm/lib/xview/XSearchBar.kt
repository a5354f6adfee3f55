/*
 * Builds a search row with a text field that stretches to fill the width and, when an action label
 * is set in XML, a fixed-width button beside it. Callers get the typed text through onChange: on
 * every edit when there is no label, or on each button press when there is one. onChang can attach
 * further per-edit callbacks at any time. The bar also adds the system window's bottom inset to
 * its bottom padding.
 */
package com.dortania.cmm.lib.xview

import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Gravity
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import androidx.core.view.WindowInsetsCompat
import com.dortania.cmm.lib.xview.utils.getDp

/**
 * @name XSearchBar
 * @description 搜索栏
 */
class XSearchBar @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null
) : LinearLayout(context, attr) {

    /**
     * Goes to a length filter on the field, and is 30 when the XML attribute is absent.
     */
    private var textMaxLength = 30
    private var actionText: String? = null
    /**
     * Bottom padding before any inset, kept so each inset pass adds to the same base instead of
     * stacking on its own earlier result.
     */
    var oldPaddingBottom: Int = 0

    var etSearch: EditText? = null
    /**
     * Read when an event fires, not at construction, so it can be assigned after the view is
     * built.
     */
    var onChange: ((String) -> Unit)? = null

    init {
        var typedArray = context.obtainStyledAttributes(attr, R.styleable.XSearchBar)
        actionText = typedArray.getString(R.styleable.XSearchBar_xSearchBarAction)
        textMaxLength = typedArray.getInt(R.styleable.XSearchBar_xSearchBarMaxLength, 30);
        typedArray.recycle()
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        setPadding(10.getDp().toInt(), 10.getDp().toInt(), 10.getDp().toInt(), 10.getDp().toInt())
        val editText = EditText(context).apply {
            setBackgroundResource(R.drawable.shape_search_bg)
            setTextColor(Color.DKGRAY)
            hint = "请填写搜索内容"
            setTextSize(14F)
            setPadding(10.getDp().toInt(), 0, 0, 0)
            gravity = Gravity.CENTER_VERTICAL
            filters = arrayOf<InputFilter>(InputFilter.LengthFilter(textMaxLength))

            layoutParams = LayoutParams(0, 36.getDp().toInt()).apply { weight = 1f }
            // Without a label the field gives live updates. An empty label still gets a button
            // below, because that check only tests for null, so both paths then fire.
            if (actionText.isNullOrEmpty()) {
                addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        onChange?.invoke(s.toString())
                    }

                    override fun afterTextChanged(s: Editable?) {}
                })
            }
        }
        etSearch = editText;
        addView(editText)
        if (actionText != null) {
            val actionButton = Button(context).apply {
                text = actionText
                setTextSize(12F)
                setTextColor(Color.WHITE)
                setPadding(0, 0, 0, 0)
                setLayoutParams(
                    LayoutParams(
                        60.getDp().toInt(),
                        36.getDp().toInt()
                    ).apply { marginStart = 10.getDp().toInt() })
                setBackgroundResource(R.drawable.shape_btn_main)
                // Sends the whole current field text on each press.
                setOnClickListener({ onChange?.invoke(etSearch?.text.toString()) })
            };
            addView(actionButton)
        }
        oldPaddingBottom = paddingBottom

        setOnApplyWindowInsetsListener { v, insets ->
            val newWindowInset = WindowInsetsCompat.toWindowInsetsCompat(insets);
            // For example, a 20 px base (10dp at density 2) and a 48 px bottom inset give 68 px.
            var newPaddingBottom = newWindowInset.systemWindowInsetBottom + oldPaddingBottom
            setPadding(paddingLeft, paddingTop, paddingRight, newPaddingBottom);
            insets;
        };
    }

    /**
     * Each call adds another watcher next to the one made in init, so two calls run two blocks on
     * every edit. Each block gets the full text, not just the changed part.
     */
    fun onChang(block: (String) -> Unit) {
        etSearch?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                block(s.toString())
            }

            override fun afterTextChanged(s: Editable?) {}
        })
    }
}
