package com.aldelin.cmm.app.marketsupervision.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.aldelin.cmm.app.marketsupervision.R;
import com.aldelin.cmm.app.marketsupervision.api.MarketSupervisionApiHandler;
import com.aldelin.cmm.app.marketsupervision.entity.ServiceListCommon;
import com.aldelin.cmm.lib.framework.entity.Action;
import com.aldelin.cmm.lib.framework.member.cache.MemberCache;
import com.aldelin.lib.util.Tip;
import com.aldelin.lib.viewcontrol.InputBinder;
import com.aldelin.lib.viewcontrol.ViewBehavioralController;
import com.aldelin.lib.viewcontrol.model.InputItem;
import com.aldelin.lib.viewcontrol.model.TextInputItem;
import com.aldelin.pat.common.ui.MobileActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A category's record form: the "action" extra picks add (the default) or view. The subclass sets
 * mData before onCreate, binds its own inputs in makeDataSource and names the add call and the
 * request prefix; the details input is common to all.
 */
public abstract class BaseItemActivity<T extends ServiceListCommon> extends MobileActivity {
    protected T mData;
    protected Action action = Action.Add;
    protected ViewBehavioralController mFactory;
    private MarketSupervisionApiHandler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.marketsupervision_activity_item_edit);
        if (getIntent().hasExtra("action")) {
            action = (Action) getIntent().getSerializableExtra("action");
        }
        handler = new MarketSupervisionApiHandler(this);
        InputBinder binder = InputBinder.create(this, R.raw.marketsupervision_view_config, getPrefix());
        mFactory = binder.behavioralController;
        List<InputItem> items = new ArrayList<>();
        items.add(new TextInputItem(R.id.view_details, mData != null ? mData.getDetails() : ""));
        makeDataSource(items);
        binder.addInputItems(items).applyConfig(this, "ServiceList");
        mFactory.setAllViewEnable(action != Action.View);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (action != Action.View) getMenuInflater().inflate(R.menu.menu_submit, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_id_submit) {
            Map<String, String> params = mFactory.getRequestParams();
            if (mFactory.validateRequestParams(params)) {
                params.put(getPrefix() + "organization.id", MemberCache.getInstance().getMember().getOrgId());
                save(params);
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void save(Map<String, String> params) {
        handler.getItemData(getAddActionURL(), params, new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(String s) {
                Tip.show("保存成功");
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    protected abstract void makeDataSource(List<InputItem> items);

    protected abstract String getAddActionURL();

    /** The request prefix of the record's fields, e.g. "foodSafty.". */
    protected abstract String getPrefix();
}
