/*
 * Displays one publicity education record read-only and lets the user delete it or open it for
 * editing. The record arrives as the serializable "data" extra. Its numeric activity type is
 * turned into a display name through mPropertyDominList, which is taken from the
 * PubEduProDomainUtil cache or, when that is empty, filled later by a listener registered on the
 * same singleton. Delete and edit both act on the record's id through NewEventApiHandle and close
 * this screen when the server answers.
 */
package com.aldelin.cmm.app.newevent.ui.activity.education;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aldelin.cmm.app.newevent.R;
import com.aldelin.cmm.app.newevent.provider.http.api.NewEventApiHandle;
import com.aldelin.cmm.app.newevent.provider.pojo.item.CommBaseFileVOListBean;
import com.aldelin.cmm.app.newevent.provider.pojo.item.NewIssueAttachFile;
import com.aldelin.cmm.app.newevent.provider.pojo.item.PublicityEducationItem;
import com.aldelin.cmm.app.newevent.ui.adapter.AttachFileAdapter;
import com.aldelin.cmm.dialog.MaterialDialog;
import com.aldelin.cmm.lib.framework.entity.Action;
import com.aldelin.cmm.lib.framework.entity.PropertyDomin;
import com.aldelin.cmm.lib.framework.member.cache.PubEduProDomainUtil;
import com.aldelin.lib.util.Tip;
import com.aldelin.pat.common.ui.MobileActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PublicityEducationViewActivity extends MobileActivity implements View.OnClickListener {
    private TextView mTextViewPublicitySubject;
    private TextView mTextViewPublicityType;
    private TextView mTextViewPlicityTime;
    private TextView mTextViewPlicityPeople;
    private TextView mTextViewAddress;
    private TextView mTextViewContent;
    private RecyclerView mAttachListView;
    private AttachFileAdapter mAttachFileAdapter;
    private List<NewIssueAttachFile> mNewIssueAttachFileList;
    private TextView mBtnDeleteEvent;
    private TextView mBtnEditEvent;
    private LinearLayout mNewEventItemEditLayout;
    private TextView mTextViewPublicityPeopleNum;
    private NewEventApiHandle mNewEventApiHandle;
    /**
     * Record shown on screen; null when the intent has no data extra, in which case initData fills
     * nothing and neither the delete nor the edit request is sent.
     */
    private PublicityEducationItem mPublicityEducationItem;
    /**
     * Type domains used by getPubEduType; never null once onCreate has run, because
     * requestPubEduList creates an empty list when the cache returned null.
     */
    private List<PropertyDomin> mPropertyDominList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.publicity_education_view_activity_layout);
        if (getIntent().hasExtra("data")) {
            mPublicityEducationItem = (PublicityEducationItem) getIntent().getSerializableExtra("data");
        }
        // Reading the cache before initView and initData matters, because initData looks up the
        // type name in this list right away.
        mPropertyDominList = PubEduProDomainUtil.getInstance().getPropertyDominList();
        if (mPropertyDominList == null || mPropertyDominList.size() == 0) {
            requestPubEduList();
        }
        setTitle("查看宣传教育");
        // initView must run before initData, which writes into the views it finds.
        initView();
        initData();
    }

    private void initData() {
        mNewEventApiHandle = new NewEventApiHandle(this);
        if (mPublicityEducationItem != null) {
            TextView textViewPubNumber = (TextView) findViewById(R.id.text_view_pub_number);
            textViewPubNumber.setText("服务单号：   " + mPublicityEducationItem.getSerialNumber());


            // If the cache is still loading, the type shows as empty until the listener fills the
            // list and redraws it.
            mTextViewPublicityType.setText(getPubEduType(mPublicityEducationItem.getActivityType
                    ()));

            mTextViewPublicitySubject.setText(mPublicityEducationItem.getActivityTheme());
            String substringString = "";
            // Empty dates, or dates of 9 characters or fewer, are shown unchanged; longer values
            // are cut to their first 10 characters, so a 19-character timestamp shows only its
            // leading 10.
            if (TextUtils.isEmpty(mPublicityEducationItem.getActivityDate()) || mPublicityEducationItem.getActivityDate().length() <= 9) {
                substringString = mPublicityEducationItem.getActivityDate();
            } else {
                substringString = mPublicityEducationItem.getActivityDate().substring(0, 10);
            }
            mTextViewPlicityTime.setText("时间: " + substringString);
            mTextViewPlicityPeople.setText("对象：" + mPublicityEducationItem.getActivityObject());
            mTextViewAddress.setText("地点: " + mPublicityEducationItem.getActivityPlace());
            mTextViewPublicityPeopleNum.setText("人数: " + mPublicityEducationItem.getParticipantNumber());
            mTextViewContent.setText(mPublicityEducationItem.getActivityContent());


            mTextViewPublicitySubject.setEnabled(false);
            mTextViewPlicityTime.setEnabled(false);
            mTextViewPlicityPeople.setEnabled(false);
            mTextViewAddress.setEnabled(false);
            mTextViewContent.setEnabled(false);

            // The attachment grid is made visible only when the record has file entries; entries
            // with an empty URI are skipped.
            if (mPublicityEducationItem.getCommBaseFileVOList() != null && mPublicityEducationItem.getCommBaseFileVOList().size() > 0) {
                mAttachListView.setVisibility(View.VISIBLE);
                mNewIssueAttachFileList = new ArrayList<>();
                for (CommBaseFileVOListBean commBaseFileVOListBean : mPublicityEducationItem.getCommBaseFileVOList()) {
                    if (TextUtils.isEmpty(commBaseFileVOListBean.getFullOssUri())) {
                        continue;
                    }
                    String fullPaht = commBaseFileVOListBean.getFullOssUri();
                    NewIssueAttachFile newIssueAttachFile = new NewIssueAttachFile();
                    newIssueAttachFile.setFileActualUrl(fullPaht);
                    // Only URIs ending in png or jpg are kept, as type 0; any other file is
                    // dropped, so the grid can end up visible but empty.
                    if (fullPaht.endsWith("png") || fullPaht.endsWith("jpg")) {
                        newIssueAttachFile.setFileType(0);
                        mNewIssueAttachFileList.add(newIssueAttachFile);
                    }
                }
                mAttachListView.setLayoutManager(new GridLayoutManager(this, 3));
                mAttachFileAdapter = new AttachFileAdapter(this, mNewIssueAttachFileList, false);
                mAttachListView.setAdapter(mAttachFileAdapter);

            }

        }
    }


    private void initView() {
        mTextViewPublicitySubject = (TextView) findViewById(R.id.text_view_publicity_subject);
        mTextViewPublicityType = (TextView) findViewById(R.id.text_view_publicity_type);
        mTextViewPlicityTime = (TextView) findViewById(R.id.text_view_plicity_time);
        mTextViewPlicityPeople = (TextView) findViewById(R.id.text_view_plicity_people);
        mTextViewAddress = (TextView) findViewById(R.id.text_view_address);
        mTextViewContent = (TextView) findViewById(R.id.text_view_content);

        mAttachListView = (RecyclerView) findViewById(R.id.attach_list_view);


        mBtnDeleteEvent = (TextView) findViewById(R.id.btn_delete_event);
        mBtnDeleteEvent.setOnClickListener(this);
        mBtnEditEvent = (TextView) findViewById(R.id.btn_edit_event);
        mBtnEditEvent.setOnClickListener(this);
        mNewEventItemEditLayout = (LinearLayout) findViewById(R.id.new_event_item_edit_layout);

        mTextViewPublicityPeopleNum = (TextView) findViewById(R.id.text_view_publicity_people_num);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Deleting asks for confirmation first: only the positive button calls deleteItem, and the
        // negative button has no listener.
        if (id == R.id.btn_delete_event) {
            new MaterialDialog.Builder(this)
                    .setTitle("删除宣传教育")
                    .setMessage("您确定要删除吗？")
                    .setPositiveButton(R.string.confirm, new MaterialDialog.OnClickListener() {
                        @Override
                        public boolean onClick(DialogInterface dialog, int which) {
                            deleteItem();
                            return false;
                        }
                    }).setNegativeButton(R.string.cancel, null)
                    .create().show();
        } else if (id == R.id.btn_edit_event) {
            // Editing does not reuse the shown record; it fetches a fresh copy by id before
            // opening the form.
            requestPubEduItem();
        }
    }

    /**
     * Sends nothing when there is no record or its id is empty. On a reply it opens
     * PublicityEducationAddActivity with the fetched item and Action.Edit, then finishes this
     * screen; errors are ignored, so a failed request leaves the user here without notice.
     */
    private void requestPubEduItem() {
        if (mPublicityEducationItem == null) return;
        if (TextUtils.isEmpty(mPublicityEducationItem.getId())) {
            return;
        }
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("id", mPublicityEducationItem.getId());
        mNewEventApiHandle.getPubEduById(paramsMap, new Observer<PublicityEducationItem>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(PublicityEducationItem publicityEducationItem) {
                Intent intent = new Intent(PublicityEducationViewActivity.this, PublicityEducationAddActivity.class);
                intent.putExtra("item", publicityEducationItem);
                intent.putExtra("action", Action.Edit);
                startActivity(intent);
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

    /**
     * Same id guard as requestPubEduItem. A successful reply shows a tip and closes the screen,
     * while an error leaves it open with no message.
     */
    private void deleteItem() {
        if (mPublicityEducationItem == null) return;
        if (TextUtils.isEmpty(mPublicityEducationItem.getId())) {
            return;
        }
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("id", mPublicityEducationItem.getId());
        mNewEventApiHandle.deletePubEduById(paramsMap, new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String s) {
                Tip.show("删除成功");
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

    /**
     * Scans every domain and keeps the display name of the last one whose unique code matches,
     * returning an empty string when none does; for example, type 3 with no domain coded 3 shows a
     * blank type.
     */
    private String getPubEduType(long uniqueCode) {
        int size = mPropertyDominList != null ? mPropertyDominList.size() : 0;
        String propertyDominString = "";
        for (PropertyDomin propertyDomin : mPropertyDominList) {
            if (propertyDomin.getUniqueCode() == uniqueCode) {
                propertyDominString = propertyDomin.getDisplayName();
            }
        }
        return propertyDominString;
    }

    /**
     * Creates the list if needed so getPubEduType can iterate it while the cache loads, then
     * registers a listener on the shared PubEduProDomainUtil.
     */
    private void requestPubEduList() {
        if (mPropertyDominList == null) {
            mPropertyDominList = new ArrayList<>();
        }
        PubEduProDomainUtil.getInstance().setOnProDomainFinishListener(new PubEduProDomainUtil.OnProDomainFinishListener() {
            @Override
            public void onFinish(List<PropertyDomin> propertyDominList) {
                // An empty reply keeps the current list and a non-empty one replaces it. The views
                // are checked for null because the listener may fire before initView has run.
                if (propertyDominList != null && propertyDominList.size() > 0) {
                    mPropertyDominList.clear();
                    mPropertyDominList.addAll(propertyDominList);
                    if (mPublicityEducationItem != null && mTextViewPublicityType != null) {
                        mTextViewPublicityType.setText(getPubEduType(mPublicityEducationItem.getActivityType()));
                    }
                }
            }
        });
    }
}
