/*
 * Holds the push client's process-wide settings in one lazily created singleton: server addresses,
 * app key, client namespace, Context, connection listeners, token, user name, transports and
 * reconnect count. Most setters return the singleton so calls can be chained, e.g.
 * getInstance().setContext(c).setSocketUrl(u).setAppKey(k). The setters for token, user name,
 * transports and reconnect count return nothing. isReady checks the required fields before use.
 * The URL getters derive final endpoints by joining apiUrl with the fixed paths below, choosing
 * token-based paths when a token is set.
 */
package com.aldelin.appcloud.msgpush.sdk;

import android.content.Context;

import com.aldelin.appcloud.msgpush.sdk.listener.IConnectErrorListener;
import com.aldelin.appcloud.msgpush.sdk.listener.IConnectListener;
import com.aldelin.appcloud.msgpush.sdk.listener.IDisConnectListener;
import com.aldelin.appcloud.msgpush.sdk.util.ClientNameSpaceUtil;

/**
 * @ClassName: MsgConfig 
 * @Description: 推送配置
 */
public class MsgConfig {

	/**
	 * Relative API paths appended to apiUrl by getSendMsgUrl and getGetOfflineMsgsByUrl; the
	 * ByToken variants are picked when a token is non-empty.
	 */
	public static final String sendMsgUrl = "/msg/agent/api/sendMsg";
	public static final String sendMsgByTokenUrl = "/msg/agent/api/sendMsgByToken";
	public static final String getOfflineMsgsByUrl = "/msg/agent/api/getOfflineMsgs";
	public static final String getOfflineMsgsByTokenUrl="/msg/agent/api/getOfflineMsgsByToken";
	
	private String socketUrl;
	private String sendUrl;
	private String apiUrl;
	private String appKey;
	private String clientNameSpace;
	private Context context;
	private IConnectListener connectListener;
	private IDisConnectListener disConnectListener;
	private String getRoomMembersUrl;
	private IConnectErrorListener mIConnectErrorListner;
	private String getMyRoomsUrl;
	private String token;
	private String userName;
	//是否打开调试信息的输出
	private static boolean debug=false; 
	
	private String[] transports;
	/**
	 * Default used until setReconnectionAttempts replaces it.
	 */
	private int reconnectionAttempts = 100;
	

	/**
	 * volatile makes the double-checked locking in getInstance publish a fully built object to
	 * other threads.
	 */
	private static volatile MsgConfig instance;

	public static MsgConfig getInstance() {
		// The unlocked first check skips locking after creation; the second check inside the lock
		// stops two threads that both saw null from creating two instances.
		if (instance == null) {
			synchronized (MsgConfig.class) {
				if (instance == null) {
					instance = new MsgConfig();
				}
			}
		}
		return instance;
	}

	/**
	 * The debug flag is static, so it lives on the class rather than on the singleton.
	 */
	public static boolean isDebug() {
		return debug;
	}

	public static void setDebug(boolean debug) {
		MsgConfig.debug = debug;
	}

	/**
	 * Only context, socketUrl, sendUrl and appKey are required; apiUrl, token and listeners may
	 * stay unset. sendUrl is required here even though getSendMsgUrl does not use it whenever
	 * apiUrl is set.
	 */
	public boolean isReady() {
		if (context == null) {
			return false;
		}
		if (socketUrl == null || socketUrl.length() <= 0) {
			return false;
		}
		if (sendUrl == null || sendUrl.length() <= 0) {
			return false;
		}
		if (appKey == null || appKey.length() <= 0) {
			return false;
		}
		return true;
	}

	public String getSocketUrl() {
		return socketUrl;
	}
	
	public String getSocketUrl4Params(){
		// Appends token and then clientid as query parameters, using ? for the first one and &
		// after it. For socketUrl "base" with token "t" and a user name, the result is
		// "base?token=t&clientid=" followed by the generated id.
		String url=socketUrl;
		if(token!=null && token.length()>0){
			if(url.contains("?")){
				url=url+"&token="+token;
			}else{
				url=url+"?token="+token;
			}
		}
		if(userName!=null && userName.length()>0){//使用userName替换
			// The id is built by ClientNameSpaceUtil from the namespace set at call time plus the
			// user name.
			String clientId=ClientNameSpaceUtil.generateClientId(getClientNameSpace(), userName);
			if(url.contains("?")){
				url=url+"&clientid="+clientId;
			}else{
				url=url+"?clientid="+clientId;
			}
		}
		return url;
	}

	public MsgConfig setSocketUrl(String socketUrl) {
		this.socketUrl = socketUrl;
		// Returns the shared instance to allow chaining.
		return instance;
	}

	public String getSendUrl() {
		// Delegates to getSendMsgUrl, so the result can differ from the value given to setSendUrl
		// when apiUrl is set.
		return getSendMsgUrl();
	}

	public MsgConfig setSendUrl(String sendUrl) {
		this.sendUrl = sendUrl;
		return instance;
	}

	public String getAppKey() {
		return appKey;
	}

	public MsgConfig setAppKey(String appKey) {
		this.appKey = appKey;
		return instance;
	}

	public String getClientNameSpace() {
		return clientNameSpace;
	}

	public MsgConfig setClientNameSpace(String clientNameSpace) {
		this.clientNameSpace = clientNameSpace;
		return instance;
	}
	
	
	public IConnectErrorListener getmIConnectErrorListner() {
		return mIConnectErrorListner;
	}

	public MsgConfig setmIConnectErrorListner(
			IConnectErrorListener mIConnectErrorListner) {
		this.mIConnectErrorListner = mIConnectErrorListner;
		return instance;
	}

	public IConnectListener getConnectListener() {
		return connectListener;
	}

	public MsgConfig setConnectListener(IConnectListener connectListener) {
		this.connectListener = connectListener;
		return instance;
	}

	public IDisConnectListener getDisConnectListener() {
		return disConnectListener;
	}

	public MsgConfig setDisConnectListener(IDisConnectListener disConnectListener) {
		this.disConnectListener = disConnectListener;
		return instance;
	}

	public Context getContext() {
		return context;
	}

	public MsgConfig setContext(Context context) {
		this.context = context;
		return instance;
	}

	public String getGetRoomMembersUrl() {
		return getRoomMembersUrl;
	}

	public MsgConfig setGetRoomMembersUrl(String getRoomMembersUrl) {
		this.getRoomMembersUrl = getRoomMembersUrl;
		return instance;
	}

	public String getGetMyRoomsUrl() {
		return getMyRoomsUrl;
	}

	public MsgConfig setGetMyRoomsUrl(String getMyRoomsUrl) {
		this.getMyRoomsUrl = getMyRoomsUrl;
		return instance;
	}

	
	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		// A non-empty token switches endpoints in getSendMsgUrl and getGetOfflineMsgsByUrl and
		// adds a token parameter in getSocketUrl4Params.
		this.token = token;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getApiUrl() {
		return apiUrl;
	}

	public MsgConfig setApiUrl(String apiUrl) {
		this.apiUrl = apiUrl;
		return instance;
	}

	/**
	 * @brief 获取发送消息接口
	 */
	public String getSendMsgUrl() {
		if (apiUrl == null || apiUrl.length() == 0) {//apiUrl为空使用原来的sendUrl
			return sendUrl;
		}
		// With apiUrl "A", a non-empty token gives "A/msg/agent/api/sendMsgByToken", otherwise
		// "A/msg/agent/api/sendMsg".
		String sendMsgUrl = token != null && token.length() > 0 ? sendMsgByTokenUrl
				: MsgConfig.sendMsgUrl;

		return apiUrl + sendMsgUrl;
	}

	/**
	 * @brief 获取离线消息接口
	 */
	public String getGetOfflineMsgsByUrl() {
		// There is no fallback to another URL here, so callers must handle null.
		if (apiUrl == null || apiUrl.length() == 0) {//apiUrl为空时无法获取离线消息
			return null;
		}
		String getOfflineMsgsByApiUrl = token != null && token.length() > 0 ? MsgConfig.getOfflineMsgsByTokenUrl
				: MsgConfig.getOfflineMsgsByUrl;

		return apiUrl + getOfflineMsgsByApiUrl;
	}

	public String[] getTransports() {
		return transports;
	}

	public void setTransports(String[] transports) {
		this.transports = transports;
	}

	public int getReconnectionAttempts() {
		return reconnectionAttempts;
	}

	/***
	 * 设置连接异常的重连次数
	 * @param reconnectionAttempts
	 */
	public void setReconnectionAttempts(int reconnectionAttempts) {
		// Stored as given with no range check, so zero or negative values reach whatever reads
		// getReconnectionAttempts.
		this.reconnectionAttempts = reconnectionAttempts;
	}

}
