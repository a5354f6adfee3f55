/*
 * Shows one pushed notification in full: its title, body, time, author, optional link and picture,
 * and a row of attachment icons that download or open files. onCreate reads the launching Intent's
 * extras, decodes the Base64 fields, marks the message read (locally and on the server), and
 * builds the attachment views. Every file lives under external storage in MDMDownload/ plus a
 * folder named by MD5 of promulgator+time. The attachment check, the picture cache, the download
 * and the open step all rebuild that same path. A tapped missing attachment goes through
 * AsyncTaskUtil, which calls downFile on a background thread and then re-checks the file on the UI
 * thread. onStart, onResume and onDestroy work with global flags and HomeWatcher to decide when to
 * show the gesture lock screen first.
 */
package com.dortarex.emm.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dortarex.emm.R;
import com.dortarex.emm.db.MobiMDMDBAdapter;
import com.dortarex.emm.model.MDMNotification;
import com.dortarex.emm.publics.CommonDefine;
import com.dortarex.emm.publics.GlobalConstant;
import com.dortarex.emm.tools.AsynImageLoader;
import com.dortarex.emm.tools.CommonFunc;
import com.dortarex.emm.tools.EncDecUtils;
import com.dortarex.emm.tools.FileUtils;
import com.dortarex.emm.tools.HomeWatcher;
import com.dortarex.emm.tools.HttpManager;
import com.dortarex.emm.tools.MobiLogger;
import com.dortarex.emm.tools.MobiUtils;
import com.dortarex.emm.tools.OpenFiles;
import com.dortarex.emm.tools.PhoneBasicInfoUtils;
import com.dortarex.emm.tools.PicUtil;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

public class MessageDetailsActivity extends BaseActivity
{

    private TextView txtTitle, msgTitle, msgText, notipromulgator, tv_urllink, msgTime;

    private ImageView msgImg, fgx;

    private String notificationPromulgator;

    private String notificationTime;

    private LayoutInflater layoutInflater;

    /**
     * Attachment entries exactly as split from the NOTIFICATION_ANNEX extra on ';'. Position i
     * matches position i of annexNameList.
     */
    private List<String> annexList;

    /**
     * Decoded display names, one per entry of annexList and in the same order. downFile looks
     * names up here to find an attachment's position.
     */
    private List<String> annexNameList;

    /**
     * Position of the attachment being downloaded, written by downFile just before the request URL
     * is built.
     */
    private int index;

    private LinearLayout ll_back;

    /**
     * Decoded link text. It starts as "" so the equals("") test in onCreate hides the link row
     * when no URL extra was sent.
     */
    private String notificationimgLink = "";

    private boolean bIsExist = true;

    /**
     * Most recently created instance, set in onCreate. onDestroy clears it only if it still points
     * at this object.
     */
    public static MessageDetailsActivity instance = null;

    private MobiMDMDBAdapter myDbHelper;

    /**
     * True when the launching Intent carried from_message_intent. In that case onStart and
     * onDestroy skip the message gesture-lock handling.
     */
    private boolean from_Message_Intent;

    /**
     * Numeric id of the notification as a string. It is used for the read-status post, the local
     * DB update and the attachment download URL.
     */
    private String notificationId = "";

    // 用于监听home键
    private HomeWatcher mHomeWatcher;

    // 把背景通知id,标题，消息内容传入手势解锁界面
    private Intent intentgesture;

    /**
     * Layout setup comes before reading the extras. The title and message extras are called with
     * equals, so they must be present. NOTIFICATION_ID must parse as an integer, or parseInt
     * throws before any attachment view is built.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        setContentView(R.layout.notification);
        CommonFunc.setTranslucentStatus(getWindow());
        mHomeWatcher = new HomeWatcher(this);
        instance = this;
        myDbHelper = new MobiMDMDBAdapter(this);
        layoutInflater = this.getLayoutInflater();
        fgx = (ImageView) this.findViewById(R.id.fgx);
        msgTitle = (TextView) this.findViewById(R.id.notiTitle);
        msgText = (TextView) this.findViewById(R.id.notiText);
        msgTime = (TextView) this.findViewById(R.id.notiTime);
        tv_urllink = (TextView) this.findViewById(R.id.tv_urllink);
        msgImg = (ImageView) this.findViewById(R.id.notiimg);

        ll_back = (LinearLayout) this.findViewById(R.id.ll_back);

        back();

        notipromulgator = (TextView) this.findViewById(R.id.notipromulgator);
        // 设置图片宽高，根据手机尺寸设置
        WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
        // The screen size caps the picture's bounds. Together with setAdjustViewBounds, a large
        // picture scales down to fit the display and keeps its aspect ratio.
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        msgImg.setMaxWidth(width);
        msgImg.setMaxHeight(height);
        msgImg.setAdjustViewBounds(true);
        Intent intent = this.getIntent();// 获取已有的intent对象

        from_Message_Intent = intent.getBooleanExtra("from_message_intent", false);

        // intentgesture gets each extra in its raw received form, before decoding. onStart can
        // then hand GestureLoginActivity the same data this screen was started with.
        intentgesture = new Intent(this, GestureLoginActivity.class);

        notificationId = intent.getStringExtra("NOTIFICATION_ID");
        intentgesture.putExtra("NOTIFICATION_ID", notificationId);
        String notiAPI_KEY = intent.getStringExtra("NOTIFICATION_API_KEY");
        intentgesture.putExtra("NOTIFICATION_API_KEY", notiAPI_KEY);
        String notificationTitle = intent.getStringExtra("NOTIFICATION_TITLE");

        intentgesture.putExtra("NOTIFICATION_TITLE", notificationTitle);
        // An empty title skips Base64 decoding and stays "". Any other value is decoded and turned
        // into a String with the platform default charset.
        if (!notificationTitle.equals("")) {
            byte[] bteTitle = EncDecUtils.decBase64(notificationTitle);
            notificationTitle = new String(bteTitle);
        } else {
            notificationTitle = "";
        }

        String notificationMessage = intent.getStringExtra("NOTIFICATION_MESSAGE");

        intentgesture.putExtra("NOTIFICATION_MESSAGE", notificationMessage);
        if (!notificationMessage.equals("")) {
            byte[] bteMessage = EncDecUtils.decBase64(notificationMessage);
            notificationMessage = new String(bteMessage);
        } else {
            notificationMessage = "";
        }
        String notificationMessageURL = intent.getStringExtra("NOTIFICATION_MESSAGEURL");

        intentgesture.putExtra("NOTIFICATION_MESSAGEURL", notificationMessageURL);
        // Unlike the title and message, the URL extra may be absent. It is only decoded when
        // present, and the visibility set here is reapplied in the try block below.
        if (notificationMessageURL != null) {
            byte[] bteURL = EncDecUtils.decBase64(notificationMessageURL);
            notificationimgLink = new String(bteURL);
            tv_urllink.setVisibility(View.VISIBLE);
        }
        // Reports the read status to the server on a background thread. The local row is updated a
        // few lines below with a separate adapter that is opened and closed around the call.
        updateMsgStatus(notificationId);

        String notificationMessageIMGURL = intent.getStringExtra("NOTIFICATION_MESSAGEIMGURL");

        intentgesture.putExtra("NOTIFICATION_MESSAGEIMGURL", notificationMessageIMGURL);

        notificationTime = intent.getStringExtra("NOTIFICATION_MESSAGETIME");
        intentgesture.putExtra("NOTIFICATION_MESSAGETIME", notificationTime);

        String notificationURI = intent.getStringExtra("NOTIFICATION_URI");
        intentgesture.putExtra("NOTIFICATION_URI", notificationURI);

        String notificationAnnex = intent.getStringExtra("NOTIFICATION_ANNEX");
        intentgesture.putExtra("NOTIFICATION_ANNEX", notificationAnnex);
        // 公告发布者
        notificationPromulgator = intent.getStringExtra("NOTIFICATION_PROMULGATOR");
        intentgesture.putExtra("NOTIFICATION_PROMULGATOR", notificationPromulgator);

        myDbHelper = new MobiMDMDBAdapter(this);
        myDbHelper.openDB();
        MDMNotification noti = new MDMNotification();
        // Only the id is set on the model passed to UpdataNotification, so the update is keyed on
        // that id alone.
        noti.setId(Integer.parseInt(notificationId));
        myDbHelper.UpdataNotification(noti);
        myDbHelper.closeDB();

        LinearLayout annexlayout = (LinearLayout) findViewById(R.id.annexlayout);

        if (notificationAnnex != null && !notificationAnnex.equals("")) {

            // Arrays.asList returns a fixed-size list backed by the split array. It is only read
            // afterwards, never resized.
            annexList = (List<String>) Arrays.asList(notificationAnnex.split(";"));
            String names = getString(R.string.attchment) + "\n";
            annexNameList = new ArrayList<String>();
            for (int i = 0; i < annexList.size(); i++)
            {
                // The display name is the Base64 text after the last '?'. If an entry has no '?',
                // lastIndexOf returns -1, the start becomes 0, and the whole entry is decoded.
                String name_url = annexList.get(i)
                                           .substring(annexList.get(i).lastIndexOf("?")
                                                                   + 1);
                byte[] nameun = EncDecUtils.decBase64(name_url);
                String name = new String(nameun);
                names = names + name + "\n";
                annexNameList.add(name);
            }
            for (int i = 0; i < annexNameList.size(); i++) {

                View v = layoutInflater.inflate(R.layout.annex, null);

                final ImageView imageView = (ImageView) v.findViewById(R.id.anneximage);
                final ProgressBar progressBar = (ProgressBar) v.findViewById(R.id.annexprogressBar);
                final TextView textView = (TextView) v.findViewById(R.id.annexnametxt);
                final String name = annexNameList.get(i);
                final String url = annexList.get(i);
                textView.setText(name);
                textView.setSelected(true);
                // Same folder that downFile writes to and the open handlers read from. Whether
                // this file already exists decides which icon and which click behavior the
                // attachment gets.
                String filePathName =
                        Environment.getExternalStorageDirectory() + "/MDMDownload/"
                                + CommonFunc.encodeByMD5(notificationPromulgator + notificationTime) + "/"
                                + name;
                File file = new File(filePathName);
                // Missing file: show the download icon for the extension and start a download on
                // tap. Existing file: show the ready icon and open it on tap.
                if (!file.exists()) {
                    imageView.setBackgroundDrawable(MobiUtils.setdownImage(MessageDetailsActivity.this, fileImageType(name)));
                    imageView.setOnClickListener(new ImageView.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // mkdir creates only the last path level. MDMDownload is made here,
                            // before the task runs, so downFile's mkdir of the per-message
                            // subfolder has a parent to create into.
                            File file = new File(Environment.getExternalStorageDirectory() + "/MDMDownload/");
                            if (!file.exists()) {
                                file.mkdir();
                            }
                            new AsyncTaskUtil(progressBar, imageView, textView, name).execute(url);
                        }
                    });
                } else {
                    // The file is already on disk, so the tap handler rebuilds the same path and
                    // passes it to openFileIntent, with no network access.
                    imageView.setBackgroundDrawable(PicUtil.setImage(MessageDetailsActivity.this, fileImageType(name)));
                    imageView.setOnClickListener(new ImageView.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            File openPath = new File(Environment.getExternalStorageDirectory() + "/MDMDownload/"
                                    + CommonFunc.encodeByMD5(notificationPromulgator + notificationTime) + "/"
                                    + name);
                            openFileIntent(openPath);
                        }
                    });
                }
                LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                // A left margin of 10 pixels (not dp) separates the attachment icons in the
                // horizontal row.
                layoutParams1.setMargins(10, 0, 0, 0);
                annexlayout.addView(v, layoutParams1);
            }
        } else {
            // With no attachments, the divider image above the attachment row is hidden.
            fgx.setVisibility(View.GONE);
        }

        try
        {

            msgTitle.setText(notificationTitle);
            // Three leading spaces act as a first-line indent for the message body.
            msgText.setText("   " + notificationMessage);
            msgTime.setText(notificationTime);
            notipromulgator.setText(getString(R.string.author) + notificationPromulgator);
            // notificationimgLink stays "" unless the URL extra was present and decoded, so this
            // choice depends only on that extra.
            if (notificationimgLink.equals("")) {
                tv_urllink.setVisibility(View.GONE);
            } else {
                tv_urllink.setVisibility(View.VISIBLE);
                tv_urllink.setText(getString(R.string.link) + notificationimgLink);
            }
            // A blank or missing picture URL hides the image view entirely. Otherwise the picture
            // is loaded from the cache folder if present, or fetched asynchronously.
            if (notificationMessageIMGURL != null && notificationMessageIMGURL.trim().length() > 0)
            {
                String imgPath =
                        Environment.getExternalStorageDirectory() + "/MDMDownload/"
                                + CommonFunc.encodeByMD5(notificationPromulgator + notificationTime) + "/"
                                + FileUtils.getFileName(notificationMessageIMGURL);
                if (new File(imgPath).exists())
                {
                    Bitmap bit = BitmapFactory.decodeFile(imgPath);
                    msgImg.setImageBitmap(bit);

                }
                else
                {

                    // The loader gets the MD5 folder name, so it can store the fetched picture
                    // where the exists() check above looks next time. R.drawable.loadimg is shown
                    // while it loads.
                    AsynImageLoader asyn = new AsynImageLoader();
                    asyn.showImageAsyn(msgImg, notificationMessageIMGURL, CommonFunc.encodeByMD5(notificationPromulgator + notificationTime),
                            R.drawable.loadimg);

                }

            }
            else
            {
                msgImg.setVisibility(View.GONE);
            }
            final String notificationimgpath = notificationMessageIMGURL;
            msgImg.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    // Tapping the picture opens it in an image viewer only when the cached file
                    // exists as a regular file. The name is the text after the URL's last '/'.
                    String path =
                            Environment.getExternalStorageDirectory() + "/MDMDownload/"
                                    + CommonFunc.encodeByMD5(notificationPromulgator + notificationTime) + "/"
                                    + notificationimgpath.substring(notificationimgpath
                                            .lastIndexOf("/") + 1);
                    File file = new File(path);
                    if (file.isFile())
                    {
                        Intent intent = new Intent();
                        intent.setAction(android.content.Intent.ACTION_VIEW);
                        intent.setDataAndType(Uri.fromFile(file), "image/*");
                        startActivity(intent);
                    }
                }
            });
        }
        catch (Exception e)
        {

            e.printStackTrace();
        }

    }

    /**
     * Builds the JSON body of token and message id on the calling thread, then posts it from a new
     * thread so onCreate does not wait on the network. The response string is discarded, and a
     * JSONException is only printed.
     */
    public void updateMsgStatus(final String notificationID) {
        try {
            final JSONObject jsonObject = new JSONObject();
            jsonObject.put("token", PhoneBasicInfoUtils.getToken(this));
            jsonObject.put("msgID", notificationID);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    HttpManager.postDataReturnString(CommonDefine.GET_UPDATA_MSG_STATUS(), jsonObject.toString());
                }
            }).start();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Ties the back row to finish(). onDestroy then runs its flag cleanup.
     */
    private void back() {
        ll_back.setOnClickListener(new ImageView.OnClickListener() {
            @Override
            public void onClick(View v) {
                MessageDetailsActivity.this.finish();
            }
        });
    }

    // 文件打开函数
    private boolean checkEndsWithInStringArray(String checkItsEnd, String[] fileEndings) {
        // Returns true at the first array entry the string ends with. The test is case-sensitive,
        // and an empty array gives false.
        for (String aEnd : fileEndings) {
            if (checkItsEnd.endsWith(aEnd))
                return true;
        }
        return false;
    }

    /**
     * Picks an opening Intent from the first extension group in the listed order that matches.
     * Image wins over web text, and so on down to PPT. A null or non-file path shows the notfile
     * toast. An exception, such as no app to handle the Intent, shows notopen.
     */
    private void openFileIntent(File file) {

        try {
            if (file != null && file.isFile()) {
                String fileName = file.toString();
                if (checkEndsWithInStringArray(fileName, getResources().
                        getStringArray(R.array.fileEndingImage))) {
                    startActivity(OpenFiles.getImageFileIntent(this, file));
                } else if (checkEndsWithInStringArray(fileName, getResources().
                        getStringArray(R.array.fileEndingWebText))) {
                    startActivity(OpenFiles.getHtmlFileIntent(file));
                } else if (checkEndsWithInStringArray(fileName, getResources().
                        getStringArray(R.array.fileEndingPackage))) {
                    startActivity(OpenFiles.getApkFileIntent(file));

                } else if (checkEndsWithInStringArray(fileName, getResources().
                        getStringArray(R.array.fileEndingAudio))) {
                    startActivity(OpenFiles.getAudioFileIntent(file));
                } else if (checkEndsWithInStringArray(fileName, getResources().
                        getStringArray(R.array.fileEndingVideo))) {
                    startActivity(OpenFiles.getVideoFileIntent(file));

                } else if (checkEndsWithInStringArray(fileName, getResources().
                        getStringArray(R.array.fileEndingText))) {
                    startActivity(OpenFiles.getTextFileIntent(file));

                } else if (checkEndsWithInStringArray(fileName, getResources().
                        getStringArray(R.array.fileEndingPdf))) {
                    startActivity(OpenFiles.getPdfFileIntent(file));

                } else if (checkEndsWithInStringArray(fileName, getResources().
                        getStringArray(R.array.fileEndingWord))) {
                    startActivity(OpenFiles.getWordFileIntent(file));

                } else if (checkEndsWithInStringArray(fileName, getResources().
                        getStringArray(R.array.fileEndingExcel))) {
                    startActivity(OpenFiles.getExcelFileIntent(file));

                } else if (checkEndsWithInStringArray(fileName, getResources().
                        getStringArray(R.array.fileEndingPPT))) {
                    startActivity(OpenFiles.getPPTFileIntent(file));

                } else {
                    Toast.makeText(this, getString(R.string.notopen), Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(this, getString(R.string.notfile), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {

            Toast.makeText(this, getString(R.string.notopen), Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Downloads one attachment and updates the icon, progress bar and label views belonging to it.
     * Each tap creates a new instance, because an AsyncTask can only be executed once.
     */
    private class AsyncTaskUtil extends AsyncTask<String, Integer, Void> {

        private ProgressBar mProgressBar;
        private ImageView mImageView;
        private TextView mTextView;
        private String mName;

        public AsyncTaskUtil
                (ProgressBar progressBar, ImageView imageView, TextView textView, String name) {
            mProgressBar = progressBar;
            mImageView = imageView;
            mTextView = textView;
            mName = name;
        }

        /**
         * Runs on the UI thread before the download. The icon is hidden, which also keeps it from
         * being tapped again while the download runs.
         */
        @Override
        protected void onPreExecute() {
            mImageView.setVisibility(View.GONE);
            mProgressBar.setVisibility(View.VISIBLE);
            mTextView.setText(getResources().getString(R.string.load));

            super.onPreExecute();
        }

        /**
         * Only the first argument is used. downFile returns nothing, so the outcome is judged
         * afterwards by whether the file exists.
         */
        @Override
        protected Void doInBackground(String... strings) {
            downFile(strings[0]);

            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {

            super.onProgressUpdate(values);
        }

        /**
         * downFile deletes a partial file on failure, so a missing file means the download failed.
         * In that case the download icon and the original tap-to-download listener stay as they
         * were.
         */
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            File downloaded = new File(Environment.getExternalStorageDirectory() + "/MDMDownload/"
                    + CommonFunc.encodeByMD5(notificationPromulgator + notificationTime) + "/" + mName);
            if (!downloaded.exists()) {
                mImageView.setBackgroundDrawable(MobiUtils.setdownImage(MessageDetailsActivity.this, fileImageType(mName)));
                mImageView.setVisibility(View.VISIBLE);
                mProgressBar.setVisibility(View.GONE);
                mTextView.setText(mName);
                return;
            }
            mImageView.setBackgroundDrawable(PicUtil.setImage(MessageDetailsActivity.this, fileImageType(mName)));
            mImageView.setVisibility(View.VISIBLE);
            mProgressBar.setVisibility(View.GONE);
            mTextView.setText(mName);
            mImageView.setOnClickListener(new ImageView.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The open path is built from MobiUtils.getFileTypeReplaceCapital(mName), not
                    // from mName itself. That is the name passed to openFileIntent.
                    File openPath = new File(Environment.getExternalStorageDirectory() + "/MDMDownload/"
                            + CommonFunc.encodeByMD5(notificationPromulgator + notificationTime) + "/"
                            +MobiUtils.getFileTypeReplaceCapital(mName));
                    openFileIntent(openPath);
                }
            });
        }
    }

    /**
     * Fetches and decodes a bitmap with Apache HttpClient. Any exception is printed and null is
     * returned, which is also the result when the stream cannot be decoded.
     */
    static Bitmap getBitmapFromUrl(String imgUrl)
    {

        // 定义Bitmap对象
        Bitmap bitmap = null;
        DefaultHttpClient httpClient = new DefaultHttpClient();
        HttpGet httpGet = new HttpGet(imgUrl);
        try
        {
            HttpResponse httpResponse = httpClient.execute(httpGet);
            HttpEntity httpEntity = httpResponse.getEntity();
            InputStream is = httpEntity.getContent();
            BufferedInputStream bis = new BufferedInputStream(is);
            bitmap = BitmapFactory.decodeStream(bis);
            bis.close();
        }
        catch (MalformedURLException e)
        {
            e.printStackTrace();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return bitmap;
    }

    /**
     * Compares canonical paths, so ".." segments and symlinks are resolved first. For example,
     * folder /x/MDMDownload/ab and name "../c" give /x/MDMDownload/c, which does not start with
     * /x/MDMDownload/ab/, so the result is false. An IOException also gives false.
     */
    private static boolean isInsideFolder(File folder, File file) {
        try {
            // The trailing separator keeps a sibling such as .../abc from counting as inside
            // .../ab.
            String folderPath = folder.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(folderPath);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Passes the text after the last '.' to getImageType. For "report.pdf" that is "pdf". A name
     * with no dot gives -1+1=0, so the whole name is passed.
     */
    public int fileImageType(String fileImageType) {
        return MobiUtils.getImageType(fileImageType
                .substring(fileImageType.lastIndexOf('.') + 1));
    }

    // 文件下载
    public void downFile(String url) {
        // Per-message folder keyed by MD5 of promulgator+time. Its parent MDMDownload must already
        // exist, because mkdir creates only this level.
        String ddd = Environment.getExternalStorageDirectory() + "/MDMDownload/"
                + CommonFunc.encodeByMD5(notificationPromulgator + notificationTime) + "/";
        File filedd = new File(ddd);
        if (!filedd.exists()) {
            filedd.mkdir();
        }
        // The local file name is the decoded text after the last '?' of the attachment entry. The
        // entry itself is not used as the request URL.
        byte[] name_url = EncDecUtils.decBase64(url.substring(url.lastIndexOf("?") + 1));
        String name = new String(name_url);
        String location = ddd + name;
        MobiLogger.d("MDMClient", "The local url is" + location);
        File filedsd = new File(location);
        // Stops without writing when the decoded name resolves outside the per-message folder.
        // onPostExecute then finds no file and restores the download icon.
        if (!isInsideFolder(filedd, filedsd)) {
            MobiLogger.d("MDMClient", "The local url is outside the download folder: " + location);
            return;
        }
        // An existing file is deleted first, so the stream below writes a fresh copy instead of
        // relying on what was left before.
        if (filedsd.exists()) {
            filedsd.delete();
        }
// 找到当前下载的是第几个
        for (int i = 0; i < annexNameList.size(); i++) {
            // The loop has no break, so if two attachments share a name, the last matching
            // position is the one used.
            if (name.equals(annexNameList.get(i))) {
                index = i;
            }
        }

        InputStream in = null;
        OutputStream out = null;
        try {
            // The request goes to the server's file endpoint, built from the notification id and
            // the attachment's position, e.g. id "42" and position 1 give getMsgFile("42", "1").
            URL urlup = new URL(CommonDefine.getMsgFile(notificationId,index+""));
            URLConnection conn = urlup.openConnection();


            conn.getContentLength();
            in = conn.getInputStream();
            // Copies in 1024-byte chunks until read returns -1 at end of stream.
            byte[] buffer = new byte[1024];
            out = new FileOutputStream(location);
            int len = 0;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.close();
            in.close();
        } catch (Exception e) {
            // On any failure both streams are closed if open, and the partial file is removed.
            // onPostExecute uses that missing file to detect the failure.
            e.printStackTrace();
            closeQuietly(out);
            closeQuietly(in);
            filedsd.delete();
        }
    }

    /**
     * Null is allowed and skipped. A close failure is printed, not thrown, so cleanup can go on
     * with the next stream.
     */
    private static void closeQuietly(Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onStart()
    {
        super.onStart();
        // GESTURE_PD is set by the home-press listener from onResume and is cleared here before
        // use. With gesture lock on (getGesture == 1), the plain lock screen is shown and the
        // return skips the message check below.
        if(GlobalConstant.GESTURE_PD)
        {
            int gesturePwd =MobiUtils.getGesture(this);
            GlobalConstant.GESTURE_PD=false;
            if(gesturePwd==1)
            {
                Intent intent=new Intent(this,GestureLoginActivity.class);
                int p = 100;
                intent.putExtra("abcde", p);
                startActivity(intent);
                return;
            }
        }
        // For screens not opened with from_message_intent, with both gesture and message-gesture
        // flags at 1, the flag is set to 0 before launching the lock with all the notification
        // extras. Later onStart calls then skip it until onDestroy sets the flag back to 1.
        if (!from_Message_Intent&&MobiUtils.getGesture(this) == 1&&MobiUtils.getMessageGesture(this)==1)
        {
            MobiUtils.setMessageGesture(this,0);
            intentgesture.putExtra("isMessage",101);
            startActivity(intentgesture);

        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // A listener is installed on each resume and watching starts. A home press only sets
        // GESTURE_PD, and the next onStart acts on it.
        mHomeWatcher.setOnHomePressedListener(new HomeWatcher.OnHomePressedListener()
        {

            @Override
            public void onHomePressed()
            {
                GlobalConstant.GESTURE_PD=true;
            }

            @Override
            public void onHomeLongPressed()
            {

            }
        });
        mHomeWatcher.startWatch();
    }

    @Override
    protected void onDestroy()
    {
        // The identity check keeps a newer instance's reference when an older screen is destroyed
        // later.
        if (instance == this)
        {
            instance = null;
        }
        // Re-arms the message gesture flag that onStart cleared, so the next notification screen
        // not opened from a message asks for the gesture again.
        if(!from_Message_Intent)
        {
            MobiUtils.setMessageGesture(this,1);
        }
        super.onDestroy();
        mHomeWatcher.stopWatch();
    }

}
