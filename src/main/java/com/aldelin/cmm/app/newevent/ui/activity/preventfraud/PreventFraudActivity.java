/*
 * Menu screen of three text entries. Each entry builds a TQRouter intent for its route and starts
 * it with "sourceType" set to "FRAUD"; two routes also carry sourceName=FRAUD in their nested
 * query.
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

public class PreventFraudActivity extends MobileActivity implements View.OnClickListener {
    private TextView tvFraudInfo,tvFraudPublicity,tvPublicityData;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("反电信网络诈骗");
        setContentView(R.layout.activity_prevent_fraud);
        initView();
    }

    private void initView() {
        tvFraudInfo = findViewById(R.id.tv_fraud_info);
        tvFraudPublicity = findViewById(R.id.tv_fraud_publicity);
        tvPublicityData = findViewById(R.id.tv_pulicity_data);

        tvFraudInfo.setOnClickListener(this);
        tvFraudPublicity.setOnClickListener(this);
        tvPublicityData.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Stays null for a view id not handled below, so nothing is started.
        Intent intent = null;
        int id = v.getId();
        if (id == R.id.tv_fraud_info) {
            new Intent(this, NewEventListActivity.class);
            // The nested query names the source as FRAUD for the h5 event list page.
            intent = TQRouter.getIntentOfUri("h5/actualPop?from=pages/hooks/event/list?sourceName=FRAUD",this);
        } else if (id == R.id.tv_fraud_publicity) {
            intent = TQRouter.getIntentOfUri("h5/actualPop?from=pages/hooks/publicity/list?sourceName=FRAUD",this);
        } else if (id == R.id.tv_pulicity_data) {
            intent = TQRouter.getIntentOfUri("materiallibrary/column",this);
            // The column route gets a "title" extra for the material library page.
            intent.putExtra("title","防电信网络诈骗");
        }
        if (intent != null) {
            // Every routed intent gets the same "sourceType" tag before it is started.
            intent.putExtra("sourceType", "FRAUD");
            startActivity(intent);
        }
    }
}
