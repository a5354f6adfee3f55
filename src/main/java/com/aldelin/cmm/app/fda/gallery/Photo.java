/*
 * Contract for a gallery item with a path, a selection flag and a loaded flag.
 */
package com.aldelin.cmm.app.fda.gallery;

public interface Photo {
    boolean isSelected();

    void setSelected(boolean selected);

    String getPath();

    boolean isLoad();

    void setLoad(boolean isload);
}
