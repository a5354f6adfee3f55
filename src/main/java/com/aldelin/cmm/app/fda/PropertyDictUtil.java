/*
 * Reads a local JSON object file whose keys are dictionary type names and whose values are arrays
 * of PropertyDict. loadData rereads and reparses the whole file on every call, and getPropertyName
 * searches the result by id. saveDataFile appends text to any given file.
 */
package com.aldelin.cmm.app.fda;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.aldelin.cmm.lib.framework.entity.PropertyDict;
import com.aldelin.lib.util.TQPathUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Describe 从本地文件获取数据字典数据
 */

public class PropertyDictUtil {
    /**
     * Concatenated directly onto TQPathUtils.ExternalFilesDirROOT with no separator added.
     */
    public final static String DICT_NAME = "AllDict_Local_zy.txt";

    /**
     * 获取字典信息内容
     */
    public static String getDictInfo() {
        // Stays empty when the file is missing or reading fails.
        String Result = "";
        File file = new File(TQPathUtils.ExternalFilesDirROOT + DICT_NAME);
        if (file.exists()) {
            try {
                FileInputStream fileInputStream = new FileInputStream(file);
                // The buffer is sized from available() and filled by a single read.
                int length = fileInputStream.available();
                byte[] buffer = new byte[length];
                fileInputStream.read(buffer);
                Result = new String(buffer, "utf-8");
                fileInputStream.close();

            } catch (FileNotFoundException e) {

                e.printStackTrace();
            } catch (IOException e) {

                e.printStackTrace();
            }
        }
        return Result;
    }
    /**
     * 往文件写入数据
     */
    public static boolean saveDataFile(String content, File file) {
        // Append mode, so repeated calls add to the file rather than replace it; any IOException
        // yields false.
        try (FileWriter fw = new FileWriter(file, true)) {// 第二个参数表示继续追加
            fw.write(content);
            fw.flush();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * @return List 缓存数据
     * @Describe 获取缓存数据
     */
    public static List<PropertyDict> loadData(String TypeName) {

        if (TextUtils.isEmpty(TypeName)) {
            Log.e("DataCache", "获取数据字段的方法不能传递空值");
            return null;
        }
        List<PropertyDict> mSettingItem = null;
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
        try {
            String jsonString = getDictInfo();
            // getDictInfo never returns null, so an empty result reaches JSONObject, which throws;
            // the exception is caught and null is returned.
            if (jsonString != null) {
                JSONObject object = new JSONObject(jsonString);
                // getString throws JSONException for a missing key, which also ends in a null
                // result.
                jsonString = object.getString(TypeName);
                if (jsonString != null) {
                    mSettingItem = gson.fromJson(jsonString, new TypeToken<List<PropertyDict>>() {
                    }.getType());
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mSettingItem;
    }

    /**
     * 根据ID获取字典信息name
     *
     * @param ID       字典id
     * @param TypeName 字典类型名字
     * @return 字典信息name
     */
    public static String getPropertyName(Long ID, String TypeName) {
        List<PropertyDict> propertyDictList = loadData(TypeName);
        // A null list (empty TypeName, missing file, or missing key) or a null ID gives an empty
        // string.
        if (propertyDictList == null) return "";
        if (ID == null) return "";

        for (PropertyDict propertyDict : propertyDictList) {
            // Compares by value through Long.equals; the first matching entry wins and later
            // duplicates are ignored.
            if (Long.valueOf(propertyDict.getId()).equals(ID))
                return propertyDict.getDisplayName();
        }
        return "";
    }
}
