/*
 * Shows the parsed content of an enrollment configuration file: header fields passed in the
 * launching intent, a list of restriction settings, and details of a certificate carried in the
 * file. onCreate binds the views, reads the stored file name and starts testXmlAction. That method
 * runs a background thread: parseXML reads the file into dictionaries, getCertificateData decodes
 * the embedded certificate payload into a private file, and parseP12Method turns that file into
 * four display lines. The thread posts message 1 and then message 2 to a main-thread Handler,
 * which shows a progress dialog, then hides it and builds the rows through showText. The two
 * expandable lists ignore clicks until showText sets enrollOn.
 */
package com.dortarex.emm.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.dortarex.emm.R;
import com.dortarex.emm.tools.EncDecUtils;
import com.dortarex.emm.tools.FileUtils;
import com.dortarex.emm.tools.MobiLogger;
import com.dortarex.emm.tools.MobiUtils;
import com.dortarex.emm.tools.XmlUtils;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.security.Principal;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 解析后的配置文件 
 */
public class ConfigXmlDetailActivity extends BaseActivity {
      
	private static final String TAG = MobiUtils.getTag(ConfigXmlDetailActivity.class);
	private LinearLayout conLLayout;
	private TextView restrTv,conTitle1, conTitle2,conTitle3;//限制
   	private TextView conDetail1,conDetail2,conDetail3;//详情
   	private LinearLayout allow_ll,cert_ll;
   	private Button btnAllowed, btnCerti;
   	/**
   	 * Each flag is true while its list is expanded (minus icon shown), and both start false to
   	 * match the collapsed state.
   	 */
   	private boolean btnAllowedClick,btnCertiClick;
   	/**
   	 * Dictionaries 0 and 2 from the parsed file: the first holds the restriction keys read by
   	 * initAllowDetails, the second holds the certificate payload fields. Both are written on the
   	 * worker thread and read on the main thread only after message 2 arrives.
   	 */
   	private HashMap<String, String> dicXmlMap1,dicXmlMap3;
   	private String fileName, p12FileName;
   	/**
   	 * Four display lines (subject, issuer, validity, version), filled by parseP12Method and shown
   	 * by initCertiDetails in that order.
   	 */
   	private String[] certStrings;
   	private SharedPreferences appMainSp;
   	/**
   	 * Set by showText only when parsing produced a restriction dictionary; until then the expand
   	 * buttons do nothing.
   	 */
   	private boolean enrollOn=false;
   	
   	/**
   	 * Created lazily on first show and reused afterwards, so repeated show requests do not stack
   	 * dialogs.
   	 */
   	private ProgressDialog m_progressDialog;
   	
   	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Every view is bound before testXmlAction starts, because the handler's callbacks write
		// to these fields.
		setContentView(R.layout.configdetails);
		conLLayout = (LinearLayout) findViewById(R.id.conTitleLinLayout);
		restrTv = (TextView) findViewById(R.id.restriction);
		conTitle1 = (TextView) findViewById(R.id.conTitle1);
		conTitle2 = (TextView) findViewById(R.id.conTitle2);
		conTitle3 = (TextView) findViewById(R.id.conTitle3);
		conDetail1 = (TextView) findViewById(R.id.conDetail1);
		conDetail2 = (TextView) findViewById(R.id.conDetail2);
		conDetail3 = (TextView) findViewById(R.id.conDetail3);
		btnAllowed =  (Button)findViewById(R.id.btn_allow);
		btnCerti = (Button)findViewById(R.id.btn_certi);
		allow_ll=(LinearLayout)findViewById(R.id.list_allow_ll);
		cert_ll=(LinearLayout)findViewById(R.id.list_cert_ll);
		
		appMainSp = getSharedPreferences("mainsp", MODE_PRIVATE);
		// The file name must be read before the worker thread starts, since parseXML opens it.
		// When the key is absent the default "0" is used as a file name, openFileInput throws, and
		// parseXML returns false.
		fileName = appMainSp.getString("Enrollfilename", "0");//"0"表示没有这个key
		
		Intent intent=getIntent();
		// Optional header values; when the extra is missing the three title rows keep their layout
		// defaults.
		String threeTitle[]=intent.getStringArrayExtra("threeTitle");
		if(threeTitle!=null){
			initDetailTitle(threeTitle);
		}
		
		testXmlAction();
	}
	
	/**
	 * Expects at least three entries, in the order display name, description, organization. Each
	 * label is looked up by resource name and given a trailing colon.
	 */
	private void initDetailTitle(String[] threeT){
		conTitle1.setText(MobiUtils.getStringByResname(ConfigXmlDetailActivity.this,"PayloadDisplayName")+":");
		conDetail1.setText(threeT[0]);
		
		conTitle2.setText(MobiUtils.getStringByResname(ConfigXmlDetailActivity.this,"PayloadDescription")+":");
		conDetail2.setText(threeT[1]);
		
		conTitle3.setText(MobiUtils.getStringByResname(ConfigXmlDetailActivity.this,"PayloadOrganization")+":");
		conDetail3.setText(threeT[2]);
	}
	/**
	 * 生成LisstView单项，添加到对应的linearlayout
	 * @param linearlayout
	 * @param listString 数据源
	 */
	private void organizListview(LinearLayout linearlayout,List<String> listString){
		LayoutParams linearParams,imgParams,tvParams;
		for(int i=0;i<listString.size();i++){
			LinearLayout linLayout=new LinearLayout(this);
			linearParams=new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			linLayout.setLayoutParams(linearParams);//设置线性布局参数LinearLayout.LayoutParams(-1, -2)
			linLayout.setOrientation(LinearLayout.HORIZONTAL);//水平
			
		
			
		   // Background depends on position: the first row gets listview_bgs, the last
		   // listview_bgy, and all others listview_bg. A single-item list takes the first branch,
		   // so it gets listview_bgs. Two items get bgs and then bgy.
		   if(i==0){//设置每个item背景
				linLayout.setBackgroundResource(R.drawable.listview_bgs);
			}else 
			if(i==listString.size()-1){//设置每个item背景
				linLayout.setBackgroundResource(R.drawable.listview_bgy);
			}else{
				linLayout.setBackgroundResource(R.drawable.listview_bg);
			}
			ImageView imageView=new ImageView(this);
			imageView.setBackgroundResource(R.drawable.bluedot);
			imgParams=new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			imgParams.gravity=Gravity.CENTER_VERTICAL;
			// A 20-pixel left margin indents the dot. The text's left padding of 20 then separates
			// it from the dot.
			imgParams.setMargins(20, 0, 0, 0);
			imageView.setLayoutParams(imgParams);
		
			TextView tv=new TextView(this);
			tvParams=new LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			tv.setLayoutParams(tvParams);
			tv.setText(listString.get(i));
			tv.setTextSize(18f);
			tv.setTextColor(Color.BLACK);
			tv.setGravity(Gravity.CENTER_VERTICAL);
			tv.setPadding(20, 8, 8, 3);//左内边距20
			
			linLayout.addView(imageView);//在线性布局中添加图片局ImageView
			linLayout.addView(tv);
			linearlayout.addView(linLayout);
		}
	}
	
	// 加载显示方法
	private void showProgressDialog() {
		if (m_progressDialog == null) {
			m_progressDialog = new ProgressDialog(this);
		}
		m_progressDialog.setMessage(getString(R.string.waiting));
		m_progressDialog.setCancelable(false);
		m_progressDialog.show();
	}

	// 取消进度对话框方法
	private void dismissProDialog() {
		if (m_progressDialog.isShowing()) {
			m_progressDialog.dismiss();
		}
	}

	/**
	 * Created with no Looper argument while the activity is being constructed, so it binds to the
	 * main thread and handleMessage can touch views. The worker thread posts messages to it.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// Sent first by the worker thread, so the dialog appears while the file is being
				// parsed.
				showProgressDialog();// 线程在开启之前就先开启对话框
				break;
			case 2:
				// Sent after parsing and certificate reading finish on the worker thread. The
				// fields used by showText are all set by then, whether or not parsing succeeded.
				dismissProDialog();// 发送一个空消息之后就可以关闭对话框
				showText();//显示文字
				break;
			}
		}
	};

		
	/**
	 * Click handler for both expand buttons, which share one pattern: swap the plus/minus icon,
	 * toggle the list's visibility, then flip the flag. Clicks before the data loads leave
	 * everything unchanged.
	 */
	public void onButtonClick(View view) {
		switch(view.getId()) {
		case R.id.btn_allow://限制列表
        	if(enrollOn){
        		if(!btnAllowedClick){//点击之后+变为-号				
    				btnAllowed.setBackgroundResource(R.drawable.btn_minus);
    				allow_ll.setVisibility(View.VISIBLE);
    			}else{
    				btnAllowed.setBackgroundResource(R.drawable.btn_plus);
    				allow_ll.setVisibility(View.GONE);
    			}
    			
    			btnAllowedClick=!btnAllowedClick;
        	}
			break;
		case R.id.btn_certi://证书
        	if(enrollOn){
        		if(!btnCertiClick){//点击之后+变为-号					
    				btnCerti.setBackgroundResource(R.drawable.btn_minus);
    				cert_ll.setVisibility(View.VISIBLE);
    			}else{
    				btnCerti.setBackgroundResource(R.drawable.btn_plus);
    				cert_ll.setVisibility(View.GONE);
    			}            				
    			btnCertiClick=!btnCertiClick;
                
        	}
			break;
		}
	}
	
	/**
	 * 显示限制
	 */
   private void initAllowDetails(){
	   List<String> listString=new ArrayList<String>();
	   String forbid=getString(R.string.forbid);
	   String allow=getString(R.string.allow);
	   // Each flag is set to 1 once its key has been seen in the map. A flag still 0 after the
	   // loop makes its restriction fall back to an "allowed" row.
	   int ibluetooth=0,iwifi=0,idatatraffic=0,isendmsg=0,inativepicbrower=0,iclipboard=0,immss=0,iyoutube=0;
       int isystemconfig=0,igmail=0,iinstallapp=0,iacceptmsg=0,iuninstallapp=0,igoogleplay=0,iacceptphone=0;
       int inativebrower=0,iusecamera=0,igooglemap=0,icallphone=0,iap=0;
	   
	   for(Map.Entry<String, String> entry : dicXmlMap1.entrySet()){
			  String mapKString= entry.getKey();
			  if(mapKString.equals("allowBluetooth")){
				  if(entry.getValue().equals("false")){
					  // The label comes from the string resource whose name equals the map key, so
					  // each key needs a matching resource to get its text.
					  listString.add(forbid+MobiUtils.getStringByResname(ConfigXmlDetailActivity.this,mapKString));
				  }else{
					  listString.add(allow+MobiUtils.getStringByResname(ConfigXmlDetailActivity.this,mapKString));
				  }
				  ibluetooth=1;
			  }
			  if(mapKString.equals("allowWifi")){
				  if(entry.getValue().equals("false")){
					  listString.add(forbid+MobiUtils.getStringByResname(ConfigXmlDetailActivity.this,mapKString));
				  }else{
					  listString.add(allow+MobiUtils.getStringByResname(ConfigXmlDetailActivity.this,mapKString));
				  }
				  iwifi=1;
			  }
			  if(mapKString.equals("allowDataTraffic")){
				  if(entry.getValue().equals("false")){
					  listString.add(forbid+MobiUtils.getStringByResname(ConfigXmlDetailActivity.this,mapKString));
				  }else{
					  listString.add(allow+MobiUtils.getStringByResname(ConfigXmlDetailActivity.this,mapKString));
				  }
				  idatatraffic=1;
			  }

			  if(mapKString.equals("allowSendMsg")){
				  if(entry.getValue().equals("false")){
					  listString.add(forbid+MobiUtils.getStringByResname(ConfigXmlDetailActivity.this,mapKString));
				  }else{
					  listString.add(allow+MobiUtils.getStringByResname(ConfigXmlDetailActivity.this,mapKString));
				  }
				  isendmsg=1;
			  }
			  if(mapKString.equals("allowNativePicBrower")){
				  if(entry.getValue().equals("false")){
					  listString.add(forbid+MobiUtils.getStringByResname(ConfigXmlDetailActivity.this,mapKString));
				  }else{
					  listString.add(allow+MobiUtils.getStringByResname(ConfigXmlDetailActivity.this,mapKString));
				  }
				  inativepicbrower=1;
			  }
			  if(mapKString.equals("allowClipboard")){
				  if(entry.getValue().equals("false")){
					  listString.add(forbid+MobiUtils.getStringByResname(ConfigXmlDetailActivity.this,mapKString));
				  }else{
					  listString.add(allow+MobiUtils.getStringByResname(ConfigXmlDetailActivity.this,mapKString));
				  }
				  iclipboard=1;
			  }	
			  if(mapKString.equals("allowMMS")){
				  if(entry.getValue().equals("false")){
					  listString.add(forbid+MobiUtils.getStringByResname(ConfigXmlDetailActivity.this,mapKString));
				  }else{
					  listString.add(allow+MobiUtils.getStringByResname(ConfigXmlDetailActivity.this,mapKString));
				  }
				  immss=1;
			  }	
			  if(mapKString.equals("allowYoutube")){
				  if(entry.getValue().equals("false")){
					  listString.add(forbid+MobiUtils.getStringByResname(ConfigXmlDetailActivity.this,mapKString));
				  }else{
					  listString.add(allow+MobiUtils.getStringByResname(ConfigXmlDetailActivity.this,mapKString));
				  }
				  iyoutube=1;
			  }
			  if(mapKString.equals("allowSystemConfig")){
				  if(entry.getValue().equals("false")){
					  listString.add(forbid+MobiUtils.getStringByResname(ConfigXmlDetailActivity.this,mapKString));
				  }else{
					  listString.add(allow+MobiUtils.getStringByResname(ConfigXmlDetailActivity.this,mapKString));
				  }
				  isystemconfig=1;
			  }
			  if(mapKString.equals("allowGmail")){
				  if(entry.getValue().equals("false")){
					  listString.add(forbid+MobiUtils.getStringByResname(ConfigXmlDetailActivity.this,mapKString));
				  }else{
					  listString.add(allow+MobiUtils.getStringByResname(ConfigXmlDetailActivity.this,mapKString));
				  }
				  igmail=1;
			  }
			  if(mapKString.equals("allowInstallApp")){
				  if(entry.getValue().equals("false")){
					  listString.add(forbid+MobiUtils.getStringByResname(ConfigXmlDetailActivity.this,mapKString));
				  }else{
					  listString.add(allow+MobiUtils.getStringByResname(ConfigXmlDetailActivity.this,mapKString));
				  }
				  iinstallapp=1;
			  }
			  if(mapKString.equals("allowAcceptMsg")){
				  if(entry.getValue().equals("false")){
					  listString.add(forbid+MobiUtils.getStringByResname(ConfigXmlDetailActivity.this,mapKString));
				  }else{
					  listString.add(allow+MobiUtils.getStringByResname(ConfigXmlDetailActivity.this,mapKString));
				  }
				  iacceptmsg=1;
			  }
			  if(mapKString.equals("allowUninstallApp")){
				  if(entry.getValue().equals("false")){
					  listString.add(forbid+MobiUtils.getStringByResname(ConfigXmlDetailActivity.this,mapKString));
				  }else{
					  listString.add(allow+MobiUtils.getStringByResname(ConfigXmlDetailActivity.this,mapKString));
				  }
				  iuninstallapp=1;
			  }
			  if(mapKString.equals("allowGooglePlay")){
				  if(entry.getValue().equals("false")){
					  listString.add(forbid+MobiUtils.getStringByResname(ConfigXmlDetailActivity.this,mapKString));
				  }else{
					  listString.add(allow+MobiUtils.getStringByResname(ConfigXmlDetailActivity.this,mapKString));
				  }
				  igoogleplay=1;
			  }
			  if(mapKString.equals("allowAcceptPhone")){
				  if(entry.getValue().equals("false")){
					  listString.add(forbid+MobiUtils.getStringByResname(ConfigXmlDetailActivity.this,mapKString));
				  }else{
					  listString.add(allow+MobiUtils.getStringByResname(ConfigXmlDetailActivity.this,mapKString));
				  }
				  iacceptphone=1;
			  }
			  if(mapKString.equals("allowNativeBrower")){
				  if(entry.getValue().equals("false")){
					  listString.add(forbid+MobiUtils.getStringByResname(ConfigXmlDetailActivity.this,mapKString));
				  }else{
					  listString.add(allow+MobiUtils.getStringByResname(ConfigXmlDetailActivity.this,mapKString));
				  }
				  inativebrower=1;
			  }
			  if(mapKString.equals("allowUserCamera")){
				  if(entry.getValue().equals("false")){
					  listString.add(forbid+MobiUtils.getStringByResname(ConfigXmlDetailActivity.this,mapKString));
				  }else{
					  listString.add(allow+MobiUtils.getStringByResname(ConfigXmlDetailActivity.this,mapKString));
				  }
				  iusecamera=1;
			  }
			  if(mapKString.equals("allowGoogleMap")){
				  if(entry.getValue().equals("false")){
					  listString.add(forbid+MobiUtils.getStringByResname(ConfigXmlDetailActivity.this,mapKString));
				  }else{
					  listString.add(allow+MobiUtils.getStringByResname(ConfigXmlDetailActivity.this,mapKString));
				  }
				  igooglemap=1;
			  }
			  if(mapKString.equals("allowCallPhone")){
				  if(entry.getValue().equals("false")){
					  listString.add(forbid+MobiUtils.getStringByResname(ConfigXmlDetailActivity.this,mapKString));
				  }else{
					  listString.add(allow+MobiUtils.getStringByResname(ConfigXmlDetailActivity.this,mapKString));
				  }
				  icallphone=1;
			  }
			  if(mapKString.equals("allowAP")){
				  if(entry.getValue().equals("false")){
					  listString.add(forbid+MobiUtils.getStringByResname(ConfigXmlDetailActivity.this,mapKString));
				  }else{
					  listString.add(allow+MobiUtils.getStringByResname(ConfigXmlDetailActivity.this,mapKString));
				  }
				  iap=1;
			  }
    	}
	   
	   //dicXmlMap1中没有对应key的项，默认显示为允许
	   if(ibluetooth==0){
		   listString.add(allow+getString(R.string.allowBluetooth));
	   }
	   if(iwifi==0){
		   listString.add(allow+getString(R.string.allowWifi));
	   }
	   if(idatatraffic==0){
		   listString.add(allow+getString(R.string.allowDataTraffic));
	   }
	   if(isendmsg==0){
		   listString.add(allow+getString(R.string.allowSendMsg));
	   }
	   if(inativepicbrower==0){
		   listString.add(allow+getString(R.string.allowNativePicBrower));
	   }
	   if(iclipboard==0){
		   listString.add(allow+getString(R.string.allowClipboard));
	   }
	   if(immss==0){
		   listString.add(allow+getString(R.string.allowMMS));
	   }
	   if(iyoutube==0){
		   listString.add(allow+getString(R.string.allowYoutube));
	   }
	   if(isystemconfig==0){
		   listString.add(allow+getString(R.string.allowSystemConfig));
	   }
	   if(igmail==0){
		   listString.add(allow+getString(R.string.allowGmail));
	   }
	   if(iinstallapp==0){
		   listString.add(allow+getString(R.string.allowInstallApp));
	   }
	   if(iacceptmsg==0){
		   listString.add(allow+getString(R.string.allowAcceptMsg));
	   }
	   if(iuninstallapp==0){
		   listString.add(allow+getString(R.string.allowUninstallApp));
	   }
	   if(igoogleplay==0){
		   listString.add(allow+getString(R.string.allowGooglePlay));
	   }
	   if(iacceptphone==0){
		   listString.add(allow+getString(R.string.allowAcceptPhone));
	   }
	   if(inativebrower==0){
		   listString.add(allow+getString(R.string.allowNativeBrower));
	   }
	   if(iusecamera==0){
		   listString.add(allow+getString(R.string.allowUserCamera));
	   }
	   if(igooglemap==0){
		   listString.add(allow+getString(R.string.allowGoogleMap));
	   }
	   if(icallphone==0){
		   listString.add(allow+getString(R.string.allowCallPhone));
	   }
	   if(iap==0){
		   listString.add(allow+getString(R.string.allowAP));
	   }

	   // Rows go into allow_ll, which stays hidden until its expand button is pressed.
	   organizListview(allow_ll, listString);
	   
   }
   
   /**显示证书详情
    * 
    */
   private void initCertiDetails(){
	   List<String> listString3=new ArrayList<String>();
	   listString3.add(MobiUtils.getStringByResname(ConfigXmlDetailActivity.this,"PayloadDisplayName")+"："+dicXmlMap3.get("PayloadDisplayName"));
	   listString3.add(MobiUtils.getStringByResname(ConfigXmlDetailActivity.this,"PayloadDescription")+"："+dicXmlMap3.get("PayloadDescription"));

	   listString3.add(certStrings[0]);
	   listString3.add(certStrings[1]);
	   listString3.add(certStrings[2]);
	   listString3.add(certStrings[3]);
	   
	   organizListview(cert_ll, listString3);
	   
   }
   
   /**
    * Runs on the main thread after message 2. With no restriction dictionary it shows a "no
    * content" notice and leaves the lists locked. Otherwise it enables the expand buttons, reveals
    * the title block and fills both lists.
    */
   private void showText(){
		if(dicXmlMap1==null){
			restrTv.setText(R.string.nocontent);
			restrTv.setVisibility(View.VISIBLE);
		}else{
			enrollOn=true;
			
			conLLayout.setVisibility(View.VISIBLE);
			
			initAllowDetails();
			initCertiDetails();
		}
	}
   
	/**
	 * Opens the stored enrollment file from app-private storage and keeps dictionaries 0 and 2
	 * from the result; dictionary 1 is not used here. A missing file or any parsing failure is
	 * caught, and the method returns false.
	 */
	private boolean parseXML(){
		MobiLogger.d(TAG, "parseXML");
		
		fileName.equals("0");
		boolean  isSuc=false;
		try {
			InputStream inputVpnUsed = openFileInput(fileName);
			ArrayList<HashMap<String, String>> listDict = XmlUtils.parseXmlByTag(this, inputVpnUsed);
			
			// With fewer than three dictionaries, get(2) throws, and the catch below leaves isSuc
			// false.
			dicXmlMap1=listDict.get(0);
			dicXmlMap3=listDict.get(2);
			
			isSuc=true;
			
		} catch (IOException e) {
			e.printStackTrace();
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return isSuc;
	}
   
   /**
    * Keeps file and certificate work off the main thread. The order matters: getCertificateData
    * must write the certificate file and set p12FileName before parseP12Method reads them. Message
    * 2 is sent whether or not parsing succeeded, so the dialog is always dismissed.
    */
   private void testXmlAction() {// 在新线程中解析xml文件
		new Thread() {
			@Override
			public void run() {
				handler.sendEmptyMessage(1);// 线程在开启之前就先开启对话框
				
				boolean isParse = parseXML();// 解析xml文件
				if (isParse) {	
					getCertificateData();
				    parseP12Method();
				}
				handler.sendEmptyMessage(2);// 发送一个空消息
			}
		}.start();
	}
   
   /**
    * Base64-decodes the trimmed PayloadContent and writes the bytes into a private file named by
    * PayloadCertificateFileName. That name is recorded in p12FileName for parseP12Method. Without
    * PayloadContent nothing is written and p12FileName stays null.
    */
   private void getCertificateData() {
		String content, filename;
		MobiLogger.i(TAG, "getCertificateData");
		
		content=dicXmlMap3.get("PayloadContent");
		if(content!=null){
			byte[] data = EncDecUtils.decBase64(content.trim());
			filename = dicXmlMap3.get("PayloadCertificateFileName");
			p12FileName = filename;
			
			FileUtils.writeFilesInSandbox(ConfigXmlDetailActivity.this, filename, data, Context.MODE_PRIVATE);			
		}
		
	}
   /**
    * 显示证书颁发等内容
    */
   private void parseP12Method() {
	 //provide the input stream and the password(like:123456 )
	   certStrings=new String[4];
	   
	   if(p12FileName==null){
		   MobiLogger.e(TAG, "p12FileName==null");
		   return;
	   }
	   FileInputStream inputCert = null;
		try {
			inputCert = openFileInput(p12FileName);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
	X509Certificate cert=(X509Certificate) MobiUtils.parseP12Method(inputCert, "123456");
	if(cert==null){
		return;
	}
	
	Principal subject = cert.getSubjectDN();// holder Name
	String subjectArray = subject.getName();
	// Takes the text between the first and second '=' of the subject name. For "CN=device01" that
	// is "device01". For "CN=a, O=b" it is "a, O", which is then passed to getSubjecdnName.
	String values[] = subjectArray.split("=");
	String subjectMsg=MobiUtils.getSubjecdnName(values[1]);
	certStrings[0]=MobiUtils.getStringByResname(ConfigXmlDetailActivity.this,"subjectDn")+": "+subjectMsg;
	
	MobiLogger.d(TAG, "subjectDn",subjectArray);
	String issuerArray = cert.getIssuerDN().getName();
	certStrings[1]=MobiUtils.getStringByResname(ConfigXmlDetailActivity.this,"issuerDn")+": "+issuerArray;
	
	MobiLogger.d(TAG, "issuerDn",issuerArray + "\n");
	
	// Both validity dates are printed as zero-padded year-month-day and joined by the localized
	// "to" string.
	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.SIMPLIFIED_CHINESE);
	String before = sdf.format(cert.getNotBefore());
	String after = sdf.format(cert.getNotAfter());
	String validityTime=before + " "+getString(R.string.to)+" " + after;
	certStrings[2]=MobiUtils.getStringByResname(ConfigXmlDetailActivity.this,"validity")+": "+validityTime;
	
	// X509Certificate.getVersion is 1-based, so a v3 certificate shows 3.
	int version=cert.getVersion();
	certStrings[3]=MobiUtils.getStringByResname(ConfigXmlDetailActivity.this,"version")+": "+version;
	
   }

	
}
