/*
 * Shows a document in a WebView through the pdf.js viewer page bundled in the app's assets.
 * initView reads the "path" extra and passes it to openPdf together with the layout's WebView.
 * openPdf sets up the WebView, Base64-encodes the path, and loads the viewer page with the encoded
 * path as its file query parameter. The Koin module is loaded when the activity is constructed, so
 * the view model can be resolved when it is first used.
 */
package com.aldelin.cmm.module.web.ui.activity

import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import com.dortania.cmm.lib.frame.base.BaseActivity
import com.aldelin.cmm.module.web.R
import com.aldelin.cmm.module.web.databinding.ModuleActivityOpenBinding
import com.aldelin.cmm.module.web.logic.di.webModule

import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.context.loadKoinModules

import java.util.Base64

class MainActivity : BaseActivity<ModuleActivityOpenBinding, WebViewModel>() {

    /**
     * The view model delegate is lazy, so loading webModule at construction makes the WebViewModel
     * definition available before mVM is first read.
     */
    init {
        loadKoinModules(webModule)
    }

    override val mVM: WebViewModel by viewModel()

    override fun layoutRes(): Int = R.layout.module_activity_open

    override fun initView() {
        super.initView()
        mDb.xt.setTitleBarClickBackListener {
            finish()
        }
        // The "!!" throws a NullPointerException when the activity is started without a "path"
        // extra.
        val path = intent.getStringExtra("path")!!
        openPdf(mDb.web, path)
    }


    fun openPdf(pdfShowWebView: WebView, docPath: String) {
        val webSettings: WebSettings = pdfShowWebView.getSettings()

        // Every link the page follows is loaded in this same WebView, and returning true tells the
        // WebView that the navigation is already handled here.
        pdfShowWebView.setWebViewClient(object : WebViewClient() {
            @Deprecated("Deprecated in Java")
            override fun shouldOverrideUrlLoading(
                view: WebView,
                url: String?,
            ): Boolean {
                view.loadUrl(url!!)
                return true
            }
        })

        webSettings.setSavePassword(false)
        webSettings.setJavaScriptEnabled(true)
        webSettings.setAllowFileAccessFromFileURLs(true)
        webSettings.setAllowUniversalAccessFromFileURLs(true)
        webSettings.setBuiltInZoomControls(true)


        //辅助WebView处理Javascripte的对话框，网站图标，网站title，加载进度等
        pdfShowWebView.setWebChromeClient(WebChromeClient())


        // An empty path is passed through unchanged. Any other path is replaced by the Base64 of
        // its UTF-8 bytes, so "a.pdf" becomes "YS5wZGY=".
        var path = docPath
        if (docPath != "") {
            var docPathBytes: ByteArray? = null
            try {
                docPathBytes = docPath.toByteArray(charset("UTF-8"))
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
            if (docPathBytes != null) {
                path = Base64.getEncoder().encodeToString(docPathBytes)
            }
        }

        //通过JS来打开的方式显示文件
        pdfShowWebView.loadUrl("file:///android_asset/pdfjs/web/viewer.html?file=$path")
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
