/*
 * Decides at runtime which optional feature modules an app has, by reading flags from the host
 * app's BuildConfig class and checking that each module's own BuildConfig class can be loaded.
 * init loads the host BuildConfig once into the shared singleton field and then starts the
 * providers whose checks pass. Every use* check reads a boolean flag from that class and then
 * confirms the module's BuildConfig loads. The get*Provider methods repeat the matching check and
 * either return that provider's singleton or throw AbilityNotFoundException. Before init succeeds,
 * every check reports false, so init has to run first.
 */
package com.aldelin.appcloud.h5container.ability.depend;

import android.content.Context;

import com.aldelin.appcloud.h5container.ability.depend.exception.AbilityNotFoundException;
import com.aldelin.appcloud.h5container.ability.depend.provider.AudioRecorderProvider;
import com.aldelin.appcloud.h5container.ability.depend.provider.FileReaderProvider;
import com.aldelin.appcloud.h5container.ability.depend.provider.FileTransferProvider;
import com.aldelin.appcloud.h5container.ability.depend.provider.NumberScanProvider;
import com.aldelin.appcloud.h5container.ability.depend.provider.QRScanProvider;
import com.aldelin.appcloud.h5container.ability.depend.provider.RecognitionProvider;
import com.aldelin.appcloud.h5container.ability.depend.provider.SmallVideoProvider;
import com.aldelin.appcloud.h5container.ability.depend.provider.TraceProvider;

/**
* @ClassName: DependManager
* @Description:  通过读取BuildConfig文件判断模块间选择使用
*/
public class DependManager {
    /**
     * Host BuildConfig loaded by init; it is null until init succeeds, and while it is null every
     * useAbility call returns false.
     */
    private Class buildConfig;

    //用于判断所依赖文件的类
    private DependManager(){

    }

    /**
     * Lazy singleton through the holder class below; the JVM creates INSTANCE on first access, and
     * class initialization is thread-safe.
     */
    public static final DependManager getInstance(){
        return DependManagerHolder.INSTANCE;
    }

    /**
    * @Description: 初始化，判断应用使用哪个拓展模块
    * @Param: packageName 包名
    * @return: boolean
    **/
    public boolean init(String packageName, Context context){
        // Returns true only when packageName + ".BuildConfig" loads; for example, packageName
        // com.aldelin.appcloud.reader checks com.aldelin.appcloud.reader.BuildConfig. Each call
        // overwrites the field, so a failed call sets it to null and turns every later check
        // false.
        buildConfig = getBuildConfig(packageName);
        boolean init = buildConfig != null;
        // Providers start only after the field is set, because their checks read it.
        if(init){
            initProvider(context);
        }
        return init;
    }

    /**
    * @Description: 初始化对应的provider
    **/
    private void  initProvider(Context context){
        // The steps run in this order inside one try, so if any getter throws, the later steps are
        // skipped. Only the number scan, file reader and file transfer providers are initialized
        // here; the audio recorder step only clears old recordings, and QR scan, small video,
        // recognition and trace get nothing.
        try {
            if(getInstance().useNumberScan()){
                getInstance().getNumberScanProvider().init(context);
            }
            // The reader starts here only when its module is present and the host flag
            // readerAutoInit is also true; otherwise starting it is left to the caller.
            if(getInstance().readerAutoInit()){
                getInstance().getFileReaderProvider().init(context);
            }
            if(getInstance().useFileTransfer()){
                getInstance().getFileTransferProvider().init(context);
            }
            if(getInstance().useAudioRecorder()){
                getInstance().getAudioRecorderProvider().clearHistory(context);
            }
        } catch (AbilityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Static so it can probe any package; a missing class is printed and returned as null rather
     * than thrown.
     */
    public static Class getBuildConfig(String packageName){
        Class buildConfig = null;
        try {
            buildConfig = Class.forName(packageName+".BuildConfig");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return buildConfig;
    }

    /**
    * @Description:  判断功能是否引用
    **/
    public boolean useAbility(String fieldName) throws IllegalAccessException{
        // Reads a field by name through reflection; the value counts only if it equals Boolean
        // true, so a missing field, a false flag or a non-boolean value all give false. An
        // inaccessible field throws IllegalAccessException to the caller.
        if(buildConfig != null){
            boolean useAbility = false;
            try {
                useAbility = buildConfig.getDeclaredField(fieldName).get(buildConfig).equals(true);
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            }
            return useAbility;
        }else{
            return false;
        }
    }

    /**
    * @Description:  判断sdk是否引用
    **/
    public boolean useSdk(String packageName) throws ClassNotFoundException{
        // Never returns false: the module counts as present when its BuildConfig loads, and
        // absence surfaces as ClassNotFoundException, which each use* method catches and turns
        // into false.
        Class.forName(packageName+".BuildConfig");
        return true;
    }

    /**
    * @Description:  判断小视频功能是否引用正确的SDK
    **/
    public boolean useSmallVideo(){
        // Every use* method below follows this pattern: the host flag is checked first and the
        // module's BuildConfig only when the flag is set. A set flag without the module still
        // gives false, and the result stays false on any caught exception.
        boolean useSmallVideo = false;
        try {
            if(useAbility("useSmallVideo")){
                useSmallVideo = useSdk("com.aldelin.appcloud.shortvideo");
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        return useSmallVideo;
    }

    /**
    * @Description: 判断二维码是否正确引用
    **/
    public boolean useQRScan() {
        boolean useQRScan = false;
        try {
            if(useAbility("useQRScan")){
                useQRScan = useSdk("com.aldelin.appcloud.sdk.qrcode");
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        return useQRScan;
    }


    /**
    * @Description: 判断数字识别是否正确引用
    **/
    public boolean useNumberScan() {
        boolean useNumberScan = false;
        try {
            if(useAbility("useNumberScan")){
                useNumberScan = useSdk("com.aldelin.appcloud.sdk.numberscan");
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        return useNumberScan;
    }

    /**
    * @Description: 判断文件阅读器是否正确引用
    **/
    public boolean useFileReader(){
        boolean useFileReader = false;
        try {
            if(useAbility("useFileReader")){
                useFileReader = useSdk("com.aldelin.appcloud.reader");
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        return useFileReader;
    }

    /**
    * @Description: 判断语音识别是否正确引用
    **/
    public boolean useRecognition(){
        boolean useRecognition = false;
        try {
            if(useAbility("useRecognition")){
                useRecognition = useSdk("com.aldelin.appcloud.share.plugin.recognition");
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        return useRecognition;
    }

    /**
    * @Description: 判断音频录制模块是否正确引用
    **/
    public boolean useAudioRecorder(){
        boolean useAudioRecorder = false;
        try {
            if(useAbility("useAudioRecorder")){
                useAudioRecorder = useSdk("com.aldelin.appcloud.share.plugin.media");
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        return useAudioRecorder;
    }

    /**
    * @Description: 判断文件上传下载功能是否正确引用
    **/
    public boolean useFileTransfer(){
        boolean useFileTransfer = false;
        try {
            if(useAbility("useFileTransfer")){
                useFileTransfer = useSdk("com.aldelin.appcloud.sdk.filetransfer");
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        return useFileTransfer;
    }

    /**
    * @Description: 判断埋点模块是否引用正确
    **/
    public boolean useTQTrace(){
        boolean useTQTrace = false;
        try {
            if(useAbility("useTQTrace")){
                useTQTrace = useSdk("com.aldelin.appcloud.track");
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        return useTQTrace;
    }

    /**
    * @Description: 判断阅读器sdk初始化方式，自动或手动
    **/
    public boolean readerAutoInit() {

       // Depends on useFileReader first, so the readerAutoInit flag is ignored when the reader
       // module is absent, and a flag without a reader never triggers initialization.
       try {
            if(useFileReader()){
                return useAbility("readerAutoInit");
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        return false;
    }
    //***********************provider*********************************

    public QRScanProvider getQRScanProvider() throws AbilityNotFoundException {
        // Each getter repeats the live check rather than caching it, and throws
        // AbilityNotFoundException naming the missing feature when its flag or module is absent.
        if(useQRScan()){
            return QRScanProvider.getInstance();
        }
        throw new AbilityNotFoundException("AbilityNotFoundException:QRScan has no dependencies.Please set in config.gradle");
    }

    public NumberScanProvider getNumberScanProvider() throws AbilityNotFoundException {
        if(useNumberScan()){
            return NumberScanProvider.getInstance();
        }
        throw new AbilityNotFoundException("AbilityNotFoundException:NumberScan has no dependencies.Please set in config.gradle");
    }

    public SmallVideoProvider getSmallVideoProvider() throws AbilityNotFoundException {
        if(useSmallVideo()){
            return SmallVideoProvider.getInstance();
        }
        throw new AbilityNotFoundException("AbilityNotFoundException:SmallVideo has no dependencies.Please set in config.gradle");
    }

    public FileReaderProvider getFileReaderProvider() throws AbilityNotFoundException {
        if(useFileReader()){
            return FileReaderProvider.getInstance();
        }
        throw new AbilityNotFoundException("AbilityNotFoundException:FileReader has no dependencies.Please set in config.gradle");
    }

    public RecognitionProvider getRecognitionProvider() throws AbilityNotFoundException {
        if(useRecognition()){
            return RecognitionProvider.getInstance();
        }
        throw new AbilityNotFoundException("AbilityNotFoundException:Recognition has no dependencies.Please set in config.gradle");
    }

    public AudioRecorderProvider getAudioRecorderProvider() throws AbilityNotFoundException {
        if(useAudioRecorder()){
            return AudioRecorderProvider.getInstance();
        }
        throw new AbilityNotFoundException("AbilityNotFoundException:AudioRecorder has no dependencies.Please set in config.gradle");
    }

    public FileTransferProvider getFileTransferProvider() throws AbilityNotFoundException {

        if(useFileTransfer()){
            return FileTransferProvider.getInstance();
        }
        throw new AbilityNotFoundException("AbilityNotFoundException:FileTransfer has no dependencies.Please set in config.gradle");
    }

    public TraceProvider getTraceProvider() throws AbilityNotFoundException {

        if(useTQTrace()){
            return TraceProvider.getInstance();
        }
        throw new AbilityNotFoundException("AbilityNotFoundException:TQTrace has no dependencies.Please set in config.gradle");
    }

    /**
     * The holder class delays creating the singleton until getInstance first touches it.
     */
    private static class DependManagerHolder {
        private static final DependManager INSTANCE = new DependManager();
    }
}
