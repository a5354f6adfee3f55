/*
 * Shows the virus-scan log rows stored in the local database and lets the user delete an infected
 * file, uninstall a flagged package, view an entry's details, or clear every entry at once.
 * onResume starts a worker thread that refills the shared list m_listVirus from the database and
 * then posts message 0 to the handler, which switches between the empty and non-empty layouts and
 * refreshes the adapter. Each row's buttons carry the row position as their view id, so the click
 * listeners look items up by that index. A package-removed receiver, registered in onCreateView
 * and unregistered in onDestroy, marks the matching log row deleted and writes an operation log
 * entry. The selection fields are shared state: listeners set them, and later dialog callbacks and
 * the receiver read them.
 */
package com.dortarex.emm.ui;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.SQLException;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dortarex.emm.R;
import com.dortarex.emm.db.MobiShieldDB;
import com.dortarex.emm.publics.CommonDefine;
import com.dortarex.emm.tools.AppControlUtils;
import com.dortarex.emm.tools.CommonFunc;
import com.dortarex.emm.tools.FileUtils;
import com.dortarex.emm.widget.sweetalert.SweetAlertDialog;
import com.dortarex.shield.AntiVirus.ActivityDangerAppDetails;
import com.dortarex.shield.AntiVirus.OperateLogItem;
import com.dortarex.shield.AntiVirus.VirusLogItem;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ViruslogFragment extends Fragment {
    /**
     * Backing list for the adapter, which holds this same instance; InitVirusLogList clears and
     * refills it on a worker thread, and the UI reads it through getView and the click listeners.
     */
    private List<VirusLogItem>        m_listVirus;
    private VirusLogAdapter           m_virusLogAdapter;
    private ListView                  m_listVirusLog;
    private TextView                  m_textLogListNull;
    private Button                    btnModifyPwd;
    private MobiShieldDB              m_dbHelper;
    private int                       m_iSelectID;            //选中项的ID
    private int                       m_iRowID;               //选中项的数据库ID
    /**
     * These four fields copy the selected item's package, virus name, file name and virus type;
     * funOneKeyDel, DeleteVirus and the details listener set them, and DeleteVirus writes
     * m_strVirusName into its operation log.
     */
    private String                    m_strPkgName;
    private String m_strVirusName;
    private String m_strFileName;
    private int m_iVirusType;
    private FragmentManager FragmentManager;
    /**
     * Caches the four child views of one viruslog_row layout and is stored as the row view's tag,
     * so a recycled row skips findViewById.
     */
    static final class ListViewHolder {
        ImageView   m_imgVirusType;
        TextView    m_txtFileName;
        Button      m_btnViewDetails;
        Button      m_btnDelete;
    }
    /**
     * Both of these buttons call the activity's pub(); the handler shows testbutton1 when the list
     * is empty and backbutton when it is not.
     */
    private Button testbutton1;
    private Button backbutton;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.viruslogfragment, container, false);

        m_listVirusLog = (ListView)view.findViewById(R.id.listVirusLog);
        m_textLogListNull = (TextView)view.findViewById(R.id.txtLogListNull);
        btnModifyPwd = (Button)view.findViewById(R.id.btnClearVirus);
        // The adapter receives this exact list object, so clearing and refilling it changes what
        // the ListView shows once notifyDataSetChanged runs.
        m_listVirus = new ArrayList<VirusLogItem>();
        m_virusLogAdapter = new VirusLogAdapter(getActivity(), m_listVirus);
        m_listVirusLog.setAdapter(m_virusLogAdapter);
        testbutton1 = (Button)view.findViewById(R.id.testbutton1);
        backbutton = (Button)view.findViewById(R.id.backbutton);
        m_dbHelper = new MobiShieldDB(getActivity());

        // -1 means nothing is selected yet; the package receiver returns early while m_iSelectID
        // is still -1.
        m_iSelectID = -1;
        m_iRowID = -1;
        m_iVirusType = -1;
        m_strPkgName = "";
        m_strVirusName = "";
        m_strFileName = "";
        FragmentManager = getFragmentManager();
        // Package-removed broadcasts carry the package as a "package:" data URI, so the filter
        // needs that data scheme or the broadcasts would not match it.
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addDataScheme("package");
        getActivity().registerReceiver(receiverPackageReomved, filter);
        testbutton1.setOnClickListener(backlistener);
        backbutton.setOnClickListener(backlistener);
        // This button, bound to R.id.btnClearVirus, asks for confirmation and then deletes every
        // entry; when the list is empty it only shows a toast.
        btnModifyPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (m_listVirus.size() == 0) {
                    Toast.makeText(getActivity(),
                            getString(R.string.NOFINDVIRUSFILE),
                            Toast.LENGTH_LONG).show();
                } else {
                    CommonFunc.showWarningDialogWithOkAndCancelButtom(getActivity(),
                             getString(R.string.ASK_REMOVE_ALL),
                            new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(final SweetAlertDialog sweetAlertDialog) {
                                    sweetAlertDialog.cancel();
                                }
                            },
                            new SweetAlertDialog.OnSweetClickListener() {
                                // The confirm path runs DeleteAllVirus on the UI thread, then sets
                                // the buttons straight to the empty-list layout without reloading
                                // the list from the database.
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    sweetAlertDialog.cancel();
                                    DeleteAllVirus();
                                    btnModifyPwd.setVisibility(View.GONE);
                                    backbutton.setVisibility(View.GONE);
                                    testbutton1.setVisibility(View.VISIBLE);
                                }
                            });
                }
            }
        });
        return view;
    }

    /**
     * Calls funOneKeyDel for each index, then writes one operation log entry with type 8 and
     * status 1, whatever each item's outcome was. Example: two files and one package give two file
     * deletions, one uninstall request and one log row. The adapter is not refreshed here.
     */
    private void DeleteAllVirus() {
        int                     i;
        try {
            for (i = 0; i < m_listVirus.size(); i++) {
                VirusLogItem appItem = m_listVirus.get(i);
                funOneKeyDel(i, appItem.GetID(), appItem.GetFileType(), appItem.GetReservedString1(), appItem.GetFilePath(), appItem.GetFileName(), appItem);
            }
            m_dbHelper.open();
            Date dt = new Date();
            // H has no zero padding, so a time of 9:05 is written as "9:05" and 14:30 as "14:30".
            SimpleDateFormat sdf = new SimpleDateFormat( "yyyy-MM-dd H:mm", Locale.SIMPLIFIED_CHINESE); //小写的mm表示的是分钟
            String strTime = sdf.format(dt);
            OperateLogItem operateLogItem = new OperateLogItem();
            operateLogItem.SetOperateTime(strTime);
            operateLogItem.SetOperateType(8);
            operateLogItem.SetOperateStatus(1);
            m_dbHelper.AddOperateLog(operateLogItem);
            m_dbHelper.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
    /**
     * Records the item in the selection fields and skips it if it is already marked deleted. For
     * an install package it only requests the uninstall; the receiver then updates the database,
     * and it can proceed because m_iSelectID is now a real index. For a file, a successful delete
     * marks the row isdelete=1 in both the database and the list, and a failed delete records
     * nothing.
     */
    public void  funOneKeyDel(int iSelectID, int iRowID, String fileType, String strPkgName, String filePath, String strFileName, VirusLogItem appItem) {
        m_iSelectID = iSelectID;
        m_iRowID = iRowID;
        m_strPkgName = strPkgName;
        m_strVirusName = appItem.GetVirusName();
        m_strFileName = strFileName;
        m_iVirusType = appItem.GetReservedInt1();
        if (0 == appItem.GetIsDelete()) {
            if (fileType.equals("installpkg")) {
                AppControlUtils.uninstallPackage(getActivity(), strPkgName);
            } else {
                if (FileUtils.DeleteFile(filePath)) {
                    m_dbHelper.open();
                    m_dbHelper.updateisdeletebyid(m_iRowID, 1);
                    m_dbHelper.close();
                    appItem.SetIsDelete(1);
                    // appItem came from index iSelectID, so this writes the same object back to
                    // its own position.
                    m_listVirus.set(m_iSelectID, appItem);

                }
            }

        }
    }
    @Override
    public void onResume() {
        super.onResume();

        // The list stays hidden until the reload thread posts message 0, and that handler branch
        // makes it visible again.
        m_listVirusLog.setVisibility(View.GONE);
        // The database read runs off the UI thread; view changes wait for the handler message that
        // follows the read.
        ThreadInitUIData ft = new ThreadInitUIData();
        ft.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateView, so the receiver stays live for the
        // fragment's whole lifetime.
        getActivity().unregisterReceiver(receiverPackageReomved);
    }

    /**
     * Handler() binds to the Looper of the thread that constructs the fragment, so messages from
     * the worker threads are handled on that thread.
     */
    private Handler handler= new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Chooses the layout after a reload: list and clear button for a non-empty list,
                // empty text and testbutton1 otherwise. The list view is then made visible after
                // either branch, so with no rows both the empty list and the empty text are shown.
                case 0:
                    if (m_listVirus.size()>0) {
                        m_textLogListNull.setVisibility(View.GONE);
                        m_listVirusLog.setVisibility(View.VISIBLE);
                        btnModifyPwd.setVisibility(View.VISIBLE);
                        testbutton1.setVisibility(View.GONE);
                        backbutton.setVisibility(View.VISIBLE);
                    } else {
                        m_listVirusLog.setVisibility(View.GONE);
                        m_textLogListNull.setVisibility(View.VISIBLE);
                        btnModifyPwd.setVisibility(View.GONE);
                        testbutton1.setVisibility(View.VISIBLE);
                        btnModifyPwd.setVisibility(View.GONE);
                        backbutton.setVisibility(View.GONE);
                    }
                    m_virusLogAdapter.notifyDataSetChanged();
                    m_listVirusLog.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    m_virusLogAdapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Runs the whole delete-all pass off the UI thread, then asks the handler to redraw the list.
     */
    private class ThreadDeleteAllVirus extends Thread {
        @Override
        public void run() {
            DeleteAllVirus();
            handler.sendEmptyMessage(0);
        }
    }
    private class ThreadInitUIData extends Thread {
        @Override
        public void run() {
            InitVirusLogList();
            handler.sendEmptyMessage(0);
        }
    }
    /**
     * Clears the list, opens the database and maps each cursor row to a VirusLogItem. strsave1
     * holds the package name passed to uninstall, and intsave1 holds the virus type: 0 shows the
     * virus icon, 1 or 2 opens ActivityDangerAppDetails. The finally block always closes the
     * cursor and the database, including on an early return.
     */
    private void InitVirusLogList() {
        Cursor c = null;
        try {
            VirusLogItem log;
            m_listVirus.clear();
            m_dbHelper.open();
            Log.e("Viruslog","7");
            c = m_dbHelper.getAllVirtuslist();
            // A null cursor leaves the list empty; the return still runs finally, and the thread
            // then posts message 0, so the empty layout is shown.
            if (null == c) {
                return;
            }
            if (c.getCount() > 0) {
                if (c.moveToFirst()) {
                    do {
                        log = new VirusLogItem();
                        int iRowID = c.getInt(c.getColumnIndex("_id"));
                        String strVirusPath = c.getString(c.getColumnIndex("filepath"));
                        String strVirusName = c.getString(c.getColumnIndex("virusname"));
                        String strFileName = c.getString(c.getColumnIndex("filename"));
                        String strFileType = c.getString(c.getColumnIndex("filetype"));
                        String strPkgName = c.getString(c.getColumnIndex("strsave1"));
                        int iIsDelete = c.getInt(c.getColumnIndex("isdelete"));
                        int iVirusType = c.getInt(c.getColumnIndex("intsave1"));
                        long lScanTime = c.getLong(c.getColumnIndex("scantime"));
                        log.SetID(iRowID);
                        log.SetFilePath(strVirusPath);
                        log.SetVirusName(strVirusName);
                        log.SetFileName(strFileName);
                        log.SetFileType(strFileType);
                        log.SetReservedString1(strPkgName);
                        log.SetIsDelete(iIsDelete);
                        log.SetReservedInt1(iVirusType);
                        log.SetScanTime(lScanTime);
                        m_listVirus.add(log);
                    } while (c.moveToNext());
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            if (null != c) {
                c.close();
            }
            m_dbHelper.close();
        }
    }
    //删除选中项文件
    private void DeleteVirus(int iSelectVirusID) {
        Log.e("Viruslog","5");
        if (-1 == iSelectVirusID) {
            return;
        }
        try {
            VirusLogItem appItem = m_listVirus.get(iSelectVirusID);
            int iRowID = appItem.GetID();
            String strType = appItem.GetFileType();
            String strPkgName = appItem.GetReservedString1();
            String strFilePath = appItem.GetFilePath();
            String strFileName = appItem.GetFileName();
            String strErrMsg;
            m_iRowID = iRowID;
            m_strPkgName = strPkgName;
            m_strVirusName = appItem.GetVirusName();
            m_strFileName = strFileName;
            m_iVirusType = appItem.GetReservedInt1();
            if (strType.equals("installpkg")) {
                AppControlUtils.uninstallPackage(getActivity(), strPkgName);
            } else {
                if (FileUtils.DeleteFile(strFilePath)) {
                    // The success message is built by formatting the delete_success resource with
                    // the file name.
                    strErrMsg = String.format(getString(R.string.delete_success), strFileName);
                    m_dbHelper.open();
                    m_dbHelper.updateisdeletebyid(iRowID, 1);
                    //记录日志
                    Date dt = new Date();
                    SimpleDateFormat sdf = new SimpleDateFormat( "yyyy-MM-dd H:mm", Locale.SIMPLIFIED_CHINESE); //小写的mm表示的是分钟
                    String strTime = sdf.format(dt);
                    OperateLogItem operateLogItem = new OperateLogItem();
                    operateLogItem.SetOperateTime(strTime);
                    operateLogItem.SetOperateType(5);
                    operateLogItem.SetFileName(strFileName);
                    operateLogItem.SetVirusName(m_strVirusName);
                    operateLogItem.SetOperateStatus(1);
                    m_dbHelper.AddOperateLog(operateLogItem);
                    m_dbHelper.close();
                    appItem.SetIsDelete(1);
                    // The adapter is refreshed right here on the UI thread, so the row shows its
                    // disabled "deleted" button at once.
                    m_listVirus.set(m_iSelectID, appItem);
                    m_virusLogAdapter.notifyDataSetChanged();
                } else {
                    // On failure the log entry has status 0 and isdelete is left unchanged, so the
                    // row keeps an enabled Delete button.
                    strErrMsg = String.format(getString(R.string.delete_fail), strFileName);
                    m_dbHelper.open();
                    //记录日志
                    Date dt = new Date();
                    SimpleDateFormat sdf = new SimpleDateFormat( "yyyy-MM-dd H:mm", Locale.SIMPLIFIED_CHINESE); //小写的mm表示的是分钟
                    String strTime = sdf.format(dt);
                    OperateLogItem operateLogItem = new OperateLogItem();
                    operateLogItem.SetOperateTime(strTime);
                    operateLogItem.SetOperateType(5);
                    operateLogItem.SetFileName(strFileName);
                    operateLogItem.SetVirusName(m_strVirusName);
                    operateLogItem.SetOperateStatus(0);
                    m_dbHelper.AddOperateLog(operateLogItem);
                    m_dbHelper.close();
                }
                CommonFunc.showInfoDialog(getActivity(), strErrMsg);
            }

        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * The button's id is the row position set in getView, so it becomes the selection index; the
     * delete runs at once with no confirmation.
     */
    private View.OnClickListener OnClickBtnDeleteListener = new View.OnClickListener() {
        public void onClick(View v) {
            Log.e("Viruslog","1");
            m_iSelectID = v.getId();
            DeleteVirus(m_iSelectID);
        }
    };
    /**
     * Casts the host activity to SafeManagerActivity; if the fragment is attached to another
     * activity type, the cast throws ClassCastException.
     */
    View.OnClickListener backlistener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ((SafeManagerActivity)getActivity()).pub();

        }
    };
    /**
     * Positive button of the details dialog; it relies on the details listener having set
     * m_iSelectID before it opened the dialog.
     */
    private DialogInterface.OnClickListener OnClickDeleteOKBtn = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            DeleteVirus(m_iSelectID);
            Log.e("Viruslog","3");
        }
    };
    /**
     * Virus types 1 and 2 open ActivityDangerAppDetails with the PkgName, IsDelete, RowID and
     * FileName extras. Any other type gets a dialog showing the path and the virus name. Example:
     * type 0 with isdelete 0 gets Delete and Cancel buttons; with isdelete 1 it gets only OK.
     */
    private View.OnClickListener OnClickBtnViewDetailsListener = new View.OnClickListener() {
        public void onClick(View v) {
            m_iSelectID = v.getId();
            VirusLogItem appItem = m_listVirus.get(m_iSelectID);
            int iVirusType = appItem.GetReservedInt1();
            String strPkgName = appItem.GetReservedString1();
            String strVirusPath = appItem.GetFilePath();
            String strVirusName = appItem.GetVirusName();
            int iIsDelete = appItem.GetIsDelete();
            String strFileName = appItem.GetFileName();
            m_iRowID = appItem.GetID();
            m_strPkgName = strPkgName;
            Intent                      dialogIntent;
            Log.e("Viruslog","2");
            if (1 == iVirusType || 2 == iVirusType) {
                dialogIntent = new Intent(getActivity(), ActivityDangerAppDetails.class);
                Bundle bundle = new Bundle();
                bundle.putString("PkgName", strPkgName);
                bundle.putInt("IsDelete", iIsDelete);
                bundle.putInt("RowID", m_iRowID);
                bundle.putSerializable("FileName", strFileName);
                dialogIntent.putExtras(bundle);
                startActivity(dialogIntent);
            } else {
                int iTitleID = R.string.LOG_detail;
                int iLayoutID = R.layout.log_detail;
                View view = LayoutInflater.from(getActivity()).inflate(iLayoutID, null);
                TextView textFilePath = (TextView) view.findViewById(R.id.filepath);
                TextView textVirusName = (TextView) view.findViewById(R.id.virtusname);
                textFilePath.setText(strVirusPath);
                textVirusName.setText(strVirusName);
                if (0 == iIsDelete) {
                    new AlertDialog.Builder(getActivity()).
                            setTitle(getString(iTitleID)).setIcon(R.drawable.mobishield52).
                            setView(view).
                            setPositiveButton(R.string.DELETE, OnClickDeleteOKBtn).setNegativeButton(R.string.CANCEL,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            }).show();
                } else {
                    new AlertDialog.Builder(getActivity()).
                            setTitle(getString(iTitleID)).setIcon(R.drawable.mobishield52).
                            setView(view).
                            setPositiveButton(R.string.OK, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            }).show();
                }
            }
        }
    };
    /**
     * Linear search by database row id; it returns the first match, or null if the id is not in
     * the current list.
     */
    private VirusLogItem findVirusItemByRowID(int iRowID) {
        for (VirusLogItem item : m_listVirus) {
            if (item.GetID() == iRowID) {
                return item;
            }
        }
        return null;
    }
    /**
     * When a package is removed and the database has a log row for it, marks that row deleted,
     * removes the package from the trusted software table, writes an operation log entry and calls
     * deleteOneVirtusbypath with the item's file path. Only the database changes; the in-memory
     * item stays as it is until the next reload in onResume.
     */
    private BroadcastReceiver receiverPackageReomved = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            int iRowID;
            Date dt;
            String strTime;
            String strAction = intent.getAction();
            // For a data URI such as "package:com.example.app", getSchemeSpecificPart returns
            // "com.example.app".
            String pkg = intent.getData().getSchemeSpecificPart();
            Log.e("VieusLog111", pkg);
            Log.e("333333","99");

            if (strAction.equals(Intent.ACTION_PACKAGE_REMOVED))
            {
                m_dbHelper.open();
                if (-1 != m_dbHelper.selectPkgCount(pkg)) {
                    Log.e("333333","100");
                    iRowID = m_dbHelper.selectRowID(pkg);
                    Log.e("VieusLog111", "" + iRowID);
                    Log.e("VieusLog111", ""+ m_iSelectID);
                    VirusLogItem appItem = findVirusItemByRowID(iRowID);
                    // Stops when the package has no log row, when no row has been selected
                    // since the view was created (both still -1), or when the row is not in the list.
                    if (-1 == iRowID || -1 == m_iSelectID || null == appItem) {
                        m_dbHelper.close();
                        return;
                    } else {
                        Log.e("333333","101");
                        m_dbHelper.updateisdeletebyid(iRowID, 1);
                        m_dbHelper.RemoveTrustedSoftware(pkg);
                        //记录日志
                        dt = new Date();
                        SimpleDateFormat sdf = new SimpleDateFormat( "yyyy-MM-dd H:mm", Locale.SIMPLIFIED_CHINESE); //小写的mm表示的是分钟
                        strTime = sdf.format(dt);
                        OperateLogItem operateLogItem = new OperateLogItem();
                        operateLogItem.SetOperateTime(strTime);
                        // Virus type 0 logs operation type 5, the same code as a file deletion;
                        // any other type logs 6.
                        if (0 == appItem.GetReservedInt1()) {
                            operateLogItem.SetOperateType(5);
                        } else {
                            operateLogItem.SetOperateType(6);
                        }
                        operateLogItem.SetFileName(appItem.GetFileName());
                        operateLogItem.SetVirusName(appItem.GetVirusName());
                        operateLogItem.SetOperateStatus(1);
                        m_dbHelper.AddOperateLog(operateLogItem);
                        // The list entry is found through the row id of the package in the
                        // broadcast.
                        m_dbHelper.deleteOneVirtusbypath(appItem.GetFilePath());
                        m_virusLogAdapter.notifyDataSetChanged();
                        m_dbHelper.close();
                        // Sets the shared CommonDefine.unistall flag after an uninstall has been
                        // handled.
                        CommonDefine.unistall = true;
                    }
                }
            }
        }
    };
    /**
     * ArrayAdapter over the fragment's list that reuses row views through ListViewHolder and binds
     * the delete and detail buttons for each row.
     */
    class VirusLogAdapter extends ArrayAdapter< VirusLogItem > {
        private List<VirusLogItem> mListVirus;

        VirusLogAdapter( Context mContext, List<VirusLogItem> mListVirus) {
            super(mContext,R.layout.viruslog_row, mListVirus);
            // Keeps its own reference to the same list object so getView can index it directly.
            this.mListVirus = mListVirus;
        }
        @Override
        public View getView(int iRowID, View view, ViewGroup parent) {
            VirusLogItem appItem;
            ListViewHolder listViewHolder;
            if (null == view) {
                LayoutInflater layoutInflater = getActivity().getLayoutInflater();
                view = layoutInflater.inflate(R.layout.viruslog_row, parent, false);
                listViewHolder = new ListViewHolder();
                listViewHolder.m_imgVirusType = (ImageView) view.findViewById(R.id.imgVirusType);
                listViewHolder.m_txtFileName = (TextView) view.findViewById(R.id.textFileName);
                listViewHolder.m_btnDelete = (Button) view.findViewById(R.id.btnDelete);
                listViewHolder.m_btnViewDetails = (Button) view.findViewById(R.id.btnViewDetails);
                view.setTag(listViewHolder);
            } else {
                listViewHolder = (ListViewHolder) view.getTag();
            }

            // Returns the view unfilled when the position is past the end. Example: with 3 items
            // and position 3, the check 2 < 3 holds.
            if (mListVirus.size() - 1 < iRowID) {
                return view;
            }

            appItem = mListVirus.get(iRowID);
            if (null == appItem) {
                Toast.makeText(getActivity(), "appItem is null", Toast.LENGTH_SHORT).show();
                return view;
            }
            // Virus type 0 gets the virus icon; every other value gets the danger icon.
            if (0 == appItem.GetReservedInt1()) {
                listViewHolder.m_imgVirusType.setImageResource(R.drawable.virus);
            } else {
                listViewHolder.m_imgVirusType.setImageResource(R.drawable.danger);
            }
            listViewHolder.m_txtFileName.setText(appItem.GetFileName());
            // Entries marked deleted get a disabled "deleted" button; the rest get an enabled
            // Delete button, so a recycled view never keeps the previous row's state.
            if (1 == appItem.GetIsDelete()) {
                listViewHolder.m_btnDelete.setText(R.string.HAVE_DELETE);
                listViewHolder.m_btnDelete.setBackgroundResource(R.drawable.viruslog_btn_had_delete);
                listViewHolder.m_btnDelete.setEnabled(false);
            } else {
                listViewHolder.m_btnDelete.setText(R.string.DELETE);
                listViewHolder.m_btnDelete.setBackgroundResource(R.drawable.viruslog_btn_delete_selector);
                listViewHolder.m_btnDelete.setEnabled(true);
            }
            // Reassigning the id on every bind keeps it equal to the row's current position, even
            // when the view is recycled from another row; the listeners rely on this to find the
            // item.
            listViewHolder.m_btnDelete.setId(iRowID);
            listViewHolder.m_btnDelete.setOnClickListener(OnClickBtnDeleteListener);
            listViewHolder.m_btnViewDetails.setId(iRowID);
            listViewHolder.m_btnViewDetails.setOnClickListener(OnClickBtnViewDetailsListener);
            return view;
        }
    }
}
