/*
 * Lists handling records for one person, with the record kind chosen by the integer type extra and
 * the person passed as a serializable InfoItem extra. Types 2 and 3 set their own title,
 * add-button text and logo; other values keep the defaults. The date and type selectors store a
 * filter in a field and then call autoRefresh, and refreshOrLoadmoreData copies the page number
 * and any filters set so far into one map that it hands to the presenter. The right-hand title
 * button opens NewAddDisposeRecordActivity in add mode for the same type and person, and the list
 * reloads on restart.
 */
package com.aldelin.cmm.app.bazhong.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.aldelin.cmm.app.bazhong.R;
import com.aldelin.cmm.app.bazhong.provider.pojo.item.DisposeRecordItem;
import com.aldelin.cmm.app.bazhong.provider.pojo.item.InfoItem;
import com.aldelin.cmm.app.bazhong.ui.adapter.AdapterDisposeRecord;
import com.aldelin.cmm.app.bazhong.ui.contract.DisposeRecordContract;
import com.aldelin.cmm.app.bazhong.ui.presenter.DisposeRecordPresenter;
import com.aldelin.cmm.app.mvp.common.base.base.BaseListActivity;
import com.aldelin.cmm.app.mvp.common.base.widget.dialog.ListDialog;
import com.aldelin.cmm.app.mvp.common.base.widget.dialog.SeleDictDialog;
import com.aldelin.cmm.lib.framework.entity.Action;
import com.aldelin.cmm.lib.framework.entity.PropertyDict;
import com.aldelin.cmm.lib.framework.member.cache.DataDictionaryCache;
import com.aldelin.cmm.lib.framework.widget.DatePickerWidget;
import com.aldelin.lib.util.Tip;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DisposeRecordActivity extends BaseListActivity<DisposeRecordPresenter, DisposeRecordItem> implements DisposeRecordContract.IDisposeRecordViewer {

    @BindView(R.id.tv_screen_date)
    TextView tvScreenDate;
    @BindView(R.id.tv_screen_type)
    TextView tvScreenType;
    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_user_idcard)
    TextView tvUserIdcard;
    @BindView(R.id.tv_create_date)
    TextView tvCreateDate;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.ll_date)
    LinearLayout llDate;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.iv_error)
    ImageView ivError;
    @BindView(R.id.tv_error)
    TextView tvError;
    @BindView(R.id.ll_error)
    LinearLayout llError;

    /**
     * Read once in initView; it chooses the labels, the id parameter name, the date parameter
     * names and which type selector opens.
     */
    private int type;
    private String recordTypeId;
    private String startDate;
    private String helpeducationType;
    private InfoItem item;
    /**
     * Kept across requests, so each key, once put, stays in the map and is replaced only when
     * written again.
     */
    private Map<String, String> params = new HashMap<>();

    @Override
    protected int layoutResId() {
        return R.layout.bazhong_activity_dispose_record;
    }

    @Override
    protected void initView() {
        super.initView();
        // Defaults to 0 when the extra is absent, which matches no case below.
        type = getIntent().getIntExtra("type", 0);
        item = (InfoItem) getIntent().getSerializableExtra("item");
        // The button is shown for every type, but only types 2 and 3 give it a label.
        getTabRight().setVisibility(View.VISIBLE);
        switch (type) {
            case 1:
                break;
            case 2:
                setTitle("监管记录");
                getTabRight().setText("新增监管");
                ivLogo.setImageResource(R.mipmap.ic_bz_prisoner);
                break;
            case 3:
                setTitle("帮教记录");
                getTabRight().setText("新增帮教");
                ivLogo.setImageResource(R.mipmap.ic_bz_needhelp);
                break;
            default:
                break;
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // Header fields are filled only when an item was passed.
        if (item != null) {
            tvCreateDate.setText(item.getCreateDate());
            tvUserName.setText(item.getName());
            tvUserIdcard.setText(item.getIdCardNo());
        }
        autoRefresh();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads after returning, so a record added on the add screen appears.
        autoRefresh();
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        return new AdapterDisposeRecord(this, datas, type);
    }

    @Override
    protected void refreshOrLoadmoreData() {
        // Written on every call, so the request always carries the current page.
        params.put("page", page + "");
        // The person's id goes under a different parameter name for each type, and for types 2 and
        // 3 this reads item without a null check.
        if (type == 3) {
            params.put("personnelInvolvedinevil.id", item.getId() + "");
        } else if (type == 2) {
            params.put("usersId", item.getId() + "");
        }
        if (!TextUtils.isEmpty(recordTypeId)) {
            params.put("recordType.id", recordTypeId);
        }
        // With a date D picked, type 3 sends startDate D and endDate "D 23:59:59", covering that
        // whole day; every other type sends D as createDate.
        if (!TextUtils.isEmpty(startDate)) {
            if (type == 3) {
                params.put("startDate", startDate);
                params.put("endDate", startDate + " 23:59:59");
            } else {
                params.put("createDate", startDate);
            }
        }
        if (!TextUtils.isEmpty(helpeducationType)) {
            params.put("helpeducationType", helpeducationType);
        }
        // The type lets the presenter choose the request for this record kind.
        getPresenter().requestDisposeRecord(type, params);
    }

    @OnClick({R.id.ll_date, R.id.ll_type, R.id.title_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_date:
                showSelectStartDate();
                break;
            case R.id.ll_type:
                // Type 2 filters by a dictionary entry, type 3 by a fixed list of six options, and
                // any other type has no type filter.
                switch (type) {
                    case 1:
                        break;
                    case 2:
                        showDictType();
                        break;
                    case 3:
                        showSelectType();
                        break;
                    default:
                        break;
                }
                break;
            case R.id.title_right:
                // Passes the same type and person so the add screen creates a record of the kind
                // listed here.
                Intent intent = new Intent(this, NewAddDisposeRecordActivity.class);
                intent.putExtra("type", type);
                intent.putExtra("item", item);
                intent.putExtra("action", Action.Add);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    private void showDictType() {
        // An empty or missing dictionary shows a tip and returns without opening the dialog,
        // leaving the current filter unchanged.
        List<PropertyDict> data = DataDictionaryCache.getInstance().getDataDictionaryAndLoad("监管记录类型").getData();
        if (data == null || data.size() == 0) {
            Tip.show("获取数据字典失败");
            return;
        }
        new SeleDictDialog(DisposeRecordActivity.this, new SeleDictDialog.OnWheelListener() {
            @Override
            public void onWheelListener(int position, PropertyDict propertyDict) {
                showToast(propertyDict.getDisplayName());
                tvScreenType.setText(propertyDict.getDisplayName());
                // Stored as text because refreshOrLoadmoreData puts it straight into the parameter
                // map.
                recordTypeId = propertyDict.getId() + "";
                autoRefresh();
            }
        }).setData(data).show();
    }

    private void showSelectStartDate() {
        new DatePickerWidget(this) {
            @Override
            public void onDatePicked(String date, View view) {
                // Stored before autoRefresh so any request built afterwards includes the chosen
                // day.
                startDate = date;
                tvScreenDate.setText(date);
                autoRefresh();
            }
        }.notAllowTodayAfter().onlyShowDay().showDatePicker();
    }

    private void showSelectType() {
        new ListDialog(this, new ListDialog.OnWheelListener() {
            @Override
            public void onWheelListener(int position, String item) {
                tvScreenType.setText(item);
                // The code sent is the one-based option index: the first option (position 0) sends
                // "1", the sixth sends "6".
                helpeducationType = (position + 1) + "";
                autoRefresh();
            }
        }).setData("心理疏导", "反邪教育", "法制教育", "反邪活动开展", "观看反邪教育片", "其他").show();
    }

}
