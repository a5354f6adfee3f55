/*
 * Keeps one shared cache of dictionary lists keyed by category name, filled asynchronously from
 * the server. getPropertyDictByKey answers from the cache when it can. Otherwise it starts prepare
 * and returns a new empty list, so callers see data only on a later call after the response has
 * been handled.
 */
package com.aldelin.cmm.app.workresults.entity;

import androidx.appcompat.app.AppCompatActivity;

import com.aldelin.cmm.app.workresults.api.WorkApiHandle;
import com.aldelin.cmm.lib.framework.entity.PropertyDict;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CurrentPropertyDict {

    private static volatile CurrentPropertyDict instance;

    private Map<String, List<PropertyDict>> propertyMap = new HashMap<>();

    public String unitCategory = "工作类型";

    public static CurrentPropertyDict getInstance() {
        if (instance == null) {
            synchronized (CurrentPropertyDict.class) {
                instance = new CurrentPropertyDict();
            }
        }
        return instance;
    }

    /**
     * Requests the unitCategory dictionary and stores it under that key only when state is true.
     * Errors and failed responses leave the cache untouched, so the next lookup requests again.
     */
    public void prepare(AppCompatActivity context) {
        new WorkApiHandle(context).getPropertyDict(unitCategory, new Observer<DictTypeResult>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(DictTypeResult result) {
                if (result.isState()) {
                    propertyMap.put(unitCategory, result.getWorkType());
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

    /**
     * prepare fills only the unitCategory entry, so a lookup for any other key finds nothing and
     * starts another request each time.
     */
    public List<PropertyDict> getPropertyDictByKey(AppCompatActivity context, String key) {
        if (propertyMap != null && propertyMap.get(key) != null) {
            return propertyMap.get(key);
        }
        prepare(context);
        return new ArrayList<>();
    }

}
