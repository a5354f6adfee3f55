package com.dortarex.emm.receiver;

import android.app.enterprise.ApplicationPolicy;
import android.app.enterprise.EnterpriseDeviceManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.dortarex.emm.R;
import com.dortarex.emm.tools.DeviceAdminUtils;
import com.dortarex.emm.tools.HttpManager;
import com.dortarex.emm.tools.MobiUtils;

/**
 * KNOX版本,激活状态回调
 */
public class KnoxLicenseReceiver extends BroadcastReceiver {

  @SuppressWarnings("unused")
  private static final String TAG = "LicenseReceiver";

  private SharedPreferences adminLicensePrefs;


  /**
   * Handles the Knox license activation result. Only the license status action is acted on, and a
   * null intent or null action is ignored.
   */
  @Override
  public void onReceive(Context context, Intent intent) {

    if (intent == null) {
      return;
    }

    // Mode 0 is MODE_PRIVATE. Every status broadcast overwrites "knoxStatus", and it is true only
    // when the error code is 0.
    adminLicensePrefs = context.getSharedPreferences("Knox", Context.MODE_PRIVATE);
    String action = intent.getAction();

    if (action == null) {
      return;
    }
    // Knox 许可证激活状态
    if (action.equals("edm.intent.action.license.status")) {

      //返回0则成功
      int val = intent.getIntExtra("edm.intent.extra.license.errorcode", -888);
      // A broadcast with no error code gets -888 and counts as a failure, like any other nonzero
      // code.
      if (val == 0) {
        MobiUtils.showToast(context, context.getResources().getString(R.string.Licence));
        // On Knox devices this toast and upload stand in for the ones in
        // MyDeviceAdminReceiver.onEnabled, which skips them when isKnoxDevice is set.
        HttpManager.updateActiveInfo(context, true); // 通过HTTP上传状态

        // commit() writes synchronously, so the flag is stored before onReceive returns.
        adminLicensePrefs.edit().putBoolean("knoxStatus", true).commit();

        // 重设密码
        SharedPreferences sp = context.getSharedPreferences("dict5", Context.MODE_PRIVATE);
        String type=sp.getString("type", "1");//1 密码  0清密码
        String psw = sp.getString("pwd", "");

        // This only applies when type is "1". A stored pwd of "0" clears the device password, and
        // any other value becomes the new password. Any other type leaves the password untouched.
        if(psw.equals("0")&&type.equals("1")){//清除密码
          DeviceAdminUtils.resetPassword(context, "");
        }else if(type.equals("1")&&(!psw.equals("0"))){//修改密码
          DeviceAdminUtils.resetPassword(context, psw);
        }

      } else {
        adminLicensePrefs.edit().putBoolean("knoxStatus", false).commit();
      }
    }
  };

  /**
   * Sets installation mode 0 on the application policy taken from the "enterprise_policy" system
   * service.
   */
  private void forbidAddApk(Context context) {

    // 获取Knox应用管理器对象
    EnterpriseDeviceManager boss =
        (EnterpriseDeviceManager)
            context.getApplicationContext().getSystemService("enterprise_policy");
    ApplicationPolicy appPolicy = boss.getApplicationPolicy();
    appPolicy.setApplicationInstallationMode(0);

  }

  /**
   * Packages in the first group are uninstalled with false as the second argument. Packages in the
   * second group are only disabled. Each call names one package, so adding or dropping a package
   * takes a single line.
   */
  private void hideSysApp(Context mContext) {

    // 获取Knox应用管理器对象
    EnterpriseDeviceManager boss =
        (EnterpriseDeviceManager) mContext.getApplicationContext().getSystemService("enterprise_policy");

    ApplicationPolicy appPolicy = boss.getApplicationPolicy();
    appPolicy.uninstallApplication("com.samsung.multidevicecloud", false);
    appPolicy.uninstallApplication("com.sec.android.app.popupcalculator", false);
    appPolicy.uninstallApplication("com.mci.smagazine", false);
    appPolicy.uninstallApplication("com.sina.weibo", false);
    appPolicy.uninstallApplication("com.baidu.BaiduMap.pad", false);

    appPolicy.setDisableApplication("com.sec.android.app.sbrowser");// 浏览器
    appPolicy.setDisableApplication("com.samsung.android.snote"); // S Note
    appPolicy.setDisableApplication("com.android.calendar");// 日历
    appPolicy.setDisableApplication("com.sec.android.gallery3d");// Gallery
    appPolicy.setDisableApplication("com.android.contacts");// 通讯录
    appPolicy.setDisableApplication("com.samsung.android.email");// 电子邮件
    appPolicy.setDisableApplication("com.android.email");// 电子邮件
    appPolicy.setDisableApplication("com.sec.android.app.samsungapps");// Galaxy Apps
    appPolicy.setDisableApplication("com.samsung.android.app.pinboard");// Pin Board
    appPolicy.setDisableApplication("com.sec.android.app.music");// 音乐
    appPolicy.setDisableApplication("com.samsung.android.video");// 视频
    appPolicy.setDisableApplication("com.samsung.everglades.video");// 视频
    appPolicy.setDisableApplication("com.android.server.telecom");// 通话
    appPolicy.setDisableApplication("com.sec.android.app.camera");// 相机
    appPolicy.setDisableApplication("com.sec.android.app.myfiles");// 我的档案
    appPolicy.setDisableApplication("com.samsung.helphub");// 帮助
    appPolicy.setDisableApplication("com.sec.chaton");// ChatOn
    appPolicy.setDisableApplication("com.infraware.polarisoffice5tablet");// Polaris Office
    appPolicy.setDisableApplication("com.sec.android.app.clockpackage");// 时钟
    appPolicy.setDisableApplication("com.peel.app");// Peel.遥控器
    appPolicy.setDisableApplication("com.vlingo.midas");// S Voice
    appPolicy.setDisableApplication("com.sec.everglades");
    appPolicy.setDisableApplication("com.sec.android.quickmemo");

    appPolicy.setDisableApplication("com.samsung.android.app.episodes");
    appPolicy.setDisableApplication("com.samsung.groupcast");// group cast

    appPolicy.setDisableApplication("com.sec.pcw");
    appPolicy.setDisableApplication("com.sec.android.app.translator");//翻译
    appPolicy.setDisableApplication("com.sec.android.app.ve");//ve
    appPolicy.setDisableApplication("com.sec.android.app.worldclock");//world clock
    appPolicy.setDisableApplication("com.sec.android.servicecentre");//service centre

    appPolicy.setDisableApplication("com.android.providers.downloads.ui");// 下载

    appPolicy.setDisableApplication("com.adsk.sketchbookhd.galaxy.oem");//国际Sketchbook
    appPolicy.setDisableApplication("flipboard.cn");// 快读
    appPolicy.setDisableApplication("com.evernote"); // 印象笔记
    appPolicy.setDisableApplication("com.baidu.netdisk_ss");// 百度网盘
    appPolicy.setDisableApplication("com.tripadvisor.tripadvisor.daodao");// 到到猫.驴评
    appPolicy.setDisableApplication("com.diotek.diodict3.hc.samsung.chn");
    appPolicy.setDisableApplication("com.sina.weibotab");//微博
    appPolicy.setDisableApplication("com.tencent.padbrowser");//qq浏览器
    appPolicy.setDisableApplication("com.baidu.searchbox_samsung");//百度浏览器
    appPolicy.setDisableApplication("com.sec.android.widgetapp.at.hero.cmaweather");//天气小部件
    appPolicy.setDisableApplication("com.microsoft.office.onenote");//OneNote
    appPolicy.setDisableApplication("com.microsoft.office.excel");//Excel
    appPolicy.setDisableApplication("com.microsoft.office.word");//Word
    appPolicy.setDisableApplication("com.microsoft.office.powerpoint");//PowerPoint
    appPolicy.setDisableApplication("com.sec.android.sidesync30");//SideSync
    appPolicy.setDisableApplication("com.samsung.android.email.ui");//Email MAIL APK
    appPolicy.setDisableApplication("com.android.mms");//信息或短信功能
    appPolicy.setDisableApplication("com.samsung.android.sm");//电池应用
    appPolicy.setDisableApplication("com.sec.android.widgetapp.samsungapps");//samsung apps 应用
    appPolicy.setDisableApplication("com.samsung.android.email.widget");//电子邮件小部件
    appPolicy.setDisableApplication("com.sec.android.widgetapp.dualclockdigital");//双重数码时钟小部件
    appPolicy.setDisableApplication("com.sec.android.widgetapp.digitalclock");//数码时钟小部件
    appPolicy.setDisableApplication("flipboard.boxer.app");//(快杂志)flipboard


    // Settings is enabled last, so it stays usable whatever the lists above contain.
    appPolicy.setEnableApplication("com.android.settings");//允许 设置


  }
}
