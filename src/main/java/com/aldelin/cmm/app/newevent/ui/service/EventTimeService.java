/*
 * Polls the local cache every minute and starts EventSubmissionService whenever the current user
 * has entries in post state 0..10. onStartCommand creates the timer once, with its first tick
 * after 60 s, and also checks at once; onDestroy cancels the timer. Binding returns a binder that
 * exposes this instance.
 */
package com.aldelin.cmm.app.newevent.ui.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.aldelin.cmm.app.newevent.provider.eventDao.NewIssueItemCacheDaoManage;
import com.aldelin.cmm.app.newevent.provider.eventDao.NewIssueItemCacheEntityDao;
import com.aldelin.cmm.app.newevent.provider.pojo.item.NewIssueItemCacheEntity;
import com.aldelin.cmm.lib.framework.member.cache.MemberCache;
import com.aldelin.cmm.lib.framework.member.util.LogUtil;
import com.aldelin.pat.common.FrameworkAppContext;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.greendao.query.QueryBuilder;

public class EventTimeService extends Service {
    private ServiceBinder binder;
    /**
     * Ticks run on the Timer thread, while the check called from onStartCommand runs on the main
     * thread.
     */
    private TimerTask task = new TimerTask() {
        @Override
        public void run() {
            startPost();
        }
    };
    private Timer timer;

    @Override
    public IBinder onBind(Intent intent) {
        if (binder == null){
            binder = new ServiceBinder();
        }
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Later start commands reuse the existing timer, so repeated starts add no second
        // schedule.
        if (timer == null){
            timer = new Timer();
            timer.schedule(task,60000,60000);
        }
        LogUtil.getInstance().e("提交事件3333");
        startPost();
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        if (timer != null){
            timer.cancel();
            timer = null;
        }
        super.onDestroy();
    }

    private void startPost() {
        // 有需要上传的数据时开启后台服务提交数据
        if (!needPost())
        return;

            LogUtil.getInstance().e("提交事件4444");
            Intent intent = new Intent(this, EventSubmissionService.class);

            // The intent is started through the application context from FrameworkAppContext, not
            // through this service.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            FrameworkAppContext.getContext().startService(intent);

    }

    /**
     * The check uses the same filter and limit as EventSubmissionService's query, so the two agree
     * on what is pending.
     */
    private boolean needPost() {

        List<NewIssueItemCacheEntity> needPostData = getNeedPostData();

        if (needPostData!=null && needPostData.size() >0){
            return true;
        }else {
            return false;
        }

    }

    private List<NewIssueItemCacheEntity> getNeedPostData() {
        QueryBuilder<NewIssueItemCacheEntity> builder = NewIssueItemCacheDaoManage.getInstance().getDaoSession().getNewIssueItemCacheEntityDao().queryBuilder();


        builder.where(NewIssueItemCacheEntityDao.Properties.UserId.eq(MemberCache.getInstance().userNotEmpty() ? MemberCache.getInstance().getMember().getUser().getId() : 0l))
                .where(NewIssueItemCacheEntityDao.Properties.PostState.between(0l, 10l))
                .limit(15);
        return builder.list();
    }
    /**
     * Lets a bound client reach this exact service instance.
     */
    public class ServiceBinder extends Binder {
        public EventTimeService getService(){
            return EventTimeService.this;
        }
    }
}
