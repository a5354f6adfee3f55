package com.aldelin.cmm.app.im.message.outbox;

import android.os.Bundle;

import com.aldelin.cmm.app.im.message.BaseBoxListFragment;
import com.aldelin.cmm.app.im.message.MessageFragment;

public class OutboxListFragment extends BaseBoxListFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        mModule = MessageFragment.MailModule.OutBox;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected MessageFragment.MailModule getBoxType() {
        return MessageFragment.MailModule.OutBox;
    }

    @Override
    public String getBoxTag() {
        return "outbox";
    }
}
