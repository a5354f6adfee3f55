/*
 * Builds a vertical form from a list of InputData, adding one child view per entry according to
 * its InputType, and later reads the entries back out. setData must run first: it copies the
 * layout's isEdit onto every entry and hands the click and change listeners to the choice and
 * radio views. The getters walk the children that implement InputFetters and turn each one's
 * InputData into ItemModel records, id/value pairs or a key-to-value map. vertify asks the
 * children to validate themselves in order.
 */
package com.dortania.app.kotlin.framework.widget.input

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.google.gson.Gson
import com.dortania.app.kotlin.framework.ktx.e
import com.dortania.app.kotlin.framework.model.ItemModel
import com.dortania.app.kotlin.framework.model.ModelValue

class InputLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr) {

    init {
        orientation = VERTICAL
    }

    /**
     * Copied onto each entry inside setData, so changing it later does not affect views already
     * built.
     */
    var isEdit = true

    var listener: InputClickListener? = null

    var changeListener: InputChangeListener? = null


    fun setData(datas: List<InputData>) {
        // An empty list returns without clearing, so the views already added stay in place.
        if (datas.isNotEmpty()) {
            removeAllViews()
            datas.forEach {
                it.isEdit = isEdit
                // INPUT gets neither listener and RADIO_IF gets only the click listener; UNKNOWN
                // uses the same choice view as DICT, DATE, ADDRESS and AREA.
                when (it.inputType) {
                    InputType.INPUT -> addView(InputView(context, it))
                    InputType.DICT -> addView(ChooseView(context, it, listener, changeListener))
                    InputType.DATE -> addView(ChooseView(context, it, listener, changeListener))
                    InputType.ADDRESS -> addView(ChooseView(context, it, listener, changeListener))
                    InputType.AREA -> addView(ChooseView(context, it, listener, changeListener))
                    InputType.RADIO_IF -> addView(RadioView(context, it, listener))
                    InputType.UNKNOWN -> addView(ChooseView(context, it, listener, changeListener))
                }
            }
            isFocusable = true
            isFocusableInTouchMode = true
        }
    }

    fun getModelItems(): ArrayList<ItemModel> {
        val datas = ArrayList<ItemModel>()
        val count = childCount
        for (index in 0..count) {
            var inputFetters = getChildAt(index)
            if (inputFetters is InputFetters) {
                // Children whose value is null are skipped, so the result can hold fewer items
                // than there are children.
                inputFetters.value?.let {
                    datas.add(
                        ItemModel(
                            it.id,
                            false,
                            it.inputType.value,
                            it.title,
                            null,
                            it.value,
                            null,
                            getFields(it),
                            null,
                            it.maxLength.toString(),
                            0
                        )
                    )
                }
            }
        }
        return datas
    }

    /**
     * Serialises the entry's dicts to a JSON array of InputField objects, with a missing paramKtx
     * written as "none"; null dicts give null and an empty list gives "[]".
     */
    private fun getFields(input: InputData): String? {
        var fields: String? = null
        input.dicts?.let {
            var inputs = ArrayList<InputField>()
            it.forEach {
                inputs.add(
                    InputField(
                        it.content, it.paramKtx ?: "none", it.value
                    )
                )
            }
            fields = Gson().toJson(inputs)
        }
        return fields
    }

    fun getDataModels(): ArrayList<ModelValue> {
        val datas = ArrayList<ModelValue>()
        val count = childCount
        for (index in 0..count) {
            var inputFetters = getChildAt(index)
            if (inputFetters is InputFetters) {
                inputFetters.value?.let {
                    datas.add(ModelValue(it.id, it.value))
                }
            }
        }
        return datas
    }

    /**
     * Each entry's key is the map key, so when two entries share a key only the later child's
     * value remains.
     */
    fun getDataMap(): Map<String, String> {
        val datas: MutableMap<String, String> = mutableMapOf()
        val count = childCount
        for (index in 0..count) {
            var inputFetters = getChildAt(index)
            if (inputFetters is InputFetters) {
                inputFetters.value?.let {
                    datas[it.key] = it.value
                }
            }
        }
        e("结果 ---------> $datas")
        return datas
    }

    /**
     * Returns false at the first child that fails, so only that field shows its prompt; with no
     * fetter children the result is true.
     */
    fun vertify(): Boolean {
        var isVertify = true
        val count = childCount
        for (index in 0..count) {
            var inputFetters = getChildAt(index)
            if (inputFetters is InputFetters) {
                isVertify = inputFetters.vertify()
                if (isVertify.not()) return false
            }
        }
        return isVertify
    }
}
