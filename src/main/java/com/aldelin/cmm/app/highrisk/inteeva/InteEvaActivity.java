package com.aldelin.cmm.app.highrisk.inteeva;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.aldelin.cmm.app.highrisk.R;
import com.aldelin.pat.common.ui.MobileActivity;

/**
 * The evaluation questionnaire of a minor: 11 pages of options whose points add up to the score
 * (PagerMessageAdapter). id_2 is the minor's id, age the minor's age (0 when not known).
 */
public class InteEvaActivity extends MobileActivity {
    public String id_2;
    public int age;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // No saved state goes up: the pages are built by PagerMessageAdapter with the pager and this
        // screen, which the fragment manager can't give them, so a recreated screen builds them anew.
        super.onCreate(null);
        setContentView(R.layout.activity_inte_eva);
        setTitle("智能评估");
        setBackTitle("    ");
        id_2 = getIntent().getStringExtra("id");
        Integer minorAge = (Integer) getIntent().getSerializableExtra("age");
        age = minorAge == null ? 0 : minorAge;
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setOffscreenPageLimit(10);
        viewPager.setAdapter(new PagerMessageAdapter(getSupportFragmentManager(), viewPager, this));
    }
}
