/*
 * Settings screen whose rows either open other screens or ask for confirmation in a dialog. A
 * single click listener maps the tapped view's id to an Intent, built through TQRouter or as an
 * explicit DiagnoseActivity intent, and starts it only when one was built. The update and clean
 * rows open confirm dialogs instead. Which rows are visible depends on the debug build flag, the
 * LONIN intent extra and whether MemberCache holds a member, whose names fill the header texts.
 */
package com.aldelin.cmm.app.main.setting

import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.View
import android.widget.TextView
import com.amap.loc.diagnose.problem.DiagnoseActivity
import com.aldelin.cmm.app.main.R
import com.aldelin.cmm.dialog.MaterialDialog
import com.aldelin.cmm.lib.framework.member.cache.MemberCache
import com.aldelin.cmm.lib.framework.member.cache.PropertyMapTask
import com.aldelin.cmm.lib.framework.preference.UserPreferences
import com.aldelin.lib.router.TQRouter
import com.aldelin.lib.util.NotificationUtil
import com.aldelin.pat.common.FrameworkAppContext
import com.aldelin.pat.common.TQBuildConfig
import com.aldelin.pat.common.ui.MobileActivity

class MainConfig : MobileActivity() {

    private var sharedPreferences: SharedPreferences? = null
    /**
     * Shared by every row below, so each row's behaviour is chosen by view id inside it.
     */
    private var clickListener: View.OnClickListener? = null
    private var notilutil: NotificationUtil? = null
    /**
     * Filled in onCreate from the cached member's user; left as laid out when no member is cached.
     */
    private var txt_userName: TextView? = null
    private var txt_userAccount: TextView? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.setting_main)
        window.decorView.setBackgroundColor(Color.TRANSPARENT)
        title = "设置"
        notilutil = NotificationUtil(this)

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(FrameworkAppContext.getContext());
        clickListener = View.OnClickListener {
            // Stays null for the dialog rows and for ids with no branch, such as setting_vpn and
            // setting_loc_test, so those taps start nothing.
            var intent: Intent? = null
            when (it.id) {
                R.id.setting_user -> {
                    intent = TQRouter.getIntentOfUri("mine/changepassword",this@MainConfig)
                }
                R.id.setting_app_info -> {
                    intent = TQRouter.getIntentOfUri("mine/appversioninfo",this@MainConfig)
                }
                R.id.setting_loc_check -> {
                    intent = Intent(
                            this@MainConfig,
                            DiagnoseActivity::class.java)
                }
                R.id.sysconfig_help -> {
                    intent = TQRouter.getIntentOfUri("mine/navigator",this@MainConfig);
                    // The !! requires the router to resolve this uri; the boolean extra is carried
                    // on the navigator intent.
                    intent!!.putExtra("isFromHelpKey",true);
                }
                R.id.sysconfig_about -> {
                    intent = TQRouter.getIntentOfUri("mine/about",this@MainConfig)
                }
                // These branches only show a dialog and leave intent null, so nothing is started
                // afterwards.
                R.id.setting_update_property -> showUpdateConfirmDialog()
                R.id.setting_clean_property -> showCleanConfirmDialog()
                R.id.layout_info -> {
                    // The header layout opens the same change-password route as the setting_user
                    // row.
                    intent =TQRouter.getIntentOfUri("mine/changepassword",this@MainConfig)
                }
                R.id.user_feedback -> {
                    intent =TQRouter.getIntentOfUri("mine/feedbackbymail",this@MainConfig)
                }
                R.id.more -> {
                    intent =TQRouter.getIntentOfUri("mine/settingmore",this@MainConfig)
                }


            }
            if (intent != null) {
                startActivity(intent)
            }
        }
        findViewById<View>(R.id.setting_user).setOnClickListener(clickListener)
        // Only debug builds wire up the vpn row; release builds hide it.
        if (TQBuildConfig.DEBUG) {
            findViewById<View>(R.id.setting_vpn).setOnClickListener(clickListener)
        } else {
            findViewById<View>(R.id.setting_vpn).visibility = View.GONE
        }
        findViewById<View>(R.id.setting_loc_check).setOnClickListener(clickListener)
        findViewById<View>(R.id.setting_app_info).setOnClickListener(clickListener)
        findViewById<View>(R.id.sysconfig_help).setOnClickListener(clickListener)
        findViewById<View>(R.id.sysconfig_about).setOnClickListener(clickListener)
        findViewById<View>(R.id.setting_update_property).setOnClickListener(clickListener)
        findViewById<View>(R.id.setting_clean_property).setOnClickListener(clickListener)
        findViewById<View>(R.id.user_feedback).setOnClickListener(clickListener)
        findViewById<View>(R.id.more).setOnClickListener(clickListener)
        findViewById<View>(R.id.setting_loc_test).setOnClickListener(clickListener)

        // A true LONIN extra hides the user rows, setting_update_property and
        // setting_update_property_line; other rows stay as laid out.
        if (getIntent().getBooleanExtra("LONIN", false)) {
            findViewById<View>(R.id.setting_user).visibility = View.GONE
            findViewById<View>(R.id.btn_layout_info).visibility = View.GONE
            findViewById<View>(R.id.layout_info).visibility = View.GONE


            findViewById<View>(R.id.setting_update_property).visibility = View.GONE
            findViewById<View>(R.id.setting_update_property_line).visibility= View.GONE
        }
        txt_userName = findViewById<View>(R.id.txt_userName) as TextView
        txt_userAccount = findViewById<View>(R.id.txt_userAccount) as TextView
        // The listener is attached even when layout_info was hidden above, since a view that is
        // gone takes no taps.
        findViewById<View>(R.id.layout_info).setOnClickListener(clickListener)
        // With no cached member the user rows are hidden, possibly again after the LONIN check;
        // hiding them twice has no further effect.
        if (MemberCache.getInstance().member == null) {
            findViewById<View>(R.id.setting_user).visibility = View.GONE
            findViewById<View>(R.id.btn_layout_info).visibility = View.GONE
            findViewById<View>(R.id.layout_info).visibility = View.GONE
        } else {
            // userName goes to txt_userName and name goes to txt_userAccount.
            txt_userName!!.text = MemberCache.getInstance().member.user.userName
            txt_userAccount!!.text = MemberCache.getInstance().member.user.name
        }

    }

    fun enableSliding(): Boolean {
        return false
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    private fun showUpdateConfirmDialog() {
        // Confirming starts the property-map task through onConfirm; the cancel button has no
        // listener.
        MaterialDialog.Builder(this)
                .setTitle(getString(R.string.setting_update_property))
                .setMessage("更新需要您耐心等待，是否确定更新?")
                .setPositiveButton(R.string.confirm) { _, _ ->
                    onConfirm()
                    false
                }
                .setNegativeButton(R.string.cancel, null)
                .show()
    }

    private fun onConfirm() {
        // A new PropertyMapTask is built for each confirmation and given this activity.
        val propertyMapTask = PropertyMapTask(this)
        propertyMapTask.execute()
    }

    private fun showCleanConfirmDialog() {
        // Confirming calls cleanUpdatePropertyMapTime on a fresh UserPreferences for this
        // activity; cancel has no listener.
        MaterialDialog.Builder(this)
                .setTitle(getString(R.string.setting_clean_property))
                .setMessage("是否确认清空缓存?")
                .setPositiveButton(R.string.confirm) { _, _ ->
                    UserPreferences(this).cleanUpdatePropertyMapTime()
                    false
                }
                .setNegativeButton(R.string.cancel, null)
                .show();
    }
}
