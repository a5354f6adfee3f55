/*
 * Shows the host and port parsed from TQNetwork's API base URL as read-only rows and, when
 * GlobalConstant.debug is true, lets them be edited in a dialog. initView builds the dialog once.
 * It opens from the options menu item, which onPrepareOptionsMenu shows only in debug builds, or
 * after repeated quick taps on the debug row. showDialogBy5Click counts those taps with a Timer
 * that onDestroy cancels. Confirming stores the values in HostPortPreference and copies them to
 * the rows.
 */
package com.aldelin.cmm.app.main.setting;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.aldelin.android.lib.network.TQNetwork;
import com.aldelin.cmm.app.main.R;
import com.aldelin.cmm.app.main.util.compressor.GlobalConstant;
import com.aldelin.cmm.dialog.MaterialDialog;
import com.aldelin.cmm.lib.framework.preference.HostPortPreference;
import com.aldelin.lib.util.Tip;
import com.aldelin.lib.util.Util;
import com.aldelin.lib.viewcontrol.view.itembox.ButtonItemBox;
import com.aldelin.lib.viewcontrol.view.itembox.EditItemBox;
import com.aldelin.pat.common.ui.MobileActivity;

import java.util.Timer;
import java.util.TimerTask;

public class ServerInfo extends MobileActivity {

    private ButtonItemBox server_ip;
    private ButtonItemBox server_port;
    private ButtonItemBox server_debug;

    private View dialogView;
    private EditItemBox ipView;
    private EditItemBox portView;
    private MaterialDialog mDialogWindow;
    private HostPortPreference hostPortPreference;
    private int clickCount = 0;
    private Timer tExit = null;
    private boolean isShowDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_setting_serverinfo);
        setTitle(R.string.serverinfo);
        hostPortPreference = new HostPortPreference(this);
        initView();
    }

    private void initView() {

        server_ip = (ButtonItemBox) findViewById(R.id.set_server_ip);
        String[] Hostname = TQNetwork.getApiBaseUrl().split("//");
        String host = Hostname[1].split(":")[0];
        String port = Hostname[1].split(":")[1];
        server_ip.setContent(host);
        server_ip.setEnabled(false);

        server_port = (ButtonItemBox) findViewById(R.id.set_server_port);
        server_port.setContent(port);
        server_port.setEnabled(false);


        server_debug = (ButtonItemBox) findViewById(R.id.set_server_debug);
        server_debug.setContent(GlobalConstant.debug ? "调试版本" : "正式版本");
        server_debug.setEnabled(false);
        if (GlobalConstant.debug) {
            server_debug.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDialogBy5Click();
                }
            });
        }

        // Inflated with no parent because it becomes the dialog's content. Its fields start from
        // the parsed host and port.
        dialogView = LayoutInflater.from(this).inflate(R.layout.ac_setting_serverinfo_dialog, null);
        ipView = (EditItemBox) dialogView.findViewById(R.id.set_server_ip_dialog);
        ipView.setContent(host);
        portView = (EditItemBox) dialogView.findViewById(R.id.set_server_port_dialog);
        portView.setContent(port);
        mDialogWindow = new MaterialDialog.Builder(this)
                .setContentView(dialogView)
                .setTitle("修改地址").setPositiveButton(R.string.confirm, new MaterialDialog.OnClickListener() {
                    @Override
                    public boolean onClick(DialogInterface dialog, int which) {

                        String ip = ipView.getText().trim();
                        String port = portView.getText().trim();

                        // Each field must pass Util.isLegal; otherwise a tip is shown and true is
                        // returned. Only when both pass are the values stored and false returned.
                        if (!Util.isLegal(ip)) {
                            Tip.show("请输入ip地址", false);
                            return true;
                        }

                        if (!Util.isLegal(port)) {
                            Tip.show("请输入端口", false);
                            return true;
                        }

                        hostPortPreference.setHost(ip);
                        hostPortPreference.setPort(port);
                        Tip.show("修改成功", false);
                        server_ip.setContent(ip);
                        server_port.setContent(port);
                        return false;
                    }
                }).setNegativeButton(R.string.cancel, null).create();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_submit, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Called before the menu shows. In debug builds the submit item from menu_submit is
        // retitled and made visible; otherwise it is hidden.
        if (GlobalConstant.debug) {
            menu.findItem(R.id.menu_id_submit).setTitle("修改");
            menu.findItem(R.id.menu_id_submit).setVisible(true);
        } else {
            menu.findItem(R.id.menu_id_submit).setVisible(false);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_id_submit) {
            // Reuses the dialog built in initView, so its fields keep the text last entered.
            mDialogWindow.show();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Cancels a pending count reset so the timer's thread does not outlive the activity.
        if (tExit != null) {
            tExit.cancel();
            tExit = null;
        }
        super.onDestroy();
    }

    /**
     * Each tap shows the running count and restarts a one-second reset timer. The fourth tap
     * within a second of the previous one sets isShowDialog without scheduling a reset. The next
     * tap, at any later time, opens the dialog and clears the state, so taps 1 to 4 show 1 to 4
     * and tap 5 opens it.
     */
    private void showDialogBy5Click() {

        if (!isShowDialog) {
            clickCount++;
            if (tExit != null) {
                tExit.cancel();
            }
            tExit = new Timer();
            Tip.show(clickCount + "", false);
            if (clickCount >= 4) {
                isShowDialog = true;
            } else {
                tExit.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        isShowDialog = false;
                        clickCount = 0;
                    }
                }, 1000);
            }
        } else {
            mDialogWindow.show();
            isShowDialog = false;
            clickCount = 0;
        }
    }


    /**
     * Splits on literal dots, escaped because split takes a regex, and needs exactly four parts,
     * each from 0 to 255. A string ending in a dot has its trailing empty part dropped by split
     * and fails the count. A non-numeric part makes Integer.parseInt throw NumberFormatException.
     */
    public boolean validateIp(String ip) {
        boolean result = true;
        String[] ips = ip.split("\\.");
        //IP地址是以"."为分割的4个字节
        if (ips.length != 4) {
            return false;
        }
        //循环判断每个字节是否有效
        for (String str : ips) {
            int i = Integer.parseInt(str);
            if (i > 255 || i < 0) {
                return false;
            }
        }
        return result;
    }
}
