/*
 * Hosts MessageFragment in the main_message_content container, titles the screen, and shows a
 * right-hand tab in the title bar that routes to home/contacts.
 */
package com.aldelin.cmm.main.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.aldelin.cmm.main.R;
import com.aldelin.cmm.main.ui.fragment.MessageFragment;
import com.aldelin.lib.router.TQRouter;
import com.aldelin.pat.common.ui.MobileActivity;

public class MessageActivity extends MobileActivity {

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        // activity_message is also EMM's plain-Activity layout, which can't hold a fragment tag
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.main_message_content, new MessageFragment()).commit();
        }
        setTitle("消息");
        getTabRight().setVisibility(View.VISIBLE);
        getTabRight().setText("通讯录");
        getTabRight().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                TQRouter.openUri("home/contacts", MessageActivity.this);
            }
        });
    }

}
