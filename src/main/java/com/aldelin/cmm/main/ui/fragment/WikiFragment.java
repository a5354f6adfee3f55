package com.aldelin.cmm.main.ui.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aldelin.cmm.app.mvp.common.base.base.BaseFragment;
import com.aldelin.cmm.main.R;
import com.aldelin.cmm.main.ui.adapter.WikiAdapter;
import com.aldelin.cmm.main.ui.presenter.WikiPresenter;
import com.aldelin.lib.router.TQRouter;

import java.util.ArrayList;
import java.util.List;

/**
 * Wiki
 */
public class WikiFragment extends BaseFragment<WikiPresenter> implements View.OnClickListener {
    private List<String> datas = new ArrayList<>();
    private WikiAdapter wikiAdapter;
    private TextView tvSearch;
    private RecyclerView recycler;

    @Override
    protected int layoutResId() {
        return R.layout.main_fragment_wiki;
    }

    @Override
    protected void initView(View view) {
        tvSearch = view.findViewById(R.id.tv_search);
        recycler = view.findViewById(R.id.recycler);
        wikiAdapter = new WikiAdapter(datas);
        // The adapter keeps this list, so initData fills it in place and then notifies.
        recycler.setAdapter(wikiAdapter);
        tvSearch.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        for (int i = 0; i < 8; i++) {
            datas.add("ssssssssssssssss" + i);
        }
        wikiAdapter.notifyDataSetChanged();
    }

    @Override
    protected void lazyData() {

    }

    @Override
    public void onClick(View v) {
        String path = "";
        if (v.getId() == R.id.tv_search) {
            // The route carries its own query inside the from value, so service follows a second
            // ?.
            path = "h5/actualPop?from=pages/hooks/wiki/list?service=pat_wiki";
        }
        // Only tv_search produces a path. Any other view opens nothing.
        if (!TextUtils.isEmpty(path)) {
            startActivity(TQRouter.getIntentOfUri(path, getContext()));
        }
    }
}
