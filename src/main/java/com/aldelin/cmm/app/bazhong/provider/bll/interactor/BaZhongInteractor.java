/*
 * Wraps the Retrofit service interface Api so callers get ready-made RxJava Observables for these
 * mobile endpoints. Each public method builds or adjusts a parameter map, often adding a fixed
 * page size "rows"=20. Some methods then pick one endpoint by a FromType value or by an int or
 * String type code. Every method except login gets the service through getApi, and login asks
 * RetrofitServiceManager for it directly. No state is kept between calls, and no Observable is
 * subscribed here, so no request is sent until the caller subscribes. Methods that branch on a
 * type code return null for codes they do not handle, so callers must check the result before
 * subscribing.
 */
package com.aldelin.cmm.app.bazhong.provider.bll.interactor;

import android.util.Base64;

import com.aldelin.cmm.app.bazhong.provider.dal.api.Api;
import com.aldelin.cmm.app.bazhong.provider.pojo.ClueInfo;
import com.aldelin.cmm.app.bazhong.provider.pojo.PeopleInfo;
import com.aldelin.cmm.app.bazhong.provider.pojo.PropagandaResult;
import com.aldelin.cmm.app.bazhong.provider.pojo.TaskDetailInfo;
import com.aldelin.cmm.app.bazhong.provider.pojo.item.ClueItem;
import com.aldelin.cmm.app.bazhong.provider.pojo.item.DisposeRecordItem;
import com.aldelin.cmm.app.bazhong.provider.pojo.item.InfoItem;
import com.aldelin.cmm.app.bazhong.provider.pojo.item.InterviewItem;
import com.aldelin.cmm.app.bazhong.provider.pojo.item.PropagandaItem;
import com.aldelin.cmm.app.bazhong.provider.pojo.item.RelevancePersonItem;
import com.aldelin.cmm.app.bazhong.provider.pojo.item.TaskItem;
import com.aldelin.cmm.app.highrisk.inteeva.inteevabean.GridMemberInfo;
import com.aldelin.cmm.app.highrisk.inteeva.inteevabean.HighRiskUnderageBaseInfoVo;
import com.aldelin.cmm.app.mvp.common.base.FromType;
import com.aldelin.cmm.lib.framework.http.RetrofitServiceManager;
import com.aldelin.cmm.lib.framework.member.cache.GlobalSharedPreferences;
import com.aldelin.cmm.lib.framework.observer.SCBuildConfig;
import com.aldelin.cmm.lib.framework.pojo.XCache;
import com.aldelin.cmm.lib.framework.widget.GridPage;
import com.aldelin.lib.util.AESEncryptor;

import io.reactivex.Observable;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class BaZhongInteractor {
    /**
     * 获取待办任务数量
     */
    public Observable<String> findUpcomingTaskCount() {
        return getApi(SCBuildConfig.API_HOST_ZONGZHI, Api.class)
                .findUpcomingTaskCount();
    }

    /**
     * 新增精神病人员
     */
    public Observable<String> newAddPeople(Map<String, String> map) {
        return getApi(SCBuildConfig.API_HOST_ZONGZHI, Api.class)
                .newAddPeople(map);
    }

    /**
     * 根据ID 删除人员重点
     *
     * @param id       精神病人员重点的id
     * @param fromType 重点人口的类型：精神病人员重点，刑释解教人员重点、邪教徒
     */
    public Observable<String> deleteMentalPeople(String id, FromType fromType) {
        // The map is built before the switch, so the id is sent under the key "id" whichever
        // endpoint is chosen.
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        // A null fromType throws NullPointerException here, because a Java switch on an enum
        // dereferences it; there is no null check as in findPeopleById.
        switch (fromType) {
            case MENTAL_PEOPLE://精神病人员
                return getApi(SCBuildConfig.API_HOST_ZONGZHI, Api.class)
                        .deleteMentalPeople(map);
            case COMMUNITY_PEOPLE://刑释解教人员
                return getApi(SCBuildConfig.API_HOST_ZONGZHI, Api.class)
                        .deleteCommunityPeople(map);
            case HERESY_PEOPLE: //邪教徒
                return getApi(SCBuildConfig.API_HOST_ZONGZHI, Api.class)
                        .deleteHeresyPeople(map);
        }
        // Reached for any FromType other than the three handled cases, so the caller gets null
        // instead of an Observable.
        return null;
    }

    /**
     * 根据id 查人员重点详情
     */
    public Observable<PeopleInfo> findPeopleById(String id, FromType fromType) {
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        // Returns null before the switch, which keeps a null fromType from throwing
        // NullPointerException; types without a case below also fall through to null.
        if(fromType == null) return null;
        switch (fromType) {
            case MENTAL_PEOPLE:
                return getApi(SCBuildConfig.API_HOST_ZONGZHI, Api.class)
                        .findMentalPeopleById(map);
            case COMMUNITY_PEOPLE:
                return getApi(SCBuildConfig.API_HOST_ZONGZHI, Api.class)
                        .findCommunityPeople(map);
            case HERESY_PEOPLE:
                return getApi(SCBuildConfig.API_HOST_ZONGZHI, Api.class)
                        .findHeresyPeople(map);
        }
        return null;
    }

    /**
     * 根据id 查未成年人详情
     */
    public Observable<HighRiskUnderageBaseInfoVo> requestTeenagerPeopleById(String id) {
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        return getApi(SCBuildConfig.API_HOST_ZONGZHI, Api.class)
                .findTeenagerPeople(map);
    }

    /**
     * 根据未成年人基础信息id 获取网格员信息
     */
    public Observable<GridMemberInfo> getGridMemberInfoById(String baseId) {
        Map<String, String> map = new HashMap<>();
        map.put("id", baseId);
        return getApi(SCBuildConfig.API_HOST_ZONGZHI, Api.class)
                .getGridMemberInfoById(map);
    }

    /**
     * 根据id修改人员重点信息
     */
    public Observable<String> updatePeople(Map<String, String> map) {
        return getApi(SCBuildConfig.API_HOST_ZONGZHI, Api.class)
                .updatePeople(map);
    }

    /**
     * 根据类型查询相应的查询列表
     */
    public Observable<GridPage<InfoItem>> requestRecord(Map<String, String> map) {
        // "rows" is put first and the caller's map is copied over it, so a caller-supplied "rows"
        // wins over the default of 20 and the caller's own map is left unchanged.
        Map<String, String> params = new HashMap<>();
        params.put("rows", "20");
        params.putAll(map);

        //queryStr 姓名或身份证
        if (params.containsKey("name")) {
            params.put("queryStr", params.get("name"));
            params.remove("name");
        } else if (params.containsKey("idCardNo")) {
            params.put("queryStr", params.get("idCardNo"));
            params.remove("idCardNo");
        }
        return getApi(SCBuildConfig.API_HOST_ZONGZHI, Api.class)
                .requestRecords(params);
    }

    /**
     * 获取邪教嫌疑人列表
     */
    public Observable<GridPage<RelevancePersonItem>> findInvolvedinevilPersonnels(Map<String, String> map) {
        // Copies the caller's map, so nothing added later could change the caller's map; no
        // default "rows" is added here.
        Map<String, String> params = new HashMap<>();
        params.putAll(map);
        return getApi(SCBuildConfig.API_HOST_ZONGZHI, Api.class)
                .findInvolvedinevilPersonnels(params);

    }

    /**
     * 报线上报
     */
    public Observable<String> addClueData(Map<String, String> map) {
        return getApi(SCBuildConfig.API_HOST_ZONGZHI, Api.class)
            .addClueData(map);
    }

    /**
     * 按id查询报线历史
     */
    public Observable<ClueInfo> findClueById(String id, FromType fromType) {
        Map<String, String> map = new HashMap<>();
        map.put("id", id);

        // Only MENTAL_PEOPLE and COMMUNITY_PEOPLE are handled; other types return null below, and
        // a null fromType throws NullPointerException at this switch.
        switch (fromType) {
            case MENTAL_PEOPLE:
                return getApi(SCBuildConfig.API_HOST_ZONGZHI, Api.class)
                        .findMentalById(map);

            case COMMUNITY_PEOPLE:
                return getApi(SCBuildConfig.API_HOST_ZONGZHI, Api.class)
                        .findClueById(map);
        }
        return null;
    }

    /**
     * 查询报线历史记录列表
     */
    public Observable<GridPage<ClueItem>> requestReportHistory(int page) {
        Map<String, String> map = new HashMap<>();
        // The page number is sent as a decimal string, for example page 3 becomes "3", and the
        // page size is fixed at 20.
        map.put("page", page + "");
        map.put("rows", "20");
        return getApi(SCBuildConfig.API_HOST_ZONGZHI, Api.class)
                .requestReportHistory(map);
    }

    /**
     * 查询任务列表 type 0 为待办列表
     */
    public Observable<GridPage<TaskItem>> findTaskList(int type, Map<String, String> map) {
        // Writes straight into the caller's map, so it must be mutable, and any "rows" the caller
        // set is overwritten with 20.
        map.put("rows", "20");
        // The chosen name fills the {action} path segment. Type 0 requests
        // /mobile/specialManagement/findUpcomingTaskList.action, and any other value, including 1
        // or -1, requests findDoneTaskList.action.
        String tag = type == 0 ? "findUpcomingTaskList" : "findDoneTaskList";
        return getApi(SCBuildConfig.API_HOST_ZONGZHI, Api.class)
                .findTaskList(tag, map);
    }

    /**
     * 获取线索详情
     */
    public Observable<TaskDetailInfo> findTaskById(long id) {
        Map<String, String> map = new HashMap<>();
        // The long id is turned into its decimal string, for example 42L becomes "42".
        map.put("id", id + "");
        return getApi(SCBuildConfig.API_HOST_ZONGZHI, Api.class)
                .findTaskById(map);
    }

    /**
     * 线索任务数据提交
     */
    public Observable<String> transactClueTask(Map<String, String> map) {
        return getApi(SCBuildConfig.API_HOST_ZONGZHI, Api.class)
                .transactClueTask(map);
    }

    /**
     * 提交线索数据
     */
    public Observable<String> submitTask(Map<String, String> map, int type) {

        // Type 2 goes to transactDisagreement and type 3 to transactClueTask, the same endpoint
        // that transactClueTask uses; any other type returns null.
        if (type == 2) {// 异议
            return getApi(SCBuildConfig.API_HOST_ZONGZHI, Api.class)
                    .transactDisagreement(map);
        } else if (type == 3) {
            return getApi(SCBuildConfig.API_HOST_ZONGZHI, Api.class)
                    .transactClueTask(map);
        }
        return null;
    }

    /**
     * 查询精神病学访过的数据
     */
    public Observable<GridPage<InterviewItem>> requestInterviews(int page, String peopleId) {
        Map<String, String> map = new HashMap<>();
        map.put("page", page + "");
        map.put("rows", "20");
        // The peopleId argument is sent under the key "idCardNo", so the server filters by that
        // value.
        map.put("idCardNo", peopleId);

        return getApi(SCBuildConfig.API_HOST_ZONGZHI, Api.class)
                .requestInterviews(map);
    }

    /**
     * type 2 获取帮扶记录列表
     * type 3 获取帮教记录列表
     */
    public Observable<GridPage<DisposeRecordItem>> requestDisposeRecords(int type, Map<String, String> map) {
        // Mutates the caller's map before branching, so "rows" is overwritten with 20 even when an
        // unhandled type then returns null.
        map.put("rows", "20");
        if (type == 2) {
            return getApi(SCBuildConfig.API_HOST_ZONGZHI, Api.class)
                    .requestDisposeRecords(map);
        } else if (type == 3) {
            return getApi(SCBuildConfig.API_HOST_ZONGZHI, Api.class)
                    .requestDisposeHelpRecords(map);
        }
        return null;
    }

    /**
     * 社区重点帮扶数据提交
     */
    public Observable<String> requestaddSuperviseRecord(String type, Map<String, String> map) {

        // Switching on a String calls hashCode on it, so a null type throws NullPointerException;
        // only "2" and "3" are matched, and anything else returns null.
        switch (type) {
            case "2"://社区重点帮扶数据提交
                return getApi(SCBuildConfig.API_HOST_ZONGZHI, Api.class)
                        .requestaddSuperviseRecord(map);
            case "3"://社区重点帮教数据提交
                return getApi(SCBuildConfig.API_HOST_ZONGZHI, Api.class)
                        .requestaddHeplRecord(map);

        }
        return null;
    }


    /**
     * 获取 学习列表信息
     */
    public Observable<GridPage<PropagandaItem>> requestPropagands(Map<String, String> map) {
        // Mutates the caller's map and forces the page size to 20.
        map.put("rows", "20");
        return getApi(SCBuildConfig.API_HOST_ZONGZHI, Api.class)
                .findPageInfoRecordingList(map);
    }

    /**
     * 获取 详情数据
     */
    public Observable<PropagandaResult> requestPropagandaFindById(Map<String, String> map) {
        return getApi(SCBuildConfig.API_HOST_ZONGZHI, Api.class).requestPropagandaFindById(map);
    }

    /**
     * 删除学习数据
     */
    public Observable<String> requestPropagandaDelete(Map<String, String> map) {
        return getApi(SCBuildConfig.API_HOST_ZONGZHI, Api.class).requestPropagandaDelete(map);
    }

    /**
     * 登录接口
     */
    public Observable<String> login() {
        Map<String, String> map = new HashMap<>();

        // The user name and password are read from the cached user in XCache and sent as they are,
        // with a fixed system code.
        String mUserName = XCache.getIt().getUser().getUser_name();
        String mPlainPwd = XCache.getIt().getUser().getPassword();
        map.put("userName", mUserName);
        map.put("password", mPlainPwd);
        map.put("sysCode", "5119");

        // Built directly from RetrofitServiceManager, not through getApi, and sent as form fields
        // because Api.login uses @FieldMap.
        return RetrofitServiceManager.getInstance(true)
                .create(true, Api.class)
                .login(map);
    }

    private static String getUserLoginPWD() {
        // Reads the stored value, which is expected to be Base64 text whose decoded bytes, as a
        // String, are an AES ciphertext.
        String passwordAlways = GlobalSharedPreferences.getInstance().getSp().getString("passwordAlways", "");
        try {
            // If decoding or decryption throws, the stack trace is printed and the undecoded
            // stored string is returned unchanged.
            passwordAlways = AESEncryptor.decrypt("YOUR_AES_KEY_16B", new String(Base64.decode(passwordAlways, Base64.DEFAULT)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return passwordAlways;
    }

    /**
     * Creates a new service proxy on each call by calling
     * RetrofitServiceManager.getInstance(true).create(true, clazz).
     */
    private <T> T getApi(String apiHost, Class<T> clazz) {
        return RetrofitServiceManager.getInstance(true)
                .create(true, clazz);
    }

    /**
     * Resolves the index-th type argument of the class's direct generic superclass. For class Foo
     * extends Base<String, Integer>, index 1 gives Integer.class, while index 2 or -1 gives
     * Object.class.
     */
    public static Class<Object> getSuperClassGenricType(Class clazz, int index) {
        Type genType = clazz.getGenericSuperclass();
        // A raw or non-generic superclass gives a plain Class here, not a ParameterizedType, so
        // Object.class is returned.
        if (!(genType instanceof ParameterizedType)) {
            return Object.class;
        }
        Type[] params = ((ParameterizedType) genType).getActualTypeArguments();
        if (index >= params.length || index < 0) {
            return Object.class;
        }
        // An argument that is a type variable such as T, or a parameterized type such as
        // List<String>, is not a Class, so Object.class is returned here instead of failing the
        // cast.
        if (!(params[index] instanceof Class)) {
            return Object.class;
        }
        return (Class) params[index];
    }

}
