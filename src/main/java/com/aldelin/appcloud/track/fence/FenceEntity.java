/*
 * Holds one fence as delivered by the server, plus transient working fields, and decides from its
 * status and end date whether the fence is currently in force.
 */
package com.aldelin.appcloud.track.fence;

import com.aldelin.appcloud.track.util.TimeUtil;
import com.aldelin.appcloud.track.webview.GisPoint;

import java.util.List;

/**
 * 围栏描述
 *
 */
public class FenceEntity implements Cloneable {

    public Long id;
    public String name;
    public Long ruleId;
    public String ruleType;
    public Integer denoise;
    public Integer leaveTime;
    public Integer status;
    public String startDate;
    public String endDate;
    public String fences;
    /**
     * Transient fields are skipped by Gson, so they stay at their defaults after parsing and must
     * be filled in by other code.
     */
    public transient int _id;
    public transient List<GisPoint> gisPoints;
    public transient String type;
    public transient double radius;
    public transient double distance;

    /**
     * 判断围栏是否可用
     *
     * @param ignoreStartTime 是否忽略开始时间（两种情况下均按结束时间判断）
     * @return true 可用  false 不可用
     */
    public boolean isEnable(boolean ignoreStartTime) {
        // A null or zero status disables the fence before any date is looked at.
        Integer status = this.status;
        if (status == null || status == 0) {
            return false;
        }
        String startTime = this.startDate;
        String endTime = this.endDate;
        if (startTime == null || endTime == null) {
            return true;
        }

        long sTime = TimeUtil.parseTime(startTime);
        long eTime = TimeUtil.parseTime(endTime);
        // A date that parses to 0 counts as no limit, so the fence stays enabled.
        if (sTime == 0 || eTime == 0) {
            return true;
        }
        long currentTime = System.currentTimeMillis();
        // Both branches reduce to now being at or before the end time, because zero times have
        // already returned above; the start time is never compared.
        if (ignoreStartTime) {
            return sTime == 0 || eTime == 0 || currentTime <= eTime;
        }
        return currentTime <= eTime;
    }

    /**
     * Object.clone gives a shallow copy, so gisPoints and the strings are shared with the
     * original.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
