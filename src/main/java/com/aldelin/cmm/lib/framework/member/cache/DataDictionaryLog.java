/*
 * Appends plain-text records about data dictionaries to DictUpdateLog.txt under the TQCache
 * directory, each through IOUtil.write with the append flag set. The static methods write a single
 * record at once, either a saved count or a failed lookup. An instance collects added and updated
 * names through addName and addUpdateName and writes them together in one record when saveLog is
 * called. add and delete each write their own record immediately and do not touch the collected
 * names.
 */
package com.aldelin.cmm.lib.framework.member.cache;

import com.aldelin.cmm.lib.framework.entity.PropertyDict;
import com.aldelin.cmm.lib.framework.member.util.IOUtil;
import com.aldelin.lib.util.TQPathUtils;
import com.aldelin.lib.util.TimeUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DataDictionaryLog {

    public static final String DICT_UPDATE_LOG_TXT = "DictUpdateLog.txt";

    private ArrayList<String> mUpdateNames = new ArrayList<String>();
    private ArrayList<String> mAddNames = new ArrayList<String>();
    private File mLogFile;

    public DataDictionaryLog() {
        mLogFile = getLogFile();
    }

    public void addName(String name) {
        this.mAddNames.add(name);
    }

    public void addUpdateName(String name) {
        this.mUpdateNames.add(name);
    }

    /**
     * Writes a timestamp line followed by a message containing the count; unlike saveSearchLog and
     * saveLog, it starts without a leading newline.
     */
    public static void save(int dicCount) {
        String date = TimeUtils.getSimpleDate();
        StringBuilder sb = new StringBuilder();
        sb.append(date).append("\n");
        sb.append("保存了").append(dicCount).append("个数据字典");
        IOUtil.write(sb.toString(), getLogFile(), true);
    }

    public void add(String name, List<PropertyDict> dictionaries) {
        String date = TimeUtils.getSimpleDate();
        StringBuilder sb = new StringBuilder();
        sb.append(date).append("\n");
        sb.append("增加一个数据字典,").append(name);
        // A null or empty option list gets a fixed note. Otherwise each display name is followed
        // by the separator 、, including the last one.
        if (dictionaries == null || dictionaries.size() == 0) {
            sb.append("没有选项");
        } else {
            sb.append("选项有:");
            for (PropertyDict dict : dictionaries) {
                sb.append(dict.getDisplayName()).append("、");
            }
        }
        IOUtil.write(sb.toString(), getLogFile(), true);
    }

    public void delete(String title, String element) {
        String date = TimeUtils.getSimpleDate();
        IOUtil.write(date + "\n" + "数据字典" + title + "删除了一项:" + element, getLogFile(), true);
    }

    public void saveLog() {
        int update = mUpdateNames.size();
        int add = mAddNames.size();
        // Nothing is written when both lists are empty.
        if (update == 0 && add == 0) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("\n").append(TimeUtils.getSimpleDate());
        if (add > 0) {
            sb.append("\n").append("新增了").append(add).append("个数据字典").append(":");
            for (String name : mAddNames) {
                sb.append(name).append("、");
            }
            // Deleting the final character drops the trailing 、, so names a and b give "a、b".
            sb.delete(sb.length() - 1, sb.length());
        }
        if (update > 0) {
            sb.append("\n").append("更新了").append(update).append("个数据字典").append(":");
            for (String name : mUpdateNames) {
                sb.append(name).append("、");
            }
            sb.delete(sb.length() - 1, sb.length());
        }
        IOUtil.write(sb.toString(), mLogFile, true);
    }

    public static void saveSearchLog(String propertyName) {
        String date = TimeUtils.getSimpleDate();
        StringBuilder sb = new StringBuilder();
        sb.append("\n").append(date).append("\n");
        sb.append("查询失败,数据字典:").append(propertyName).append(" 不存在");
        IOUtil.write(sb.toString(), getLogFile(), true);
    }

    /**
     * Builds a new File on each call; an instance keeps the one it got at construction and uses it
     * in saveLog.
     */
    private static File getLogFile() {
        return new File(TQPathUtils.CACHE_PATH_TQCACHE, DICT_UPDATE_LOG_TXT);
    }
}
