/*
 * Subscribes to a one-item Observable and returns the value it emitted, held in the str field.
 */
package com.aldelin.cmm.app.im.contact;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class Test {

    String str = "";

    public String getResult() {
        Observable.just("hello").subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable s) {

            }

            @Override
            public void onNext(String s) {
                str = s;
            }

            @Override
            public void onError(Throwable t) {

            }

            @Override
            public void onComplete() {

            }
        });

        // Observable.just emits during subscribe on the calling thread, so str already holds
        // "hello" here.
        return str;
    }
}
