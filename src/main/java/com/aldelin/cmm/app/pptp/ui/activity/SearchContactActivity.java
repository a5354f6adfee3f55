/*
 * Runs a paged contact search and opens a chat with the chosen result. Typing only stores the text
 * in search. Tapping tv_search resets page and calls autoRefresh, and the base list class then
 * calls refreshOrLoadmoreData to send page and search to the presenter. Tapping a result asks the
 * presenter for that contact's SIP details, and a success opens ChatActivity while a failure shows
 * a toast.
 */
package com.aldelin.cmm.app.pptp.ui.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aldelin.cmm.app.mvp.common.base.base.BaseListActivity;
import com.aldelin.cmm.app.mvp.common.base.provider.bll.listener.OnItemClickListener;
import com.aldelin.cmm.app.pptp.R;
import com.aldelin.cmm.app.pptp.provider.pojo.item.ItemContact;
import com.aldelin.cmm.app.pptp.provider.pojo.result.SipInfo;
import com.aldelin.cmm.app.pptp.ui.adapter.SearchContactAdapter;
import com.aldelin.cmm.app.pptp.ui.contract.SearchContract;
import com.aldelin.cmm.app.pptp.ui.presenter.SearchPresenter;

public class SearchContactActivity extends BaseListActivity<SearchPresenter, ItemContact> implements OnItemClickListener, SearchContract.ISearchViewer, View.OnClickListener {

    /**
     * Latest text of the search box; it stays "" until the user types, so a refresh before any
     * typing sends an empty query.
     */
    private String search = "";
    private ImageView iv_back;
    private EditText et_search;
    private TextView tv_search;

    @Override
    protected int layoutResId() {
        return R.layout.impptp_activity_search_contact;
    }

    @Override
    protected void initView() {
        super.initView();
        // The layout supplies its own back icon and search button, so the base toolbar is hidden.
        getToolbar().setVisibility(View.GONE);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        et_search = (EditText) findViewById(R.id.et_search);
        tv_search = (TextView) findViewById(R.id.tv_search);
        iv_back.setOnClickListener(this);
        tv_search.setOnClickListener(this);
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only records the text; no request is sent here, so results change only when
                // tv_search is tapped or the base list refreshes.
                search = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        return new SearchContactAdapter(this, datas, this);
    }

    @Override
    protected void refreshOrLoadmoreData() {
        // Called by the base list for both refresh and load-more, using the inherited page counter
        // and the last typed text.
        getPresenter().requestSearch(page, search);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_search) {
            // Starting again at page 1 stops a new query from continuing the previous query's
            // paging.
            page = 1;
            autoRefresh();
        } else if (id == R.id.iv_back) {
            finish();
        }
    }

    @Override
    public void onItemListener(int position, View view) {
        // position indexes datas, the list the adapter shows; the answer comes back through
        // onRequestSipInfoSuccess or onRequestSipInfoFailed.
        getPresenter().requestSipInfo(datas.get(position).getId());
    }

    @Override
    public void onRequestSipInfoSuccess(SipInfo sipInfo) {
        Intent intent = new Intent(this, ChatActivity.class);
        intent.putExtra("title", sipInfo.getName());
        intent.putExtra("uid", sipInfo.getNumber());
        intent.putExtra("callingUserID", sipInfo.getSubId());
        intent.putExtra("sipNum", sipInfo.getSipNum());
        startActivity(intent);
        // Finishing means that leaving the chat does not return to this search screen.
        finish();
    }

    @Override
    public void onRequestSipInfoFailed(String message) {
        showToast(message);
    }
}
