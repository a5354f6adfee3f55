/*
 * Stand-in for org.pjsip.pjsua.pjsuaJNI, the JNI face of the native pjsua library that the SDK's
 * SWIG wrappers (DeviceInfo, LoginInfo) call; the library is not served by any registry and can't
 * load on the JVM. Each native struct is kept in Java: a pointer names a map of its fields, and
 * pj_str_t fields hold the pointer of their pj_str_t. Only the members those wrappers call are
 * here.
 */
package org.pjsip.pjsua;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class pjsuaJNI {

    private static final AtomicLong NEXT = new AtomicLong(1);
    private static final Map<Long, Map<String, Object>> STRUCTS = new ConcurrentHashMap<>();

    static long allocate() {
        long ptr = NEXT.getAndIncrement();
        STRUCTS.put(ptr, new ConcurrentHashMap<>());
        return ptr;
    }

    static void free(long ptr) {
        STRUCTS.remove(ptr);
    }

    private static void set(long ptr, String field, Object value) {
        STRUCTS.computeIfAbsent(ptr, p -> new ConcurrentHashMap<>()).put(field, value);
    }

    @SuppressWarnings("unchecked")
    private static <T> T get(long ptr, String field, T fallback) {
        Map<String, Object> struct = STRUCTS.get(ptr);
        Object value = struct == null ? null : struct.get(field);
        return value == null ? fallback : (T) value;
    }

    public static void DeviceInfo_id_set(long ptr, DeviceInfo self, long value, pj_str_t valueObject) {
        set(ptr, "id", value);
    }

    public static long DeviceInfo_id_get(long ptr, DeviceInfo self) {
        return get(ptr, "id", 0L);
    }

    public static void DeviceInfo_uid_set(long ptr, DeviceInfo self, long value, pj_str_t valueObject) {
        set(ptr, "uid", value);
    }

    public static long DeviceInfo_uid_get(long ptr, DeviceInfo self) {
        return get(ptr, "uid", 0L);
    }

    public static void DeviceInfo_utype_set(long ptr, DeviceInfo self, int value) {
        set(ptr, "utype", value);
    }

    public static int DeviceInfo_utype_get(long ptr, DeviceInfo self) {
        return get(ptr, "utype", 0);
    }

    public static void DeviceInfo_status_set(long ptr, DeviceInfo self, int value) {
        set(ptr, "status", value);
    }

    public static int DeviceInfo_status_get(long ptr, DeviceInfo self) {
        return get(ptr, "status", 0);
    }

    public static void DeviceInfo_name_set(long ptr, DeviceInfo self, long value, pj_str_t valueObject) {
        set(ptr, "name", value);
    }

    public static long DeviceInfo_name_get(long ptr, DeviceInfo self) {
        return get(ptr, "name", 0L);
    }

    public static void DeviceInfo_number_set(long ptr, DeviceInfo self, long value, pj_str_t valueObject) {
        set(ptr, "number", value);
    }

    public static long DeviceInfo_number_get(long ptr, DeviceInfo self) {
        return get(ptr, "number", 0L);
    }

    public static void DeviceInfo_shortnum_set(long ptr, DeviceInfo self, long value, pj_str_t valueObject) {
        set(ptr, "shortnum", value);
    }

    public static long DeviceInfo_shortnum_get(long ptr, DeviceInfo self) {
        return get(ptr, "shortnum", 0L);
    }

    public static void DeviceInfo_sipNum_set(long ptr, DeviceInfo self, long value, pj_str_t valueObject) {
        set(ptr, "sipNum", value);
    }

    public static long DeviceInfo_sipNum_get(long ptr, DeviceInfo self) {
        return get(ptr, "sipNum", 0L);
    }

    public static void DeviceInfo_extnum_set(long ptr, DeviceInfo self, long value, pj_str_t valueObject) {
        set(ptr, "extnum", value);
    }

    public static long DeviceInfo_extnum_get(long ptr, DeviceInfo self) {
        return get(ptr, "extnum", 0L);
    }

    public static void DeviceInfo_ipaddr_set(long ptr, DeviceInfo self, long value, pj_str_t valueObject) {
        set(ptr, "ipaddr", value);
    }

    public static long DeviceInfo_ipaddr_get(long ptr, DeviceInfo self) {
        return get(ptr, "ipaddr", 0L);
    }

    public static void DeviceInfo_latitudetype_set(long ptr, DeviceInfo self, int value) {
        set(ptr, "latitudetype", value);
    }

    public static int DeviceInfo_latitudetype_get(long ptr, DeviceInfo self) {
        return get(ptr, "latitudetype", 0);
    }

    public static void DeviceInfo_latitude_set(long ptr, DeviceInfo self, long value, pj_str_t valueObject) {
        set(ptr, "latitude", value);
    }

    public static long DeviceInfo_latitude_get(long ptr, DeviceInfo self) {
        return get(ptr, "latitude", 0L);
    }

    public static void DeviceInfo_longitudetype_set(long ptr, DeviceInfo self, int value) {
        set(ptr, "longitudetype", value);
    }

    public static int DeviceInfo_longitudetype_get(long ptr, DeviceInfo self) {
        return get(ptr, "longitudetype", 0);
    }

    public static void DeviceInfo_longitude_set(long ptr, DeviceInfo self, long value, pj_str_t valueObject) {
        set(ptr, "longitude", value);
    }

    public static long DeviceInfo_longitude_get(long ptr, DeviceInfo self) {
        return get(ptr, "longitude", 0L);
    }

    public static void DeviceInfo_subtype_set(long ptr, DeviceInfo self, int value) {
        set(ptr, "subtype", value);
    }

    public static int DeviceInfo_subtype_get(long ptr, DeviceInfo self) {
        return get(ptr, "subtype", 0);
    }

    public static void DeviceInfo_ptzcapability_set(long ptr, DeviceInfo self, int value) {
        set(ptr, "ptzcapability", value);
    }

    public static int DeviceInfo_ptzcapability_get(long ptr, DeviceInfo self) {
        return get(ptr, "ptzcapability", 0);
    }

    public static void DeviceInfo_systemNumber_set(long ptr, DeviceInfo self, int value) {
        set(ptr, "systemNumber", value);
    }

    public static int DeviceInfo_systemNumber_get(long ptr, DeviceInfo self) {
        return get(ptr, "systemNumber", 0);
    }

    public static void DeviceInfo_fatherGroup_set(long ptr, DeviceInfo self, long value, pj_str_t valueObject) {
        set(ptr, "fatherGroup", value);
    }

    public static long DeviceInfo_fatherGroup_get(long ptr, DeviceInfo self) {
        return get(ptr, "fatherGroup", 0L);
    }

    public static void DeviceInfo_positionResult_set(long ptr, DeviceInfo self, int value) {
        set(ptr, "positionResult", value);
    }

    public static int DeviceInfo_positionResult_get(long ptr, DeviceInfo self) {
        return get(ptr, "positionResult", 0);
    }

    public static void DeviceInfo_localTime_set(long ptr, DeviceInfo self, long value, pj_str_t valueObject) {
        set(ptr, "localTime", value);
    }

    public static long DeviceInfo_localTime_get(long ptr, DeviceInfo self) {
        return get(ptr, "localTime", 0L);
    }

    public static long new_DeviceInfo() {
        return allocate();
    }

    public static void delete_DeviceInfo(long ptr) {
        free(ptr);
    }

    public static void LoginInfo_RetErrorCode_set(long ptr, LoginInfo self, int value) {
        set(ptr, "RetErrorCode", value);
    }

    public static int LoginInfo_RetErrorCode_get(long ptr, LoginInfo self) {
        return get(ptr, "RetErrorCode", 0);
    }

    public static void LoginInfo_SupportLoc_set(long ptr, LoginInfo self, int value) {
        set(ptr, "SupportLoc", value);
    }

    public static int LoginInfo_SupportLoc_get(long ptr, LoginInfo self) {
        return get(ptr, "SupportLoc", 0);
    }

    public static void LoginInfo_SupportMm_set(long ptr, LoginInfo self, int value) {
        set(ptr, "SupportMm", value);
    }

    public static int LoginInfo_SupportMm_get(long ptr, LoginInfo self) {
        return get(ptr, "SupportMm", 0);
    }

    public static void LoginInfo_mmDomainName_set(long ptr, LoginInfo self, long value, pj_str_t valueObject) {
        set(ptr, "mmDomainName", value);
    }

    public static long LoginInfo_mmDomainName_get(long ptr, LoginInfo self) {
        return get(ptr, "mmDomainName", 0L);
    }

    public static void LoginInfo_mmIP_set(long ptr, LoginInfo self, long value, pj_str_t valueObject) {
        set(ptr, "mmIP", value);
    }

    public static long LoginInfo_mmIP_get(long ptr, LoginInfo self) {
        return get(ptr, "mmIP", 0L);
    }

    public static void LoginInfo_mmPort_set(long ptr, LoginInfo self, long value, pj_str_t valueObject) {
        set(ptr, "mmPort", value);
    }

    public static long LoginInfo_mmPort_get(long ptr, LoginInfo self) {
        return get(ptr, "mmPort", 0L);
    }

    public static void LoginInfo_SupportVss_set(long ptr, LoginInfo self, int value) {
        set(ptr, "SupportVss", value);
    }

    public static int LoginInfo_SupportVss_get(long ptr, LoginInfo self) {
        return get(ptr, "SupportVss", 0);
    }

    public static void LoginInfo_CenterLongitude_set(long ptr, LoginInfo self, long value, pj_str_t valueObject) {
        set(ptr, "CenterLongitude", value);
    }

    public static long LoginInfo_CenterLongitude_get(long ptr, LoginInfo self) {
        return get(ptr, "CenterLongitude", 0L);
    }

    public static void LoginInfo_CenterLatitude_set(long ptr, LoginInfo self, long value, pj_str_t valueObject) {
        set(ptr, "CenterLatitude", value);
    }

    public static long LoginInfo_CenterLatitude_get(long ptr, LoginInfo self) {
        return get(ptr, "CenterLatitude", 0L);
    }

    public static void LoginInfo_radius_set(long ptr, LoginInfo self, long value, pj_str_t valueObject) {
        set(ptr, "radius", value);
    }

    public static long LoginInfo_radius_get(long ptr, LoginInfo self) {
        return get(ptr, "radius", 0L);
    }

    public static void LoginInfo_timeInterval_set(long ptr, LoginInfo self, long value, pj_str_t valueObject) {
        set(ptr, "timeInterval", value);
    }

    public static long LoginInfo_timeInterval_get(long ptr, LoginInfo self) {
        return get(ptr, "timeInterval", 0L);
    }

    public static void LoginInfo_SupportDas_set(long ptr, LoginInfo self, int value) {
        set(ptr, "SupportDas", value);
    }

    public static int LoginInfo_SupportDas_get(long ptr, LoginInfo self) {
        return get(ptr, "SupportDas", 0);
    }

    public static void LoginInfo_DasIP_set(long ptr, LoginInfo self, long value, pj_str_t valueObject) {
        set(ptr, "DasIP", value);
    }

    public static long LoginInfo_DasIP_get(long ptr, LoginInfo self) {
        return get(ptr, "DasIP", 0L);
    }

    public static void LoginInfo_DasPort_set(long ptr, LoginInfo self, long value, pj_str_t valueObject) {
        set(ptr, "DasPort", value);
    }

    public static long LoginInfo_DasPort_get(long ptr, LoginInfo self) {
        return get(ptr, "DasPort", 0L);
    }

    public static void LoginInfo_SupportFs_set(long ptr, LoginInfo self, int value) {
        set(ptr, "SupportFs", value);
    }

    public static int LoginInfo_SupportFs_get(long ptr, LoginInfo self) {
        return get(ptr, "SupportFs", 0);
    }

    public static void LoginInfo_FsNumber_set(long ptr, LoginInfo self, long value, pj_str_t valueObject) {
        set(ptr, "FsNumber", value);
    }

    public static long LoginInfo_FsNumber_get(long ptr, LoginInfo self) {
        return get(ptr, "FsNumber", 0L);
    }

    public static void LoginInfo_FsIP_set(long ptr, LoginInfo self, long value, pj_str_t valueObject) {
        set(ptr, "FsIP", value);
    }

    public static long LoginInfo_FsIP_get(long ptr, LoginInfo self) {
        return get(ptr, "FsIP", 0L);
    }

    public static void LoginInfo_FsLocalIP_set(long ptr, LoginInfo self, long value, pj_str_t valueObject) {
        set(ptr, "FsLocalIP", value);
    }

    public static long LoginInfo_FsLocalIP_get(long ptr, LoginInfo self) {
        return get(ptr, "FsLocalIP", 0L);
    }

    public static void LoginInfo_FsPort_set(long ptr, LoginInfo self, long value, pj_str_t valueObject) {
        set(ptr, "FsPort", value);
    }

    public static long LoginInfo_FsPort_get(long ptr, LoginInfo self) {
        return get(ptr, "FsPort", 0L);
    }

    public static void LoginInfo_SupportPoc_set(long ptr, LoginInfo self, int value) {
        set(ptr, "SupportPoc", value);
    }

    public static int LoginInfo_SupportPoc_get(long ptr, LoginInfo self) {
        return get(ptr, "SupportPoc", 0);
    }

    public static void LoginInfo_pocNumber_set(long ptr, LoginInfo self, long value, pj_str_t valueObject) {
        set(ptr, "pocNumber", value);
    }

    public static long LoginInfo_pocNumber_get(long ptr, LoginInfo self) {
        return get(ptr, "pocNumber", 0L);
    }

    public static void LoginInfo_pocIP_set(long ptr, LoginInfo self, long value, pj_str_t valueObject) {
        set(ptr, "pocIP", value);
    }

    public static long LoginInfo_pocIP_get(long ptr, LoginInfo self) {
        return get(ptr, "pocIP", 0L);
    }

    public static void LoginInfo_pocTcpPort_set(long ptr, LoginInfo self, long value, pj_str_t valueObject) {
        set(ptr, "pocTcpPort", value);
    }

    public static long LoginInfo_pocTcpPort_get(long ptr, LoginInfo self) {
        return get(ptr, "pocTcpPort", 0L);
    }

    public static void LoginInfo_pocUdpPort_set(long ptr, LoginInfo self, long value, pj_str_t valueObject) {
        set(ptr, "pocUdpPort", value);
    }

    public static long LoginInfo_pocUdpPort_get(long ptr, LoginInfo self) {
        return get(ptr, "pocUdpPort", 0L);
    }

    public static void LoginInfo_DcVersion_set(long ptr, LoginInfo self, long value, pj_str_t valueObject) {
        set(ptr, "DcVersion", value);
    }

    public static long LoginInfo_DcVersion_get(long ptr, LoginInfo self) {
        return get(ptr, "DcVersion", 0L);
    }

    public static void LoginInfo_DownloadUrl_set(long ptr, LoginInfo self, long value, pj_str_t valueObject) {
        set(ptr, "DownloadUrl", value);
    }

    public static long LoginInfo_DownloadUrl_get(long ptr, LoginInfo self) {
        return get(ptr, "DownloadUrl", 0L);
    }

    public static void LoginInfo_ServerTime_set(long ptr, LoginInfo self, long value, pj_str_t valueObject) {
        set(ptr, "ServerTime", value);
    }

    public static long LoginInfo_ServerTime_get(long ptr, LoginInfo self) {
        return get(ptr, "ServerTime", 0L);
    }

    public static long new_LoginInfo() {
        return allocate();
    }

    public static void delete_LoginInfo(long ptr) {
        free(ptr);
    }
}
