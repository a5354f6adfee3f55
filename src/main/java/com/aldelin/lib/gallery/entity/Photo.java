package com.aldelin.lib.gallery.entity;

/**
 * 图片接口
 */
public interface Photo {

    String getPath();

    boolean isSelected();

    void setSelected(boolean isSelected);

    /**
     * Load state is kept apart from selection, and each item holds both flags.
     */
    boolean isLoad();

    void setLoad(boolean isLoad);
}
