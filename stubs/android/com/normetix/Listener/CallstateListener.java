/*
 * Stand-in for com.normetix.Listener.CallstateListener of the vendor SIP/PoC SDK (not served by any
 * registry): told of each call's state (pjsip invite states: 1 calling, 2 incoming, 5 confirmed,
 * 6 disconnected).
 */
package com.normetix.Listener;

import com.normetix.bean.CallInfoBean;

public interface CallstateListener {
    void ipCallstateChange(CallInfoBean callInfoBean);

    void videoPushPullStateChange(CallInfoBean callInfoBean);

    void onMediaChange(int mediaState);
}
