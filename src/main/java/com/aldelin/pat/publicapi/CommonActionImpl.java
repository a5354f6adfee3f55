package com.aldelin.pat.publicapi;

import com.aldelin.pat.AsyncDataListener;

import java.util.Map;

public class CommonActionImpl {

    public CommonActionImpl() {

    }

    public void doWork(Map map) {}

    public String getData(Map map) {
        return null;
    }

    public void getDataAsync(Map map, AsyncDataListener asyncDataListener) {}
}
