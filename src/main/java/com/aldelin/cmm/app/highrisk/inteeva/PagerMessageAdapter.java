/*
 * Backs an eleven-page questionnaire pager. The constructor builds one fragment per page and loads
 * the three-colour warning dictionary. checkResult later walks the pages in order and reads each
 * one as a SelectGetHelper to get its selected ids and score. The first page with nothing selected
 * is brought into view with a prompt, and the method returns null. Otherwise the per-page ids and
 * scores become form fields, the scores are summed, and the total picks a yellow, orange or red
 * warning level whose dictionary id is looked up by display name.
 */
package com.aldelin.cmm.app.highrisk.inteeva;

import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.aldelin.cmm.lib.framework.entity.PropertyDict;
import com.aldelin.cmm.lib.framework.member.cache.DataDictionaryCache;
import com.aldelin.lib.util.Tip;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PagerMessageAdapter extends FragmentPagerAdapter {
    /**
     * Page titles. Their length is also the page count, so it must stay in step with the eleven
     * fragments added in the constructor.
     */
    private final String[] titles = new String[]{"1/11", "2/11", "3/11", "4/11", "5/11", "6/11", "7/11", "8/11", "9/11", "10/11", "11/11"};
    private final List<PropertyDict> propertyDicts;
    private ViewPager mViewPager;
    private AppCompatActivity mActivity;

    /**
     * Indexed by page position. checkResult addresses pages 0 to 10 by these indexes, so the order
     * of the adds matters.
     */
    List<Fragment> fragments;

    public PagerMessageAdapter(FragmentManager fm, ViewPager viewPager, AppCompatActivity mActivity) {
        super(fm);
        this.mViewPager = viewPager;
        this.mActivity = mActivity;
        fragments = new ArrayList<>();
        fragments.add(new MessageFragment(mViewPager, this, mActivity, 0));
        fragments.add(new MessageFragment(mViewPager, this, mActivity, 1));
        fragments.add(new MessageFragment(mViewPager, this, mActivity, 2));
        fragments.add(new MessageFragment(mViewPager, this, mActivity, 3));
        fragments.add(new MessageFragment(mViewPager, this, mActivity, 4));
        fragments.add(new MessageFragment(mViewPager, this, mActivity, 5));
        // Positions 6 and 7 use their own fragment types. checkResult splits their ids on a space
        // into two separate form fields.
        fragments.add(new Message7Fragment(mViewPager, this, mActivity, 6));
        fragments.add(new Message8Fragment(mViewPager, this, mActivity, 7));
        fragments.add(new MessageFragment(mViewPager, this, mActivity, 8));
        fragments.add(new MessageFragment(mViewPager, this, mActivity, 9));
        fragments.add(new MessageFragment(mViewPager, this, mActivity, 10));
        // Fetched once, at construction. A null data list is only reported when checkResult
        // reaches the warning-level step.
        propertyDicts = DataDictionaryCache.getInstance().getDataDictionaryAndLoad("三色预警状态").getData();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    /**
     * Returns the form map ready to send. It returns null, after showing a tip, when a page is
     * incomplete or the warning dictionary is missing. Pages are checked in order, so the user is
     * sent to the earliest unanswered page.
     */
    public HashMap checkResult() {
        HashMap map = new HashMap();
        SelectGetHelper helper;
        int score = 0;//分数
        // Each block stores the page's ids and its score as a string, then adds the score to the
        // running total.
        if ((helper = checkAndGetHelper(0)) == null) return null;
        map.put("underageAgeDict.id", helper.getIds());
        map.put("underageAgeScore", "" + helper.getScore());
        score += helper.getScore();
        if ((helper = checkAndGetHelper(1)) == null) return null;
        map.put("familyGuardianshipDict.id", helper.getIds());
        map.put("familyGuardianshipScore", "" + helper.getScore());
        score += helper.getScore();
        if ((helper = checkAndGetHelper(2)) == null) return null;
        map.put("fixedResidenceDict.id", helper.getIds());
        map.put("fixedResidenceScore", "" + helper.getScore());
        score += helper.getScore();
        if ((helper = checkAndGetHelper(3)) == null) return null;
        map.put("learningSituationDictIds", helper.getIds());
        map.put("learningSituationScore", "" + helper.getScore());
        score += helper.getScore();
        if ((helper = checkAndGetHelper(4)) == null) return null;
        map.put("employmentSituationDict.id", helper.getIds());
        map.put("employmentSituationScore", "" + helper.getScore());
        score += helper.getScore();
        if ((helper = checkAndGetHelper(5)) == null) return null;
        map.put("specilGroupDict.id", helper.getIds());
        map.put("specilGroupScore", "" + helper.getScore());
        score += helper.getScore();
        if ((helper = checkAndGetHelper(6)) == null) return null;
        // Page 6 ids hold two space-separated values: the first is the illegal-situation ids and
        // the optional second is the punishment ids.
        String[] s = helper.getIds().split(" ");    /***** 特殊 分了两项*/
        // An empty first part means only the second value was chosen. For example, " 12" splits to
        // ["", "12"], so the page is shown again with a specific prompt.
        if(s.length > 0 && TextUtils.isEmpty(s[0])){
            mViewPager.setCurrentItem(6);
            Tip.show("请确保违法情况已选择!");
            return null;
        }
        map.put("illegalitySituationDictIds", s[0]);
        // The punishment field is left out when there is no second part or when that part is the
        // literal text "null".
        if(s.length>1 && !s[1].equals("null")){
            map.put("punishSituationDictIds", s[1]);
        }
        map.put("illegalitySituationScore", "" + helper.getScore());
        score += helper.getScore();
        if ((helper = checkAndGetHelper(7)) == null) return null;
        String[] ss = helper.getIds().split(" ");   /* 特殊 分了两项*/
        // Page 7 uses the same layout: the first part is the suspected-crime id and the second
        // part is the violent-crime ids, sent as an empty string when absent.
        map.put("suspectedCrimeDict.id", ss[0]);
        map.put("violentCrimeDictIds", ss.length > 1 ? ss[1] : "");
        map.put("suspectedCrimeScore", "" + helper.getScore());
        score += helper.getScore();
        if ((helper = checkAndGetHelper(8)) == null) return null;
        map.put("multipleCrimesDict.id", helper.getIds());
        map.put("multipleCrimesScore", "" + helper.getScore());
        score += helper.getScore();
        if ((helper = checkAndGetHelper(9)) == null) return null;
        map.put("badBehaviorDictIds", helper.getIds());
        map.put("badBehaviorScore", "" + helper.getScore());
        score += helper.getScore();
        if ((helper = checkAndGetHelper(10)) == null) return null;
        map.put("socialInvestigationDictIds", helper.getIds());
        map.put("socialInvestigationScore", "" + helper.getScore());
        score += helper.getScore();
        // Total of all eleven page scores, also used below to choose the warning level.
        map.put("valuationScore", "" + score);
        map.put("status", "2");
        // The activity is cast to InteEvaActivity, so this adapter must be created with that
        // activity type.
        map.put("underageId", ((InteEvaActivity) mActivity).id_2);

        if(propertyDicts == null){
            Tip.show("未获取到三色预警状态");
            return null;
        }
        HashMap levelIds = new HashMap();
        // Maps each colour display name to its dictionary id. A later entry with the same name
        // replaces an earlier one.
        for (int i = 0; i < propertyDicts.size(); i++) {
            if("黄".equals(propertyDicts.get(i).getDisplayName())){
                levelIds.put("黄",propertyDicts.get(i).getId());
            }
            if("红".equals(propertyDicts.get(i).getDisplayName())){
                levelIds.put("红",propertyDicts.get(i).getId());
            }
            if("橙".equals(propertyDicts.get(i).getDisplayName())){
                levelIds.put("橙",propertyDicts.get(i).getId());
            }
        }

        // Thresholds are 40 or less for yellow, 41 to 60 for orange, and above 60 for red. For
        // example, page scores totalling 55 give orange.
        if (score <= 40) {
            map.put("warningLvelDict.id", levelIds.get("黄")+"");
            map.put("warnState", "黄");
        } else if(score <=60){
            map.put("warningLvelDict.id", levelIds.get("橙")+"");
            map.put("warnState", "橙");
        } else {
            map.put("warningLvelDict.id", levelIds.get("红")+"");
            map.put("warnState", "红");
        }

        return map;
    }

    /**
     * Casts the page fragment to SelectGetHelper. Null or empty ids count as unanswered, so the
     * pager jumps to that page with a generic prompt and null is returned.
     */
    private SelectGetHelper checkAndGetHelper(int position) {
        SelectGetHelper helper = (SelectGetHelper) fragments.get(position);
        if (TextUtils.isEmpty(helper.getIds())) {
            mViewPager.setCurrentItem(position);
            Tip.show("请选择");
            return null;
        }
        return helper;
    }
}
