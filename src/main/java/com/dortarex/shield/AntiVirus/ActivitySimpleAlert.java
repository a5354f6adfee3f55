/*
 * Shows a dialog-style activity whose text, button count and OK action come from intent extras.
 * With opentype 1, OK broadcasts a request to open the virus log; with opentype 2 on the
 * two-button layout, OK starts a software update. Both buttons then finish the activity.
 */
package com.dortarex.shield.AntiVirus;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.dortarex.emm.R;
import com.dortarex.emm.ui.BaseActivity;

public class ActivitySimpleAlert extends BaseActivity{
private String m_strTitle;
private	String m_strContent;
private int m_iBtnCnt;
    private FragmentManager fragmentManager;

private TextView m_textContent;
private Button m_btnOK;
private Button m_btnCancel;
private int m_iOpenType;

/**
 * Action of the broadcast sent for opentype 1; a receiver must register for this exact string.
 */
public  static final String action = "jason.broadcast.action";

@Override
public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Bundle bData = getIntent().getExtras();
    if (null != bData){
        m_strTitle = bData.getString("Title");
        m_strContent = bData.getString("Content");
        m_iBtnCnt = bData.getInt("BtnCnt");
        m_iOpenType = bData.getInt("opentype");
    }

    // Android requires window features to be requested before setContentView.
    getWindow().requestFeature(Window.FEATURE_NO_TITLE);

    // BtnCnt 2 selects the two-button layout. Any other value, including 0 when the extra is
    // missing, gives the one-button layout, and btnCancel is looked up only for 2.
    if (2 == m_iBtnCnt){
        setContentView(R.layout.simplealerttwobtn);
    } else {
        setContentView(R.layout.simplealert);
    }

    m_textContent = (TextView) findViewById(R.id.txtViewContent);
    m_textContent.setText(m_strContent);

    m_btnOK = (Button) findViewById(R.id.btnOK);
    m_btnOK.setOnClickListener(OnClickOKBtn);
    if (2 == m_iBtnCnt) {
        m_btnCancel = (Button) findViewById(R.id.btnCancel);
        m_btnCancel.setOnClickListener(OnClickCancelBtn);
    }
}
private View.OnClickListener OnClickOKBtn = new View.OnClickListener() {
private FragmentTransaction beginTransaction;

@Override
    public void onClick(View v) {
    if (1 == m_iOpenType){
        Intent broadcast =new  Intent(action);
        broadcast.putExtra("data","vieuslog"); //extra的键值对
        sendBroadcast(broadcast);

    }else if (2 == m_iOpenType){
        if (2 == m_iBtnCnt){
            // A result of 0 is treated as a started download; any other value shows the failure
            // toast.
            long lResult = UpdateManager.UpdateSoftWare(ActivitySimpleAlert.this);
            if (0 == lResult)
            {
                Toast.makeText(ActivitySimpleAlert.this, R.string.BEING_DOWNLOADED, Toast.LENGTH_LONG).show();
            } else
            {
                Toast.makeText(ActivitySimpleAlert.this, R.string.UPDATE_VIRUSDB_FALIED, Toast.LENGTH_LONG).show();
            }
        }
    }
    finish();
}
};

private View.OnClickListener OnClickCancelBtn = new View.OnClickListener() {

@Override
    public void onClick(View v) {
       finish();
}
};

}
