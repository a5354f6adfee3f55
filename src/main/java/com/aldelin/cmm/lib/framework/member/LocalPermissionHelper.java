/*
 * Decides which locally gated features the signed-in user's organization may use. Each check
 * method passes a fixed list of codes to XCache.getIt().startWith and returns its answer. init
 * runs twelve of these checks in a fixed order and stores the matching names from
 * localPermissionArr in a static list, which accessPermission then searches. Lookups therefore
 * reflect the cache as of the last init call. getSysCode separately maps the user's department
 * number to the first matching code in a fixed order.
 */
package com.aldelin.cmm.lib.framework.member;

import com.aldelin.cmm.lib.framework.pojo.XCache;

import java.util.ArrayList;
import java.util.List;

/**
 * <p/>
 * 本地权限帮助类
 */
public class LocalPermissionHelper {

    /**
     * Index i holds the name granted by the i-th check in init, so reordering either side changes
     * which name a check grants. For example, index 3, leaderLocal, is added by canLeader.
     */
    private static String localPermissionArr[] = {"highriskLocal", "shiyaojianLocal",
            "workresultsLocal", "leaderLocal", "mobileOfficeLocal", "imLocal", "dispatchTaskLocal",
            "oneTouchAlarmLocal", "gatherLocal", "isBzhongLocal", "isSedaLocal", "isRepositoryLocal"};
    /**
     * Shared mutable state, written only by init and read by accessPermission. It starts empty, so
     * before the first init every lookup returns false.
     */
    private static List<String> localPermission = new ArrayList<>();


    /**
     * 获取本地权限列表并存里面
     */
    public static void init() {
        // Clearing first lets a repeated call drop names the current organization no longer
        // qualifies for, and keeps the list free of duplicates.
        localPermission.clear();
        if (canHighRisk()) {
            localPermission.add(localPermissionArr[0]);
        }
        if (canShiyaojian()) {
            localPermission.add(localPermissionArr[1]);
        }

        if (canWorkResults()) {
            localPermission.add(localPermissionArr[2]);
        }
        if (canLeader()) {
            localPermission.add(localPermissionArr[3]);
        }
        if (canMobileOffice()) {
            localPermission.add(localPermissionArr[4]);
        }
        if (canIm()) {
            localPermission.add(localPermissionArr[5]);
        }
        if (canDispatchTask()) {
            localPermission.add(localPermissionArr[6]);
        }
        if (canOnetouchalarm()) {
            localPermission.add(localPermissionArr[7]);
        }
        if (canGather()){
            localPermission.add(localPermissionArr[8]);
        }
        if (isBzhong()){
            localPermission.add(localPermissionArr[9]);
        }
        if (isSeda()){
            localPermission.add(localPermissionArr[10]);
        }
        if (canRepository()){
            localPermission.add(localPermissionArr[11]);
        }
    }

    /**
     * 是否有此权限
     *
     * @param name 权限名
     * @return 是否有此权限
     */
    public static boolean accessPermission(String name) {
        // Exact, case-sensitive match against the names from localPermissionArr. A null name
        // returns false, since init never adds null.
        return localPermission.contains(name);
    }


    //是否有司法网格员权限
    public static boolean canLeader() {
        if (XCache.getIt().startWith("511303", "3301")) {
            return true;
        }
        return false;
    }

    //是否有防控云权限
    public static boolean canWorkResults() {
        if (XCache.getIt().startWith("511402", "3301")) {
            return true;
        }
        return false;
    }

    //是否有食药监权限
    public static boolean canShiyaojian() {
        if (XCache.getIt().startWith("5120", "3301")) {
            return true;
        }
        return false;
    }


    //是否有重点行业权限
    public static boolean canHighRisk() {
        // Uses the same two codes as canShiyaojian, so init always grants highriskLocal and
        // shiyaojianLocal together.
        if (XCache.getIt().startWith("5120", "3301")) {
            return true;
        }
        return false;
    }

    public static boolean canIm(){
        // Grants imLocal in init. All codes go in one varargs call, so adding a code means
        // appending it to this list.
        if (XCache.getIt().startWith("5114","511724","5132","5119","5111","5110","510681","511302","510811","511303","511304","512002","510725","511321","5116","5133","511503", "3301")){
            return true;
        }
        return false;
    }

    //是否有移动办公的权限
    public static boolean canMobileOffice() {
        if (XCache.getIt().startWith("511402","511303","5111","5119","5116","511525","3301")){
            return true;
        }
        return false;
    }

    //是否有汇总上报权限
    public static boolean canDispatchTask() {
        if (XCache.getIt().startWith("5114","5111","5110","5119","5116","510811","5132","511724","512002","511302","511303","511304","510725","511321","510681","3301")){
            return true;
        }
        return false;
    }

    //是否有一键预警权限
    public static boolean canOnetouchalarm() {
        if (XCache.getIt().startWith("5114","5111","5119","5132","511303","330106","512002","511304","511302","510681","510725","3301")){
            return true;
        }
        return false;
    }

    //是否有资源库权限
    public static boolean canRepository() {
        if (XCache.getIt().startWith("5111", "3301")) {
            return true;
        }
        return false;
    }

    //是否有数据采集权限
    public static boolean canGather() {
        // Unlike most checks here, the list for canGather has no 3301 entry; isBzhong and isSeda
        // below also lack it.
        if (XCache.getIt().startWith("5110", "511525","330106" )) {
            return true;
        }
        return false;
    }

    /**
     * 仅仅只有线上审核角色
     */
    public static boolean onlyOnlineService(){
        // init does not call this check, so it has no entry in localPermissionArr and callers must
        // invoke it directly.
        if (XCache.getIt().startWith("511325",
                "5133","5114","510811", "5115","5119","5116","511302","511303","511304", "5132", "511724", "510402","5111","5110",
                "512002", "510725", "511321","510681", "511503", "3301")){
            return true;
        }
        return false;
    }

    public static boolean isBzhong() {
        if (XCache.getIt().startWith("5119", "5116", "330106")) {
            return true;
        }
        return false;
    }

    public static boolean isSeda() {
        if (XCache.getIt().startWith("513333", "513356", "330106")) {
            return true;
        }
        return false;
    }

    public static String getSysCode() {
        // Any of these missing, an empty cache by isNotEmpty, no organization or a null department
        // number, falls through to the empty-string result.
        if (XCache.getIt().isNotEmpty() && XCache.getIt().getUser().getOrganization() != null && XCache.getIt().getUser().getOrganization().getDepartmentNo() != null) {
            // Order matters: a longer code must be tested before any shorter code it starts with.
            // For example, 5114021 returns 511402 here, while 5114991 skips this branch and
            // returns 5114 below.
            if (XCache.getIt().getUser().getOrganization().getDepartmentNo().startsWith("511402")) {
                return "511402";
            } else if (XCache.getIt().getUser().getOrganization().getDepartmentNo().startsWith("5114")) {
                return "5114";
            } else if (XCache.getIt().getUser().getOrganization().getDepartmentNo().startsWith("5111")) {
                return "5111";
            } else if (XCache.getIt().getUser().getOrganization().getDepartmentNo().startsWith("5110")) {
                return "5110";
            } else if (XCache.getIt().getUser().getOrganization().getDepartmentNo().startsWith("511724")) {
                return "511724";
            } else if (XCache.getIt().getUser().getOrganization().getDepartmentNo().startsWith("5119")) {
                return "5119";
            } else if (XCache.getIt().getUser().getOrganization().getDepartmentNo().startsWith("5132")) {
                return "5132";
            } else if (XCache.getIt().getUser().getOrganization().getDepartmentNo().startsWith("511302")) {
                return "511302";
            } else if (XCache.getIt().getUser().getOrganization().getDepartmentNo().startsWith("511303")) {
                return "511303";
            } else if (XCache.getIt().getUser().getOrganization().getDepartmentNo().startsWith("511304")) {
                return "511304";
            } else if (XCache.getIt().getUser().getOrganization().getDepartmentNo().startsWith("511325")) {
                return "511325";
            } else if (XCache.getIt().getUser().getOrganization().getDepartmentNo().startsWith("511321")) {
                return "511321";
            } else if (XCache.getIt().getUser().getOrganization().getDepartmentNo().startsWith("511525")) {
                return "511525";
            } else if (XCache.getIt().getUser().getOrganization().getDepartmentNo().startsWith("5109")) {
                return "5109";
            } else if (XCache.getIt().getUser().getOrganization().getDepartmentNo().startsWith("512002")) {
                // 512002 不返回系统编码
            } else if (XCache.getIt().getUser().getOrganization().getDepartmentNo().startsWith("330106")) {
                return "330106";
            } else if (XCache.getIt().getUser().getOrganization().getDepartmentNo().startsWith("5116")) {
                return "5116";
            }
        }
        // Also reached for an unmatched department number and for 512002, whose empty branch ends
        // the chain so later codes are never tried.
        return "";
    }
}
