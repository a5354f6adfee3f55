/*
 * Inbox page of the message screen: a BaseBoxListFragment fixed to the Inbox module.
 */
package com.aldelin.cmm.app.im.message.inbox;

import android.os.Bundle;

import com.aldelin.cmm.app.im.message.BaseBoxListFragment;
import com.aldelin.cmm.app.im.message.MessageFragment;

public class InboxListFragment extends BaseBoxListFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the field already holds Inbox while the base onCreate runs.
        mModule= MessageFragment.MailModule.Inbox;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected MessageFragment.MailModule getBoxType(){
        return MessageFragment.MailModule.Inbox;
    }

    @Override
    public String getBoxTag(){
        return "inputbox";
    }
}
