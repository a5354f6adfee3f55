/*
 * Empty callback hooks; subclasses override only the success, failure or error cases they need.
 */
package com.aldelin.appcloud.lib.common.http;

public class OnResultListener<T> {
    public  void onSuccess(T s){

    }

    public  void onFailure(String  s){

    }

    public  void onError( int code,String s){

    }
}
