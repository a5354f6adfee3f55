/*
 * Lets the user pick a region in four cascading levels, province, city, county and town, loading
 * each level's choices from the server by the names chosen above it. The caller builds it with an
 * activity and title, may call setCaller, then calls showAreaSelector. Tapping a level's box runs
 * onClick, which sends the request; the reply is split into a list shown by showDialog, and a pick
 * there updates that level and clears those below. Confirm joins the four box texts, calls
 * onAreaSelected, then writes the text to the caller view.
 */
package com.aldelin.cmm.app.highrisk.wight;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import com.aldelin.cmm.app.highrisk.api.HighRiskApiHandle;
import com.aldelin.cmm.dialog.MaterialDialog;
import com.aldelin.cmm.lib.framework.R;
import com.aldelin.cmm.lib.framework.pojo.entity.AddressBean;
import com.aldelin.cmm.lib.framework.widget.EventIncidentSizeDialog;
import com.aldelin.cmm.lib.framework.widget.areapickerforserver.api.AreaPickerApiHandle;
import com.aldelin.lib.util.TQLogUtils;
import com.aldelin.lib.viewcontrol.view.itembox.ButtonItemBox;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AreaPickerForServer implements View.OnClickListener {

	private FragmentActivity mContext = null;

	/**
	 * Index of the row picked at each level, counted from the first real option with the clear row
	 * excluded; -1 means none picked, and the value is only compared to spot a changed choice.
	 */
	private int mIndexProvince = -1;
	private int mIndexCity = -1;
	private int mIndexCountry = -1;

	private String mProvinceCode = null;
	private String mCityCode = null;
	private String mCountryCode = null;

	private View mCaller = null;

	private String mProvince;
	private String mCity;

    private AreaPickerApiHandle areaPickerApiHandle;
    private HighRiskApiHandle highRiskApiHandle;

	private String mCountry;
	private String mTitle = "";
    /**
     * Names shown in the four boxes, index 0 province to 3 town; showAreaSelector(String[])
     * replaces this with the caller's own array, so later picks and clears write straight into
     * that array.
     */
    private String[] mSelectedRegionNames = {"", "", "", ""};//已经选中的省市县街道名称。
	/**
	 * Which level the open list belongs to: 0 province, 1 city, 2 county, 3 town, set by onClick
	 * before each request and read by the list's click handler; -1 before any tap.
	 */
	private int mCurrentSelectAreaType = -1;
	private ButtonItemBox mPSelect;
	private ButtonItemBox mCitySelect;
	private ButtonItemBox mCountrySelect;
	private ButtonItemBox mTownSelect;

	public AreaPickerForServer(AppCompatActivity context, String title) {
		mContext = context;
		mTitle = title;
		areaPickerApiHandle = new AreaPickerApiHandle(context);
		highRiskApiHandle = new HighRiskApiHandle(context);
	}

	/**
	 * 通过传入省市县名称进行回显添加。
	 * 
	 * @param selectedRegionNames
	 *            -0 : 省，1 ：市，2：县，3：街道
	 */
	public void showAreaSelector(String[] selectedRegionNames) {
		// Only a four-element array is taken; anything else keeps the current names. The town name
		// has no field of its own and reaches its box only through restoreRegions.
		if (selectedRegionNames != null && selectedRegionNames.length == 4) {
			mSelectedRegionNames = selectedRegionNames;
			mProvince = selectedRegionNames[0];
			mCity = selectedRegionNames[1];
			mCountry = selectedRegionNames[2];
		}
		showAreaSelector();
	}

	public AreaPickerForServer setCaller(View iptView) {
		mCaller = iptView;
		return this;
	}

	private void showAreaSelector() {
		View parent = LayoutInflater.from(mContext).inflate(
				R.layout.area_selector_layout, null);
		mPSelect = (ButtonItemBox) parent.findViewById(R.id.province_selector);
		mCitySelect = (ButtonItemBox) parent.findViewById(R.id.city_selector);
		mCountrySelect = (ButtonItemBox) parent
				.findViewById(R.id.country_selector);
		mTownSelect = (ButtonItemBox) parent.findViewById(R.id.town_selector);

        //根据拿到的城市信息判断应否显示街道信息
        if (!TextUtils.isEmpty(mCity) && mCity.startsWith("资阳")) {
            mTownSelect.setVisibility(View.VISIBLE);
        }

		mPSelect.setVisibleDownArrow(true);
		mCitySelect.setVisibleDownArrow(true);
		mCountrySelect.setVisibleDownArrow(true);
		mTownSelect.setVisibleDownArrow(true);

		mPSelect.setOnClickListener(this);
		mCitySelect.setOnClickListener(this);
		mCountrySelect.setOnClickListener(this);
		mTownSelect.setOnClickListener(this);

		restoreRegions();

		// A level stays disabled while the one above it is empty; for names {"P", "", "", ""} the
		// city box is left as is while the county and town boxes are disabled.
		if (mPSelect.getText().trim().length() == 0) {
			mCitySelect.getButton().setEnabled(false);
		}
		if (mCitySelect.getText().trim().length() == 0) {
			mCountrySelect.getButton().setEnabled(false);
		}
		if (mCountrySelect.getText().trim().length() == 0) {
			mTownSelect.getButton().setEnabled(false);
		}

		new MaterialDialog.Builder(mContext)
				.setTitle(mTitle)
				.setContentView(parent)
				.setPositiveButton(R.string.confirm,
						new MaterialDialog.OnClickListener() {

							@Override
							public boolean onClick(DialogInterface dialog,
									int which) {
								// Joins the four box texts with no separator; for province "P",
								// city "C", county "X" and an empty town the result is "PCX".
								StringBuilder sb = new StringBuilder();
								sb.append(mPSelect.getText());
								sb.append(mCitySelect.getText());
								sb.append(mCountrySelect.getText());
								sb.append(mTownSelect.getText());
								String regionStr = sb.toString();
								TQLogUtils.d(mProvinceCode + " " + mCityCode
										+ " " + mCountryCode + "\n"
										+ regionStr);
								// The hook runs before the caller view is updated and receives the
								// shared name array itself, so a subclass that changes it changes
								// the picker's own state.
								onAreaSelected(regionStr, mSelectedRegionNames,
										mCaller);
                                execSetTextMethod(mCaller, regionStr);
                                return false;
							}
						}).setNegativeButton(R.string.cancel, null).show();
	}

	/**
	 * 还原已经选中的省市县名称
	 */
	private void restoreRegions() {
		mPSelect.setText(mSelectedRegionNames[0]);
		mCitySelect.setText(mSelectedRegionNames[1]);
		mCountrySelect.setText(mSelectedRegionNames[2]);
        mTownSelect.setText(mSelectedRegionNames[3]);//街道
	}

	/**
	 * 
	 * 清除某一级时，其下级都要清除
	 */
	private void clearSelection(int type) {
		// Cases fall through on purpose: clearing level 0 also clears 1, 2 and 3, level 1 clears 1
		// to 3, level 2 clears county and town, and level 3 clears only the town; each cleared
		// level from 0 to 2 also disables the box below it.
		switch (type) {
		case 0:
			mPSelect.setText("");
			mProvinceCode = null;
			mIndexProvince = -1;
			mSelectedRegionNames[0] = "";
			mCitySelect.getButton().setEnabled(false);//当清除上级时，要使其下级为不可选状态
		case 1:
			mCitySelect.setText("");
			mCityCode = null;
			mIndexCity = -1;
			mSelectedRegionNames[1] = "";
			mCountrySelect.getButton().setEnabled(false);
		case 2:
			mCountrySelect.setText("");
			mCountryCode = null;
			mIndexCountry = -1;
			mSelectedRegionNames[2] = "";

			mTownSelect.getButton().setEnabled(false);
            mTownSelect.setText("");
            mSelectedRegionNames[3] = "";
			break;
		case 3:
            mTownSelect.setText("");
            mSelectedRegionNames[3] = "";
            break;
		default:
			break;
		}
	}

	/**
	 * 当选择中省市县名称以后会调用。
	 */
	public void onAreaSelected(String areaName, String[] regionNames,
			View iptView) {

	}

	/**
	 * 把选择结果显示到调用者上
	 */
    private void execSetTextMethod(View caller, String txtValue) {
        if (caller == null){
            return;
        }

        if (caller instanceof TextView){
            ((TextView)caller).setText(txtValue);
        } else{
            try{
                //如果一个对象有setText(String)方法那么就调之。
                Class<?> clazz = caller.getClass();
                // This looks at public methods, including those inherited from superclasses. If
                // none is found, the exception is logged and the caller is left
                // unchanged.
                Method sm = clazz.getMethod("setText", String.class);
                sm.invoke(caller, txtValue);
            } catch (Exception sme){
                TQLogUtils.e(sme);
            }
        }
    }

    //省市区县选择器数据显示的方法
	@Override
	public void onClick(View v) {
		// Starts as a province request with an empty parent, which is also what a view id other
		// than the four boxes' ids sends, with mCurrentSelectAreaType left unchanged.
		AreaPickerApiHandle.AreaType areaType = AreaPickerApiHandle.AreaType.PROVINECE;
		String parentId = "";

		if (v.getId() == R.id.province_selector) {
			mCurrentSelectAreaType = 0;
			areaType = AreaPickerApiHandle.AreaType.PROVINECE;
		} else if (v.getId() == R.id.city_selector) {
			// Parents are sent as names, not codes, joined by commas: the county list for province
			// "P" and city "C" asks with "P,C", and the town list uses city and county only, e.g.
			// "C,X". A name still null becomes the text "null" through string concatenation.
			parentId = mProvince;
			mCurrentSelectAreaType = 1;
			areaType = AreaPickerApiHandle.AreaType.CITY;
		} else if (v.getId() == R.id.country_selector) {
			parentId = mProvince + "," + mCity;
			mCurrentSelectAreaType = 2;
			areaType = AreaPickerApiHandle.AreaType.COUNTY;
        } else if (v.getId() == R.id.town_selector) {
            parentId = mCity + "," + mCountry;
            mCurrentSelectAreaType = 3;
            areaType = AreaPickerApiHandle.AreaType.TOWN;
        }

        sendRequest(parentId, areaType);
	}

    public void sendRequest(String id, AreaPickerApiHandle.AreaType areaType) {
        Observer<AddressBean> shortMessageBeanObserver = new Observer<AddressBean>() {
            @Override
            public void onNext(AddressBean object) {
                // The area reply carries its list in module as a comma-separated string; a
                // non-null module without "body" in it ends here with no list shown, otherwise one
                // leading and one trailing double quote are removed.
                String module = object.getModule();
                if (module != null) {
                    if (module.contains("body")) {
                        if (module.indexOf("\"") == 0) {
                            module = module.substring(1, module.length());
                        }
                        if (module.lastIndexOf("\"") == module.length() - 1) {
                            module = module.substring(0, module.length() - 1);
                        }
                    } else {
                        return;
                    }
                }
                // The clear option always goes first so that row 0 of the list means clearing this
                // level; a null module yields a list holding only that row.
                module = module == null ? "清除选项" : "清除选项," + module;
                showDialog(module.split(","));
            }

            // Completion and errors are ignored, so a failed request shows no list and logs
            // nothing here.
            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onSubscribe(Disposable disposable) {
            }
        };
        if (areaType != AreaPickerApiHandle.AreaType.TOWN) {
            areaPickerApiHandle.getAllArea(id, areaType, shortMessageBeanObserver);
        } else {//获取街道信息
            Observer<String> town = new Observer<String>() {
                @Override
                public void onNext(String s) {
                    try {
                        // The town reply is a JSON object whose orgnames value holds the
                        // comma-separated names; a missing key gives an empty string, and split
                        // drops the trailing empty piece after the added comma, leaving only the
                        // clear row.
                        JSONObject jo = new JSONObject(s);
                        String orgNames = jo.optString("orgnames");
                        if (orgNames != null) {
                            if (orgNames.indexOf("\"") == 0) {
                                orgNames = orgNames.substring(1, orgNames.length());
                            }
                            if (orgNames.endsWith("\"")) {
                                orgNames = orgNames.substring(0, orgNames.length() - 1);
                            }
                        }
                        orgNames = "清除选项," + orgNames;
                        showDialog(orgNames.split(","));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onComplete() {
                }

                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onSubscribe(Disposable disposable) {
                }
            };
            highRiskApiHandle.getAllTown(id, town);
        }
    }

    private void showDialog(String[] items) {
        if (items == null || items.length == 0) {
            return;
        }
        // The original array is kept so a row position maps back to its name; Arrays.asList shares
        // that array, so both hold the same entries in the same order.
        final String[] array = items;
        List<String> itemsList = Arrays.asList(items);
        if (itemsList.contains(null)) {
            itemsList.remove(null);
        }
        EventIncidentSizeDialog dialog = new EventIncidentSizeDialog(mContext,
            "请选择", itemsList);
        dialog.setOnItemClickListener(new EventIncidentSizeDialog.onDialogItemClickListener() {

            @Override
            public void onItemClick(int position, String itemName) {
                boolean haveNamedChanged = false;
                String selectedName = array[position];
                if (position == 0) {
                    clearSelection(mCurrentSelectAreaType);
                    return;
                }

                // Shifts past the clear row so stored indices count from the first real name;
                // tapping the third row (position 2) stores index 1.
                position = position - 1;
                switch (mCurrentSelectAreaType) {
                    case 0://省。
                        // The change test compares row indices, not names, so picking the same row
                        // again keeps the lower levels.
                        haveNamedChanged = (mIndexProvince != position);

                        mPSelect.setText(selectedName);
                        mIndexProvince = position;
                        mProvince = selectedName;
                        mCitySelect.getButton().setEnabled(true);
                        //还原选中的各级名称
                        mSelectedRegionNames[0] = selectedName;
                        break;
                    case 1://市-
                        haveNamedChanged = (mIndexCity != position);
                        mCitySelect.setText(selectedName);
                        mIndexCity = position;
                        mCity = selectedName;
                        mCountrySelect.getButton().setEnabled(true);
                        mSelectedRegionNames[1] = selectedName;

                        //如果是资阳市，那么也要显示街道
                        if(selectedName.startsWith("资阳")){
                            mTownSelect.setVisibility(View.VISIBLE);
                        } else {
                            // The town box shows only for a city whose name starts with the prefix
                            // above and is hidden for any other city.
                            mTownSelect.setVisibility(View.GONE);
                        }

                        break;
                    case 2://县-
                        haveNamedChanged = (mIndexCountry != position);
                        mCountrySelect.setText(selectedName);
                        mIndexCountry = position;
                        mCountry = selectedName;
                        mTownSelect.getButton().setEnabled(true);
                        mSelectedRegionNames[2] = selectedName;
                        break;
                    // A town pick leaves haveNamedChanged false, so nothing below it is cleared.
                    case 3://街道
                        mTownSelect.setText(selectedName);
                        mSelectedRegionNames[3] = selectedName;
                        break;
                    default:
                        break;
                }

                if (haveNamedChanged) {
                    // Clears from the next level down; a new province gives ns 1, which empties
                    // city, county and town and disables the county and town boxes, while the city
                    // box just enabled stays enabled. The wrap to 0 for level 3 is never reached,
                    // because a town pick never sets the change flag.
                    int ns = 0;
                    // 修改后要清空其下级的选项
                    ns = (mCurrentSelectAreaType + 1 > 3) ? 0
                            : (mCurrentSelectAreaType + 1);
                    clearSelection(ns);
                }
            }
        });
        dialog.show();
    }

}
