/*
 * Lets the user pick a destination folder on the server file store and then move or copy an item
 * into it. Refresh fetches a folder listing on a worker thread and posts message 987 to the
 * main-thread handler, which keeps only folder entries and shows them. Tapping a folder stores its
 * pid in pidlist and reloads, while the back key climbs the path held in fileName until it reaches
 * home. The confirm button posts the source and destination to the move or copy URL chosen by the
 * "type" extra. On a "0" result the handler returns RESULT_OK with an intent and finishes.
 */
package com.dortarex.emm.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.dortarex.emm.R;
import com.dortarex.emm.adapter.ListViewOfOwncloudAdapter;
import com.dortarex.emm.model.MCMOwnDataItem;
import com.dortarex.emm.publics.CommonDefine;
import com.dortarex.emm.tools.AppControlUtils;
import com.dortarex.emm.tools.CommonFunc;
import com.dortarex.emm.tools.DialogUtils;
import com.dortarex.emm.tools.HttpManager;
import com.dortarex.emm.tools.MobiLogger;
import com.dortarex.emm.tools.OCutils;
import com.dortarex.emm.tools.OwnJsonUtil;
import com.dortarex.emm.view.CustomListView;

import java.util.ArrayList;
import java.util.List;

public class MoveOCActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {

    /**
     * Set in onCreate and cleared in onDestroy only while it still points at this activity, so an
     * older instance being destroyed cannot clear a newer one.
     */
    public static MoveOCActivity instance = null;
    private CustomListView mListView;
    private Dialog dialog;
    private TextView title_TextView;
    private String str_Webdav_base;	//WebDAV根地址
    private String str_Webdav_item;	//父item地址
    /**
     * mData is the full listing from the last successful Refresh; remove_Data holds only its
     * folder entries and backs the adapter and the click positions.
     */
    private List<MCMOwnDataItem> mData;
    private List<MCMOwnDataItem> remove_Data;
    private ListViewOfOwncloudAdapter adapter;
    private OCutils oCutils;
    private TextView remove_textview_confirm;
    /**
     * Placed in the result intent under "from_moveoc_intent"; its string form fileids appears only
     * in log output.
     */
    private int fileid;
    private String fileids;
    /**
     * Source item from the "filePid" extra; it is sent as the id parameter and a destination equal
     * to it is refused.
     */
    String pid;
    private String fileName = "";
    /**
     * Holds at most one entry, the pid of the folder being viewed; empty means the root listing
     * (pid=0), where confirm is refused.
     */
    ArrayList<String> pidlist = null;
    private String moveFilePath;
    /**
     * Built in onClick on the main thread before the worker's result arrives, so the 1316 case can
     * read it.
     */
    private Intent intent;
    /**
     * Replaced by the "type" extra in onCreate; the launching intent must supply it, because
     * onResume and onClick call equals on it.
     */
    private String intentType = "";
    int index = 0;
    /**
     * Top of the user's tree as a pid-style path; when back reaches this path the root listing is
     * reloaded, and from it the next back press closes the screen.
     */
    private String home = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        setContentView(R.layout.activity_move_oc);
        instance = this;
        // init starts the first Refresh before initView finds mListView, but the 987 reply runs on
        // the main thread only after onCreate returns, so the list view is set by then.
        init();
        initView();
        mListView.setOnItemClickListener(this);

        fileids = fileid + "";
        MobiLogger.e("源文件fileid", "" + fileid);
        pid = getIntent().getStringExtra("filePid");  // 父pid
        MobiLogger.e("源文件pid", "" + pid);

        intentType = getIntent().getStringExtra("type");

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Confirm label follows the mode: "move" shows the remove string, "copy" shows the copy
        // string.
        if (intentType.equals("move")) {
            remove_textview_confirm.setText(getString(R.string.remove));
        } else if (intentType.equals("copy")) {
            remove_textview_confirm.setText(getString(R.string.copy));
        }
    }

    @Override
    protected void onDestroy() {
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }


    /**
     * Created with the no-argument constructor while the activity is built on the main thread, so
     * every case runs on the UI thread and may touch views.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                // Listing loaded: the dialog is closed and the folder subset is rebuilt from
                // scratch so entries of the previous folder do not linger.
                case 987:
                    dialog.dismiss();
                    mData = (List<MCMOwnDataItem>) msg.obj;
                    MobiLogger.e("mData", mData.size() + "");
                    remove_Data.clear();
                    for (int i = 0; i < mData.size(); i++) {
                        // Only entries whose file type is exactly "folder" can be destinations;
                        // files are left out of the list.
                        if (mData.get(i).getFileType().equals("folder")) {
                            remove_Data.add(mData.get(i));

                        }
                    }
                    // A new adapter is made for every listing and is handed this handler as well.
                    adapter = new ListViewOfOwncloudAdapter(MoveOCActivity.this, remove_Data, handler);
                    mListView.setAdapter(adapter);

                    // If the last segment of the item URL is "webdav" (any case) the title shows
                    // the owncloud string; otherwise it shows that segment URL-decoded.
                    if (AppControlUtils.getApkNameFromUrl(str_Webdav_item).equalsIgnoreCase("webdav")) {
                        title_TextView.setText(getString(R.string.owncloud));
                    } else
                        title_TextView.setText(Uri.decode(AppControlUtils.getApkNameFromUrl(str_Webdav_item)));

                    mListView.onRefreshComplete();//结束刷新动作
                    break;

                // Success from both move and copy arrives here; fileid goes into the intent made
                // in onClick and the result is returned to the caller.
                case 1316:
                    intent.putExtra("from_moveoc_intent", fileid);
                    setResult(RESULT_OK, intent);
                    finish();

                    break;
                case 1317:
                    intent.putExtra("from_moveoc_intent", fileid);
                    setResult(RESULT_OK, intent);
                    finish();

                    break;
            }
        }
    };

    public void initView() {
        mListView = (CustomListView) findViewById(R.id.remove_listView_pulltorefresh);
        findViewById(R.id.ll_back).setOnClickListener(this);
        remove_textview_confirm = (TextView) findViewById(R.id.remove_textview_confirm);
        remove_textview_confirm.setOnClickListener(this);
    }

    public void init() {
        // An absent userName yields "" and a home of "pan/data/User//home".
        SharedPreferences userSharedPrefs = getSharedPreferences("account", Context.MODE_PRIVATE);
        String userName = userSharedPrefs.getString("userName", "");
        title_TextView = (TextView) findViewById(R.id.move_title);
        // Base and item both start at the MCM URL; the title logic reads the item value.
        str_Webdav_item = str_Webdav_base = CommonDefine.getMCM_URL();
        mData = new ArrayList<>();
        remove_Data = new ArrayList<>();
        dialog = DialogUtils.buildDialog(MoveOCActivity.this, R.layout.wait_load_dialog);
        dialog.show();
        pidlist = new ArrayList<String>();
        // The first listing is the root, requested with pid=0; type=0 is sent with every listing
        // request.
        Refresh("pid=0&type=0");

        home = "pan/data/User/" + userName + "/home";

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        pidlist.clear();
        // Click positions are one ahead of remove_Data, so position 1 selects remove_Data[0].
        pidlist.add(remove_Data.get(position - 1).getPid());
        Log.e("pidlist", remove_Data.get(position - 1).getPid());
        // fileName takes the same pid string, which is path-like; onKeyDown splits it to find the
        // parent folder.
        fileName = remove_Data.get(position - 1).getPid();
        Refresh("pid=" + pidlist.get(pidlist.size() - 1) + "&type=0");
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key gets the folder-climbing treatment; other keys fall through unchanged.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        // Still at the root with nothing chosen, so back closes the screen.
        if (pidlist.size() == 0) {
            finish();
            MobiLogger.e(keyCode + "", event + "");
            return super.onKeyDown(keyCode, event);
        }
        if (fileName.equals("") || fileName.equals(home)) {
            finish();
            MobiLogger.e(keyCode + "", event + "");
            return super.onKeyDown(keyCode, event);
        } else {
            String fileNames = CommonFunc.spliteStr(fileName);
            // part is fileName with every occurrence of '/' plus the last piece removed; for
            // fileName "pan/data/User/u/home/a" and piece "a", part is "pan/data/User/u/home",
            // which equals home for user u.
            String part = fileName.replace("/" + fileNames, "");

            // Back at home: the root is reloaded with pid=0 and pidlist is emptied, so confirm
            // refuses until a folder is chosen again.
            if (part.equals(home)) {
                fileName = part;
                pidlist.clear();
                Refresh("pid=0&type=0");

            } else {
                // Deeper folder: its parent becomes both the listing pid and the single pidlist
                // entry.
                Refresh("pid=" + part + "&type=0");
                fileName = part;
                pidlist.clear();
                pidlist.add(part);
            }
            // super.onKeyDown is skipped here, so the activity stays open while one folder level
            // is climbed.
            return false;

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.remove_textview_confirm:
                if (intentType.equals("move")) {          //移动
                    if (HttpManager.getNetStatus(this)) {
                        // Refused when no folder is chosen or the chosen folder equals pid.
                        if (pidlist.isEmpty() || pidlist.get(pidlist.size() - 1).equals(pid)) {
                            Toast.makeText(MoveOCActivity.this, getResources().getString(R.string.FILE_NO_REMOVE), Toast.LENGTH_SHORT).show();
                        } else {
                            // The network call runs off the main thread; the result comes back
                            // through the handler.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    // Sends "id=<pid>&pid=<destination>"; GetOwndataerr reads the
                                    // status from the reply, and "0" counts as success.
                                    String result = OwnJsonUtil.GetOwndataerr(HttpManager.postDataReturnString1(MoveOCActivity.this, CommonDefine.GET_MCM_OWNCLOUD_MOVEURL(), "id=" + pid + "&pid=" + pidlist.get(pidlist.size() - 1)));
                                    MobiLogger.e("返回值", result + "                   id=" + fileids + "        pid=" + pidlist.get(pidlist.size() - 1));
                                    if (result.equals("0")) {
                                        Message msg = handler.obtainMessage();
                                        handler.sendEmptyMessage(1316);
                                    } else {
                                        // The Toast is posted to the UI thread through handler.
                                        handler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                Toast.makeText(MoveOCActivity.this, getResources().getString(R.string.FILE_NO_REMOVE), Toast.LENGTH_SHORT).show();
                                            }
                                        });
                                    }
                                }
                            }).start();
                        }
                        // Assigned right after the thread starts; the handler cannot run 1316
                        // before this onClick returns, so the intent is ready.
                        intent = new Intent(MoveOCActivity.this, MCMActivity.class);
                    } else {
                        Toast.makeText(MoveOCActivity.this, getResources().getString(R.string.ERROR_NET_STATUS), Toast.LENGTH_SHORT).show();
                    }

                } else if (intentType.equals("copy")) {  //复制
                    // Same checks and flow as move, but posting to the copy URL; success also
                    // sends 1316.
                    if (HttpManager.getNetStatus(this)) {
                        if (pidlist.isEmpty() || pidlist.get(pidlist.size() - 1).equals(pid)) {
                            Toast.makeText(MoveOCActivity.this, getResources().getString(R.string.FILE_NO_REMOVE), Toast.LENGTH_SHORT).show();
                        } else {
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    String result = OwnJsonUtil.GetOwndataerr(HttpManager.postDataReturnString1(MoveOCActivity.this, CommonDefine.GET_MCM_OWNCLOUD_COPYURL(), "id=" + pid + "&pid=" + pidlist.get(pidlist.size() - 1)));
                                    MobiLogger.e("返回值", result + "                   id=" + fileids + "        pid=" + pidlist.get(pidlist.size() - 1));
                                    if (result.equals("0")) {
                                        Message msg = handler.obtainMessage();
                                        handler.sendEmptyMessage(1316);
                                    } else {
                                        handler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                Toast.makeText(MoveOCActivity.this, getResources().getString(R.string.FILE_NO_REMOVE), Toast.LENGTH_SHORT).show();
                                            }
                                        });
                                    }
                                }
                            }).start();
                        }
                        intent = new Intent(MoveOCActivity.this, MCMActivity.class);
                    } else {
                        Toast.makeText(MoveOCActivity.this, getResources().getString(R.string.ERROR_NET_STATUS), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }

    }

    /**
     * The loading dialog is dismissed by message 987, or on a failed listing, which also shows
     * the network-error toast.
     */
    public void Refresh(final String str) {
        // Shown on every call; it is closed only by the 987 case or by the failure runnable below.
        dialog.show();
        new Thread(new Runnable() {
            public void run() {
                // mData is emptied on the worker thread, then replaced by the parsed listing on
                // success or left empty on failure.
                mData.clear();
                String strContent = HttpManager.postDataReturnString1(MoveOCActivity.this, CommonDefine.GET_MCM_OWNCLOUD_INDEXURL(), str);
                // Any status other than "0" skips parsing and reports a network error instead.
                if (OwnJsonUtil.GetOwndataerr(strContent).equals("0")){  //判断是否连接失败  连接成功才继续操作数据
                    mData = OwnJsonUtil.GetOwndata(strContent);
                    Message msg = handler.obtainMessage();
                    msg.what = 987;
                    msg.obj = mData;
                    handler.sendMessage(msg);
                }else{
                    // Failure UI work is posted to the main thread; it closes the dialog, ends the
                    // pull-to-refresh and shows the network-error toast.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                            mListView.onRefreshComplete();
                            Toast.makeText(MoveOCActivity.this,getResources().getString(R.string.ERROR_NET_STATUS), Toast.LENGTH_SHORT).show();
                        }
                    });
                }

            }
        }).start();
    }

}
