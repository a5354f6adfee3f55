/*
 * Lists people who can be linked to a record, lets the user filter them by name or ID number, and
 * returns the linked ones to the calling screen. The search dialog stores both inputs in fields
 * and calls autoRefresh. refreshOrLoadmoreData then picks one keyword and passes it, with the
 * inherited page, to the presenter. When the user navigates back, getSelePerson builds
 * comma-joined ids and names from the rows marked as linked, and both go back with RESULT_OK.
 */
package com.aldelin.cmm.app.bazhong.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aldelin.cmm.app.bazhong.R;
import com.aldelin.cmm.app.bazhong.provider.pojo.item.RelevancePersonItem;
import com.aldelin.cmm.app.bazhong.ui.adapter.AdapterRelevancePerson;
import com.aldelin.cmm.app.bazhong.ui.contract.RelevancePersonContract;
import com.aldelin.cmm.app.bazhong.ui.presenter.RelevancePersonPresenter;
import com.aldelin.cmm.app.mvp.common.base.FromType;
import com.aldelin.cmm.app.mvp.common.base.base.BaseListActivity;
import com.aldelin.cmm.dialog.MaterialDialog;
import com.aldelin.cmm.lib.framework.entity.Action;
import com.aldelin.lib.viewcontrol.view.itembox.EditItemBox;

public class RelevancePersonActivity extends BaseListActivity<RelevancePersonPresenter, RelevancePersonItem> implements RelevancePersonContract.IRelevancePersonViewer {

    private TextView etSearch;
    /**
     * Starts empty, so the first load sends an empty keyword. After each load it holds the keyword
     * that was actually sent.
     */
    private String name = "";
    private String idCardNo;

    /**
     * Comma-joined names of the linked rows. Each getSelePerson call rebuilds it, and it is read
     * right after that call when the result is returned.
     */
    StringBuffer names;
    @Override
    protected int layoutResId() {
        return R.layout.bazhong_activity_relevance_person;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("关联人员");
        etSearch = findViewById(R.id.et_search);
        getTabRight().setText("新增");
        getTabRight().setVisibility(View.VISIBLE);
        // Opens the gather screen in add mode. Coming back from it passes through onRestart, which
        // reloads the list so a newly added person can appear.
        getTabRight().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RelevancePersonActivity.this, InfoGatherActivity.class);
                intent.putExtra("action", Action.Add);
                intent.putExtra("activity", true);
                intent.putExtra("fromType", FromType.HERESY_PEOPLE);
                startActivity(intent);
            }
        });

        // The toolbar's back arrow returns the selection as a result instead of only closing the
        // screen.
        getToolbar().setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent();
                // This line must run before the next one, because getSelePerson is what rebuilds
                // names. Swapping them would send the names from an earlier call.
                i.putExtra("personIds", getSelePerson());
                i.putExtra("names", names.toString());
                setResult(RESULT_OK, i);
                finish();
            }
        });

        etSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSearchDialog();
            }
        });
    }

    /**
     * Walks every loaded row in order and joins the ids and names of rows whose isRelevance is
     * true, with a comma only between entries. Linked ids 3 and 7 give "3,7". With nothing linked,
     * both results are empty strings.
     */
    private String getSelePerson() {
        names = new StringBuffer();
        StringBuffer personIds = new StringBuffer();
        for (int i = 0; i < datas.size(); i++) {
            if (datas.get(i).isRelevance()) {
                // An empty personIds means this is the first linked row, so no leading comma is
                // written.
                if (personIds.length() != 0) {
                    personIds.append(",");
                    personIds.append(datas.get(i).getId());
                    names.append(",").append(datas.get(i).getName());

                }else {
                    personIds.append(datas.get(i).getId());
                    names.append(datas.get(i).getName());
                }
            }
        }
        return personIds.toString();
    }
    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads on return from another screen, such as the add screen opened from the right tab.
        autoRefresh();
    }

    @Override
    protected void initData() {
        super.initData();
        autoRefresh();
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        return new AdapterRelevancePerson(this,datas);
    }

    @Override
    protected void refreshOrLoadmoreData() {
        // The name takes priority over the ID number when both are filled: name "A" with ID "B"
        // sends "A". When both are empty, an empty keyword is sent and the list is unfiltered by
        // this screen.
        String keyword = "";
        if (!TextUtils.isEmpty(name)) {
            keyword = name;
        } else if (!TextUtils.isEmpty(idCardNo)) {
            keyword = idCardNo;
        }
        getPresenter().requestRelevancePerson(page,keyword);
        // The keyword sent stays for later refreshes and further pages: it is kept in name (an ID
        // card number too, as only one keyword is sent) until the next search sets both fields.
        name = keyword;
        idCardNo = "";
    }

    private void showSearchDialog() {
        View view = getLayoutInflater().inflate(R.layout.bazhong_population_search, null);
        EditItemBox nameET = view.findViewById(R.id.ap_search_name);
        EditItemBox idCardNoET = view.findViewById(R.id.ap_search_idcard);
        nameET.setTitle("姓  名");
        new MaterialDialog.Builder(this).setTitle("搜索").setCancelable(true)
                .setContentView(view).setPositiveButton("搜索", new MaterialDialog.OnClickListener() {
            @Override
            public boolean onClick(DialogInterface dialog, int which) {
                // Both fields are overwritten on every search, so a search with only an ID number
                // clears the previous name keyword.
                name = nameET.getText();
                idCardNo = idCardNoET.getText();
                // The values are read into fields before autoRefresh, because
                // refreshOrLoadmoreData reads them.
                autoRefresh();
                return false;
            }
        }).setNegativeButton("取消", null).create().show();

    }
}
