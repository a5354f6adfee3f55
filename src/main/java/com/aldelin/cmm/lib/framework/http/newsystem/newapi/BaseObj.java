package com.aldelin.cmm.lib.framework.http.newsystem.newapi;

import java.io.Serializable;

/**
 * The new system's answer to a configuration query (configuration/getByKey): success and the
 * configuration record in data.
 */
public class BaseObj implements Serializable {
    private boolean success;
    private MobeiObj data;

    public boolean isSuccess() {
        return success;
    }

    public MobeiObj getData() {
        return data;
    }

    public void setData(MobeiObj data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return String.valueOf(data);
    }
}
