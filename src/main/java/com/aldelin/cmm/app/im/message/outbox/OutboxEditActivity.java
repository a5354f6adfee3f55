package com.aldelin.cmm.app.im.message.outbox;

import android.os.Bundle;
import android.view.View;

import com.aldelin.cmm.app.im.R;
import com.aldelin.lib.viewcontrol.model.InputItem;
import com.aldelin.lib.viewcontrol.model.TextInputItem;

import java.util.ArrayList;
import java.util.List;

/** A sent mail, opened from the outbox: its title, receivers and content, read only. */
public class OutboxEditActivity extends OutboxAddActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.mail_content);
        findViewById(R.id.mail_send).setVisibility(View.GONE);
        findViewById(R.id.mail_receiver).setEnabled(false);
    }

    @Override
    protected List<InputItem> makeDataSource() {
        List<InputItem> inputItems = new ArrayList<InputItem>();
        if (pm != null) {
            inputItems.add(new TextInputItem(R.id.mail_title, pm.getTitle()));
            inputItems.add(new TextInputItem(R.id.mail_receiver, pm.getReceiverNames()));
            inputItems.add(new TextInputItem(R.id.mail_content, pm.getContent()));
        }
        return inputItems;
    }

    @Override
    public String getConfigName() {
        return "MailOutbox";
    }
}
