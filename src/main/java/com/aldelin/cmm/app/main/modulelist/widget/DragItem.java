/*
 * DragItem is a mutable holder for one tile in a draggable grid. It holds the tile's title and
 * uri, two image resource ids and several display flags. The long constructors chain down to the
 * (title, uri) or (uri) forms and then fill in the images, flags and position. RecycleviewAdapter
 * reads the title, isShowInCommon, the two resource ids, isShowHandle, msgCount and corner to draw
 * each row. toString gives a JSON snapshot of only part of the state.
 */
package com.aldelin.cmm.app.main.modulelist.widget;

import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.aldelin.cmm.app.main.R;

public class DragItem {
    private Long id;
    /**
     * Default used by every constructor that takes no icon, so such items still carry a drawable
     * id.
     */
    private int icon = R.drawable.logo;
    private String uri;
    private String title;
    private String Name;
    private int materialType;
    private Bundle dataInfo;
    /**
     * RecycleviewAdapter shows selectedResId when isShowInCommon is true and this id otherwise.
     * Both are 0 when the constructor used does not set them.
     */
    private int unSelectedResId;//未选中时的图片
    private int selectedResId;//选中时的图片
    private boolean isFromEvent;
    /**
     * RecycleviewAdapter.showHandleIcon sets this on every item at once. While it is true the
     * adapter shows the handle and hides the corner badge.
     */
    private boolean isShowHandle;
    private boolean isShowInCommon;
    /**
     * Stays -1 unless one of the constructors that take a position, or setPosition, is used.
     */
    private int position = -1;
    /**
     * The adapter shows the corner badge only when this is greater than 0 and the handle is
     * hidden.
     */
    private int corner;
    /**
     * The adapter shows any nonzero count as text and hides the count view at 0.
     */
    private int msgCount;

    public DragItem(int icon) {
        this.icon = icon;
    }

    public DragItem(int icon, Long id, String textTv, String uri, String name) {
        this.icon = icon;
        this.id = id;
        this.title = textTv;
        this.uri = uri;
        this.Name = name;
    }


    public DragItem(String uri) {
        this.uri = uri;
    }


    public DragItem(Long id) {
        this.id = id;
    }

    public DragItem(Long id, int icon, String title) {
        this.id = id;
        this.icon = icon;
        this.title = title;
    }

    public DragItem(String title, String uri) {
        this.title = title;
        this.uri = uri;
    }

    /**
     * Delegates to (title, uri) first, so id stays null and icon stays the logo default.
     */
    public DragItem(String title, String uri, int unSelectedResId, int selectedResId, boolean isFromEvent,
                    boolean isShowInCommon) {
        this(title, uri);
        this.selectedResId = selectedResId;
        this.unSelectedResId = unSelectedResId;
        this.isFromEvent = isFromEvent;
        this.isShowInCommon = isShowInCommon;
    }

    /**
     * Delegates to (uri), so title stays null and the adapter binds a null title.
     */
    public DragItem(String uri, int unSelectedResId, int selectedResId, boolean isFromEvent,
                    boolean isShowInCommon) {
        this(uri);
        this.selectedResId = selectedResId;
        this.unSelectedResId = unSelectedResId;
        this.isFromEvent = isFromEvent;
        this.isShowInCommon = isShowInCommon;
    }

    /**
     * Same as the five-argument form, with position also set.
     */
    public DragItem(String uri, int unSelectedResId, int selectedResId, boolean isFromEvent,
                    boolean isShowInCommon, int position) {
        this(uri, unSelectedResId, selectedResId, isFromEvent, isShowInCommon);
        this.position = position;
    }

    /**
     * Same as the six-argument form, with position also set.
     */
    public DragItem(String title, String uri, int unSelectedResId, int selectedResId, boolean isFromEvent,
                    boolean isShowInCommon, int position) {
        this(title, uri, unSelectedResId, selectedResId, isFromEvent, isShowInCommon);
        this.position = position;
    }

    /**
     * Serialises only title, uri, the two resource ids, isFromEvent, isShowInCommon and position.
     * Id, icon, Name, materialType, dataInfo, isShowHandle, corner and msgCount are omitted. For
     * example, an item built with ("a", "b", 1, 2, false, true) gives position -1 in the output.
     */
    @Override
    public String toString() {
        JSONObject object = new JSONObject();
        object.put("title", title);
        object.put("uri", uri);
        object.put("unSelectedResId", unSelectedResId);
        object.put("selectedResId", selectedResId);
        object.put("isFromEvent", isFromEvent);
        object.put("isShowInCommon", isShowInCommon);
        object.put("position", position);
        return object.toString();
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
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

    public int getUnSelectedResId() {
        return unSelectedResId;
    }

    public void setUnSelectedResId(int unSelectedResId) {
        this.unSelectedResId = unSelectedResId;
    }

    public int getSelectedResId() {
        return selectedResId;
    }

    public void setSelectedResId(int selectedResId) {
        this.selectedResId = selectedResId;
    }

    public boolean isFromEvent() {
        return isFromEvent;
    }

    public void setFromEvent(boolean fromEvent) {
        isFromEvent = fromEvent;
    }

    public boolean isShowHandle() {
        return isShowHandle;
    }

    public void setShowHandle(boolean showHandle) {
        isShowHandle = showHandle;
    }

    public boolean isShowInCommon() {
        return isShowInCommon;
    }

    public void setShowInCommon(boolean showInCommon) {
        isShowInCommon = showInCommon;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getCorner() {
        return corner;
    }

    public void setCorner(int corner) {
        this.corner = corner;
    }

    public int getMsgCount() {
        return msgCount;
    }

    public void setMsgCount(int msgCount) {
        this.msgCount = msgCount;
    }
}
