/*
 * Contract for starting an Observable with an Observer and later cancelling that work.
 */
package com.aldelin.cmm.lib.framework.http.newsystem.retrofit;

import io.reactivex.Observable;
import io.reactivex.Observer;

public interface RetrofitViewExecuteInf {
    void execute(Observable observable, Observer observer);

    public void cancel();
}
