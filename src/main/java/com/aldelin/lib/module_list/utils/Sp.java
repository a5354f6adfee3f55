/*
 * Keeps two JSON-encoded ModuleItem lists in a private SharedPreferences file: a recently used
 * list trimmed by click to five entries, and a commonly used list. init must run before any other
 * method, because it sets the static preferences and editor that every read and write uses. Whole
 * lists are serialized with Gson on each write. Both getters return null rather than an empty list
 * when nothing is stored.
 */
package com.aldelin.lib.module_list.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.aldelin.lib.module_list.moduleconfig.ModuleItem;

import java.util.ArrayList;
import java.util.List;

public class Sp {
    private static final String LAST_USE_KEY = "last_use";
    private static final String split_str = ",";
    /**
     * Size limit for the recent list; click drops the last entry once the list grows past it.
     */
    private static final int DEFAULT_SIZE = 5;
    private static final String PREFERENCE_FILE_NAME = "module_list_last_use";
    private static final String COMMONLY_USED_KEY = "commonly_used";

    private static SharedPreferences preferences;
    private static SharedPreferences.Editor editor;


    public static void init(Context context) {
        preferences = context.getSharedPreferences(PREFERENCE_FILE_NAME, Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    private static void put(String key, String value) {
        editor.putString(key, value);
        // apply updates the in-memory values at once and writes to disk in the background.
        editor.apply();
    }

    private static String getString(String key) {
        // A missing key reads as an empty string, which callers treat as "no data".
        return preferences.getString(key, "");
    }

    /**
     * Moves item to the front of the recent list, saves the list and returns it. Example: with
     * [A,B,C,D,E] stored, clicking F gives [F,A,B,C,D,E]; six is above five, so E is dropped and
     * [F,A,B,C,D] is saved. Clicking C on [A,B,C] gives [C,A,B].
     */
    public static List<ModuleItem> click(ModuleItem item) {
        String lastUse = getString(LAST_USE_KEY);
        List<ModuleItem> list=new ArrayList<>();
        String lastUseToStr;
        if (TextUtils.isEmpty(lastUse)){
            list.add(item);
            lastUseToStr = new Gson().toJson(list);
        }else {
            list = new Gson().fromJson(lastUse, new TypeToken<List<ModuleItem>>() {}.getType());
            // Deserialized entries are new objects, so an earlier copy of item is removed only if
            // ModuleItem's equals matches it.
            list.remove(item);
            list.add(0,item);
            // Only one entry is removed from the end on each call.
            if (list.size()>DEFAULT_SIZE){
                list.remove(list.size()-1);
            }
            lastUseToStr = new Gson().toJson(list);
        }
        put(LAST_USE_KEY,lastUseToStr);
        return list;
    }

    /**
     * Replaces the recent list exactly as given, with no size limit; null or empty input leaves
     * the stored list unchanged, so use clearLastUse to empty it.
     */
    public static void refreshData(List<ModuleItem> list){
        if (list == null||list.size()==0){
            return;
        }
        String lastUseToStr = new Gson().toJson(list);
        put(LAST_USE_KEY,lastUseToStr);
    }


    /**
     * Replaces the commonly used list; null or empty input keeps the stored value.
     */
    public static void refreshCommonlyUsedData(List<ModuleItem> list){
        if (list == null||list.size()==0){
            return;
        }
        String lastUseToStr = new Gson().toJson(list);
        put(COMMONLY_USED_KEY,lastUseToStr);
    }

    public static List<ModuleItem> getLastUse() {
        String lastUse = getString(LAST_USE_KEY);
        // Returns null, not an empty list, when the list was never saved or has been cleared.
        if (TextUtils.isEmpty(lastUse)) return null;
        return new Gson().fromJson(lastUse, new TypeToken<List<ModuleItem>>() {}.getType());
    }

    public static List<ModuleItem> getCommonlyUsed() {
        String commonlyUsedStr = getString(COMMONLY_USED_KEY);
        if (TextUtils.isEmpty(commonlyUsedStr)) return null;
        return new Gson().fromJson(commonlyUsedStr, new TypeToken<List<ModuleItem>>() {}.getType());
    }

    /**
     * Stores an empty string, which getLastUse then reads as null.
     */
    public static void clearLastUse(){
        put(LAST_USE_KEY,"");
    }
}
