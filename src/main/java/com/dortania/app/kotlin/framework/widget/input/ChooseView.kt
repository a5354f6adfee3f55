/*
 * Shows a title and a chosen value as one tappable row, driven by an InputData object. The data
 * constructor stores the data and listeners, inflates the layout in initView, then calls
 * onRefresh. onRefresh copies the title, the content or value, and the editable state into the
 * views. setValue and setEdit change the data and refresh again. Taps go to the click listener,
 * value changes go to the change listener, and vertify checks required inputs.
 */
package com.dortania.app.kotlin.framework.widget.input

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.dortania.app.kotlin.framework.R
import com.dortania.app.kotlin.framework.databinding.MvvmWidgetChooseViewBinding
import com.dortania.app.kotlin.framework.ktx.getDp
import com.dortania.app.kotlin.framework.ktx.log
import com.dortania.app.kotlin.framework.ktx.toast

class ChooseView : ConstraintLayout, InputFetters {
  constructor(context: Context) : this(context = context, null)
  constructor(context: Context, set: AttributeSet?) : this(context = context, set, 0)
  constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(
      context, attrs, defStyleAttr
  )

  constructor(
    context: Context, data: InputData, clickListener: InputClickListener? = null
  ) : this(context, data, clickListener, null)

  /**
   * Assigns data before initView because initView reads it with non-null assertions. Only this
   * constructor inflates the layout, so views built by the other constructors keep mBind null.
   */
  constructor(
    context: Context, data: InputData, clickListener: InputClickListener? = null,
    changeListener: InputChangeListener? = null
  ) : this(context = context) {
    this.data = data
    this.changeListener = changeListener
    this.clickListener = clickListener
    initView()
    onRefresh()
  }

  var orientation: Int = 0
  //必备 => 通过InputData对象来刷新 当数据源发生改变时
  var data: InputData? = null
  //获取值 => 外部直接获取 ================================================================================================
  override val value: InputData?
    get() = data
  /**
   * Writes the value, redraws, then tells the change listener. Since onRefresh shows content
   * before value, the new value appears only while content is null.
   */
  override fun setValue(value: String) {
    this.data?.value = value
    onRefresh()
    //通知外部改变
    changeListener?.onChange(this)
  }

  //设置文本 => 优先显示content中的
  override fun setContent(content: String) {
    // Only updates the data; the text changes on the next onRefresh.
    this.data?.content = content
  }

  //设置是否可编辑
  override fun setEdit(edit: Boolean) {
    this.data?.isEdit = edit
    onRefresh()
  }

  //校验方法 ================================================================================================
  override fun vertify(): Boolean {
    // Hidden inputs always pass, and so does a view with no data. A required input with an empty
    // value shows a toast naming its title and fails.
    data?.run {
      if (isHide) return true
      if (required && value.isEmpty()) {
        toast("请选择$title")
        return false
      }
    }
    return true
  }
  //初始化视图
  var mBind: ViewBinding? = null
  private fun initView() {
    mBind = MvvmWidgetChooseViewBinding.inflate(LayoutInflater.from(context), this, true)
    // Taps reach the click listener when there is no data, or when the data is editable or
    // clickable; otherwise they are ignored.
    setOnClickListener {
      val data = this.data
      if (data == null || data.isEdit || data.isClickable) {
        clickListener?.onClick(this)
      }
    }
    // Maps the stored value to its display text: each dict entry whose value equals data.value
    // overwrites content, so the last match wins. For example, value "2" with entries 1→A and 2→B
    // sets content to B.
    data?.run {
      this.dicts?.forEach {
        if (value == it.value) {
          content = it.content
        }
      }
    }
    val binding = mBind as MvvmWidgetChooseViewBinding
    // Only a title width other than 100 changes the title's minimum width, which is passed through
    // getDp.
    if (data?.titleWidth != 100) {
      binding.tvChooseTitle.minWidth = getDp(data?.titleWidth!!)
    }
    // The vertical layout puts the value under the title at full width and 40 high, left aligned
    // and padded.
    if (data?.vertical!!) {
      val params = LayoutParams(LayoutParams.MATCH_PARENT, getDp(40))
      params.leftToLeft = R.id.tv_choose_title
      params.topToBottom = R.id.tv_choose_title
      binding.tvChooseValue.layoutParams = params
      binding.tvChooseValue.gravity = Gravity.LEFT
      binding.tvChooseValue.setPadding(getDp(15), 0, getDp(15), getDp(10))
    }
    data?.content?.let {
      binding.tvChooseValue.text = it
    }

    if (data?.label?.isNotEmpty()!!) {
      binding.tvLabel.visibility = View.VISIBLE
      binding.tvLabel.text = data?.label
    }
    if (data?.bigLine!!) {
      binding.bigLine.visibility = View.VISIBLE
    }
  }

  // OnClickListener ================================================================================================
  var clickListener: InputClickListener? = null
  // OnChangeListener ================================================================================================
  var changeListener: InputChangeListener? = null

  //刷新视图
  fun onRefresh() {
    log("InputData =====================> $data")
    this.data?.let {
      // The binding exists only after initView, so before that only visibility is updated.
      if (mBind is MvvmWidgetChooseViewBinding) {
        val binding = mBind as MvvmWidgetChooseViewBinding
        binding.tvChooseTitle.text = it.title
        binding.tvChooseValue.text = it.content ?: it.value
        updateState(binding.ivArrow, it)
      }
      visibility = if (it.isHide) GONE else View.VISIBLE
    }
  }
  /**
   * Holds the hint from the inflated layout, captured on the first updateState, so later refreshes
   * can restore it after it was cleared.
   */
  private var defaultHint: CharSequence? = null
  private fun updateState(iv: ImageView, data: InputData) {
    iv.visibility = View.VISIBLE
    val tvValue = (mBind as MvvmWidgetChooseViewBinding).tvChooseValue
    if (defaultHint == null) defaultHint = tvValue.hint
    tvValue.hint = defaultHint
    // When the input is neither editable nor clickable, the hint is cleared and the arrow hidden,
    // so the row reads as fixed.
    val hasFocus: Boolean = data.isEdit || data.isClickable
    if (!hasFocus) {
      (mBind as MvvmWidgetChooseViewBinding).tvChooseValue.hint = ""
      iv.visibility = View.GONE
    }
  }
}
