/*
 * Holds one upload task: its url and path, request content type, parameter map, file paths, three
 * route strings, description, status, notification flag, failure count and stored response. The
 * STATUS_* and NOTIFICATION_FLAG_* ints are plain constants, and getPostStatusStr turns a status
 * into a localized label. The user id defaults to PostCenter's current value each time an object
 * is built. The getters and setters are plain field accessors with no checks or copying.
 */
package com.aldelin.postcenter.vo;

import android.content.Context;

import com.aldelin.postcenter.PostCenter;
import com.aldelin.postcenter.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;
import java.util.Map;

public class Post {

    /**
     * Neither annotation lists allowed values and both are dropped at compile time, so they mark
     * intent only; any int is accepted.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface StatusType {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface NotificationFlag {
    }

    //查询全部状态
    public final static int QUERY_ALL_STATUS = -1;
    //任务的参数编辑后，进入 post center 还未登记
    public final static int STATUS_EDIT = 1;
    //上报任务登记后，真正执行上报前的状态
    public final static int STATUS_READY = 2;
    //上报成功
    public final static int STATUS_POST_SUCCESS = 3;
    //上报失败
    public final static int STATUS_POST_FAILED = 4;
    //正在上报中.
    public final static int STATUS_POSTING = 5;


    /**
     * Stored in the public notificationFlag field; no code here checks that it holds one of these.
     */
    public static final int NOTIFICATION_FLAG_WAIT = 1;
    public static final int NOTIFICATION_FLAG_SUCCESS = 2;

    //默认的上报中心标识
    public final static String TYPE_DEFAULT_POST_CENTER = "DEFAULT_POST_CENTER";

    private String id;
    /**
     * Field initializers run before any constructor body, so every construction, the full
     * constructor included, calls PostCenter.getInstance(); the full constructor then replaces
     * this value with its argument.
     */
    private String userId = PostCenter.getInstance().getUserId();
    private String url;
    private String path;
    private String requestContentType;
    private String onFailRoute;
    private String onSuccessRoute;
    private String editRoute;
    private String description;

    /**
     * Public as well as behind a getter and setter, so it can be changed directly.
     */
    public int notificationFlag;
    @StatusType
    private int status;
    /**
     * Only stored and returned here; nothing in this class increments it.
     */
    private int sendFailCount;
    private long createTime;
    private String retrofitId;
    private String response;
    private String verifyResponseClazzName;
    /**
     * The default applies only to the no-arg constructor; the full constructor stores its argument
     * even when null.
     */
    private String type = TYPE_DEFAULT_POST_CENTER;
    /**
     * Accessors hand over this map and the file list by reference, so edits on either side are
     * shared.
     */
    private Map<String, String> requestParamMap;
    private List<String> filePathList;

    /**
     * Assigns every argument as given, with no null checks, validation or copying.
     */
    public Post(String id, String userId, String url, String path, String requestContentType, String onFailRoute,
                String onSuccessRoute, String editRoute, String description, int notificationFlag,
                int status, int sendFailCount, long createTime, String retrofitId, String response, String verifyResponseClazzName, String type,
                Map<String, String> requestParamMap, List<String> filePathList) {
        this.id = id;
        this.userId = userId;
        this.url = url;
        this.path = path;
        this.requestContentType = requestContentType;
        this.onFailRoute = onFailRoute;
        this.onSuccessRoute = onSuccessRoute;
        this.editRoute = editRoute;
        this.description = description;
        this.notificationFlag = notificationFlag;
        this.status = status;
        this.sendFailCount = sendFailCount;
        this.createTime = createTime;
        this.retrofitId = retrofitId;
        this.response = response;
        this.verifyResponseClazzName = verifyResponseClazzName;
        this.type = type;
        this.requestParamMap = requestParamMap;
        this.filePathList = filePathList;
    }

    /**
     * Leaves the PostCenter user id and the default type in place; numbers start at 0 and other
     * references at null.
     */
    public Post() {
    }

    /**
     * Unknown values such as 0 or -1 fall through every case and return an empty string without
     * touching the context; a known status needs a non-null context to read the resource.
     */
    public static String getPostStatusStr(final Context context, @Post.StatusType int status) {
        String result = "";
        switch (status) {
            case STATUS_EDIT:
                result = context.getString(R.string.post_task_already_save_draft);
                break;
            case STATUS_READY:
                result = context.getString(R.string.post_task_wait_sending);
                break;
            case STATUS_POST_SUCCESS:
                result = context.getString(R.string.post_task_result_send_success);
                break;
            case STATUS_POST_FAILED:
                result = context.getString(R.string.post_task_result_send_fail);
                break;
            case STATUS_POSTING:
                result = context.getString(R.string.post_task_sending);
                break;
        }
        return result;
    }

    @Override
    public String toString() {
        // Prints every field, including the whole parameter map and the stored response.
        return "Post{" +
                "id='" + id + '\'' +
                ", userId='" + userId + '\'' +
                ", url='" + url + '\'' +
                ", path='" + path + '\'' +
                ", requestContentType='" + requestContentType + '\'' +
                ", onFailRoute='" + onFailRoute + '\'' +
                ", onSuccessRoute='" + onSuccessRoute + '\'' +
                ", editRoute='" + editRoute + '\'' +
                ", description='" + description + '\'' +
                ", notificationFlag=" + notificationFlag +
                ", status=" + status +
                ", sendFailCount=" + sendFailCount +
                ", createTime=" + createTime +
                ", retrofitId='" + retrofitId + '\'' +
                ", response='" + response + '\'' +
                ", verifyResponseClazzName='" + verifyResponseClazzName + '\'' +
                ", type='" + type + '\'' +
                ", requestParamMap=" + requestParamMap +
                ", filePathList=" + filePathList +
                '}';
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getRequestContentType() {
        return requestContentType;
    }

    public void setRequestContentType(String requestContentType) {
        this.requestContentType = requestContentType;
    }

    public String getOnFailRoute() {
        return onFailRoute;
    }

    public void setOnFailRoute(String onFailRoute) {
        this.onFailRoute = onFailRoute;
    }

    public String getOnSuccessRoute() {
        return onSuccessRoute;
    }

    public void setOnSuccessRoute(String onSuccessRoute) {
        this.onSuccessRoute = onSuccessRoute;
    }


    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getNotificationFlag() {
        return notificationFlag;
    }

    public void setNotificationFlag(int notificationFlag) {
        this.notificationFlag = notificationFlag;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Accepts any int; a value outside 1 to 5 later shows as an empty label in getPostStatusStr.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getRetrofitId() {
        return retrofitId;
    }

    public void setRetrofitId(String retrofitId) {
        this.retrofitId = retrofitId;
    }

    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    public String getVerifyResponseClazzName() {
        return verifyResponseClazzName;
    }

    public void setVerifyResponseClazzName(String verifyResponseClazzName) {
        this.verifyResponseClazzName = verifyResponseClazzName;
    }

    public Map<String, String> getRequestParamMap() {
        return requestParamMap;
    }

    public void setRequestParamMap(Map<String, String> requestParamMap) {
        this.requestParamMap = requestParamMap;
    }

    public List<String> getFilePathList() {
        return filePathList;
    }

    public void setFilePathList(List<String> filePathList) {
        this.filePathList = filePathList;
    }

    public String getEditRoute() {
        return editRoute;
    }

    public void setEditRoute(String editRoute) {
        this.editRoute = editRoute;
    }

    public String getType() {
        return type;
    }

    /**
     * Replaces the default type; null is stored as is.
     */
    public void setType(String type) {
        this.type = type;
    }

    public int getSendFailCount() {
        return sendFailCount;
    }

    /**
     * A plain assignment with no lower or upper bound.
     */
    public void setSendFailCount(int sendFailCount) {
        this.sendFailCount = sendFailCount;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Replaces the id taken from PostCenter when the object was built.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }
}
