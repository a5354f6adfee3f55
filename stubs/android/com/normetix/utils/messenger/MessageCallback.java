/*
 * Stand-in for com.normetix.utils.messenger.MessageCallback of the vendor SIP/PoC SDK (not served by
 * any registry): the receiver of one SipMessenger channel.
 */
package com.normetix.utils.messenger;

import android.os.Bundle;

public interface MessageCallback {
    void onMsgCallBack(Bundle msgBundle);
}
