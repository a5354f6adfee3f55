package com.aldelin.cmm.app.firecontrol.module.hiddendanger;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.aldelin.cmm.app.firecontrol.R;
import com.aldelin.cmm.app.firecontrol.entity.CompanyPatrolItem;
import com.aldelin.cmm.app.firecontrol.entity.CompanyPatrolRecordDetail;
import com.aldelin.cmm.app.firecontrol.entity.CompanyPatrolRecordVo;
import com.aldelin.cmm.app.firecontrol.entity.CurrentPermission;
import com.aldelin.cmm.app.firecontrol.entity.ExamineCategoryConf;
import com.aldelin.cmm.app.firecontrol.entity.Operation;
import com.aldelin.cmm.app.firecontrol.module.hiddendanger.adpter.DangerAdapter;
import com.aldelin.cmm.app.firecontrol.module.hiddendanger.adpter.DangerAdapterNew;
import com.aldelin.cmm.app.firecontrol.module.hiddendanger.api.HiddenDangerModuleApiHandle;
import com.aldelin.cmm.app.firecontrol.view.HiddenDangerOperationDialog;
import com.aldelin.cmm.app.mvp.common.base.provider.dal.db.CommonCacheBean;
import com.aldelin.cmm.app.mvp.common.base.provider.dal.db.CommonCacheDaoImpl;
import com.aldelin.cmm.app.workresults.entity.CurrentUser;
import com.aldelin.cmm.lib.framework.entity.Action;
import com.aldelin.lib.util.Tip;
import com.aldelin.pat.common.ui.MobileActivity;
import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A patrol record (extras "action" and "item"): its checked items, the check list of the record's
 * patrol type with the results chosen. A new record (Add, also a draft) picks each result in
 * DangerAdapter and may be kept as a draft; a stored one (Edit, View) shows its results in
 * DangerAdapterNew, and is reported, assigned or enforced in HiddenDangerOperationDialog.
 * Submitting sends the record through allFlowManager.
 */
public class HiddenDangerEditActivity extends MobileActivity {
    Action action;
    CompanyPatrolRecordVo item;
    HiddenDangerModuleApiHandle handle;
    DangerAdapter addAdapter;
    DangerAdapterNew editAdapter;
    EditText describe;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.fire_danger_edit_title);
        setContentView(R.layout.fire_danger_edit);
        action = (Action) getIntent().getSerializableExtra("action");
        item = (CompanyPatrolRecordVo) getIntent().getSerializableExtra("item");
        handle = new HiddenDangerModuleApiHandle(this);
        ((TextView) findViewById(R.id.fire_danger_title)).setText(item.getCompanyName());
        ((TextView) findViewById(R.id.fire_danger_line1)).setText(item.getAddress());
        ((TextView) findViewById(R.id.fire_danger_line2)).setText(item.getPatrolTypeStr() + "  " + (Action.Add == action ? "" : item.getStatusStr()));
        describe = findViewById(R.id.fire_danger_describe);
        describe.setText(item.getDescribe());
        describe.setEnabled(Action.View != action);
        RecyclerView items = findViewById(R.id.fire_danger_items);
        items.setLayoutManager(new LinearLayoutManager(this));
        if (Action.Add == action) {
            addAdapter = new DangerAdapter(this);
            items.setAdapter(addAdapter);
        } else {
            editAdapter = new DangerAdapterNew(this);
            editAdapter.setAction(action);
            items.setAdapter(editAdapter);
            findViewById(R.id.fire_danger_draft).setVisibility(View.GONE);
        }
        if (Action.View == action) {
            findViewById(R.id.fire_danger_save).setVisibility(View.GONE);
        }
        if (Action.Add != action) {
            operation(R.id.fire_danger_report, CurrentPermission.PermissionKey.upreport, Operation.Report);
            operation(R.id.fire_danger_assign, CurrentPermission.PermissionKey.assign, Operation.Assign);
            operation(R.id.fire_danger_law, CurrentPermission.PermissionKey.board, Operation.Law);
        }
        findViewById(R.id.fire_danger_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        findViewById(R.id.fire_danger_draft).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveDraft();
            }
        });
        loadItems();
    }

    /** A stored record's operation, shown to a user with its permission; done, the record closes. */
    private void operation(int button, String permission, final Operation operation) {
        if (!CurrentPermission.getInstance().checkPermission(permission)) return;
        findViewById(button).setVisibility(View.VISIBLE);
        findViewById(button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HiddenDangerOperationDialog dialog = new HiddenDangerOperationDialog(HiddenDangerEditActivity.this);
                dialog.setData(item);
                dialog.setOperation(operation);
                dialog.show(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean done) {
                        finish();
                    }
                });
            }
        });
    }

    /** The check list of the patrol type; a stored record's results come from its items. */
    private void loadItems() {
        handle.getConfigurationList(String.valueOf(item.getPatrolType()), orgId(), new Result<String>() {
            @Override
            public void onNext(String s) {
                final List<ExamineCategoryConf> confs = JSON.parseArray(s, ExamineCategoryConf.class);
                if (addAdapter != null) {
                    // a draft keeps the results chosen before
                    if (item.confList != null) {
                        addAdapter.setAction(Action.Edit);
                        addAdapter.setData(item.confList);
                    } else {
                        addAdapter.setData(confs);
                    }
                    return;
                }
                handle.getCompanyPatrolRecordsItem(item.getId().toString(), new Result<CompanyPatrolRecordDetail>() {
                    @Override
                    public void onNext(CompanyPatrolRecordDetail detail) {
                        for (ExamineCategoryConf conf : confs) {
                            conf.resultCode = 1L;
                            if (detail.companyPatrolItems == null) continue;
                            for (CompanyPatrolItem patrolItem : detail.companyPatrolItems) {
                                if (conf.getId().equals(patrolItem.getItemId())) conf.resultCode = patrolItem.getItemLevel();
                            }
                        }
                        editAdapter.setData(confs);
                    }
                });
            }
        });
    }

    private void save() {
        List<ExamineCategoryConf> confs = addAdapter != null ? addAdapter.getDataList() : editAdapter.getDatas();
        if (confs == null) return;
        Map<String, String> params = new HashMap<>();
        long checkStatus = 1L;
        for (int i = 0; i < confs.size(); i++) {
            ExamineCategoryConf conf = confs.get(i);
            if ("请选择".equals(conf.result)) {
                Tip.show(getString(R.string.fire_danger_choose));
                return;
            }
            if (conf.resultCode > 1L) checkStatus = 0L;
            params.put("companyPatrolItems[" + i + "].itemId", conf.getId().toString());
            params.put("companyPatrolItems[" + i + "].itemLevel", conf.resultCode.toString());
        }
        if (item.getId() != null) params.put("companyPatrolRecord.id", item.getId().toString());
        params.put("companyPatrolRecord.companyId", String.valueOf(item.getCompanyId()));
        params.put("companyPatrolRecord.companyName", item.getCompanyName());
        params.put("companyPatrolRecord.address", item.getAddress());
        params.put("companyPatrolRecord.patrolType", String.valueOf(item.getPatrolType()));
        params.put("companyPatrolRecord.checkRecordType", String.valueOf(item.getCheckRecordType()));
        params.put("companyPatrolRecord.checkStatus", String.valueOf(checkStatus));
        params.put("companyPatrolRecord.describe", describe.getText().toString());
        params.put("currentUserId", CurrentUser.getInstance().getUser().getId().toString());
        params.put("currentOrgId", orgId());
        params.put("oper", Action.Add == action ? "add" : "edit");
        handle.allFlowManager(params, new Result<String>() {
            @Override
            public void onNext(String s) {
                if ("true".equals(s)) {
                    if (item.getPk() > 0) CommonCacheDaoImpl.getInstance().deleteCache(item.getPk());
                    Tip.show(getString(R.string.fire_danger_saved));
                    finish();
                } else {
                    Tip.show("操作失败：" + s);
                }
            }
        });
    }

    /** Keeps the new record with its chosen results among the drafts (cache type 2). */
    private void saveDraft() {
        item.confList = addAdapter.getDataList();
        item.setDescribe(describe.getText().toString());
        item.setUpdateDate(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        CommonCacheBean draft = new CommonCacheBean();
        draft.setCacheType(2);
        draft.setCacheContent(new Gson().toJson(item));
        if (item.getPk() > 0) {
            draft.setId(item.getPk());
            CommonCacheDaoImpl.getInstance().updateCache(draft);
        } else {
            CommonCacheDaoImpl.getInstance().insertCache(draft);
        }
        finish();
    }

    private static String orgId() {
        return CurrentUser.getInstance().getUser().getOrganization().getId().toString();
    }

    /** An answer of the fire system; a failed call is told by a tip. */
    private abstract static class Result<T> implements Observer<T> {
        @Override
        public void onSubscribe(Disposable d) {
        }

        @Override
        public void onError(Throwable e) {
            Tip.show("操作失败：" + e.getMessage());
        }

        @Override
        public void onComplete() {
        }
    }
}
