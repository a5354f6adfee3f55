/*
 * Runs an antivirus scan on a background ScanThread and mirrors its progress in the host
 * activity's counters and in a growing list of scanned file names. The thread reports through the
 * InterfaceAntiScan callbacks, and each callback posts its work to the UI thread before touching
 * views. When the scan ends, or the user confirms stopping it, ScanEnd logs the result to the
 * database and UploadVirusData sends a JSON report from another thread. That thread then passes
 * the prepared message to the handler, which shows a result dialog chosen by whether any viruses
 * or dangers were counted. One database helper, opened in onCreateView, is shared by the scan
 * thread, the upload thread and the handler.
 */
package com.dortarex.shield.AntiVirus;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dortarex.emm.R;
import com.dortarex.emm.db.MobiShieldDB;
import com.dortarex.emm.publics.CommonDefine;
import com.dortarex.emm.tools.CommonFunc;
import com.dortarex.emm.tools.HttpManager;
import com.dortarex.emm.tools.PhoneBasicInfoUtils;
import com.dortarex.emm.ui.SafeManagerActivity;
import com.dortarex.emm.ui.ViruslogFragment;
import com.dortarex.emm.view.CircularProgress;
import com.dortarex.emm.widget.sweetalert.SweetAlertDialog;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONStringer;

public class ActivityScanDialogFragment extends Fragment implements InterfaceAntiScan {

    /**
     * Static, so every instance of this fragment shares it and each onCreateView replaces the
     * previous thread; volatile makes that write visible to other threads.
     */
    public static volatile ScanThread m_threadScan;

    private LinearLayout addtext;
    private TextView m_txtVirusCount;
    private TextView m_txtDangersCount;
    private TextView m_txtFilesCount;
    private TextView m_txtScanningFileName;
    private Button m_btnStopScan;
    private boolean runOver=false;
    private TextView percentage,m_txtScanType;
    private CircularProgress mBar;
    private boolean startnoScanFlag = true;
    private MobiShieldDB mDbHelper;
    private String m_strScanTime;
    private long nowDate;
    /**
     * Built in ScanEnd with the result code and sent to hander from the upload thread, so it must
     * be assigned before UploadVirusData starts that thread.
     */
    private Message msg;
    /**
     * Message codes that hander switches on: no viruses and no dangers found, versus at least one
     * of either.
     */
    private final int PROGRESSDIALOG_NO_VIRUS = 0x01;
    private final int PROGRESSDIALOG_VIRUS = 0x02;
    private String typeQuick ="";

    private FragmentManager FragmentManager;
    private FragmentTransaction beginTransaction;

    private ProgressBar m_probarScan; // 进度条
    /**
     * Scan type from the fragment arguments: 1 is the full scan ("all") and 0 the quick scan; it
     * stays 1 when no arguments are given.
     */
    int m_iScanType;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.activityscandialogfragment, container, false);
        FragmentManager = getFragmentManager();
        beginTransaction = FragmentManager.beginTransaction();
        // Opened before the scan thread starts because the helper is handed to it; onDestroy, the
        // handler and the upload thread each close it later.
        mDbHelper = new MobiShieldDB(getActivity());
        mDbHelper.open();
        // Creation time of this scan view, later passed to gettimelistitem to select the records
        // included in the upload.
        nowDate=System.currentTimeMillis();

        Log.d("test","1111111");

        // These counters and the percentage label are looked up in the activity's view hierarchy,
        // not in this fragment's layout, so the host layout must contain them; each new scan
        // resets them to zero.
        m_txtVirusCount = (TextView) getActivity().findViewById(R.id.text_Foundvirus);
        m_txtVirusCount.setText("0");
        m_txtDangersCount = (TextView) getActivity().findViewById(R.id.text_FoundThreat);
        m_txtDangersCount.setText("0");
        m_txtFilesCount = (TextView) getActivity().findViewById(R.id.text_FoundFile);
        m_txtFilesCount.setText("0");
        m_btnStopScan = (Button) view.findViewById(R.id.btnStopScan);
        percentage= (TextView) getActivity().findViewById(R.id.percentage);
        percentage.setText("0%");
        m_btnStopScan.setOnClickListener(mOnClickStopScanBtn);
        addtext= (LinearLayout) view.findViewById(R.id.addtext);


        m_probarScan = (ProgressBar)  view.findViewById(R.id.progbarScan1) ;

        // Reset before the thread starts, because UpdateScanFile increments these as results
        // arrive.
        m_iTotalVirus = 0;
        m_iTotalDangers = 0;

        m_iScanType = 1;
        Log.d("test","22222222222");
        Bundle bData = getArguments();
        if (null != bData){
            m_iScanType = bData.getInt("ScanType");
        }
        Log.d("test22222",m_iScanType+"");
        PackageManager packageManager = getActivity().getPackageManager();
        // This fragment is passed as the callback, so the thread drives the UI through the
        // InterfaceAntiScan methods below.
        m_threadScan = new ScanThread(getActivity(), this, packageManager,mDbHelper,m_iScanType);
        m_threadScan.start();
        mBar= (CircularProgress) view.findViewById(R.id.progressBarR0);
        mBar.setVisibility(View.VISIBLE);

        return view;
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        // If a scan is still running when the fragment is destroyed, the thread's run flag is
        // cleared so the scan does not continue without its view.
        mDbHelper.close();
        if (m_bScanRun){
            m_threadScan.SetScanRunFlag(false);
            m_bScanRun = false;
        }
    }

    /**
     * True while a scan is in progress; ScanBegin sets it, ScanEnd and the stop dialog clear it,
     * and the stop button and back handling branch on it.
     */
    public boolean m_bScanRun = true;
    private int m_iTotalDangers;
    private int m_iTotalVirus;

    //停止扫描
    private View.OnClickListener mOnClickStopScanBtn = new View.OnClickListener() {
        // While scanning, the button asks for confirmation through stopDialog; after the scan it
        // asks SafeManagerActivity to close this view and forces the label to 100% if it shows
        // anything else.
        public void onClick(View v) {
            if (m_bScanRun){
                m_btnStopScan.setText(getString(R.string.STOP_SCAN));
            //弹出停止扫描的对话框
            stopDialog();
            } else {
                ((SafeManagerActivity) getActivity()).close(getView());
                ((SafeManagerActivity)getActivity()).animationrApidStatus=true;
                ((SafeManagerActivity)getActivity()).timechange();
                if(percentage.getText().equals("100%")){

                }else{
                    percentage.setText("100%");
                }


            }
        }
    };

    /**
     * The first listener only dismisses the dialog, so the scan continues. The second clears the
     * thread's run flag and m_bScanRun, then calls ScanThreadEnd itself, so a stopped scan is
     * logged, uploaded and reported just like a finished one.
     */
    public void stopDialog(){
        CommonFunc.showWarningDialogWithOkAndCancelButtom(
                getActivity(),getString(R.string.SCAN_NOT_OVER),
                new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.cancel();
                    }
                },
                new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {


                        sweetAlertDialog.cancel();
                        m_btnStopScan.setText(R.string.PLEASE_WAIT);
                        mBar.setVisibility(View.VISIBLE);

                        m_threadScan.SetScanRunFlag(false);
                        m_bScanRun = false;

                        ScanThreadEnd();

                        ((SafeManagerActivity)getActivity()).stopAnimation();
                        percentage.setText("100%");
                        m_btnStopScan.setText(R.string.back);
                        mBar.setVisibility(View.GONE);

                    }
                });

    }

    /**
     * Follows the same logic as the stop button, and in the finished case also calls
     * stopAnimation; it returns true in every case.
     */
    public boolean onBackPressed1(){
        if (m_bScanRun){
            m_btnStopScan.setText(getString(R.string.STOP_SCAN));
            stopDialog();
        } else {
            ((SafeManagerActivity) getActivity()).close(getView());
            ((SafeManagerActivity)getActivity()).animationrApidStatus=true;
            ((SafeManagerActivity)getActivity()).timechange();
            ((SafeManagerActivity) getActivity()).stopAnimation();
            if(percentage.getText().equals("100%")){

            }else{
                percentage.setText("100%");
            }
        }
        return true;
    }

    /**
     * Runs on the UI thread through ScanThreadBegin. The start time is stored under
     * LastFullScanTime for type 1 and under LastFastScanTime for any other type, and is reused as
     * the log time and as the upload's start time.
     */
    public void ScanBegin()
    {
        m_bScanRun = true;
        Date d=new Date();
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.SIMPLIFIED_CHINESE);
        m_strScanTime = sdf.format(d);

        if (1 == m_iScanType)
        {
            CommonFunc.SetStringPreferences(getActivity(), "LastFullScanTime", "DortaRex_Main", m_strScanTime);
        }
        else
        {
            CommonFunc.SetStringPreferences(getActivity(), "LastFastScanTime", "DortaRex_Main", m_strScanTime);
        }
    }

    /**
     * Writes an OperateLogItem for the scan, with virus and danger counts only when at least one
     * was found, maps type 0 to "quick" and type 1 to "all", and starts the upload. The upload
     * receives the combined total, so 2 viruses and 3 dangers give 5.
     */
    public void ScanEnd()
    {
        m_bScanRun = false;
        if (0 == m_iTotalVirus && 0 == m_iTotalDangers){

            try{
                // msg must be set here, before UploadVirusData, because the upload thread sends it
                // to the handler.
                msg=new Message();
                msg.what= PROGRESSDIALOG_NO_VIRUS;
                OperateLogItem operateLogItem = new OperateLogItem();
                operateLogItem.SetOperateTime(m_strScanTime);
                operateLogItem.SetOperateType(m_iScanType);
                mDbHelper.AddOperateLog(operateLogItem);
                Log.e("activity","1");

                if(m_iScanType==0){
                    typeQuick="quick";
                }else if(m_iScanType==1){
                    typeQuick="all";
                }
                UploadVirusData(0,m_strScanTime,typeQuick);
            }catch (Exception e){
                e.printStackTrace();
            }
        } else {
            try{
                msg=new Message();
                msg.what= PROGRESSDIALOG_VIRUS;
                OperateLogItem operateLogItem = new OperateLogItem();
                operateLogItem.SetOperateTime(m_strScanTime);
                operateLogItem.SetOperateType(m_iScanType);
                operateLogItem.SetDangersCount(m_iTotalDangers);
                operateLogItem.SetVirusCount(m_iTotalVirus);
                mDbHelper.AddOperateLog(operateLogItem);
                int totaldangervirus=m_iTotalDangers+m_iTotalVirus;
                Log.e("activity","2");
                if(m_iScanType==0){
                    typeQuick="quick";
                }else if(m_iScanType==1){
                    typeQuick="all";
                }

                UploadVirusData(totaldangervirus,m_strScanTime,typeQuick);
                String strTip = String.format(getString(R.string.SCAN_TIP), m_iTotalVirus, m_iTotalDangers);

            }catch (Exception e){
                e.printStackTrace();
            }
        }

    }

    /**
     * Called from the scan thread; ScanBegin is posted to the UI thread so its state and
     * preference writes run there.
     */
    @Override
    public void ScanThreadBegin() {

        getActivity().runOnUiThread(new Runnable() {
            public void run() {
                ScanBegin();
            }
        });

    }

    @Override
    public void ScanThreadEnd() {

        // getActivity returns null once the fragment is detached; in that case the end callback is
        // dropped instead of failing.
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            public void run() {
                ScanEnd();
            }
        });

    }

    public void UpdateScanStatus(String fileName){
    }

    @Override
    public void UpdateScanStatusThread(final String fileName) {
    }
    /**
     * A no-argument Handler binds to the looper of the thread that creates it, here the UI thread,
     * so messages sent from the upload thread show their dialogs on the UI thread. Both branches
     * close the database helper after showing the dialog.
     */
    private Handler hander=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case PROGRESSDIALOG_NO_VIRUS:

                    try {
                        CommonFunc.showDialogWithOkButton(
                                getActivity(),
                                getString(R.string.INFORMATION),
                                getString(R.string.SCAN_TIP0),
                                OnClickOKBtn_HavenoVirus);
                        mDbHelper.close();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    break;
                case PROGRESSDIALOG_VIRUS:
                    // Fills SCAN_TIP with the counts in the order viruses, then dangers; no cancel
                    // listener is passed to the dialog.
                    String strTip = String.format(getString(R.string.SCAN_TIP), m_iTotalVirus, m_iTotalDangers);
                    CommonFunc.showWarningDialogWithOkAndCancelButtom(
                            getActivity(),
                            strTip,
                            null,
                            OnClickOKBtn_HaveVirus);
                    mDbHelper.close();

                    break;

            }
        }
    };
    /**
     * After the no-virus dialog the scan view stays open with the spinner hidden, the label at
     * 100% and the button relabelled as back; because m_bScanRun is false, the next press closes
     * the view.
     */
    private SweetAlertDialog.OnSweetClickListener OnClickOKBtn_HavenoVirus = new SweetAlertDialog.OnSweetClickListener() {


        @Override
        public void onClick(SweetAlertDialog sweetAlertDialog) {
            sweetAlertDialog.cancel();
            //停止所有动画
            ((SafeManagerActivity) getActivity()).stopAnimation();
            percentage.setText("100%");
            m_btnStopScan.setText(R.string.back);
            mBar.setVisibility(View.GONE);

        }
    };

    /**
     * After the virus dialog, the container is switched to a new ViruslogFragment, the scan view
     * is closed and the activity is asked to show the virus log.
     */
    private SweetAlertDialog.OnSweetClickListener OnClickOKBtn_HaveVirus = new SweetAlertDialog.OnSweetClickListener() {


        @Override
        public void onClick(SweetAlertDialog sweetAlertDialog) {

            sweetAlertDialog.cancel();

            FragmentTransaction transaction = FragmentManager.beginTransaction();
            ViruslogFragment viruslogFragment =new ViruslogFragment();
            transaction.replace(R.id.fragmentmanger, viruslogFragment);
            transaction.commit();
            ((SafeManagerActivity) getActivity()).close(getView());
            ((SafeManagerActivity)getActivity()).animationrApidStatus=true;
            ((SafeManagerActivity)getActivity()).timechange();
            ((SafeManagerActivity) getActivity()).stopAnimation();
            ((SafeManagerActivity) getActivity()).ClickViewVirusLog();
            if(percentage.getText().equals("100%")){

            }else{
                percentage.setText("100%");
            }
        }
    };

    /**
     * Runs on the UI thread. Each call increments the counter for each flag that is set and
     * inserts one line at index 0, so the newest file name is on top. The spinner is hidden as
     * soon as a non-empty line is added.
     */
    public void UpdateScanFile(String fileName, boolean bAddVirus, boolean bAddDangers){


        if (bAddVirus) m_iTotalVirus++;
        if (bAddDangers) m_iTotalDangers++;

        m_txtVirusCount.setText(String.valueOf(m_iTotalVirus));
        m_txtDangersCount.setText(String.valueOf(m_iTotalDangers));

        TextView textshow=new TextView(getActivity());
        textshow.setText(getString(R.string.NOW_SCAN) + fileName);
        addtext.addView(textshow,0);

        if(textshow.getText().equals("")){

        } else {
            mBar.setVisibility(View.GONE);
        }


    }


    @Override
    public void UpadateScanFileThread(final String strFileName,  final boolean bAddVirus, final boolean bAddDangers) {
        // getActivity is null after detach, so runOnUiThread throws here; the exception is caught
        // and printed so it does not reach the scan thread.
        try{
            getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    UpdateScanFile(strFileName, bAddVirus, bAddDangers);
                }
            });}catch (Exception e){

           e.printStackTrace();
        }


    }

    /**
     * iTotalFiles must be non-zero because it is the divisor. Integer division truncates: 37 of
     * 200 files gives 3700 / 200 = 18%.
     */
    public void UpdateScanProgress(int iTotalFiles, int iScannedFiles){

        int percent = iScannedFiles*100/iTotalFiles;
        percentage.setText(percent+"%");
        m_txtFilesCount.setText(""+iScannedFiles);
    }

    @Override
    public void UpdateProgressThread(final int iTotalFiles, final int iScannedFiles) {

        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            public void run() {
                UpdateScanProgress(iTotalFiles, iScannedFiles);
            }
        });
    }

    /**
     * On a new thread, builds a JSON object with start and end times, the scan type, an empty
     * CommandUUID, the device token and a virusData array with one entry per record returned for
     * nowDate, then uploads it when the network is available. After the cursor is read, every path
     * through the upload step sends msg to hander.
     */
    public void UploadVirusData(final int totalvirus,final String sttime,final String type){
        new Thread(new Runnable(){
            @Override
            public void run(){
                try{
                    JSONStringer byJson = new JSONStringer();
                    byJson.object().key("startTime").value(sttime)
                            .key("endTime").value(CommonFunc.getSystemTime())
                            .key("killType").value(type)
                            .key("CommandUUID").value("")
                            .key("token").value(PhoneBasicInfoUtils.getToken(getActivity()))
                            .key("virusData").array();
                    Cursor querryCursor=mDbHelper.gettimelistitem(nowDate);//查询到之前插入的数据
                    if(querryCursor==null){
                        return;
                    }else if(querryCursor.getCount()>0){
                        if(querryCursor.moveToFirst()){
                            do{
                                String virusname=querryCursor.getString(querryCursor.getColumnIndex("virusname"));
                                String filename=querryCursor.getString(querryCursor.getColumnIndex("filename"));
                                String filepath=querryCursor.getString(querryCursor.getColumnIndex("filepath"));
                                String filetype=querryCursor.getString(querryCursor.getColumnIndex("filetype"));
                                // Records of type installpkg report their filename column as the
                                // path, and all other records report filepath; every entry is sent
                                // with isClear "false".
                                if(filetype.equals("installpkg")){
                                    byJson.object().key("name").value(virusname)
                                            .key("path").value(filename)
                                            .key("isClear").value("false").endObject();
                                }else{
                                    byJson.object().key("name").value(virusname)
                                            .key("path").value(filepath)
                                            .key("isClear").value("false").endObject();
                                }
                                                            }while(querryCursor.moveToNext());
                        }
                    }
                    querryCursor.close();
                    mDbHelper.close();

                    byJson.endArray();
                    byJson.endObject();
                    // msg is also sent when there is no network, so the result dialog appears
                    // without an upload.
                    if(HttpManager.getNetStatus(getActivity())) {
                        try{

                            String result="";
                            result = HttpManager.UploadDataReturnString(CommonDefine.getUPLOAD_VIRUS(), byJson.toString());
                            String strState=result.toLowerCase();

                                hander.sendMessage(msg);
                        }catch(IOException e){
                            // If the upload fails with an IOException, the result dialog is
                            // still shown.
                            e.printStackTrace();
                            hander.sendMessage(msg);
                        }
                    }else{
                        hander.sendMessage(msg);
                    }
                } catch (JSONException e){
                    e.printStackTrace();
                }
            }
        }).start();

    }
}
