/*
 * Keeps one static Remind shared by all instances. updateRemind fills it asynchronously from
 * MemberApiHandle, and loadRemind fills it directly. The activity given to the constructor is also
 * static, so both methods build the API handle from the most recently constructed instance's
 * activity. setToDoTaskNum edits the cached counts in place, and clear drops them.
 */
package com.aldelin.cmm.lib.framework.member.cache;

import androidx.appcompat.app.AppCompatActivity;

import com.aldelin.cmm.lib.framework.member.api.MemberApiHandle;
import com.aldelin.lib.util.TQLogUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

//提醒
public class RemindInformation {
    private static Remind mRemind = null;
    private static AppCompatActivity mAppCompatActivity;
    
    public RemindInformation(AppCompatActivity mAppCompatActivity) {
        RemindInformation.mAppCompatActivity = mAppCompatActivity;
    }

    public static Remind getRemind() {
        return mRemind;
    }

    //更新提醒信息的请求
    public void updateRemind() {
        MemberApiHandle mMemberApiHandle = new MemberApiHandle(mAppCompatActivity);
        mMemberApiHandle.updateremindasync(new Observer<Remind>() {
            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onNext(Remind remind) {
                // Replaces the cached Remind. An error is only logged and keeps the previous
                // value.
                mRemind=remind;
            }

            @Override
            public void onError(Throwable throwable) {
                    TQLogUtils.e(throwable);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    public boolean loadRemind(){
        MemberApiHandle mapiHandle = new MemberApiHandle(mAppCompatActivity);
        // The returned value replaces the cache, even when it is null.
        mRemind = mapiHandle.getUpdateremind();
        return mRemind == null;
    }

    /*
    for 代办任务
     */
    public static void setToDoTaskNum(int number){
        // Has no effect until a Remind has been loaded.
        if(mRemind != null && mRemind.getDataCount() != null){
            mRemind.getDataCount().put(Remind.TO_DO_TASKS, number);
        }
    }

    public static void clear(){
        mRemind = null;
    }
}
