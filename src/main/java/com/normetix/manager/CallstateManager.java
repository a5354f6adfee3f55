/*
 * Receives CallstateListener callbacks and forwards each one to every registered listener in
 * registration order. While no listener is registered, call-state and push-pull events are kept in
 * stateList, each with a matching flag in pushPullFlags. The next registerCallstateListener
 * replays them and empties the backlog.
 */
package com.normetix.manager;

import com.priverel.voip.utils.LogUtils;
import com.normetix.Listener.CallstateListener;
import com.normetix.bean.CallInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * handle callState callback
 */
public class CallstateManager implements CallstateListener {
    /**
     * Created on the first getInstance call and reused after that.
     */
    public static CallstateManager callstateManager;
    /**
     * Kept the same length as pushPullFlags, because every add and clear in this class touches
     * both lists together; index j in one list matches index j in the other.
     */
    private ArrayList<CallInfoBean> stateList = new ArrayList<>();
    /**
     * For each entry of stateList, true if it was recorded by videoPushPullStateChange.
     */
    private ArrayList<Boolean> pushPullFlags = new ArrayList<>();

    private List<CallstateListener> mListeners = new ArrayList<>();


    public static CallstateManager getInstance() {
        if (callstateManager == null) {
            callstateManager = new CallstateManager();
        }
        return callstateManager;
    }

    /**
     * A listener added twice is kept twice and gets each event twice. Events are only recorded
     * while no listener is registered, and the first registration replays and clears them, so the
     * backlog normally reaches only the listener just added.
     */
    public void registerCallstateListener(CallstateListener listener) {

        mListeners.add(listener);
        // replay states recorded while no listener was registered
        if (stateList.size() != 0) {
            // Each recorded event is sent to the callback that recorded it. A listener
            // exception is caught, so the remaining events are still delivered. The backlog is
            // cleared after one replay.
            for (int i = 0; i < mListeners.size(); i++) {
                for (int j = 0; j < stateList.size(); j++) {
                    LogUtils.d("发送callinfo" + stateList.get(j).getCallState());
                    try {
                        if (pushPullFlags.get(j)) {
                            mListeners.get(i).videoPushPullStateChange(stateList.get(j));
                        } else {
                            mListeners.get(i).ipCallstateChange(stateList.get(j));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            stateList.clear();
            pushPullFlags.clear();
        }
    }

    public void removeCallstateListener(CallstateListener listener) {

        mListeners.remove(listener);
    }

    @Override
    public void ipCallstateChange(CallInfoBean callInfoBean) {

        LogUtils.d("ipCallstateChange " + callInfoBean.getCallState());

        // State 1 is never recorded, and any event that arrives while listeners exist, or that has
        // state 1, empties the backlog. Example with no listeners: states 2 and 3 are stored, then
        // a state 1 clears both, so a listener registered next receives nothing.
        if (mListeners.size() == 0 && callInfoBean.getCallState() != 1) {
            stateList.add(callInfoBean);
            pushPullFlags.add(false);
        } else {
            stateList.clear();
            pushPullFlags.clear();
        }

        // Unlike the replay, this loop does not catch a listener exception, so later listeners
        // miss this event and the caller sees the exception.
        for (int i = 0; i < mListeners.size(); i++) {
            mListeners.get(i).ipCallstateChange(callInfoBean);
        }

    }

    @Override
    public void videoPushPullStateChange(CallInfoBean callInfoBean) {
        LogUtils.d("videoPushPullStateChange ");
        // Uses the same recording rule as ipCallstateChange, but flags the entry true so that
        // replay calls videoPushPullStateChange.
        if (mListeners.size() == 0 && callInfoBean.getCallState()!=1) {
            LogUtils.d("记录临时callinfo"+callInfoBean.getCallState());
            stateList.add(callInfoBean);
            pushPullFlags.add(true);
        }else {
            LogUtils.d("清除callinfo");
            stateList.clear();
            pushPullFlags.clear();
        }
        for (int i = 0; i < mListeners.size(); i++) {
            mListeners.get(i).videoPushPullStateChange(callInfoBean);
        }
    }

    @Override
    public void onMediaChange(int mediaState) {
        // Media changes are only forwarded; with no listener registered they are dropped, not
        // recorded.
        for (int i = 0; i < mListeners.size(); i++) {
            mListeners.get(i).onMediaChange(mediaState);
        }
    }

    public void clearList() {
        stateList.clear();
        pushPullFlags.clear();
    }
}
