package com.aldelin.cmm.lib.framework.widget.sortlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import java.text.Collator;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * A list of rows (maps) that shows each row's title, sorted by the Chinese collation of the title
 * (pinyin order). The letter bar at the side is shown only when asked for.
 */
public class SortListView extends ListView {
    private boolean showRightBar = true;
    private List<Map<String, String>> mData;
    private String mTitleKey;
    private boolean mSort;
    private SimpleAdapter mAdapter;

    public SortListView(Context context) {
        super(context);
    }

    public SortListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setShowRightBar(boolean showRightBar) {
        this.showRightBar = showRightBar;
    }

    /** Shows data (kept, not copied: later changes show on notifyDataSetChanged). */
    public void setData(List<Map<String, String>> data, String titleKey, boolean sort) {
        mData = data;
        mTitleKey = titleKey;
        mSort = sort;
        sortData();
        mAdapter = new SimpleAdapter(getContext(), data, android.R.layout.simple_list_item_1,
                new String[]{titleKey}, new int[]{android.R.id.text1});
        setAdapter(mAdapter);
    }

    public void notifyDataSetChanged() {
        sortData();
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    private void sortData() {
        if (!mSort || mData == null) {
            return;
        }
        final Collator collator = Collator.getInstance(Locale.CHINA);
        Collections.sort(mData, new Comparator<Map<String, String>>() {
            @Override
            public int compare(Map<String, String> a, Map<String, String> b) {
                return collator.compare(String.valueOf(a.get(mTitleKey)), String.valueOf(b.get(mTitleKey)));
            }
        });
    }
}
