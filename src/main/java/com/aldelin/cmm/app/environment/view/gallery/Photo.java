/*
 * Contract for a gallery item: a file path plus mutable loaded and selected flags.
 */
package com.aldelin.cmm.app.environment.view.gallery;

public interface Photo {

    /**
     * 照片是否已经加载
     */
    boolean isLoad();

    void setLoad(boolean load);

    String getPath();

    /**
     * 是否是选中状态的图片
     */
    boolean isSelected();

    void setSelected(boolean selected);
}
