/*
 * Single-choice input bound to a named data dictionary whose options live in an OptionalData
 * object. Options come from DataDictionaryCache through setDictionaryName or from the caller
 * through setCustomDicts, and setData rebuilds the OptionalData from each entry's display name and
 * id. A selection requested while no options are held starts loadPropertyDicts, which asks
 * MemberApiHandle for the dictionary. saveToDB then parses the reply, rebuilds the options,
 * re-applies the remembered mSelectedDict and stores the list in the cache. Position i refers to
 * the same entry in propertyDicts and in the option data.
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
import com.aldelin.cmm.lib.framework.member.util.LogUtil;
import com.aldelin.cmm.lib.framework.property.DataDictionary;
import com.aldelin.inputbinder.item.OptionalInputItem;
import com.aldelin.lib.viewcontrol.ViewBehavioralController;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PropertyDictInputItem extends OptionalInputItem {

    private String dictionaryName;
    DataDictionaryCache dataDictionaryCache;
    List<PropertyDict> propertyDicts;
    /**
     * Selection kept by setSelectedCustomDict so saveToDB can apply it after an asynchronous load.
     */
    private PropertyDict mSelectedDict;
    /**
     * Null after the one-argument constructor; it must be an AppCompatActivity when a load starts,
     * since loadPropertyDicts casts it.
     */
    private Context context;

    public PropertyDictInputItem(int resourceId) {
        // Sets only the resource id; context, dictionary name and cache all stay null.
        super(resourceId);
    }

    public PropertyDictInputItem(Context context, @IdRes int id) {
        this(context, id, null);
    }

    public PropertyDictInputItem(Context context, @IdRes int id, String dictionaryName) {
        this(null, context, id, dictionaryName);
    }

    public PropertyDictInputItem(ViewBehavioralController factory, Context context, @IdRes int id, String dictionaryName) {
        super(id);
        this.context = context;
        this.dictionaryName = dictionaryName;
        dataDictionaryCache = DataDictionaryCache.getInstance();
        // With a null name no options exist until setCustomDicts or setDictionaryName provides
        // them.
        if (dictionaryName != null) {
            setDictionaryName(dictionaryName);
        }
    }

    /**
     * 设置自定义的字典数据
     */
    public PropertyDictInputItem setCustomDicts(List<PropertyDict> propertyDicts) {
        this.propertyDicts = propertyDicts;
        // A null or empty list is still stored, so setSelectedCustomDict(false, ...) will start a
        // server load, but the current option data is kept.
        if (this.propertyDicts != null && this.propertyDicts.size() > 0) {
            setData(this.propertyDicts);
        }
        return this;
    }


    /**
     * 设置默认选中项
     */
    public PropertyDictInputItem setSelectedDict(String dictionaryName) {
        // Texts come from the current OptionalData; the argument is matched against display texts,
        // and the first equal one is selected.
        String[] texts = this.getOptionalData().getOptionalTexts();
        if (texts == null || texts.length == 0 || dictionaryName == null) {
            return this;
        }
        for (int i = 0; i < texts.length; i++) {
            if (texts[i].equals(dictionaryName)) {
                this.setSelectedIndex(i);
                break;
            }
        }

        return this;
    }

    /**
     * 设置文本框的默认选中项
     */
    public PropertyDictInputItem setSelectedDict(long id) {
        // Values are rebuilt from propertyDicts by getOptionValues, so id 12 selects the first
        // entry whose getId() text is "12"; -1 means no selection.
        String[] displayName = getOptionValues();
        String stringId = String.valueOf(id);
        if (displayName == null || displayName.length == 0 || id == -1)
            return this;
        for (int i = 0; i < displayName.length; i++) {
            if (displayName[i].equals(stringId)) {
                this.setSelectedIndex(i);
                break;
            }
        }
        return this;
    }

    private String[] getOptionValues() {
        // Null when no list has been set, which makes setSelectedDict(long) return without
        // selecting.
        if (propertyDicts == null) {
            return null;
        }
        String[] values = new String[propertyDicts.size()];
        for (int i = 0; i < propertyDicts.size(); i++) {
            values[i] = propertyDicts.get(i).getId() + "";
        }
        return values;
    }

    /**
     * 设置里性能表中当前要显示的数据，只保任务传入的dict只在当前列表中会查找得到
     */
    public PropertyDictInputItem setSelectedDict(PropertyDict dict) {
        this.setSelectedCustomDict(false, dict);
        return this;
    }

    /**
     * 设置选中的字典项，字典数据为空时从服务器加载
     */
    public PropertyDictInputItem setSelectedCustomDict(boolean forceRefreshFormSvr, PropertyDict dict) {
        // Stored before the checks so saveToDB can re-apply this dict once the options arrive from
        // the server.
        mSelectedDict = dict;
        if (propertyDicts == null || propertyDicts.size() == 0) {
            // The load answers asynchronously, so the list is still empty at the next check and
            // the method returns; saveToDB sets the index later.
            if (!forceRefreshFormSvr) {
                loadPropertyDicts(dictionaryName);
            }
        }
        if (dict == null || propertyDicts == null || propertyDicts.size() == 0) {
            return this;
        }

        // Matching uses PropertyDict.equals, and the first equal entry's position is selected,
        // which is also its position in the option data built by setData.
        for (int i = 0; i < propertyDicts.size(); i++) {
            PropertyDict propertyDict = propertyDicts.get(i);
            if (dict.equals(propertyDict)) {
                setSelectedIndex(i);
                break;
            }
        }
        return this;
    }

    public String getDictionaryName() {
        return dictionaryName;
    }

    public void setDictionaryName(String dictionaryName) {
        // Replaces propertyDicts with the cached list even when it is null or empty, but only a
        // non-empty list rebuilds the option data.
        List<PropertyDict> propertyDicts = dataDictionaryCache.getDicChildArray(dictionaryName);
        this.propertyDicts = propertyDicts;
        if (propertyDicts != null && propertyDicts.size() != 0) {
            setData(propertyDicts);
        }
    }

    /**
     * 设置显示数据
     */
    private void setData(List<PropertyDict> propertyDicts) {
        String[] texts = new String[propertyDicts.size()];
        String[] values = new String[propertyDicts.size()];
        // Each option gets its display name as text and its id text as value, for example {id 7,
        // "B"} becomes ("B", "7"); the finished OptionalData replaces the previous one.
        OptionalData optionalData = new OptionalData();
        for (int i = 0; i < propertyDicts.size(); i++) {
            PropertyDict dict = propertyDicts.get(i);
            texts[i] = dict.getDisplayName();
            values[i] = dict.getId() + "";
            ((OptionalData<String>) optionalData).add(dict.getDisplayName(), dict.getId() + "");
        }
        this.setOptionalData(optionalData);
    }

    private void loadPropertyDicts(final String propertyName) {

        // Request parameters: domainNames carries the dictionary name and separator a comma; the
        // reply is expected as a JSON object keyed by that name.
        HashMap<String, String> params = new HashMap<>();
        params.put("domainNames", propertyName);
        params.put("separator", ",");

        new MemberApiHandle((AppCompatActivity) context).getPropertyForName(params, new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String s) {
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(s);
                } catch (JSONException e) {
                    return;
                }
                try {
                    if (!jsonObject.has(propertyName))
                        return;
                    // Replies that fail to parse, lack the key or end in onError are dropped
                    // silently; getString coerces an array value to its JSON text for Gson.
                    String propertyDatas = jsonObject.getString(propertyName);
                    if (propertyDatas == null)
                        return;
                    saveToDB(propertyName, propertyDatas);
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
        List<PropertyDict> propertyList = gson.fromJson(dicArrayData,
                new TypeToken<List<PropertyDict>>() {
                }.getType());
        // The parsed list replaces propertyDicts even when Gson yields null or an empty list.
        this.propertyDicts = propertyList;
        if (this.propertyDicts != null && this.propertyDicts.size() > 0) {
            setData(this.propertyDicts);

            // Must follow setData so the index found refers to the new options; the list is
            // non-empty now, so no second load starts.
            setSelectedDict(mSelectedDict);

            dic.setData(this.propertyDicts);
            // Only a non-empty list is cached; an empty reply is just logged.
            dataDictionaryCache.saveDataDictionary(dic);
        } else {
            LogUtil.getInstance().e("从服务器获取的数据字典为空");
        }

    }

}
