/*
 * Gives the container's native abilities to callers through one object bound to a Context. The
 * abilities cover user and key-value storage, device info, location, audio, file transfer, media
 * pickers, document viewing, app launching, settings, fingerprint, contacts and trace tracking.
 * Most methods hand off to a utility helper or to a provider fetched from DependManager. They turn
 * that provider's own callback types into the shared OnMessagePostListener shape of onResult,
 * onProgress and onFailed. Camera and picker methods instead build an Intent and pass it to
 * AbilityManager.startActivityForResult with a tag naming the ability. Apart from the context, the
 * only state kept between calls is a splash download engine, created lazily by updateSplash.
 */
package com.aldelin.appcloud.h5container.ability;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.text.TextUtils;

import com.aldelin.appcloud.h5container.ability.ability.ChooseFileActivity;
import com.aldelin.appcloud.h5container.ability.ability.ChooseImageActivity;
import com.aldelin.appcloud.h5container.ability.ability.TakePhotoActivity;
import com.aldelin.appcloud.h5container.ability.depend.DependManager;
import com.aldelin.appcloud.h5container.ability.depend.exception.AbilityNotFoundException;
import com.aldelin.appcloud.h5container.ability.depend.provider.FileReaderProvider;
import com.aldelin.appcloud.h5container.ability.download.DownloadCallback;
import com.aldelin.appcloud.h5container.ability.download.UploadCallback;
import com.aldelin.appcloud.h5container.ability.model.DownloadInfo;
import com.aldelin.appcloud.h5container.ability.model.DownloadReport;
import com.aldelin.appcloud.h5container.ability.model.FileInfo;
import com.aldelin.appcloud.h5container.ability.model.KVData;
import com.aldelin.appcloud.h5container.ability.model.PhotoInfo;
import com.aldelin.appcloud.h5container.ability.model.PlayVideoInfo;
import com.aldelin.appcloud.h5container.ability.model.ScanInfo;
import com.aldelin.appcloud.h5container.ability.model.ShareInfo;
import com.aldelin.appcloud.h5container.ability.model.ShortVideoInfo;
import com.aldelin.appcloud.h5container.ability.model.SplashInfo;
import com.aldelin.appcloud.h5container.ability.model.TraceAbilityConfig;
import com.aldelin.appcloud.h5container.ability.model.UploadInfo;
import com.aldelin.appcloud.h5container.ability.model.UserInfo;
import com.aldelin.appcloud.h5container.ability.model.VoiceInfo;
import com.aldelin.appcloud.h5container.ability.navigation.NavigationManager;
import com.aldelin.appcloud.h5container.ability.navigation.SplashDownloadEngine;
import com.aldelin.appcloud.h5container.ability.network.NetWorkUtils;
import com.aldelin.appcloud.h5container.ability.utils.ApplicationUtils;
import com.aldelin.appcloud.h5container.ability.utils.ContactsUtils;
import com.aldelin.appcloud.h5container.ability.utils.FingerPrintUtils;
import com.aldelin.appcloud.h5container.ability.utils.LocationHelper;
import com.aldelin.appcloud.h5container.ability.utils.SettingUtils;
import com.aldelin.appcloud.h5container.ability.utils.ShareUtils;
import com.aldelin.appcloud.h5container.ability.utils.ShortCutUtils;
import com.aldelin.appcloud.h5container.ability.utils.UiThreadUtil;
import com.aldelin.appcloud.h5container.ability.utils.callback.FingerPrintCallback;
import com.aldelin.appcloud.library.deviceutils.DeviceCommonUtil;
import com.aldelin.appcloud.share.plugin.storage.sp.mmkv.KeyValueManager;
import com.aldelin.appcloud.share.plugin.storage.sp.mmkv.custom.KeyValueStorage;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Facade whose public methods each route one ability to a helper, a provider or an activity; the
 * constructor has no modifier, so only code in this package can create one.
 */
public class AbilityApi {
    /**
     * Used by every storage, provider, helper and Intent call below; the Context given to the
     * constructor is kept for the life of this object.
     */
    private Context context;
    /**
     * Null until the first updateSplash, then reused by later updates, so one facade drives at
     * most one engine.
     */
    private SplashDownloadEngine splashDownloadEngine;

    /**
     * Package-private, so instances come from classes in this package rather than from outside
     * callers.
     */
    AbilityApi(Context context) {
        this.context = context;
    }

    /**
     * Reads the four user fields from the ashmem-backed store, with null as the default for each
     * key, so a store where setUserInfo was never called gives a UserInfo whose fields are all
     * null.
     */
    public UserInfo getUserInfo() {
        // The same getter and the same false argument as setUserInfo, so this read reaches the
        // store that method writes to.
        KeyValueStorage ashmemStorage = KeyValueManager.getInstance().getAshmemStorage(context, false);
        UserInfo userInfo = new UserInfo();
        userInfo.userName = ashmemStorage.getString("userName", null);
        userInfo.userId = ashmemStorage.getString("userId", null);
        userInfo.passWord = ashmemStorage.getString("passWord", null);
        userInfo.appKey = ashmemStorage.getString("appKey", null);
        return userInfo;
    }

    /**
     * Writes each field under the key getUserInfo reads back; userInfo itself must not be null,
     * and a null field is passed to putString as it is.
     */
    public void setUserInfo(UserInfo userInfo) {
        KeyValueStorage ashmemStorage = KeyValueManager.getInstance().getAshmemStorage(context, false);
        ashmemStorage.putString("userName", userInfo.userName);
        ashmemStorage.putString("userId", userInfo.userId);
        ashmemStorage.putString("passWord", userInfo.passWord);
        ashmemStorage.putString("appKey", userInfo.appKey);
    }

    /**
     * isSingle is forwarded to LocationHelper unchanged; fixes and errors reach the listener from
     * the helper, not from this class.
     */
    public void getLocation(boolean isSingle, final OnMessagePostListener onMessagePostListener) {
        LocationHelper.getLocation(context, isSingle, onMessagePostListener);
    }

    public void stopGetLocation(final OnMessagePostListener onMessagePostListener) {
        LocationHelper.stopGetLocation(onMessagePostListener);
    }

    /**
     * Takes no listener, unlike stopGetLocation, and calls the helper's service-wide stop.
     */
    public void stopLocationService() {
        LocationHelper.stopLocationService();
    }


    /**
     * Shortcut for the two-argument form with is2Text set to false.
     */
    public void startRecord(OnMessagePostListener onMessagePostListener) {
        startRecord(false, onMessagePostListener);
    }

    /**
     * Every audio method below follows this shape: fetch the audio recorder provider from
     * DependManager and call it. If no provider is registered, AbilityNotFoundException is caught
     * and its message goes to onFailed, so the caller still gets an answer instead of an
     * exception.
     */
    public void startRecord(boolean is2Text, final OnMessagePostListener onMessagePostListener) {
        try {
            DependManager.getInstance().getAudioRecorderProvider().startRecord(context, is2Text, onMessagePostListener);
        } catch (AbilityNotFoundException e) {
            e.printStackTrace();
            onMessagePostListener.onFailed(e.getMessage());
        }
    }

    public void stopRecord(final OnMessagePostListener onMessagePostListener) {
        try {
            DependManager.getInstance().getAudioRecorderProvider().stopRecord(context, onMessagePostListener);
        } catch (AbilityNotFoundException e) {
            e.printStackTrace();
            onMessagePostListener.onFailed(e.getMessage());
        }
    }

    /**
     * Hands the listener to the provider's onVoiceRecordEnd; same missing-provider handling as
     * startRecord.
     */
    public void onVoiceRecordEnd(final OnMessagePostListener onMessagePostListener) {
        try {
            DependManager.getInstance().getAudioRecorderProvider().onVoiceRecordEnd(onMessagePostListener);
        } catch (AbilityNotFoundException e) {
            e.printStackTrace();
            onMessagePostListener.onFailed(e.getMessage());
        }
    }

    /**
     * voiceInfo goes to the provider as given, along with this object's context.
     */
    public void playVoice(VoiceInfo voiceInfo, final OnMessagePostListener onMessagePostListener) {
        try {
            DependManager.getInstance().getAudioRecorderProvider().playVoice(context, voiceInfo, onMessagePostListener);
        } catch (AbilityNotFoundException e) {
            e.printStackTrace();
            onMessagePostListener.onFailed(e.getMessage());
        }
    }

    /**
     * Takes no context, unlike playVoice; only the listener is passed on.
     */
    public void pauseVoice(final OnMessagePostListener onMessagePostListener){
        try {
            DependManager.getInstance().getAudioRecorderProvider().pauseVoice(onMessagePostListener);
        } catch (AbilityNotFoundException e) {
            e.printStackTrace();
            onMessagePostListener.onFailed(e.getMessage());
        }
    }

    public void stopVoice(final OnMessagePostListener onMessagePostListener){
        try {
            DependManager.getInstance().getAudioRecorderProvider().stopVoice(onMessagePostListener);
        } catch (AbilityNotFoundException e) {
            e.printStackTrace();
            onMessagePostListener.onFailed(e.getMessage());
        }
    }

    /**
     * The playback counterpart of onVoiceRecordEnd: the listener is handed to the provider's
     * onVoicePlayEnd.
     */
    public void onVoicePlayEnd(final OnMessagePostListener onMessagePostListener) {
        try {
            DependManager.getInstance().getAudioRecorderProvider().onVoicePlayEnd(onMessagePostListener);
        } catch (AbilityNotFoundException e) {
            e.printStackTrace();
            onMessagePostListener.onFailed(e.getMessage());
        }
    }

    /**
     * kvId selects the store, so one key can hold different values in different stores. For
     * example, kvId "cart", key "count" and value "3" write "3" into store "cart" only. The value
     * is always stored as a string.
     */
    public void setKV(KVData kvData) {
        String kvName = kvData.kvId;
        String sKey = kvData.key;
        String sValue = kvData.value;
        KeyValueStorage sharedPreferenceStorage = KeyValueManager.getInstance().getStorage(kvName);
        sharedPreferenceStorage.putString(sKey, sValue);
    }

    /**
     * Returns defValue from kvData when the key is absent from the named store, as the getString
     * default.
     */
    public String getKV(KVData kvData) {
        String kvName = kvData.kvId;
        String sKey = kvData.key;
        String sDefValue = kvData.defValue;
        KeyValueStorage sharedPreferenceStorage = KeyValueManager.getInstance().getStorage(kvName);
        return sharedPreferenceStorage.getString(sKey, sDefValue);
    }

    /**
     * Removes one key and leaves the rest of the named store untouched; clearKV is the call that
     * empties it.
     */
    public void removeKV(KVData kvData) {
        String kvName = kvData.kvId;
        String sKey = kvData.key;
        KeyValueStorage storage = KeyValueManager.getInstance().getStorage(kvName);
        storage.removeValueForKey(sKey);
    }

    /**
     * Only kvId is read; key, value and defValue in kvData play no part here.
     */
    public void clearKV(KVData kvData) {
        String kvName = kvData.kvId;
        KeyValueStorage storage = KeyValueManager.getInstance().getStorage(kvName);
        storage.clear();
    }

    /**
     * Builds a fresh JSONObject on each call, so values such as network type or IP address reflect
     * the moment of the call.
     */
    public JSONObject getDeviceInfo() {
        return assembleDeviceInfo();
    }

    /**
     * The recognition provider gets this object's context and reports its results to the listener
     * directly.
     */
    public void recognition(final OnMessagePostListener onMessagePostListener) {
        try {
            DependManager.getInstance().getRecognitionProvider().startRecognition(context, onMessagePostListener);
        } catch (AbilityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Adapts UploadCallback to the listener: the result string goes to onResult, the error string
     * to onFailed and progress to onProgress.
     */
    public void uploadFile(UploadInfo uploadInfo, final OnMessagePostListener onMessagePostListener) {
        try {
            DependManager.getInstance().getFileTransferProvider().startUpload(uploadInfo, new UploadCallback() {
                @Override
                public void onSuccess(String result) {
                    onMessagePostListener.onResult(result);
                }

                @Override
                public void onFail(String error) {
                    onMessagePostListener.onFailed(error);
                }

                @Override
                public void onProgress(float progress, long total) {
                    // total is dropped here; only the progress value reaches the listener.
                    onMessagePostListener.onProgress(progress);
                }
            });
        } catch (AbilityNotFoundException e) {
            e.printStackTrace();
            onMessagePostListener.onFailed(e.getMessage());
        }
    }

    /**
     * Adapts DownloadCallback to the listener; success and failure both pass the DownloadReport
     * object itself rather than a string.
     */
    public void downloadFile(DownloadInfo downloadInfo, final OnMessagePostListener onMessagePostListener) {
        try {
            DependManager.getInstance().getFileTransferProvider().startDownload(downloadInfo, new DownloadCallback() {
                @Override
                public void onSuccess(DownloadReport downloadReport) {
                    onMessagePostListener.onResult(downloadReport);
                }

                @Override
                public void onFail(DownloadReport downloadReport) {
                    onMessagePostListener.onFailed(downloadReport);
                }

                @Override
                public void onProgress(float progress, long currentSize, long total, File downloadFile) {
                    // Progress is packed as JSON. For example, half of a 1024-byte file gives
                    // progress 0.5, current 512, total 1024 and the name of the file being
                    // written. downloadFile must be non-null for getName.
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("progress", progress);
                        jsonObject.put("current", currentSize);
                        jsonObject.put("total", total);
                        jsonObject.put("fileName", downloadFile.getName());
                        onMessagePostListener.onProgress(jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (AbilityNotFoundException e) {
            e.printStackTrace();
            onMessagePostListener.onFailed(e.getMessage());
        }
    }

    /**
     * The video provider gets the context, the shortVideoInfo and the listener, and reports
     * through the listener.
     */
    public void shortVideo(ShortVideoInfo shortVideoInfo, final OnMessagePostListener onMessagePostListener) {
        try {
            DependManager.getInstance().getSmallVideoProvider().startShortVideo(context, shortVideoInfo, onMessagePostListener);
        } catch (AbilityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * No listener here: starting playback returns nothing to the caller.
     */
    public void playVideo(PlayVideoInfo playVideoInfo) {
        try {
            DependManager.getInstance().getSmallVideoProvider().startPlayVideo(context, playVideoInfo);
        } catch (AbilityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Delegates with a null PhotoInfo, so the "photoInfo" extra is present but holds null.
     */
    public void takePhoto(final OnMessagePostListener onMessagePostListener) {
        takePhoto(null, onMessagePostListener);
    }

    public void takePhoto(PhotoInfo photoInfo, final OnMessagePostListener onMessagePostListener) {
        // The explicit Intent targets TakePhotoActivity; AbilityManager starts it for a result,
        // with the tag "takePhoto" and the listener passed alongside.
        Intent startIntent = new Intent(context, TakePhotoActivity.class);
        startIntent.putExtra("photoInfo", photoInfo);
        AbilityManager.getInstance().startActivityForResult(startIntent, "takePhoto", onMessagePostListener);
    }

    public void chooseImage(final OnMessagePostListener onMessagePostListener) {
        // With no count given, up to 9 images is the default handed to the picker.
        chooseImage(9, onMessagePostListener);
    }

    /**
     * Sets only the "count" extra; the PhotoInfo overload sets only "photoInfo", so the two
     * options are never sent together.
     */
    public void chooseImage(int count, final OnMessagePostListener onMessagePostListener) {
        Intent startIntent = new Intent(context, ChooseImageActivity.class);
        startIntent.putExtra("count", count);
        AbilityManager.getInstance().startActivityForResult(startIntent, "chooseImage", onMessagePostListener);
    }

    public void chooseImage(PhotoInfo photoInfo, final OnMessagePostListener onMessagePostListener) {
        Intent startIntent = new Intent(context, ChooseImageActivity.class);
        startIntent.putExtra("photoInfo", photoInfo);
        AbilityManager.getInstance().startActivityForResult(startIntent, "chooseImage", onMessagePostListener);
    }

    /**
     * Starts ChooseFileActivity with no extras; the FileInfo overload is the one that adds
     * "fileInfo".
     */
    public void chooseFile(final OnMessagePostListener onMessagePostListener) {
        Intent startIntent = new Intent(context, ChooseFileActivity.class);
        AbilityManager.getInstance().startActivityForResult(startIntent, "chooseFile", onMessagePostListener);
    }

    public void chooseFile(FileInfo fileInfo, final OnMessagePostListener onMessagePostListener) {
        Intent startIntent = new Intent(context, ChooseFileActivity.class);
        startIntent.putExtra("fileInfo", fileInfo);
        AbilityManager.getInstance().startActivityForResult(startIntent, "chooseFile", onMessagePostListener);
    }

    /**
     * Fetches the QR scan provider and starts it with this object's context and the listener.
     */
    public void scanCode(final OnMessagePostListener onMessagePostListener) {
        try {
            DependManager.getInstance().getQRScanProvider().startQRScan(context, onMessagePostListener);
        } catch (AbilityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses a different provider from scanCode, getNumberScanProvider, and passes scanInfo along
     * with the listener.
     */
    public void numberScan(ScanInfo scanInfo, final OnMessagePostListener onMessagePostListener) {
        try {
            DependManager.getInstance().getNumberScanProvider().startScanCode(context, scanInfo, onMessagePostListener);
        } catch (AbilityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * The request runs with the Context from AbilityManager.getAuthorTokenContext, not with this
     * object's context.
     */
    public void getAthorToken(String appId, final OnMessagePostListener onMessagePostListener) {
        NetWorkUtils.getInstance().requestAuthorToken(AbilityManager.getInstance().getAuthorTokenContext(), appId, onMessagePostListener);
    }

    public void shareAbility(ShareInfo shareInfo, final OnMessagePostListener onMessagePostListener) {
        // ShareUtils gets this object's context, the shareInfo and the listener, and reports the
        // share outcome through the listener.
        ShareUtils.getInstance().shareAbility(context, shareInfo, onMessagePostListener);

    }
    //查看照片
    public void viewPhoto(String[] files){
        try {
            // The files array is passed to the reader provider as given.
            DependManager.getInstance().getFileReaderProvider().openPhoto(context, files);
        } catch (AbilityNotFoundException e) {
            e.printStackTrace();
        }
    }
    //查看文档--txt
    public void viewTxt(String file){
        try {
            DependManager.getInstance().getFileReaderProvider().openTxt(context, file);
        } catch (AbilityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens at page 0.
     */
    public void viewPDF(String file) {
        viewPDF(file, 0);
    }

    /**
     * page is forwarded to the provider unchanged.
     */
    public void viewPDF(String file, int page) {
        try {
            DependManager.getInstance().getFileReaderProvider().openPDF(context, file, page);
        } catch (AbilityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as the three-argument listener form with page 0.
     */
    public void viewPDF(String file, final OnMessagePostListener onMessagePostListener) {
        viewPDF(file, 0, onMessagePostListener);
    }

    /**
     * The reader opens only on Lollipop (API 21) or later. Page changes go to onProgress and
     * closing the file goes to onResult, both as JSON with filePath, pageIndex and pageCount. A
     * missing provider or a failed put goes to onFailed.
     */
    public void viewPDF(String file, int page, final OnMessagePostListener onMessagePostListener) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                DependManager.getInstance().getFileReaderProvider().openPDF(context, file, page, new FileReaderProvider.OnPageChanged() {

                    @Override
                    public void onPageChanged(String currentPageTitle, int currentPage, int totalPageCount) {
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("filePath", currentPageTitle);
                            jsonObject.put("pageIndex", currentPage);
                            jsonObject.put("pageCount", totalPageCount);
                            onMessagePostListener.onProgress(jsonObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            onMessagePostListener.onFailed(e.getMessage());
                        }
                    }

                    @Override
                    public void onFileClosed(String fileTitle, int currentPage, int totalPageCount) {
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("filePath", fileTitle);
                            jsonObject.put("pageIndex", currentPage);
                            jsonObject.put("pageCount", totalPageCount);
                            onMessagePostListener.onResult(jsonObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            onMessagePostListener.onFailed(e.getMessage());
                        }
                    }

                    @Override
                    public void onReaderFirstOpen() {
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("filePath", 0);
                            jsonObject.put("pageIndex", 0);
                            jsonObject.put("pageCount", 0);
                            jsonObject.put("isFirstOpen", true);
                            onMessagePostListener.onProgress(jsonObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            onMessagePostListener.onFailed(e.getMessage());
                        }
                    }

                });
            }
        } catch (AbilityNotFoundException e) {
            e.printStackTrace();
            onMessagePostListener.onFailed(e.getMessage());
        }
    }

    /**
     * Extended reader options go straight to the provider. Note that advertisementPic is placed
     * before file there, so the order differs from this method's parameters. Events are mapped to
     * the same JSON messages as the shorter overloads.
     */
    public void viewPDF(String file, int begin, String advertisementPic, boolean initBookShelf, String pageTurning, int theme, String bookTitle, String autoOpen, final OnMessagePostListener onMessagePostListener) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                DependManager.getInstance().getFileReaderProvider().openPDF(context, advertisementPic, file, begin, initBookShelf, pageTurning, theme, bookTitle, autoOpen, new FileReaderProvider.OnPageChanged() {

                    @Override
                    public void onPageChanged(String currentPageTitle, int currentPage, int totalPageCount) {
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("filePath", currentPageTitle);
                            jsonObject.put("pageIndex", currentPage);
                            jsonObject.put("pageCount", totalPageCount);
                            onMessagePostListener.onProgress(jsonObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            onMessagePostListener.onFailed(e.getMessage());
                        }
                    }

                    @Override
                    public void onFileClosed(String fileTitle, int currentPage, int totalPageCount) {
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("filePath", fileTitle);
                            jsonObject.put("pageIndex", currentPage);
                            jsonObject.put("pageCount", totalPageCount);
                            onMessagePostListener.onResult(jsonObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            onMessagePostListener.onFailed(e.getMessage());
                        }
                    }

                    @Override
                    public void onReaderFirstOpen() {
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("filePath", 0);
                            jsonObject.put("pageIndex", 0);
                            jsonObject.put("pageCount", 0);
                            jsonObject.put("isFirstOpen", true);
                            onMessagePostListener.onProgress(jsonObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            onMessagePostListener.onFailed(e.getMessage());
                        }
                    }

                });
            }
        } catch (AbilityNotFoundException e) {
            e.printStackTrace();
            onMessagePostListener.onFailed(e.getMessage());
        }
    }

    /**
     * Same version gate and event mapping as the other listener overloads; here bgColor is passed
     * to the provider ahead of path.
     */
    public void viewPDF(String path, int page, String bgColor, boolean isTwoPage, String title, int foregroundColor, String backgroud, String openInExernalApp, String autoClick, boolean isInitToTop, String customerId, final OnMessagePostListener onMessagePostListener) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                DependManager.getInstance().getFileReaderProvider().openPDF(context, bgColor, path, page, isTwoPage, title, foregroundColor, backgroud, openInExernalApp, autoClick, isInitToTop, customerId, new FileReaderProvider.OnPageChanged() {

                    @Override

                    public void onPageChanged(String currentPageTitle, int currentPage, int totalPageCount) {
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("filePath", currentPageTitle);
                            jsonObject.put("pageIndex", currentPage);
                            jsonObject.put("pageCount", totalPageCount);
                            onMessagePostListener.onProgress(jsonObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            onMessagePostListener.onFailed(e.getMessage());
                        }
                    }

                    @Override
                    public void onFileClosed(String fileTitle, int currentPage, int totalPageCount) {
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("filePath", fileTitle);
                            jsonObject.put("pageIndex", currentPage);
                            jsonObject.put("pageCount", totalPageCount);
                            onMessagePostListener.onResult(jsonObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            onMessagePostListener.onFailed(e.getMessage());
                        }
                    }

                    @Override
                    public void onReaderFirstOpen() {
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("filePath", 0);
                            jsonObject.put("pageIndex", 0);
                            jsonObject.put("pageCount", 0);
                            jsonObject.put("isFirstOpen", true);
                            onMessagePostListener.onProgress(jsonObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            onMessagePostListener.onFailed(e.getMessage());
                        }
                    }

                });
            }
        } catch (AbilityNotFoundException e) {
            e.printStackTrace();
            onMessagePostListener.onFailed(e.getMessage());
        }
    }

    /**
     * Uses the provider's general openFile, so the provider chooses how to show the document.
     */
    public void viewDoc(String file) {
        try {
            DependManager.getInstance().getFileReaderProvider().openFile(context, file);


        } catch (AbilityNotFoundException e) {
            e.printStackTrace();
        }
    }

    public void exitApplication() {
        // Leaves the exit logic to ApplicationUtils; no context is passed.
        ApplicationUtils.exitApplication();
    }

    public void restartApplication() {
        // Hands this object's context to ApplicationUtils for the restart.
        ApplicationUtils.restartApplication(context);
    }

    /**
     * Asks the NavigationManager singleton whether a splash is present.
     */
    public boolean haseSplash() {
        return NavigationManager.getInstance().hasSplash();
    }

    /**
     * Only the URL is taken from splashInfo; the engine downloads that image.
     */
    public void updateSplash(SplashInfo splashInfo) {
        String imageUrl = splashInfo.getUrl();
        // Lazy creation: the first call builds the engine and later calls reuse it.
        if (splashDownloadEngine == null) {
            splashDownloadEngine = new SplashDownloadEngine();
        }
        splashDownloadEngine.startDownload(imageUrl);
    }

    public void closeSplash() {
        // Closing is done by NavigationManager, the same singleton haseSplash queries.
        NavigationManager.getInstance().closeSplash();
    }
    
    public void setBadgeNumber(int number){
    	  // number is forwarded to the helper as given.
    	  ApplicationUtils.setBadgerNumber(context, number);
    }

    /**
     * When ApplicationUtils returns a PackageInfo, the listener gets JSON with packageName,
     * versionName, versionCode and lastUpdateTime. When it returns null, a fixed failure message
     * is sent instead.
     */
    public void getApplicationInfoById(String packageName, final OnMessagePostListener onMessagePostListener) {
        PackageInfo packageInfo = ApplicationUtils.getApplicationInfoById(context, packageName);
        if (packageInfo != null) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("packageName", packageInfo.packageName);
                jsonObject.put("versionName", packageInfo.versionName);
                // versionCode is the int field of PackageInfo, deprecated since API 28 in favour
                // of getLongVersionCode.
                jsonObject.put("versionCode", packageInfo.versionCode);
                jsonObject.put("lastUpdateTime", packageInfo.lastUpdateTime);
            } catch (JSONException e) {
                e.printStackTrace();
                onMessagePostListener.onFailed("error:" + e.getMessage());
            }
            onMessagePostListener.onResult(jsonObject);
        } else {
            onMessagePostListener.onFailed("Get ApplicationInfo Failed!");
        }

    }

    /**
     * Copies the names into a JSONArray; a null or empty array from the helper fails with a fixed
     * message.
     */
    public void getAllApplicationName(final OnMessagePostListener onMessagePostListener) {
        String[] appName = ApplicationUtils.getAllApplictation(context);
        if (appName != null && appName.length > 0) {
            try {
                JSONArray jsonArray = new JSONArray();
                for (int i = 0; i < appName.length; i++) {
                    // put(index, value) fills slots in order, so the array matches appName. For
                    // example, three names fill indices 0, 1 and 2.
                    jsonArray.put(i, appName[i]);
                }
                onMessagePostListener.onResult(jsonArray);
            } catch (JSONException e) {
                e.printStackTrace();
                onMessagePostListener.onFailed("error:" + e.getMessage());
            }
        } else {
            onMessagePostListener.onFailed("Get Applist is null or error");
        }
    }

    public void launchOtherApp(String packageName, final OnMessagePostListener onMessagePostListener) {
        // The helper's boolean return becomes "success" or a failure message that names
        // packageName.
        if (ApplicationUtils.launchApplication(context, packageName)) {
            onMessagePostListener.onResult("success");
        } else {
            onMessagePostListener.onFailed("Could not find application " + packageName + "!");
        }
    }

    public void launchOtherApp(String packageName, String activityName, final OnMessagePostListener onMessagePostListener) {
        // The helper takes activityName before packageName, the reverse of this method's
        // parameters; the failure text still names only the package.
        if (ApplicationUtils.launchApplication(context, activityName, packageName)) {
            onMessagePostListener.onResult("success");
        } else {
            onMessagePostListener.onFailed("Could not find application " + packageName + "!");
        }
    }

    public void loadUrlWithOtherApp(String URLString, final OnMessagePostListener onMessagePostListener) {
        // Every false from the helper is reported with the URL-scheme message.
        if (ApplicationUtils.loadUrlWithOtherApplication(context, URLString)) {
            onMessagePostListener.onResult("success");
        } else {
            onMessagePostListener.onFailed("url has to start with 'http://' or 'https://!'");
        }
    }

    public void openFileWithOtherApp(String filePath, final OnMessagePostListener onMessagePostListener) {
        // The helper's boolean return becomes "success" or a fixed failure message.
        if (ApplicationUtils.openFileWithOtherApplication(context, filePath)) {
            onMessagePostListener.onResult("success");
        } else {
            onMessagePostListener.onFailed("Open File has Failed!");
        }
    }

    public void getApplicationName(final OnMessagePostListener onMessagePostListener) {
        // The package name comes from ApplicationUtils.getPackageName with this object's context.
        String appID = ApplicationUtils.getPackageName(context);
        if (TextUtils.isEmpty(appID)) {
            onMessagePostListener.onFailed("Can not get AppID!");
        }
        onMessagePostListener.onResult(appID);
    }


    public boolean isApplicationExist(String bundleId) {
        // bundleId is checked against installed apps by ApplicationUtils.
        return ApplicationUtils.isApplicationExist(context, bundleId);
    }

    /**
     * Passes the Activity object itself to onResult, not a JSON description; when no page is on
     * top, it fails and returns early.
     */
    public void getTopPage(final OnMessagePostListener onMessagePostListener) {
        Activity topActivity = NavigationManager.getInstance().getCurrentPage();
        if (topActivity == null) {
            onMessagePostListener.onFailed("TopWindow is null!");
            return;
        }
        onMessagePostListener.onResult(topActivity);
    }

    /**
     * Finishes the page only when it exists and is not already finishing, so repeating the call
     * for the same page does nothing.
     */
    public void closePageByName(String pageName) {
        Activity appPage = NavigationManager.getInstance().getAppPage(pageName);
        if (appPage != null && !appPage.isFinishing()) {
            appPage.finish();
        }
    }

    /**
     * Like getTopPage, hands the Activity object to onResult; an unknown name fails with a message
     * that includes pageName.
     */
    public void getPageByName(String pageName, final OnMessagePostListener onMessagePostListener) {
        Activity appPage = NavigationManager.getInstance().getAppPage(pageName);
        if (appPage == null) {
            onMessagePostListener.onFailed(pageName + " AppWindow is null");
            return;
        }
        onMessagePostListener.onResult(appPage);
    }

    /**
     * The settings getters and setters below pass straight through to the SettingUtils singleton,
     * so every facade instance sees the same values.
     */
    public boolean getIsLog() {
    	return SettingUtils.getInstance().getIsLog();
    }

    public void setIsLog(boolean isLog) {
    	SettingUtils.getInstance().setIsLog(isLog);
    }

    public boolean getIsFullScreen() {
    	return SettingUtils.getInstance().getIsFullScreen();
    }

    public void setIsFullScreen(boolean isFullScreen) {
    	SettingUtils.getInstance().setIsFullScreen(isFullScreen);
    }

    public int getStatusBarColor() {
    	return SettingUtils.getInstance().getStatusBarColor();
    }

    public void setStatusBarColor(int statusBarColor) {
    	SettingUtils.getInstance().setStatusBarColor(statusBarColor);

    }

    /**
     * The extra user agent lives in SettingUtils under the name userAgent.
     */
    public String getExtraUserAgent() {
    	return SettingUtils.getInstance().getUserAgent();

    }

    public void setExtraUserAgent(String extraUserAgent) {
    	SettingUtils.getInstance().setUserAgent(extraUserAgent);
    }
    //创建应用快捷方式
    public void creatShortcut(String shortcutName, int iconResId, Intent intent){
    	ShortCutUtils.addShortcut(context, shortcutName, iconResId, intent);

    }

    //删除应用快捷方式
    public void deleteShortcut(String shortcutName, Intent intent) {
    	ShortCutUtils.delShortcut(context, shortcutName, intent);
    }

    //判断手机是否支持指纹识别
    public boolean isSupportFingerPrint() {
    	return FingerPrintUtils.isSupport(context);
    }

    //判断手机是否录入指纹
    public boolean isEnrolledFingerprints() {
    	return FingerPrintUtils.isEnrolledFingerprints(context);
    }

    /**
     * Answers through FingerPrintUtils with this object's context.
     */
    public boolean isKeyguardSecure() {
    	return FingerPrintUtils.isKeyguardSecure(context);
	    }

    //唤起指纹识别弹框
    public void callFingerPrint(final int limit, final OnMessagePostListener onMessagePostListener ){
    	// Posts the work to the UI thread through UiThreadUtil because it shows a dialog; callers
    	// may therefore call this method from any thread.
    	UiThreadUtil.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The dialog needs a screen to show on: the page on top when there is one.
				Activity page = NavigationManager.getInstance().getCurrentPage();
				// Falls back to this object's context when no page is on top; limit goes to the
				// helper unchanged.
				FingerPrintUtils.callFingerPrintWithDialog(page != null ? page : context, limit, new FingerPrintCallback() {
						@Override
						public void onCheckStart() {
							onMessagePostListener.onProgress("onStart");
						}

						@Override
						public void onFailed(String errorMsg, int retainCount) {
							// A failed check with tries left is only progress; once retainCount
							// reaches 0 it becomes the final failure. For example, retainCount 2
							// and 1 go to onProgress, while 0 goes to onFailed.
							if ( retainCount > 0 ) {
								onMessagePostListener.onProgress(errorMsg);
							}else{
								onMessagePostListener.onFailed(errorMsg);
							}
						}

						@Override
						public void onSuccess(String msg) {
							onMessagePostListener.onResult(msg);
						}

						@Override
						public void onHelpMessage(String msg) {
							// Help hints are progress, not failure, so the prompt stays open from
							// the caller's side.
							onMessagePostListener.onProgress(msg);
						}

						@Override
						public void onError(String msg) {
							// Errors go to onFailed whatever the retainCount, unlike onFailed
							// above.
							onMessagePostListener.onFailed(msg);
						}
					});
			}
		});
    }

    //获取通讯录（姓名和电话号码）
    public void getContactsInfo(OnMessagePostListener onMessagePostListener) {
    	// Each contacts method wraps ContactsCallBack the same way: the success message goes to
    	// onResult and the error message to onFailed. The listener is captured as effectively
    	// final.
    	ContactsUtils.getInstance().getContactInfo(new ContactsUtils.ContactsCallBack() {
			@Override
			public void onSuccess(String msg) {
				onMessagePostListener.onResult(msg);
			}

			@Override
			public void onFailed(String errorMsg) {
				onMessagePostListener.onFailed(errorMsg);
			}
		});
    }

    //添加联系人
    public void addContact(String name, String phoneNum, OnMessagePostListener onMessagePostListener) {
    	// name and phoneNum go to ContactsUtils as given.
    	ContactsUtils.getInstance().addContact(name, phoneNum, new ContactsUtils.ContactsCallBack() {
			@Override
			public void onSuccess(String msg) {
				onMessagePostListener.onResult(msg);
			}

			@Override
			public void onFailed(String errorMsg) {
				onMessagePostListener.onFailed(errorMsg);
			}
		});
    }

    //删除联系人
    public void deleteContact(String name, OnMessagePostListener onMessagePostListener) {
    	// Deletes by name alone; ContactsUtils decides which entries match.
    	ContactsUtils.getInstance().deleteContactByName(name, new ContactsUtils.ContactsCallBack() {
			@Override
			public void onSuccess(String msg) {
				onMessagePostListener.onResult(msg);
			}

			@Override
			public void onFailed(String errorMsg) {
				onMessagePostListener.onFailed(errorMsg);
			}
		});
    }

    //修改联系人
    public void updateContact(String name, String newPhoneNum, OnMessagePostListener onMessagePostListener) {
    	// Only the phone number is changed; the contact is found by name.
    	ContactsUtils.getInstance().updateContactPhoneNumber(name, newPhoneNum, new ContactsUtils.ContactsCallBack() {
			@Override
			public void onSuccess(String msg) {
				onMessagePostListener.onResult(msg);
			}

			@Override
			public void onFailed(String errorMsg) {
				onMessagePostListener.onFailed(errorMsg);
			}
		});
    }

    //电话搜索联系人
    public void searchContactByPhone(String targetPhoneNum, OnMessagePostListener onMessagePostListener) {
    	// Looks up by phone number through searchNameByPhone.
    	ContactsUtils.getInstance().searchNameByPhone(targetPhoneNum, new ContactsUtils.ContactsCallBack() {
			@Override
			public void onSuccess(String msg) {
				onMessagePostListener.onResult(msg);
			}

			@Override
			public void onFailed(String errorMsg) {
				onMessagePostListener.onFailed(errorMsg);
			}
		});
    }

    //名字搜索联系人
    public void searchContactByName(String name, OnMessagePostListener onMessagePostListener) {
    	// Looks up by name through searchNameByName.
    	ContactsUtils.getInstance().searchNameByName(name, new ContactsUtils.ContactsCallBack() {
			@Override
			public void onSuccess(String msg) {
				onMessagePostListener.onResult(msg);
			}

			@Override
			public void onFailed(String errorMsg) {
				onMessagePostListener.onFailed(errorMsg);
			}
		});
    }

    /**
     * 开始轨迹
     *
     * @param gatherInterval 采集周期
     */
    public void startTrace(int gatherInterval, final OnMessagePostListener onMessagePostListener) {
        // Unlike the other trace calls, this also catches any other Exception from the provider
        // and sends its message to onFailed, so a runtime failure while starting reaches the
        // caller.
        try {
            DependManager.getInstance().getTraceProvider().startTrace(gatherInterval, onMessagePostListener);
        } catch (AbilityNotFoundException e) {
            e.printStackTrace();
            onMessagePostListener.onFailed(e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            onMessagePostListener.onFailed(e.getMessage());
        }
    }

    /**
     * 停止轨迹
     */
    public void stopTrace() {
        // There is no listener here, so both kinds of failure are only printed.
        try {
            DependManager.getInstance().getTraceProvider().stopTrace();
        } catch (AbilityNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断轨迹是否已经开启
     */
    public boolean isTraceStart() {
        // Returns false when no trace provider is registered, the same answer as a stopped trace.
        try {
            return DependManager.getInstance().getTraceProvider().isTraceStart();
        } catch (AbilityNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 开始单次定位
     */
    public void startTraceLocation(final OnMessagePostListener onMessagePostListener) {
        try {
            // The one-shot location result reaches the listener from the provider.
            DependManager.getInstance().getTraceProvider().startTraceLocation(onMessagePostListener);
        } catch (AbilityNotFoundException e) {
            e.printStackTrace();
            onMessagePostListener.onFailed(e.getMessage());
        }
    }

    /**
     * 停止单次定位
     */
    public void stopTraceLocation() {
        try {
            // Stops only the one-shot location, not the trace started by startTrace.
            DependManager.getInstance().getTraceProvider().stopTraceLocation();
        } catch (AbilityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 开启轨迹服务
     */
    public void initTraceService(TraceAbilityConfig traceAbilityConfig, final OnMessagePostListener onMessagePostListener) {
        try {
            // The only trace method that hands the provider a Context, here this object's context
            // together with the config.
            DependManager.getInstance().getTraceProvider().init(context, traceAbilityConfig, onMessagePostListener);
        } catch (AbilityNotFoundException e) {
            e.printStackTrace();
            onMessagePostListener.onFailed(e.getMessage());
        }
    }

    /**
     * 销毁轨迹服务
     */
    public void destroyTraceService() {
        try {
            DependManager.getInstance().getTraceProvider().destroyTraceService();
        } catch (AbilityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取开始轨迹到现在的所有轨迹数据
     */
    public void getAllTracePoints(final OnMessagePostListener onMessagePostListener) {
        try {
            // The provider sends the collected points to the listener; a missing provider goes to
            // onFailed.
            DependManager.getInstance().getTraceProvider().getAllTracePoints(onMessagePostListener);
        } catch (AbilityNotFoundException e) {
            e.printStackTrace();
            onMessagePostListener.onFailed(e.getMessage());
        }
    }

    /**
     * Reads every value from DeviceCommonUtil after init and puts them into one JSONObject under
     * fixed keys, together with Build.MODEL.
     */
    private JSONObject assembleDeviceInfo(){
        JSONObject result = new JSONObject();

        // init runs on every call, before any getter, so the getters that take no Context always
        // run after it.
        DeviceCommonUtil.init(context);
        String wifiLocalIpAddress = DeviceCommonUtil.getWIFILocalIpAddress(context, false);
        String simOperator = DeviceCommonUtil.getSimOperator(context);
        String deviceId = DeviceCommonUtil.getDeviceId();
        String detailNetworkType = DeviceCommonUtil.getDetailNetworkType(context);
        String localMacAddress = DeviceCommonUtil.getLocalMacAddress();
        String language = DeviceCommonUtil.getLanguage();
        String deviceName = DeviceCommonUtil.getDeviceName();
        String latitude = DeviceCommonUtil.getLatitude();
        String longitude = DeviceCommonUtil.getLongitude();
        String phoneNum = DeviceCommonUtil.getPhoneNum();
        // Screen sizes are floats, so they go in as JSON numbers; the other values go in as
        // strings.
        float screenHeight = DeviceCommonUtil.getScreenHeight(context);
        float screenWidth = DeviceCommonUtil.getScreenWidth(context);

        try {
            result.put("wifiIpAddress", wifiLocalIpAddress);
            result.put("simOperator", simOperator);
            result.put("model", Build.MODEL);
            result.put("deviceId", deviceId);
            result.put("detailNetworkType", detailNetworkType);
            result.put("macAddress", localMacAddress);
            result.put("language", language);
            result.put("deviceName", deviceName);
            result.put("latitude", latitude);
            result.put("longitude", longitude);
            result.put("phoneNum", phoneNum);
            result.put("screenHeight", screenHeight);
            result.put("screenWidth", screenWidth);

        } catch (JSONException e) {
            // A failed put keeps the keys added before it, and the partly filled object is still
            // returned.
            e.printStackTrace();
        }

        return result;

    }
}
