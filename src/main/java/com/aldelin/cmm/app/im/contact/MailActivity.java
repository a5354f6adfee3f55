/*
 * Hosts the mail box screen: it sets the mail layout and, on first creation only, adds a
 * MessageFragment into fl_content.
 */
package com.aldelin.cmm.app.im.contact;

import android.os.Bundle;

import com.aldelin.cmm.app.im.R;
import com.aldelin.cmm.app.im.message.MessageFragment;
import com.aldelin.pat.common.ui.MobileActivity;

public class MailActivity extends MobileActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mail);
        setTitle("邮箱");
        // Skipped on recreation because the FragmentManager restores the fragment, and adding it
        // again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_content, new MessageFragment()).commit();
        }
    }
}
