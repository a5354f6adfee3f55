/*
 * Shows device and account details and checks on resume whether the user is still bound on the
 * server. onCreate finds nine text views, gathers values synchronously (stored user name, server
 * URL, token, build properties, storage, IMEI, root state) and writes each after its label.
 * onResume asks the server for the bound user on a background thread when the network is up. The
 * handler's message 0 shows the returned name and stores it in CommonDefine.UserName. The
 * "notExist" answer sends message 1, which clears application data, stops eight services and ends
 * the process.
 */
package com.dortarex.emm.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.widget.TextView;

import com.dortarex.emm.R;
import com.dortarex.emm.publics.CommonDefine;
import com.dortarex.emm.service.AutoUpdateService;
import com.dortarex.emm.service.GpsService;
import com.dortarex.emm.service.PushService;
import com.dortarex.emm.service.ServiceAutoRun;
import com.dortarex.emm.service.ServiceNetTraffic;
import com.dortarex.emm.service.ServiceProcessScan;
import com.dortarex.emm.service.ServiceRealTimeMonitor;
import com.dortarex.emm.service.TopWindowService;
import com.dortarex.emm.tools.CommonFunc;
import com.dortarex.emm.tools.DataCleanManager;
import com.dortarex.emm.tools.HttpManager;
import com.dortarex.emm.tools.PhoneBasicInfoUtils;
import com.dortarex.emm.tools.RootUtils;
import com.dortarex.emm.tools.TextUitl;

public class PhoneBasicInfoActivity extends BaseActivity {
    /**
     * Each view pairs with the String field of the same stem below; initView fills these before
     * any text is set.
     */
    private TextView username,serviceurl,usertoken,phonebrand,phonemodel,androidversion,memorysize,imeinumber,rootstate;
    /**
     * usernameinfo is written in onCreate and later by the background thread in onResume, before
     * message 0 displays it.
     */
    private String usernameinfo,serviceurlinfo,usertokeninfo,phonebrandinfo,phonemodelinfo,androidversioninfo,memorysizeinfo,imeinumberinfo,
    rootstateinfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.phone_basic_info_activity);
        // initView must come first so the views exist, and getPhoneBasicInfo before
        // setPhoneBasicInfo so the fields hold values rather than null.
        initView();
        getPhoneBasicInfo();
        setPhoneBasicInfo();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The server call runs off the main thread, and results reach the UI only through the
        // handler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // With no network nothing is sent, so the name read from preferences stays on
                // screen.
                if (HttpManager.getNetStatus(PhoneBasicInfoActivity.this)) {
                    usernameinfo = HttpManager.getBindUser(PhoneBasicInfoActivity.this);
                    // Calling equals on the literal also handles a null result, which falls
                    // through to message 0 and displays as "null".
                    if ("notExist".equals(usernameinfo)) {
                        handler.sendEmptyMessage(1);
                    } else {
                        handler.sendEmptyMessage(0);
                    }
                }
            }
        }).start();
    }
    /**
     * Created with the activity, so its messages run on the main thread, where the views can be
     * touched.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    username.setText(getString(R.string.username) + usernameinfo);
                    CommonDefine.UserName = usernameinfo;
                    break;
                // The user is no longer bound: app data is cleared, each listed service is
                // stopped, and the process exits.
                case 1:
                    DataCleanManager.cleanApplicationData(PhoneBasicInfoActivity.this);
                    Intent pushintent = new Intent(PhoneBasicInfoActivity.this, PushService.class);
                    Intent gpsintent = new Intent(PhoneBasicInfoActivity.this, GpsService.class);
                    Intent nettraffic = new Intent(PhoneBasicInfoActivity.this, ServiceNetTraffic.class);
                    Intent monitor = new Intent(PhoneBasicInfoActivity.this, ServiceRealTimeMonitor.class);
                    Intent topwindow = new Intent(PhoneBasicInfoActivity.this, TopWindowService.class);
                    Intent porcess = new Intent(PhoneBasicInfoActivity.this, ServiceProcessScan.class);
                    Intent autorun = new Intent(PhoneBasicInfoActivity.this, ServiceAutoRun.class);
                    Intent autoupdate = new Intent(PhoneBasicInfoActivity.this, AutoUpdateService.class);
                    DataCleanManager.StopServiceByName(PhoneBasicInfoActivity.this, pushintent);
                    DataCleanManager.StopServiceByName(PhoneBasicInfoActivity.this, gpsintent);
                    DataCleanManager.StopServiceByName(PhoneBasicInfoActivity.this, nettraffic);
                    DataCleanManager.StopServiceByName(PhoneBasicInfoActivity.this, monitor);
                    DataCleanManager.StopServiceByName(PhoneBasicInfoActivity.this, topwindow);
                    DataCleanManager.StopServiceByName(PhoneBasicInfoActivity.this, porcess);
                    DataCleanManager.StopServiceByName(PhoneBasicInfoActivity.this, autorun);
                    DataCleanManager.StopServiceByName(PhoneBasicInfoActivity.this, autoupdate);
                    // System.exit(0) ends the process, so the break after it is never reached.
                    System.exit(0);
                    break;
            }
        }
    };

    /**
     * Each line is the label resource followed by its value; string concatenation turns a null
     * value into "null".
     */
    private void setPhoneBasicInfo() {
        username.setText(getString(R.string.username) + usernameinfo);
        serviceurl.setText(getString(R.string.serviceurl) + serviceurlinfo);
        usertoken.setText(getString(R.string.usertoken) + usertokeninfo);
        phonebrand.setText(getString(R.string.phonebrand) + phonebrandinfo);
        phonemodel.setText(getString(R.string.phonemodel) + phonemodelinfo);
        androidversion.setText(getString(R.string.androidversion) + androidversioninfo);
        memorysize.setText(getString(R.string.memorysize) + memorysizeinfo);
        imeinumber.setText(getString(R.string.imeinumber) + imeinumberinfo);
        rootstate.setText(getString(R.string.rootstate) + rootstateinfo);
    }


    private void getPhoneBasicInfo() {
        // "DortaRex" is returned when no UserName is stored and is shown as is. Any other value
        // is Base64-decoded, and the bytes become a String in the platform default charset.
        String tem = CommonFunc.GetStringPreferences(this, "UserName", "DortaRex_Main", "DortaRex");
        // The match ignores case, so a stored value equal to DortaRex in any casing is also shown
        // as is, without decoding.
        if (!tem.equalsIgnoreCase("DortaRex"))
            usernameinfo = new String(Base64.decode(tem, Base64.DEFAULT));
        else
            usernameinfo = tem;
        serviceurlinfo = CommonDefine.ServerURL;
        usertokeninfo = PhoneBasicInfoUtils.getToken(getApplicationContext());
        phonebrandinfo = TextUitl.getRealStr(Build.MANUFACTURER);
        phonemodelinfo = TextUitl.getRealStr(Build.MODEL);
        androidversioninfo = TextUitl.getRealStr(Build.VERSION.RELEASE);
        // The second argument 2 is passed through to PhoneBasicInfoUtils unchanged.
        memorysizeinfo = TextUitl.getRealStr(PhoneBasicInfoUtils.getAvaiRomMemo(getApplicationContext(),2));
        imeinumberinfo = TextUitl.getRealStr(PhoneBasicInfoUtils.getSIMInfo(getApplicationContext(), "IMEI"));
        // Shows the Chinese labels meaning rooted or not rooted, chosen by
        // RootUtils.isDeviceRooted.
        rootstateinfo=RootUtils.isDeviceRooted()?"已ROOT":"未ROOT";

    }

    private void initView() {
        username = (TextView) findViewById(R.id.username);
        serviceurl = (TextView) findViewById(R.id.serviceurl);
        usertoken = (TextView) findViewById(R.id.usertoken);
        phonebrand = (TextView) findViewById(R.id.phonebrand);
        phonemodel = (TextView) findViewById(R.id.phonemodel);
        androidversion = (TextView) findViewById(R.id.androidversion);
        memorysize = (TextView) findViewById(R.id.memorysize);
        imeinumber = (TextView) findViewById(R.id.imeinumber);
        rootstate = (TextView) findViewById(R.id.rootstate);
    }
}
