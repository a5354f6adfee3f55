/*
 * Lets the user pick one organization from a tree that is loaded one level at a time, then returns
 * it to the caller. Browsing starts at the organization in the "selectOrg" extra, or at the user's
 * own organization. Its children are loaded as the top rows. When the adapter reports a click on
 * an unexpanded parent, that parent's children are fetched and inserted right below it in the list
 * shared with the adapter. The checked leaf replaces selectOrg, and the confirm button returns
 * selectOrg with RESULT_OK.
 */
package com.aldelin.cmm.app.highrisk.org;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aldelin.cmm.app.highrisk.R;
import com.aldelin.cmm.lib.framework.http.zz.OrgModule;
import com.aldelin.cmm.lib.framework.http.zz.ZZHandle;
import com.aldelin.cmm.lib.framework.pojo.XCache;
import com.aldelin.cmm.lib.framework.pojo.XOrganization;
import com.aldelin.pat.common.ui.MobileActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

public class SelectOrgActivity extends MobileActivity implements View.OnClickListener, AdapterSelectOrg.OnSelectOrgListener {

    /**
     * Handed to the adapter once; loadData changes it in place and then notifies the adapter.
     */
    private ArrayList<XOrganization> datas = new ArrayList<>();
    private RecyclerView recycler;
    private Button btnConfirm;
    private AdapterSelectOrg adapterSelectOrg;
    private ZZHandle zzHandle;
    /**
     * Holds the starting organization until a leaf is checked. Confirming without checking a leaf
     * returns the starting organization.
     */
    private XOrganization selectOrg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("区域选择");
        setContentView(R.layout.activity_select_org_layout);

        selectOrg = (XOrganization)getIntent().getSerializableExtra("selectOrg");
        if(selectOrg==null) {
            selectOrg = XCache.getIt().getUser().getOrganization();
        }
        initView();
        initData();
    }

    private void initData() {
        // Position -1 marks the root load: there is no parent row, so the children go in at index
        // 0.
        loadData(selectOrg, -1);
    }

    public void loadData(final XOrganization org, final int position) {
        // Created on the first load and reused for every later expansion.
        if (zzHandle == null)
            zzHandle = new ZZHandle(this);
        zzHandle.queryOrgList(org, new Observer<OrgModule>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(OrgModule org_module) {
                // An empty result leaves the list unchanged, so the parent still has no children
                // and a later click requests them again.
                if (org_module.getModule().size() > 0) {
                    for (int i = 0; i < org_module.getModule().size(); i++) {
                        // Children sit one level below the organization they were requested for.
                        // For example, a root at showLevel 0 gives children at showLevel 1, which
                        // the adapter indents by 40 px.
                        org_module.getModule().get(i).setShowLevel(org.getShowLevel()+1);
                    }

                    // Insert the children right below their parent, found again in case rows moved
                    final int at = position == -1 ? -1 : datas.indexOf(org);
                    if (at != -1)
                        datas.get(at).setChilren(org_module.getModule());
                    // at+1 is the row right after the parent, or 0 for the root load.
                    datas.addAll(at+1, org_module.getModule());

                    // The whole list is refreshed because the inserted block shifts the position
                    // of every row after it.
                    adapterSelectOrg.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void initView() {
        recycler = (RecyclerView) findViewById(R.id.recycler);
        recycler.setLayoutManager((new LinearLayoutManager(this)));
        recycler.setAdapter(createAdapter());

        btnConfirm = (Button) findViewById(R.id.btn_confirm);
        btnConfirm.setOnClickListener(this);
    }

    private RecyclerView.Adapter createAdapter() {
        // Built once, so initView always binds the same adapter that loadData later notifies.
        if(adapterSelectOrg == null)
            adapterSelectOrg = new AdapterSelectOrg(datas, this);
        return adapterSelectOrg;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_confirm) {
            Intent intent = new Intent();
            intent.putExtra("selectOrg", selectOrg);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onClickItem(XOrganization bean, int poi) {
        if(bean.isParent()){
            loadData(bean, poi);
        }
    }

    @Override
    public void onCheckItem(XOrganization org, int position) {
        // The checked leaf becomes the value the confirm button returns.
        selectOrg = org;
    }

}
