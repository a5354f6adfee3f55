/*
 * Supplies the message screen: a fixed set of message categories filtered by local permissions,
 * and an unread count taken from a paged message request. It also provides helpers for same-day
 * checks and MD5 hex digests. The category list is built and delivered synchronously, while
 * requestNewMessage reports back through the viewer once the interactor's response arrives.
 */
package com.aldelin.cmm.main.ui.presenter;

import android.text.TextUtils;

import com.aldelin.android.mvp.BasePresenter;
import com.aldelin.android.mvp.factory.InteractorFactory;
import com.aldelin.cmm.app.mvp.common.base.tools.RxCompat;
import com.aldelin.cmm.lib.framework.member.LocalPermissionHelper;
import com.aldelin.cmm.lib.framework.member.util.LogUtil;
import com.aldelin.cmm.lib.framework.preference.UserPreferences;
import com.aldelin.cmm.main.R;
import com.aldelin.cmm.main.provider.bll.interactor.NewMessageInteractor;
import com.aldelin.cmm.main.provider.pojo.item.MessageItemBean;
import com.aldelin.cmm.main.provider.pojo.result.NewMessageResult;
import com.aldelin.cmm.main.ui.contract.MessageContract;
import com.aldelin.pat.common.FrameworkAppContext;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MessagePresenter extends BasePresenter<MessageContract.IMessageViewer> implements MessageContract.IMessagePresenter {
    private NewMessageInteractor interactor;

    public MessagePresenter(MessageContract.IMessageViewer iMessageViewer) {
        super(iMessageViewer);
        interactor = InteractorFactory.getInstance().create(NewMessageInteractor.class);
    }

    @Override
    public void addBaseData() {
        List<MessageItemBean> datas = new ArrayList<>();
        UserPreferences preferences = new UserPreferences(FrameworkAppContext.getContext());
        preferences.getNoticeTitle();
        String time = preferences.getNoticeCreateDate();
        // A stored date that can't be parsed is only printed; the category list is still built.
        try {
            if (isToday(time)){
                if (time.length() > 17){
                    time.substring(11,19);
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The system category is always listed; IM (id 2) and dispatch tasks (id 3) appear only
        // when LocalPermissionHelper allows them, so the list holds one to three entries.
        datas.add(new MessageItemBean(1, R.mipmap.icon_msg_system, 0, "系统消息", "系统消息",""));
        if (LocalPermissionHelper.canIm())
            datas.add(new MessageItemBean(2, R.mipmap.ic_main_im_notice, 0, "即时通讯", "即时通讯", ""));
        if (LocalPermissionHelper.canDispatchTask())
            datas.add(new MessageItemBean(3, R.mipmap.ic_main_dispatch_notice, 0, "调度任务", "调度任务",""));
        getViewer().onRequestBaseData(datas);
    }

    /**
     * True only when the string's date falls on the current calendar day in the default time zone;
     * an empty or null string gives false. Only the leading yyyy-MM-dd part is parsed, so trailing
     * time text is ignored. A string that doesn't start with a date throws ParseException.
     */
    public static boolean isToday(String stringTime) throws ParseException {

        if (TextUtils.isEmpty(stringTime)){
            return false;
        }

        Calendar today = Calendar.getInstance();
        today.setTime(new Date(System.currentTimeMillis()));
        Calendar otherDay = Calendar.getInstance();

        if (!TextUtils.isEmpty(stringTime)) {
            Date date = getDateFormat().parse(stringTime);
            otherDay.setTime(date);
        }

        // Comparing year and day-of-year together keeps the same day-of-year in a different year
        // from matching.
        int yearDiff = otherDay.get(Calendar.YEAR) - today.get(Calendar.YEAR);
        int dayDiff = otherDay.get(Calendar.DAY_OF_YEAR) - today.get(Calendar.DAY_OF_YEAR);
        return yearDiff == 0 && dayDiff == 0;
    }

    /**
     * A new instance on each call, since SimpleDateFormat holds parse state and isn't safe to
     * share between threads calling the static isToday.
     */
    public static SimpleDateFormat getDateFormat() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    }

    /**
     * Fetches one page of messages filtered by status and passes the result's records value to the
     * viewer as the unread count. Errors are only logged, so the viewer gets no callback on
     * failure.
     */
    public void requestNewMessage(int page, String messageStatus) {
        interactor.getNewMessageList(page, messageStatus)
                .compose(RxCompat.doIoToMain(() -> getViewer().cancelLoadingDialog()))
                .subscribe(new Observer<NewMessageResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(NewMessageResult newMessageResult) {
                        LogUtil.getInstance().e("=================>>>>>>>" + newMessageResult.getRows().size());
                        getViewer().onRequestUnreadNum(newMessageResult.getRecords());
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        LogUtil.getInstance().e("=================>>>>>>>" + e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Returns the MD5 digest of the string's bytes, in the platform default charset, as 32
     * lowercase hex digits, or an empty string if MD5 is unavailable.
     */
    public String encode(String str) {
        try {
            //获取MessageDigest对象
            MessageDigest digest = MessageDigest.getInstance("MD5");

            //参数字节数组
            byte[] inputByteArray = str.getBytes();

            //更新字节数组
            digest.update(inputByteArray);

            //获得摘要
            byte[] md5Bytes = digest.digest();

            //把摘要转换成十六进制的字符串形式
            StringBuffer hexValue = new StringBuffer();
            for (int i = 0; i < md5Bytes.length; i++) {
                // Masking with 0xff turns the signed byte into 0–255; for example, byte -1 becomes
                // 255 and prints as "ff".
                int val = ((int) md5Bytes[i]) & 0xff;
                // toHexString drops leading zeros, so values below 16 get a "0" prefix to keep two
                // digits each; for example, 10 becomes "0a".
                if (val < 16)
                    hexValue.append("0");
                hexValue.append(Integer.toHexString(val));
            }
            return hexValue.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }
    }
}
