package com.dortarex.emm.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;

import com.dortarex.emm.service.PushService;
import com.dortarex.emm.tools.FileUtils;
import com.dortarex.emm.tools.MobiLogger;
import com.dortarex.emm.tools.MobiUtils;

import java.io.File;

//防止系统休眠
public class MyReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		MobiLogger.writeLog("接收到防止系统休眠广播");
		WifiManager wifiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
		// Runs on every broadcast, so any certificate or directory still missing is recreated
		// here.
		initTPN(context);
		// push服务未运行时重启
		reStartPushservice(context, "com.dortarex.emm.PushService");
		
	}
	
	private void reStartPushservice(Context context, String serviceName){
		
		// Starts the service only when it is not already running, which avoids a duplicate start.
		if(!MobiUtils.isServiceWork(context, PushService.class.getName())){
			// push服务管理
			PushService.actionStart(context);
		}
	}
	
	//初始化TPN库所需的证书与日志目录
	private void initTPN(Context context){
		// Builds the parent of the cache directory. "/data/data/pkg/cache" splits into "", "data",
		// "data", "pkg", "cache". Dropping the last part gives "/data/data/pkg/", so path becomes
		// "/data/data/pkg/appCer".
		String cachepath = context.getCacheDir().getAbsolutePath();
		String[] split = cachepath.split("/");
		StringBuffer stb = new StringBuffer();
		for(int i=0;i<split.length-1;i++){
			stb.append(split[i]+"/");
		}
		String path = stb.toString()+"appCer";
        File crtFile = new File(path);
        // The directory must exist before the copies below write files into it.
        while(!crtFile.exists()){
            crtFile.mkdirs();
            MobiLogger.writeLog("防止系统休眠广播创建证书目录成功");
        }
        
        //tpn数据地址
		String logfile = MobiUtils.getCacheDirectory(context, true).getAbsolutePath();
        
        //顶级证书
        File cacert = new File(path + "/cacert.pem");
        if(!cacert.exists()){
        	FileUtils.copyFile(context, "cacert.pem", cacert);
        	MobiLogger.writeLog("防止系统休眠广播拷贝cacert.pem文件成功");
        }

       	//内置证书
        File tpnclient = new File(path + "/tpnclient.p12");
        if(!tpnclient.exists()){
        	FileUtils.copyFile(context, "tpnclient.p12", tpnclient);
        	MobiLogger.writeLog("防止系统休眠广播拷贝tpnclient.p12文件成功");
        }
        
        //log存放目录
        File file = new File(logfile + "/TPNLog");
        if(!file.exists()){
        	file.mkdirs();
        	MobiLogger.writeLog("防止系统休眠广播创建tpn库日志目录成功");
        }
	}
	
}
