/*
 * Drives a three-level region picker dialog (province, city, county) whose options come from a
 * server call. showAreaSelector seeds the three names, builds the dialog and makes this object the
 * click listener of the three boxes. A click records which level is being edited in
 * mCurrentSelectAreaType and requests that level's list using the names chosen above it. The reply
 * is shown as a list whose first entry clears the level; choosing any other entry updates that
 * level and clears the levels below it when the choice changed. Confirming joins the three texts,
 * passes them to onAreaSelected and writes them into the caller view.
 */
package com.aldelin.cmm.lib.framework.widget.areapickerforserver;

import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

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

/**
 * 区域选择控件
 */
public class AreaPickerForServer implements View.OnClickListener{

    private FragmentActivity mContext = null;
    private ButtonItemBox mPSelect;
    private ButtonItemBox mCitySelect;
    private ButtonItemBox mCountrySelect;

    private int mIndexProvince = -1;
    private int mIndexCity = -1;

    private String mProvinceCode = null;
    private String mCityCode = null;
    private String mCountryCode = null;

    private View mCaller = null;
    private String mProvince;
    private String mCity;
    private String mTitle = "";

    /**
     * Current name per level, from index 0 (province) to 2 (county). When showAreaSelector
     * receives an array, this field holds that same array, so later picks and clears write into
     * the caller's array.
     */
    private String[] mSelectedRegionNames = new String[] { "", "", "" };
    /**
     * Set in onClick and read later in the list callback to know which level the chosen item
     * belongs to; it is -1 until the first click.
     */
    private int mCurrentSelectAreaType = -1;//当前选中的区域类型

    private AreaPickerApiHandle areaPickerApiHandle;

    public AreaPickerForServer(AppCompatActivity context, String title) {
        this.mContext = context;
        this.mTitle = title;
        areaPickerApiHandle = new AreaPickerApiHandle(context);
    }


    public void showAreaSelector(String[] regionNames) {
        // Only a three-element array replaces the stored names; anything else keeps the previous
        // ones. mProvince and mCity are seeded so that city and county requests have parent names
        // before any pick.
        if (regionNames != null && regionNames.length == 3) {
            mSelectedRegionNames = regionNames;
            mProvince = regionNames[0];
            mCity = regionNames[1];
        }
        showAreaSelector();
    }

    /**
     * 实现编辑区域选择器的 onAreaSelected 方法
     *
     * @param root
     * @param regionNames
     * @param caller
     */
    public void onAreaSelected(String root, String[] regionNames, View caller) {

    }

    /**
     * 看哪个控件要调用此toolbox
     *
     * @param caller
     */
    public AreaPickerForServer setCaller(View caller) {
        this.mCaller = caller;
        return this;
    }

    private void showAreaSelector() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View areaLayout = inflater.inflate(R.layout.area_selector_layout, null);
        mPSelect = (ButtonItemBox) areaLayout.findViewById(R.id.province_selector);
        mCitySelect = (ButtonItemBox) areaLayout.findViewById(R.id.city_selector);
        mCountrySelect = (ButtonItemBox) areaLayout.findViewById(R.id.country_selector);
        mPSelect.setVisibleDownArrow(true);
        mCitySelect.setVisibleDownArrow(true);
        mCountrySelect.setVisibleDownArrow(true);
        mPSelect.setOnClickListener(this);
        mCitySelect.setOnClickListener(this);
        mCountrySelect.setOnClickListener(this);

        //恢复
        restoreRegions();
        // A lower level's button starts disabled when the restored name of the level above is
        // blank.
        if (mPSelect.getText().trim().length() == 0) {
            mCitySelect.getButton().setEnabled(false);
        }
        if (mCitySelect.getText().trim().length() == 0) {
            mCountrySelect.getButton().setEnabled(false);
        }

        new MaterialDialog.Builder(mContext).setTitle(mTitle).setContentView(areaLayout)
                .setPositiveButton(R.string.confirm, new MaterialDialog.OnClickListener() {
                    @Override
                    public boolean onClick(DialogInterface dialog, int which) {
                        String province = mPSelect.getText();
                        String city = mCitySelect.getText();
                        String country = mCountrySelect.getText();
                        // Names are joined without a separator, e.g. province A, city B and county
                        // C give ABC.
                        String selectArea = province + city + country;
                        TQLogUtils.d(mProvinceCode + " " + mCityCode + " " + mCountryCode + "\n" + selectArea);
                        // onAreaSelected has an empty body in this class; the caller view is then
                        // updated directly with the joined text.
                        onAreaSelected(selectArea, mSelectedRegionNames, mCaller);
                        execSetTextMethod(mCaller, selectArea);
                        return false;
                    }
                }).setNegativeButton(R.string.cancel, null).show();
    }

    private void restoreRegions() {
        mPSelect.setText(mSelectedRegionNames[0]);
        mCitySelect.setText(mSelectedRegionNames[1]);
        mCountrySelect.setText(mSelectedRegionNames[2]);
    }

    private void clearSelection(int instance) {

        // Cases fall through, so clearing a level also clears every level below it. For example, 1
        // clears city and county and disables the county button, while -1 or any other value
        // clears nothing.
        switch (instance) {
            case 0:
                mPSelect.setText("");
                mProvinceCode = null;
                mIndexProvince = -1;
                mSelectedRegionNames[0] = "";
                mCitySelect.getButton().setEnabled(false);
            case 1:
                mCitySelect.setText("");
                mCityCode = null;
                mIndexCity = -1;
                mSelectedRegionNames[1] = "";
                mCountrySelect.getButton().setEnabled(false);
            case 2:
                mCountrySelect.setText("");
                mCountryCode = null;
                mSelectedRegionNames[2] = "";
            default:
                break;
        }
    }

    private void execSetTextMethod(View caller, String text) {
        if (caller == null) {
            return;
        }
        // TextView subclasses get setText directly. Any other view needs a setText(String)
        // declared by its own runtime class, since getDeclaredMethod does not search superclasses.
        // A failed lookup or call is only logged.
        if (caller instanceof TextView) {
            TextView callerTextView = (TextView) caller;
            callerTextView.setText(text);
        } else {
            Class<? extends View> clazz = caller.getClass();
            Method setTextMethod = null;
            try {
                setTextMethod = clazz.getDeclaredMethod("setText", new Class[] { String.class });
                setTextMethod.invoke(caller, new Object[] { text });
            } catch (Exception e) {
                TQLogUtils.e(e);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Parent names sent with the request: empty for provinces, the province for cities, and
        // the province and city joined by a comma for counties, e.g. P and C give P,C.
        String parentRegionNames = "";
        AreaPickerApiHandle.AreaType type = AreaPickerApiHandle.AreaType.PROVINECE;
        if (v.getId() == R.id.province_selector){
            mCurrentSelectAreaType = 0;
            type = AreaPickerApiHandle.AreaType.PROVINECE;
            parentRegionNames = "";
        }else if (v.getId() == R.id.city_selector){
            mCurrentSelectAreaType = 1;
            type = AreaPickerApiHandle.AreaType.CITY;
            parentRegionNames = mProvince;
        }else if (v.getId() == R.id.country_selector){
            mCurrentSelectAreaType = 2;
            type = AreaPickerApiHandle.AreaType.COUNTY;
            parentRegionNames = mProvince + "," + mCity;
        }
        sendRequest(parentRegionNames,type);

    }

    /**
     * 根据上级区域名称请求区域列表
     * @param parentRegionNames
     * @param areaType
     */
    public void sendRequest(String parentRegionNames,AreaPickerApiHandle.AreaType areaType) {
        areaPickerApiHandle.getAllArea(parentRegionNames, areaType, new Observer<AddressBean>() {
            @Override
            public void onSubscribe(Disposable d) {}

            @Override
            public void onNext(AddressBean value) {
                // Strips at most one leading and one trailing double quote, then prepends the
                // clear entry. A quoted module A,B becomes a three-entry list (clear, A, B), and a
                // null module leaves only the clear entry.
                String module = value.getModule();
                if (module!=null){
                    if(module.indexOf("\"") == 0){//如果是以”符号开头
                        module = module.substring(1, module.length());//去除开头"
                    }
                    if(module.endsWith("\"")){//如果是以”符号结尾
                        module = module.substring(0, module.length() - 1);//去除结尾"
                    }
                }
                String[] strings = ("清除选项," + (module == null ? "" : module)).split(",");
                showDialog(strings);
            }

            // A failed request reaches only this empty handler, so no list is shown.
            @Override
            public void onError(Throwable e) {}

            @Override
            public void onComplete() {}
        });
    }

    private void showDialog(final String[] array) {
        if (array == null || array.length == 0) return;
        List<String> strings = Arrays.asList(array);
        if (strings.contains(null)) {
            strings.remove(null);
        }
        EventIncidentSizeDialog eventIncidentSizeDialog = new EventIncidentSizeDialog(
                mContext, "请选择", strings);
        eventIncidentSizeDialog
                .setOnItemClickListener(new EventIncidentSizeDialog.onDialogItemClickListener() {
                    @Override
                    public void onItemClick(int position, String content) {
                        // Position 0 is the clear entry, so server entries map to selectedIndex =
                        // position - 1; picking position 3 gives index 2 and the name array[3].
                        int selectedIndex = position - 1;
                        String selectedName = array[position];
                        boolean isIndexChanged = false;
                        if (position == 0) {
                            clearSelection(mCurrentSelectAreaType);
                            return;
                        }
                        //更新选中的区域
                        switch (mCurrentSelectAreaType) {
                            // Province and city picks record whether the chosen index differs from
                            // the previous one; a county pick never sets the flag, so it clears
                            // nothing below.
                            case 0:
                                isIndexChanged = (mIndexProvince != selectedIndex);
                                mPSelect.setText(selectedName);
                                mIndexProvince = selectedIndex;
                                mProvince = selectedName;
                                mCitySelect.getButton().setEnabled(true);
                                mSelectedRegionNames[0] = selectedName;
                                break;
                            case 1:
                                isIndexChanged = (mIndexCity != selectedIndex);
                                mCitySelect.setText(selectedName);
                                mIndexCity = selectedIndex;
                                mCity = selectedName;
                                mCountrySelect.getButton().setEnabled(true);
                                mSelectedRegionNames[1] = selectedName;
                                break;
                            case 2:
                                mCountrySelect.setText(selectedName);
                                mSelectedRegionNames[2] = selectedName;
                                break;
                            default:
                                break;
                        }
                        //如果被改变,下一级区域被动清除
                        if (isIndexChanged){
                            // A changed province clears city and county, with the city button
                            // staying enabled because it was enabled above; a changed city clears
                            // the county. Picking the same index again keeps the lower choices.
                            int index = mCurrentSelectAreaType+1 > 2? 0 :mCurrentSelectAreaType+1;
                            clearSelection(index);
                        }
                    }
                });
        eventIncidentSizeDialog.show();
    }
}
