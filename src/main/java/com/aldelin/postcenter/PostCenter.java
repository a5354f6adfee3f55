/*
 * Process-wide entry point for creating, saving and sending posts, built once by init from a
 * PostCenterConfig after that call has set up ContextHolder and TQNetwork. The instance holds the
 * configured collaborators (data manager, retry function, response verifier, target intent,
 * send-data provider, API manager), which other code reads back through getters. It also keeps
 * Retrofit instances keyed by id for create, and an upload-task counter published as LiveData. The
 * save and send overloads differ only in the action constant and in where the Context comes from,
 * and all of them return whatever PostTaskActivity.launch returns. getInstance throws until init
 * has run.
 */
package com.aldelin.postcenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.aldelin.android.lib.network.TQNetwork;
import com.aldelin.postcenter.config.IApiManager;
import com.aldelin.postcenter.config.IDataManager;
import com.aldelin.postcenter.config.INeedSendDataProvider;
import com.aldelin.postcenter.config.IRetrofitProvider;
import com.aldelin.postcenter.config.ITargetIntent;
import com.aldelin.postcenter.config.IVerifyResponse;
import com.aldelin.postcenter.config.PostCenterConfig;
import com.aldelin.postcenter.service.AutoCleanIntentService;
import com.aldelin.postcenter.service.AutoSendIntentService;
import com.aldelin.postcenter.service.DALCallback;
import com.aldelin.postcenter.util.ContextHolder;
import com.aldelin.postcenter.view.task.PostTaskActivity;
import com.aldelin.postcenter.vo.Post;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

import retrofit2.Retrofit;

public class PostCenter {
  /**
   * Lock for the one-time construction in init; init and mPostCenter are static, so there is at
   * most one configured instance per process.
   */
  private static Object initLock = new Object();
  private static PostCenter mPostCenter = null;
  private Context mApplicationContext;
  private static boolean init = false;
  private IDataManager mDataManager;
  private String mBaseUrl;
  private ITargetIntent mTargetIntent;
  /**
   * Mirror of uploadTaskCount for observers; it is written only with postValue, so counter changes
   * made on background threads reach observers on the main thread, and rapid changes may arrive as
   * just the latest value.
   */
  private MutableLiveData<Integer> liveUploadTaskCount;
  /**
   * The counter itself; the atomic increment and decrement keep concurrent task starts and
   * finishes from losing updates, whatever order the LiveData posts arrive in.
   */
  private AtomicInteger uploadTaskCount;
  private IVerifyResponse mVerifyResponse;
  private Function<Observable<? extends Throwable>, Observable<?>> mRetryWhenFunc;
  private INeedSendDataProvider mNeedSendDataProvider;
  private IApiManager mApiManager;
  /**
   * Retrofit instances keyed by retrofitId; create looks ids up here, and a later put under the
   * same id replaces the earlier instance.
   */
  private HashMap<String, Retrofit> retrofitMap;
  /**
   * 可以在主调端进行设置，不同的用户id对应不同的数据
   * **/
  private String userId="156733";

  private PostCenter(String baseUrl, Context context, IDataManager dataManager,
      Function<Observable<? extends Throwable>, Observable<?>> retryWhenFunc, ITargetIntent targetIntent,
      IApiManager apiManager, IVerifyResponse verifyResponse, INeedSendDataProvider needSendDataProvider) {
    mBaseUrl = baseUrl;
    // Only the application context is kept, so the long-lived singleton does not hold on to an
    // Activity.
    this.mApplicationContext = context.getApplicationContext();
    mDataManager = dataManager;
    mRetryWhenFunc = retryWhenFunc;
    mTargetIntent = targetIntent;
    mVerifyResponse = verifyResponse;
    mNeedSendDataProvider = needSendDataProvider;
    mApiManager = apiManager;
    retrofitMap = new HashMap<>();
    // Registers the API manager's Retrofit only when both the manager and its provider are
    // non-null; otherwise the map starts empty until addRetrofit is called.
    if (apiManager != null && apiManager.retrofitProvider() != null) {
      retrofitMap.put(apiManager.retrofitProvider().retrofitId(), apiManager.retrofitProvider().provideRetrofit());
    }
    liveUploadTaskCount = new MutableLiveData<>();
    uploadTaskCount = new AtomicInteger(0);
  }

  /**
   * Only the first successful call does anything: later calls see init already true and ignore
   * their config. ContextHolder is initialised before the instance is built because setUserId and
   * other code read the context from it.
   */
  public static void init(PostCenterConfig postCenterConfig) {
    if (!init) {
      synchronized (initLock) {
        ContextHolder.init(postCenterConfig.getApplication().getApplicationContext());
        TQNetwork.setApiBaseUrl(postCenterConfig.getBaseUrl());
        TQNetwork.setUp(postCenterConfig.getApplication());
        mPostCenter = new PostCenter(postCenterConfig.getBaseUrl(),
            postCenterConfig.getApplication().getApplicationContext(),
            postCenterConfig.getDataManager(),
            postCenterConfig.getRetryWhenFunc(),
            postCenterConfig.getTargetIntent(), postCenterConfig.getApiManager(),
            postCenterConfig.getVerifyResponse(),
            postCenterConfig.getNeedSendDataProvider());
        // Set only after mPostCenter is assigned, so once checkInit passes, getInstance has an
        // instance to return.
        init = true;
      }
    }
  }

  /**
   * Throws a RuntimeException instead of returning null if init has not run yet.
   */
  public static PostCenter getInstance() {
    checkInit();
    return mPostCenter;
  }

  /**
   * A null provider or an empty id is ignored. A non-empty id overwrites any existing entry,
   * including the one registered by the constructor.
   */
  public void addRetrofit(IRetrofitProvider retrofitProvider){
    if (retrofitProvider != null && !TextUtils.isEmpty(retrofitProvider.retrofitId())) {
      retrofitMap.put(retrofitProvider.retrofitId(), retrofitProvider.provideRetrofit());
    }
  }

  /**
   * An empty or unknown id falls back to the entry stored under "POST_CENTER_DEFAULT_RETROFIT".
   * For example, create("upload", S.class) with no "upload" key builds S from that default
   * Retrofit.
   */
  public <T>T create(String retrofitId,Class<T> service){
    Retrofit retrofit = null;
    if (!TextUtils.isEmpty(retrofitId)) {
      retrofit = retrofitMap.get(retrofitId);
    }
    if (retrofit == null) {
      retrofit = retrofitMap.get("POST_CENTER_DEFAULT_RETROFIT");
    }
    return retrofit.create(service);
  }

  public static boolean isInit() {
    return init;
  }

  public Context getApplicationContext() {
    return mApplicationContext;
  }

  public String getBaseUrl() {
    return mBaseUrl;
  }

  public ITargetIntent getTargetIntent() {
    return mTargetIntent;
  }

  public IDataManager getDataManager() {
    return mDataManager;
  }

  public LiveData<Integer> getUploadTaskCount() {
    return liveUploadTaskCount;
  }

  public IVerifyResponse getVerifyResponse() {
    return mVerifyResponse;
  }

  /**
   * The new count is computed atomically and then posted, e.g. 2 becomes 3 and observers receive
   * 3; decrementPostCount does the same in reverse.
   */
  public void incrementPostCount() {
    liveUploadTaskCount.postValue(uploadTaskCount.incrementAndGet());
  }

  public void decrementPostCount() {
    liveUploadTaskCount.postValue(uploadTaskCount.decrementAndGet());
  }

  public Function<Observable<? extends Throwable>, Observable<?>> getRetryWhenFunc() {
    return mRetryWhenFunc;
  }

  public INeedSendDataProvider getNeedSendDataProvider() {
    return mNeedSendDataProvider;
  }

  public IApiManager getApiManager() {
    return mApiManager;
  }

public  String getUserId(){
    return userId;
}

/**
 * The id is replaced before the two services are started, so any read of getUserId from that point
 * on returns the new value.
 */
public  void setUserId( String user){
    this.userId=user;
    AutoSendIntentService.start(ContextHolder.getContext());
    AutoCleanIntentService.start(ContextHolder.getContext());
}

  /**
   * Each save/send overload only picks an action constant; the Fragment versions pass
   * mActivity.getContext(), which is null while the fragment is not attached to a host.
   */
  public String savePost2Draft(Activity mActivity, Post post, DALCallback DALCallback) {
    return PostTaskActivity.launch(mActivity, PostTaskActivity.getACTION_SAVE_POST2DRAFT(), post,
        DALCallback);
  }

  public String savePost2Draft(Fragment mActivity, Post post, DALCallback DALCallback) {
    return PostTaskActivity.launch(mActivity.getContext(),
        PostTaskActivity.getACTION_SAVE_POST2DRAFT(), post, DALCallback);
  }

  public String savePost2Draft(Context mContext, Post post, DALCallback DALCallback) {
    return PostTaskActivity.launch(mContext, PostTaskActivity.getACTION_SAVE_POST2DRAFT(), post,
        DALCallback);
  }
  /**
   * Same launch as savePost2Draft but with the send action.
   */
  public String sendPost(Activity mActivity, Post post, DALCallback DALCallback) {
    return PostTaskActivity.launch(mActivity, PostTaskActivity.getACTION_SEND_POST(), post,
        DALCallback);
  }

  public String sendPost(Fragment mActivity, Post post, DALCallback DALCallback) {
    return PostTaskActivity.launch(mActivity.getContext(), PostTaskActivity.getACTION_SEND_POST(),
        post, DALCallback);
  }

  public String sendPost(Context mContext, Post post, DALCallback DALCallback) {
    return PostTaskActivity.launch(mContext, PostTaskActivity.getACTION_SEND_POST(), post,
        DALCallback);
  }
  /**
   * Launches with the send-only-loading action; the Context is chosen the same way as in the other
   * overloads.
   */
  public String sendPostOnlyLoading(Activity mActivity, Post post, DALCallback DALCallback) {
    return PostTaskActivity.launch(mActivity, PostTaskActivity.getACTION_SEND_POST_ONLY_LOADING(), post,
        DALCallback);
  }

  public String sendPostOnlyLoading(Fragment mActivity, Post post, DALCallback DALCallback) {
    return PostTaskActivity.launch(mActivity.getContext(), PostTaskActivity.getACTION_SEND_POST_ONLY_LOADING(),
        post, DALCallback);
  }

  public String sendPostOnlyLoading(Context mContext, Post post, DALCallback DALCallback) {
    return PostTaskActivity.launch(mContext, PostTaskActivity.getACTION_SEND_POST_ONLY_LOADING(), post,
        DALCallback);
  }
  /**
   * Launches with the send-in-background action; the Context is chosen the same way as in the
   * other overloads.
   */
  public String sendPostBackground(Activity mActivity, Post post, DALCallback DALCallback) {
    return PostTaskActivity.launch(mActivity, PostTaskActivity.getACTION_SEND_POST_BACKGROUND(), post,
        DALCallback);
  }

  public String sendPostBackground(Fragment mActivity, Post post, DALCallback DALCallback) {
    return PostTaskActivity.launch(mActivity.getContext(), PostTaskActivity.getACTION_SEND_POST_BACKGROUND(),
        post, DALCallback);
  }

  public String sendPostBackground(Context mContext, Post post, DALCallback DALCallback) {
    return PostTaskActivity.launch(mContext, PostTaskActivity.getACTION_SEND_POST_BACKGROUND(), post,
        DALCallback);
  }

  /**
   * Shared guard for getInstance; the message tells the caller to run PostCenter.init first.
   */
  private static void checkInit() {
    if (!init) {
      throw new RuntimeException("请先执行PostCenter.init方法");
    }
  }
}
