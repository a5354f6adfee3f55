package com.dortarex.emm.model;

import android.graphics.drawable.Drawable;

import com.lidroid.xutils.http.HttpHandler;

import java.io.File;

/** An app of the EMM app store (or a desktop tile), with the state of its download. */
public class AppStoreItem {

    public enum ItemTypeEnum { APK, TOPBROWER, TOPCONNECT }

    private ItemTypeEnum itemType = ItemTypeEnum.APK;
    private String appId;
    private String appName;
    private String appPackagename;
    private String mainActivity;
    private String appVersion;
    private String appLeftImage;
    private String appCategory;
    private String appDownloadUrl;
    private String appUpdatetime;
    private String appDownloadNum;
    private String appSize;
    private String appFileLength;
    private String m_strResName;
    private Drawable drawableAppIcon;
    private boolean selected;
    private long fileLength;
    private long progress;
    private String fileSavePath;
    private HttpHandler<File> handler;
    private HttpHandler.State state;

    public ItemTypeEnum getItemType() { return itemType; }
    public void setItemType(ItemTypeEnum itemType) { this.itemType = itemType; }
    public String getAppId() { return appId; }
    public void setAppId(String appId) { this.appId = appId; }
    public String getAppName() { return appName; }
    public void setAppName(String appName) { this.appName = appName; }
    public String getAppPackagename() { return appPackagename; }
    public void setAppPackagename(String appPackagename) { this.appPackagename = appPackagename; }
    public String getMainActivity() { return mainActivity; }
    public void setMainActivity(String mainActivity) { this.mainActivity = mainActivity; }
    public String getAppVersion() { return appVersion; }
    public void setAppVersion(String appVersion) { this.appVersion = appVersion; }
    public String getAppLeftImage() { return appLeftImage; }
    public void setAppLeftImage(String appLeftImage) { this.appLeftImage = appLeftImage; }
    public String getAppCategory() { return appCategory; }
    public void setAppCategory(String appCategory) { this.appCategory = appCategory; }
    public String getAppDownloadUrl() { return appDownloadUrl; }
    public void setAppDownloadUrl(String appDownloadUrl) { this.appDownloadUrl = appDownloadUrl; }
    public String getAppUpdatetime() { return appUpdatetime; }
    public void setAppUpdatetime(String appUpdatetime) { this.appUpdatetime = appUpdatetime; }
    public String getAppDownloadNum() { return appDownloadNum; }
    public void setAppDownloadNum(String appDownloadNum) { this.appDownloadNum = appDownloadNum; }
    public String getAppSize() { return appSize; }
    public void setAppSize(String appSize) { this.appSize = appSize; }
    public String getAppFileLength() { return appFileLength; }
    public void setAppFileLength(String appFileLength) { this.appFileLength = appFileLength; }
    public String getM_strResName() { return m_strResName; }
    public void setM_strResName(String name) { this.m_strResName = name; }
    public Drawable getDrawableAppIcon() { return drawableAppIcon; }
    public void setDrawableAppIcon(Drawable drawableAppIcon) { this.drawableAppIcon = drawableAppIcon; }
    public boolean isSelected() { return selected; }
    public void setSelected(boolean selected) { this.selected = selected; }
    public long getFileLength() { return fileLength; }
    public void setFileLength(long fileLength) { this.fileLength = fileLength; }
    public long getProgress() { return progress; }
    public void setProgress(long progress) { this.progress = progress; }
    public String getFileSavePath() { return fileSavePath; }
    public void setFileSavePath(String fileSavePath) { this.fileSavePath = fileSavePath; }
    public HttpHandler<File> getHandler() { return handler; }
    public void setHandler(HttpHandler<File> handler) { this.handler = handler; }
    public HttpHandler.State getState() { return state; }
    public void setState(HttpHandler.State state) { this.state = state; }
}
