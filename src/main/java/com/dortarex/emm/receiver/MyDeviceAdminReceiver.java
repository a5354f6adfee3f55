package com.dortarex.emm.receiver;

import android.app.admin.DeviceAdminReceiver;
import android.app.admin.DevicePolicyManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.KeyEvent;

import com.dortarex.emm.R;
import com.dortarex.emm.publics.CommonDefine;
import com.dortarex.emm.service.PushService;
import com.dortarex.emm.tools.DeviceAdminUtils;
import com.dortarex.emm.tools.ExecuteParseConfig;
import com.dortarex.emm.tools.HttpManager;
import com.dortarex.emm.tools.HwMdmFunction;
import com.dortarex.emm.tools.MobiUtils;
import com.dortarex.emm.tools.PhoneBasicInfoUtils;
import com.dortarex.emm.ui.ConfirmPasswordActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 激活或失去激活后的回调方法,用以显示提示信息
 */
public class MyDeviceAdminReceiver extends DeviceAdminReceiver {

  private DevicePolicyManager mDPM;

  /**
   * Consumes the first Back press so the dialog cannot be dismissed with Back. Repeated key events
   * return false and pass through.
   */
  DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
      if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
        return true;
      }
      return false;
    }
  };

  @Override
  public void onEnabled(Context context, Intent intent) {

    // Skipped on Knox devices, where KnoxLicenseReceiver shows the toast, uploads the status and
    // resets the password once the license is active.
    if (!CommonDefine.isKnoxDevice) {
      MobiUtils.showToast(context, context.getResources().getString(R.string.Licence));

      HttpManager.updateActiveInfo(context, true);

      PushService.actionStart(context);
      CommonDefine.isDeviceAdmin = true;

      //2. 重设密码
      SharedPreferences sp = context.getSharedPreferences("dict5", Context.MODE_PRIVATE);
      String type = sp.getString("type", "1");//1 密码  0清密码
      String psw = sp.getString("pwd", null);
      // Unlike the Knox path, a missing or empty pwd leaves the password unchanged, and there is
      // no "0" case that clears it.
      if (type.equals("1") && psw != null && psw.length() > 0) {
        DeviceAdminUtils.resetPassword(context, psw);
      }

      /*************************************华为平台处理**********************************/
      // 静默激活设备管理器
      if (CommonDefine.isHuaWeiDevice) {
        HwMdmFunction.setSilentActiveAdmin();

        // 禁止删除该应用
        List<String> lists = new ArrayList<String>();
        lists.add(context.getPackageName());
        // Both calls use the same one-item list, which holds only this package.
        HwMdmFunction.addPersistentApp(lists);
                                 /*禁止卸载 开启后卸载不了*/
        HwMdmFunction.addDisallowedUninstallPackages(lists);

      }

      // 解析配置文件
      ExecuteParseConfig.ExecuteParseUtils();
    }
  }

  @Override
  public CharSequence onDisableRequested(Context context, Intent intent) {

    Intent intent2 = new Intent(context, ConfirmPasswordActivity.class);
    // The receiver's context is not an Activity, so NEW_TASK is required to start an activity from
    // here.
    intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    context.startActivity(intent2);

    // Cleared as soon as disabling is requested, before the user confirms.
    CommonDefine.isDeviceAdmin = false;

    if (mDPM == null) {
      mDPM = (DevicePolicyManager) context
          .getSystemService(Context.DEVICE_POLICY_SERVICE);
    }
    // 修改离线密码
    if (CommonDefine.OpenSetDisableAdminManagerPSW) {
      SharedPreferences sp = context.getSharedPreferences("dict5", Context.MODE_PRIVATE);
      // Uses SuperPwd when pwd is absent, and a fixed default when both are absent.
      String psw = sp.getString("pwd", sp.getString("SuperPwd", "111111"));
      if (PhoneBasicInfoUtils.getModel().contains("smartisan")
          || PhoneBasicInfoUtils.getModel().contains("nubia")
          || PhoneBasicInfoUtils.getModel().contains("zuk")) {
        // Models containing these substrings get only the first four characters, so psw must be at
        // least four long or substring throws. Flag 1 is RESET_PASSWORD_REQUIRE_ENTRY.
        mDPM.resetPassword(psw.substring(0, 4), 1);
      } else {
        mDPM.resetPassword(psw, 1);
      }
    }

    // Locks after the reset, so unlocking needs the password just set.
    mDPM.lockNow();// 锁屏，启动你设置的密码

    // Android shows this text as the warning in the disable confirmation.
    return context.getResources().getString(R.string.Licence_cancleORsure);
  }

  @Override
  public void onDisabled(Context context, Intent intent){

    MobiUtils.showToast(context, context.getResources().getString(R.string.Licence_cancle));

    HttpManager.updateActiveInfo(context, false);
  }


  @Override
  public void onPasswordChanged(Context context, Intent intent) {

    MobiUtils.showToast(context, context.getResources().getString(R.string.MODIFY_PWD));
  }

  @Override
  public void onPasswordFailed(Context context, Intent intent){

    MobiUtils.showToast(context, context.getResources().getString(R.string.password_false));
  }

  @Override
  public void onPasswordSucceeded(Context context, Intent intent){
  }
}
