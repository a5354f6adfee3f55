package com.aldelin.cmm.app.highrisk.inteeva;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.aldelin.android.lib.network.TQNetwork;
import com.aldelin.cmm.app.highrisk.R;
import com.aldelin.cmm.lib.framework.http.fileup.FileUploader;
import com.aldelin.cmm.lib.framework.listener.DefaultFileUploadListener;
import com.aldelin.cmm.lib.framework.observer.SCBuildConfig;
import com.aldelin.lib.util.Tip;
import com.aldelin.pat.common.ui.MobileActivity;

import java.util.HashMap;

/**
 * The questionnaire's result: the score and the warning colour it gives. Confirming saves the
 * evaluation (the answers in "requestParams" with the remark) and closes with RESULT_OK.
 */
public class EvaluateResultActivity extends MobileActivity {
    private HashMap<String, String> params;
    private EditText remark;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluate_result);
        setTitle("评估结果");
        setBackTitle("    ");
        params = (HashMap<String, String>) getIntent().getSerializableExtra("requestParams");
        ((TextView) findViewById(R.id.tv_score)).setText(params.get("valuationScore"));
        ((TextView) findViewById(R.id.tv_warn_state)).setText(params.get("warnState"));
        remark = (EditText) findViewById(R.id.remark);
        findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        params.put("intelligenceRemark", remark.getText().toString().trim());
        String url = TQNetwork.getRealUrl(SCBuildConfig.API_HOST_ZONGZHI, "mobile/highRiskUnderage/addIntelligentEvaluationInfo.action");
        new FileUploader(this, true, params).upload(url, new DefaultFileUploadListener(this) {
            @Override
            public void onUploadCompletely(boolean result, String message) {
                if (result && "true".equals(message)) {
                    setResult(RESULT_OK);
                    finish();
                } else {
                    Tip.show("评估保存失败，请重试：" + message);
                }
            }
        });
    }
}
