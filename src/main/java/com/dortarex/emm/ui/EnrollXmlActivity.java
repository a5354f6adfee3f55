/*
 * Enrolls the device from a configuration profile. onCreate takes either a data URI, rebuilt into
 * an HTTP enrollment URL with URL-encoded name and pass segments, or a profile string passed in by
 * a command, and testXmlAction parses it on a worker thread. A second worker waits on parseLatch
 * and then calls saveSpAction. That copies the parsed top-level keys into the rootdict preferences
 * and the sub-dictionaries into dict1 to dict7, reads certificate details, restarts
 * AppLimitService and posts plist messages to the server. The main-thread handler then reports the
 * result and applies camera, password and Wi-Fi settings, or shows a certificate-validity dialog.
 */
package com.dortarex.emm.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.net.wifi.WifiConfiguration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortarex.emm.R;
import com.dortarex.emm.model.WifiInfoItem;
import com.dortarex.emm.publics.CommonDefine;
import com.dortarex.emm.service.AppLimitService;
import com.dortarex.emm.tools.CommonFunc;
import com.dortarex.emm.tools.DataCleanManager;
import com.dortarex.emm.tools.DeviceAdminUtils;
import com.dortarex.emm.tools.DialogCommandWrapper;
import com.dortarex.emm.tools.EncDecUtils;
import com.dortarex.emm.tools.FileUtils;
import com.dortarex.emm.tools.HttpManager;
import com.dortarex.emm.tools.MobiLogger;
import com.dortarex.emm.tools.MobiUtils;
import com.dortarex.emm.tools.PhoneBasicInfoUtils;
import com.dortarex.emm.tools.ServieceUtil;
import com.dortarex.emm.tools.WiFiTools;
import com.dortarex.emm.tools.XmlUtils;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.URLEncoder;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EnrollXmlActivity extends BaseActivity {
	
	/**
	 * rootdict receives the profile's top-level keys and dict1 to dict7 its sub-dictionaries:
	 * dict1 holds allow flags, dict3 certificate data, dict5 password settings, dict6 a Wi-Fi
	 * network and dict7 the Wi-Fi black or white list.
	 */
	private SharedPreferences mdmSp, mdmChSp1, mdmChSp2, mdmChSp3, mdmChSp4, mdmChSp5, mdmChSp6, mdmChSp7;
	
	private String fileName, enrollUri, ServerURL, getData, firstTime, cmdContent;
	
	/**
	 * xmlMap comes from XmlUtils.getPayloadInfo and stays null if parsing never ran or failed. The
	 * dicXmlMap fields are filled by parseDictXML, where maps 4, 6 and 7 stay null unless the tag
	 * list has exactly seven entries.
	 */
	private HashMap<String, String> xmlMap, dicXmlMap1, dicXmlMap2, dicXmlMap3, dicXmlMap4, dicXmlMap5, dicXmlMap6, dicXmlMap7;
	private TextView conDetail1, conDetail2, conDetail3, conTitle1, conTitle2, conTitle3, cofigTv, conBtnView;
	
	private final static int SAVESTATE_OK = 0;
	private final static int SAVESTATE_FAILURE = 1;
	private final static int SAVESTATE_ALREADY = 2;
	private Button btn_Ok, btn_Cancel;
	private ProgressDialog m_progressDialog;
	/**
	 * Written on the save worker and read by the handler when message 3 arrives. It keeps its
	 * default of SAVESTATE_OK until a save runs.
	 */
	private int saveState;
	
	private WiFiTools wifiAdmin;
	private SharedPreferences firstAccessSp, wifiBlackOrWhite;
	private SharedPreferences appMainSp;
	private boolean isValidity, isCmdEnroll;
	/**
	 * -1 means no validity message; verifyValidity sets a string resource id whenever it returns
	 * false.
	 */
	private int validMsgId = -1;
	/**
	 * Counted down once parsing has finished, so the save worker never reads xmlMap or fileName
	 * before they are set.
	 */
	private final CountDownLatch parseLatch = new CountDownLatch(1);
	
	private LinearLayout conLLayout;
	
	private String MinimumNumeric, MinimumLength, ExpirationTimeout,
			MaximumFailedPasswordsForWipe, PasswordQuality, MinimumNonLetter,
			MinimumLowerCase, MinimumLetters, HistoryLength,
			MinimumUpperCase, type, MinimumSymbols, pwd, allowWifi, allowUserCamera;
	
	
	private static final String TAG = MobiUtils.getTag(EnrollXmlActivity.class);
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.enrollxml);
		MobiLogger.w(TAG, "onCreate");

		conLLayout = (LinearLayout) findViewById(R.id.conTitleLinLayout);

		cofigTv = (TextView) findViewById(R.id.cofigDetail);
		conTitle1 = (TextView) findViewById(R.id.conTitle1);
		conTitle2 = (TextView) findViewById(R.id.conTitle2);
		conTitle3 = (TextView) findViewById(R.id.conTitle3);
		conDetail1 = (TextView) findViewById(R.id.conDetail1);
		conDetail2 = (TextView) findViewById(R.id.conDetail2);
		conDetail3 = (TextView) findViewById(R.id.conDetail3);
		btn_Ok = (Button) findViewById(R.id.okBtn);
		btn_Cancel = (Button) findViewById(R.id.cancelBtn);
		conBtnView = (TextView) findViewById(R.id.confirmCert);

		btn_Ok.setVisibility(View.INVISIBLE);
		btn_Cancel.setVisibility(View.INVISIBLE);
		conBtnView.setVisibility(View.INVISIBLE);
		
		appMainSp = getSharedPreferences("mainsp", Context.MODE_PRIVATE);

		mdmSp = getSharedPreferences("rootdict", Context.MODE_PRIVATE);
		mdmChSp1 = getSharedPreferences("dict1", Context.MODE_PRIVATE);
		mdmChSp2 = getSharedPreferences("dict2", Context.MODE_PRIVATE);
		mdmChSp3 = getSharedPreferences("dict3", Context.MODE_PRIVATE);
		mdmChSp4 = getSharedPreferences("dict4", Context.MODE_PRIVATE);
		mdmChSp5 = getSharedPreferences("dict5", Context.MODE_PRIVATE);
		mdmChSp6 = getSharedPreferences("dict6", Context.MODE_PRIVATE);
		mdmChSp7 = getSharedPreferences("dict7", Context.MODE_PRIVATE);

		// Two entry paths: a data URI means the profile must be downloaded, while the cmdEnroll
		// extra carries the profile text directly in enrContent.
		Intent mainIntent = this.getIntent();
		String content = null;
		if (mainIntent != null) {
			if (mainIntent.getData() != null) {
				try {
					Uri getUri = mainIntent.getData();
					String path = getUri.getPath();
					String host = getUri.getHost();
					// The scheme is always http, whatever scheme the data URI used; the host is
					// also saved so that the validity dialog can build a login URL later.
					enrollUri = "http://" + host + path;
					// save ServerHost
					appMainSp.edit().putString("serHost", host).commit();
					
					MobiLogger.d(TAG, "host", host);
					
					// URL-encode the name and pass segments of the path
					int st = path.indexOf("/name");
					// Example: path "/enroll/name/u1/pass/pw" gives getData "/name/u1/pass/pw".
					// pos is then 8, so name is "u1" and pass is "pw". If "/name" or "/pass" is
					// missing, substring throws, the catch below absorbs it, and enrollUri stays
					// the unencoded URL built above.
					getData = path.substring(st);
					
					int pos = getData.indexOf("/pass");
					// "/name/" and "/pass/" are 6 chars long
					String name = getData.substring(6, pos);
					String pass = getData.substring(pos + 6);
					
					// getPath returns the decoded path, so encoding here makes characters such as
					// spaces safe in the rebuilt URL (a space becomes "+").
					name = URLEncoder.encode(name, "UTF-8");
					pass = URLEncoder.encode(pass, "UTF-8");
					
					MobiLogger.i(TAG, "name", name);
					
					getData = "/name/" + name + "/pass/" + pass;
					// update enrollUri
					enrollUri = enrollUri.substring(0, enrollUri.indexOf("/name"));
					enrollUri = enrollUri + getData;
					
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				boolean iscmdenroll = mainIntent.getBooleanExtra("cmdEnroll",
						false);
				if (iscmdenroll) {
					content = mainIntent.getStringExtra("enrContent");
				}
			}
		}

		if (content != null) {
			MobiLogger.i(TAG, "content is ready.");
			this.isCmdEnroll = true;
			this.cmdContent = content;
		}

		// Both entry paths end here; if neither set enrollUri or cmdContent, parsing leaves xmlMap
		// null and the save reports failure.
		testXmlAction();
	}
	
	
	// Re-allows wifi, data traffic and bluetooth
	private void stopAppFunctions() {
		// Called when the certificate is outside its validity window. Each flag is committed
		// separately into dict1.
		mdmChSp1.edit().putString("allowWifi", "true").commit();
		mdmChSp1.edit().putString("allowDataTraffic", "true").commit();
		mdmChSp1.edit().putString("allowBluetooth", "true").commit();
	}
	
	
	public void onButtonClick(View view) {
		switch (view.getId()) {
		// The three titles are passed only when a profile was parsed; otherwise the detail screen
		// starts without the extra.
		case R.id.detailBtn:
			Intent intent = new Intent(this, ConfigXmlDetailActivity.class);
			if (xmlMap != null && !xmlMap.isEmpty()) {
				String[] threeTitle = new String[] { xmlMap.get("PayloadDisplayName"),
						xmlMap.get("PayloadDescription"),
						xmlMap.get("PayloadOrganization") };
				intent.putExtra("threeTitle", threeTitle);
			}
			startActivity(intent);
			break;
		case R.id.okBtn:
			// save confirmCert plist and Enroll
			saveSpAction();
			break;
		case R.id.cancelBtn:
			finish();
			break;
		default:
			break;
		}

	}
	
	
	/**
	 * Returns false, leaving every preference untouched, when no profile was parsed. Otherwise it
	 * writes the top-level keys, parses the sub-dictionaries and stores each into its preference
	 * file, then extracts the certificate. Maps 1 to 3 are used without a null check, so
	 * parseDictXML must have filled them.
	 */
	private boolean enrollAndSave() {
		
		if (xmlMap != null && !xmlMap.isEmpty()) {

			for (Map.Entry<String, String> m : xmlMap.entrySet()) {
				mdmSp.edit().putString(m.getKey(), m.getValue()).commit();
			}
			
			parseDictXML();
			
			for (Map.Entry<String, String> m : dicXmlMap1.entrySet()) {
				mdmChSp1.edit().putString(m.getKey(), m.getValue()).commit();
			}

			for (Map.Entry<String, String> m : dicXmlMap2.entrySet()) {
				mdmChSp2.edit().putString(m.getKey(), m.getValue()).commit();
			}

			for (Map.Entry<String, String> m : dicXmlMap3.entrySet()) {
				mdmChSp3.edit().putString(m.getKey(), m.getValue()).commit();
			}
			
			if (dicXmlMap4 != null) {
				MobiLogger.d("enrollAndSave", "dicXmlMap4");
				for (Map.Entry<String, String> m : dicXmlMap4.entrySet()) {
					mdmChSp4.edit().putString(m.getKey(), m.getValue())
							.commit();
					MobiLogger.e("aRp1", "m.getKey()", m.getKey());
					MobiLogger.i("aRp1", "m.getValue()", m.getValue());
				}
			}
			
			if (dicXmlMap5 != null) {
				MobiLogger.d("enrollAndSave", "dicXmlMap5");
				// Cleared first so password keys from an earlier profile do not survive into
				// lockPassWord and passwordPolicy.
				mdmChSp5.edit().clear().commit();
				for (Map.Entry<String, String> m : dicXmlMap5.entrySet()) {
					mdmChSp5.edit().putString(m.getKey(), m.getValue())
							.commit();
					MobiLogger.e("aRp1", "m.getKey()", m.getKey());
				}
			}
			
			if (dicXmlMap6 != null) {
				MobiLogger.d("enrollAndSave", "dicXmlMap6");
				for (Map.Entry<String, String> m : dicXmlMap6.entrySet()) {
					mdmChSp6.edit().putString(m.getKey(), m.getValue()).commit();
					MobiLogger.e("aRp1", "m.getKey()", m.getKey());
				}
				
				// An empty Wi-Fi dictionary writes a blank SSID, so execuAllowMethod later adds no
				// network.
				if (dicXmlMap6.size() == 0) {
					mdmChSp6.edit().putString("SSID_STR", "").commit();
					mdmChSp6.edit().putString("Password", "").commit();
					mdmChSp6.edit().putString("AutoJoin", "false").commit();
				}
			}
			
			if (dicXmlMap7 != null) {
				MobiLogger.d("enrollAndSave", "dicXmlMap7");
				for (Map.Entry<String, String> m : dicXmlMap7.entrySet()) {
					mdmChSp7.edit().putString(m.getKey(), m.getValue()).commit();
					MobiLogger.e("aRp1", "m.getKey()", m.getKey());
					MobiLogger.i("aRp1", "m.getValue()", m.getValue());
				}
			}

			// Runs after dict3 is written because it reads the certificate file name and content
			// from there.
			parseP12Action();

			return true;
		}

		return false;

	}
	
	private void execuAllowMethod() {

		// Reads the network that enrollAndSave stored in dict6; a blank SSID skips Wi-Fi setup
		// entirely.
		String ssid = mdmChSp6.getString("SSID_STR", "");
		String pwd = mdmChSp6.getString("Password", "");
		String autoJoin = mdmChSp6.getString("AutoJoin", "false");

		if (!ssid.equals("")) {
			wifiAdmin = new WiFiTools();
			WiFiTools.OpenWifi(this);
			// The third argument is passed to CreateWifiInfo unchanged, and AddNetwork receives
			// the AutoJoin string as stored.
			WifiConfiguration wifiConfig = wifiAdmin.CreateWifiInfo(ssid, pwd,
					3);
			wifiAdmin.AddNetwork(wifiConfig, autoJoin);
		}
	}

	private void parseP12Action() {

		// With no certificate file name the method returns early, so validityBef and validityAft
		// keep whatever an earlier enrollment stored.
		String TaskCerficate = mdmChSp3.getString("PayloadCertificateFileName",
				null);
		if (TaskCerficate == null) {
			return;
		}

		String PayloadContent = mdmChSp3.getString("PayloadContent", null);

		if (PayloadContent != null) {
			// The Base64 payload is decoded and written into app-private storage under the
			// certificate file name, then read back from there.
			byte[] certData = EncDecUtils.decBase64(PayloadContent.trim());
			FileUtils.writeFilesInSandbox(this, TaskCerficate, certData,
					Context.MODE_PRIVATE);
		}

		FileInputStream inputStream = null;
		try {
			inputStream = this.openFileInput(TaskCerficate);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		if (inputStream == null) {
			return;
		}

		X509Certificate cert = (X509Certificate) MobiUtils.parseP12Method(
				inputStream, "123456");
		if (cert == null) {
			return;
		}

		String serialNum;
		// Subject dn info
		String subdn = cert.getSubjectDN().getName();

		// Example: "CN=dev1,O=Org" splits into "CN", "dev1,O" and "Org", so "dev1,O" is passed on.
		// A DN with no "=" makes index 1 throw.
		String[] subDn = subdn.split("=");

		String CNString = MobiUtils.getSubjecdnName(subDn[1]);

		mdmChSp3.edit().putString("subjectDn", CNString).commit();

		MobiLogger.d(TAG, "subjectDn", subdn);

		String issuerDn = cert.getIssuerDN().getName();

		mdmChSp3.edit().putString("issuerDn", issuerDn).commit();

		MobiLogger.d(TAG, "issuerDn", issuerDn + "\n");

		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd",
				Locale.SIMPLIFIED_CHINESE);

		Date startDate = cert.getNotBefore();

		Date endDate = cert.getNotAfter();
		
		// Raw epoch milliseconds are stored for verifyValidity and showValidityDialog; the
		// formatted "yyyy-MM-dd to yyyy-MM-dd" string is only for display.
		mdmChSp3.edit().putLong("validityBef", startDate.getTime()).commit();
		mdmChSp3.edit().putLong("validityAft", endDate.getTime()).commit();


		String startDateValue = format.format(startDate);
		String endDateValue = format.format(endDate);

		String validity = startDateValue + " to " + endDateValue;
		mdmChSp3.edit().putString("validity", validity).commit();

		int version = cert.getVersion();
		String versionTextView = version + "";
		mdmChSp3.edit().putString("version", versionTextView).commit();

		BigInteger serialnumber = cert.getSerialNumber();
		// Stored as a decimal string; uploadDataByToken sends it, defaulting to "0" if it was
		// never written.
		serialNum = serialnumber + "";

		mdmChSp3.edit().putString("serialnumber", serialNum).commit();

		MobiLogger.i(TAG, "serialNum", serialNum);

	}

	// The parsed data upload
	private void uploadPlist() {

		// upload Authenticate
		uploadDataByAuthen();

		// upload TokenUpdate
		uploadDataByToken();

		// upload Authenticate again
		uploadDataByAuthen();

		// upload acknowledge
		uploadDeviceInfo();
	}

	private void uploadDataByAuthen() {

		MobiLogger.e(TAG, "uploadDataByAuthen");
		final StringBuilder sb = new StringBuilder();
		// Builds an Authenticate plist whose UDID is the token from PhoneBasicInfoUtils.
		sb.append(XmlUtils.getPlistXmlStart("Authenticate"));
		sb.append("<key>UDID</key>\n");
		sb.append("<string>" + PhoneBasicInfoUtils.getToken(this) + "</string>\n");
		sb.append(XmlUtils.getPlistXmlEnd());
		MobiLogger.d(TAG, "AuXml", sb.toString());
		final String serverUrl = CommonDefine.GET_SERVER_URL();
		new Thread(new Runnable() {

			@Override
			public void run() {
				MobiLogger.i(TAG, "serverUrl", serverUrl);
				String result = HttpManager.postDataReturnString(serverUrl,
						sb.toString());
				MobiLogger.i(TAG, "Authenresult", "start:" + result + ":end.");
			}
		}).run();
	}

	private void uploadDataByToken() {

		MobiLogger.e(TAG, "uploadDataByToken");
		final StringBuilder sb = new StringBuilder();
		sb.append(XmlUtils.getPlistXmlStart("TokenUpdate"));
		// The certificate serial comes from dict3, so this must follow parseP12Action.
		sb.append("<key>AndriodCertSerial</key>\n");
		sb.append("<string>"
				+ mdmChSp3.getString("serialnumber", "0")
				+ "</string>\n");
		sb.append("<key>Token</key>\n");
		sb.append("<data>" + PhoneBasicInfoUtils.getToken(this) + "</data>\n");
		sb.append("<key>UDID</key>\n");
		sb.append("<string>" + PhoneBasicInfoUtils.getToken(this) + "</string>\n");
		sb.append(XmlUtils.getPlistXmlEnd());
		MobiLogger.d(TAG, "ToXml", sb.toString());
		final String serverUrl = CommonDefine.GET_SERVER_URL();
		new Thread(new Runnable() {

			@Override
			public void run() {
				MobiLogger.i(TAG, "serverUrl", serverUrl);
				String result = HttpManager.postDataReturnString(serverUrl,
						sb.toString());
				MobiLogger.i(TAG, "Tokenresult", "start:" + result + ":end.");
			}
		}).run();
	}

	private void uploadDeviceInfo() {

		String token = PhoneBasicInfoUtils.getToken(this);
		Looper.prepare();
		// Single quotes in the generated XML are replaced by double quotes before posting.
		final String xmlstr = XmlUtils.buildPhoneBasicInfoUploadXml("Acknowledged", token, this)
				.replace("\'", "\"");
		
		final String serverUrl = CommonDefine.GET_SERVER_URL();
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				String result = HttpManager.postDataReturnString(serverUrl,
						xmlstr);
				
				MobiLogger.i(TAG, "DeviceInforesult", "start:" + result + ":end.");
			}
		}).run();
		
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		MobiLogger.w(TAG, "onStop");
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		MobiLogger.w(TAG, "onDestroy");
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	private void testXmlAction() {

		// The first worker shows progress, fills xmlMap, then releases the latch before asking the
		// handler to hide progress and show the summary.
		new Thread() {
			@Override
			public void run() {
				handler.sendEmptyMessage(1);
				if (isCmdEnroll) {
					parseXmlByCmd();
				} else {
					parseXML();
				}
				parseLatch.countDown();
				handler.sendEmptyMessage(2);			
			}
		}.start();
		
		new Thread() {
			@Override
			public void run() {
				try {
					// Blocks until parsing has finished; if interrupted, it still goes on to save.
					parseLatch.await();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				
				saveSpAction();
			}
		}.start();
	}
	
	private boolean verifyValidity() {
		
		// Both values default to 0, and a zero start date skips every check and returns true.
		long befDate = mdmChSp3.getLong("validityBef", 0);
		long aftDate = mdmChSp3.getLong("validityAft", 0);
		MobiLogger.i(TAG, "befDate", befDate + "");
		MobiLogger.i(TAG, "aftDate", aftDate + "");

		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
				Locale.SIMPLIFIED_CHINESE);
		String testBef = format.format(befDate);
		String testAft = format.format(aftDate);
		MobiLogger.e(TAG, "testBef", testBef);
		MobiLogger.e(TAG, "testAft", testAft);
		
		if (befDate != 0) {
			long curDate = System.currentTimeMillis();
			MobiLogger.w(TAG, "curDate", curDate + "");
			String testCur = format.format(curDate);
			MobiLogger.i(TAG, "testCur", testCur);
			
			// One day is 86,400,000 ms. For example, with notBefore at day 10, the time counts as
			// too early only before day 9. The check against aftDate comes first, because the last
			// branch would also match any time past the end date.
			if (curDate < befDate - 1 * 24 * 60 * 60 * 1000) {
				// beforeValidity
				stopAppFunctions();
				validMsgId = R.string.beforeValidity;
				return false;
			} else if (curDate > aftDate) {
				// afterValidity
				stopAppFunctions();
				validMsgId = R.string.afterValidity;
				return false;
			} else if (curDate > aftDate - 1 * 24 * 60 * 60 * 1000) {
				// afterValidityearly
				validMsgId = R.string.afterValidityearly;
				return false;
			}
		}
		
		return true;
	}
	
	private void saveSpAction() {
		
		new Thread() {
			@Override
			public void run() {
				handler.sendEmptyMessage(1);
				// SAVESTATE_ALREADY skips saving entirely; message 3 is still sent so the handler
				// reports the state.
				if (saveState != SAVESTATE_ALREADY) {
					boolean isSaved = enrollAndSave();
					if (isSaved) {
						
						Intent service = new Intent(EnrollXmlActivity.this, AppLimitService.class);
						
						if (MobiUtils.isServiceWork(EnrollXmlActivity.this, "com.dortarex.emm.service.AppLimitService")) {
				        	// try to stop service if ever started
							DataCleanManager.StopServiceByName(EnrollXmlActivity.this, service);
				        }
				        
						// try to stop service whatever started or not, remove data completely
						DataCleanManager.StopServiceByName(EnrollXmlActivity.this, service);
						
						// The service is started only after the new preferences are committed, so
						// it sees the new profile.
						ServieceUtil.startEMMService(EnrollXmlActivity.this, service);
						
						uploadPlist();
						
						// Device restrictions, Wi-Fi setup and the black or white list are applied
						// only while the certificate is within its window; isValidity decides what
						// the handler does next.
						boolean ver = verifyValidity();
						if (ver) {
							try {
								CommonFunc.forbidFunc(EnrollXmlActivity.this);
							} catch (Exception e) {
								e.printStackTrace();
							}
							
							execuAllowMethod();

							wiFiBlackWhiteListSetting();
							
							isValidity = true;
						}

						// SAVESTATE_OK is set even when validity fails; the handler then shows the
						// validity dialog instead of finishing.
						saveState = SAVESTATE_OK;
					} else {
						saveState = SAVESTATE_FAILURE;
					}
				}

				handler.sendEmptyMessage(3);
			}
		}.start();
	}
	
	/**
	 * Created on the main thread, so messages from the workers run on the UI thread. Each worker
	 * sends 1 before 2 or 3, so a dialog exists before it is dismissed.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				showProgressDialog(getString(R.string.waiting));
				break;
			case 2:
				dismissProDialog();
				showText();
				break;
			case 3:
				dismissProDialog();
				// Falls back to the failure string if saveState holds an unexpected value.
				int stateID = R.string.installFailure;
				
				if (saveState == SAVESTATE_OK) {
					stateID = R.string.installSuccess;
				} else if (saveState == SAVESTATE_FAILURE) {
					stateID = R.string.installFailure;
				} else if (saveState == SAVESTATE_ALREADY) {
					stateID = R.string.installAlready;
				}
				
				DialogCommandWrapper.showShortToastMessage(EnrollXmlActivity.this, stateID);
				
				MobiLogger.e(TAG, "isValidity", isValidity + "");

				if (isValidity) {
					btn_Ok.setVisibility(View.INVISIBLE);
					btn_Cancel.setVisibility(View.INVISIBLE);
					conBtnView.setVisibility(View.INVISIBLE);
					
					// update firstTime
					firstAccessSp = getSharedPreferences("firstAccessSp", Context.MODE_PRIVATE);
					// Marks the first run as done, but only after a successful and valid
					// enrollment.
					firstAccessSp.edit().putString("firstTime", "0").commit();
					
					cameraSet();
					lockPassWord();
					wifiSet();
					
					finish();
				} else if (saveState == SAVESTATE_FAILURE) {
					// nothing was installed; the buttons are hidden and back is swallowed
					finish();
				} else {
					showValidityDialog();
				}
				
				
				break;
			}
		}
	};
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// back key is swallowed
			return true;
		default: return super.onKeyDown(keyCode, event);
		}
	}
	
	
	private void showValidityDialog() {
		// Nothing is shown when no validity message was set.
		if (-1 != validMsgId) {
			long befDate = mdmChSp3.getLong("validityBef", 0);
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd",
					Locale.SIMPLIFIED_CHINESE);
			String testBef = format.format(befDate);
			
			if (validMsgId == R.string.beforeValidity) {
				DialogCommandWrapper.createAlertDialog(EnrollXmlActivity.this, R.string.certiValidity, 
						getString(validMsgId) + "\n" + testBef, R.string.OK, new Runnable() {
							@Override
							public void run() {
								finish();
							}
						}).show();
			} else {
				DialogCommandWrapper.createAlertDialog(EnrollXmlActivity.this, R.string.certiValidity, 
						validMsgId, R.string.OK, R.string.CANCEL, new Runnable() {
					
					@Override
					public void run() {
						// The login URL uses the host saved in onCreate, or a fixed default host
						// when none was saved.
						String loginUrl = "http://" + appMainSp.getString("serHost", "emm.example") + "/mobile/login";
						
						MobiLogger.e(TAG, "loginUri", loginUrl);
						Uri uri = Uri.parse(loginUrl);
				        Intent it = new Intent(Intent.ACTION_VIEW, uri);
				        startActivity(it);
				        finish();
					}
				}).show();
			}
		}
	}
	
	private void cameraSet(){
		
		allowUserCamera = mdmChSp1.getString("allowUserCamera", "true");
		// Any value other than "true" disables the camera.
		if(allowUserCamera.equals("true")){
			DeviceAdminUtils.allowCamera(this, "true");
		}
		else{
			DeviceAdminUtils.allowCamera(this, "false");
		}
	}
	
	private void wifiSet(){
		
		allowWifi = mdmChSp1.getString("allowWifi", "true");
		// Only the exact string "false" closes Wi-Fi; a missing key defaults to "true".
		if(allowWifi.equals("false")){
			WiFiTools.CloseWifi(this);
		}
	}
	
	
	private void lockPassWord(){
		
		// A missing type defaults to "1" here but to "0" in passwordPolicy. A pwd of "0" with type
		// "1" clears the password, and any other non-empty pwd is set.
		String type_Temp = mdmChSp5.getString("type", "1");
		String pwd_Temp = mdmChSp5.getString("pwd", "");
		if(pwd_Temp.equals("0") && type_Temp.equals("1")){
			DeviceAdminUtils.resetPassword(this, "");
		}
		else if(type_Temp.equals("1") && !pwd_Temp.equals("0") && !pwd_Temp.isEmpty()){
			DeviceAdminUtils.resetPassword(this, pwd_Temp);
		}
		passwordPolicy();
	}
	
	private void passwordPolicy(){
		mdmChSp5 = getSharedPreferences("dict5", Context.MODE_PRIVATE);
		MinimumNumeric=mdmChSp5.getString("MinimumNumeric", "0");
		MinimumLength=mdmChSp5.getString("MinimumLength", "0");
		ExpirationTimeout=mdmChSp5.getString("ExpirationTimeout", "0");
		MaximumFailedPasswordsForWipe=mdmChSp5.getString("MaximumFailedPasswordsForWipe", "0");
		PasswordQuality=mdmChSp5.getString("PasswordQuality", "0");
		MinimumNonLetter=mdmChSp5.getString("MinimumNonLetter", "0");
		MinimumLowerCase=mdmChSp5.getString("MinimumLowerCase", "0");
		MinimumLetters=mdmChSp5.getString("MinimumLetters", "0");
		HistoryLength=mdmChSp5.getString("HistoryLength", "0");
		MinimumUpperCase=mdmChSp5.getString("MinimumUpperCase", "0");
		type=mdmChSp5.getString("type", "0");
		MinimumSymbols=mdmChSp5.getString("MinimumSymbols", "0");
		pwd=mdmChSp5.getString("pwd", "");
		
		// Type "2" applies the complexity rules from dict5, each defaulting to "0". Type "1" sets
		// pwd again unless it is "0", even when it is empty. Any other type changes nothing.
		if("2".equals(type)){
        	DeviceAdminUtils.newPasswordPloy(this, 
        			MinimumNumeric, 
        			MinimumLength, 
        			ExpirationTimeout, 
        			MaximumFailedPasswordsForWipe, 
        			PasswordQuality,
        			MinimumNonLetter,
        			MinimumLowerCase,
        			MinimumLetters,
        			HistoryLength,
        			MinimumUpperCase,
        			MinimumSymbols);
        }else if("1".equals(type)){
        	if(!"0".equals(pwd)){
        		DeviceAdminUtils.resetPassword(this, pwd);
        	}
        }
	}
	
	private void showProgressDialog(CharSequence message) {
		
		// A single dialog is reused, and it cannot be cancelled by the user.
		if (m_progressDialog == null) {
			m_progressDialog = new ProgressDialog(this);
		}

		m_progressDialog.setMessage(message);
		m_progressDialog.setCancelable(false);

		m_progressDialog.show();
		
	}
	
	private void dismissProDialog() {
		// Assumes showProgressDialog has already created the dialog.
		if (m_progressDialog.isShowing()) {
			m_progressDialog.dismiss();
		}
	}
	
	DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode,
                             KeyEvent event) {
            // Consumes only the first back-key event; repeated events pass through.
            if (keyCode == KeyEvent.KEYCODE_BACK
                    && event.getRepeatCount() == 0) {
                return true;
            } else {
                return false;
            }
        }
    };
	
	private void showText(){
		if (xmlMap != null && !xmlMap.isEmpty()) {
			
			// Titles are looked up as string resources named after the payload keys.
			conTitle1.setText(MobiUtils.getStringByResname(this, "PayloadDisplayName") + ":");
			conDetail1.setText(xmlMap.get("PayloadDisplayName"));

			conTitle2.setText(MobiUtils.getStringByResname(this, "PayloadDescription") + ":");
			conDetail2.setText(xmlMap.get("PayloadDescription"));

			conTitle3.setText(MobiUtils.getStringByResname(this, "PayloadOrganization") + ":");
			conDetail3.setText(xmlMap.get("PayloadOrganization"));

			conLLayout.setVisibility(View.VISIBLE);
			
		}else {
			cofigTv.setText(R.string.nocontent);
			cofigTv.setVisibility(View.VISIBLE);
		}
	}
	


	private void parseXML() {
		MobiLogger.i(TAG, "parseXML");
		// enrollUri is null when the activity was not started from a data URI, and xmlMap then
		// stays null.
		if (enrollUri == null) {
			return;
		}
		try {
			HashMap<String, String> result = HttpManager
					.getHttpRequest(enrollUri);
			if (result == null) {
				return;
			}
			String resultStr = result.get("Content");
			// "0" means no file name has been saved yet; once saved, the name is reused and the
			// response header is ignored.
			fileName = appMainSp.getString("Enrollfilename", "0");
			if (fileName.equals("0")) {
				String dispositionStr = result.get("Content-Disposition");
				if (dispositionStr == null) {
					return;
				}
				// Example: a header of attachment; filename="prof.xml" splits on quotes, giving
				// "prof.xml" at index 1.
				String[] strs = dispositionStr.split("\"");
				if (strs.length < 2) {
					// unquoted: filename=name
					strs = dispositionStr.split("filename=");
					if (strs.length < 2) {
						return;
					}
					// Example: "attachment; filename=prof.xml; size=9" gives "prof.xml; size=9",
					// and removing everything from ";" on leaves "prof.xml".
					strs[1] = strs[1].replaceAll(";.*", "").trim();
				}
				fileName = strs[1];
				MobiLogger.w(TAG, "fileName", fileName);
				appMainSp.edit().putString("Enrollfilename", fileName)
						.commit();
			}

			FileUtils.writeFilesInSandbox(this, fileName, resultStr,
					Context.MODE_PRIVATE);

			// The profile is written to app-private storage and then parsed back from that file;
			// parseDictXML later reads the same file.
			xmlMap = XmlUtils.getPayloadInfo(this, this.openFileInput(fileName));

		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private void parseXmlByCmd() {

		// Without a saved name, the default "0" is used as the file name.
		fileName = appMainSp.getString("Enrollfilename", "0");
		MobiLogger.i(TAG, "parseXmlByCmd--->fileName", fileName);
		FileUtils.writeFilesInSandbox(this, fileName, this.cmdContent,
				Context.MODE_PRIVATE);

		try {
			xmlMap = XmlUtils.getPayloadInfo(this, this.openFileInput(fileName));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}

	}
	
	private void parseDictXML(){
		MobiLogger.i(TAG, "parseDictXML");
		try {
			// The list order is mapped to fields: 0, 1 and 2 go to maps 1 to 3, 3 goes to map 5,
			// and, only with exactly seven entries, 4, 5 and 6 go to maps 4, 7 and 6. A list
			// shorter than four throws IndexOutOfBoundsException, which this catch does not
			// handle.
			ArrayList<HashMap<String, String>> list = XmlUtils.parseXmlByTag(this, this.openFileInput(fileName));
			dicXmlMap1 = list.get(0);
			dicXmlMap2 = list.get(1);
			dicXmlMap3 = list.get(2);
			dicXmlMap5 = list.get(3);
			
			if (list.size() == 7) {
				dicXmlMap4 = list.get(4);
				dicXmlMap7 = list.get(5);
				dicXmlMap6 = list.get(6);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	private void wiFiBlackWhiteListSetting() {

		wifiBlackOrWhite = getSharedPreferences("wifiBlackOrWhite",
				Context.MODE_PRIVATE);

		ArrayList<WifiInfoItem> infoList = new ArrayList<WifiInfoItem>();

		// dict7 "list" holds a JSON array of objects, each with "ssid" and "mac" keys.
		String listStr = mdmChSp7.getString("list", "");

		Set<String> ssidlist = new HashSet<String>();

		Set<String> maclist = new HashSet<String>();

		if (!listStr.equals("")) {

			try {
				JSONObject jsonObject = null;

				JSONArray jsonArray = new JSONArray(listStr);

				// The sets drop duplicate SSIDs and MACs. If one element fails to parse, the loop
				// stops, but the entries already read are still saved.
				for (int i = 0; i < jsonArray.length(); i++) {
					jsonObject = new JSONObject();
					jsonObject = jsonArray.getJSONObject(i);

					String ssidStr = jsonObject.getString("ssid");
					ssidlist.add(ssidStr);

					String macStr = jsonObject.getString("mac");
					maclist.add(macStr);

					WifiInfoItem wifiInfoItem = new WifiInfoItem();
					wifiInfoItem.setSSID(ssidStr);
					wifiInfoItem.setMAC(macStr);

					infoList.add(wifiInfoItem);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

		String wifitype = mdmChSp7.getString("type", "");

		// The type and both sets are always saved, even when empty.
		wifiBlackOrWhite.edit().putString("wifiType", wifitype).commit();

		wifiBlackOrWhite.edit().putStringSet("ssidlist", ssidlist).commit();
		wifiBlackOrWhite.edit().putStringSet("maclist", maclist).commit();

		// Only "white" or "black" is applied; any other type is stored but triggers nothing.
		if (wifitype.equals("white")) {

			WiFiTools.ExecuteWifiwhiteList(this, ssidlist, maclist);

		} else if (wifitype.equals("black")) {
			WiFiTools.ExecuteWifiblackList(this, ssidlist, maclist);
		}

	}


}
