/*
 * Shows a multi-page check form in a tabbed ViewPager, driven by CheckViewModel. startAction
 * launches the screen with an InputData, an action string and an optional ModelParam. initData
 * hands these extras to the view model, then observes oneDatas to build the pages and
 * verifySuccess to move forward. When verification succeeds on the last page, the screen returns
 * modelParam plus the input's key and value as RESULT_OK.
 */
package com.aldelin.cmm.app.newep.ui.check

import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.ViewPager
import com.dortania.app.kotlin.framework.base.BaseViewModelActivity
import com.dortania.app.kotlin.framework.ktx.log
import com.dortania.app.kotlin.framework.widget.input.InputData
import com.aldelin.cmm.app.newep.R
import com.aldelin.cmm.app.newep.databinding.EpActivityCheckBinding
import com.aldelin.cmm.app.newep.logic.model.ModelParam
import org.koin.androidx.viewmodel.ext.android.viewModel

class CheckActivity : BaseViewModelActivity<EpActivityCheckBinding, CheckViewModel>() {

    override fun onBindView(): EpActivityCheckBinding {
        return EpActivityCheckBinding.inflate(layoutInflater)
    }

    override val mVM by viewModel<CheckViewModel>()

    override fun initView() {
        super.initView()
        mVM.action = mAction
    }

    /**
     * Kept so the verifySuccess handler can put this input's key and value into the result.
     */
    private var data: InputData? = null

    override fun initData() {
        super.initData()
        intent.apply {
            if (this.hasExtra("other")) {
                val parcelableExtra = getParcelableExtra<ModelParam>("other")
                // Set before loadData runs below, so any existing field values are already on the
                // view model when the data loads.
                mVM.modelParam = parcelableExtra

            }
            if (this.hasExtra("data")) {
                val dataTemp = getParcelableExtra<InputData?>("data")
                this@CheckActivity.data = dataTemp
                dataTemp?.apply {
                    setTitle(title)

                    mVM.loadData(this)
                }
            }
        }

        mBind?.apply {
            // In "view" mode the bottom buttons are hidden and swiping is allowed. In every other
            // mode pages change only through btnRight after verification.
            if (mAction == "view") {
                llBottom.visibility = View.GONE
                viewPager.noScorll = false  //可滑动
            }
            btnRight.setOnClickListener {
                // The view model checks the current page and reports success through
                // verifySuccess, which either advances or finishes.
                mVM.nextOrSubmit()
            }
            btnLeft.setOnClickListener {
                finish()
            }
        }

        mVM.verifySuccess.observe(this) {
            // tabPosition follows onPageSelected. With 3 pages, success on position 2 returns the
            // result, while success on position 0 moves to page 1.
            if (mVM.tabPosition == mVM.oneDatas.value!!.size - 1) {  //最后
                val intent = Intent()

                intent.putExtra("data", mVM.modelParam)
                intent.putExtra("title", data?.key)
                intent.putExtra("other", data?.value)

                setResult(RESULT_OK, intent)
                finish()
            } else {
                mBind?.viewPager?.currentItem = mVM.tabPosition + 1
            }
        }

        mVM.oneDatas.observe(this) {
            mBind?.apply {

                // A single page needs no tabs, and btnRight keeps its layout text. With more pages
                // the first page is not the last, so the button starts as "next".
                if (it.size == 1) {
                    tab.visibility = View.GONE
                } else {
                    //不在最后一页
                    btnRight.text = resources.getString(R.string.mvvm_next)
                }

                viewPager.adapter = FragmentAdapter(this@CheckActivity, supportFragmentManager, it)

                tab.setupWithViewPager(viewPager)

                viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                    override fun onPageScrollStateChanged(state: Int) {
                    }

                    override fun onPageScrolled(
                        position: Int,
                        positionOffset: Float,
                        positionOffsetPixels: Int
                    ) {
                    }

                    override fun onPageSelected(position: Int) {
                        // Recorded so the verifySuccess handler knows which page was just
                        // verified.
                        mVM.tabPosition = position
                        // The button label switches to "confirm" only on the last page, matching
                        // the point where verifySuccess returns the result.
                        if (position == it.size - 1) {
                            //最后一页
                            btnRight.text = resources.getString(R.string.mvvm_confirm)
                        } else {
                            //不在最后一页
                            btnRight.text = resources.getString(R.string.mvvm_next)
                        }
                    }
                })


                //设置不可点击
                if (mAction != "view") {
                    // The first child of the TabLayout is its strip of tab views. Making each tab
                    // unclickable stops users from jumping past pages that are not yet verified.
                    val tabStrip = tab.getChildAt(0) as LinearLayout
                    for (i in 0 until it.size) {
                        val mInfoTab = tabStrip.getChildAt(i)
                        mInfoTab.isClickable = false
                    }
                }

            }

        }
    }


    companion object {
        fun startAction(
            activity: AppCompatActivity,
            data: InputData,
            action: String,
            modelParam: ModelParam? = null
        ) {
            val intent = Intent(activity, CheckActivity::class.java)
            intent.putExtra("data", data)
            intent.putExtra("action", action)
            if (modelParam != null) {
                intent.putExtra("other", modelParam)  //其他数据
                log("已有的字段 ================> " + modelParam)
            }
            // Request code 1. The caller's result carries the extras "data" (ModelParam), "title"
            // (key) and "other" (value).
            activity.startActivityForResult(intent, 1)
        }
    }

}
