/*
 * Describes one entry on the app's home screen: title, icon resource, the Class or URI it opens,
 * selected and unselected background resource ids, display flags and a default grid position. The
 * constructors chain: each longer form delegates to a shorter one and then fills the extra fields.
 * Defaults are icon R.drawable.logo and position -1; other ints are 0, booleans false and
 * references null. mClassName is filled from the Class only by the six- and seven-argument Class
 * constructors. The other Class constructors and setmClass leave it unchanged.
 */
package com.aldelin.cmm.lib.framework.entity;

import android.os.Bundle;

import com.aldelin.cmm.lib.framework.R;

public class Module {
    private Long id;
    /**
     * Kept apart from mClass. setmClass does not refresh it, so the two can disagree after a later
     * set.
     */
    private String mClassName;
    private Class<?> mClass;
    /**
     * Falls back to the library's logo drawable when no constructor supplies an icon.
     */
    private int icon = R.drawable.logo;
    private String title;
    /**
     * Name is separate from title; only getName and setName touch it.
     */
    private String Name;
    private int selectedResId;
    private int unSelectedResId;
    private boolean isFromEvent;
    private boolean isShowInCommon;
    // 模块在主页的默认位置(从上至下,从左至右,由自然数0开始，默认为-1)
    private int position = -1;
    private String uri;
    /**
     * setDataInfo stores the Bundle reference it is given.
     */
    private Bundle dataInfo;
    // 用户案件意见返回的业务类型
    private int materialType;
    /**
     * isShowHandle, materialType, dataInfo and Name are set only through setters; no constructor
     * writes them.
     */
    private boolean isShowHandle;

    /**
     * Leaves every field at its default, including icon logo and position -1.
     */
    public Module() {

    }

    public Module(String title) {
        this.title = title;
    }

    /**
     * Sets only id, so title stays null.
     */
    public Module(Long id) {
        this.id = id;
    }

    public Module(String title, Class<?> mClass) {
        this.title = title;
        this.mClass = mClass;
    }

    public Module(String title, int icon) {
        this.title = title;
        this.icon = icon;
    }

    public Module(String title, int icon, Class<?> mClass) {
        this.title = title;
        this.icon = icon;
        this.mClass = mClass;
    }

    public Module(String title, int icon, String uri) {
        this.title = title;
        this.icon = icon;
        this.uri = uri;
    }

    /**
     * @param title          名称
     * @param mClass         class
     * @param unSelectedResId 未选中背景
     * @param selectedResId   选中背景
     * @param isFromEvent
     * @param isShowInCommon
     */
    public Module(String title, Class<?> mClass, int unSelectedResId,
                  int selectedResId, boolean isFromEvent, boolean isShowInCommon) {
        // Runs this(title, mClass) first, so title and mClass are in place before the flags.
        // mClass must be non-null, because getSimpleName is called on it below and a null throws
        // NullPointerException.
        this(title, mClass);
        this.selectedResId = selectedResId;
        this.unSelectedResId = unSelectedResId;
        this.isFromEvent = isFromEvent;
        this.isShowInCommon = isShowInCommon;
        // Takes the simple name only, so a class named HomeActivity in any package gives
        // "HomeActivity".
        this.mClassName = mClass.getSimpleName();
    }

    /**
     * @param title          名称
     * @param unSelectedResId 未选中背景
     * @param selectedResId   选中背景
     * @param isFromEvent
     * @param isShowInCommon
     */
    public Module(String title, int unSelectedResId, int selectedResId,
                  boolean isFromEvent, boolean isShowInCommon) {
        // No Class is given, so mClass and mClassName stay null and icon keeps the logo default.
        this(title);
        this.selectedResId = selectedResId;
        this.unSelectedResId = unSelectedResId;
        this.isFromEvent = isFromEvent;
        this.isShowInCommon = isShowInCommon;
    }

    /**
     * @param title          模块名称
     * @param unSelectedResId 未选中背景
     * @param selectedResId   选中背景
     * @param isFromEvent
     * @param isShowInCommon
     * @param position       模块在主页的默认位置(从上至下,从左至右)，默认为-1
     */
    public Module(String title, int unSelectedResId, int selectedResId,
                  boolean isFromEvent, boolean isShowInCommon, int position) {
        // Reuses the five-argument constructor, then replaces the -1 default position.
        this(title, unSelectedResId, selectedResId, isFromEvent, isShowInCommon);
        this.position = position;
    }

    /**
     * @param title          模块名称
     * @param unSelectedResId 未选中背景
     * @param selectedResId   选中背景
     * @param isFromEvent
     * @param isShowInCommon
     * @param position       模块在主页的默认位置(从上至下,从左至右)，默认为-1
     */
    public Module(String title, Class<?> mClass, int unSelectedResId,
                  int selectedResId, boolean isFromEvent, boolean isShowInCommon,
                  int position) {
        // Delegates to the six-argument Class constructor, so the non-null mClass requirement
        // applies here too; position is then overwritten.
        this(title, mClass, unSelectedResId, selectedResId, isFromEvent,
                isShowInCommon);
        this.position = position;
    }

    @Override
    public String toString() {
        // Every value, ints and booleans included, is wrapped in double quotes, so position 3
        // prints position:"3". Values are inserted as they are, without escaping.
        return "{title:\"" + title + "\",mClassName:\"" + mClassName + "\",unSelectedResId:\"" + unSelectedResId
                + "\",selectedResId:\"" + selectedResId + "\",isFromEvent:\"" + isFromEvent
                + "\",isShowInCommon:\"" + isShowInCommon + "\",position:\"" + position + "\"" + "}";
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getmClassName() {
        return mClassName;
    }

    public void setmClassName(String mClassName) {
        this.mClassName = mClassName;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isShowInCommon() {
        return isShowInCommon;
    }

    public void setShowInCommon(boolean isShowInCommon) {
        this.isShowInCommon = isShowInCommon;
    }

    public boolean isShowHandle() {
        return isShowHandle;
    }

    public void setShowHandle(boolean isShowHandle) {
        this.isShowHandle = isShowHandle;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public int getSelectedResId() {
        return selectedResId;
    }

    public void setSelectedResId(int selectedResId) {
        this.selectedResId = selectedResId;
    }

    public int getUnSelectedResId() {
        return unSelectedResId;
    }

    public void setUnSelectedResId(int unSelectedResId) {
        this.unSelectedResId = unSelectedResId;
    }

    public boolean isFromEvent() {
        return isFromEvent;
    }

    public void setFromEvent(boolean isFromEvent) {
        this.isFromEvent = isFromEvent;
    }

    public int getMaterialType() {
        return materialType;
    }

    public void setMaterialType(int materialType) {
        this.materialType = materialType;
    }

    public Bundle getDataInfo() {
        return dataInfo;
    }

    public void setDataInfo(Bundle dataInfo) {
        this.dataInfo = dataInfo;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Class<?> getmClass() {
        return mClass;
    }

    public void setmClass(Class<?> mClass) {
        this.mClass = mClass;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }
}
