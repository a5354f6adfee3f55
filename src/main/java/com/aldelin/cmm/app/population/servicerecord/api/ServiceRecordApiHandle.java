/*
 * Wraps the service record Retrofit interface for one activity. Each method builds an Observable
 * from getApi() and passes it, together with the activity and the caller's Observer, to
 * RetrofitUtil.executeWithDialog. Results therefore reach the caller through the Observer rather
 * than through a return value. The list call has its own method. handleServiceRecord chooses one
 * of the add, view, edit or delete endpoints from a ServiceRecordOperation value.
 */
package com.aldelin.cmm.app.population.servicerecord.api;

import androidx.appcompat.app.AppCompatActivity;

import com.aldelin.android.lib.kernel.network.retrofit.ApiHandle;
import com.aldelin.cmm.app.population.servicerecord.ServiceRecordOperation;
import com.aldelin.cmm.app.population.servicerecord.bean.ServiceRecord;
import com.aldelin.cmm.lib.framework.http.retrofit.RetrofitUtil;
import com.aldelin.cmm.lib.framework.widget.GridPage;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.util.Map;

/**
 * 源文件描述：
 * 服务记录
 */

public class ServiceRecordApiHandle extends ApiHandle<ServiceRecorApi> {


    /**
     * The activity goes to the base ApiHandle; the requests below run against the inherited
     * appCompatActivity field.
     */
    public ServiceRecordApiHandle(AppCompatActivity context) {
        super(context);
    }

    /**
     * 获取列表数据
     *
     * @param params
     */
    public void getServiceRecordList(Map<String, String> params, Observer<GridPage<ServiceRecord>> listener) {
        Observable<GridPage<ServiceRecord>> observable = getApi().getServiceRecordList(params);
        // This uses the four-argument overload with false as the last argument, while
        // handleServiceRecord uses the three-argument form.
        RetrofitUtil.executeWithDialog(appCompatActivity, observable, listener, false);
    }

    /**
     * 处理服务记录
     *
     * @param params
     * @param operation
     * @param listener
     */
    public void handleServiceRecord(Map<String, String> params, ServiceRecordOperation operation, Observer listener) {
        // Raw Observable and Observer types are needed because the chosen endpoint may emit a
        // String (add, edit, delete) or a ServiceRecordVo (view). The listener must accept
        // whichever type matches the operation.
        Observable observable = null;
        // A null operation makes this switch on an enum throw NullPointerException before any
        // request is built.
        switch (operation) {
            case add:
                observable = getApi().addServiceRecord(params);
                break;
            case view:
                observable = getApi().viewServiceRecord(params);
                break;
            case edit:
                observable = getApi().updateServiceRecord(params);
                break;
            case delete:
                observable = getApi().deleteServiceRecord(params);
                break;
        }
        // If the operation matches none of the four cases, observable stays null and the method
        // returns silently, so the listener is never called.
        if (observable == null) {
            return;
        }
        RetrofitUtil.executeWithDialog(appCompatActivity, observable, listener);
    }
}
