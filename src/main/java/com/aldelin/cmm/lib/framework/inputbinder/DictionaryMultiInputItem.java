/*
 * Drives a multi-choice input from a named data dictionary. setDictionaryName reads the options
 * from DataDictionaryCache, and setData turns them into parallel text and id lists.
 * setSelectDictionary takes either comma-separated ids or PropertyDict objects, remembers the
 * wanted entries and converts them to positions in that list. loadPropertyDicts requests the
 * dictionary through MemberApiHandle with the name as domainNames. saveToDB then rebuilds the
 * options from the reply, re-applies the remembered selection, refreshes the view through the
 * controller when present and stores the list in the cache.
 */
package com.aldelin.cmm.lib.framework.inputbinder;

import android.content.Context;

import androidx.annotation.IdRes;
import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.aldelin.cmm.lib.framework.entity.PropertyDict;
import com.aldelin.cmm.lib.framework.member.api.MemberApiHandle;
import com.aldelin.cmm.lib.framework.member.cache.DataDictionaryCache;
import com.aldelin.cmm.lib.framework.property.DataDictionary;
import com.aldelin.lib.viewcontrol.ViewBehavioralController;
import com.aldelin.lib.viewcontrol.model.MultiOptionalInputItem;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DictionaryMultiInputItem extends MultiOptionalInputItem {

    private ViewBehavioralController mFactory;
    private String dictionaryName;
    private List<PropertyDict> propertyDicts;
    /**
     * Last requested selection, kept so saveToDB can apply it again once options arrive.
     */
    private List<PropertyDict> selectDictionaries;
    DataDictionaryCache dataDictionaryCache;
    /**
     * Cast to AppCompatActivity when a load starts, so it must be one at that point.
     */
    private Context mContext;

    public DictionaryMultiInputItem(ViewBehavioralController factory, Context context, @IdRes int id, String dictionaryName) {
        super(id);
        this.mFactory = factory;
        this.mContext = context;
        this.dictionaryName = dictionaryName;
        dataDictionaryCache = DataDictionaryCache.getInstance();
        if (dictionaryName != null) {
            setDictionaryName(dictionaryName);
        }
    }

    public DictionaryMultiInputItem(Context context, @IdRes int id, String dictionaryName) {
        this(null, context, id, dictionaryName);
    }

    public String getDictionaryName() {
        return dictionaryName;
    }

    public void setDictionaryName(String dictionaryName) {
        // The name is stored because setSelectDictionary and saveToDB reload the options by it; a
        // null or empty cache result still replaces propertyDicts but leaves the displayed options
        // unchanged.
        this.dictionaryName = dictionaryName;
        List<PropertyDict> propertyDicts = dataDictionaryCache.getDicChildArray(dictionaryName);
        this.propertyDicts = propertyDicts;
        if (propertyDicts != null && propertyDicts.size() > 0) {
            setData(this.propertyDicts);
        }
    }

    private void setData(List<PropertyDict> propertyDicts) {
        List<String> texts = new ArrayList<>();
        List<String> values = new ArrayList<>();
        // Text and value at one position describe the same dict, for example {id 3, "A"} gives
        // text "A" and value "3", so selected positions map back to propertyDicts.
        for (int i = 0; i < propertyDicts.size(); i++) {
            texts.add(propertyDicts.get(i).getDisplayName());
            values.add(propertyDicts.get(i).getId() + "");
        }
        this.setSelectTexts(texts);
        this.setSelectValues(values);
    }

    /**
     * 设置被选中的字典项，参数为逗号分隔的字典项id
     */
    public MultiOptionalInputItem setSelectDictionary(String displayIds) {
        if (displayIds == null) {
            return this;
        }

        List<PropertyDict> dicts = new ArrayList<PropertyDict>();
        // "3,5" selects ids 3 and 5. Parts are trimmed and empty parts are skipped; a non-numeric
        // part makes Long.valueOf throw NumberFormatException.
        String[] ids = displayIds.split(",");
        // split never returns null; input made only of commas, such as ",,", gives an empty array,
        // while an empty string gives one empty part that the loop skips.
        if (ids == null || ids.length == 0) {
            return this;
        }
        for (String id : ids) {
            id = id.trim();
            if (id.isEmpty()) continue;
            PropertyDict dict = new PropertyDict();
            dict.setId(Long.valueOf(id));
            dicts.add(dict);
        }
        // Each dict here carries only its id, so the list overload finds it only if
        // PropertyDict.equals treats it as equal to the full entry.
        setSelectDictionary(dicts);
        return this;
    }

    /**
     * 设置被选中的字典项
     */
    public MultiOptionalInputItem setSelectDictionary(List<PropertyDict> dictionaries) {
        // Stored first so saveToDB can re-apply it after a server load, even when no options are
        // held now.
        this.selectDictionaries = dictionaries;
        // Re-reads the options from the cache by the stored name before matching, so entries
        // cached since construction are used.
        this.setDictionaryName(dictionaryName);
        if (dictionaries == null || dictionaries.size() == 0) return this;
        if (propertyDicts != null && propertyDicts.size() != 0) {
            List<String> indexes = new ArrayList<String>();
            for (PropertyDict dict : dictionaries) {
                // indexOf uses PropertyDict.equals, and positions are passed on as strings, for
                // example a match at position 2 becomes "2".
                int index = propertyDicts.indexOf(dict);
                indexes.add(index + "");
            }
            // With no options held nothing is selected here, but the wanted entries remain in
            // selectDictionaries.
            setSelectedIndex(indexes);
        }
        return this;
    }

    private void loadPropertyDicts(final String dictionaryName) {
        HashMap<String, String> params = new HashMap<>();
        // Request parameters: the dictionary name as domainNames and a comma as separator.
        params.put("domainNames", dictionaryName);
        params.put("separator", ",");

        new MemberApiHandle((AppCompatActivity) mContext).getPropertyForName(params, new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String s) {
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(s);
                } catch (JSONException e) {
                    // 返回内容无法解析时重新请求
                    loadPropertyDicts(dictionaryName);
                    return;
                }
                try {
                    // A reply without the key is ignored; getString coerces an array value to its
                    // JSON text for Gson.
                    if (!jsonObject.has(dictionaryName))
                        return;
                    String propertyDatas = jsonObject.getString(dictionaryName);
                    if (propertyDatas == null)
                        return;
                    saveToDB(dictionaryName, propertyDatas);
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

    private void saveToDB(String dictionaryName, String dicArrayData) {
        DataDictionary dic = new DataDictionary();
        dic.setDictionaryName(dictionaryName);
        Gson gson = new Gson();
        // Gson reads the reply text as a list of PropertyDict for the options.
        propertyDicts = gson.fromJson(dicArrayData,
                new TypeToken<List<PropertyDict>>() {
                }.getType());

        //重新构造下数据，以及设置被选中项
        if (this.dictionaryName != null)
            this.setDictionaryName(this.dictionaryName);
        // The options are rebuilt and the remembered selection applied before the controller is
        // told to redraw, and the list is cached last.
        this.setSelectDictionary(selectDictionaries);

        if (mFactory != null) {
            // Registers this item under its full resource name and redraws its view; skipped when
            // no controller was given.
            mFactory.setStoreInputItem(mContext.getResources().getResourceName(getResourceId()), this);
            mFactory.refreshViewById(getResourceId());
        }

        dic.setData(propertyDicts);
        // The list is cached whether or not it is empty, and nothing is logged.
        dataDictionaryCache.saveDataDictionary(dic);
    }

}
