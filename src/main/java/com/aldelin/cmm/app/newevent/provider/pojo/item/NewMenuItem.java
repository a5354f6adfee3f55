/*
 * Holds one menu entry: its title, icon resources, a navigation target (a Class, a uri string or a
 * Bundle of route arguments) and flags for where it shows. The constructors cover different mixes
 * of these. Those that take the selected and unselected resource pair chain through this(...), so
 * the shared fields are set in one place, and the Class-taking ones also record the class's simple
 * name. toString writes the layout-related fields as a JSON-like string. No setter or constructor
 * checks its input.
 */
package com.aldelin.cmm.app.newevent.provider.pojo.item;

import android.os.Bundle;

import com.aldelin.cmm.lib.framework.R;

public class NewMenuItem {

    /**
     * Only the resource-pair constructors that take a Class fill this, from getSimpleName(), or
     * setmClassName does. For example, new NewMenuItem("A", X.class) sets mClass but leaves this
     * null.
     */
    private String mClassName;
    private Class<?> mClass;
    private String title;
    /**
     * Constructors without an icon argument keep this default, including all the resource-pair
     * ones, so getIcon returns R.drawable.logo for them.
     */
    private int icon = R.drawable.logo;
    private String content;
    /**
     * Boxed, so it stays null unless NewMenuItem(Long) or setId supplies it.
     */
    private Long id;
    /**
     * Both resource ids stay 0 when not given; the constructors take the unselected id before the
     * selected one.
     */
    private int selectedResId;
    private int unSelectedResId;
    private boolean isFromEvent;
    private int materialType;
    //菜单位置
    private int position = -1;
    //是否在常用里面显示。
    private boolean isShowInCommon;
    //判断是否展示【处理】按钮
    private boolean isShowHandle;
    /**
     * Separate from title; only setName writes it, and toString leaves it out.
     */
    private String Name;
    //路由跳转参数
    private Bundle dataInfo;
    /**
     * Set only by the two icon-plus-uri constructors or setUri; otherwise null.
     */
    private String uri;

    public NewMenuItem() {

    }

    public NewMenuItem(Long id) {
        this.id = id;
    }

    public NewMenuItem(String title) {
        this.title = title;
    }

    public NewMenuItem(String title, int icon) {
        this.title = title;
        this.icon = icon;
    }

    public NewMenuItem(String title, Class<?> mClass) {
        this.title = title;
        this.mClass = mClass;
    }

    public NewMenuItem(String title, int icon, Class<?> mClass) {
        this.title = title;
        this.icon = icon;
        this.mClass = mClass;
    }

    public NewMenuItem(String title, int icon, String uri) {
        this.title = title;
        this.icon = icon;
        this.uri = uri;
    }

    public NewMenuItem(String title, String content, int icon, String uri) {
        this.title = title;
        this.content = content;
        this.icon = icon;
        this.uri = uri;
    }

    public NewMenuItem(String title, String content, Class<?> mClass, int icon) {
        this.title = title;
        this.content = content;
        this.icon = icon;
        this.mClass = mClass;
    }

    /**
     * mClass.getSimpleName() runs after delegation, so passing a null class throws
     * NullPointerException here, while the two-argument (title, Class) constructor accepts null.
     */
    public NewMenuItem(String title, Class<?> mClass, int unSelectedResId, int selectedResId, boolean isFromEvent, boolean isShowInCommon) {
        this(title, mClass);
        this.selectedResId = selectedResId;
        this.unSelectedResId = unSelectedResId;
        this.isFromEvent = isFromEvent;
        this.isShowInCommon = isShowInCommon;
        this.mClassName = mClass.getSimpleName();
    }

    /**
     * Class-less variant, so mClass and mClassName both stay null.
     */
    public NewMenuItem(String title, int unSelectedResId, int selectedResId, boolean isFromEvent, boolean isShowInCommon) {
        this(title);
        this.selectedResId = selectedResId;
        this.unSelectedResId = unSelectedResId;
        this.isFromEvent = isFromEvent;
        this.isShowInCommon = isShowInCommon;
    }

    public NewMenuItem(String title, int unSelectedResId, int selectedResId, boolean isFromEvent, boolean isShowInCommon, int position) {
        this(title, unSelectedResId, selectedResId, isFromEvent, isShowInCommon);
        // Assigned after delegation, so it replaces the default of -1.
        this.position = position;
    }

    public NewMenuItem(String title, Class<?> mClass, int unSelectedResId, int selectedResId, boolean isFromEvent, boolean isShowInCommon, int position) {
        this(title, mClass, unSelectedResId, selectedResId, isFromEvent, isShowInCommon);
        this.position = position;
    }

    @Override
    public String toString() {
        // Every value is wrapped in double quotes, numbers and booleans too, and nulls print as
        // null. For example, NewMenuItem("Home", 1, 2, true, false, 3) gives
        // {title:"Home",mClassName:"null",unSelectedResId:"1",selectedResId:"2",isFromEvent:"true",isShowInCommon:"false",position:"3"}.
        return "{" +
                "title:" + "\"" + title + "\"" +
                ",mClassName:" + "\"" + mClassName + "\"" +
                ",unSelectedResId:" + "\"" + unSelectedResId + "\"" +
                ",selectedResId:" + "\"" + selectedResId + "\"" +
                ",isFromEvent:" + "\"" + isFromEvent + "\"" +
                ",isShowInCommon:" + "\"" + isShowInCommon + "\"" +
                ",position:" + "\"" + position + "\"" +
                '}';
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

    /**
     * Returns -1 when no position was given.
     */
    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isShowInCommon() {
        return isShowInCommon;
    }

    public void setShowInCommon(boolean showInCommon) {
        isShowInCommon = showInCommon;
    }

    public boolean isShowHandle() {
        return isShowHandle;
    }

    public void setShowHandle(boolean showHandle) {
        isShowHandle = showHandle;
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

    public void setFromEvent(boolean fromEvent) {
        isFromEvent = fromEvent;
    }

    public int getMaterialType() {
        return materialType;
    }

    public void setMaterialType(int materialType) {
        this.materialType = materialType;
    }

    /**
     * Returns the stored Bundle itself, so changes the caller makes show up in this item.
     */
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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
