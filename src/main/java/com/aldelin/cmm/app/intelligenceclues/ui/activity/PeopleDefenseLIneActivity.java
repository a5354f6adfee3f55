/*
 * Sub-menu with three rows. Two rows start the report and verify screens directly, and the third
 * opens the "materiallibrary/column" route with a title extra.
 */
package com.aldelin.cmm.app.intelligenceclues.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.aldelin.cmm.app.intelligenceclues.R;
import com.aldelin.lib.router.TQRouter;
import com.aldelin.pat.common.ui.MobileActivity;

public class PeopleDefenseLIneActivity extends MobileActivity implements View.OnClickListener{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_people_defense_line);
        setTitle(R.string.people_defense_line);
        // The activity is the listener for all three rows, and onClick tells them apart by view
        // id.
        findViewById(R.id.rl_report_intelligence_clues).setOnClickListener(this);
        findViewById(R.id.rl_verified_clues).setOnClickListener(this);
        findViewById(R.id.rl_publicity_data).setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.rl_report_intelligence_clues){
            startActivity(new Intent(this, ReportIntelligenceCluesActivity.class));
         }else if(v.getId()==R.id.rl_verified_clues){
            startActivity(new Intent(this, VerifyClueActivity.class));
        }else if(v.getId()==R.id.rl_publicity_data){
            // getIntentOfUri is used here instead of openUri because the intent has to exist first
            // so the "title" extra can be attached before the screen starts.
            Intent intentOfUri = TQRouter.getIntentOfUri("materiallibrary/column", this);
            intentOfUri.putExtra("title", "人民防线宣传资料");
            startActivity(intentOfUri);
        }

    }
}
