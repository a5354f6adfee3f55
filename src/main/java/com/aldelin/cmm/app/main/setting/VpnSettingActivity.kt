/*
 * A settings screen that starts and stops the VPN service through VpnApp.app and lets the user
 * probe hosts over HTTPS. Each probe button passes a host name to testConnectionOnThread, which
 * runs testConnection on a new thread. That method opens a request, times the response and reports
 * the outcome through Tip.show.
 */
package com.aldelin.cmm.app.main.setting

import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.github.shadowsocks.VpnApp
import com.aldelin.cmm.app.main.R
import com.aldelin.lib.util.Tip

import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

class VpnSettingActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ac_vpnsetting)
        findViewById<TextView>(R.id.textView).text ="本页面中可控制vpn状态,Vpn设置为仅本应用可用\n测试方式：\n开启vpn后，点击 测试网络Google 是否成功，\n再用外部浏览器确认不可访问Google\n"
        findViewById<Button>(R.id.button_0).visibility = View.GONE
        findViewById<Button>(R.id.button_1).setOnClickListener {
        }
        findViewById<Button>(R.id.button_2).apply {
            text="测试四川专网 " + getString(R.string.vpn_private_net_host)
            setOnClickListener {
                testConnectionOnThread(getString(R.string.vpn_private_net_host))
            }
        }
        findViewById<Button>(R.id.button_3).setOnClickListener {
                testConnectionOnThread("www.baidu.com")
        }
        findViewById<Button>(R.id.button_4) .setOnClickListener {
                testConnectionOnThread("www.google.com")
        }
        findViewById<Button>(R.id.button_5).setOnClickListener {
            VpnApp.app.startService()
        }
        findViewById<Button>(R.id.button_6).setOnClickListener {
            VpnApp.app.stopService()
        }

    }

    /**
     * Each click starts a new plain thread, so the blocking network call stays off the main
     * thread; repeated clicks run probes in parallel.
     */
    private fun testConnectionOnThread(url: String) {
        object : Thread() {
            override fun run() {
                testConnection(url)
            }
        }.start()
    }

    private fun testConnection(url: String) {
        val conn = URL("https", url, if (url.contains("google")) "/generate_204" else  "/").openConnection() as HttpURLConnection
        conn.setRequestProperty("Connection", "close")
        // Redirects are not followed, so a 3xx reply counts as a failure.
        conn.instanceFollowRedirects = false
        conn.useCaches = false
        try {
            val start = SystemClock.elapsedRealtime()
            // Reading responseCode connects and blocks until the status line arrives, so elapsed
            // covers both connecting and the first response.
            val code = conn.responseCode
            val elapsed = SystemClock.elapsedRealtime() - start
            if (code == 204 || code == 200) {
                Tip.show(getString(R.string.connection_test_available, elapsed))
            } else {
                // Any status other than 200 or 204 becomes an IOException, so the single catch
                // reports it with the code.
                throw IOException(getString(R.string.connection_test_error_status_code, code))
            }
        } catch (e: IOException) {
            Tip.show(getString(R.string.connection_test_error, e.message))
        } finally {
            // Runs on success and failure alike, releasing the connection.
            conn.disconnect()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }
}
