package com.aldelin.cmm.app.illegalalien.propaganda;

import android.os.Bundle;

import com.aldelin.cmm.app.fightcrime.ui.EducationListActivity;

/**
 * The "三非" policy and law propaganda: the organization's propaganda records, kept, added,
 * edited and deleted as the fight-crime propaganda list does, under the title the menu passes.
 */
public class PropagandaListActivity extends EducationListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().hasExtra("title")) setTitle(getIntent().getStringExtra("title"));
    }
}
