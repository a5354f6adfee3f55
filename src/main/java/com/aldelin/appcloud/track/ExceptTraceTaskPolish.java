package com.aldelin.appcloud.track;

import android.content.Context;

import com.aldelin.appcloud.track.db.FenceDao;
import com.aldelin.appcloud.track.db.TraceDao;
import com.aldelin.appcloud.track.db.TraceTaskDao;
import com.aldelin.appcloud.track.model.TraceTaskData;
import com.aldelin.appcloud.track.sdk.TraceManagerImpl;
import com.aldelin.appcloud.track.util.Check;
import com.aldelin.appcloud.track.util.TraceLog;

import java.util.List;

/**
 * Closes out tasks returned by getExceptionalTraceTasks. Each one gets an end time, status 1 and
 * its totals, and is then saved.
 */
public class ExceptTraceTaskPolish {

    public static void polishTaskData(Context context) {
        TraceLog.d("polishTaskData", "polishTaskData");
        if (context == null) {
            return;
        }
        Integer[] taskIDs = null;
        try {
            List<TraceTaskData> traceTaskDatas = TraceTaskDao.getInstance(context).getExceptionalTraceTasks();
            if (Check.isEmpty(traceTaskDatas)) {
                return;
            }
            // The ids are gathered before any update so the catch block can reset the upload
            // status of all of them if a later step fails. If the query itself throws, taskIDs
            // stays null and nothing is reset.
            taskIDs = new Integer[traceTaskDatas.size()];
            for (int i = 0; i < traceTaskDatas.size(); i++) {
                taskIDs[i] = traceTaskDatas.get(i)._id;
            }
            for (TraceTaskData traceTaskData : traceTaskDatas) {
                long endTime = TraceDao.getInstance(context).getTraceTaskEndTime(traceTaskData.getTaskId());
                TraceLog.d("sun", "补齐的结束时间：" + endTime);
                // With no recorded end time, end equals start, so the no-fence branch gives an
                // effect time length of 0.
                if (endTime <= 0) {
                    traceTaskData.setEndTime(traceTaskData.getStartTime());// 如果小于等于0,就把结束时间设置为和开始时间一样
                } else {
                    traceTaskData.setEndTime(endTime);
                }
                traceTaskData.setStatus(1);
                polishOtherData(context, traceTaskData);
                TraceTaskDao.getInstance(context).update(traceTaskData);
            }
        } catch (Exception e) {
            if (!Check.isEmpty(taskIDs)) {
                TraceTaskDao.getInstance(TraceManagerImpl.getInstance().getContext()).updateUploadStatus("0", taskIDs);
            }
            e.printStackTrace();
        }
    }

    private static void polishOtherData(Context context, TraceTaskData traceTaskData) {
        if (traceTaskData == null || context == null) {
            return;
        }
        String taskId = traceTaskData.getTaskId();
        traceTaskData.setDistance(TraceManagerImpl.getInstance().getDistance(taskId));
        traceTaskData.setStepNum(TraceManagerImpl.getInstance().getSteps(taskId));
        // Without a "tracker" fence, the effective values copy the raw ones. For example, start
        // 1000 and end 61000 give an effect time length of 60000.
        if (!FenceDao.getInstance(context).hasRuleTypeFence("tracker")) {
            traceTaskData.setEffectDistance(traceTaskData.getDistance());
            traceTaskData.setEffectStepNum(traceTaskData.getStepNum());
            traceTaskData.setEffectTimelen(traceTaskData.getEndTime() - traceTaskData.getStartTime());
        } else {
            traceTaskData.setEffectDistance(TraceManagerImpl.getInstance().getEffectDistance(taskId));
            traceTaskData.setEffectStepNum(TraceManagerImpl.getInstance().getEffectSteps(taskId, traceTaskData.getStepNum()));
            traceTaskData.setEffectTimelen(TraceManagerImpl.getInstance().getEffectCountTime(taskId));
        }
        // Drops the in-memory counters, so this must stay after every getter above that reads
        // them.
        TraceManagerImpl.getInstance().removeTimeCount(taskId);
        TraceManagerImpl.getInstance().removeDistance(taskId);
        TraceManagerImpl.getInstance().removeSteps(taskId);
    }
}
