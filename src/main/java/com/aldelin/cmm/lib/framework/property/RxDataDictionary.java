/*
 * Looks up data dictionaries by domain name, serving them from the shared DataDictionaryCache
 * singleton when one is cached and otherwise fetching them through DataDictionaryApiHandle, which
 * runs the request with a dialog on the activity passed to the constructor. The server replies
 * with a JSON object keyed by domain name. The value for the requested name is parsed by Gson into
 * a list of PropertyDict, wrapped in a DataDictionary and saved to the cache before the success
 * callback gets it, so a later call for the same name is answered from the cache.
 */
package com.aldelin.cmm.lib.framework.property;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.aldelin.cmm.lib.framework.entity.PropertyDict;
import com.aldelin.cmm.lib.framework.member.cache.DataDictionaryCache;
import com.aldelin.cmm.lib.framework.property.api.DataDictionaryApiHandle;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import java.util.HashMap;
import java.util.List;

public class RxDataDictionary {

    DataDictionaryCache dataDictionaryCache = DataDictionaryCache.getInstance();
    DataDictionaryApiHandle dataDictionaryApiHandle;
    Gson gson;

    public RxDataDictionary(AppCompatActivity activity) {
        dataDictionaryApiHandle = new DataDictionaryApiHandle();
        dataDictionaryApiHandle.setActivity(activity);
        gson = new Gson();
    }

    /**
     * Same as the three-argument form, with no failure callback.
     */
    public void getPropertyDict(String domainName, Consumer<DataDictionary> successAction) {
        getPropertyDict(domainName, successAction, null);
    }

    public void getPropertyDict(String domainName, Consumer<DataDictionary> successAction, Action failAction) {
        // On a cache hit the success callback runs at once on the calling thread, and an exception
        // it throws is only printed.
        DataDictionary dataDictionary = dataDictionaryCache.getDataDictionary(domainName);
        if (dataDictionary != null) {
            try {
                if (successAction != null)
                    successAction.accept(dataDictionary);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            HashMap<String, String> map = new HashMap<>();
            // Only the one requested name is sent under domainNames; the handle adds the separator
            // parameter before the request goes out.
            map.put("domainNames", domainName);
            dataDictionaryApiHandle.getPropertyByType(map, new Observer<String>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(String s) {
                    DataDictionary parsed = null;
                    try {
                        JSONObject jsonObject = JSON.parseObject(s);
                        // Picks this domain's entry out of the keyed response, which Gson must
                        // then read as a JSON array of PropertyDict.
                        String property = jsonObject.getString(domainName);
                        parsed = saveDataDictionary(domainName, property);
                        successAction.accept(parsed);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A non-null parsed means parsing and caching succeeded and the exception
                        // came from the success callback, so the fail action runs only when
                        // parsing or saving failed.
                        if (parsed == null && failAction != null) {
                            try {
                                failAction.run();
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // Transport or HTTP errors reported by the request observable end up here.
                    try {
                        failAction.run();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                @Override
                public void onComplete() {

                }
            });
        }
    }

    /**
     * The filter keeps only names that have no cached dictionary or whose cached dictionary
     * reports a data size of zero or less.
     */
    public void downloadDataDictionarys(String[] domainNames, Action successAction, Action failAction) {
        Observable.fromArray(domainNames)
                .filter(new Predicate<String>() {
                    @Override
                    public boolean test(String domainName) throws Exception {
                        DataDictionary dataDictionary = dataDictionaryCache.getDataDictionary(domainName);
                        return dataDictionary == null
                                || dataDictionary.getDataSize() <= 0;
                    }
                })
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * If the domain key was absent, json is null and Gson returns null, so a dictionary with null
     * data is cached under that name.
     */
    private DataDictionary saveDataDictionary(String domainName, String json) {
        List lists = gson.fromJson(json, new TypeToken<List<PropertyDict>>() {
        }.getType());

        DataDictionary dataDictionary = new DataDictionary();
        dataDictionary.setDictionaryName(domainName);
        dataDictionary.setData(lists);
        dataDictionaryCache.saveDataDictionary(dataDictionary);

        return dataDictionary;
    }
}
