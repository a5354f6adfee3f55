package com.dortarex.emm.systemmng;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dortarex.emm.R;
import com.dortarex.emm.tools.CommonFunc;
import com.dortarex.emm.tools.SDCardUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Wipe screen. A worker writes mdmwipefile at the external storage root while a timer turns the
 * drop in free space into a progress percentage.
 */
public class ActivityDataWipeDialog extends Activity implements View.OnClickListener {
	private ProgressBar wipeProBar;
	private TextView wipe_run,wipe_pro;
	private Button wipe_canclebtn;
	int sdcardmin,sdcardSum ,jindu;
	
	Timer timer;
	boolean flag=false;
	AlertDialog dialog1=null;
    AlertDialog dialog2=null;
    AlertDialog.Builder builder1=null;
    AlertDialog.Builder builder2=null;
   
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);//隐藏标题栏
		setContentView(R.layout.datawipedialog);
		
		wipeProBar=(ProgressBar)findViewById(R.id.wipe_pro);
		wipe_run=(TextView)findViewById(R.id.wipe_runtext);
		wipe_pro=(TextView)findViewById(R.id.wipe_protext);
		wipe_canclebtn=(Button)findViewById(R.id.wipe_cancelbtn);
		wipe_canclebtn.setOnClickListener(this);
		wipe_pro.setText("0%");
		
		builder1=new AlertDialog.Builder(this); //建立AlertDialog.Builder目的为建立Dialog
		builder1.setTitle("提示").setMessage("本次数据擦除尚未完成，确定要取消?");			   
		builder1.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// Cancelling deletes the partly written file before the screen closes.
				SDCardUtils.deletefile(file);
				ActivityDataWipeDialog.this.finish();				
			}
		});
		
		builder1.setNegativeButton("取消",new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		
		
		builder1.setOnKeyListener(keylistener).setCancelable(false);
	    dialog1=builder1.create();
       
		// 按钮，提示数据擦除完毕
		builder2=new AlertDialog.Builder(this); //建立AlertDialog.Builder目的为建立Dialog

		builder2.setTitle("信息").setMessage("恭喜您，数据已经成功擦除");
		builder2.setNegativeButton("确定",new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				//关闭当前Activity
				ActivityDataWipeDialog.this.finish();
			}
		});
		
		builder2.setOnKeyListener(keylistener).setCancelable(false);
	    dialog2=builder2.create();
		
	 // 在sdcard根目录创建一个mdmwipefile
	    path= SDCardUtils.getExternalStoragePath();
	    // Without external storage, the activity finishes before any file or timer is created.
	    if(this.path==null){
	    	Toast.makeText(getApplication(), "SDCard卡不存在", Toast.LENGTH_LONG).show();
	    	this.finish();
	    }
	    else{
	    	file = new File(this.path+"/mdmwipefile");  	
	    	new Thread(new Runnable() {		
				@Override
				public void run() {
					Data_write();					
				}
			}).start();	
	    	
	    	Data_Wipe_Pro();
	    }		
	}
	
	/** 在sdcard根目录创建一个mdmwipefile **/
	private void Data_write(){
		SDCardUtils.writefile(file);					
	}
	
	String path;
	File file;	

	/** 数据擦除的进度 **/
	private void Data_Wipe_Pro(){		
		sdcardSum = SDCardUtils.getAvailableStore(this.path);//sdcard的可用空间大小		
		// This is one percent of the free space measured at the start, at least 1. For example,
		// 2000 free gives a step of 20, and anything under 200 a step of 1.
		sdcardmin =  Math.max(sdcardSum/100, 1);
		jindu=sdcardSum;
		
		TimerTask timerTask=new TimerTask() {			
			@Override
			public void run() {
				// 当前sdcard的可用空间				
				int available = SDCardUtils.getAvailableStore(path);
			
				// 如果当前sdcard可用空间少于指定值
				if (available < sdcardmin) {
					// 擦除完毕
					Message msg = handler.obtainMessage(1, 100, 0);
					handler.sendMessage(msg);
				}

				// Progress counts the space used since the start in steps of sdcardmin (about one
				// percent of the start). With a start of 2000, 1000 now free and a step of 20, this
				// gives 50.
				int pro =  (jindu - available)/sdcardmin; 
				if (pro > 0) {// 进度
					Message msg = handler.obtainMessage(1, pro, 0);
					handler.sendMessage(msg);	
							
				}
			}
		};
		this.timer = new Timer();
		// The first check runs after 15 seconds, then every 15 seconds after that.
		this.timer.schedule(timerTask, 15000, 15000);
		
		fun_wipeDate();
	}
	private void fun_wipeDate(){
		Date   dt   =   new   Date();   
		SimpleDateFormat   matter   =   new   SimpleDateFormat("yyyy-MM-dd H:mm",   Locale.SIMPLIFIED_CHINESE);
		String   date   =   matter.format(dt);
		// Stores the current time under WipeSuccessTime in DortaRex_Main. This is called at the
		// start and again on completion, so the later call overwrites the earlier one.
		CommonFunc.SetStringPreferences(this, "WipeSuccessTime", "DortaRex_Main", date);
	}
		
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			int num=msg.arg1;
			// An arg1 of exactly 100 means finished, so a computed progress of exactly 100 also
			// opens the completion dialog. Values above 100 show as 100%.
			if(num != 100){
				wipe_run.setText(R.string.PRO_WIPE);
				if(num <= 100){
					wipe_pro.setText(num+"%");
				}
				else{
					wipe_pro.setText("100%");
				}				
				wipeProBar.setProgress(num);			
			}
			else{
				dialog2.show();
				//记录擦除完成时间
				fun_wipeDate();
			}				
		};
	};
	
	@Override
	public void onClick(View v) {		
		switch(v.getId()){
			case R.id.wipe_cancelbtn:
				dialog1.show();				
				break;
		}		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Left running, the timer would go on reporting and open dialog2 on the closed screen.
		if (timer != null) {
			timer.cancel();
		}
	}
	
	DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {  
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {  
            //返回键首次按下时Dialog不响应该事件   
            if (keyCode == KeyEvent.KEYCODE_BACK&& event.getRepeatCount() == 0) {  
                // A normal press sends both down and up with repeat count 0, so both are consumed
                // and back never dismisses the dialog. Only held-key repeats pass through.
                return true;   
            }   
            return false;   
        }   
    };  
}
