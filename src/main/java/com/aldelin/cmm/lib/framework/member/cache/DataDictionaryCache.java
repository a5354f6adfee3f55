/*
 * Stores data dictionaries (named lists of PropertyDict options) as JSON strings in a TQCache,
 * keyed by "pd_" plus the dictionary name, and fetches missing ones from the server. Reads go
 * through readCache(String), which returns a fresh empty dictionary for a missing entry, so the
 * load methods test the list size to decide whether to call loadPropertyDicts. That method asks
 * ZZMemberApiHandle for the name and parses the reply as a JSON object keyed by that name.
 * saveToDB then writes a non-empty list back through saveCache. The API handle is built from the
 * Activity given to setContext or the constructor, so it must be set before any load.
 */
package com.aldelin.cmm.lib.framework.member.cache;

import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.aldelin.cmm.lib.framework.entity.PropertyDict;
import com.aldelin.cmm.lib.framework.member.api.ZZMemberApiHandle;
import com.aldelin.cmm.lib.framework.member.util.LogUtil;
import com.aldelin.cmm.lib.framework.property.DataDictionary;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DataDictionaryCache implements ICache<DataDictionary> {

    public static final String SAVABLE_KEY = "DataDictionaryCache";

    private static DataDictionaryCache mInstance;

    private TQCache cache;

    /**
     * Dates inside cached entries are written and read with the pattern yyyy-MM-dd HH:mm:ss;
     * saveToDB parses server replies with a plain Gson instead.
     */
    private Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss")
            .create();

    private AppCompatActivity mContext;

    public void setContext(AppCompatActivity mContext) {
        this.mContext = mContext;
    }

    private DataDictionaryCache() {
    }

    public DataDictionaryCache(AppCompatActivity mContext) {
        this.mContext = mContext;
    }

    /**
     * Returns the shared instance made by the private constructor; it has no Activity until
     * setContext is called.
     */
    public static DataDictionaryCache getInstance() {
        if (mInstance == null) {
            synchronized (DataDictionaryCache.class) {
                DataDictionaryCache cache = new DataDictionaryCache();
                if (mInstance == null)
                    mInstance = cache;
            }
        }
        return mInstance;
    }

    @Override
    @Deprecated
    public DataDictionary readCache() {
        return null;
    }

    @Override
    public void saveCache(DataDictionary data) {
        // The key gets the "pd_" prefix, so dictionary "sex" is stored under "pd_sex";
        // readCache(String) adds the same prefix, and callers pass the bare name.
        String key = "pd_" + data.getDictionaryName();
        String value = gson.toJson(data);
        getTQCache().put(key, value);
    }

    protected DataDictionary readCache(String key) {
        String fullKey = "pd_" + key;
        String dictionaryJSON = getTQCache().getAsString(fullKey);
        // A missing or empty value yields an empty dictionary that carries the requested name, not
        // null.
        if (TextUtils.isEmpty(dictionaryJSON)) {
            DataDictionary dataDictionary = new DataDictionary();
            dataDictionary.setDictionaryName(key);
            dataDictionary.setData(new ArrayList<PropertyDict>());
            return dataDictionary;
        }
        // A stored value that does not contain the dictionary name is parsed as a bare JSON array
        // of PropertyDict and wrapped in a DataDictionary named key; output from saveCache
        // includes the name field and goes to the full deserialization below.
        if (dictionaryJSON.contains(key) == false) {
            List<PropertyDict> propertyDicts = gson.fromJson(dictionaryJSON, new TypeToken<List<PropertyDict>>() {
            }.getType());
            DataDictionary data = new DataDictionary();
            data.setDictionaryName(key);
            data.setData(propertyDicts);
            return data;
        }
        return gson.fromJson(dictionaryJSON, DataDictionary.class);
    }

    /**
     * The TQCache is opened on first use under SAVABLE_KEY, so every read and write on this
     * instance shares one store.
     */
    protected TQCache getTQCache() {
        if (cache == null) {
            cache = TQCache.get(SAVABLE_KEY);
        }
        return cache;
    }

    public Gson getGson() {
        return gson;
    }

    public void saveDataDictionary(DataDictionary dataDictionary) {
        saveCache(dataDictionary);
    }

    /**
     * 获取数据字典，如果为空则记录查询日志并返回空的数据字典
     *
     * @param propertyName 数据字典的key
     */
    public DataDictionary getDataDictionary(String propertyName) {
        DataDictionary dataDictionary = readCache(propertyName);
        // In the null branch the failed lookup is logged through DataDictionaryLog and an empty,
        // unnamed dictionary is returned.
        if (dataDictionary == null) {
            DataDictionaryLog.saveSearchLog(propertyName);
            dataDictionary = new DataDictionary();
            dataDictionary.setData(new ArrayList<PropertyDict>());
        }
        return dataDictionary;
    }

    /**
     * 获取数据字典值  如果没有返回是null
     *
     * @param propertyName
     */
    public List<PropertyDict> getDicChildArray(String propertyName) {
        // Returns the option list; a missing key gives an empty list because readCache(String)
        // builds an empty dictionary.
        DataDictionary dataDictionary = readCache(propertyName);
        if (dataDictionary == null) {
            return null;
        }
        return dataDictionary.getData();
    }

    /**
     * 获取数据字典，如果为空从服务器获取
     *
     * @param propertyName 数据字典的key
     */
    public DataDictionary getDataDictionaryAndLoad(String propertyName) {
        DataDictionary dataDictionary = readCache(propertyName);
        // An empty option list, whether the key was absent or stored empty, starts a background
        // fetch. The caller still gets the empty dictionary now, and fetched data reaches the
        // cache for later reads.
        if (dataDictionary.getData().size() <= 0) {
            loadPropertyDicts(propertyName);
        }
        return dataDictionary;
    }

    public interface OnLoaderDictionarListener {
        void onLoaderDictionar(DataDictionary dictionary);
    }

    /**
     * 获取数据字典，如果缓存中没有，则去后台取
     *
     * @param propertyName
     * @param listener
     */
    public void loadDataDictionary(final String propertyName, final OnLoaderDictionarListener listener) {
        DataDictionary dataDictionary = readCache(propertyName);
        // On a cache miss the listener is called later from onNext, and only if the reply contains
        // the name. On a hit it is called at once, on the calling thread.
        if (dataDictionary.getData().size() <= 0) {
            loadPropertyDicts(propertyName, listener);
        } else {
            if (listener != null) {
                listener.onLoaderDictionar(dataDictionary);
            }
        }
    }

    /**
     * 批量加载数据字典
     *
     * @param propertyNames
     */
    public void loadDictionarys(String... propertyNames) {
        // Warms the cache: each name without cached options starts its own request, with no
        // listener to notify.
        for (int i = 0; i < propertyNames.length; i++) {
            loadDataDictionary(propertyNames[i], null);
        }
    }

    /**
     * Holds the dictionary from the latest reply that carried the name; each such response
     * overwrites it.
     */
    private DataDictionary mDataDictionary;

    /**
     * A new ZZMemberApiHandle is built per call from mContext. onSubscribe, onError and onComplete
     * do nothing, so a failed request leaves the cache unchanged and the listener uncalled.
     */
    private void loadPropertyDicts(final String propertyName, final OnLoaderDictionarListener listener) {
        ZZMemberApiHandle mZZMemberApiHandle = new ZZMemberApiHandle(mContext);
        mZZMemberApiHandle.getPropertyForName(propertyName, new Observer<String>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String propertyDicts) {
                JSONObject data;
                try {
                    // A reply that is not a JSON object is dropped without notice.
                    data = new JSONObject(propertyDicts);
                } catch (JSONException e) {
                    return;
                }
                try {
                    // The reply must carry the dictionary name as a key whose value, read as a
                    // string, is the JSON array of options, e.g. {"sex": [...]}. Replies without
                    // that key are ignored.
                    if (data.has(propertyName)) {
                        String value = data.getString(propertyName);
                        if (value == null) {
                            return;
                        }
                        mDataDictionary = saveToDB(propertyName, value);
                        if (listener != null) {
                            listener.onLoaderDictionar(mDataDictionary);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void loadPropertyDicts(String propertyName) {
        loadPropertyDicts(propertyName, null);
    }

    /**
     * Parses the option array. A null or empty result is logged and returned as an empty
     * dictionary without being cached, so later reads still find no data and may fetch again. Only
     * a non-empty list is persisted through saveDataDictionary.
     */
    private DataDictionary saveToDB(String name, String value) {
        DataDictionary dictionary = new DataDictionary();
        dictionary.setDictionaryName(name);

        Gson g = new Gson();
        List<PropertyDict> dataList = g.fromJson(value, new TypeToken<List<PropertyDict>>() {
        }.getType());

        if (dataList == null || dataList.size() <= 0) {
            LogUtil.getInstance().e("\u4ece\u670d\u52a1\u5668\u83b7\u53d6\u7684\u6570\u636e\u5b57\u5178\u4e3a\u7a7a");
            dictionary.setData(new ArrayList<PropertyDict>());
            return dictionary;
        }
        dictionary.setData(dataList);
        saveDataDictionary(dictionary);
        return dictionary;
    }
}
