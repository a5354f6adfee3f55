/*
 * Sub-page that edits the unsettled-specific fields of an UnsettledPopulation. makeViewData builds
 * the list of input items, and bindData maps each record field to a view; the date and address
 * items route clicks back to this activity. onClick opens a day-only date picker, or an area
 * picker whose selection is written into the shared InformationDataCache. The chosen province,
 * city and district go into its request map under the page prefix, and their joined text goes into
 * its view binder for the address field.
 */
package com.aldelin.cmm.app.population.realPopulation.not_settled;

import android.os.Bundle;
import android.view.View;

import com.aldelin.cmm.app.population.R;
import com.aldelin.cmm.app.population.bean.UnsettledPopulation;
import com.aldelin.cmm.app.population.component.BasicEditPageActivity;
import com.aldelin.cmm.lib.framework.inputbinder.DataDictionaryInputItem;
import com.aldelin.cmm.lib.framework.member.cache.InformationDataCache;
import com.aldelin.cmm.lib.framework.widget.DatePickerWidget;
import com.aldelin.cmm.lib.framework.widget.areapickerforserver.AreaPickerForServer;
import com.aldelin.lib.viewcontrol.model.ButtonInputItem;
import com.aldelin.lib.viewcontrol.model.DateInputItem;
import com.aldelin.lib.viewcontrol.model.InputItem;
import com.aldelin.lib.viewcontrol.model.TextInputItem;

import java.util.ArrayList;
import java.util.List;

public class ReallyPopulationUnInfo extends
		BasicEditPageActivity<UnsettledPopulation> {

	private DatePickerWidget mDatePicker;
	private AreaPickerForServer mAreaPicker;
	/**
	 * Province, city and district from the last selection; passed to the area picker as its
	 * starting selection and replaced by the picker's array on each selection.
	 */
	private String[] mRegions = new String[3];
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.us_info);
		mDatePicker = new DatePickerWidget(this);
	}

	@Override
	protected List<InputItem> makeViewData() {
		List<InputItem> viewBinder = new ArrayList<InputItem>();
		// An empty record is created when none was supplied, so bindData never reads from a null
		// population.
		if (mPoplation == null) {
			mPoplation = new UnsettledPopulation();
		}
		bindData(mPoplation, viewBinder);
		return viewBinder;
	}

	public void bindData(UnsettledPopulation population,
			List<InputItem> viewBinder) {
		viewBinder.add(new TextInputItem(R.id.mytv_personName, population
				.getName()));
		// Dictionary items look up their options by the given dictionary name and preselect the
		// record's stored value.
		viewBinder.add(new DataDictionaryInputItem(mFactory, this, R.id.us_reason,
				"未落户原因").setSelectedDict(population.getUnSettedReason()));
		// The unsettled date is shown and parsed as yyyy-MM-dd; its clicks go to onClick to open
		// the picker.
		viewBinder.add(new DateInputItem(R.id.us_date, population
				.getUnSettedTime(), "yyyy-MM-dd").setOnClickListener(this));
		viewBinder.add(new DataDictionaryInputItem(mFactory, this, R.id.us_certificate_type,
				"持证种类").setSelectedDict(population.getCertificateType()));
		viewBinder.add(new TextInputItem(R.id.us_certificate_code, population
				.getCertificateNo()));
		viewBinder.add(new ButtonInputItem(R.id.us_houseAddress, population
				.getDetailNativeAddress()).setOnClickListener(this));
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.us_date) {
			// Dates after today are blocked and only day-level selection is offered before the
			// picker is shown for this view.
			mDatePicker.notAllowTodayAfter();
			mDatePicker.setPickerCaller(view);
			mDatePicker.onlyShowDay();
			mDatePicker.showDatePicker();
		} else if (id == R.id.us_houseAddress) {
			// A new picker is built on every click; the anonymous subclass handles the selection.
			mAreaPicker = new AreaPickerForServer(this,
					getString(R.string.houseAddress)) {
				@Override
				public void onAreaSelected(String code, String[] regions,
						View holder) {
					// Indexes 0 to 2 are read below, so the picker's array must hold at least
					// three entries.
					ReallyPopulationUnInfo.this.mRegions = regions;
					InformationDataCache.getInstance().getRequestMap()
							.put(ReallyPopulationUnInfo.this.prefix + "province", ReallyPopulationUnInfo.this.mRegions[0]);
					InformationDataCache.getInstance().getRequestMap()
							.put(ReallyPopulationUnInfo.this.prefix + "city", ReallyPopulationUnInfo.this.mRegions[1]);
					InformationDataCache.getInstance().getRequestMap()
							.put(ReallyPopulationUnInfo.this.prefix + "district", ReallyPopulationUnInfo.this.mRegions[2]);
					// The displayed address is the three names joined with no separator, e.g. "A",
					// "B", "C" gives "ABC".
					InformationDataCache.getInstance().getViewDataBinder()
							.put(R.id.us_houseAddress,
									ReallyPopulationUnInfo.this.mRegions[0] + ReallyPopulationUnInfo.this.mRegions[1]
											+ ReallyPopulationUnInfo.this.mRegions[2]);
				}
			};
			mAreaPicker.setCaller(view);
			// The previous selection, all nulls before the first pick, seeds the selector.
			mAreaPicker.showAreaSelector(mRegions);
		}
	}

	@Override
	public Integer getContentLayoutResId() {
		return R.layout.population_custom_uninfo;
	}

	@Override
	protected String getViewConfigName() {
		return "UnsettleEntity";
	}
}
