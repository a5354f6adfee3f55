/*
 * Shows one questionnaire page with two option lists: a single-choice list filled from the
 * "涉嫌犯罪情况" dictionary and a multi-select list filled from the "严重暴力犯罪" dictionary. Each option's
 * points are parsed from its display name. The page total is the single-choice points plus the sum
 * over the checked boxes, shown live in tvScore. The selected ids and the total are exposed
 * through SelectGetHelper. The Next and Back buttons move the shared ViewPager by one page.
 */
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
import com.aldelin.cmm.app.highrisk.inteeva.adapter.SingleOptionsAdapter;
import com.aldelin.cmm.lib.framework.entity.PropertyDict;
import com.aldelin.cmm.lib.framework.member.cache.DataDictionaryCache;
import com.aldelin.cmm.lib.framework.property.DataDictionary;
import com.aldelin.lib.util.Tip;

import java.util.List;

/**
 * Description :第8页，涉嫌犯罪情况（单选）与严重暴力犯罪（多选）两组字典项
 */
public class Message8Fragment extends Fragment implements SelectGetHelper, View.OnClickListener, MultiOptionsAdapter.OnItemSelectListener, SingleOptionsAdapter.OnItemSelectListener {
    protected AppCompatActivity mActivity;
    private View mContentView;
    private TextView mTvTitle;
    private TextView mTvNext;
    private TextView mTvBack;
    private RecyclerView mRecyclerView1;
    private RecyclerView mRecyclerView2;
    private SingleOptionsAdapter singleAdapter;
    private MultiOptionsAdapter multiAdapter;
    private TextView tvScore;
    private TextView tvTitle;
    /**
     * Zero-based page index in the ViewPager; it drives the "n/11" counter, the last-page check
     * and Back/Next navigation.
     */
    private int position = 0;
    private ViewPager mViewPager;
    private PagerMessageAdapter mPagerAdapter;
    private final String[] propertyTypes = new String[]{"未成年人年龄", "家庭监护条件", "固定住所", "就学情况"
            , "高危未成年就业情况", "特殊群体", "高危未成年违法情况", "严重暴力犯罪", "多次违法犯罪", "不良行为情况", "社会调查"};
    /**
     * Only the length of this array is read here, to detect the last page (index 10) in setUpData.
     */
    private final String[] titles = new String[]{"未成年人年龄", "家庭监护条件", "固定住所", "就学情况"
            , "就业情况", "特殊群体", "违法情况", "涉嫌犯罪情况", "多次违法犯罪", "不良行为情况", "社会调查"};
    private DataDictionaryCache dataDictionaryCache;
    /**
     * The two scores are kept apart so that a new single choice replaces only its own points while
     * the checked boxes keep theirs; the displayed total is always their sum.
     */
    private int scoreMulti = 0;
    private int scoreSingle = 0;
    /**
     * idsMulti holds the checked multi-select ids joined by commas; idsSingle holds the one chosen
     * single id.
     */
    private String idsMulti = "";
    private String idsSingle = "";
    private List<PropertyDict> mSinglePropertyDicts;
    private List<PropertyDict> mMultiPropertyDicts;

    public Message8Fragment(ViewPager viewPager, PagerMessageAdapter pagerAdapter, AppCompatActivity activity, int position) {
        mViewPager = viewPager;
        mPagerAdapter = pagerAdapter;
        mActivity = activity;
        this.position = position;
        dataDictionaryCache = new DataDictionaryCache(mActivity);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        mContentView = LayoutInflater.from(mActivity).inflate(R.layout.fragment_msg_8, container, false);
        mTvTitle = mContentView.findViewById(R.id.mTvTitle);
        tvTitle = mContentView.findViewById(R.id.tv_title);
        mTvNext = mContentView.findViewById(R.id.mTvNext);
        mTvBack = mContentView.findViewById(R.id.mTvBack);
        tvScore = mContentView.findViewById(R.id.tv_score);


        // Page numbering is one-based for display, e.g. position 7 shows "8/11".
        mTvTitle.setText(position + 1 + "/11");
        tvScore.setText((scoreMulti + scoreSingle) + "");
        tvTitle.setText("8.涉嫌犯罪情况");
        mTvNext.setOnClickListener(this);
        mTvBack.setOnClickListener(this);
        mRecyclerView1 = mContentView.findViewById(R.id.recyclerView1);
        mRecyclerView1.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView1.setNestedScrollingEnabled(false);
        mRecyclerView1.setFocusableInTouchMode(false);
        mRecyclerView2 = mContentView.findViewById(R.id.recyclerView2);
        mRecyclerView2.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView2.setNestedScrollingEnabled(false);
        mRecyclerView2.setFocusableInTouchMode(false);

        // The adapters are fields of the fragment, not of the view, so a recreated view reuses
        // them along with their selections. They are built before setUpData so the loader
        // callbacks have adapters to fill; the lists may still be null here.
        if (singleAdapter == null) {
            singleAdapter = new SingleOptionsAdapter(getActivity(), mSinglePropertyDicts);
            singleAdapter.setOnItemSelectListener(this);
            multiAdapter = new MultiOptionsAdapter(getActivity(), mMultiPropertyDicts);
            multiAdapter.setOnItemSelectListener(this);
        }
        mRecyclerView1.setAdapter(singleAdapter);
        mRecyclerView2.setAdapter(multiAdapter);
        // Loads only while either list is missing. This must run after mTvNext is bound, because
        // setUpData sets its text.
        if (mSinglePropertyDicts == null || mMultiPropertyDicts == null) {
            setUpData(position);
        }
        return mContentView;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.mTvNext) {
            // The branch is picked by the label that setUpData wrote, so these literals must match
            // it. Only the single choice is required to advance; the multi-select list may stay
            // empty.
            if ("下一步".equals(mTvNext.getText())) {
                if (singleAdapter.getChecked() != -1) {
                    mViewPager.setCurrentItem(position + 1);
                } else {
                    Tip.show("请先选择");
                }
            } else if ("提交".equals(mTvNext.getText())) {

            }
        } else if (id == R.id.mTvBack) {
            mViewPager.setCurrentItem(position - 1);
        }
    }

    public void setUpData(int position) {
        this.position = position;
        // With 11 titles the last index is 10, so only position 10 turns the button into "提交".
        if (position == titles.length - 1) {
            mTvNext.setText("提交");
        } else {
            mTvNext.setText("下一步");
        }
        // The two loads are independent, and no order between their callbacks is relied on; each
        // stores its list and pushes it into its own adapter.
        dataDictionaryCache.loadDataDictionary("涉嫌犯罪情况", new DataDictionaryCache.OnLoaderDictionarListener() {
            @Override
            public void onLoaderDictionar(DataDictionary dataDictionary) {
                mSinglePropertyDicts = dataDictionary.getData();
                singleAdapter.setData(mSinglePropertyDicts);
            }
        });
        dataDictionaryCache.loadDataDictionary("严重暴力犯罪", new DataDictionaryCache.OnLoaderDictionarListener() {
            @Override
            public void onLoaderDictionar(DataDictionary dataDictionary) {
                mMultiPropertyDicts = dataDictionary.getData();
                multiAdapter.setData(mMultiPropertyDicts);
            }
        });

    }

    @Override
    public void onItemSelect(List<Boolean> hasCheck) {
        // Score and ids are rebuilt from scratch on every change, so unchecking an item removes
        // its points. hasCheck is indexed like mMultiPropertyDicts.
        scoreMulti = 0;
        idsMulti = "";
        // hasCheck is indexed like mMultiPropertyDicts, so index i refers to the same option in
        // both.
        for (int i = 0; i < hasCheck.size(); i++) {
            if (hasCheck.get(i)) {
                scoreMulti = scoreMulti + getScore(mMultiPropertyDicts.get(i).getDisplayName());
                idsMulti += mMultiPropertyDicts.get(i).getId() + ",";
            }
        }
        // Drops the trailing comma: checked ids 3 and 7 give "3,7," and then "3,7". If nothing is
        // checked the string stays empty and the score is 0.
        if (!TextUtils.isEmpty(idsMulti)) {
            idsMulti = idsMulti.substring(0, idsMulti.length() - 1);
        }
        setScore();
    }

    @Override
    public void OnItemSelect(int position) {
        // Assigns rather than adds, so picking another option replaces the previous single-choice
        // points.
        scoreSingle = getScore(mSinglePropertyDicts.get(position).getDisplayName());
        idsSingle = mSinglePropertyDicts.get(position).getId() + "";
        setScore();

    }

    /**
     * Reads the points as the text between the last full-width "（" and the last "分", e.g. "…（5分）"
     * gives "5", which is 5. Without "（" the start is 0. A missing "分" or non-numeric text makes
     * substring or parseInt throw, which shows a tip and counts as 0.
     */
    private int getScore(String displayName) {

        int score = 0;
        try {
            score = Integer.parseInt(displayName.substring(displayName.lastIndexOf("（") + 1, displayName.lastIndexOf("分")));

        } catch (Exception e) {
            Tip.show("字典项数据异常");
            return 0;
        }

        return score;

    }

    public void setScore() {
        tvScore.setText((scoreSingle + scoreMulti) + "");
    }

    @Override
    public int getScore() {
        return scoreSingle + scoreMulti;
    }

    @Override
    public String getIds() {
        // A space separates the single id from the comma list, e.g. "4 3,7"; with nothing chosen
        // the result is a single space.
        return idsSingle + " " + idsMulti;
    }
}
