/*
 * A base for paged search list screens. It supplies the shared search layout, keeps searchText in
 * step with the search box on every keystroke, and starts a list refresh from the search button.
 * Subclasses build their query from searchText when the list loads. The add-address view, when a
 * subclass shows it, opens the add-address screen for a result under request code 1000.
 */
package com.aldelin.cmm.app.mvp.common.base.ui.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.aldelin.android.mvp.BasePresenter;
import com.aldelin.cmm.app.mvp.common.R;
import com.aldelin.cmm.app.mvp.common.base.base.BaseListActivity;

public abstract class CommonSearchActivity<T extends BasePresenter, D>
        extends BaseListActivity<T, D> implements View.OnClickListener {

    public EditText etSearch;
    public TextView tvSearch, tvAddAddress;
    /**
     * Starts empty, so a refresh before any typing searches with an empty string.
     */
    public String searchText = "";

    @Override
    protected int layoutResId() {
        return R.layout.mvp_activity_common_search;
    }

    @Override
    protected void initView() {
        super.initView();
        etSearch = findViewById(R.id.et_search);
        tvSearch = findViewById(R.id.tv_search);
        tvAddAddress = findViewById(R.id.tv_add_address);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                searchText = charSequence.toString();
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        // The search view gets its own listener, so its clicks reach autoRefresh here rather than
        // through onClick below.
        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                autoRefresh();
            }
        });
        tvAddAddress.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_search) {
            autoRefresh();
        } else if (view.getId() == R.id.tv_add_address) {
            add();
        }
    }

    /**
     * Results arrive in onActivityResult under request code 1000, where subclasses handle them.
     */
    public void add(){
        Intent intent = new Intent(this, CommonAddAddressActivity.class);
        startActivityForResult(intent, 1000);
    }

}
