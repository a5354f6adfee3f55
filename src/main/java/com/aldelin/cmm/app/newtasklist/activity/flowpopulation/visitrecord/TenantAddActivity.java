package com.aldelin.cmm.app.newtasklist.activity.flowpopulation.visitrecord;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.aldelin.cmm.app.newtasklist.R;
import com.aldelin.cmm.app.newtasklist.bean.SPConstant;
import com.aldelin.cmm.app.newtasklist.bean.Tenant;
import com.aldelin.cmm.lib.framework.entity.Action;
import com.aldelin.lib.util.Tip;
import com.aldelin.pat.common.ui.MobileActivity;

import java.util.ArrayList;

/**
 * The tenants of a visited rental house ("Tenants"): listed, added by name, ID number and phone,
 * removed by a long tap, and whether they moved out; submit hands back "Tenants" and "isMove"
 * ("true"/"false"). In View mode ("Action") the list is only shown.
 */
public class TenantAddActivity extends MobileActivity {
    private ArrayList<Tenant> mTenants;
    private ArrayAdapter<String> mAdapter;
    private final ArrayList<String> mRows = new ArrayList<>();
    private boolean mView;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newtasklist_activity_tenant_add);
        setTitle(R.string.tenant_list);
        ArrayList<Tenant> given = (ArrayList<Tenant>) getIntent().getSerializableExtra(SPConstant.TENANTS);
        // a list of its own: the caller's list is replaced by the one handed back
        mTenants = given == null ? new ArrayList<>() : new ArrayList<>(given);
        mView = getIntent().getSerializableExtra(SPConstant.ACTION) == Action.View;
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, mRows);
        ListView list = findViewById(R.id.tenant_list);
        list.setAdapter(mAdapter);
        showTenants();
        findViewById(R.id.tenant_input).setVisibility(mView ? View.GONE : View.VISIBLE);
        if (mView) return;
        list.setOnItemLongClickListener((parent, view, position, id) -> {
            mTenants.remove(position);
            showTenants();
            return true;
        });
        findViewById(R.id.tenant_add).setOnClickListener(v -> {
            EditText name = findViewById(R.id.tenant_name);
            if (name.getText().toString().trim().isEmpty()) {
                Tip.show("请输入姓名");
                return;
            }
            Tenant tenant = new Tenant();
            tenant.setName(name.getText().toString().trim());
            tenant.setIdCard(((EditText) findViewById(R.id.tenant_id_card)).getText().toString().trim());
            tenant.setPhone(((EditText) findViewById(R.id.tenant_phone)).getText().toString().trim());
            mTenants.add(tenant);
            name.setText("");
            ((EditText) findViewById(R.id.tenant_id_card)).setText("");
            ((EditText) findViewById(R.id.tenant_phone)).setText("");
            showTenants();
        });
    }

    private void showTenants() {
        mRows.clear();
        for (Tenant tenant : mTenants) {
            mRows.add(tenant.getName() + "  " + tenant.getIdCard() + "  " + tenant.getPhone());
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (!mView) getMenuInflater().inflate(R.menu.menu_submit, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_id_submit) {
            setResult(Activity.RESULT_OK, new Intent().putExtra(SPConstant.TENANTS, mTenants)
                    .putExtra(SPConstant.IS_MOVE, String.valueOf(((CheckBox) findViewById(R.id.tenant_is_move)).isChecked())));
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
