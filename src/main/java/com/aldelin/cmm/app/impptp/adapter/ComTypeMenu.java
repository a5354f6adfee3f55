package com.aldelin.cmm.app.impptp.adapter;

/**
 * One entry of a menu grid: its name, its image and whether it is chosen.
 */
public class ComTypeMenu {
    private String name;
    private int imgId;
    private boolean selected;

    public String getName() {
        return name;
    }

    public int getImgId() {
        return imgId;
    }

    public boolean isSelected() {
        return selected;
    }
}
