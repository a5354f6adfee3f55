/*
 * Edit screen for ordinary places, built on the shared unit-place edit base. In Add mode,
 * showPlaceWidget fixes the type id to the dictionary entry for places and the class id to
 * classId, so the dialog callback only updates the category. startBasicPage picks the basic-info
 * screen from the int typeId through a fixed switch. getClassId maps a list index to a class
 * dictionary id, counting only entries whose internal id is in the 2xx range.
 */
package com.aldelin.cmm.app.unitplace.place;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.aldelin.cmm.app.unitplace.R;
import com.aldelin.cmm.app.unitplace.basicview.BusinessEditActivity;
import com.aldelin.cmm.app.unitplace.basicview.ConstructionEditActivity;
import com.aldelin.cmm.app.unitplace.basicview.LogisticsEditActivity;
import com.aldelin.cmm.app.unitplace.basicview.NetBarEditActivity;
import com.aldelin.cmm.app.unitplace.basicview.OtherEditActivity;
import com.aldelin.cmm.app.unitplace.common.BaseUnitPlaceEditActivity;
import com.aldelin.cmm.app.unitplace.common.PlaceTypeSelectDialog;
import com.aldelin.cmm.lib.framework.entity.Action;
import com.aldelin.cmm.lib.framework.entity.PropertyDict;
import com.aldelin.lib.util.Tip;

import java.util.ArrayList;
import java.util.List;

public class PlaceEditActivity extends BaseUnitPlaceEditActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void startBasicPage() {

		Intent intent = new Intent();
		// The target comes from the int field typeId rather than from mClassId, although mClassId
		// is still sent as the Class extra.
		intent.setClass(this, setIntentTarget(typeId));
		intent.putExtra("basicInfo", mCompanyPlace);
		intent.putExtra("action", mAction);
		intent.putExtra("Class", mClassId);
		startActivity(intent);

	}

	private Class<?> setIntentTarget(int typeId) {
		// Only 3, 4, 8 and 10 have their own screens. Values 0 to 2, 5 to 7 and 9 share
		// OtherEditActivity, and anything else gives null.
		switch (typeId) {
			case 0:
				return OtherEditActivity.class;
			case 1:
				return OtherEditActivity.class;
			case 2:
				return OtherEditActivity.class;
			case 3:
				return BusinessEditActivity.class;
			case 4:
				return NetBarEditActivity.class;
			case 5:
				return OtherEditActivity.class;
			case 6:
				return OtherEditActivity.class;
			case 7:
				return OtherEditActivity.class;
			case 8:
				return ConstructionEditActivity.class;
			case 9:
				return OtherEditActivity.class;
			case 10:
				return LogisticsEditActivity.class;
			default:
				return null;
		}
	}

	@Override
	public void showPlaceWidget() {

		if (mAction == Action.Add) {
			// Stores the dictionary id of the type entry, looked up by display name, as text;
			// appending classId to an empty string turns it into text for mClassId.
			mTypeId = String.valueOf(dataDictionaryCache.getDataDictionaryAndLoad("单位场所类型").getDictDispalyIdByName("场所"));
			mClassId = classId+"";
		}

		// Only the category comes back from the dialog; the type, class and index passed to the
		// callback are ignored.
		new PlaceTypeSelectDialog(this, getString(R.string.place_select), mTypeId, mClassId, mCategoryId) {
			@Override
			protected void onAreaSelected(String typeId, String classId, int mDis_id, String categoryId, View view) {
				PlaceEditActivity.this.mCategoryId = categoryId;
			}
		}.setCaller(mSelect).show();
	}

	@Override
	protected long getClassId(int index) {
		List<PropertyDict> data = dataDictionaryCache.getDataDictionaryAndLoad("单位场所分类").getData();
		if (data == null) {
			return 0;
		}
		// keep only the place classes (internal ids 2xx)
		List<PropertyDict> classs = new ArrayList<PropertyDict>();
		for (PropertyDict propertyDict : data) {
			// Integer division keeps internal ids 200 to 299. For example, 215/100 is 2 and
			// passes, while 199 and 300 do not.
			if(propertyDict.getInternalId().intValue()/100 == 2){
				classs.add(propertyDict);
			}
		}
		// index counts positions among the filtered entries only, so index 3 needs at least four
		// 2xx entries. Otherwise a tip asks for a dictionary update and 0 is returned, just as
		// when the dictionary has no data.
		if(classs.size() <= index){
			Tip.show("数据字典出错，请更新");
			return 0;
		}
		return classs.get(index).getId();
	}
}
