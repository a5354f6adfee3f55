package com.aldelin.cmm.app.highrisk.inteeva;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.aldelin.cmm.app.highrisk.R;
import com.aldelin.cmm.app.highrisk.inteeva.adapter.MultiOptionsAdapter;
import com.aldelin.cmm.lib.framework.entity.PropertyDict;
import com.aldelin.cmm.lib.framework.member.cache.DataDictionaryCache;
import com.aldelin.lib.util.Tip;

import java.util.List;

/**
 * Page 7 of the questionnaire: the illegal behaviour (several may be chosen, at least one) and the
 * administrative penalties received (several, optional). getIds gives both groups, a space between.
 */
public class Message7Fragment extends Fragment implements SelectGetHelper, View.OnClickListener {
    private final ViewPager mViewPager;
    private final AppCompatActivity mActivity;
    private final int position;
    private final DataDictionaryCache dataDictionaryCache;
    private final Group illegal = new Group();
    private final Group punish = new Group();
    private TextView tvScore;

    public Message7Fragment(ViewPager viewPager, PagerMessageAdapter pagerAdapter, AppCompatActivity activity, int position) {
        mViewPager = viewPager;
        mActivity = activity;
        this.position = position;
        dataDictionaryCache = new DataDictionaryCache(mActivity);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.fragment_msg_8, container, false);
        ((TextView) view.findViewById(R.id.mTvTitle)).setText(position + 1 + "/11");
        ((TextView) view.findViewById(R.id.tv_title)).setText("7.违法情况");
        tvScore = view.findViewById(R.id.tv_score);
        view.findViewById(R.id.mTvNext).setOnClickListener(this);
        view.findViewById(R.id.mTvBack).setOnClickListener(this);
        illegal.bind(view.findViewById(R.id.recyclerView1), "高危未成年违法情况");
        punish.bind(view.findViewById(R.id.recyclerView2), "受到行政处罚");
        setScore();
        return view;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.mTvNext) {
            if (illegal.adapter.hasChecked()) {
                mViewPager.setCurrentItem(position + 1);
            } else {
                Tip.show("请先选择");
            }
        } else if (view.getId() == R.id.mTvBack) {
            mViewPager.setCurrentItem(position - 1);
        }
    }

    private void setScore() {
        tvScore.setText(getScore() + "");
    }

    @Override
    public int getScore() {
        return illegal.score + punish.score;
    }

    @Override
    public String getIds() {
        return illegal.ids + " " + punish.ids;
    }

    /** One dictionary's options with what is chosen of them. */
    private class Group implements MultiOptionsAdapter.OnItemSelectListener {
        MultiOptionsAdapter adapter;
        List<PropertyDict> dicts;
        String ids = "";
        int score;

        void bind(RecyclerView list, String dictName) {
            list.setLayoutManager(new LinearLayoutManager(getContext()));
            list.setNestedScrollingEnabled(false);
            if (adapter == null) {
                adapter = new MultiOptionsAdapter(getActivity(), dicts);
                adapter.setOnItemSelectListener(this);
                dataDictionaryCache.loadDataDictionary(dictName, dataDictionary -> {
                    dicts = dataDictionary.getData();
                    adapter.setData(dicts);
                });
            }
            list.setAdapter(adapter);
        }

        @Override
        public void onItemSelect(List<Boolean> hasCheck) {
            score = 0;
            ids = "";
            for (int i = 0; i < hasCheck.size(); i++) {
                if (hasCheck.get(i)) {
                    score += scoreOf(dicts.get(i).getDisplayName());
                    ids += dicts.get(i).getId() + ",";
                }
            }
            if (!TextUtils.isEmpty(ids)) {
                ids = ids.substring(0, ids.length() - 1);
            }
            setScore();
        }
    }

    /** The points at the end of an option's name, as in "xx（5分）". */
    private static int scoreOf(String displayName) {
        try {
            return Integer.parseInt(displayName.substring(displayName.lastIndexOf("（") + 1, displayName.lastIndexOf("分")));
        } catch (Exception e) {
            Tip.show("字典项数据异常");
            return 0;
        }
    }
}
