/*
 * Runs the apply-for screen's server calls through the MobileApiHandle: users, leave types and
 * states, an application's detail, deletion, submission with attachments, missing-punch times and
 * work orders, card records and application times. Each result goes to the view only while
 * isBindView holds. Leave-type lists are kept in propertyMap so later requests answer from memory.
 * Submission sends the attachment files and form fields with FileUploader instead of an Observer.
 * No Observer in this class reports an error to the view; each onError is empty.
 */
package com.aldelin.cmm.app.newmobileoffice.presenter;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.aldelin.android.lib.network.TQNetwork;
import com.aldelin.cmm.app.newmobileoffice.api.MobileApiHandle;
import com.aldelin.cmm.app.newmobileoffice.bean.ApplyForDetailBean;
import com.aldelin.cmm.app.newmobileoffice.bean.PropertyDictList;
import com.aldelin.cmm.app.newmobileoffice.bean.UserList;
import com.aldelin.cmm.app.newmobileoffice.bean.newbean.LackofcardTimeBean;
import com.aldelin.cmm.app.newmobileoffice.bean.newbean.WorkorderBean;
import com.aldelin.cmm.app.newmobileoffice.contract.ApplyForContract;
import com.aldelin.cmm.lib.framework.entity.PropertyDict;
import com.aldelin.cmm.lib.framework.http.fileup.FileUploader;
import com.aldelin.cmm.lib.framework.listener.DefaultFileUploadListener;
import com.aldelin.cmm.lib.framework.member.bean.IssueAttachFile;
import com.aldelin.cmm.lib.framework.member.util.LogUtil;
import com.aldelin.cmm.lib.framework.observer.SCBuildConfig;
import com.aldelin.cmm.lib.framework.pojo.XCache;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApplyForPresenter extends ApplyForContract.ApplyForPresenter {


    /**
     * Cache of dictionary lists keyed by the two static labels below; it lives as long as this
     * presenter, and only a non-null entry counts as a hit.
     */
    private Map<String, List<PropertyDict>> propertyMap = new HashMap<>();

    /**
     * Used only as keys into propertyMap, never sent to the server.
     */
    private static String leaveType = "请假类型";
    private static String leaveState = "请假状态";


    @Override
    protected MobileApiHandle createApi() {
        // The view must be a Fragment hosted by an AppCompatActivity; any other view fails this
        // cast with a ClassCastException when createApi runs.
        return new MobileApiHandle((AppCompatActivity) ((Fragment) getView()).getActivity());
    }

    @Override
    public void requestUsers(int type) {
        // The UserList reaches the view unchanged; the trailing true is passed straight through to
        // getUsers.
        getApiHandle().getUsers(type, new Observer<UserList>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(UserList s) {
                if (isBindView()) {
                    getView().onRequestUsers(s);
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        },true);
    }

    @Override
    public void requestLeaveType(final boolean preload) {
        // A cached list answers at once with no request, and preload is handed back with the list
        // in both branches.
        if (propertyMap.get(leaveType) != null) {
            if (isBindView()) {
                getView().onRequestLeaveType(propertyMap.get(leaveType), preload);
            }
        } else {
            getApiHandle().getLeavePropertyDict(new Observer<PropertyDictList>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(PropertyDictList s) {
                    // A null response or a null list is neither cached nor shown, so the next call
                    // requests again.
                    if (s != null && s.getList() != null) {
                        propertyMap.put(leaveType, s.getList());
                        if (isBindView()) {
                            getView().onRequestLeaveType(s.getList(), preload);
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onComplete() {

                }
            },true);
        }
    }

    @Override
    public void requestLeaveState() {
        // Same cache check as requestLeaveType, keyed by leaveState.
        if (propertyMap.get(leaveState) != null) {
            if (isBindView()) {
                getView().onRequestLeaveState(propertyMap.get(leaveState));
            }
        } else {
            getApiHandle().getLeaveStatePropertyDict(new Observer<PropertyDictList>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(PropertyDictList s) {
                    if (s != null && s.getList() != null) {
                        if (isBindView()) {
                            getView().onRequestLeaveState(s.getList());
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onComplete() {

                }
            },false);
        }
    }

    @Override
    public void requestDetail(int type, long id) {
        Map<String, String> params = new HashMap<>();
        // The id travels as decimal text, so 42 becomes "42"; mode is fixed to view for this
        // request.
        params.put("id", id + "");
        params.put("mode", "view");
        getApiHandle().requestApplyForDetail(type, params, new Observer<ApplyForDetailBean>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ApplyForDetailBean s) {
                if (isBindView()) {
                    getView().onRequestDetail(s);
                }
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    @Override
    public void requestDelete(int type, long id) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id + "");
        getApiHandle().requestApplyForDelete(type, params, new Observer<Boolean>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Boolean s) {
                // Only an exact Boolean.TRUE counts as deleted; false or null is ignored and the
                // view hears nothing.
                if (isBindView() && Boolean.TRUE.equals(s)) {
                    getView().onRequestDeleteSucced();
                }
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    @Override
    public void requestLeave(int type, Map<String, String> params, List<IssueAttachFile> fileList) {
        // The cached user's org id, user id and org code are written into the caller's own map, so
        // the caller sees these keys afterwards; a null map skips this step and reaches
        // FileUploader as null.
        if (params != null) {
            params.put("org.id", XCache.getIt().getUser().getOrg_id());
            params.put("user.id", XCache.getIt().getUser().getUser_id());
            params.put("org.orgCode", XCache.getIt().getUser().getOrganization().getOrgInternalCode());
        }
        // FileUploader uploads these local paths, in the same order as fileList.
        List<String> files = new ArrayList<>();
        for (IssueAttachFile issueAttachFile : fileList) {
            files.add(issueAttachFile.getFileActualUrl());
        }
        FileUploader uploader = new FileUploader(getApiHandle().getActivity(), files, params);
        // All names go as one string from getFileParams, in the same order as the paths.
        uploader.addRequestParams("filesFileName", getFileParams(fileList));
        String path = "";
        // Type 3 posts to the leave action and type 1 to the overtime action; for any other type
        // path keeps its empty value.
        if (type == 3) {
            path = "mobile/newAttendance/newLeave.action";
        } else if (type == 1) {
            path = "mobile/newAttendance/newOverTime.action";
        }

        uploader.upload(TQNetwork.getRealUrl(SCBuildConfig.API_HOST_ZONGZHI,
                        path
        ),
                new DefaultFileUploadListener(getApiHandle().getActivity()) {

                    @Override
                    public void onUploadCompletely(boolean isSuccess, String result) {
                        LogUtil.getInstance().e("提交申请>>>>>>>>>>>>>>>>>>>>> " + result);
                        // Success needs both the upload flag and a body that is exactly the text
                        // true; any other body is only logged.
                        if (isSuccess && "true".equals(result)) {
                            if (isBindView()) {
                                getView().onRequestApplyForSucceed();
                            }
                        }
                    }
                });
    }

    /**
     * Puts a semicolon before every name, so a.jpg and b.png give ";a.jpg;b.png", and an empty
     * list gives an empty string.
     */
    private String getFileParams(List<IssueAttachFile> files) {
        StringBuffer filteInfoNames = new StringBuffer();
        for (int i = 0; i < files.size(); i++) {
            IssueAttachFile attachFile = files.get(i);
            try {
                filteInfoNames.append(";");
                filteInfoNames.append(attachFile.getFileName());
            } catch (Exception ex) {
            }
        }
        return filteInfoNames.toString();
    }

    @Override
    public void requestLackofcardTime() {
        getApiHandle().findLackofcardTime(new Observer<LackofcardTimeBean>() {
            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onNext(LackofcardTimeBean lackofcardTimeBean) {
                if (isBindView()){
                    // Only the bean's list is passed on, not the bean itself.
                    getView().onRequestLackofcardTime(lackofcardTimeBean.getList());
                }
            }

            @Override
            public void onError(Throwable throwable) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void requestLackofcardWorkorder(String time) {
        getApiHandle().findLackofcardWorkorder(time, new Observer<WorkorderBean>() {
            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onNext(WorkorderBean workorderBean) {
                if (isBindView()){
                    getView().onRequestLackofcardWorkorder(workorderBean);
                }
            }

            @Override
            public void onError(Throwable throwable) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void requestAddCardRecord(Map<String, String> params) {
        getApiHandle().addCardRecord(params, new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onNext(Boolean aBoolean) {
                if (isBindView()){
                    // The server's Boolean reaches the view as it came, false included.
                    getView().onRequestAddCardRecord(aBoolean);
                }
            }

            @Override
            public void onError(Throwable throwable) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void requestApplyForTime(final int type, final String workOrderClassId, final String time) {
        getApiHandle().getApplyForTime(type, workOrderClassId, time, new Observer<String>() {
            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onNext(String s) {
                // Echoes the three request arguments along with the answer, so the view can pair
                // the reply with its query.
                getView().onResuestTime(type,workOrderClassId,time,s);
            }

            @Override
            public void onError(Throwable throwable) {

            }

            @Override
            public void onComplete() {

            }
        });
    }


}
