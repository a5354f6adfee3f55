/*
 * Builds a load step that downloads a full dictionary and then an incremental one through
 * DataDictionaryService. Each download passes the update time kept in UserPreferences and saves
 * the new time on success. If a download fails but its local file already exists, load() treats
 * that as success and returns true at once. InfoLoadState is marked from load() only when both
 * downloads succeed. sendFinishedMessage records the final status in every case.
 */
package com.aldelin.cmm.app.main.enter.loadInfo;

import androidx.appcompat.app.AppCompatActivity;

import com.aldelin.cmm.lib.framework.member.concurrency.LoadRunnable;
import com.aldelin.cmm.lib.framework.preference.UserPreferences;
import com.aldelin.cmm.lib.framework.property.DataDictionaryService;
import com.aldelin.lib.http.listener.SimpleHttpLoadListener;
import com.aldelin.lib.util.TQPathUtils;
import com.aldelin.pat.common.FrameworkAppContext;

import java.io.File;

public class DictionaryInfoLoadRunnable extends LoadRunnable {
    /**
     * Both file names sit under TQPathUtils.ExternalFilesDirROOT and serve as download targets and
     * as the fallbacks checked in load(). The type values tell downloadDictionary whether to fetch
     * the full or the incremental dictionary.
     */
    private final String ALL_DICT_NAME = "AllDict_Local.txt";
    private final String INCREMENT_DICT_NAME = "IncrementDict.txt";
    private final int ALL_DICT_TYPE = 1;
    private final int INCREMENT_DICT_TYPE = 2;
    private UserPreferences mUserPreferences;
    private AppCompatActivity appCompatActivity;

    public DictionaryInfoLoadRunnable(AppCompatActivity activity) {
        this.appCompatActivity = activity;
        mUserPreferences = new UserPreferences(FrameworkAppContext.getContext());
        setLoadingLabel("获取数据字典");
        setFinishLabel("获取数据字典完成");
        setErrorMessage("获取数据字典失败");
        setProgress(30);
    }

    @Override
    public boolean load() {
        boolean allDictSuccess = false;
        boolean incrementDictSuccess = false;
        allDictSuccess = downLoadAllDictionary();
        if (allDictSuccess) {
            allDictSuccess = true;
        } else {
            // If the full download fails but a local full file exists, load() returns true here.
            // It skips the incremental step and leaves the InfoLoadState update below unreached.
            File loacalAllDict = new File(TQPathUtils.ExternalFilesDirROOT + ALL_DICT_NAME);
            if (loacalAllDict.exists() && loacalAllDict.isFile()) {
                return true;
            } else {
                allDictSuccess = false;
            }
        }
        if (allDictSuccess) {
            incrementDictSuccess = downloadIncrementDictionary();
            if (incrementDictSuccess) {
                incrementDictSuccess = true;
            } else {
                // The incremental file has the same fallback: an existing local copy reports
                // success without the InfoLoadState update below.
                File local_IncrementDict = new File(TQPathUtils.ExternalFilesDirROOT + INCREMENT_DICT_NAME);
                if (local_IncrementDict.exists() && local_IncrementDict.isFile()) {
                    return true;
                } else {
                    incrementDictSuccess = false;
                }
            }
        }

        if (allDictSuccess && incrementDictSuccess) {
            InfoLoadState.getInstance().setLoadPropertyDict(true);
        }

        return allDictSuccess && incrementDictSuccess;
    }

    @Override
    public void sendFinishedMessage(boolean status) {
        super.sendFinishedMessage(status);
        // This receives the final status, so InfoLoadState also reflects failures and the early
        // fallback returns.
        InfoLoadState.getInstance().setLoadPropertyDict(status);
    }


    private boolean downLoadAllDictionary() {
        String localAllDictTime = mUserPreferences.getAllDictUpdateTime();
        // Returns downloadDictionary's result; onSuccess stores the returned time so the next call
        // sends it as the local version.
        return DataDictionaryService.downloadDictionary(appCompatActivity, ALL_DICT_TYPE, ALL_DICT_NAME, localAllDictTime, new SimpleHttpLoadListener() {
            @Override
            public void loading(int progress, long current, long count) {

            }

            @Override
            public void onSuccess(String time) {
                mUserPreferences.setAllDictUpdateTime(time);
            }
        });
    }


    private boolean downloadIncrementDictionary() {
        String incrementDictUpdateTime = mUserPreferences.getIncrementDictUpdateTime();
        return DataDictionaryService.downloadDictionary(appCompatActivity, INCREMENT_DICT_TYPE, INCREMENT_DICT_NAME, incrementDictUpdateTime, new SimpleHttpLoadListener() {
            @Override
            public void loading(int progress, long current, long count) {

            }

            @Override
            public void onSuccess(String time) {
                mUserPreferences.setIncrementDictUpdateTime(time);
                // checkPropertyMap runs on its own thread, so load() may return before it
                // finishes.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        DataDictionaryService.checkPropertyMap(appCompatActivity);
                    }
                }).start();

            }
        });
    }
}
