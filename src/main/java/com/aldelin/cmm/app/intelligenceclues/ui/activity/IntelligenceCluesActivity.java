/*
 * Top-level menu with two rows. One row starts PeopleDefenseLIneActivity directly, and the other
 * opens the "fightcrimeAdd/main" route through TQRouter.
 */
package com.aldelin.cmm.app.intelligenceclues.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.aldelin.cmm.app.intelligenceclues.R;
import com.aldelin.lib.router.TQRouter;
import com.aldelin.pat.common.ui.MobileActivity;

public class IntelligenceCluesActivity extends MobileActivity implements View.OnClickListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intelligence_clues);
        setTitle("情报线索");
        findViewById(R.id.rl_people_defense_line).setOnClickListener(this);
        findViewById(R.id.rl_fight_crime).setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // These are two separate if checks, not else-if, but a view has only one id, so at most
        // one branch runs per click.
        if(v.getId()==R.id.rl_people_defense_line){
            startActivity(new Intent(this,PeopleDefenseLIneActivity.class));
        } if(v.getId()==R.id.rl_fight_crime){
            TQRouter.openUri("fightcrimeAdd/main",this);
         }
    }
}
