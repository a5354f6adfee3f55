/*
 * Groups images under one folder for the image chooser: a name, a path, a cover and the image
 * list, with equality decided by path alone.
 */
package com.aldelin.appcloud.h5container.ability.view.imagechooser.bean;

import android.text.TextUtils;

import java.util.List;

public class Folder {
    public String name;
    public String path;
    public Image cover;
    public List<Image> images;

    @Override
    public boolean equals(Object o) {
        if (null == o) {
            return false;
        }
        if (o instanceof Folder) {
            return TextUtils.equals(((Folder) o).path, this.path);
        } else {
            return super.equals(o);
        }
    }

    @Override
    public int hashCode() {
        // Hashes the path to match the path-based equals; a null path falls back to the identity
        // hash.
        return (null != path) ? path.hashCode() : super.hashCode();
    }
}
