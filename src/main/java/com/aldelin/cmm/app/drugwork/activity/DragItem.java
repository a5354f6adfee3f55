/*
 * Holds one entry of a draggable module grid: a title, a route uri, selected and unselected icons,
 * and flags that DrugWorkRecycleviewAdapter reads to choose the icon, the handle and the corner
 * badge. The constructors fill overlapping subsets of the fields. The longer ones chain to (title,
 * uri) or (uri) and then set the icons and the event and common flags, and position stays -1
 * unless it is passed in. toString uses fastjson to write only the display fields to a JSON
 * string; id, icon, Name, dataInfo, materialType, the handle flag and corner are left out.
 */
package com.aldelin.cmm.app.drugwork.activity;

import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.aldelin.cmm.app.drugwork.R;

public class DragItem {
    private Long id;
    /**
     * Every constructor that does not take an icon keeps this logo resource as the icon.
     */
    private int icon = R.drawable.logo;
    private String title;
    private Bundle dataInfo;
    private String uri;
    private String Name;//对应数据表模块的名字
    //对应地址栏中的材料
    private int materialType;
    //未选中时的图标
    private int unSelectedResId;
    //选中时的图标
    private int selectedResId;
    //列表位置
    private int position=-1;
    /**是否来自事件*/
    private boolean isFromEvent;
    /**是否显示手柄**/

    private boolean isShowHandle;
    /**是否显示到常用**/
    private boolean isShowInCommon;
    /**是否显示角标**/
    private int corner;

    /**
     * Sets only the icon, so title, uri and the flags keep their defaults and position stays -1.
     */
    public DragItem(int icon){
        this.icon=icon;
    }

    /**
     * The only constructor that sets Name. Every other constructor leaves it null.
     */
    public DragItem(int icon, Long id, String title, String uri, String Name) {
        this.icon= icon;
        this.id = id;
        this.title = title;
        this.uri = uri;
        this.Name = Name;
    }

    /**
     * Holds only an id. The title and uri stay null, and the adapter would show an empty title.
     */
    public DragItem(Long id){
        this.id = id;
    }

    public DragItem(Long id, int icon, String title){
        this.id = id;
        this.icon= icon;
        this.title = title;
    }

    public DragItem(String uri){
        this.uri = uri;
    }

    public DragItem(String title,String uri){
        this.title = title;
        this.uri = uri;
    }

    /**
     * @param unSelectedResId 未选中时的图标
     * @param selectedResId 选中时的图标
     */
    public DragItem(String title,String uri,int unSelectedResId,int selectedResId,boolean isFromEvent,boolean isShowInCommon) {
        // Title and uri are set first through the two-argument constructor; this one then adds the
        // icons and flags. The unselected icon comes before the selected one in the argument list.
        this(title,uri);
        this.selectedResId=selectedResId;
        this.unSelectedResId=unSelectedResId;
        this.isFromEvent=isFromEvent;
        this.isShowInCommon=isShowInCommon;
    }

    /**
     * Same as the six-argument form, except that position replaces its default of -1.
     */
    public DragItem(String title,String uri,int unSelectedResId,int selectedResId,boolean isFromEvent,boolean isShowInCommon,int position) {
        this(title,uri,unSelectedResId,selectedResId,isFromEvent,isShowInCommon);
        this.position=position;
    }

    public DragItem(String uri,int unSelectedResId,int selectedResId,boolean isFromEvent,boolean isShowInCommon) {
        // The uri-only variant of the icon-and-flag constructor. The title stays null.
        this(uri);
        this.selectedResId=selectedResId;
        this.unSelectedResId=unSelectedResId;
        this.isFromEvent=isFromEvent;
        this.isShowInCommon=isShowInCommon;
    }

    public DragItem(String uri,int unSelectedResId,int selectedResId,boolean isFromEvent,boolean isShowInCommon,int position) {
        this(uri,unSelectedResId,selectedResId,isFromEvent,isShowInCommon);
        this.position=position;
    }

    @Override
    public String toString() {
        // Output is limited to the fields needed to describe the entry's display and placement.
        // Two items that differ only in id, icon or corner print the same.
        JSONObject s=new JSONObject();
        s.put("title", this.title);
        s.put("uri", this.uri);
        s.put("unSelectedResId", this.unSelectedResId);
        s.put("selectedResId", this.selectedResId);
        s.put("isFromEvent", this.isFromEvent);
        s.put("isShowInCommon", this.isShowInCommon);
        s.put("position", this.position);
        return s.toString();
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

    /**
     * Set on every item by the adapter's showHandleIcon. When true, the adapter shows the handle
     * and hides the corner badge.
     */
    public boolean isShowHandle() {
        return isShowHandle;
    }

    public void setShowHandle(boolean showHandle) {
        isShowHandle = showHandle;
    }

    /**
     * Drives three choices in the adapter: the selected icon, the delete-style handle image, and a
     * coloured background for the first three positions.
     */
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

    /**
     * A count-like badge value. The adapter shows the corner image only when this is above 0 and
     * the handle is hidden.
     */
    public int getCorner() {
        return corner;
    }

    public void setCorner(int corner) {
        this.corner = corner;
    }
}
