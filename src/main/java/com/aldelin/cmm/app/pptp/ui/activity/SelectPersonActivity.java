/*
 * Picks up to three members of a group for a voice or video call. initView reads groupId, type,
 * the visit flag and any earlier picks from the intent, and initData asks the presenter for the
 * group's members. onRequestPersons marks earlier picks as checked, or drops them from the list
 * when visit is true. onCheckeListener keeps checkeds and the three-person limit up to date, and
 * updateUI shows the chosen names and a hint. Confirming either returns the checked members as the
 * activity result or, in visit mode, sends two broadcasts and opens NewConferenceActivity.
 */
package com.aldelin.cmm.app.pptp.ui.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aldelin.cmm.app.mvp.common.base.base.BaseActivity;
import com.aldelin.cmm.app.pptp.R;
import com.aldelin.cmm.app.pptp.provider.Constant;
import com.aldelin.cmm.app.pptp.provider.pojo.result.MemberInfo;
import com.aldelin.cmm.app.pptp.ui.activity.im.NewConferenceActivity;
import com.aldelin.cmm.app.pptp.ui.adapter.SelectPersonAdapter;
import com.aldelin.cmm.app.pptp.ui.contract.SelectPersonContract;
import com.aldelin.cmm.app.pptp.ui.presenter.SelectPersonPresenter;
import com.aldelin.cmm.lib.framework.member.util.LogUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 发起电话选择人员
 */
public class SelectPersonActivity extends BaseActivity<SelectPersonPresenter> implements
        SelectPersonContract.ISelectPersonViewer,
        TextWatcher,
        SelectPersonAdapter.OnCheckedMemberListener {

    /**
     * The adapter holds this same list instance, so it is cleared and refilled rather than
     * replaced.
     */
    private List<MemberInfo> datas = new ArrayList<>();
    private SelectPersonAdapter adapter;
    private TextView tvPerson1;
    private TextView tvPerson2;
    private TextView tvPerson3;
    private TextView tvPerson4;
    private TextView tvHint;
    private EditText etSearch;
    private RecyclerView recycler;
    private int groupId;

    private int type;//0:语音 其他:视频

    /**
     * When true, earlier picks are hidden from the list, and confirm or back reopens
     * NewConferenceActivity instead of returning a result.
     */
    private boolean visit;

    /**
     * Members checked on this screen, kept apart from checkedOld so the limit can count both.
     */
    private List<MemberInfo> checkeds = new ArrayList<>();
    private List<MemberInfo> checkedOld;//之前已选中
    /**
     * Rebuilt from checkedOld followed by checkeds each time updateUI runs; it feeds the three
     * name slots.
     */
    private List<MemberInfo> showData = new ArrayList<>();


    @Override
    protected int layoutResId() {
        return R.layout.impptp_activity_select_person;
    }

    @Override
    protected void initView() {
        setTitle("选择人员");
        groupId = getIntent().getIntExtra("groupId", 0);
        // -1 when the extra is absent, which makes updateUI leave the call type out of the hint.
        type = getIntent().getIntExtra("type", -1);
        visit = getIntent().getBooleanExtra("visit", false);
        checkedOld = (List<MemberInfo>) getIntent().getSerializableExtra("datas");
        // An empty list replaces null so the size checks and addAll calls below need no null test.
        if (checkedOld == null) {
            checkedOld = new ArrayList<>();
        }

        tvPerson1 = (TextView) findViewById(R.id.tv_person1);
        tvPerson2 = (TextView) findViewById(R.id.tv_person2);
        tvPerson3 = (TextView) findViewById(R.id.tv_person3);
        tvPerson4 = (TextView) findViewById(R.id.tv_person4);
        tvHint = (TextView) findViewById(R.id.tv_hint);
        etSearch = (EditText) findViewById(R.id.et_search);
        recycler = (RecyclerView) findViewById(R.id.recycler);

        getTabRight().setText("确定");
        getTabRight().setVisibility(View.VISIBLE);
        getTabRight().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!visit) {
                    Intent intent = new Intent();
                    // Rebuilt from the checked flags in datas, so earlier picks that
                    // onRequestPersons marked as checked are returned along with the new ones.
                    checkeds.clear();
                    for (int i = 0; i < datas.size(); i++) {
                        if (datas.get(i).isChecked()) {
                            checkeds.add(datas.get(i));
                        }
                    }
                    intent.putExtra("datas", (Serializable) checkeds);
                    setResult(RESULT_OK, intent);
                    LogUtil.getInstance().e("选择成员 :   准备创建" + checkeds.size());
                } else {
                    // Joins only the new picks' SIP numbers; for example, picks with numbers 101
                    // and 102 give "101,102".
                    StringBuffer ids = new StringBuffer();
                    for (int i = 0; i < checkeds.size(); i++) {
                        if (ids.length() != 0) {
                            ids.append(",");
                        }
                        ids.append(checkeds.get(i).getSipNum());
                    }
                    Intent intent = new Intent("com.aldelin.app.cmm.visit_return.receiver");
                    // checkedOld is extended in place, so the first broadcast carries the earlier
                    // picks plus the new ones.
                    checkedOld.addAll(checkeds);
                    intent.putExtra("checkeds", (Serializable) checkedOld);
                    sendBroadcast(intent);
                    Intent callIntent = new Intent(Constant.CALL_VISIT_RESULT_ACTION);
                    callIntent.putExtra("ids", ids.toString());
                    sendBroadcast(callIntent);
                    Intent newConferenceIntent = new Intent(SelectPersonActivity.this, NewConferenceActivity.class);
                    startActivity(newConferenceIntent);
                }
                finish();
            }
        });
        getToolbar().setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (visit) {
                    Intent intent = new Intent(SelectPersonActivity.this, NewConferenceActivity.class);
                    startActivity(intent);
                }
                finish();
            }
        });

        // Every keystroke sends the whole current text to the presenter as a search.
        etSearch.addTextChangedListener(this);
        recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new SelectPersonAdapter(this, datas);
        recycler.setAdapter(adapter);
        adapter.setListener(this);
    }

    @Override
    protected void initData() {
        addTouchEdit(etSearch);
        getPresenter().requestPersonList(groupId);
    }

    @Override
    public void onRequestPersons(List<MemberInfo> datas) {
        //过滤已经选中过的
        if (checkedOld != null && checkedOld.size() > 0) {
            // Both loops run backwards so that datas.remove(i) does not skip the element that
            // shifts into slot i.
            for (int j = checkedOld.size() - 1; j >= 0; j--) {
                for (int i = datas.size() - 1; i >= 0; i--) {
                    if (datas.get(i).getSipNum() == checkedOld.get(j).getSipNum()) {
                        if (!visit) {
                            datas.get(i).setChecked(true);
                        } else {
                            datas.remove(i);
                        }
                    }
                }
            }
        }
        this.datas.clear();
        this.datas.addAll(datas);
        adapter.notifyDataSetChanged();

        // After the rows are shown, updateUI fills the name slots and the hint from the earlier
        // picks.
        showData.addAll(checkedOld);
        updateUI();
    }

    @Override
    public void onRequestFaile(String message) {
        showToast(message);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        getPresenter().requestSearchPersons(s.toString());
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //隐藏键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Touches that reach the activity close the soft keyboard opened from the search box.
        imm.hideSoftInputFromWindow(etSearch.getWindowToken(), 0);
        return super.onTouchEvent(event);
    }

    @Override
    public void onCheckeListener(int position) {
        MemberInfo member = datas.get(position);
        // Earlier and new picks count together; for example, 1 earlier and 2 new make 3, so
        // checking another member is refused, while unchecking is still allowed.
        if (!member.isChecked() && checkedOld.size() + checkeds.size() >= 3) {
            showToast("最多邀请3人");
            return;
        }
        if (member.isChecked()) {//已选中
            for (int i = 0; i < checkeds.size(); i++) {
                // Matches on memberId and removes only the first match.
                if (checkeds.get(i).getMemberId() == member.getMemberId()) {
                    checkeds.remove(i);
                    break;
                }
            }
            // Earlier picks appear as checked rows only when visit is false, so unchecking one of
            // them must also drop it from checkedOld.
            if (!visit && checkedOld != null && checkedOld.size() != 0) {
                for (int i = 0; i < checkedOld.size(); i++) {
                    if (checkedOld.get(i).getMemberId() == member.getMemberId()) {
                        checkedOld.remove(i);
                        break;
                    }
                }
            }
        } else {
            checkeds.add(member);
        }
        // The flag is flipped only after the lists are updated, because the branches above depend
        // on the old state.
        member.setChecked(!member.isChecked());
        adapter.notifyItemChanged(position);
        updateUI();
    }

    public void updateUI() {
        showData.clear();
        showData.addAll(checkedOld);
        showData.addAll(checkeds);
        // Only three name slots are filled; tvPerson4 is never set here.
        tvPerson1.setVisibility(showData.size() > 0 ? View.VISIBLE : View.GONE);
        tvPerson2.setVisibility(showData.size() > 1 ? View.VISIBLE : View.GONE);
        tvPerson3.setVisibility(showData.size() > 2 ? View.VISIBLE : View.GONE);

        if (showData.size() > 0) {
            tvPerson1.setText(showData.get(0).getName());
        }
        if (showData.size() > 1) {
            tvPerson2.setText(showData.get(1).getName());
        }
        if (showData.size() > 2) {
            tvPerson3.setText(showData.get(2).getName());
        }
        // The hint names the call type and the places left; for example, with type 0 and one name
        // shown it offers a voice call with 2 more people, and with three names it adds nothing
        // after the call text.
        tvHint.setText("发起" + (type == -1 ? "" : (type == 0 ? "语音" : "视频")) + "通话" + (showData.size() == 0 ? "，最多可选择3人" : (showData.size() == 3 ? "" : ("，还可选择" + (3 - showData.size()) + "人加入"))));
    }
}
