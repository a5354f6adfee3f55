package com.aldelin.cmm.app.illegalalien.clue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.aldelin.cmm.app.illegalalien.R;
import com.aldelin.cmm.app.illegalalien.clue.bean.CluesPeople;
import com.aldelin.cmm.lib.framework.entity.Action;
import com.aldelin.cmm.lib.framework.listener.DefaultFileUploadListener;
import com.aldelin.cmm.lib.framework.ui.CustomFilesView;
import com.aldelin.cmm.lib.framework.ui.CustomScrollView;
import com.aldelin.cmm.lib.framework.ui.NoScrollRecyclerView;
import com.aldelin.cmm.lib.framework.util.fileup.FileUploader;
import com.aldelin.lib.util.Tip;
import com.aldelin.lib.viewcontrol.view.itembox.ButtonItemBox;
import com.aldelin.lib.viewcontrol.view.itembox.EditItemBox;
import com.aldelin.pat.common.entity.Organization;
import com.aldelin.pat.common.ui.MobileActivity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The "三非" clue form: where the suspected foreigners were found, what was seen, the suspects
 * (edited in CluesPeopleActivity) and attachments, reported for the organization passed as "org".
 * RESULT_OK once the server has taken it.
 */
public class IllegalClueAddActivity extends MobileActivity {

    private static final int REQUEST_PEOPLE = 2;

    private Organization org;
    private Action mAction;
    private ArrayList<CluesPeople> cluesPeopleList = new ArrayList<>();
    private EditItemBox addressItemBox, describeItemBox;
    private ButtonItemBox peopleItemBox;
    private CustomFilesView filesView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBackTitle("    ");
        setTitle("疑似\"三非\"线索发现");
        setContentView(R.layout.illegal_activity_clue_add);
        org = (Organization) getIntent().getSerializableExtra("org");
        mAction = (Action) getIntent().getSerializableExtra("action");

        addressItemBox = (EditItemBox) findViewById(R.id.illegal_clue_address);
        describeItemBox = (EditItemBox) findViewById(R.id.illegal_clue_describe);
        peopleItemBox = (ButtonItemBox) findViewById(R.id.illegal_clue_people);
        peopleItemBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(CluesPeopleActivity.getIntent(IllegalClueAddActivity.this, cluesPeopleList, mAction), REQUEST_PEOPLE);
            }
        });

        filesView = (CustomFilesView) findViewById(R.id.file_view);
        filesView.setContentActivity(this);
        filesView.setContentScrollView((CustomScrollView) findViewById(R.id.illegal_clue_scrollView));
        filesView.setImageGridView((NoScrollRecyclerView) findViewById(R.id.illegal_clue_file_images));
        filesView.setSoundListView((NoScrollRecyclerView) findViewById(R.id.illegal_clue_file_sounds));
        filesView.setEnabled(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PEOPLE) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                cluesPeopleList = (ArrayList<CluesPeople>) data.getSerializableExtra("cluesPeopleList");
                peopleItemBox.setContent(cluesPeopleList.size() + "人");
            }
        } else {
            filesView.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_submit, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_id_submit) submit();
        return super.onOptionsItemSelected(item);
    }

    private synchronized void submit() {
        String describe = describeItemBox.getContent();
        if (TextUtils.isEmpty(describe)) {
            Tip.show("线索描述不能为空");
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("cluesFound.organization.id", org.getId() + "");
        params.put("cluesFound.foundAddress", addressItemBox.getContent());
        params.put("cluesFound.describe", describe);
        for (int i = 0; i < cluesPeopleList.size(); i++) {
            CluesPeople people = cluesPeopleList.get(i);
            String key = "cluesFound.cluesPeoples[" + i + "].";
            params.put(key + "gender.id", people.getGender().getId() + "");
            params.put(key + "skin.id", people.getSkin().getId() + "");
            params.put(key + "height", people.getHeight() + "");
            params.put(key + "signalment", TextUtils.isEmpty(people.getSignalment()) ? "" : people.getSignalment());
        }
        new FileUploader(this, filesView.getFilePaths(), params).upload("/mobile/threeNonMobile/maintainCluesFound.action",
                new DefaultFileUploadListener(this) {
                    @Override
                    public void onUploadCompletely(boolean success, String result) {
                        if (success && "true".equals(result)) {
                            Tip.show("新增成功", true);
                            setResult(Activity.RESULT_OK);
                            finish();
                        } else {
                            Tip.show(result);
                        }
                    }
                });
    }
}
