/*
 * Drives a single-choice input from a named data dictionary. Options come from DataDictionaryCache
 * via setDictionaryName or from the caller via setCustomDicts, and setData turns them into
 * parallel display-text and id-value arrays. When a selection is requested while no options are
 * held, loadPropertyDicts fetches the dictionary through ZZMemberApiHandle. The asynchronous reply
 * goes to saveToDB, which rebuilds the options, re-applies the remembered mSelectedDict, refreshes
 * the view through the controller when one was given and stores the list in the cache. Index i
 * means the same entry in propertyDicts and in both arrays.
 */
package com.aldelin.cmm.lib.framework.inputbinder;

import android.content.Context;

import androidx.annotation.IdRes;
import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.aldelin.cmm.lib.framework.entity.PropertyDict;
import com.aldelin.cmm.lib.framework.member.api.ZZMemberApiHandle;
import com.aldelin.cmm.lib.framework.member.cache.DataDictionaryCache;
import com.aldelin.cmm.lib.framework.member.util.LogUtil;
import com.aldelin.cmm.lib.framework.property.DataDictionary;
import com.aldelin.lib.viewcontrol.ViewBehavioralController;
import com.aldelin.lib.viewcontrol.model.OptionalInputItem;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DataDictionaryInputItem extends OptionalInputItem {

    /**
     * Controller told to redraw after a server load; it is null from the two shorter constructors,
     * and then saveToDB updates only this item's data.
     */
    private ViewBehavioralController mFactory;
    private String dictionaryName;
    DataDictionaryCache dataDictionaryCache;
    List<PropertyDict> propertyDicts;
    /**
     * Selection requested through setSelectedCustomDict, kept so saveToDB can apply it once
     * options arrive from the server.
     */
    private PropertyDict mSelectedDict;
    /**
     * Must be an AppCompatActivity whenever a server load starts, because loadPropertyDicts casts
     * it; any other Context throws ClassCastException there.
     */
    private Context context;


    public DataDictionaryInputItem(Context context, @IdRes int id) {
        this(context, id, null);
    }

    public DataDictionaryInputItem(Context context, @IdRes int id, String dictionaryName) {
        this(null, context, id, dictionaryName);
    }

    public DataDictionaryInputItem(ViewBehavioralController factory, Context context, @IdRes int id, String dictionaryName) {
        super(id);
        this.context = context;
        this.mFactory = factory;
        this.dictionaryName = dictionaryName;
        dataDictionaryCache = DataDictionaryCache.getInstance();
        // With a null name no options are set until setCustomDicts or setDictionaryName supplies
        // them.
        if (dictionaryName != null) {
            setDictionaryName(dictionaryName);
        }
    }

    /**
     * 设置自定义的字典数据
     */
    public DataDictionaryInputItem setCustomDicts(List<PropertyDict> propertyDicts) {
        this.propertyDicts = propertyDicts;
        // A null or empty list is still stored, so setSelectedCustomDict(false, ...) will start a
        // server load, but the displayed options stay as they were.
        if (this.propertyDicts != null && this.propertyDicts.size() > 0) {
            setData(this.propertyDicts);
        }
        return this;
    }


    /**
     * 设置默认选中项
     */
    public DataDictionaryInputItem setSelectedDict(String dictionaryName) {
        String[] texts = this.getSelectTexts();
        // The argument is compared with display texts, not ids; the first equal text wins and no
        // match leaves the selection unchanged.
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
    public DataDictionaryInputItem setSelectedDict(long id) {
        String[] displayName = getSelectValues();
        String stringId = String.valueOf(id);
        // Matches the id's decimal text against the value array from setData, so id 12 selects the
        // first entry whose getId() gave "12"; -1 is treated as no selection.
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

    /**
     * 设置里性能表中当前要显示的数据，只保任务传入的dict只在当前列表中会查找得到
     */
    public DataDictionaryInputItem setSelectedDict(PropertyDict dict) {
        this.setSelectedCustomDict(false, dict);
        return this;
    }

    /**
     * 设置选中的字典项，字典数据为空时从服务器加载
     */
    public DataDictionaryInputItem setSelectedCustomDict(boolean forceRefreshFormSvr, PropertyDict dict) {
        // Stored before the checks so that, when options are still empty, saveToDB can re-apply
        // this dict after the asynchronous load.
        mSelectedDict = dict;
        if (propertyDicts == null || propertyDicts.size() == 0) {
            // The load answers later, so the list is still empty at the next check and the method
            // returns; the index is then set by saveToDB.
            if (!forceRefreshFormSvr) {
                loadPropertyDicts(dictionaryName);
            }
        }
        if (dict == null || propertyDicts == null || propertyDicts.size() == 0) {
            return this;
        }

        // Matching uses PropertyDict.equals, and the first equal entry's index is selected;
        // setData built the arrays in list order, so that index points at the same option.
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
        // non-empty list rebuilds the displayed options.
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
        // Builds two parallel arrays, for example dicts {id 3, "A"} and {id 7, "B"} give texts
        // ["A","B"] and values ["3","7"].
        String[] texts = new String[propertyDicts.size()];
        String[] values = new String[propertyDicts.size()];
        for (int i = 0; i < propertyDicts.size(); i++) {
            PropertyDict dict = propertyDicts.get(i);
            texts[i] = dict.getDisplayName();
            values[i] = dict.getId() + "";
        }
        this.setSelectTexts(texts);
        this.setSelectValues(values);
    }

    private void loadPropertyDicts(String propertyName) {
        // The reply is expected as a JSON object keyed by the requested name. Errors, unparseable
        // text and replies without that key are dropped with no callback, leaving the options
        // empty.
        new ZZMemberApiHandle((AppCompatActivity) context).getPropertyForName(propertyName, new Observer<String>() {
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
                    // org.json's getString turns a non-string value such as an array into its JSON
                    // text, which saveToDB then parses with Gson.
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
        // Gson reads the text as a list of PropertyDict, and the result replaces propertyDicts
        // even when it is null or empty.
        List<PropertyDict> propertyList = gson.fromJson(dicArrayData,
                new TypeToken<List<PropertyDict>>() {
                }.getType());
        this.propertyDicts = propertyList;
        if (this.propertyDicts != null && this.propertyDicts.size() > 0) {
            setData(this.propertyDicts);

            // Must follow setData because the index found refers to the freshly built arrays; the
            // list is now non-empty, so this does not start another load.
            setSelectedDict(mSelectedDict);

            if (mFactory != null) {
                // Registers this item under its full resource name, then asks the controller to
                // redraw that view with the new options.
                mFactory.setStoreInputItem(context.getResources().getResourceName(getResourceId()), this);
                mFactory.refreshViewById(getResourceId());
            }

            // Only a non-empty list reaches the cache; an empty reply is just logged below.
            dic.setData(this.propertyDicts);
            dataDictionaryCache.saveDataDictionary(dic);
        } else {
            LogUtil.getInstance().e("从服务器获取的数据字典为空");
        }

    }

}
