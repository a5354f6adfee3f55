/*
 * Lets the user edit the server address and its HTTP, HTTPS, TCP and UDP ports, which are stored
 * in the private "serviceConfigSP" preferences. onCreate binds the fields. initdate then loads the
 * saved values, or CommonDefine defaults, into them and keeps their concatenation as a baseline.
 * The save button compares the edited values with that baseline and acts only when they differ: if
 * the user was logged in it stops the running services, then it writes all five values and
 * relaunches the app's launch activity.
 */
package com.dortarex.emm.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Selection;
import android.text.Spannable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.dortarex.emm.R;
import com.dortarex.emm.publics.CommonDefine;
import com.dortarex.emm.service.GpsService;
import com.dortarex.emm.service.PushService;
import com.dortarex.emm.service.ServiceRealTimeMonitor;
import com.dortarex.emm.tools.CommonFunc;
import com.dortarex.emm.tools.DataCleanManager;

public class ServiceConfigActivity extends BaseActivity {
    private EditText et_serviceurl;
    private EditText et_httpport;
    private EditText et_httpsport;
    private EditText et_tcpport;
    private EditText et_udpport;
    private Button btn_saveservcieconfig;
    private String serviceurl;
    private String httpport;
    private String httpsport;
    private String tcpport;
    private String udpport;
    private String nowServiceurl;
    /**
     * Baseline built in initdate from the five loaded values joined with no separator. It stays
     * null when no server address was loaded, and because equalsIgnoreCase(null) is false, any
     * valid save then counts as a change.
     */
    private String preServiceurl = null;//原始数据
    private SharedPreferences serviceConfigSP;
    /**
     * Created once in initdate and reused by the save listener, so initdate must run before any
     * save can work.
     */
    private SharedPreferences.Editor editor;
    private boolean isFromWelcom = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_serviceconfig);
        CommonFunc.setTranslucentStatus(getWindow());
        isFromWelcom = getIntent().getBooleanExtra("isFromWelcom",false);
        // initView must come first because initdate writes into the EditTexts it looks up.
        initView();
        initdate();

        btn_saveservcieconfig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                serviceurl = et_serviceurl.getText().toString().trim();
                httpport = et_httpport.getText().toString().trim();
                httpsport = et_httpsport.getText().toString().trim();
                tcpport = et_tcpport.getText().toString().trim();
                udpport = et_udpport.getText().toString().trim();
                // Only the address is checked, and only by length. A trimmed value of 5 characters
                // such as "1.2.3" is rejected with a toast, while 6 or more pass. Port fields may
                // be left empty.
                if (serviceurl == null || serviceurl.length() < 6) {
                    Toast.makeText(ServiceConfigActivity.this, getString(R.string.err_ip), Toast.LENGTH_LONG).show();
                    return;
                }
                nowServiceurl = serviceurl + httpport + httpsport + tcpport + udpport;
                // Rebuilds the same joined string as the baseline and compares it ignoring case.
                // If every field is unchanged, only the "no change" toast is shown and nothing is
                // written.
                if(!nowServiceurl.equalsIgnoreCase(preServiceurl)){
                    // When the "HasLogined" flag in "DortaRex_Main" is set, it is cleared and the
                    // push, GPS and real-time monitor services are stopped before the new address
                    // is stored.
                    if( CommonFunc.GetBooleanPreferences(ServiceConfigActivity.this, "HasLogined", "DortaRex_Main", false)){
                        CommonFunc.SetBooleanPreferences(ServiceConfigActivity.this, "HasLogined", "DortaRex_Main", false);
                        Intent pushIntent = new Intent(ServiceConfigActivity.this, PushService.class);
                        Intent gpsIntent = new Intent(ServiceConfigActivity.this, GpsService.class);
                        Intent realTTimeMonitorIntent = new Intent(ServiceConfigActivity.this, ServiceRealTimeMonitor.class);
                        DataCleanManager.StopServiceByName(ServiceConfigActivity.this, pushIntent);
                        DataCleanManager.StopServiceByName(ServiceConfigActivity.this, gpsIntent);
                        DataCleanManager.StopServiceByName(ServiceConfigActivity.this, realTTimeMonitorIntent);
                    }

                    editor.putString("serviceurl", serviceurl);
                    editor.putString("httpport", httpport);
                    editor.putString("httpsport", httpsport);
                    editor.putString("tcpport", tcpport);
                    editor.putString("udpport", udpport);
                    // commit() writes synchronously, so the values are stored before the restart
                    // below is triggered.
                    editor.commit();
                    Toast.makeText(getApplicationContext(), getString(R.string.save_confin_login), Toast.LENGTH_LONG).show();
                    restartApplication();
                }else {
                    Toast.makeText(getApplicationContext(), getString(R.string.notchangeconfin), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    private void restartApplication()
    {
        // Starts the package's launch activity with FLAG_ACTIVITY_CLEAR_TOP. This activity itself
        // is not finished here.
        final Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName() );
        intent.addFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP );
        startActivity( intent );
    }

    private void initdate() {
        serviceConfigSP = getSharedPreferences("serviceConfigSP", Context.MODE_PRIVATE);
        editor = serviceConfigSP.edit();
        // Each key falls back to its CommonDefine constant when nothing has been saved yet.
        serviceurl = serviceConfigSP.getString("serviceurl", CommonDefine.assertServerURL);
        httpport = serviceConfigSP.getString("httpport", CommonDefine.assertHttpPort);
        httpsport = serviceConfigSP.getString("httpsport", CommonDefine.assertHttpsPort);
        tcpport = serviceConfigSP.getString("tcpport", CommonDefine.assertTcpPort);
        udpport = serviceConfigSP.getString("udpport", CommonDefine.assertUdpPort);

        if (null != serviceurl) {
            et_serviceurl.setText(serviceurl);
            preServiceurl = serviceurl + httpport + httpsport + tcpport + udpport;
        }
        et_httpport.setText(httpport);
        et_httpsport.setText(httpsport);
        et_tcpport.setText(tcpport);
        et_udpport.setText(udpport);

        // Moves the cursor to the end of the address text when that text is Spannable, as EditText
        // content is.
        CharSequence text = et_serviceurl.getText();
        if (text instanceof Spannable) {
            Spannable spanText = (Spannable) text;
            Selection.setSelection(spanText, text.length());
        }
    }

    private void initView() {
        et_serviceurl = (EditText) findViewById(R.id.et_serviceurl);
        et_httpport = (EditText) findViewById(R.id.et_httpport);
        et_httpsport = (EditText) findViewById(R.id.et_httpsport);
        et_tcpport = (EditText) findViewById(R.id.et_tcpport);
        et_udpport = (EditText) findViewById(R.id.et_udpport);
        btn_saveservcieconfig = (Button) findViewById(R.id.btn_saveservcieconfig);
    }

}
