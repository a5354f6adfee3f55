/*
 * Hosts an H5 package page in an X5-based container WebView and exposes a JavaScript bridge object
 * named "customApi". onCreate runs the steps in a fixed order. ARouter injection fills webRouter,
 * then initUser builds XUserInfo from values stored in MMKV. initView comes next because
 * JSInterface needs that user record and the block callback. initView then builds the entry URL
 * from the page route and user fields and loads it. The title-bar back button and the system back
 * key share the same logic: go back in the page history, otherwise finish. The lifecycle methods
 * pass pause and resume to the container and tear it down on destroy.
 */
package com.aldelin.cmm.module.web.ui.activity

import android.os.Bundle

import com.alibaba.android.arouter.launcher.ARouter
import com.dortania.cmm.lib.frame.ext.d
import com.dortania.cmm.lib.frame.ext.mmkvString
import com.dortania.cmm.lib.frame.ext.show
import com.tencent.smtt.sdk.WebSettings
import com.aldelin.appcloud.h5container.sdk.H5ContainerManager
import com.aldelin.appcloud.h5container.sdk.base.BaseActivity
import com.aldelin.appcloud.h5container.sdk.containerview.H5ContainerWebviewx5
import com.aldelin.appcloud.h5container.sdk.view.TopTitleView
import com.aldelin.appcloud.h5container.sdk.webview.dsbridge.DWebViewX5
import com.aldelin.cmm.module.web.R
import com.aldelin.cmm.module.web.logic.bridge.JSInterface
import com.aldelin.cmm.module.web.logic.pojo.XUserInfo

class WebActivity : BaseActivity() {
    /**
     * Stays null until initView finds the view, and is set back to null in onDestroy. Every use
     * checks it first.
     */
    var container: H5ContainerWebviewx5? = null
    var xUserInfo: XUserInfo? = null

    // filled from the intent extras by WebActivity$$ARouter$$Autowired
    @JvmField
    var webRouter: String = ""

    /**
     * Used when the intent carries no "h5PackageName" extra.
     */
    var pageName: String = "lego_ho_sichuan"

    /**
     * Given to JSInterface so page code can load another URL in the container. The safe call makes
     * it do nothing once the container has been destroyed.
     */
    var block: ((String) -> Unit)? = { container?.loadUrl(it) }

    override fun getLayoutId(): Int {
        return R.layout.module_activity_web
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ARouter.getInstance().inject(this)
        initUser()
        initView()
        initData()
    }

    private fun initUser() {
        xUserInfo = XUserInfo(
            mmkvString("orgId"),
            mmkvString("orgName"),
            mmkvString("orgFullName"),
            mmkvString("parentOrgId"),
            mmkvString("parentOrgName"),
            mmkvString("userId"),
            mmkvString("userName"),
            mmkvString("token")
        )
    }

    private fun initView() {

        // Used as the entry point unless the installed H5 package is reported as integral.
        var entranceName = getString(R.string.online_host) + "/#" // H5包入口页面：the H5 host setting
        if (intent.hasExtra("h5PackageName")) {
            pageName = intent.getStringExtra("h5PackageName")!!
        }
        var pagePath = ""
        mTitleBar.setSubVisibility(true, true, true, true, false)

        container = findViewById(R.id.web)
        if (container != null) {
            val settings: WebSettings? = container!!.settings

            settings?.cacheMode = WebSettings.LOAD_NO_CACHE
            DWebViewX5.setWebContentsDebuggingEnabled(true)

            // Read straight from the extras under the same key that injection copies into
            // webRouter.
            pagePath = intent.extras?.getString("webRouter", "") ?: ""
            container!!.addJavascriptObject(JSInterface(this, xUserInfo,block), "customApi")

            val defaultIndexPage =
                H5ContainerManager.getInstance().getPluginEnterUrl(pageName) + "#"
            try {
                // If getH5Info throws, the exception is only printed and entranceName stays as the
                // online host. If the package is not integral, a message is shown and the online
                // host is also kept.
                if (H5ContainerManager.getInstance().getH5Info(pageName).isIntegral) {
                    entranceName = defaultIndexPage
                } else {
                    "\u9875\u9762\u8d44\u6e90\u52a0\u8f7d\u7f13\u6162\uff0c\u8bf7\u8010\u5fc3\u7b49\u5f85\u3002".show()
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }


            // With entranceName "H/#" and pagePath "/home", the result is
            // "H/#/pages/home?orgId=…&userId=…&userName=…&token=…". With pagePath "/home?a=1", the
            // user fields follow an "&" instead.
            val contact =
                entranceName + "/pages" + pagePath + (if (pagePath.contains("?")) "&" else "?") +
                        "orgId=${mmkvString("orgId")}&userId=${mmkvString("userId")}&userName=${mmkvString("userName")}&token=${mmkvString("token")}"
            container!!.loadUrl(contact)
            // the token is left out of the log
            contact.substringBeforeLast("&token=").d("H5页面完整路由地址")
        }


        mTitleBar.setClickTitleListener(object : TopTitleView.ClickTitleListener {
            override fun onClickBack() {
                // Steps back within the page's history first; only when there is nothing to go
                // back to does the activity close.
                if (container != null && container!!.canGoBack()) {
                    if (container != null) {
                        container!!.goBack()
                    }
                } else {
                    finish()
                }
            }

            override fun onClickPicRight() {
            }
        })
    }

    private fun initData() {
        webRouter.d("H5页面路由地址")
    }


    override fun onPause() {
        super.onPause()
        if (container != null) {
            container!!.onPause()
        }
    }

    override fun onResume() {
        super.onResume()
        if (container != null) {
            container!!.onResume()
        }
    }

    override fun onDestroy() {
        // History and cache are cleared and the container is destroyed before super.onDestroy.
        // Nulling the field makes block and later checks skip the destroyed view.
        if (container != null) {
            container!!.clearHistory()
            container!!.clearCache(true)
            container!!.clearView()
            container!!.destroy()
            container = null
        }
        super.onDestroy()
    }

    override fun onBackPressed() {
        // Uses the same rule as the title bar's back button, so both exits behave alike.
        if (container != null && container!!.canGoBack()) {
            if (container != null) {
                container!!.goBack()
            }
        } else {
            finish()
        }
    }

}
