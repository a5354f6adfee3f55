package com.aldelin.appcloud.h5container.sdk;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.webkit.ValueCallback;

import com.tencent.smtt.sdk.WebChromeClient;
import com.aldelin.appcloud.h5container.sdk.rxresult.Result;
import com.aldelin.appcloud.h5container.sdk.rxresult.RxActivityResult;
import com.aldelin.appcloud.h5container.sdk.utils.H5FileUtils;
import com.aldelin.appcloud.h5container.sdk.utils.H5Util;
import com.aldelin.appcloud.h5container.sdk.utils.ImageUtil;
import com.aldelin.appcloud.h5container.sdk.utils.MediaUriUtils;
import com.aldelin.appcloud.h5container.sdk.view.ChooseImageDialogAcitivty;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class H5FileChooser {
    /**
     * Folder handed to ImageUtil.saveImage for re-encoded images: the public DCIM folder's Camera
     * subfolder plus a tq-h5apps segment, resolved once when the class loads.
     */
    private static final String DIRECTORYPATH = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + "/Camera/" + "tq-h5apps";
    /**
     * Passed to saveImage as its size limit, 200 * 1024 = 204800 bytes.
     */
    private static final int MAX_SIZE = 200 * 1024;     //图片最大200KB
    /**
     * Requested bounds given to decodeSampledBitmap when a picked file is shrunk.
     */
    private static final int MAX_REQWIDTH = 500;
    private static final int MAX_REQHEIGHT = 800;

    private static H5FileChooser instance;
    /**
     * Created lazily on first call, so every caller shares this one instance and its pending
     * callbacks.
     */
    public static H5FileChooser getInstance(){
        if(instance==null){
            instance = new H5FileChooser();
        }
        return instance;
    }

    /**
     * Pending callbacks, one per WebView flavor and callback shape, where null means nothing is
     * waiting; each result method sets a field back to null once it has answered it.
     */
    private ValueCallback<Uri> mUploadMessage;
    private ValueCallback<Uri[]> mUploadMessageAboveL;
    private com.tencent.smtt.sdk.ValueCallback<Uri[]> mUploadMessageAboveLX5;
    private com.tencent.smtt.sdk.ValueCallback<Uri> mUploadMessageX5;

    /**
     * X5内核,上传单个文件时展示文件选择面板，acceptType作为Intent的type。
     */
    public void openFileChooser(String acceptType, com.tencent.smtt.sdk.ValueCallback<Uri> uploadMsg){
        // An earlier request still waiting is released with null before it is replaced, so the
        // page waiting on it gets an answer.
        if(mUploadMessageX5 != null){
            mUploadMessageX5.onReceiveValue(null);
        }
        mUploadMessageX5 = uploadMsg;
        // Mode 0 is passed, so this single-Uri form never asks for multiple selection.
        openFileChooserActivity(acceptType, 0);
    }
    /**
     * X5内核,根据FileChooserParams展示文件选择面板。
     */
    public void openFileChooser(com.tencent.smtt.sdk.ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams){
        if(mUploadMessageAboveLX5 != null){
            mUploadMessageAboveLX5.onReceiveValue(null);
        }
        mUploadMessageAboveLX5 = filePathCallback;
        if(fileChooserParams!=null
                && fileChooserParams.getAcceptTypes()!=null
                && fileChooserParams.getAcceptTypes().length>0){
            openFileChooserActivity(fileChooserParams.getAcceptTypes()[0], fileChooserParams.getMode());
        }else{
            openFileChooserActivity("", 0);
        }
    }
    /**
     * 系统WebView,上传单个文件时展示文件选择面板，acceptType作为Intent的type。
     */
    public void openFileChooser(String acceptType, ValueCallback<Uri> uploadMsg){
        if(mUploadMessage != null){
            mUploadMessage.onReceiveValue(null);
        }
        mUploadMessage = uploadMsg;
        openFileChooserActivity(acceptType, 0);
    }
    /**
     * 系统WebView 5.0+版本,根据FileChooserParams展示文件选择面板。
     */
    public void openFileChooser(ValueCallback<Uri[]> filePathCallback, android.webkit.WebChromeClient.FileChooserParams fileChooserParams){
        if(mUploadMessageAboveL != null){
            mUploadMessageAboveL.onReceiveValue(null);
        }
        mUploadMessageAboveL = filePathCallback;
        // Below Lollipop the params are ignored and the generic picker is opened with any MIME
        // type.
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP){
            if(fileChooserParams!=null
                    && fileChooserParams.getAcceptTypes()!=null
                    && fileChooserParams.getAcceptTypes().length>0){
                openFileChooserActivity(fileChooserParams.getAcceptTypes()[0], fileChooserParams.getMode());
            }
        }else {
            openFileChooserActivity("", 0);
        }
    }

    private void openFileChooserActivity(String acceptType, int mode) {
        // Only an exact match goes to the photo dialog; a narrower type such as "image/png" still
        // takes the generic picker path below.
        if("image/*".equals(acceptType)){
            showSelectPhotoDialog(mode);
            return;
        }

        final Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // mode为1时允许多选
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2
                && mode == 1) {
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE,true);
        }
        intent.setType(TextUtils.isEmpty(acceptType)?"*/*":acceptType);
        // The picker is started from H5Util.getCurrentActivity(). Each outcome (OK result, cancel,
        // or error) ends by answering the pending callback.
        RxActivityResult.with(H5Util.getCurrentActivity())
                .startActivityWithResult(intent)
                .subscribe(new Consumer<Result>() {
                    @Override
                    public void accept(Result result) throws Exception {
                        if (result.isOK()) {
                            // Multiple selections arrive as ClipData; each item URI is turned into
                            // a path and handed to doMultiChosserResult. If any step throws, the
                            // exception is printed and control falls through to the single-URI
                            // handling below.
                            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN
                                    && result.data.getClipData() != null){
                                try {
                                    List<String> resultList = new ArrayList<String>();
                                    ClipData mClipData = result.data.getClipData();
                                    for (int i = 0; i < mClipData.getItemCount(); i++) {
                                        ClipData.Item item = mClipData.getItemAt(i);
                                        Uri uri = item.getUri();
                                        String path = H5FileUtils.getPath(H5Util.getCurrentActivity(), uri);
                                        resultList.add(path);
                                    }
                                    doMultiChosserResult(resultList);
                                    return;
                                }catch (Exception e){e.printStackTrace();}
                            }
                            int requestCode = result.requestCode;
                            // A single pick answers with the data URI; a null intent or null URI
                            // ends as a null answer inside doFileChosserResult.
                            Uri uri = result.data==null?null:result.data.getData();
                            doFileChosserResult(uri);
                        } else {
                            // A cancelled or otherwise non-OK result answers the pending callback
                            // with null.
                            doFileChosserResultNull();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors from starting or observing the activity are treated like a
                        // cancel, with the null answer sent before the trace is printed.
                        doFileChosserResultNull();
                        throwable.printStackTrace();
                    }
                });
    }

    private void showSelectPhotoDialog(int mode) {
        Activity activity = H5Util.getCurrentActivity();
        // The dialog starts only when there is a current activity that is neither finishing nor
        // destroyed (the destroyed check needs API 17); otherwise the call does nothing.
        if(activity!=null && !activity.isFinishing()
                && !(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed())){
            Intent intent=new Intent(activity, ChooseImageDialogAcitivty.class);
            // The selection mode travels to the dialog as the "mode" extra.
            intent.putExtra("mode",mode);
            activity.startActivity(intent);
        }
    }

    /**
     * Answers at most one callback with null, checking them in the fixed order system Uri[],
     * system Uri, X5 Uri, X5 Uri[]; the first non-null one is answered and cleared.
     */
    public void doFileChosserResultNull() {
        if(mUploadMessageAboveL!=null){
            mUploadMessageAboveL.onReceiveValue(null);
            mUploadMessageAboveL = null;
        }else if(mUploadMessage!=null){
            mUploadMessage.onReceiveValue(null);
            mUploadMessage = null;
        }else if(mUploadMessageX5!=null){
            mUploadMessageX5.onReceiveValue(null);
            mUploadMessageX5 = null;
        }else if(mUploadMessageAboveLX5!=null){
            mUploadMessageAboveLX5.onReceiveValue(null);
            mUploadMessageAboveLX5 = null;
        }
    }

    public void doFileChosserResult(Uri uri) {
        // Goes on only with a non-null URI and at least one pending callback; otherwise the null
        // answer is sent.
        if (uri != null
                && (mUploadMessage != null
                || mUploadMessageAboveL != null
                || mUploadMessageX5 != null
                || mUploadMessageAboveLX5 != null)) {
            // The URI is resolved to a file path through the host context.
            String path = MediaUriUtils.getPath(H5ContainerConfig.getHostContext(), uri);
            try {
                // Every file is tried as an image. If it decodes (sampled toward 500x800), the
                // path returned by saveImage replaces the original. If decoding returns null or
                // throws, the original path is kept.
                Bitmap bitmap = ImageUtil.decodeSampledBitmap(path, MAX_REQWIDTH, MAX_REQHEIGHT);
                if(bitmap != null) {
                    path = ImageUtil.saveImage(bitmap, DIRECTORYPATH, MAX_SIZE);
                }
            } catch (Exception e) {
            }
            // Only one callback is answered, in the same order as doFileChosserResultNull; an
            // empty path gives a null answer.
            if (mUploadMessageAboveL != null) {
                mUploadMessageAboveL.onReceiveValue(TextUtils.isEmpty(path)?null:new Uri[]{Uri.fromFile(new File(path)) });
                mUploadMessageAboveL = null;
            }else if(mUploadMessage!=null){
                mUploadMessage.onReceiveValue(TextUtils.isEmpty(path)?null:Uri.fromFile(new File(path)));
                mUploadMessage = null;
            }else if(mUploadMessageX5 !=null){
                mUploadMessageX5.onReceiveValue(TextUtils.isEmpty(path)?null:Uri.fromFile(new File(path)));
                mUploadMessageX5 = null;
            }else if(mUploadMessageAboveLX5!=null){
                mUploadMessageAboveLX5.onReceiveValue(TextUtils.isEmpty(path)?null:new Uri[]{Uri.fromFile(new File(path)) });
                mUploadMessageAboveLX5 = null;
            }
        }else{
            doFileChosserResultNull();
        }
    }

    public void doMultiChosserResult(List<String> resultList) {
        // Needs a non-empty list and at least one pending callback; otherwise the null answer is
        // sent.
        if (resultList != null && resultList.size()>0
                && (mUploadMessage != null
                || mUploadMessageAboveL != null
                || mUploadMessageX5 != null
                || mUploadMessageAboveLX5 != null)) {
            Uri[] uris = new Uri[resultList.size()];
            int i = 0;
            for (String originPath:resultList) {
                try {
                    Bitmap bitmap = ImageUtil.decodeSampledBitmap(originPath, MAX_REQWIDTH, MAX_REQHEIGHT);
                    if(bitmap != null) {
                        originPath = ImageUtil.saveImage(bitmap, DIRECTORYPATH, MAX_SIZE);
                    }
                } catch (Exception e) {
                }
                // Each entry keeps its position and a path that comes back empty leaves null in
                // that slot, so the array length always equals the list size.
                uris[i++] = TextUtils.isEmpty(originPath)?null:Uri.fromFile(new File(originPath)) ;
            }
            // The Uri[] callbacks receive the list and the single-Uri callbacks its first entry.
            // Every pending callback is answered.
            if (mUploadMessageAboveL != null) {
                mUploadMessageAboveL.onReceiveValue(uris);
                mUploadMessageAboveL = null;
            }
            if(mUploadMessageAboveLX5!=null){
                mUploadMessageAboveLX5.onReceiveValue(uris);
                mUploadMessageAboveLX5 = null;
            }
            if(mUploadMessage!=null){
                // uris[0] may itself be null when the first path came back empty.
                mUploadMessage.onReceiveValue(uris[0]);
                mUploadMessage = null;
            }
            if(mUploadMessageX5!=null){
                mUploadMessageX5.onReceiveValue(uris[0]);
                mUploadMessageX5 = null;
            }
        }else{
            doFileChosserResultNull();
        }
    }

}
