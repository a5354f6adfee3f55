package com.aldelin.cmm.app.newtasklist.activity.flowpopulation.rentalroom;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.aldelin.cmm.app.newtasklist.R;
import com.aldelin.cmm.app.newtasklist.activity.cache.RentalRoomCache;
import com.aldelin.cmm.app.newtasklist.api.RentalRoomApiHandle;
import com.aldelin.cmm.app.newtasklist.bean.HouseVo;
import com.aldelin.cmm.app.newtasklist.bean.SPConstant;
import com.aldelin.cmm.lib.framework.entity.Action;
import com.aldelin.cmm.lib.framework.member.cache.DataDictionaryCache;
import com.aldelin.cmm.lib.framework.widget.DatePickerWidget;
import com.aldelin.lib.util.Tip;
import com.aldelin.lib.util.Util;
import com.aldelin.lib.viewcontrol.InputBinder;
import com.aldelin.lib.viewcontrol.ViewBehavioralController;
import com.aldelin.lib.viewcontrol.model.InputItem;
import com.aldelin.pat.common.ui.MobileActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.Map;

/**
 * Base of the rental-room edit screens, one step each (getEditType 1 house, 2 land, 3 rent
 * information) of a house ("houseVo", "Action" Add or Edit): the subclass's layout bound through
 * its section of newtasklist_view_config under "houseInfo." (what earlier steps entered filled in);
 * submit checks the required fields,
 * adds the subclass's own values and keeps them in RentalRoomCache, then opens the next step, and
 * the last step adds or updates the house with all of them and closes every step with RESULT_OK.
 */
public abstract class BaseEditActivity extends MobileActivity implements View.OnClickListener {
    protected Action mAction;
    protected HouseVo mHouse;
    protected ViewBehavioralController mFactory;
    protected DatePickerWidget mDatePicker;
    protected DataDictionaryCache dataDictionaryCache;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAction = (Action) getIntent().getSerializableExtra(SPConstant.ACTION);
        if (mAction == null) mAction = Action.Add;
        mHouse = (HouseVo) getIntent().getSerializableExtra(SPConstant.HOUSE_VO);
        if (mHouse == null) mHouse = new HouseVo();
        setContentView(getLayoutId());
        dataDictionaryCache = DataDictionaryCache.getInstance();
        mDatePicker = new DatePickerWidget(this);
        InputBinder binder = InputBinder.create(this, R.raw.newtasklist_view_config, "houseInfo.");
        mFactory = binder.behavioralController;
        // what the earlier steps entered shows instead of the stored house
        binder.addInputItems(makeViewData(), RentalRoomCache.getInstance().getRequestParams())
                .applyConfig(this, getViewConfigName());
    }

    /** The date part ("yyyy-MM-dd") of a stored date, "" for none. */
    protected String formatTime(String time) {
        if (Util.isEmpty(time)) return "";
        return time.length() > 10 ? time.substring(0, 10) : time;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_submit, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != R.id.menu_id_submit) return super.onOptionsItemSelected(item);
        Map<String, String> params = mFactory.getRequestParams();
        if (!mFactory.validateRequestParams(params)) return true;
        addSpecialParams(params);
        final RentalRoomCache cache = RentalRoomCache.getInstance();
        cache.getRequestParams().putAll(params);
        if (getEditType() < 3) {
            Class<?> next = getEditType() == 1 ? LandInfoEditActivity.class : RentInfoEditActivity.class;
            startActivityForResult(new Intent(this, next).putExtras(getIntent()), getEditType());
            return true;
        }
        Map<String, String> house = cache.getRequestParams();
        if (mHouse.getHouse().getId() != null) house.put("houseInfo.id", String.valueOf(mHouse.getHouse().getId()));
        new RentalRoomApiHandle(this).editHouse(mAction, house, new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(String s) {
                if ("true".equals(s)) {
                    cache.clear();
                    Tip.show(mAction == Action.Add ? "添加成功" : "修改成功");
                    setResult(RESULT_OK);
                    finish();
                }
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    protected abstract List<InputItem> makeViewData();

    public abstract void addSpecialParams(Map<String, String> param);

    public abstract int getLayoutId();

    protected abstract String getViewConfigName();

    public abstract Integer getEditType();
}
