/*
 * Menu screen of four text entries that works like the fraud menu. Each entry builds a TQRouter
 * intent and starts it with "sourceType" set to "SH". The two h5 routes pass sourceName=SH in
 * their nested query. The last two entries open the same material column route and differ only in
 * their "title" extra.
 */
package com.aldelin.cmm.app.newevent.ui.activity.preventfraud;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.aldelin.cmm.app.newevent.R;
import com.aldelin.cmm.app.newevent.ui.activity.NewEventListActivity;
import com.aldelin.lib.router.TQRouter;
import com.aldelin.pat.common.ui.MobileActivity;

public class SaoHuangActivity extends MobileActivity implements View.OnClickListener {

    private TextView tvFraudInfo,tvFraudPublicity,tvPublicityData,tvXc;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("扫黄打非");
        setContentView(R.layout.activity_sao_huang);
        initView();
    }

    private void initView() {
        tvFraudInfo = findViewById(R.id.tv_fraud_info);
        tvFraudPublicity = findViewById(R.id.tv_fraud_publicity);
        tvPublicityData = findViewById(R.id.tv_pulicity_data);
        tvXc = findViewById(R.id.tv_xc);

        tvFraudInfo.setOnClickListener(this);
        tvFraudPublicity.setOnClickListener(this);
        tvPublicityData.setOnClickListener(this);
        tvXc.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Stays null for a view id not handled below, so the start step is skipped.
        Intent intent = null;
        int id = v.getId();
        if (id == R.id.tv_fraud_info) {
            new Intent(this, NewEventListActivity.class);
            // The nested query carries sourceName=SH to the h5 event list page.
            intent = TQRouter.getIntentOfUri("h5/actualPop?from=pages/hooks/event/list?sourceName=SH",this);
        } else if (id == R.id.tv_fraud_publicity) {
            intent = TQRouter.getIntentOfUri("h5/actualPop?from=pages/hooks/publicity/list?sourceName=SH",this);
        } else if (id == R.id.tv_pulicity_data) {
            // This route is shared with tv_xc; the "title" extra is the only thing that sets them
            // apart.
            intent = TQRouter.getIntentOfUri("materiallibrary/column", this);
            intent.putExtra("title", "扫黄打非宣传");
        } else if (id == R.id.tv_xc) {
            // Same column route as the entry above, with its own title.
            intent = TQRouter.getIntentOfUri("materiallibrary/column",this);
            intent.putExtra("title","扫黄打非巡查");
        }
        if (intent != null) {
            // Every routed intent is tagged "SH" before it is started, whichever entry was tapped.
            intent.putExtra("sourceType", "SH");
            startActivity(intent);
        }
    }
}
