/*
 * Page for editing the category-specific fields of an "other" attention person. makeViewData makes
 * sure an entity exists. bindData then turns its attention extent, attention reason and work
 * condition into input items keyed by view id, with the extent picked from a data dictionary.
 * OtherPeopleEdit opens this page, and the two share the "OtherPeople" view configuration.
 */
package com.aldelin.cmm.app.population.specialPopulation.other;

import android.os.Bundle;
import android.view.View;

import com.aldelin.cmm.app.population.R;
import com.aldelin.cmm.app.population.component.BasicEditPageActivity;
import com.aldelin.cmm.lib.framework.inputbinder.DataDictionaryInputItem;
import com.aldelin.lib.viewcontrol.model.InputItem;
import com.aldelin.lib.viewcontrol.model.TextInputItem;

import java.util.ArrayList;
import java.util.List;

public class OtherPopulationInfo extends
		BasicEditPageActivity<OtherAttentionPersonnel> {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setTitle(R.string.other_info);
		super.onCreate(savedInstanceState);
	}

	@Override
	public Integer getContentLayoutResId() {
		return R.layout.population_custom_other;
	}

	@Override
	protected String getViewConfigName() {
		return "OtherPeople";
	}

	@Override
	protected List<InputItem> makeViewData() {
		List<InputItem> inputs = new ArrayList<InputItem>();

		// A new empty entity is used when none was passed, so the page opens blank and bindData
		// gets a non-null person from this call.
		if (mPoplation == null) {
			mPoplation = new OtherAttentionPersonnel();
		}
		bindData(mPoplation, inputs);
		return inputs;
	}

	public void bindData(OtherAttentionPersonnel person, List<InputItem> inputs) {
		if (person != null) {
			inputs.add((new DataDictionaryInputItem(mFactory, this,
					R.id.other_manager_lever, "等级管理"))
					.setSelectedDict(person.getAttentionExtent()));
			inputs.add(new TextInputItem(R.id.other_attention_reason, person
					.getAttentionReason()));
			inputs.add(new TextInputItem(R.id.other_work_situation, person
					.getWorkCondition()));
		}
	}

	@Override
	protected void setHideRedPoint(boolean isRedShow) {
		super.setHideRedPoint(isRedShow);
	}

	@Override
	public void onClick(View v) {
		v.getId();
	}
}
