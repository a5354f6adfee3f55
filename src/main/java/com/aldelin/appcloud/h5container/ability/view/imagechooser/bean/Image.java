package com.aldelin.appcloud.h5container.ability.view.imagechooser.bean;

import android.text.TextUtils;

public class Image {
    public String path;
    public String name;
    public long time;

    public Image(String path, String name, long time) {
        this.path = path;
        this.name = name;
        this.time = time;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof Image) {
            return TextUtils.equals(((Image) o).path, path);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return path == null ? 0 : path.hashCode();
    }
}
