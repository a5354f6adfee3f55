/*
 * Package-private contract for running a request Observable with its view handling and for
 * cancelling it.
 */
package com.aldelin.android.lib.kernel.network.retrofit.view;

import io.reactivex.Observable;
import io.reactivex.Observer;

interface RetrofitViewExecuteInf {


    /**
     * 执行处理（net和Loading的执行）
     */
    void execute(Observable observable, Observer observer);


    /**
     * 取消
     */
    void cancel();
}
