/*
 * Screen that only inflates the activity_choose_group_member layout on creation and adds no
 * behaviour of its own.
 */
package com.aldelin.cmm.app.impptp.activity.contact;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.aldelin.cmm.app.impptp.R;

public class ChooseGroupMemberActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_group_member);
    }
}
