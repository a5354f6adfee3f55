/*
 * Holds shared in-memory state: values bound to view ids, dictionary values per view id, request
 * parameters, file path lists and cached resident records. Callers reach it through getInstance
 * and work on the live collections the getters return. The put methods merge into the existing
 * collections, while the set methods replace them. clearCache empties the request map, the view
 * bindings, the resident records and the dictionary bindings, and leaves filePath and file as they
 * are.
 */
package com.aldelin.cmm.lib.framework.member.cache;

import android.util.SparseArray;

import com.aldelin.cmm.lib.framework.entity.MCountrymen;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InformationDataCache {

    private static InformationDataCache mInstance;


    /**
     * Final, so the object is never replaced; putViewDataOfPropertyDict fills it and clearCache
     * empties it.
     */
    private final SparseArray<String> viewDataBinder_PropertyDict = new SparseArray<>();

    private SparseArray<Object> viewDataBinder = new SparseArray<>();

    private Map<String, String> requestMap = new HashMap<>();
    private List<String> filePath = new ArrayList<>();
    private Map<String, List<String>> file = new HashMap<>();


    //住户信息的缓存
    public Map<String, MCountrymen> basicPersonInfo = new HashMap<>();

    private InformationDataCache() {
    }

    public static InformationDataCache getInstance() {
        if (mInstance == null) {
            mInstance = new InformationDataCache();
        }
        return mInstance;
    }

    public Map<String, MCountrymen> getBasicPersonInfo() {
        return basicPersonInfo;
    }

    /**
     * Null or empty maps are ignored; an entry whose key is already cached overwrites the old
     * record.
     */
    public void putBasicPersonInfo(Map<String, MCountrymen> basicPersonInfo) {
        if (basicPersonInfo != null && basicPersonInfo.size() > 0) {
            this.basicPersonInfo.putAll(basicPersonInfo);
        }
    }

    public SparseArray<Object> getViewDataBinder() {
        return viewDataBinder;
    }

    public void setViewDataBinder(SparseArray<Object> viewDataBinder) {
        this.viewDataBinder = viewDataBinder;
    }

    public SparseArray<String> getViewDataBinder_PropertyDict() {
        return viewDataBinder_PropertyDict;
    }

    public Map<String, String> getRequestMap() {
        return requestMap;
    }

    /**
     * Replaces the map object itself, so the argument must be non-null for later putRequestData
     * and clearRequestMap calls to work.
     */
    public void setRequestMap(Map<String, String> requestMap) {
        this.requestMap = requestMap;
    }


    public void putRequestData(Map<String, String> requestMap) {
        if (requestMap != null && requestMap.size() > 0) {
            this.requestMap.putAll(requestMap);
        }
    }

    public void clearCache() {
        clearRequestMap();
        clearViewDataBinder();
        basicPersonInfo.clear();
        viewDataBinder_PropertyDict.clear();
    }

    public void clearRequestMap() {
        requestMap.clear();
    }

    public void clearViewDataBinder() {
        viewDataBinder.clear();
    }

    public List<String> getFilePath() {
        return filePath;
    }

    public void setFilePath(List<String> filePath) {
        this.filePath = filePath;
    }

    public void clearFilePath() {
        filePath.clear();
    }

    /**
     * Appends to the current list, keeping duplicates; null or empty input is ignored.
     */
    public void putFilePath(List<String> filePath) {
        if (filePath != null && filePath.size() > 0) {
            this.filePath.addAll(filePath);
        }
    }

    public Map<String, List<String>> getFile() {
        return file;
    }

    public void setFile(Map<String, List<String>> file) {
        this.file = file;
    }

    public void clearFile() {
        file.clear();
    }

    /**
     * Stores the list reference as given under key and replaces any earlier list for that key.
     * Unlike the other put methods, it does not filter null or empty input.
     */
    public void putFile(String key, List<String> file) {
        this.file.put(key, file);
    }

    /**
     * The Integer is unboxed into the SparseArray's int key, so a null resId throws.
     */
    public void putViewDataOfPropertyDict(Integer resId, String propertyData) {
        viewDataBinder_PropertyDict.put(resId, propertyData);
    }
}
