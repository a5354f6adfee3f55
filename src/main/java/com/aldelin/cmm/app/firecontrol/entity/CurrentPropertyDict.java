package com.aldelin.cmm.app.firecontrol.entity;

import androidx.appcompat.app.AppCompatActivity;

import com.aldelin.cmm.app.firecontrol.api.FireApiHandle;
import com.aldelin.cmm.lib.framework.entity.PropertyDict;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The fire system's dictionaries, loaded once after its login and kept for the process.
 */
public class CurrentPropertyDict {
    private static volatile CurrentPropertyDict instance;
    private final Map<String, List<PropertyDict>> propertyMap = new HashMap<>();
    /** The domains asked for, joined by the separator. */
    public String domainNames = "单位类别,隐患类型";

    public static CurrentPropertyDict getInstance() {
        if (instance == null) {
            synchronized (CurrentPropertyDict.class) {
                instance = new CurrentPropertyDict();
            }
        }
        return instance;
    }

    public void prepare(AppCompatActivity context) {
        new FireApiHandle(context).getPropertyDict(domainNames, ",", new Observer<HashMap<String, List<PropertyDict>>>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(HashMap<String, List<PropertyDict>> result) {
                propertyMap.putAll(result);
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });
    }
}
