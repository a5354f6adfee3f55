/*
 * Exposes native device abilities to H5 pages through @JavascriptInterface methods. Most methods
 * read their arguments from a JSONObject and fill an ability model object. Some first ask
 * H5AbilityPermissionHelper for a runtime permission. Each then calls AbilityApi with an
 * OnMessagePostListener whose onResult, onFailed, onCancel and onProgress are relayed to the
 * SupportHandler's onSucees, onFail, onCancel and setProgressData. Local file paths in results are
 * turned into resource URLs with H5LocalResourceHelper.uri2ResourceUrl, and incoming resource URLs
 * are mapped back with resourceUrl2Path. The only mutable shared state is locationMsgPostListener,
 * which getLocation writes and stopGetLocation reads.
 */
package com.aldelin.appcloud.h5container.sdk.expand;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.webkit.JavascriptInterface;

import com.aldelin.appcloud.h5container.ability.AbilityApi;
import com.aldelin.appcloud.h5container.ability.AbilityManager;
import com.aldelin.appcloud.h5container.ability.OnMessagePostListener;
import com.aldelin.appcloud.h5container.ability.model.DownloadInfo;
import com.aldelin.appcloud.h5container.ability.model.DownloadReport;
import com.aldelin.appcloud.h5container.ability.model.FileInfo;
import com.aldelin.appcloud.h5container.ability.model.KVData;
import com.aldelin.appcloud.h5container.ability.model.PhotoInfo;
import com.aldelin.appcloud.h5container.ability.model.ScanInfo;
import com.aldelin.appcloud.h5container.ability.model.ShareInfo;
import com.aldelin.appcloud.h5container.ability.model.ShortVideoInfo;
import com.aldelin.appcloud.h5container.ability.model.SplashInfo;
import com.aldelin.appcloud.h5container.ability.model.TraceAbilityConfig;
import com.aldelin.appcloud.h5container.ability.model.UploadInfo;
import com.aldelin.appcloud.h5container.ability.model.UserInfo;
import com.aldelin.appcloud.h5container.ability.model.VoiceInfo;
import com.aldelin.appcloud.h5container.ability.utils.ShortCutUtils;
import com.aldelin.appcloud.h5container.ability.utils.UiThreadUtil;
import com.aldelin.appcloud.h5container.sdk.H5ContainerConfig;
import com.aldelin.appcloud.h5container.sdk.H5ContainerManager;
import com.aldelin.appcloud.h5container.sdk.base.BaseActivity;
import com.aldelin.appcloud.h5container.sdk.helper.H5AppManager;
import com.aldelin.appcloud.h5container.sdk.model.H5AppBaseData;
import com.aldelin.appcloud.h5container.sdk.permission.H5AbilityPermissionHelper;
import com.aldelin.appcloud.h5container.sdk.permission.OnPermissionRequestCallback;
import com.aldelin.appcloud.h5container.sdk.utils.ColorUtil;
import com.aldelin.appcloud.h5container.sdk.utils.H5LocalResourceHelper;
import com.aldelin.appcloud.h5container.sdk.utils.H5Util;
import com.aldelin.appcloud.lib.common.utils.ToastUtils;
import com.aldelin.appcloud.library.deviceutils.ThreadUtil;
import com.aldelin.appcloud.sdk.h5container.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: SupportApi
 * @Description: 功能扩展javascript接口
 */
public class SupportApi {
  public static final String SUPPORT_NAME = "TqH5Container";
  public static final String SUPPORT_VERSION = "1.0";

  /**
   * Used for permission checks, converting file URIs to resource URLs, building shortcut intents
   * and looking up drawable or mipmap ids.
   */
  private Context context;
  /**
   * Captured once in the constructor; methods further down instead call
   * AbilityManager.getInstance().getApi() at each call, so both routes must refer to the same
   * instance for behaviour to match.
   */
  private AbilityApi abilityApi;
  /**
   * Holds the listener from the latest getLocation call so that stopGetLocation can pass the same
   * object back; a second getLocation replaces it, and before the first call it is null.
   */
  private OnMessagePostListener locationMsgPostListener;

  /**
   * The AbilityApi is fetched here, so AbilityManager must already hold its api when the bridge is
   * built.
   */
  public SupportApi(Context context) {
    this.context = context;
    abilityApi = AbilityManager.getInstance().getApi();
  }

  /**
   * Checks the record permission, reads the optional useAmr flag and starts recording; the
   * result's file_path becomes a resource URL before it reaches the page.
   */
  @JavascriptInterface
  public void startRecord(final Object data, final SupportHandler handler) {
    H5AbilityPermissionHelper
        .getInstance().checkRecordPermissions(context, new OnPermissionRequestCallback() {
          @Override
          public void onSuccess() {
            // A missing useAmr key makes getBoolean throw; the exception is only printed, so
            // useAmr stays false and recording still starts.
            JSONObject param = (JSONObject) data;
            boolean useAmr  = false;
            try {
              useAmr = param.getBoolean("useAmr");
            } catch (JSONException e) {
              e.printStackTrace();
            }
            abilityApi.startRecord(useAmr, new OnMessagePostListener() {
              @Override
              public void onResult(Object data) {
                try{
                  JSONObject result = (JSONObject) data;
                  //File转换成URL路径并返回
                  if (result.has("file_path")) {//录制成功
                    String filePath = result.getString("file_path");
                    File recordFile = new File(filePath);
                    // The path is replaced only when the file exists on disk; otherwise the page
                    // receives the raw path the ability reported.
                    if (recordFile.exists()) {
                      String fileUri = H5LocalResourceHelper.uri2ResourceUrl(context, Uri.fromFile(recordFile));
                      result.put("file_path", fileUri);
                    }
                  }
                  // The result object is mutated in place and then forwarded, so keys other than
                  // file_path pass through unchanged.
                  handler.onSucees(result);
                } catch (Exception e) {
                  e.printStackTrace();
                }
              }

              @Override
              public void onFailed(Object error) {
                handler.onFail(error);
              }

              @Override
              public void onCancel() {
                handler.onCancel();
              }
            });
          }

          @Override
          public void onFailed() {
            // On denial the user sees a toast and the page receives the same message through
            // onFail; the ability is never called.
            ToastUtils.showShortToast("录音权限被拒绝");
            handler.onFail("录音权限被拒绝");
          }
        });
  }

  /**
   * Asks for the record permission again before stopping, then handles file_path the same way
   * startRecord does; the params argument is not read.
   */
  @JavascriptInterface
  public void stopRecord(Object params, final SupportHandler handler) {
    H5AbilityPermissionHelper
        .getInstance().checkRecordPermissions(context, new OnPermissionRequestCallback() {
      @Override
      public void onSuccess() {
        abilityApi.stopRecord(new OnMessagePostListener() {

          @Override
          public void onResult(Object data) {
            try{
              JSONObject result = (JSONObject) data;
              //File转换成URL路径并返回
              if (result.has("file_path")) {//录制成功
                String filePath = result.getString("file_path");
                File recordFile = new File(filePath);
                if (recordFile.exists()) {
                  String fileUri = H5LocalResourceHelper.uri2ResourceUrl(context, Uri.fromFile(recordFile));
                  result.put("file_path", fileUri);
                }
              }
              handler.onSucees(result);
            } catch (Exception e) {
              e.printStackTrace();
            }
          }

          @Override
          public void onFailed(Object error) {
            handler.onFail(error);
          }

          @Override
          public void onCancel() {
            handler.onCancel();
          }
        });
      }

      @Override
      public void onFailed() {
        ToastUtils.showShortToast("录音权限被拒绝");
        handler.onFail("录音权限被拒绝");
      }
    });
  }

  /**
   * Registers a listener for the end of voice recording. Progress events get the same file_path
   * rewrite and go to setProgressData, onResult passes data through untouched, and failure or
   * cancel events are not relayed to the page.
   */
  @JavascriptInterface
  public void onVoiceRecordEnd(Object params, final SupportHandler handler) {
    abilityApi.onVoiceRecordEnd(new OnMessagePostListener() {
      @Override
      public void onResult(Object data) {
        handler.onSucees(data);
      }

      @Override
      public void onFailed(Object error) {}

      @Override
      public void onCancel() {}

      @Override
      public void onProgress(Object data) {
        try{
          // The cast assumes a JSONObject; any other payload throws, is caught below, and no
          // progress is delivered for that event.
          JSONObject result = (JSONObject) data;
          //File转换成URL路径并返回
          if (result.has("file_path")) {//录制成功
            String filePath = result.getString("file_path");
            File recordFile = new File(filePath);
            if (recordFile.exists()) {
              String fileUri = H5LocalResourceHelper.uri2ResourceUrl(context, Uri.fromFile(recordFile));
              result.put("file_path", fileUri);
            }
          }
          handler.setProgressData(result);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    });
  }

  /**
   * Reads filePath, which may be a page-facing resource URL or a plain path, and plays it once the
   * storage permission is granted.
   */
  @JavascriptInterface
  public void playVoice(Object params, final SupportHandler handler) {
    try {
      JSONObject jsonObject = (JSONObject) params;
      final VoiceInfo voiceInfo = new VoiceInfo();
      voiceInfo.filePath = jsonObject.getString("filePath");
      // A resource URL handed out earlier by uri2ResourceUrl is mapped back to a file path,
      // because the player needs a real path.
      if (H5LocalResourceHelper.isResourceUrl(voiceInfo.filePath)) {
        voiceInfo.filePath = H5LocalResourceHelper.resourceUrl2Path(voiceInfo.filePath);
      }

      // The parameters are parsed before the permission prompt, so a bad argument fails at once
      // without asking the user.
      H5AbilityPermissionHelper
          .getInstance().checkSDCardPermissions(context, new OnPermissionRequestCallback() {
            @Override
            public void onSuccess() {
              abilityApi.playVoice(voiceInfo, new OnMessagePostListener() {
                @Override
                public void onResult(Object data) {
                  handler.onSucees(data);
                }

                @Override
                public void onFailed(Object error) {
                  handler.onFail(error);
                }

                @Override
                public void onCancel() {
                  handler.onCancel();
                }
              });
            }

            @Override
            public void onFailed() {
              ToastUtils.showShortToast("读写存储卡权限被拒绝");
              handler.onFail("读写存储卡权限被拒绝");
            }
          });
    } catch (Exception e) {
      // Covers a non-JSON params object and a missing filePath; the exception message is what the
      // page receives.
      handler.onFail(e.getMessage());
    }
  }

  /**
   * Needs the storage permission only to reach the ability; params is ignored and the pause
   * applies to whatever playVoice started.
   */
  @JavascriptInterface
  public void pauseVoice(Object params, final SupportHandler handler) {
    H5AbilityPermissionHelper
        .getInstance().checkSDCardPermissions(context, new OnPermissionRequestCallback() {
          @Override
          public void onSuccess() {
            abilityApi.pauseVoice(new OnMessagePostListener() {
              @Override
              public void onResult(Object data) {
                handler.onSucees(data);
              }

              @Override
              public void onFailed(Object error) {
                handler.onFail(error);
              }

              @Override
              public void onCancel() {
                handler.onCancel();
              }
            });
          }

          @Override
          public void onFailed() {
            ToastUtils.showShortToast("读写存储卡权限被拒绝");
            handler.onFail("读写存储卡权限被拒绝");
          }
        });
  }

  /**
   * Same permission gate as pauseVoice, followed by a stop request to the ability.
   */
  @JavascriptInterface
  public void stopVoice(Object params, final SupportHandler handler) {
    H5AbilityPermissionHelper.getInstance().checkSDCardPermissions(context, new OnPermissionRequestCallback() {
      @Override
      public void onSuccess() {
        abilityApi.stopVoice(new OnMessagePostListener() {
          @Override
          public void onResult(Object data) {
            handler.onSucees(data);
          }

          @Override
          public void onFailed(Object error) {
            handler.onFail(error);
          }

          @Override
          public void onCancel() {
            handler.onCancel();
          }
        });
      }

      @Override
      public void onFailed() {
        ToastUtils.showShortToast("读写存储卡权限被拒绝");
        handler.onFail("读写存储卡权限被拒绝");
      }
    });
  }

  /**
   * Mirrors onVoiceRecordEnd for playback: progress payloads with file_path are rewritten to
   * resource URLs, and failure or cancel is not relayed.
   */
  @JavascriptInterface
  public void onVoicePlayEnd(Object params, final SupportHandler handler) {
    abilityApi.onVoicePlayEnd(new OnMessagePostListener() {
      @Override
      public void onResult(Object data) {
        handler.onSucees(data);
      }

      @Override
      public void onFailed(Object error) {}

      @Override
      public void onCancel() {}

      @Override
      public void onProgress(Object data) {
        try{
          JSONObject result = (JSONObject) data;
          //File转换成URL路径并返回
          if (result.has("file_path")) {
            String filePath = result.getString("file_path");
            File recordFile = new File(filePath);
            if (recordFile.exists()) {
              String fileUri = H5LocalResourceHelper.uri2ResourceUrl(context, Uri.fromFile(recordFile));
              result.put("file_path", fileUri);
            }
          }
          handler.setProgressData(result);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    });
  }

  /**
   * Returns the stored user fields as a JSONObject directly rather than through a handler; the
   * data argument is not read.
   */
  @JavascriptInterface
  public JSONObject getUserInfo(Object data) {
    UserInfo userInfo = abilityApi.getUserInfo();
    String userName = userInfo.userName;
    String userId = userInfo.userId;
    String passWord = userInfo.passWord;
    String appKey = userInfo.appKey;
    // Fields that are null in UserInfo are not stored in the JSON, because JSONObject.put with a
    // null value removes the key.
    JSONObject result = new JSONObject();
    try {
      result.put("userName", userName);
      result.put("passWord", passWord);
      result.put("userId", userId);
      result.put("appKey", appKey);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return result;
  }

  /**
   * Builds a fresh UserInfo from only the keys present, so omitted keys keep the UserInfo defaults
   * rather than their previously stored values.
   */
  @JavascriptInterface
  public void setUserInfo(final Object data) {
    final UserInfo userInfo = new UserInfo();
    try {
      JSONObject jsonObject = (JSONObject) data;
      if (jsonObject.has("userName")) {
        userInfo.userName = jsonObject.getString("userName");
      }
      if (jsonObject.has("passWord")) {
        userInfo.passWord = jsonObject.getString("passWord");
      }
      if (jsonObject.has("userId")) {
        userInfo.userId = jsonObject.getString("userId");
      }
      if (jsonObject.has("appKey")) {
        userInfo.appKey = jsonObject.getString("appKey");
      }
      abilityApi.setUserInfo(userInfo);
    } catch (JSONException e) {
      e.printStackTrace();
    } catch (ClassCastException e) {
      e.printStackTrace();
    }
  }

  /**
   * Requests a location fix, or repeated fixes when isLoop is true; each update arrives through
   * onProgress and is passed to setProgressData.
   */
  @JavascriptInterface
  public void getLocation(final Object params, final SupportHandler handler) {
    boolean isLoop = false;
    try {
      // A non-JSON or absent params object leaves isLoop false, giving one-shot mode.
      if (params instanceof JSONObject) {
        JSONObject paramsObj = (JSONObject) params;
        if (paramsObj.has("isLoop")) {
          isLoop = paramsObj.getBoolean("isLoop");
        }
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
    // The listener is stored in the field before the request, so stopGetLocation can name the same
    // object even while updates are still arriving.
    locationMsgPostListener = new OnMessagePostListener() {
      @Override
      public void onResult(Object data) {
        handler.onSucees(data);
      }

      @Override
      public void onFailed(Object error) {
        handler.onFail(error);
      }

      @Override
      public void onCancel() {
        handler.onCancel();
      }

      @Override
      public void onProgress(Object data) {
        handler.setProgressData(data);
      }
    };
    abilityApi.getLocation(isLoop, locationMsgPostListener);
  }

  /**
   * Stops only the most recently started request, since the field holds a single listener; params
   * is unused.
   */
  @JavascriptInterface
  public void stopGetLocation(final Object params) {
    abilityApi.stopGetLocation(locationMsgPostListener);
  }

  /**
   * Builds ShortVideoInfo from maxTime, minTime and captureTime, all required, plus optional
   * needCompress, then records a video after the permission check.
   */
  @JavascriptInterface
  public void smallVideo(Object params, final SupportHandler handler) {
    ShortVideoInfo shortVideoInfo = null;
    try {
      JSONObject jsonObject = (JSONObject) params;
      shortVideoInfo = new ShortVideoInfo();
      shortVideoInfo.maxTime = jsonObject.getInt("maxTime");
      shortVideoInfo.minTime = jsonObject.getInt("minTime");
      shortVideoInfo.captureTime = jsonObject.getInt("captureTime");
      boolean needCompress = false;
      if (jsonObject.has("needCompress")) {
        needCompress = jsonObject.getBoolean("needCompress");
      }
      shortVideoInfo.needCompress = needCompress;
    } catch (Exception e) {
      // Any parse failure discards the partly filled object, so shortVideo receives null and the
      // ability's own defaults apply.
      shortVideoInfo = null;
    }
    final ShortVideoInfo finalSmallVideoInfo = shortVideoInfo;
    H5AbilityPermissionHelper.getInstance().checkShortVideoPermissions(context, new OnPermissionRequestCallback() {
          @Override
          public void onSuccess() {
            abilityApi.shortVideo(finalSmallVideoInfo, new OnMessagePostListener() {
              @Override
              public void onResult(Object data) {
                try {
                  JSONObject result = (JSONObject) data;

                  // video_path and video_screenshot are converted separately; a missing screenshot
                  // file leaves only that key as a raw path.
                  if (result.has("video_path")) {
                    String videoPath = result.getString("video_path");
                    File file = new File(videoPath);
                    if (file.exists()) {
                      String videoUri = H5LocalResourceHelper.uri2ResourceUrl(context, Uri.fromFile(file));
                      result.put("video_path", videoUri);
                    }
                  }

                  if (result.has("video_screenshot")) {
                    String screenShotPath = result.getString("video_screenshot");
                    File file = new File(screenShotPath);
                    if (file.exists()) {
                      String videoUri = H5LocalResourceHelper.uri2ResourceUrl(context, Uri.fromFile(file));
                      result.put("video_screenshot", videoUri);
                    }
                  }
                  handler.onSucees(result);
                } catch (Exception e) {
                  e.printStackTrace();
                }
              }

              @Override
              public void onFailed(Object error) {
                handler.onFail(error);
              }

              @Override
              public void onCancel() {
                handler.onCancel();
              }
            });
          }

          @Override
          public void onFailed() {
            ToastUtils.showShortToast("拍照权限被拒绝");
            handler.onFail("拍照权限被拒绝");
          }
        });

  }

  /**
   * Stores one value under key inside a namespace; key and value are required, kvId is optional.
   */
  @JavascriptInterface
  public void setKV(Object params) {
    try {
      JSONObject jsonObject = (JSONObject) params;
      KVData data = new KVData();
      // Default namespace shared by setKV, getKV, removeKV and clearKV when the page omits kvId,
      // so values written without kvId are read back without it.
      data.kvId = "h5Container";
      if (jsonObject.has("kvId")) {
        data.kvId = jsonObject.getString("kvId");
      }
      data.key = jsonObject.getString("key");
      data.value  = jsonObject.getString("value");
      abilityApi.setKV(data);
    } catch (JSONException e) {
      e.printStackTrace();
    } catch (ClassCastException e) {
      e.printStackTrace();
    }
  }

  /**
   * Returns the stored string synchronously, or defValue when the ability falls back to it; a
   * parse error or a missing key returns null.
   */
  @JavascriptInterface
  public String getKV(Object params) {
    try {
      JSONObject jsonObject = (JSONObject) params;
      KVData data = new KVData();
      data.kvId = "h5Container";
      if (jsonObject.has("kvId")) {
        data.kvId = jsonObject.getString("kvId");
      }
      // Without a defValue key the fallback handed to the ability is null.
      data.defValue = null;
      if (jsonObject.has("defValue")) {
        data.defValue = jsonObject.getString("defValue");
      }
      data.key = jsonObject.getString("key");
      return abilityApi.getKV(data);
    } catch (JSONException e) {
      e.printStackTrace();
    } catch (ClassCastException e) {
      e.printStackTrace();
    }
    return null;
  }

  /**
   * Removes one key from the chosen namespace; key is required.
   */
  @JavascriptInterface
  public void removeKV(Object params) {
    try {
      JSONObject jsonObject = (JSONObject) params;
      KVData data = new KVData();
      data.kvId = "h5Container";
      if (jsonObject.has("kvId")) {
        data.kvId = jsonObject.getString("kvId");
      }
      data.key = jsonObject.getString("key");
      abilityApi.removeKV(data);
    } catch (JSONException e) {
      e.printStackTrace();
    } catch (ClassCastException e) {
      e.printStackTrace();
    }
  }

  /**
   * Clears a whole namespace. Unlike the other KV methods it accepts a non-JSON or null argument,
   * which clears the default namespace.
   */
  @JavascriptInterface
  public void clearKV(Object params) {
    try {
      KVData data = new KVData();
      data.kvId = "h5Container";
      if (params instanceof JSONObject) {
        JSONObject jsonObject = (JSONObject) params;
        if (jsonObject.has("kvId")) {
          data.kvId = jsonObject.getString("kvId");
        }
      }
      abilityApi.clearKV(data);
    } catch (JSONException e) {
      e.printStackTrace();
    } catch (ClassCastException e) {
      e.printStackTrace();
    }
  }

  /**
   * Returns the ability's device-info object as is; params is ignored.
   */
  @JavascriptInterface
  public JSONObject getDeviceInfo(Object params) {
    return abilityApi.getDeviceInfo();
  }

  /**
   * Runs recognition after the camera permission is granted; when the result names an existing
   * idPhotoPath, a resource URL for it is added as idPhotoUrl.
   */
  @JavascriptInterface
  public void recognition(Object params, final SupportHandler handler) {
    H5AbilityPermissionHelper
        .getInstance().checkCameraPermissions(context, new OnPermissionRequestCallback() {
      @Override
      public void onSuccess() {
        abilityApi.recognition(new OnMessagePostListener() {
          @Override
          public void onResult(Object data) {
            try {
              JSONObject result = (JSONObject) data;
              if(result.has("idPhotoPath")){
                String idPhotoPath = result.getString("idPhotoPath");
                File file = new File(idPhotoPath);
                if (file.exists()) {
                  String photoUri = H5LocalResourceHelper.uri2ResourceUrl(context, Uri.fromFile(file));
                  // The original idPhotoPath key is kept, so the page gets both the raw path and
                  // the URL.
                  result.put("idPhotoUrl", photoUri);
                }
              }
              handler.onSucees(result);
            } catch (JSONException e) {
              // If reading the path fails, the unmodified result is still returned as success.
              handler.onSucees(data);
              e.printStackTrace();
            }
          }

          @Override
          public void onFailed(Object error) {
            handler.onFail(error);
          }

          @Override
          public void onCancel() {
            handler.onCancel();
          }
        });
      }

      @Override
      public void onFailed() {
        ToastUtils.showShortToast("拍照权限被拒绝");
        handler.onFail("拍照权限被拒绝");
      }
    });

  }

  /**
   * All four crop numbers (aspectX, aspectY, outputX, outputY) are required; if any is missing,
   * the photo is taken with a null PhotoInfo.
   */
  @JavascriptInterface
  public void takePhoto(Object params, final SupportHandler handler) {
    PhotoInfo photoInfo = null;
    try {
      JSONObject jsonObject = (JSONObject) params;
      photoInfo = new PhotoInfo();
      photoInfo.aspectX = jsonObject.getInt("aspectX");
      photoInfo.aspectY = jsonObject.getInt("aspectY");
      photoInfo.outputX = jsonObject.getInt("outputX");
      photoInfo.outputY = jsonObject.getInt("outputY");
    } catch (Exception e) {
      photoInfo = null;
    }

    final PhotoInfo finalPhotoInfo = photoInfo;

    H5AbilityPermissionHelper.getInstance().checkCameraPermissions(context, new OnPermissionRequestCallback() {
      @Override
      public void onSuccess() {
        abilityApi.takePhoto(finalPhotoInfo, new OnMessagePostListener() {
          @Override
          public void onResult(Object data) {
            try {
              JSONObject result = (JSONObject) data;

              if (result.has("path")) {
                String photoPath = result.getString("path");
                File file = new File(photoPath);
                if (file.exists()) {
                  String photoUri = H5LocalResourceHelper.uri2ResourceUrl(context, Uri.fromFile(file));
                  // The raw path is replaced, so the page sees only the resource URL for an
                  // existing file.
                  result.put("path", photoUri);

                }
              }
              handler.onSucees(result);
            } catch (Exception e) {
              e.printStackTrace();
            }
          }

          @Override
          public void onFailed(Object error) {
            handler.onFail(error);
          }

          @Override
          public void onCancel() {
            handler.onCancel();
          }
        });
      }

      @Override
      public void onFailed() {
        ToastUtils.showShortToast("拍照权限被拒绝");
        handler.onFail("拍照权限被拒绝");
      }
    });

  }


  /**
   * Starts from PhotoInfo defaults, reads count and needCrop (both required), optional sourceType,
   * skipMenu and cropOption, then opens the picker after the camera permission.
   */
  @JavascriptInterface
  public void chooseImage(Object params, final SupportHandler handler) {
    final PhotoInfo photoInfo = PhotoInfo.getDefault();
    try {
      JSONObject jsonObject = (JSONObject) params;
      // Read first, so a missing count jumps straight to the catch before any other field is
      // applied.
      photoInfo.count = jsonObject.getInt("count");

      photoInfo.needCrop = jsonObject.getBoolean("needCrop");

      if(jsonObject.has("sourceType")){
        JSONArray sourceTypeArray = jsonObject.getJSONArray("sourceType");
        String[] sourceType = new String[sourceTypeArray.length()];
        for(int i=0;i<sourceType.length;i++){
          sourceType[i] = sourceTypeArray.getString(i);
        }
        photoInfo.sourceType = sourceType;
      }


      if(jsonObject.has("skipMenu")){
        photoInfo.skipMenu = jsonObject.getBoolean("skipMenu");
      }

      // Cropping forces a single image; with count 5 and needCrop true the picker receives count 1
      // and the optional crop sizes.
      if(photoInfo.needCrop) {
        photoInfo.count = 1;
        if(jsonObject.has("cropOption")){
          JSONObject cropOption = jsonObject.getJSONObject("cropOption");
          if(cropOption.has("aspectX")){
            photoInfo.aspectX = cropOption.getInt("aspectX");
          }
          if(cropOption.has("aspectY")){
            photoInfo.aspectY = cropOption.getInt("aspectY");
          }
          if(cropOption.has("outputX")){
            photoInfo.outputX = cropOption.getInt("outputX");
          }
          if(cropOption.has("outputY")){
            photoInfo.outputY = cropOption.getInt("outputY");
          }
        }
      }
    } catch (Exception e) {
      // Fallback after a parse error: nine images, no crop, menu shown. A sourceType read before
      // the failing field stays in place.
      photoInfo.count = 9;
      photoInfo.needCrop = false;
      photoInfo.skipMenu = false;
    }

    final PhotoInfo finalPhotoInfo = photoInfo;

    H5AbilityPermissionHelper.getInstance().checkCameraPermissions(context, new OnPermissionRequestCallback() {
      @Override
      public void onSuccess() {
        abilityApi.chooseImage(finalPhotoInfo, new OnMessagePostListener() {
          @Override
          public void onResult(Object data) {
            try {
              JSONObject result = (JSONObject) data;

              // paths and tempFilePaths are rewritten element by element with JSONArray.put(i,
              // ...), which replaces the entry at that index; entries whose file is missing keep
              // the raw path.
              if (result.has("paths")) {
                JSONArray paths = result.getJSONArray("paths");
                for(int i=0;i<paths.length();i++){
                  String pathString = paths.getString(i);
                  File file = new File(pathString);
                  if (file.exists()) {
                    String photoUri = H5LocalResourceHelper.uri2ResourceUrl(context, Uri.fromFile(file));
                    paths.put(i, photoUri);
                  }
                }
                result.put("paths",paths);
              }
              if (result.has("tempFilePaths")) {
                JSONArray paths = result.getJSONArray("tempFilePaths");
                for(int i=0;i<paths.length();i++){
                  String pathString = paths.getString(i);
                  File file = new File(pathString);
                  if (file.exists()) {
                    String photoUri = H5LocalResourceHelper.uri2ResourceUrl(context, Uri.fromFile(file));
                    paths.put(i, photoUri);
                  }
                }
                result.put("tempFilePaths",paths);
              }
              // Each tempFiles entry keeps its original path under _path; when the file exists,
              // both file and path are set to the resource URL.
              if (result.has("tempFiles")) {
                JSONArray tempFiles = result.getJSONArray("tempFiles");
                for(int i=0;i<tempFiles.length();i++){
                  JSONObject tempFile = tempFiles.getJSONObject(i);
                  String pathString = tempFile.getString("path");
                  File file = new File(pathString);
                  tempFile.put("_path", pathString);
                  if (file.exists()) {
                    String photoUri = H5LocalResourceHelper.uri2ResourceUrl(context, Uri.fromFile(file));
                    tempFile.put("file", photoUri);
                    tempFile.put("path", photoUri);
                    tempFiles.put(i, tempFile);
                  }
                }
                result.put("tempFiles",tempFiles);
              }

              handler.onSucees(result);
            } catch (Exception e) {
              e.printStackTrace();
            }
          }

          @Override
          public void onFailed(Object error) {
            handler.onFail(error);
          }

          @Override
          public void onCancel() {
            handler.onCancel();
          }
        });
      }

      @Override
      public void onFailed() {
        ToastUtils.showShortToast("拍照权限被拒绝");
        handler.onFail("拍照权限被拒绝");
      }
    });

  }

  /**
   * Fills FileInfo from its defaults plus optional rootPath, mode, emptyHint and height, and opens
   * the picker after the storage permission.
   */
  @JavascriptInterface
  public void chooseFile(Object params, final SupportHandler handler) {
    FileInfo mFileInfo = null;
    try {
      JSONObject jsonObject = (JSONObject) params;
      mFileInfo = FileInfo.getDefault();
      if (jsonObject.has("rootPath")) {
        mFileInfo.rootPath = jsonObject.getString("rootPath");
      }
      if (jsonObject.has("mode")) {
        mFileInfo.mode = jsonObject.getInt("mode");
      }

      if (jsonObject.has("emptyHint")) {
        mFileInfo.emptyHint = jsonObject.getString("emptyHint");
      }
      if (jsonObject.has("height")) {
        mFileInfo.height = jsonObject.getInt("height");
      }
    } catch (Exception e) {
      // Only a non-JSON params object or a mistyped field reaches here, which makes the picker
      // receive null.
      mFileInfo = null;
    }

    final FileInfo finalFileInfo = mFileInfo;

    // The callback is built first and passed to checkSDCardPermissions at the end; on success,
    // tempPath is turned into a resource URL when the file exists.
    OnPermissionRequestCallback chooseFile = new OnPermissionRequestCallback() {
      @Override
      public void onSuccess() {
        abilityApi.chooseFile(finalFileInfo, new OnMessagePostListener() {
          @Override
          public void onResult(Object data) {
            try {
              JSONObject result = (JSONObject) data;

              if (result.has("tempPath")) {
                String pathString = result.getString("tempPath");
                File file = new File(pathString);
                if (file.exists()) {
                  String photoUri = H5LocalResourceHelper.uri2ResourceUrl(context, Uri.fromFile(file));
                  result.put("tempPath", photoUri);
                }

              }
              handler.onSucees(result);
            } catch (Exception e) {
              e.printStackTrace();
            }
          }

          @Override
          public void onFailed(Object error) {
            handler.onFail(error);
          }

          @Override
          public void onCancel() {
            handler.onCancel();
          }
        });
      }

      @Override
      public void onFailed() {
        ToastUtils.showShortToast("读取文件权限被拒绝");
        handler.onFail("读取文件权限被拒绝");
      }
    };
    H5AbilityPermissionHelper.getInstance().checkSDCardPermissions(context, chooseFile);

  }


  /**
   * Scans a code after the camera permission; the result is passed through without any path
   * rewrite.
   */
  @JavascriptInterface
  public void scanCode(Object params, final SupportHandler handler) {
    H5AbilityPermissionHelper.getInstance().checkCameraPermissions(context, new OnPermissionRequestCallback() {
      @Override
      public void onSuccess() {
        abilityApi.scanCode(new OnMessagePostListener() {
          @Override
          public void onResult(Object data) {
            handler.onSucees(data);
          }

          @Override
          public void onFailed(Object error) {
            handler.onFail(error);
          }

          @Override
          public void onCancel() {
            handler.onCancel();
          }
        });
      }

      @Override
      public void onFailed() {
        ToastUtils.showShortToast("拍照权限被拒绝");
        handler.onFail("拍照权限被拒绝");
      }
    });

  }

  /**
   * Reads scanType and then autoClose. Parse errors are ignored and the ScanInfo keeps its
   * constructor values.
   */
  @JavascriptInterface
  public void numberScan(Object params, final SupportHandler handler) {
    final ScanInfo scanInfo = new ScanInfo();
    try {
      JSONObject jsonObject = (JSONObject) params;
      // If scanType is missing, the exception skips autoClose as well, even when autoClose was
      // supplied.
      scanInfo.setScanType(jsonObject.getInt("scanType"));
      scanInfo.setAutoClose(jsonObject.getBoolean("autoClose"));
    } catch (Exception e) {

    }
    H5AbilityPermissionHelper.getInstance().checkCameraPermissions(context, new OnPermissionRequestCallback() {
      @Override
      public void onSuccess() {
        abilityApi.numberScan(scanInfo, new OnMessagePostListener() {
          @Override
          public void onResult(Object data) {
            handler.onSucees(data);
          }

          @Override
          public void onFailed(Object error) {
            handler.onFail(error);
          }

          @Override
          public void onCancel() {
            handler.onCancel();
          }

          // Scan progress reaches the page through setProgressData, which lets repeated scan
          // results stream while the scanner is open.
          @Override
          public void onProgress(Object data) {
            handler.setProgressData(data);
          }
        });
      }

      @Override
      public void onFailed() {
        ToastUtils.showShortToast("拍照权限被拒绝");
        handler.onFail("拍照权限被拒绝");
      }
    });

  }


  /**
   * Copies the optional shareType, contentType, text and path into ShareInfo; text is stored as
   * content. No permission check is made.
   */
  @JavascriptInterface
  public void share(Object params, final SupportHandler handler) {
    try {
      JSONObject jsonObject = (JSONObject) params;
      ShareInfo shareInfo = new ShareInfo();
      if (jsonObject.has("shareType")) {
        shareInfo.shareType = jsonObject.getString("shareType");
      }
      if (jsonObject.has("contentType")) {
        shareInfo.contentType = jsonObject.getString("contentType");
      }
      if (jsonObject.has("text")) {
        shareInfo.content = jsonObject.getString("text");
      }
      if (jsonObject.has("path")) {
        shareInfo.path = jsonObject.getString("path");
      }
      abilityApi.shareAbility(shareInfo, new OnMessagePostListener() {
        @Override
        public void onResult(Object data) {
          handler.onSucees(data);
        }

        @Override
        public void onFailed(Object error) {
          handler.onFail(error);
        }

        @Override
        public void onCancel() {
          handler.onCancel();
        }


      });

    } catch (Exception e) {
      handler.onFail(e.getMessage());
    }
  }

  /**
   * Collects headers, params and files into UploadInfo, turns resource URLs back into file paths,
   * and uploads to url after the storage permission is granted.
   */
  @JavascriptInterface
  public void uploadFile(Object params, final SupportHandler handler) {
    try {
      JSONObject jsonObject = (JSONObject) params;
      final UploadInfo uploadInfo = new UploadInfo();
      uploadInfo.filePaths = new ArrayList<>();
      if(jsonObject.has("headers")){
        JSONObject headers = jsonObject.getJSONObject("headers");
        uploadInfo.headers = new HashMap<String, String>();
        // getString turns numbers and booleans into text, so a header {"retry": 3} is sent as "3".
        Iterator<String> keys = headers.keys();
        while (keys.hasNext()) {
          String key = keys.next();
          String v = headers.getString(key);
          uploadInfo.headers.put(key, v);
        }
      }

      if(jsonObject.has("params")){
        JSONObject paramsJsonObject = jsonObject.getJSONObject("params");
        uploadInfo.params = new HashMap<String, String>();
        Iterator<String> keys = paramsJsonObject.keys();
        while (keys.hasNext()) {
          String key = keys.next();
          String v = paramsJsonObject.getString(key);
          uploadInfo.params.put(key, v);
        }
      }

      // A files array takes precedence; only without it is the single filePath key read, and that
      // key is then required.
      if(jsonObject.has("files")){
        JSONArray files = jsonObject.getJSONArray("files");
        for(int i=0;i<files.length();i++){
          String filePath = files.getString(i);
          if (H5LocalResourceHelper.isResourceUrl(filePath)) {
            filePath = H5LocalResourceHelper.resourceUrl2Path(filePath);
          }
          uploadInfo.filePaths.add(filePath);
        }
      } else {
        String filePath = jsonObject.getString("filePath");
        if (H5LocalResourceHelper.isResourceUrl(filePath)) {
          filePath = H5LocalResourceHelper.resourceUrl2Path(filePath);
        }
        uploadInfo.filePaths.add(filePath);
      }


      // url is read last, so a missing url fails only after the file list is built, still before
      // any permission prompt.
      uploadInfo.url = jsonObject.getString("url");

      H5AbilityPermissionHelper.getInstance().checkSDCardPermissions(context, new OnPermissionRequestCallback() {
        @Override
        public void onSuccess() {
          abilityApi.uploadFile(uploadInfo, new OnMessagePostListener() {
            @Override
            public void onResult(Object data) {
              handler.onSucees(data);
            }

            @Override
            public void onFailed(Object error) {
              handler.onFail(error);
            }

            @Override
            public void onCancel() {
              handler.onCancel();
            }
          });
        }

        @Override
        public void onFailed() {
          ToastUtils.showShortToast("读写存储卡权限被拒绝");
          handler.onFail("读写存储卡权限被拒绝");
        }
      });

    } catch (Exception e) {
      handler.onFail(e.getMessage());
    }
  }


  /**
   * Parses the request on a worker thread from ThreadUtil and runs the permission check from
   * there; the download and its reporting happen in downloadAbility.
   */
  @JavascriptInterface
  public void downloadFile(final Object params, final SupportHandler handler) {

    ThreadUtil.executThread(new Runnable() {
      @Override
      public void run() {
        try {
          JSONObject jsonObject = (JSONObject) params;
          final DownloadInfo downloadInfo = new DownloadInfo();
          downloadInfo.fileInfos = new HashMap<>();
          if(jsonObject.has("files")){
            JSONArray files = jsonObject.getJSONArray("files");
            for(int i=0;i<files.length();i++){
              JSONObject file = files.getJSONObject(i);
              String fileName = file.getString("fileName");
              String url = file.getString("url");
              // fileInfos is keyed by fileName, so two entries with the same fileName keep only
              // the later url and download once.
              downloadInfo.fileInfos.put(fileName, url);
            }
          } else {
            String fileName = jsonObject.getString("fileName");
            String url = jsonObject.getString("url");
            downloadInfo.fileInfos.put(fileName, url);
          }
          H5AbilityPermissionHelper.getInstance().checkSDCardPermissions(context, new OnPermissionRequestCallback() {
            @Override
            public void onSuccess() {
              downloadAbility(downloadInfo, handler);
            }

            @Override
            public void onFailed() {
              ToastUtils.showShortToast("读写存储卡权限被拒绝");
              handler.onFail("读写存储卡权限被拒绝");
            }
          });

        } catch (Exception e) {
          // A parse error reaches the page through onFail with the exception message, sent from
          // the worker thread.
          handler.onFail(e.getMessage());
        }
      }
    });

  }


  /**
   * When platform authorization is off, answers at once with a fresh random UUID as authCode;
   * otherwise it requires a String appKey and asks the ability for a token.
   */
  @JavascriptInterface
  public void getAuthCode(final Object params, final SupportHandler handler) {
    // This branch returns before params is inspected, so any argument, including null, succeeds.
    if (!H5ContainerConfig.isUsePlatformAuthor()) {
      JSONObject jb = new JSONObject();
      try {
        jb.put("appId", "0");
        jb.put("authCode", UUID.randomUUID().toString());
        jb.put("serviceType", "tqcontainer");
        jb.put("userId", H5ContainerConfig.AUTHORTOKEN_NAME);
      } catch (JSONException e) {
        e.printStackTrace();
      }
      handler.onSucees(jb);
      return;
    }

    if (params == null) {
      handler.onFail("请输入appKey");
      return;
    }

    // A JSON object is rejected here; the appKey must arrive as a plain string.
    if (!(params instanceof String)) {
      handler.onFail("请输入字符串类型");
      return;
    }

    String appKey = (String) params;
    abilityApi.getAthorToken(appKey, new OnMessagePostListener() {
      @Override
      public void onResult(Object data) {
        handler.onSucees(data);
      }

      @Override
      public void onFailed(Object error) {
        handler.onFail(error);
      }

      @Override
      public void onCancel() {
        handler.onCancel();
      }
    });

  }


  /**
   * Lists installed H5 apps as an array of objects with title, package, entryFile, description,
   * version and versioncode; params is not read.
   */
  @JavascriptInterface
  public void getAppList(final Object params, final SupportHandler handler) {
      try {
        JSONArray jsonArray = new JSONArray();
        for (H5AppBaseData h5App : H5ContainerManager.getInstance().listInstalledAppBaseInfo()) {
          JSONObject jsonObject = new JSONObject();
          jsonObject.put("title", h5App.getTitle());
          jsonObject.put("package", h5App.getPackageX());
          jsonObject.put("entryFile", h5App.getEntryFile());
          jsonObject.put("description", h5App.getDescription());
          jsonObject.put("version", h5App.getVersion());
          jsonObject.put("versioncode", h5App.getVersionCode());
          jsonArray.put(jsonObject);
        }
        handler.onSucees(jsonArray);
      } catch (Exception e) {
        e.printStackTrace();
        handler.onFail(e.getMessage());
      }
  }

  /**
   * Accepts either {"path": ...} or a bare string; a failure is only printed and the handler is
   * not called.
   */
  @JavascriptInterface
  public void readDoc(Object params, final SupportHandler handler) {
    try {
      String path = null;
      if(params instanceof  JSONObject){
        path  = ((JSONObject) params).getString("path");
      } else {
        path = (String)params;
      }
      AbilityManager.getInstance().getApi().viewDoc(path);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Expects a bare path string; errors are printed and the handler is left untouched.
   */
  @JavascriptInterface
  public void readTxt(Object params, final SupportHandler handler) {
    try{
      String path = (String)params;
      AbilityManager.getInstance().getApi().viewTxt(path);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Expects a JSON array of path strings, copied into a String[] in the same order.
   */
  @JavascriptInterface
  public void readPhoto(Object params, final SupportHandler handler) {
    try{
      JSONArray pathArray = (JSONArray)params;
      String[] paths = new String[pathArray.length()];
      for(int i=0;i<paths.length;i++){
        paths[i] = pathArray.getString(i);
      }
      AbilityManager.getInstance().getApi().viewPhoto(paths);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Accepts a bare path string or a JSON object. Toolbar styling keys are read only when
   * needToolbar is present, and devices below Lollipop hand the file to another app instead.
   */
  @JavascriptInterface
  public void readPDF(Object params, final SupportHandler handler) {
    try{
      String path="";
      String title="";
      // For a String argument the title stays empty and all styling stays at its defaults (no
      // toolbar, font size 14).
      if(params instanceof String) {
        path = (String) params;
      }
      int index = 0;
      boolean needToolbar = false;
      String fontColor = null;
      String leftButtonColor = null;
      String backgroundColor = null;
      String leftButtonResId = null;
      Boolean isTitleCenter = false;
      String statusBarColor = null;
      int fontSize = 14;
      if(params instanceof  JSONObject){
        JSONObject json = (JSONObject)params;
        if(json.has("filePath")) {
          path = json.getString("filePath");
        }
        // path is read after filePath, so when both are given, path wins.
        if(json.has("path")){
          path = json.getString("path");
        }
        if(json.has("index")){
          index = json.getInt("index");
        }
        // Any style key such as title or fontColor is ignored unless needToolbar is also sent,
        // even when it is sent as false.
        if( json.has("needToolbar")){
          needToolbar = json.getBoolean("needToolbar");
          if(json.has("title")){
            title = json.getString("title");
          }
          if(json.has("fontColor")){
            fontColor = json.getString("fontColor");
          }
          if(json.has("leftButtonColor")){
            leftButtonColor = json.getString("leftButtonColor");
          }
          if(json.has("leftButtonResId")){
            leftButtonResId = json.getString("leftButtonResId");
          }
          if( json.has("isTitleCenter")){
            isTitleCenter = json.getBoolean("isTitleCenter");
          }
          if( json.has("statusBarColor")){
            statusBarColor = json.getString("statusBarColor");
          }
          if( json.has("backgroundColor")){
            backgroundColor = json.getString("backgroundColor");
          }
          if( json.has("fontSize")){
            fontSize = json.getInt("fontSize");
          }
        }
      }
      // The in-app viewer is used from API 21 up; older devices go to openFileWithOtherApp with
      // the path wrapped as filePath.
      if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        AbilityManager.getInstance().getApi().viewPDF(path, index, title, needToolbar,fontColor, fontSize, leftButtonColor, backgroundColor,leftButtonResId, isTitleCenter, statusBarColor, new OnMessagePostListener() {
          @Override
          public void onResult(Object data) {
            handler.onSucees(data);
          }

          @Override
          public void onProgress(Object data) {
            handler.setProgressData(data);
          }

          @Override
          public void onFailed(Object error) {
            handler.onFail(error);
          }

          @Override
          public void onCancel() {
            handler.onCancel();
          }
        });
      } else {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("filePath", path);
        openFileWithOtherApp(jsonObject, handler);
      }
    } catch (Exception e) {
      e.printStackTrace();
      handler.onFail(e.getMessage());
    }
  }




  /**
   * Passes the string argument to H5Util.getUrl and fails with a fixed message when no entry is
   * found (null or empty).
   */
  @JavascriptInterface
  public void getH5AppEntry(Object params, final SupportHandler handler) {
    try{
      String appEntry = H5Util.getUrl((String)params);
      if(appEntry == null || ("").equals(appEntry)){
        handler.onFail("error:not found entry!");
        return;
      }
      handler.onSucees(appEntry);
    } catch (Exception e) {
      e.printStackTrace();
      handler.onFail(e.getMessage());
    }
  }


  /**
   * Both url and params are required; success is reported as soon as startNewApp returns.
   */
  @JavascriptInterface
  public void openNewH5App(Object params, final SupportHandler handler) {
    try{
      JSONObject json = (JSONObject)params;
      String appEntry = json.getString("url");
      String appParams = json.getString("params");
      H5AppManager.startNewApp(context, appEntry, appParams);
      handler.onSucees("Success");
    } catch (Exception e) {
      e.printStackTrace();
      handler.onFail(e.getMessage());
    }
  }


  /**
   * Finishes the top page only when it is an Activity that is not already finishing; on that path
   * the handler receives no success call.
   */
  @JavascriptInterface
  public void closeH5App(Object params, final SupportHandler handler) {
    try{
      AbilityManager.getInstance().getApi().getTopPage(new OnMessagePostListener() {
        @Override
        public void onResult(Object data) {
          if (data instanceof Activity) {
            Activity activity = (Activity) data;

            if (!activity.isFinishing()) {
              activity.finish();
            }
          }
        }

        @Override
        public void onFailed(Object error) {
          handler.onFail(error);
        }

        @Override
        public void onCancel() {
          handler.onCancel();
        }
      });
    } catch (Exception e) {
      e.printStackTrace();
      handler.onFail(e.getMessage());
    }
  }

  /**
   * Errors are only printed, and there is no handler to report them to.
   */
  @JavascriptInterface
  public void exitApplication(Object params) {
    try{
      AbilityManager.getInstance().getApi().exitApplication();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @JavascriptInterface
  public void restartApplication(Object params) {
    try{
      AbilityManager.getInstance().getApi().restartApplication();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * A missing number key leaves the badge count at 0, which is still sent to the ability.
   */
  @JavascriptInterface
  public void setBadgeNumber(Object params) {
    int number = 0;
    try{
      number = ((JSONObject)params).getInt("number");
    }catch (JSONException e){
      e.printStackTrace();
    }
    AbilityManager.getInstance().getApi().setBadgeNumber(number);
  }

  @JavascriptInterface
  public void getAllApplicationName(Object params, final SupportHandler supportHandler) {
    AbilityManager.getInstance().getApi().getAllApplicationName(new OnMessagePostListener() {
      @Override
      public void onResult(Object data) {
        supportHandler.onSucees(data);
      }

      @Override
      public void onFailed(Object error) {
        supportHandler.onFail(error);
      }

      @Override
      public void onCancel() {
        supportHandler.onCancel();
      }
    });
  }

  /**
   * packageName is required and params is optional (null when absent); a JSON error reaches the
   * page through onFail.
   */
  @JavascriptInterface
  public void launchOtherApp(Object params, final SupportHandler supportHandler) {
    try{
      JSONObject jsonObject = (JSONObject)params;
      String packageName = jsonObject.getString("packageName");
      String appParams = null;
      if(jsonObject.has("params")){
        appParams = jsonObject.getString("params");
      }
      AbilityManager.getInstance().getApi().launchOtherApp(packageName, appParams, new OnMessagePostListener() {
        @Override
        public void onResult(Object data) {
          supportHandler.onSucees(data);
        }

        @Override
        public void onFailed(Object error) {
          supportHandler.onFail(error);
        }

        @Override
        public void onCancel() {
          supportHandler.onCancel();
        }
      });
    }catch (JSONException e){
      e.printStackTrace();
      supportHandler.onFail(e.getMessage());
    }
  }

  /**
   * A missing url is only printed, and the handler is not called.
   */
  @JavascriptInterface
  public void loadUrlWithOtherApp(Object params, final SupportHandler supportHandler) {
    try{
      JSONObject jsonObject = (JSONObject)params;
      String url = jsonObject.getString("url");
      AbilityManager.getInstance().getApi().loadUrlWithOtherApp(url, new OnMessagePostListener() {
        @Override
        public void onResult(Object data) {
          supportHandler.onSucees(data);
        }

        @Override
        public void onFailed(Object error) {
          supportHandler.onFail(error);
        }

        @Override
        public void onCancel() {
          supportHandler.onCancel();
        }
      });
    }catch (JSONException e){
      e.printStackTrace();
    }
  }

  /**
   * Also used by readPDF below Lollipop, which builds the {"filePath": ...} object itself; a
   * missing filePath is only printed.
   */
  @JavascriptInterface
  public void openFileWithOtherApp(Object params, final SupportHandler supportHandler) {
    try{
      JSONObject jsonObject = (JSONObject)params;
      String filePath = jsonObject.getString("filePath");
      AbilityManager.getInstance().getApi().openFileWithOtherApp(filePath, new OnMessagePostListener() {
        @Override
        public void onResult(Object data) {
          supportHandler.onSucees(data);
        }

        @Override
        public void onFailed(Object error) {
          supportHandler.onFail(error);
        }

        @Override
        public void onCancel() {
          supportHandler.onCancel();
        }
      });
    }catch (JSONException e){
      e.printStackTrace();
    }
  }

  /**
   * applicationId is required; a JSON error is printed without notifying the handler.
   */
  @JavascriptInterface
  public void getApplicationInfoById(Object params, final SupportHandler supportHandler) {
    try{
      JSONObject jsonObject = (JSONObject)params;
      String applicationId = jsonObject.getString("applicationId");
      AbilityManager.getInstance().getApi().getApplicationInfoById(applicationId, new OnMessagePostListener() {
        @Override
        public void onResult(Object data) {
          supportHandler.onSucees(data);
        }

        @Override
        public void onFailed(Object error) {
          supportHandler.onFail(error);
        }

        @Override
        public void onCancel() {
          supportHandler.onCancel();
        }
      });
    }catch (JSONException e){
      e.printStackTrace();
    }
  }

  /**
   * Reports success right after closeSplash returns.
   */
  @JavascriptInterface
  public void closeSplash(Object params, final SupportHandler handler) {
    try{
      AbilityManager.getInstance().getApi().closeSplash();
      handler.onSucees("Success");
    } catch (Exception e) {
      e.printStackTrace();
      handler.onFail(e.getMessage());
    }
  }

  /**
   * Returns the ability's haseSplash value through onSucees.
   */
  @JavascriptInterface
  public void hasSplash(Object params, final SupportHandler handler) {
    try{
      handler.onSucees(AbilityManager.getInstance().getApi().haseSplash());
    } catch (Exception e) {
      e.printStackTrace();
      handler.onFail(e.getMessage());
    }
  }

  /**
   * Only the url key is read into SplashInfo.
   */
  @JavascriptInterface
  public void updateSplash(Object params, final SupportHandler handler) {
    try{
      JSONObject json = (JSONObject)params;
      SplashInfo splashInfo = new SplashInfo();
      splashInfo.setUrl(json.getString("url"));
      AbilityManager.getInstance().getApi().updateSplash(splashInfo);
      handler.onSucees("Success");
    } catch (Exception e) {
      e.printStackTrace();
      handler.onFail(e.getMessage());
    }
  }

  @JavascriptInterface
  public void setExtraUserAgent(Object params) {
    try{
      String extraUserAgent = ((JSONObject)params).getString("extraUserAgent");
      AbilityManager.getInstance().getApi().setExtraUserAgent(extraUserAgent);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Returns "" when the ability throws.
   */
  @JavascriptInterface
  public String getExtraUserAgent() {
    String extraUserAgent = "";
    try{
      extraUserAgent = AbilityManager.getInstance().getApi().getExtraUserAgent();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return extraUserAgent;
  }

  @JavascriptInterface
  public void setIsLog(Object params) {
    try{
      boolean isLog = ((JSONObject)params).getBoolean("isLog");
      AbilityManager.getInstance().getApi().setIsLog(isLog);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Falls back to false when the ability throws.
   */
  @JavascriptInterface
  public boolean getIsLog(Object params) {
    boolean isLog = false;
    try{
      isLog = AbilityManager.getInstance().getApi().getIsLog();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return isLog;
  }

  @JavascriptInterface
  public void setIsFullScreen(Object params) {
    try{
      boolean isFullScreen = ((JSONObject)params).getBoolean("isFullScreen");
      AbilityManager.getInstance().getApi().setIsFullScreen(isFullScreen);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Falls back to false when the ability throws.
   */
  @JavascriptInterface
  public boolean getIsFullScreen(Object params) {
    boolean isFullScreen = false;
    try{
      isFullScreen = AbilityManager.getInstance().getApi().getIsFullScreen();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return isFullScreen;
  }

  /**
   * Color.parseColor accepts forms such as "#RRGGBB" and "#AARRGGBB"; an unparsable string throws
   * and is only printed, so the colour stays as it was.
   */
  @JavascriptInterface
  public void setStatusBarColor(Object params) {
    try{
      String statusBarColor = ((JSONObject)params).getString("statusBarColor");
      AbilityManager.getInstance().getApi().setStatusBarColor(Color.parseColor(statusBarColor));
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Returns "" if the ability throws.
   */
  @JavascriptInterface
  public String getStatusBarColor(Object params) {
    String statusBarColor = "";
    try{
      int color = AbilityManager.getInstance().getApi().getStatusBarColor();
      // The int is printed as unsigned hex with alpha first, so opaque 0xFF2196F3 comes back as
      // "#ff2196f3".
      statusBarColor = "#"+Integer.toHexString(color);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return statusBarColor;
  }

  /**
   * Builds a launcher intent for the named activity class, adds shortcutParams as the params
   * extra, resolves the icon by name and asks ShortCutUtils to add the shortcut.
   */
  @JavascriptInterface
  public void createShortCut(Object params, final SupportHandler handler) {
    try{
      JSONObject json = (JSONObject)params;
      String targetActivityName = json.getString("targetActivity");
      String shortcutName = json.getString("shortcutName");
      String iconResIdString = json.getString("iconResId");
      String  shortcutParams= json.getString("shortcutParams");
      // Class.forName needs a fully qualified class name; an unknown name throws and the page
      // receives the exception message.
      Intent launcherIntent = new Intent(context, Class.forName(targetActivityName));
      launcherIntent.putExtra("params",shortcutParams);
      // The icon name is looked up as a drawable first, then as a mipmap, by getResId.
      int iconResId = getResId(iconResIdString);
      ShortCutUtils.addShortcut(context, shortcutName, iconResId, launcherIntent);
      handler.onSucees("添加快捷方式请求已发送给系统Launcher");
    } catch (Exception e) {
      e.printStackTrace();
      handler.onFail(e.getMessage());
    }
  }


  /**
   * Builds the intent the same way as createShortCut, with the same target and params extra, so
   * delShortcut can match the shortcut that was added.
   */
  @JavascriptInterface
  public void deleteShortCut(Object params, final SupportHandler handler) {
    try{
      JSONObject json = (JSONObject)params;
      String targetActivityName = json.getString("targetActivity");
      String shortcutName = json.getString("shortcutName");
      String  shortcutParams= json.getString("shortcutParams");
      Intent launcherIntent = new Intent(context, Class.forName(targetActivityName));
      launcherIntent.putExtra("params",shortcutParams);
      ShortCutUtils.delShortcut(context, shortcutName, launcherIntent);
      handler.onSucees("删除快捷方式请求已发送给系统Launcher");
    } catch (Exception e) {
      e.printStackTrace();
      handler.onFail(e.getMessage());
    }
  }

  /**
   * The ability's answer is forwarded as the success value; a thrown exception becomes onFail.
   */
  @JavascriptInterface
  public void isSupportFingerPrint(Object params, final SupportHandler handler) {
    try{
      handler.onSucees(AbilityManager.getInstance().getApi().isSupportFingerPrint());
    } catch (Exception e) {
      e.printStackTrace();
      handler.onFail(e.getMessage());
    }
  }

  @JavascriptInterface
  public void isEnrolledFingerprints(Object params, final SupportHandler handler) {
    try{
      handler.onSucees(AbilityManager.getInstance().getApi().isEnrolledFingerprints());
    } catch (Exception e) {
      e.printStackTrace();
      handler.onFail(e.getMessage());
    }
  }

  @JavascriptInterface
  public void isKeyguardSecure(Object params, final SupportHandler handler) {
    try{
      handler.onSucees(AbilityManager.getInstance().getApi().isKeyguardSecure());
    } catch (Exception e) {
      e.printStackTrace();
      handler.onFail(e.getMessage());
    }
  }

  /**
   * limit is required; every success is reported as the number 0 rather than the ability's data,
   * and intermediate attempts arrive through setProgressData.
   */
  @JavascriptInterface
  public void callFingerPrint(Object params, final SupportHandler handler) {
    try{
      int limit = ((JSONObject)params).getInt("limit");
      AbilityManager.getInstance().getApi().callFingerPrint(limit, new OnMessagePostListener() {
        @Override
        public void onResult(Object data) {
          handler.onSucees(0);
        }

        @Override
        public void onFailed(Object error) {
          handler.onFail(error);
        }

        @Override
        public void onCancel() {
          handler.onCancel();
        }

        @Override
        public void onProgress(Object data) {
          handler.setProgressData(data);
        }
      });
    } catch (Exception e) {
      e.printStackTrace();
      handler.onFail(e.getMessage());
    }
  }

  /**
   * Contact queries and edits below all forward the ability's callbacks unchanged; the exception
   * message from a missing field goes to onFail.
   */
  @JavascriptInterface
  public void getContactsInfo(Object params, final SupportHandler handler) {
    try{
      AbilityManager.getInstance().getApi().getContactsInfo(new OnMessagePostListener() {
        @Override
        public void onResult(Object data) {
          handler.onSucees(data);
        }

        @Override
        public void onFailed(Object error) {
          handler.onFail(error);
        }

        @Override
        public void onCancel() {
          handler.onCancel();
        }
      });
    } catch (Exception e) {
      e.printStackTrace();
      handler.onFail(e.getMessage());
    }
  }

  /**
   * name and number are both required.
   */
  @JavascriptInterface
  public void addContact(Object params, final SupportHandler handler) {
    try{
      JSONObject json = (JSONObject)params;
      String name = json.getString("name");
      String number = json.getString("number");
      AbilityManager.getInstance().getApi().addContact(name, number, new OnMessagePostListener() {
        @Override
        public void onResult(Object data) {
          handler.onSucees(data);
        }

        @Override
        public void onFailed(Object error) {
          handler.onFail(error);
        }

        @Override
        public void onCancel() {
          handler.onCancel();
        }
      });
    } catch (Exception e) {
      e.printStackTrace();
      handler.onFail(e.getMessage());
    }
  }

  /**
   * Only name is read.
   */
  @JavascriptInterface
  public void deleteContact(Object params, final SupportHandler handler) {
    try{
      String name = ((JSONObject) params).getString("name");
      AbilityManager.getInstance().getApi().deleteContact(name, new OnMessagePostListener() {
        @Override
        public void onResult(Object data) {
          handler.onSucees(data);
        }

        @Override
        public void onFailed(Object error) {
          handler.onFail(error);
        }

        @Override
        public void onCancel() {
          handler.onCancel();
        }
      });
    } catch (Exception e) {
      e.printStackTrace();
      handler.onFail(e.getMessage());
    }
  }

  /**
   * name and number are both required.
   */
  @JavascriptInterface
  public void updateContact(Object params, final SupportHandler handler) {
    try{
      JSONObject json = (JSONObject)params;
      String name = json.getString("name");
      String number = json.getString("number");
      AbilityManager.getInstance().getApi().updateContact(name, number, new OnMessagePostListener() {
        @Override
        public void onResult(Object data) {
          handler.onSucees(data);
        }

        @Override
        public void onFailed(Object error) {
          handler.onFail(error);
        }

        @Override
        public void onCancel() {
          handler.onCancel();
        }
      });
    } catch (Exception e) {
      e.printStackTrace();
      handler.onFail(e.getMessage());
    }
  }

  /**
   * Looks up by the number string.
   */
  @JavascriptInterface
  public void searchContactByPhone(Object params, final SupportHandler handler) {
    try{
      String number = ((JSONObject) params).getString("number");
      AbilityManager.getInstance().getApi().searchContactByPhone(number, new OnMessagePostListener() {
        @Override
        public void onResult(Object data) {
          handler.onSucees(data);
        }

        @Override
        public void onFailed(Object error) {
          handler.onFail(error);
        }

        @Override
        public void onCancel() {
          handler.onCancel();
        }
      });
    } catch (Exception e) {
      e.printStackTrace();
      handler.onFail(e.getMessage());
    }
  }

  @JavascriptInterface
  public void searchContactByName(Object params, final SupportHandler handler) {
    try{
      String name = ((JSONObject) params).getString("name");
      AbilityManager.getInstance().getApi().searchContactByName(name, new OnMessagePostListener() {
        @Override
        public void onResult(Object data) {
          handler.onSucees(data);
        }

        @Override
        public void onFailed(Object error) {
          handler.onFail(error);
        }

        @Override
        public void onCancel() {
          handler.onCancel();
        }
      });
    } catch (Exception e) {
      e.printStackTrace();
      handler.onFail(e.getMessage());
    }
  }

  /**
   * Only the supplied period keys change TraceAbilityConfig; the rest keep its defaults.
   */
  @JavascriptInterface
  public void initTraceService(Object params, final SupportHandler handler) {
    try{
      JSONObject json = (JSONObject)params;
      TraceAbilityConfig traceAbilityConfig = new TraceAbilityConfig();
      if(json.has("gatherPeriod")){
        traceAbilityConfig.setGatherPeriod(json.getInt("gatherPeriod"));
      }
      if(json.has("currentLocationPeriod")){
        // The JSON key currentLocationPeriod feeds setCurrentTracePackPeriod and is read as a
        // long.
        traceAbilityConfig.setCurrentTracePackPeriod(json.getLong("currentLocationPeriod"));
      }
      if(json.has("gatherTracePackPeriod")){
        traceAbilityConfig.setGatherTracePackPeriod(json.getLong("gatherTracePackPeriod"));
      }
      AbilityManager.getInstance().getApi().initTraceService(traceAbilityConfig, new OnMessagePostListener() {
        @Override
        public void onResult(Object data) {
          handler.onSucees(data);
        }

        @Override
        public void onFailed(Object error) {
          handler.onFail(error);
        }

        @Override
        public void onCancel() {
          handler.onCancel();
        }
      });
    } catch (Exception e) {
      e.printStackTrace();
      handler.onFail(e.getMessage());
    }
  }

  @JavascriptInterface
  public void destroyTraceService(Object params) {
    try{
      AbilityManager.getInstance().getApi().destroyTraceService();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * runType defaults to 1; a JSON error from a malformed runType is swallowed by the inner catch,
   * and the default is used.
   */
  @JavascriptInterface
  public void startTrace(Object params, final SupportHandler handler) {
    try{
      int runType = 1;
      try{
        JSONObject json = (JSONObject) params;
        if(json.has("runType")){
          runType = json.getInt("runType");
        }
      } catch (JSONException e){}
      AbilityManager.getInstance().getApi().startTrace(runType, new OnMessagePostListener() {
        @Override
        public void onResult(Object data) {
          handler.onSucees(data);
        }

        @Override
        public void onFailed(Object error) {
          handler.onFail(error);
        }

        @Override
        public void onCancel() {
          handler.onCancel();
        }
      });
    } catch (Exception e) {
      e.printStackTrace();
      handler.onFail(e.getMessage());
    }
  }

  /**
   * Errors are only printed, and there is no handler to notify.
   */
  @JavascriptInterface
  public void stopTrace(Object params) {
    try{
      AbilityManager.getInstance().getApi().stopTrace();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @JavascriptInterface
  public void startTraceLocation(Object params, final SupportHandler handler) {
    try{
      AbilityManager.getInstance().getApi().startTraceLocation(new OnMessagePostListener() {
        @Override
        public void onResult(Object data) {
          handler.onSucees(data);
        }

        @Override
        public void onFailed(Object error) {
          handler.onFail(error);
        }

        @Override
        public void onCancel() {
          handler.onCancel();
        }
      });
    } catch (Exception e) {
      e.printStackTrace();
      handler.onFail(e.getMessage());
    }
  }

  @JavascriptInterface
  public void stopTraceLocation(Object params) {
    try{
      AbilityManager.getInstance().getApi().stopTraceLocation();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Returns false when the ability throws.
   */
  @JavascriptInterface
  public boolean isTraceStart(Object params) {
    boolean traceStart = false;
    try{
      traceStart = AbilityManager.getInstance().getApi().isTraceStart();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return traceStart;
  }

  @JavascriptInterface
  public void getAllTracePoints(Object params, final SupportHandler handler) {
    try{
      AbilityManager.getInstance().getApi().getAllTracePoints(new OnMessagePostListener() {
        @Override
        public void onResult(Object data) {
          handler.onSucees(data);
        }

        @Override
        public void onFailed(Object error) {
          handler.onFail(error);
        }

        @Override
        public void onCancel() {
          handler.onCancel();
        }
      });
    } catch (Exception e) {
      e.printStackTrace();
      handler.onFail(e.getMessage());
    }
  }

  /**
   * Restyles the top page's title bar. Each key that is missing gets a default: the colorBase
   * resource for background, white text, an empty title, normal style, and the back button left as
   * it is.
   */
  @JavascriptInterface
  public void setCurrentTitleBar(Object params, final SupportHandler handler) {
    try{
      final JSONObject json = (JSONObject) params;
      AbilityManager.getInstance().getApi().getTopPage(new OnMessagePostListener() {
        @Override
        public void onResult(final Object data) {
          // Only BaseActivity pages have a title bar; any other top page is ignored and no
          // callback fires.
          if (data instanceof BaseActivity) {
            // View changes must run on Android's UI thread, so the work is posted there from the
            // listener.
            UiThreadUtil.runOnUiThread(new Runnable() {
              @Override
              public void run() {
                try{
                  BaseActivity activity = (BaseActivity) data;
                  String defValue = ColorUtil.getColorByResId(context, R.color.colorBase);
                  String navigationBarBackgroundColor = !json.has("navigationBarBackgroundColor")?defValue:json.getString("navigationBarBackgroundColor");
                  String navigationBarTextStyle = !json.has("navigationBarTextStyle")?"white":json.getString("navigationBarTextStyle");
                  String navigationBarTitleText = !json.has("navigationBarTitleText")?"":json.getString("navigationBarTitleText");
                  String navigationStyle = !json.has("navigationStyle")?"normal":json.getString("navigationStyle");
                  // visibility 0 means the back button is currently shown
                  boolean defaultNavigationBackButton =  activity.getTitleBar().getBackButtonVisibility() == 0;
                  boolean navigationBackButton = !json.has("navigationBackButton")?defaultNavigationBackButton:json.getBoolean("navigationBackButton");
                  // Only black or white map to a colour; any other text style passes null.
                  String textColor = null;
                  if(navigationBarTextStyle.equals("black")){
                    textColor = "#000000";
                  }
                  if(navigationBarTextStyle.equals("white")){
                    textColor = "#FFFFFF";
                  }
                  // navigationStyle custom passes false for the first two flags, while every other
                  // style passes true.
                  activity.setTitleBar(navigationStyle.equals("custom") == true ? false : true, navigationStyle.equals("custom")==true?false:true,navigationBackButton, navigationBarTitleText, textColor, navigationBarBackgroundColor);
                } catch (JSONException e){
                  e.printStackTrace();
                  handler.onFail(e.getMessage());
                }
              }
            });
          }
        }

        @Override
        public void onFailed(Object error) {
          handler.onFail(error);
        }

        @Override
        public void onCancel() {
          handler.onCancel();
        }
      });
    } catch (Exception e) {
      e.printStackTrace();
      handler.onFail(e.getMessage());
    }
  }

  /**
   * A missing title key sets an empty title.
   */
  @JavascriptInterface
  public void setCurrentTitleBarTitle(Object params, final SupportHandler handler) {
    try{
      final JSONObject json = (JSONObject) params;
      AbilityManager.getInstance().getApi().getTopPage(new OnMessagePostListener() {
        @Override
        public void onResult(final Object data) {
          if (data instanceof BaseActivity) {
            UiThreadUtil.runOnUiThread(new Runnable() {
              @Override
              public void run() {
                try{
                  String title = !json.has("title")?"":json.getString("title");
                  BaseActivity activity = (BaseActivity) data;
                  activity.getTitleBar().setTitle(title);
                } catch (Exception e){
                  e.printStackTrace();
                  handler.onFail(e.getMessage());
                }
              }
            });
          }
        }

        @Override
        public void onFailed(Object error) {
          handler.onFail(error);
        }

        @Override
        public void onCancel() {
          handler.onCancel();
        }
      });
    } catch (Exception e) {
      e.printStackTrace();
      handler.onFail(e.getMessage());
    }
  }

  /**
   * frontColor and backgroundColor are applied independently, so either can be sent alone.
   */
  @JavascriptInterface
  public void setCurrentTitleBarColor(Object params, final SupportHandler handler) {
    try{
      final JSONObject json = (JSONObject) params;
      AbilityManager.getInstance().getApi().getTopPage(new OnMessagePostListener() {
        @Override
        public void onResult(final Object data) {
          if (data instanceof BaseActivity) {
            UiThreadUtil.runOnUiThread(new Runnable() {
              @Override
              public void run() {
                try{
                  BaseActivity activity = (BaseActivity) data;
                  if(json.has("frontColor")){
                    String frontColor = json.getString("frontColor");
                    activity.getTitleBar().setTitleColor(frontColor);
                  }
                  if(json.has("backgroundColor")){
                    String backgroundColor = json.getString("backgroundColor");
                    activity.getTitleBar().setBackgroundColor(backgroundColor);
                  }
                } catch (JSONException e){
                  e.printStackTrace();
                  handler.onFail(e.getMessage());
                }
              }
            });
          }
        }

        @Override
        public void onFailed(Object error) {
          handler.onFail(error);
        }

        @Override
        public void onCancel() {
          handler.onCancel();
        }
      });
    } catch (Exception e) {
      e.printStackTrace();
      handler.onFail(e.getMessage());
    }
  }

  /**
   * Changes only the visibility of title bar parts; the custom style hides the second and third
   * parts regardless of navigationBackButton.
   */
  @JavascriptInterface
  public void setCurrentTitleBarStyle(Object params, final SupportHandler handler) {
    try{
      final JSONObject json = (JSONObject) params;
      AbilityManager.getInstance().getApi().getTopPage(new OnMessagePostListener() {
        @Override
        public void onResult(final Object data) {
          if (data instanceof BaseActivity) {
            UiThreadUtil.runOnUiThread(new Runnable() {
              @Override
              public void run() {
                try{
                  BaseActivity activity = (BaseActivity) data;
                  // visibility 0 means the back button is currently shown
                  boolean defaultNavigationBackButton =  activity.getTitleBar().getBackButtonVisibility() == 0;
                  boolean navigationBackButton = defaultNavigationBackButton;
                  String navigationStyle = "normal";
                  if(json.has("navigationStyle")){
                    navigationStyle = json.getString("navigationStyle");
                  }
                  if(json.has("navigationBackButton")){
                    navigationBackButton = json.getBoolean("navigationBackButton");
                  }
                  if(navigationStyle.equals("custom")){
                    activity.getTitleBar().setSubVisibility(true, false,false, true);
                  } else {
                    activity.getTitleBar().setSubVisibility(true, true, navigationBackButton, true);
                  }
                } catch (Exception e){
                  e.printStackTrace();
                  handler.onFail(e.getMessage());
                }
              }
            });
          }
        }

        @Override
        public void onFailed(Object error) {
          handler.onFail(error);
        }

        @Override
        public void onCancel() {
          handler.onCancel();
        }
      });
    } catch (Exception e) {
      e.printStackTrace();
      handler.onFail(e.getMessage());
    }
  }

  /**
   * Turns the DownloadReport into a page payload. One completed file gives {_path, tempFilePath};
   * anything else gives arrays completes, _completes and errors.
   */
  private void downloadAbility(DownloadInfo downloadInfo, final SupportHandler handler) {
    abilityApi.downloadFile(downloadInfo, new OnMessagePostListener() {
      @Override
      public void onResult(Object data) {
        try {
          DownloadReport report = (DownloadReport)data;
          // A null report ends the callback without notifying the page.
          if(report == null) return;
            // The single-file form needs both one result and one completed file; with two
            // requested files and one done, the batch form is used instead.
            if(report.getResultCount() == 1 && report.getCompleteFiles().size() == 1){
              String fileName =  report.getCompleteFiles().get(0);
              // Each completed path is registered in the manager's rules map, mapped to itself.
              H5ContainerManager.getInstance().getRulesMap().put(fileName, fileName);
              JSONObject resultJb = new JSONObject();
              resultJb.put("_path", fileName);
              File tempFile = new File(fileName);
              if (tempFile.exists()) {
                String photoUri = H5LocalResourceHelper.uri2ResourceUrl(context, Uri.fromFile(tempFile));
                resultJb.put("tempFilePath",photoUri);
              }
              handler.onSucees(resultJb);
            } else {
              JSONObject resultJb = new JSONObject();
              JSONArray fileUriJsonArray = new JSONArray();
              JSONArray fileRealPathJsonArray = new JSONArray();
              JSONArray failedErrorJsonArray = new JSONArray();

              for (String key : report.getCompleteFiles()) {
                H5ContainerManager.getInstance().getRulesMap().put(key, key);
                File tempFile = new File(key);
                // Resource URLs are added only for files that exist while _completes lists every
                // path, so the two arrays can differ in length and index.
                if (tempFile.exists()) {
                  fileUriJsonArray.put(H5LocalResourceHelper.uri2ResourceUrl(context, Uri.fromFile(tempFile)));
                }
                fileRealPathJsonArray.put(key);
              }

              for (String failedError : report.getFailedFiles()) {
                failedErrorJsonArray.put(failedError);
              }

              resultJb.put("completes", fileUriJsonArray);
              resultJb.put("_completes", fileRealPathJsonArray);
              resultJb.put("errors", failedErrorJsonArray);
              handler.onSucees(resultJb);
            }
        } catch (JSONException e) {
          handler.onFail(e.getMessage());
          e.printStackTrace();
        }
      }

      @Override
      public void onFailed(Object error) {
        try {
          // Failures also carry a DownloadReport. One failed file is reported as its plain name,
          // and several are wrapped in an errors array.
          DownloadReport report = (DownloadReport)error;
          if(report == null) return;
          if(report.getResultCount() == 1 && report.getFailedFiles().size() == 1){
            String fileName =  report.getFailedFiles().get(0);
            handler.onFail(fileName);
          } else {
            JSONObject resultJb = new JSONObject();
            JSONArray errorArray = new JSONArray();
                for(String fileName: report.getFailedFiles()){
                  errorArray.put(fileName);
                }
            resultJb.put("errors",errorArray);
            handler.onFail(resultJb);
          }
        } catch (JSONException e) {
          handler.onFail(e.getMessage());
          e.printStackTrace();
        }
      }

      @Override
      public void onCancel() {
        handler.onCancel();
      }

      @Override
      public void onProgress(Object data) {
        handler.setProgressData(data);
      }
    });
  }

  /**
   * Returns a drawable id when the name exists as a drawable, otherwise the mipmap id, or 0 when
   * getIdentifier finds neither.
   */
  private int getResId(String name) {
    // -1 survives only if both lookups throw; a name that simply isn't found yields 0 from
    // getIdentifier.
    int resId = -1;
    try{
      resId = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
      if (resId == 0) {
        resId = context.getResources().getIdentifier(name, "mipmap", context.getPackageName());
      }
    } catch (Exception e) {
      // A failed drawable lookup falls back to the mipmap lookup, which may still set the id.
      try{
        resId = context.getResources().getIdentifier(name, "mipmap", context.getPackageName());
      } catch (Exception e1){
        e.printStackTrace();
        e1.printStackTrace();
      }
    }
    return resId;
  }
}
