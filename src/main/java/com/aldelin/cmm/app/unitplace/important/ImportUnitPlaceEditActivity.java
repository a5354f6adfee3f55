/*
 * Edit screen for important units and places, built on the shared unit-place edit base.
 * showPlaceWidget opens a three-level type picker whose callback writes the chosen type, class,
 * category and index back into mTypeId, mClassId, mCategoryId and mSelectIndex. startBasicPage
 * later resolves mClassId through the class data dictionary to a display name, and maps that name
 * to the basic-info edit screen it opens. The class picked in the dialog therefore decides which
 * screen opens. startBusinessPage always opens the shared business-info screen.
 */
package com.aldelin.cmm.app.unitplace.important;

import android.content.Intent;
import android.view.View;

import com.aldelin.cmm.app.unitplace.R;
import com.aldelin.cmm.app.unitplace.basicview.BusinessEditActivity;
import com.aldelin.cmm.app.unitplace.basicview.ConstructionEditActivity;
import com.aldelin.cmm.app.unitplace.basicview.DangerEditActivity;
import com.aldelin.cmm.app.unitplace.basicview.EducationEditActivity;
import com.aldelin.cmm.app.unitplace.basicview.GovernmentEditActivity;
import com.aldelin.cmm.app.unitplace.basicview.NetBarEditActivity;
import com.aldelin.cmm.app.unitplace.basicview.OtherEditActivity;
import com.aldelin.cmm.app.unitplace.basicview.TreatmentEditActivity;
import com.aldelin.cmm.app.unitplace.basicview.UnitOtherEditActivity;
import com.aldelin.cmm.app.unitplace.common.BaseUnitPlaceEditActivity;
import com.aldelin.cmm.app.unitplace.common.UnitPlaceBusinessInfoActivity;
import com.aldelin.cmm.app.unitplace.common.UnitPlaceTypePicker;
import com.aldelin.cmm.lib.framework.entity.Action;
import com.aldelin.cmm.lib.framework.entity.PropertyDict;

public class ImportUnitPlaceEditActivity extends BaseUnitPlaceEditActivity {

    @Override
    public void showPlaceWidget() {
        // Add and edit modes build the picker the same way, except that Add mode passes an extra
        // true argument. Both callbacks copy the first three selected ids and the index into the
        // activity fields.
        if (mAction == Action.Add) {
            new UnitPlaceTypePicker(this, getString(R.string.place_select), mTypeId, mClassId, mCategoryId, true) {
                @Override
                protected void onAreaSelected(String province_id, String next_province_id, String next_next_province_id, int mDis_id, String[] area_ids, View view) {
                    ImportUnitPlaceEditActivity.this.mTypeId = province_id;
                    ImportUnitPlaceEditActivity.this.mClassId = next_province_id;
                    ImportUnitPlaceEditActivity.this.mCategoryId = next_next_province_id;
                    ImportUnitPlaceEditActivity.this.mSelectIndex = mDis_id;
                }
            }.setCaller(mSelect).showAreaSelector();
        } else {
            new UnitPlaceTypePicker(this, getString(R.string.place_select), mTypeId, mClassId, mCategoryId) {
                @Override
                protected void onAreaSelected(String typeId, String classId, String categoryId, int index, String[] area_ids, View view) {
                    ImportUnitPlaceEditActivity.this.mTypeId = typeId;
                    ImportUnitPlaceEditActivity.this.mClassId = classId;
                    ImportUnitPlaceEditActivity.this.mCategoryId = categoryId;
                    ImportUnitPlaceEditActivity.this.mSelectIndex = index;

                }
            }.setCaller(mSelect).showAreaSelector();
        }
    }


    @Override
    protected void startBasicPage() {
        // The target resolves to null when no dictionary entry or display name matches. Any
        // exception raised while building or starting the intent is caught and printed here, so
        // the page simply does not open.
        try {
            Intent intent = new Intent();
            intent.setClass(this, setIntentTarget(mClassId));
            intent.putExtra("basicInfo", mCompanyPlace);
            intent.putExtra("action", mAction);
            intent.putExtra("Class", mClassId);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void startBusinessPage() {
        Intent intent = new Intent(this, UnitPlaceBusinessInfoActivity.class);
        intent.putExtra("action", mAction);
        // typeId is a separate field from the mTypeId string that the picker sets.
        intent.putExtra("type", typeId);
        intent.putExtra("businessInfo", mBusinessVo);
        startActivity(intent);
    }

    /**
     * Reloads the class dictionary into mClassDict on every call, then returns the screen for the
     * first entry whose id, rendered as text, equals classId. For example, an entry with id 12
     * matches classId "12". Returns null when the dictionary has no data or no id matches.
     */
    private Class<?> setIntentTarget(String classId) {
        mClassDict = dataDictionaryCache.getDataDictionaryAndLoad("单位场所分类").getData();
        if (mClassDict != null) {
            for (PropertyDict dict : mClassDict) {
                if (String.valueOf(dict.getId()).equals(classId)) {
                    return getPageByName(dict.getDisplayName());
                }
            }
        }
        return null;
    }

    /**
     * Maps a class display name to its edit screen by exact string match. Five names each get
     * their own screen, seven names share OtherEditActivity, three more each get their own, and
     * any other name yields null. Renaming a dictionary entry therefore changes which screen
     * opens.
     */
    private Class<?> getPageByName(String dictionaryName) {
        if (dictionaryName.equals("党政机关")) {
            return GovernmentEditActivity.class;
        } else if (dictionaryName.equals("学校")) {
            return EducationEditActivity.class;
        } else if (dictionaryName.equals("医院")) {
            return TreatmentEditActivity.class;
        } else if (dictionaryName.equals("危化品存放单位")) {
            return DangerEditActivity.class;
        } else if (dictionaryName.equals("单位-其他")) {
            return UnitOtherEditActivity.class;
        }
        else if (dictionaryName.equals("公共活动场所")||dictionaryName.equals("交通场所")||dictionaryName.equals("娱乐场所")||dictionaryName.equals("住宿服务场所")||dictionaryName.equals("餐饮服务场所")||dictionaryName.equals("旅游场所")||dictionaryName.equals("场所-其他")) {
            return OtherEditActivity.class;
        } else if (dictionaryName.equals("商贸场所")) {
            return BusinessEditActivity.class;
        } else if (dictionaryName.equals("网吧")) {
            return NetBarEditActivity.class;
        } else if (dictionaryName.equals("施工场所")) {
            return ConstructionEditActivity.class;
        }
        return null;
    }
}
