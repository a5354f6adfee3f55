/*
 * Shows a text file whose path arrives in the "videoview_path" extra. onCreate picks a charset
 * with getCode and passes it to refreshGUI, which decodes the file through getStringFromFile into
 * the view_contents TextView. The lifecycle also keeps a gesture lock and a top-window overlay in
 * step. onResume starts a HomeWatcher that sets GlobalConstant.GESTURE_PD on a home press. onStart
 * then either opens GestureLoginActivity once or starts TopWindowService with operation 100.
 * onPause sends operation 101, stops the service and stops the watcher.
 */
package com.dortarex.emm.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.dortarex.emm.R;
import com.dortarex.emm.publics.GlobalConstant;
import com.dortarex.emm.service.TopWindowService;
import com.dortarex.emm.tools.HomeWatcher;
import com.dortarex.emm.tools.MobiUtils;
import com.dortarex.emm.tools.ServieceUtil;
import com.dortarex.emm.widget.Filecharset;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;


public class TXTReaderActivity extends BaseActivity implements
        View.OnClickListener {

    private String filenameString;
    private String defaultType;
    private TextView tv;
    private HomeWatcher watcher;
    private Intent show;
    /**
     * Static handle to the current reader. onDestroy clears it only if it still points to this
     * instance, so a newer reader's reference survives when an older one is destroyed.
     */
    public static TXTReaderActivity instance;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        setContentView(R.layout.activity_txtreader);
        instance = this;
        this.findViewById(R.id.back_txt_tv).setOnClickListener(this);
        this.findViewById(R.id.back_txt_iv).setOnClickListener(this);
        watcher = new HomeWatcher(this);
        // getCode and getStringFromFile each reopen the file from this path.
        filenameString = getIntent().getStringExtra("videoview_path");
        defaultType = getCode(filenameString);
        refreshGUI(defaultType);
    }




    /**
     * Chooses a charset name from the file's byte order mark, falling back to Filecharset's guess
     * when no mark matches. If opening or reading throws, the exception is printed and the charset
     * set so far is returned.
     */
    public String getCode(String path){
        String charset = "";
        File file = new File(path);
        FileInputStream inputStream = null;
        BufferedInputStream bis = null;

        try {
            inputStream = new FileInputStream(file);
            bis = new BufferedInputStream(inputStream);
            // mark(4) before reading three bytes lets reset() rewind the buffered stream to its
            // start; the limit covers the three bytes read.
            bis.mark(4);
            byte[] first3bytes = new byte[3];
            bis.read(first3bytes);//Find the first three bytes,
            bis.reset();
            // EF BB BF is the UTF-8 byte order mark.
            if (first3bytes[0] == (byte) 0xEF && first3bytes[1] == (byte) 0xBB
                    && first3bytes[2] == (byte) 0xBF) {// utf-8

                charset = "utf-8";

            } else if (first3bytes[0] == (byte) 0xFF
                    && first3bytes[1] == (byte) 0xFE) {

                // FF FE is the little-endian UTF-16 mark. Java accepts "unicode" as an alias of
                // UTF-16, which takes the byte order from the mark itself.
                charset = "unicode";

            } else if (first3bytes[0] == (byte) 0xFE
                    && first3bytes[1] == (byte) 0xFF) {

                // FE FF is the big-endian UTF-16 mark.
                charset = "utf-16be";

            } else if (first3bytes[0] == (byte) 0xFF
                    && first3bytes[1] == (byte) 0xFF) {

                charset = "utf-16le";

            }else {
                //No BOM found, so guess the encoding with Filecharset
                try{
                    Filecharset filecharset = new Filecharset();
                    charset = filecharset.guestFileEncoding(path);
                }catch (Exception e){
                    e.printStackTrace();
                }

                // A guess is kept only if it equals utf-8 ignoring case. Any other guess, or none
                // when Filecharset throws, is replaced by gb2312.
                if(!charset.equalsIgnoreCase("utf-8")){
                    charset="gb2312";
                }

            }
            String content = "";
            BufferedReader reader = null;

            try {
                String line = null;
                while ((line = reader.readLine()) != null) {
                    content += line + "/n";
                }

            } catch (Exception e1) {
                e1.printStackTrace();
            }

            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

            try {
                bis.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Returned after both streams are closed; the finally block below still runs.
            return charset;

        } catch (Exception e){
            e.printStackTrace();
        }
        finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (bis != null) {
                try {
                    bis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
        // Reached only after an exception in the outer try, and returns whatever charset had been
        // set before it.
        return charset;


    }




    @Override
    protected void onStart() {
        super.onStart();
        // show time2unlock activity if the switch is open
        if (GlobalConstant.GESTURE_PD) {
            int gesture = MobiUtils.getGesture(TXTReaderActivity.this);
            GlobalConstant.GESTURE_PD = false;
            if(gesture == 1){
                Intent intent = new Intent(TXTReaderActivity.this,
                        GestureLoginActivity.class);
                intent.putExtra("abcde", 100);
                startActivity(intent);
                // Skips starting the top window while the lock screen is being shown.
                return;
            }
        }
        // show topwindow
        show = new Intent(TXTReaderActivity.this, TopWindowService.class);
        // Operation 100 and the current system time go to TopWindowService; onPause later sends
        // operation 101 to the same service.
        show.putExtra("operation", 100);
        show.putExtra("time", MobiUtils.getSystemTime());

        ServieceUtil.startEMMService(TXTReaderActivity.this, show);
    }

    @Override
    protected void onResume() {

        // The listener is set before startWatch, so the first home press after resuming is already
        // reported.
        watcher.setOnHomePressedListener(new HomeWatcher.OnHomePressedListener() {
            @Override
            public void onHomePressed() {
                // feedback home button event
                GlobalConstant.GESTURE_PD = true;
            }
            @Override
            public void onHomeLongPressed() {
            }
        });
        watcher.startWatch();
        super.onResume();
    }

    @Override
    protected void onPause() {
        Intent stopTopWindowService = new Intent(TXTReaderActivity.this,
                TopWindowService.class);
        // Operation 101 is sent through startEMMService, and then the same service is stopped.
        stopTopWindowService.putExtra("operation", 101);
        ServieceUtil.startEMMService(this,stopTopWindowService);
        stopService(stopTopWindowService);
        // stop topwindow
        if (show != null) {
            // show is non-null only after an onStart that got past the gesture check.
            stopService(show);
        }
        // Stops the watcher started in onResume, so home presses while paused do not set
        // GESTURE_PD.
        watcher.stopWatch();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    private void refreshGUI(String defaultType) {

        tv = (TextView) findViewById(R.id.view_contents);
        // A null result from getStringFromFile, caused by a missing file or any read error, is
        // passed to setText unchanged.
        String contents_str = getStringFromFile(defaultType);
        tv.setText(contents_str);
    }
    @SuppressWarnings("unchecked")
    public String getStringFromFile(String encoding) {
        try {
            StringBuffer sbBuffer = new StringBuffer();
            FileInputStream inputStream = new FileInputStream(filenameString);
            InputStreamReader isr = new InputStreamReader(inputStream, encoding);
            BufferedReader bufferedReader = new BufferedReader(isr);
            File file = new File(filenameString);
            if (!file.exists()) {
                return null;
            }
            while (bufferedReader.ready()) {
                sbBuffer.append(bufferedReader.readLine() +"\n");
            }
            bufferedReader.close();
            return sbBuffer.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }
    /**
     * Reads the file into a buffer sized by available() in one read call. Any exception is
     * rethrown after the stream has been closed.
     */
    public byte[] readFile(String filename) throws Exception {
        byte[] buffer = null;
        FileInputStream fin = null;
        try {
            File file = new File(filename);
            fin = new FileInputStream(file);
            buffer = new byte[fin.available()];
            fin.read(buffer);
        } catch (Exception e) {
            throw e;
        } finally {
            if (fin != null) {
                fin.close();
            }
        }
        return buffer;

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The back arrow and the back text both just finish the reader; onPause then stops the
            // top window.
            case R.id.back_txt_iv:
                finish();
                break;
            case R.id.back_txt_tv:
                finish();
                break;
            default:
                break;
        }

    }

}
