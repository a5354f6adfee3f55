/*
 * Shows a swipeable guide of remote images before login, or goes straight to LoginActivity when
 * the view model supplies no guide pages. initView stores the configured API host, then observes
 * guideList and either leaves or builds a PagerAdapter whose pages cache their views in viewList.
 */
package com.aldelin.cmm.module.home.ui.activity.welcome

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.Glide
import com.dortania.cmm.lib.common.logic.tools.Tools
import com.dortania.cmm.lib.frame.base.BaseActivity
import com.dortania.cmm.lib.frame.ext.putMMKV
import com.aldelin.cmm.module.home.R
import com.aldelin.cmm.module.home.databinding.ModuleActivityWelcomeBinding
import com.aldelin.cmm.module.home.logic.di.homeModule
import com.aldelin.cmm.module.home.logic.pojo.GuideVO
import com.aldelin.cmm.module.home.ui.activity.login.LoginActivity
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.context.loadKoinModules

class WelcomeActivity : BaseActivity<ModuleActivityWelcomeBinding, WelcomeViewModel>() {

    /**
     * Runs when the activity is constructed, before the lazy mVM is first read. Any exception from
     * loading is swallowed, so it cannot stop the activity from being created.
     */
    init {
        // 动态加载本模块的 Koin 依赖配置
        try {
            loadKoinModules(homeModule)
        } catch (e: Exception) {
            // ignore
        }
    }

    override val mVM: WelcomeViewModel by viewModel()

    override fun layoutRes(): Int = R.layout.module_activity_welcome

    private val viewList = mutableListOf<View>()

    override fun initView() {
        super.initView()

        // 用于保存当前选择环境的url到本地
        val baseUrlStr: String? = Tools.getXMLString(this, "apiHost_new_system_release")
        if (baseUrlStr != null) {
            putMMKV(baseUrlStr, "BASE_URL")
        }


        // An empty list means the guide was already read or no stored guide pages exist, so the
        // user goes straight to login. Otherwise the skip text is shown and the pager is built.
        mVM.guideList.observe(this) { guideList ->
            if (guideList.size == 0) {
                startActivity(Intent(this, LoginActivity::class.java))
                finish()
            } else {
                mDb.tvTvSkip.visibility = View.VISIBLE
                // 创建viewpager的view, 用于放置每一张图片
                createAdapter(guideList)
            }
        }

        mDb.tvTvSkip.setOnClickListener {
            toNextActivity()
        }

    }

    private fun createAdapter(guideList: MutableList<GuideVO>) {
        // 设置viewpager的view
        mDb.vp.adapter = object : PagerAdapter() {
            override fun getCount(): Int = guideList.size
            override fun isViewFromObject(view: View, any: Any): Boolean {
                return view == any
            }

            override fun destroyItem(viewGroup: ViewGroup, position: Int, any: Any) {
                viewGroup.removeView(any as View)
            }

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val imageView: View
                // A view already cached at this position is reused. Otherwise a new page layout is
                // inflated and appended to viewList.
                if (viewList.size > position) {
                    imageView = viewList[position]
                } else {
                    imageView = View.inflate(container.context, R.layout.module_item_welcome_layout, null)
                    viewList.add(imageView)
                }

                val bgView = imageView.findViewById<ImageView>(R.id.iv_bg)

                Glide.with(this@WelcomeActivity)
                    .load(guideList[position].fullOssUri)
                    .into(bgView)

                val btn = imageView.findViewById<Button>(R.id.btn_next)
                // Only the last page shows the button: with three pages, only position 2 equals
                // count - 1.
                btn.visibility = if (position == count - 1) View.VISIBLE else View.GONE

                btn.setOnClickListener {
                    // Setting welcome_read makes the next WelcomeViewModel start with an empty
                    // list, so the guide is not shown again. The skip path does not set this flag.
                    putMMKV(true, "welcome_read")
                    toNextActivity()
                }
                container.addView(imageView)
                // Returning the page view itself is what lets isViewFromObject match by identity
                // and lets destroyItem remove it.
                return imageView
            }
        }
    }

    fun toNextActivity() {
        startActivity(Intent(this, LoginActivity::class.java))
        finish()
    }

}
