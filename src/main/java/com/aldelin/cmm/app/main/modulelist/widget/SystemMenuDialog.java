/*
 * Shows a menu dialog in the MenuDialog style built from workbench_menu_dialog. All five rows
 * report to onClick, which dismisses the dialog first and then acts on the clicked row's id. The
 * QR code, message and settings rows only close the menu. The logout row opens a route through
 * TQRouter with the context given to the constructor. The edit row shows a toast and calls the
 * optional ModifyCommonFunctionListener.
 */
package com.aldelin.cmm.app.main.modulelist.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import com.aldelin.cmm.app.main.R;
import com.aldelin.lib.router.TQRouter;
import com.aldelin.lib.util.Tip;

/**
 * 系统菜单 弹出view
 * 二维码 、系统消息、系统设置、退出
 */

public class SystemMenuDialog extends Dialog implements View.OnClickListener {

    /**
     * Kept for the router call on logout, since the click may come after the dialog is dismissed.
     */
    private Context context;
    private ModifyCommonFunctionListener listener;

    public interface ModifyCommonFunctionListener {
        public void onModifyListener(View view);
    }

    public SystemMenuDialog(Context context) {
        super(context, R.style.MenuDialog);
        this.context = context;
    }

    public void setModifyCommonFunctionListener(ModifyCommonFunctionListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.workbench_menu_dialog);
        findViewById(R.id.rl_qr_code).setOnClickListener(this);
        findViewById(R.id.rl_system_message).setOnClickListener(this);
        findViewById(R.id.rl_system_set).setOnClickListener(this);
        findViewById(R.id.rl_logout).setOnClickListener(this);
        findViewById(R.id.rl_edit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dismissing before reading the id closes the menu for every row, before any navigation or
        // callback starts.
        dismiss();
        int id = v.getId();
        // 二维码、系统消息、系统设置 点击后仅关闭菜单
        if (id != R.id.rl_qr_code && id != R.id.rl_system_message && id != R.id.rl_system_set) {
            // Routes through TQRouter with the constructor's context instead of the dialog.
            if (id == R.id.rl_logout) {
                TQRouter.openUri("home/page1", context);
            } else if (id == R.id.rl_edit) {
                Tip.show("修改常用功能");
                // Without a listener, tapping the edit row shows only the toast.
                if (listener != null) {
                    listener.onModifyListener(v);
                }
            }
        }
    }

    public class SystemMessageTask extends AsyncTask<Void, String, String> {

        private final Context context;

        public SystemMessageTask(Context context) {
            this.context = context;
        }

        @Override
        protected String doInBackground(Void... params) {
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
        }
    }
}
