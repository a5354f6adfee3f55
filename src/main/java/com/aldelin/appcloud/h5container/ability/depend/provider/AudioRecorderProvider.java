/*
 * Wraps the media plugin for recording and playing voice files, and reports results as JSON or
 * strings through OnMessagePostListener. startRecord picks the AMR or default recorder, remembers
 * that choice in useAmr, and hands the recorder a Handler whose messages report the recorded file;
 * stopRecord then uses the stored choice to reach the same recorder type. Playback goes through
 * static MediaPlayManager calls. The two registered end listeners receive extra events when
 * recorder progress arrives or playback completes. Recordings live in a record folder under the
 * cache, which DependManager empties at startup through clearHistory.
 */
package com.aldelin.appcloud.h5container.ability.depend.provider;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.aldelin.appcloud.h5container.ability.OnMessagePostListener;
import com.aldelin.appcloud.h5container.ability.model.VoiceInfo;
import com.aldelin.appcloud.share.plugin.media.audiorecorder.AmrRecorderManager;
import com.aldelin.appcloud.share.plugin.media.audiorecorder.AudioManager;
import com.aldelin.appcloud.share.plugin.media.audiorecorder.MediaPlayManager;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
* @ClassName: AudioRecorderProvider
* @Description: 音频录制模块的调用实现类
*/
public class AudioRecorderProvider {
    /**
     * Optional listener for what=1 recorder messages; it is set by onVoiceRecordEnd and receives
     * the file name, path and size through onProgress.
     */
    private OnMessagePostListener onVoiceRecordEndListener;
    /**
     * Optional listener that receives the file path through onProgress each time playback
     * completes.
     */
    private OnMessagePostListener onVoicePlayEndListener;

    /**
     * Recorder choice of the last startRecord, read by stopRecord; the Handler instead uses the
     * value it captured when it was created.
     */
    private boolean useAmr = false;//判断是用Ammr

    private AudioRecorderProvider(){}


    public static final AudioRecorderProvider getInstance(){
        return AudioRecorderProviderHolder.INSTANCE;
    }

    /**
    * @Description: 开始录制
    **/
    public void startRecord(Context context,OnMessagePostListener onMessagePostListener) {
        // Defaults to the non-AMR recorder.
        startRecord(context,false,onMessagePostListener);
    }


    public void startRecord(Context context,boolean useAmr,OnMessagePostListener onMessagePostListener) {
        // The Handler binds to the Looper of the thread calling startRecord, so that thread needs
        // one, and the callback runs there.
        Handler mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what){
                    case 0:
                        // A what=0 message always ends in onResult: with file_name and file_path
                        // when the file exists, or an empty object when it does not. A JSON
                        // failure sends onFailed and then onResult as well.
                        JSONObject result = new JSONObject();

                        File f = new File(getResultFilePath(context,useAmr));

                            try {
                                if(f.exists()){
                                    result.put("file_name", f.getName());
                                    result.put("file_path", f.getPath());
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                onMessagePostListener.onFailed(e.getMessage());
                            }

                        onMessagePostListener.onResult(result);
                        break;
                    case 1:
                        // A what=1 message is forwarded only when a record-end listener is
                        // registered, and it adds file_size. JSON failures still go to the
                        // startRecord caller's listener, not to the end listener.
                        if(onVoiceRecordEndListener != null){
                            JSONObject progress = new JSONObject();

                            File file = new File(getResultFilePath(context,useAmr));
                            try {
                                if(file.exists()){
                                    progress.put("file_name", file.getName());
                                    progress.put("file_path", file.getPath());
                                    progress.put("file_size", file.length());
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                onMessagePostListener.onFailed(e.getMessage());
                            }

                            onVoiceRecordEndListener.onProgress(progress);
                        }
                        break;

                }
                // Returning false lets the Handler's own handleMessage run after this callback.
                return false;
            }
        });

        // The flag is saved so that stopRecord later stops and queries the same recorder type.
        if(useAmr){
            AmrRecorderManager.getInstance(getRecordPath(context)).prepareAudio(mHandler);
            this.useAmr = true;
        }else{
            AudioManager.getInstance(getRecordPath(context)).prepareAudio(mHandler);
            this.useAmr = false;
        }

    }

    /**
    * @Description: 停止录制
    **/
    public void stopRecord(Context context,OnMessagePostListener onMessagePostListener) {
        String path = "";
        // AMR recordings are stopped with stopRecord and the default recorder with release; in
        // both cases the file path is then read from the same recorder.
        if(useAmr){
            AmrRecorderManager.getInstance(getRecordPath(context)).stopRecord();
            path = AmrRecorderManager.getInstance(getRecordPath(context)).getRecordFilPath();
        }else{
            AudioManager.getInstance(getRecordPath(context)).release();//释放资源
            path = AudioManager.getInstance(getRecordPath(context)).getRecordFilPath();
        }
        // An empty path ends with onFailed only; otherwise onResult always follows, as an empty
        // object if the file is missing.
        if(TextUtils.isEmpty(path)){
            onMessagePostListener.onFailed("路径为空！");
        }else{
            File f = new File(path);
            JSONObject result = new JSONObject();

                try {
                    if(f.exists()){
                        result.put("file_name", f.getName());
                        result.put("file_path", f.getPath());
                        result.put("file_size", f.length());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    onMessagePostListener.onFailed(e.getMessage());
                }

            onMessagePostListener.onResult(result);
        }

    }
    /**
    * @Description:  播放录音文件
    **/
    public void playVoice(Context context,VoiceInfo information,OnMessagePostListener onMessagePostListener) {
        // A paused player is resumed and reported as start without reading information, so a
        // different file passed while paused is not played.
        if(MediaPlayManager.hasPaused()){
            MediaPlayManager.resume();
            onMessagePostListener.onResult("start");
        }else{
            try {
                //播放结束的回调
                MediaPlayManager.playSound(
                        context,
                        information.filePath,
                        new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                onMessagePostListener.onResult("complete");

                                if(onVoicePlayEndListener != null){
                                    JSONObject complete = new JSONObject();
                                    try {
                                        complete.put("file_path", information.filePath);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    onVoicePlayEndListener.onProgress(complete);
                                }
                            }
                        },

                        //播放失败的回调
                        new MediaPlayManager.OnFailListener() {
                            @Override
                            public void onFail(String message) {
                                onMessagePostListener.onFailed(message);
                            }
                        }
                );
                // Sent right after playSound returns, so start comes before the later complete or
                // onFail callbacks; exceptions thrown by playSound are reported through onFailed
                // instead.
                onMessagePostListener.onResult("start");
            } catch (Exception e) {
                onMessagePostListener.onFailed(e.getMessage());
                e.printStackTrace();
            }
        }

    }

    /**
    * @Description:  暂停播放
    **/
    public void pauseVoice(OnMessagePostListener onMessagePostListener) {
        MediaPlayManager.pause();
        // Pause and stop both answer with an empty string result.
        onMessagePostListener.onResult("");
    }

    /**
    * @Description:  停止播放
    **/
    public void stopVoice(OnMessagePostListener onMessagePostListener) {
        MediaPlayManager.release();
        onMessagePostListener.onResult("");
    }

    /**
     * Replacing a listener first gives the old one an empty onResult; passing null clears it after
     * that notification.
     */
    public void onVoiceRecordEnd(OnMessagePostListener onVoiceRecordEndListener){
        if(this.onVoiceRecordEndListener != null){
            this.onVoiceRecordEndListener.onResult("");
        }
        this.onVoiceRecordEndListener = onVoiceRecordEndListener;
    }

    public void onVoicePlayEnd(OnMessagePostListener onVoicePlayEndListener){
        if(this.onVoicePlayEndListener != null){
            this.onVoicePlayEndListener.onResult("");
        }
        this.onVoicePlayEndListener = onVoicePlayEndListener;
    }


    /**
    * @Description: 获取路径
    **/
    public String getRecordPath(Context context) {
        String rootPath;
        // Prefers the external cache when it exists and otherwise uses the internal cache; for
        // example, an external cache directory X gives X/record.
        if (context.getExternalCacheDir() != null && context.getExternalCacheDir().exists()) {
            rootPath = context.getExternalCacheDir().getPath();
        } else {
            rootPath = context.getCacheDir().getPath();
        }
        return rootPath+ File.separator+"record";
    }

    /**
     * @Description: 清楚历史音频
     **/
    public void clearHistory(Context context) {
        // Deletes only the direct entries of the record folder; errors are printed and swallowed
        // so startup continues.
        try{
            File file = new File(getRecordPath(context));
            if(file.exists() && file.isDirectory()){
                File[] files = file.listFiles();
                for(File f:files){
                    f.delete();
                }
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
    * @Description: 获取结果文件路径
    **/
    private String getResultFilePath(Context context,boolean useAmr){
        // Uses the useAmr value passed in, which the Handler captured when recording started, not
        // the field.
        if(useAmr){
            return AmrRecorderManager.getInstance(getRecordPath(context)).getRecordFilPath();
        }else{
            return AudioManager.getInstance(getRecordPath(context)).getRecordFilPath();
        }
    }

    /**
     * The holder idiom creates the singleton lazily on the first getInstance call.
     */
    private static class AudioRecorderProviderHolder {
        private static final AudioRecorderProvider INSTANCE = new AudioRecorderProvider();
    }
}
