/*
 * Shows one questionnaire page whose option list comes from the dictionary named
 * propertyTypes[position]. Pages 3, 9 and 10 use a multi-select list and the others a
 * single-choice list. Each change recomputes this page's score and ids from the points parsed out
 * of the display names. On page 0 an age stored on the host activity preselects an age band. On
 * the last page the button gathers every page's result through the pager adapter and opens
 * EvaluateResultActivity; if that returns OK, the host activity is closed.
 */
package com.aldelin.cmm.app.highrisk.inteeva;

import android.app.Activity;
import android.content.Intent;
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
import com.aldelin.cmm.app.highrisk.inteeva.adapter.SingleOptionsAdapter;
import com.aldelin.cmm.lib.framework.entity.PropertyDict;
import com.aldelin.cmm.lib.framework.member.cache.DataDictionaryCache;
import com.aldelin.cmm.lib.framework.property.DataDictionary;
import com.aldelin.lib.util.Tip;

import java.util.HashMap;
import java.util.List;

/**
 * Description :评估问卷中的一页，按 position 加载对应字典项（单选或多选）
 */
public class MessageFragment extends Fragment implements SelectGetHelper, View.OnClickListener, DataDictionaryCache.OnLoaderDictionarListener, MultiOptionsAdapter.OnItemSelectListener, SingleOptionsAdapter.OnItemSelectListener {
    protected AppCompatActivity mActivity;
    private View mContentView;
    private TextView mTvTitle;
    private TextView mTvNext;
    private TextView mTvBack;
    private RecyclerView mRecyclerView;
    /**
     * The concrete type is fixed by position in onCreateView, and the other methods branch on it
     * with instanceof.
     */
    private RecyclerView.Adapter adapter;
    private TextView tvScore;
    private TextView tvTitle;
    private int position = 0;
    private ViewPager mViewPager;
    private PagerMessageAdapter mPagerAdapter;
    private final String[] propertyTypes = new String[]{"未成年人年龄", "家庭监护条件", "固定住所", "就学情况"
            , "高危未成年就业情况", "特殊群体", "高危未成年违法情况", "严重暴力犯罪", "多次违法犯罪", "不良行为情况", "社会调查"};
    private final String[] titles = new String[]{"未成年人年龄", "家庭监护条件", "固定住所", "就学情况"
            , "就业情况", "特殊群体", "违法情况", "涉嫌犯罪情况", "多次违法犯罪", "不良行为情况", "社会调查"};
    private DataDictionaryCache dataDictionaryCache;
    /**
     * Decided once in the constructor; onClick dispatches on this label, so the two literals must
     * stay in step.
     */
    private String btnText = "下一步";
    /**
     * This page's total only, overwritten on every selection change; ids is its matching id
     * string.
     */
    private int score = 0;
    private String ids = "";
    private List<PropertyDict> mPropertyDicts;

    public MessageFragment(ViewPager viewPager, PagerMessageAdapter pagerAdapter, AppCompatActivity activity, int position) {
        mViewPager = viewPager;
        mPagerAdapter = pagerAdapter;
        mActivity = activity;
        this.position = position;
        dataDictionaryCache = new DataDictionaryCache(mActivity);
        // Index 10 is the last of the 11 titles and gets the evaluation button instead of Next.
        if (position == titles.length - 1) {
            btnText = "智能评估";
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        mContentView = LayoutInflater.from(mActivity).inflate(R.layout.fragment_msg, container, false);
        mTvTitle = mContentView.findViewById(R.id.mTvTitle);
        tvTitle = mContentView.findViewById(R.id.tv_title);
        mTvNext = mContentView.findViewById(R.id.mTvNext);
        mTvBack = mContentView.findViewById(R.id.mTvBack);
        tvScore = mContentView.findViewById(R.id.tv_score);

        // The first page has no previous page, so its Back button is hidden.
        if (position == 0) {
            mTvBack.setVisibility(View.GONE);
        }
        mTvBack.setOnClickListener(this);
        // For example, position 2 gives "3、固定住所".
        tvTitle.setText(position + 1 + "、" + titles[position]);
        mTvTitle.setText(position + 1 + "/11");
        tvScore.setText(score + "");
        mTvNext.setText(btnText);
        mTvNext.setOnClickListener(this);
        mRecyclerView = mContentView.findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // These three pages allow several answers; every other page takes exactly one.
        if (position == 3 || position == 9 || position == 10) {
            if (adapter == null) {
                adapter = new MultiOptionsAdapter(getActivity(), mPropertyDicts);
                ((MultiOptionsAdapter) adapter).setOnItemSelectListener(this);
            }
        } else {
            if (adapter == null) {
                adapter = new SingleOptionsAdapter(getActivity(), mPropertyDicts);
                ((SingleOptionsAdapter) adapter).setOnItemSelectListener(this);
            }
        }
        mRecyclerView.setAdapter(adapter);
        // The dictionary is requested only once per fragment; a recreated view reuses the
        // already-filled adapter.
        if (mPropertyDicts == null) {
            setUpData(position);
        }
        return mContentView;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.mTvNext) {
            // Both adapter kinds require at least one choice before the pager advances.
            if ("下一步".equals(mTvNext.getText())) {
                if (adapter instanceof SingleOptionsAdapter) {
                    if (((SingleOptionsAdapter) adapter).getChecked() != -1) {
                        mViewPager.setCurrentItem(position + 1);
                    } else {
                        Tip.show("请先选择");
                    }
                } else if (adapter instanceof MultiOptionsAdapter) {
                    if (((MultiOptionsAdapter) adapter).hasChecked()) {
                        mViewPager.setCurrentItem(position + 1);
                    } else {
                        Tip.show("请先选择");
                    }
                }
            } else if ("智能评估".equals(mTvNext.getText())) {
                // The pager adapter collects the results of all pages. A null result leaves the
                // user on this page. The request code 0x123 is matched again in onActivityResult.
                HashMap<String, String> param = ((PagerMessageAdapter) mViewPager.getAdapter()).checkResult();
                if (param != null) {
                    Intent intent = new Intent(mActivity, EvaluateResultActivity.class);
                    intent.putExtra("requestParams", param);
                    startActivityForResult(intent, 0x123);
                }
            }
        } else if (id == R.id.mTvBack) {
            mViewPager.setCurrentItem(position - 1);
        }
    }

    public void setUpData(int position) {
        this.position = position;
        // The dictionary key comes from propertyTypes, which can differ from the shown title, e.g.
        // index 4 loads "高危未成年就业情况" but displays "就业情况".
        dataDictionaryCache.loadDataDictionary(propertyTypes[position], this);
    }

    @Override
    public void onLoaderDictionar(DataDictionary dataDictionary) {
        // Only the first delivered list is kept; later callbacks for this page are ignored.
        if (mPropertyDicts != null) {
            return;
        }
        mPropertyDicts = dataDictionary.getData();
        if (adapter instanceof SingleOptionsAdapter) {
            ((SingleOptionsAdapter) adapter).setData(mPropertyDicts);
        } else if (adapter instanceof MultiOptionsAdapter) {
            ((MultiOptionsAdapter) adapter).setData(mPropertyDicts);

        }

        if (position == 0) {
            // Page 0 requires the host to be an InteEvaActivity, otherwise this cast throws. An
            // age of 0 means no preselection.
            int age = ((InteEvaActivity) mActivity).age;
            if (age != 0) {
                if (adapter instanceof SingleOptionsAdapter) {
                    // The checks run from youngest up, so each band is bounded by the previous
                    // test: under 12 selects 0, 12–13 selects 1, 14–15 selects 2, 16–17 selects 3,
                    // and 18 or more selects nothing. For example, age 13 fails 12 > 13 and passes
                    // 14 > 13, which selects 1.
                    if (12 > age) {
                        ((SingleOptionsAdapter) adapter).setSelect(0);
                    } else if (14 > age) {
                        ((SingleOptionsAdapter) adapter).setSelect(1);
                    } else if (16 > age) {
                        ((SingleOptionsAdapter) adapter).setSelect(2);
                    } else if (18 > age) {
                        ((SingleOptionsAdapter) adapter).setSelect(3);
                    }
                }
            }
        }


    }

    @Override
    public void onItemSelect(List<Boolean> hasCheck) {
        // The total and ids are rebuilt from scratch, so unchecking an option removes its points;
        // the comma list is trimmed the same way as on the combined page.
        int tempSocre = 0;
        ids = "";
        for (int i = 0; i < hasCheck.size(); i++) {
            if (hasCheck.get(i)) {
                tempSocre = tempSocre + getScore(mPropertyDicts.get(i).getDisplayName());
                ids += mPropertyDicts.get(i).getId() + ",";
            }
        }
        if (!TextUtils.isEmpty(ids)) {
            ids = ids.substring(0, ids.length() - 1);
        }
        setScore(tempSocre);
    }

    @Override
    public void OnItemSelect(int position) {
        // A single choice replaces both ids and score with those of the chosen option.
        String displayName = mPropertyDicts.get(position).getDisplayName();
        ids = mPropertyDicts.get(position).getId() + "";
        setScore(getScore(displayName));
    }

    private int getScore(String displayName) {

        int score = 0;
        try {
            // Tries the full-width "（" first and falls back to an ASCII "(": "…(3分)" yields "3".
            // If neither is present the start is 0, and a missing "分" throws and scores 0.
            int start = displayName.lastIndexOf("（") + 1;
            if (start == 0) {
                start = displayName.lastIndexOf("(") + 1;
            }
            int end = displayName.lastIndexOf("分");
            score = Integer.parseInt(displayName.substring(start, end));
        } catch (Exception e) {
            Tip.show("字典项数据异常");
            return 0;
        }

        return score;

    }

    public void setScore(int score) {
        this.score = score;
        tvScore.setText(score + "");
    }

    @Override
    public int getScore() {
        return score;
    }

    @Override
    public String getIds() {
        return ids;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The host activity is finished only for this fragment's own request and an OK result; any
        // other result leaves the questionnaire open.
        if (0x123 == requestCode && Activity.RESULT_OK == resultCode) {
            mActivity.finish();
        }
        super.onActivityResult(requestCode, resultCode, data);

    }
}
