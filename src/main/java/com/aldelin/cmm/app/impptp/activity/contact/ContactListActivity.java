/*
 * Screen that plugs the activity_contact_list layout into BaseActivity's setup order, with empty
 * view and data hooks.
 */
package com.aldelin.cmm.app.impptp.activity.contact;

import com.aldelin.cmm.app.impptp.R;
import com.aldelin.cmm.app.impptp.activity.BaseActivity;

public class ContactListActivity extends BaseActivity {

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contact_list;
    }
}
