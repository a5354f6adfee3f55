/*
 * Fetches and caches the dictionary entries for the domain named in requestPubEduDomain, through
 * NewLoginApiHandle. The lazily created shared instance starts a request in its constructor, since
 * the list is null at that point. Results are copied into mPropertyDominList and passed to the
 * registered listener. A listener set after the response arrives is not called for it, so callers
 * should also read getPropertyDominList.
 */
package com.aldelin.cmm.lib.framework.member.cache;

import androidx.appcompat.app.AppCompatActivity;

import com.aldelin.cmm.lib.framework.entity.PropertyDomin;
import com.aldelin.cmm.lib.framework.http.newsystem.api.NewLoginApiHandle;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PubEduProDomainUtil {

    private List<PropertyDomin> mPropertyDominList;
    private static PubEduProDomainUtil mInstance;
    private NewLoginApiHandle newEventApiHandle = new NewLoginApiHandle();//按字典域名获取宣传教育类型的接口
    private AppCompatActivity mContext;
    private OnProDomainFinishListener onProDomainFinishListener;

    public static PubEduProDomainUtil getInstance() {
        if (mInstance == null) {
            mInstance = new PubEduProDomainUtil();
        }
        return mInstance;
    }

    public PubEduProDomainUtil() {
        if (mPropertyDominList == null || mPropertyDominList.size() == 0) {
            requestPubEduDomain();
        }
    }

    public void setPropertyDominList(List<PropertyDomin> propertyDominList){
        mPropertyDominList = propertyDominList;
    }
    public List<PropertyDomin> getPropertyDominList(){
        return mPropertyDominList;
    }

    /**
     * 按字典域名请求宣传教育类型数据 并设置相应处理方法
     */
    public void requestPubEduDomain(){
        if (mPropertyDominList == null) {
            // The list is created before the request so that onNext can clear and refill the same
            // list that getPropertyDominList may already have returned.
            mPropertyDominList = new ArrayList<>();
        }
        HashMap<String,String> map = new HashMap<>();
        map.put("domainName","宣传教育类型");
        newEventApiHandle.listByDomainName(map, new Observer<List<PropertyDomin>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(List<PropertyDomin> propertyDomins) {
                // A null or empty response keeps the previous entries and does not notify the
                // listener. Failures leave the list unchanged.
                if (propertyDomins!=null&&propertyDomins.size()>0){
                    mPropertyDominList.clear();
                    mPropertyDominList.addAll(propertyDomins);
                    if(onProDomainFinishListener!=null){
                        // Passes the response list itself, not the cached list.
                        onProDomainFinishListener.onFinish(propertyDomins);
                    }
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

    public void setOnProDomainFinishListener(OnProDomainFinishListener onProDomainFinishListener){
        this.onProDomainFinishListener = onProDomainFinishListener;
    }

    /**
     * Called only after a successful, non-empty response.
     */
    public interface OnProDomainFinishListener{
        /**
         * 网络请求成功回调函数
         * return：宣传教育类型列表
         */
        void onFinish(List<PropertyDomin> list);
    }

}
