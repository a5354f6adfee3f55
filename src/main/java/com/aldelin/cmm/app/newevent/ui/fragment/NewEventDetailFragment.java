/*
 * Shows one event's details in a view where nothing can be edited, using the NewEventItemBean and
 * flags passed in the fragment arguments. onCreate reads the arguments, then onViewCreated calls
 * initView to look up and disable the widgets, and then initData to fill them. Attachments come
 * from one of two sources. When "isUpload" is set and "haveSubmit" is not, they are parsed from
 * JSON strings stored on the bean; otherwise they are sorted by the file suffix of the bean's
 * attachment URLs. The special population list is also parsed from the bean when "haveSubmit" is
 * false, and is requested from the server when it is true.
 */
package com.aldelin.cmm.app.newevent.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dortania.app.kotlin.framework.widget.dynamic.DynamicLayout;
import com.aldelin.cmm.app.newevent.R;
import com.aldelin.cmm.app.newevent.provider.http.api.NewEventApiHandle;
import com.aldelin.cmm.app.newevent.provider.pojo.item.AttachFileResult;
import com.aldelin.cmm.app.newevent.provider.pojo.item.IssueTagListBean;
import com.aldelin.cmm.app.newevent.provider.pojo.item.NewEventItemBean;
import com.aldelin.cmm.app.newevent.provider.pojo.item.NewIssueAttachFile;
import com.aldelin.cmm.app.newevent.provider.pojo.item.PopSpecialManageVO;
import com.aldelin.cmm.app.newevent.ui.activity.eventType.treelist.Node;
import com.aldelin.cmm.app.newevent.ui.adapter.AttachFileAdapter;
import com.aldelin.cmm.app.newevent.ui.adapter.EventTypeAdapter;
import com.aldelin.cmm.app.newevent.ui.adapter.NewEventAddPopItemAdapter;
import com.aldelin.cmm.app.newevent.ui.adapter.RecoderFileAdapter;
import com.aldelin.cmm.lib.framework.ui.MobileFragment;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class NewEventDetailFragment extends MobileFragment implements View.OnClickListener{
    /**
     * Event being shown; it is read from the "issue" argument and is never changed here.
     */
    private NewEventItemBean mIssueBean;
    private TextView mTextViewEventTypetitle;
    private TextView mTextViewSerialNumber;
    private TextView mTextViewSerialNumberValue;
    private RelativeLayout mRelativeLayoutSerialNumber;
    private View mRelativeLayoutSerialNumberLine;
    private TextView mTextViewCreateDate;
    private TextView mTextViewSelectDate;
    private TextView mTextViewSelectOrg;
    private TextView mTextViewContent;
    private EditText mTextViewEventContent;
    private TextView mTextViewEventContentNumber;
    private RecyclerView mAttachListView;
    private RecyclerView mRecordListView;
    private RecyclerView mEventTypeListView;
    private RecyclerView mSpecialPopListView;
    private LinearLayout mLinearLayoutSpecialPop;
    private ImageView mImageViewShowPop;
    private List<PopSpecialManageVO> mSelectPopList;
    private AttachFileAdapter mAttachFileAdapter;
    private RecoderFileAdapter mRecoderFileAdapter;
    /**
     * From the "isUpload" argument. When true, initData hides the serial number row, and together
     * with mEventHaveSubmit it chooses where attachments are read from.
     */
    private boolean mEventIsUpload;//是否存本地草稿
    /**
     * From the "haveSubmit" argument. It chooses between stored JSON and a server request for the
     * special population list.
     */
    private boolean mEventHaveSubmit;

    /**
     * From the "eventType" argument. It is passed to the special population request, and the value
     * 1 (with haveSubmit) brings the serial number row back.
     */
    private int mEventType = 0;

    /**
     * Image entries (file type 0) and video entries (file type 2), shown in the three-column grid.
     * It is rebuilt on each initData call.
     */
    private List<NewIssueAttachFile> mNewIssueAttachFileList;//图片视频
    /**
     * Audio entries, shown in the vertical list under mRecordListView.
     */
    private List<NewIssueAttachFile> mNewIssueRecorderFileList;//录音

    private EditText etDieNum;
    private EditText etInjuredNum;

    private TextView tvSelectUrgency;
    private TextView tvSelectGreat;

    private ImageView ivUrgency;
    private ImageView ivGreat;
    private DynamicLayout dlContent;
    private NewEventApiHandle mNewEventApiHandle;
    /**
     * Holds the subscription of the special population request so onDestroy can dispose it.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    private LinearLayout llInvaild;
    private TextView tvInvaildUser;
    private TextView tvInvaildDate;
    private TextView tvInvaildLabel;
    private TextView tvInvaildInfo;

    /**
     * 复写 onCreate 方法，初始化数据
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // getArguments returns null when no arguments were set, so the caller must always supply
        // this bundle with an "issue" entry.
        mIssueBean = (NewEventItemBean)bundle.getSerializable("issue");
        mEventIsUpload = bundle.getBoolean("isUpload");
        mEventType = bundle.getInt("eventType");
        mEventHaveSubmit = bundle.getBoolean("haveSubmit");
        // The activity must be an AppCompatActivity, or this cast fails.
        mNewEventApiHandle = new NewEventApiHandle((AppCompatActivity) getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null root, layout_* attributes on the layout's root element are not applied
        // against the container.
        return inflater.inflate(R.layout.new_event_view_info_layout, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposes the request subscribed in requestSpecialPopulationListData, so its onNext no
        // longer runs after the fragment is destroyed.
        mDisposables.dispose();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initView(view);
        initData();
    }

    protected int layoutResId() {
        return R.layout.new_event_add_info_layout;
    }

    /**
     * 设置布局数据
     */
    public void initData() {
        mRelativeLayoutSerialNumber.setVisibility(View.VISIBLE);
        mTextViewEventContentNumber.setVisibility(View.GONE);

        if(mEventIsUpload) {
            mRelativeLayoutSerialNumber.setVisibility(View.GONE);
        }else {
            mRelativeLayoutSerialNumber.setVisibility(View.VISIBLE);
        }

        if(mIssueBean != null){

            // Extension fields are shown by the DynamicLayout with editing turned off before the
            // data is set.
            if (null != mIssueBean.getExtendList() ) {
                dlContent.setEdit(false);
                dlContent.setData(mIssueBean.getExtendList());
            }

            // The invalid-mark panel is only made visible here. For an enabled event it keeps the
            // visibility given by the layout.
            if (!mIssueBean.isIsEnabled()) {
                llInvaild.setVisibility(View.VISIBLE);
                tvInvaildUser.setText(mIssueBean.getMarkedUserName());
                tvInvaildDate.setText(mIssueBean.getMarkedDate());
                tvInvaildLabel.setText(mIssueBean.getInvalidLabelName());
                tvInvaildInfo.setText(mIssueBean.getInvalidReason());
            }

            // The two number fields stay non-focusable (set in initView), so they only display the
            // amounts.
            etDieNum.setText(mIssueBean.getDeathAmount());
            etInjuredNum.setText(mIssueBean.getInjuryAmount());
            // Only the exact string "1" shows 是; any other value shows 否, including "true" or "
            // 1".
            tvSelectUrgency.setText(mIssueBean.getIsEmergency().equals("1")?"是":"否");
            tvSelectGreat.setText(mIssueBean.getIsImportant().equals("1")?"是":"否");

            if(mEventType == 1 && mEventHaveSubmit) {
                mRelativeLayoutSerialNumber.setVisibility(View.VISIBLE);
            }
            mTextViewSerialNumberValue.setText((String.valueOf(mIssueBean.getSerialNumber())));
            // Keeps the first 10 characters when the date has more than 9. A 19-character
            // timestamp is cut to its 10-character date part, while a 9-character or empty value
            // is shown unchanged.
            mTextViewSelectDate.setText(!TextUtils.isEmpty(mIssueBean.getOccurDate()) && mIssueBean.getOccurDate().length() > 9 ? mIssueBean.getOccurDate().substring(0, 10) : mIssueBean.getOccurDate());
            mTextViewEventContent.setText(mIssueBean.getContent());
            mTextViewSelectOrg.setText(mIssueBean.getOccurOrgName());

            // New lists are made on each call. The adapters built below keep references to these
            // lists, not copies.
            mNewIssueAttachFileList = new ArrayList<>();
            mNewIssueRecorderFileList = new ArrayList<>();
            // Stored path. Each of the three fields is a JSON array whose elements are themselves
            // JSON strings, one serialized NewIssueAttachFile each.
            if(mEventIsUpload && !mEventHaveSubmit) {//本地草稿从保存的 JSON 中读取附件
                if(mNewIssueAttachFileList == null) {
                    mNewIssueAttachFileList = new ArrayList<>();
                }
                mNewIssueAttachFileList.clear();
                if(!TextUtils.isEmpty(mIssueBean.getImgFileArray())) {
                    try {
                        JSONArray aArray = new JSONArray(mIssueBean.getImgFileArray());
                        List<NewIssueAttachFile> beans;
                        // Entries are collected in a local list and added only after the whole
                        // loop ends. If a JSONException occurs partway through, no entry from that
                        // array is added, but the other arrays are still read.
                        if(aArray != null && aArray.length() > 0) {
                            beans = new ArrayList<>();
                            for(int i=0;i<aArray.length();i++) {
                                // Each element must be a String; only JSONException is caught.
                                String bean = (String) aArray.get(i);
                                NewIssueAttachFile attach = new Gson().fromJson(bean,
                                        new TypeToken<NewIssueAttachFile>() {}.getType());
                                // Image entries are tagged as type 0, which puts them in the same
                                // grid as the type 2 videos below.
                                attach.setFileType(0);
                                beans.add(attach);
                            }
                            mNewIssueAttachFileList.addAll(beans);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                if(!TextUtils.isEmpty(mIssueBean.getMp4FileArray())) {
                    try {
                        JSONArray aArray = new JSONArray(mIssueBean.getMp4FileArray());
                        List<NewIssueAttachFile> beans;
                        if(aArray != null && aArray.length() > 0) {
                            beans = new ArrayList<>();
                            for(int i=0;i<aArray.length();i++) {
                                String bean = (String) aArray.get(i);
                                NewIssueAttachFile attach = new Gson().fromJson(bean,
                                        new TypeToken<NewIssueAttachFile>() {}.getType());
                                attach.setFileType(2);
                                beans.add(attach);
                            }
                            mNewIssueAttachFileList.addAll(beans);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                if(mAttachFileAdapter != null) {
                    mAttachFileAdapter.notifyDataSetChanged();
                }

                if(!TextUtils.isEmpty(mIssueBean.getSoundFileArray())) {
                    try {
                        JSONArray aArray = new JSONArray(mIssueBean.getSoundFileArray());
                        List<NewIssueAttachFile> beans;
                        if(aArray != null && aArray.length() > 0) {
                            beans = new ArrayList<>();
                            for(int i=0;i<aArray.length();i++) {
                                String bean = (String) aArray.get(i);
                                NewIssueAttachFile attach = new Gson().fromJson(bean,
                                        new TypeToken<NewIssueAttachFile>() {}.getType());
                                attach.setFileType(2);
                                beans.add(attach);
                            }
                            // Sound entries go to the recorder list, not the image/video grid.
                            mNewIssueRecorderFileList.addAll(beans);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                if(mRecoderFileAdapter != null){
                    mRecoderFileAdapter.notifyDataSetChanged();
                }
            }else {
                // Server path. Each non-empty URL is sorted by its suffix: "mp4" gives type 2 in
                // the grid, "mp3" gives type 1 in the recorder list, and png/jpg/jpeg/tiff give
                // type 0 in the grid. Any other URL is dropped. endsWith is case-sensitive, so
                // "a.JPG" matches none of these and is skipped.
                if(mIssueBean.getAttachFiles() != null && mIssueBean.getAttachFiles().size() > 0) {
                    for(AttachFileResult attachFile : mIssueBean.getAttachFiles()){
                        if(!TextUtils.isEmpty(attachFile.getFileUrl())) {
                            String fileUrl = attachFile.getFileUrl();
                            NewIssueAttachFile newIssueAttachFile = new NewIssueAttachFile();
                            newIssueAttachFile.setFileActualUrl(fileUrl);
                            if(fileUrl.endsWith("mp4")){
                                newIssueAttachFile.setFileType(2);
                                mNewIssueAttachFileList.add(newIssueAttachFile);
                            }else if(fileUrl.endsWith("mp3")) {
                                newIssueAttachFile.setFileType(1);
                                mNewIssueRecorderFileList.add(newIssueAttachFile);
                            }else if(fileUrl.endsWith("png") || fileUrl.endsWith("jpg") || fileUrl.endsWith("jpeg") || fileUrl.endsWith("tiff")){
                                newIssueAttachFile.setFileType(0);
                                mNewIssueAttachFileList.add(newIssueAttachFile);
                            }
                        }
                    }
                }
            }

            // Both lists are made visible even when empty, and the adapters are attached only
            // after both lists have been filled.
            mAttachListView.setVisibility(View.VISIBLE);
            mRecordListView.setVisibility(View.VISIBLE);
            mAttachListView.setLayoutManager(new GridLayoutManager(getContext(), 3));
            mAttachFileAdapter = new AttachFileAdapter(getContext(),mNewIssueAttachFileList,false);
            mAttachListView.setAdapter(mAttachFileAdapter);

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
            linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
            mRecordListView.setLayoutManager(linearLayoutManager);
            mRecoderFileAdapter = new RecoderFileAdapter(getContext(),mNewIssueRecorderFileList,false);
            mRecordListView.setAdapter(mRecoderFileAdapter);
            // Each tag becomes a Node whose id is its index in the tag list; 3 tags give ids 0, 1
            // and 2. The flexbox manager lays the tags out in wrapping rows.
            if(mIssueBean.getIssueTags() != null && mIssueBean.getIssueTags().size() > 0){
                mEventTypeListView.setVisibility(View.VISIBLE);
                List<IssueTagListBean> tags = mIssueBean.getIssueTags();
                List<Node> mNodes = new ArrayList<>();
                Node root;
                for(int i=0;i<tags.size();i++){
                    root = new Node(i, "1", tags.get(i).getSysTagName());
                    mNodes.add(root);
                }
                FlexboxLayoutManager  layoutManager = new FlexboxLayoutManager(getContext());
                mEventTypeListView.setLayoutManager(layoutManager);
                EventTypeAdapter eventTypeAdapter = new EventTypeAdapter(getContext(), mNodes,false);
                mEventTypeListView.setAdapter(eventTypeAdapter);
            } else {
                mEventTypeListView.setVisibility(View.GONE);
            }
            //特殊人群是否为空
            if(!mEventHaveSubmit && mIssueBean != null){
                if (!TextUtils.isEmpty(mIssueBean.getSpecialPopIdList())) {
                    if (mSelectPopList == null) {
                        mSelectPopList = new ArrayList<>();
                    }
                    try {
                        JSONArray aArray = new JSONArray(mIssueBean.getSpecialPopIdList());
                        if (aArray != null && aArray.length() > 0) {
                            List<PopSpecialManageVO> beans = new ArrayList<>();
                            for (int i = 0; i < aArray.length(); i++) {
                                String bean = (String) aArray.get(i);
                                PopSpecialManageVO attach = new Gson().fromJson(bean,
                                        new TypeToken<PopSpecialManageVO>() {
                                        }.getType());
                                beans.add(attach);
                            }
                            mSelectPopList.addAll(beans);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Called even when nothing was parsed. A null or empty list hides the whole
                // section.
                serSpecialPopulationData(mSelectPopList);
            } else {
                requestSpecialPopulationListData();
            }
        }
    }
    //获取特殊人群数据
    private void requestSpecialPopulationListData() {
        // Sends the event id, with mEventType passed alongside, and shows the result list.
        Map<String, String> params = new HashMap<>();
        params.put("issueId", mIssueBean.getId());
        mNewEventApiHandle.getIssueSpecialPopList(params, mEventType, new Observer<List<PopSpecialManageVO>>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Registers the subscription so onDestroy can dispose it.
                mDisposables.add(d);
            }

            @Override
            public void onNext(List<PopSpecialManageVO> popSpecialManageVOS) {
                // An empty or null result leaves the section at whatever visibility the layout
                // gave it; errors and completion do nothing.
                if (popSpecialManageVOS != null && popSpecialManageVOS.size() > 0) {
                    serSpecialPopulationData(popSpecialManageVOS);
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }
    //设置特殊人群数据
    private void serSpecialPopulationData(List<PopSpecialManageVO> selectPopList) {
        // The adapter is always attached, even for a null or empty list, after the section's
        // visibility is set from the list size.
        if (selectPopList != null && selectPopList.size() > 0) {
            mLinearLayoutSpecialPop.setVisibility(View.VISIBLE);
            mSpecialPopListView.setVisibility(View.VISIBLE);
        } else {
            mLinearLayoutSpecialPop.setVisibility(View.GONE);
            mSpecialPopListView.setVisibility(View.GONE);
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mSpecialPopListView.setLayoutManager(linearLayoutManager);
        // The false flag is passed as in the other adapters built in initData.
        NewEventAddPopItemAdapter addPopItemAdapter = new NewEventAddPopItemAdapter(getContext(), selectPopList, false);
        mSpecialPopListView.setAdapter(addPopItemAdapter);
    }

    /**
     * Must run before initData, because every field that initData and setViewEnable touch is
     * assigned here.
     */
    protected void initView(View view) {
        mTextViewEventTypetitle = view.findViewById(R.id.text_view_event_type_title);
        mTextViewSerialNumber = view.findViewById(R.id.text_view_event_serial_number);
        mTextViewSerialNumberValue = view.findViewById(R.id.text_view_serial_number_value);
        mRelativeLayoutSerialNumber = view.findViewById(R.id.relative_layout_serial_number);
        mRelativeLayoutSerialNumberLine = view.findViewById(R.id.relative_layout_serial_number_line);
        mTextViewCreateDate = view.findViewById(R.id.text_view_create_date);
        mTextViewSelectDate = view.findViewById(R.id.text_view_select_date);
        mTextViewSelectOrg = view.findViewById(R.id.text_view_select_org);
        mTextViewContent = view.findViewById(R.id.text_view_content);
        mTextViewEventContent = view.findViewById(R.id.text_view_event_content);
        mTextViewEventContentNumber = view.findViewById(R.id.text_view_event_content_number);
        mAttachListView = view.findViewById(R.id.attach_list_view);
        mRecordListView = view.findViewById(R.id.record_list_view);
        mEventTypeListView = view.findViewById(R.id.event_type_list_view);
        mLinearLayoutSpecialPop = view.findViewById(R.id.linear_layout_pop);
        mSpecialPopListView = view.findViewById(R.id.special_pop_list_view);

        etDieNum = view.findViewById(R.id.et_die_num);
        etInjuredNum = view.findViewById(R.id.et_injured_num);
        tvSelectUrgency = view.findViewById(R.id.tv_select_urgency);
        tvSelectGreat = view.findViewById(R.id.tv_select_great);
        ivUrgency = view.findViewById(R.id.iv_urgency);
        ivGreat = view.findViewById(R.id.iv_great);
        // Hides the urgency and importance selectors' icons, and the number fields lose focus so
        // they cannot be typed into.
        ivUrgency.setVisibility(View.INVISIBLE);
        ivGreat.setVisibility(View.INVISIBLE);
        etDieNum.setFocusable(false);
        etInjuredNum.setFocusable(false);

        dlContent = view.findViewById(R.id.dl_view_content);

        llInvaild = view.findViewById(R.id.ll_invaild);
        tvInvaildUser = view.findViewById(R.id.tv_invalid_create_user);
        tvInvaildDate = view.findViewById(R.id.tv_invalid_create_date);
        tvInvaildLabel = view.findViewById(R.id.tv_invalid_create_label);
        tvInvaildInfo = view.findViewById(R.id.tv_invaild_create_info);

        // The special population header is the only view given this fragment as its click
        // listener, and it toggles the list in onClick.
        view.findViewById(R.id.relative_layout_special_pop).setOnClickListener(this);
        ((View)view.findViewById(R.id.view_event_type_line)).setVisibility(View.VISIBLE);
        ((View)view.findViewById(R.id.relative_layout_serial_number_line)).setVisibility(View.VISIBLE);
        ((ImageView)view.findViewById(R.id.image_view_date)).setVisibility(View.GONE);
        ((ImageView)view.findViewById(R.id.image_view_org)).setVisibility(View.GONE);
        mImageViewShowPop = view.findViewById(R.id.image_view_show_pop_icon);
        // Disables the listed views once. initData never calls it again, so they stay disabled.
        setViewEnable(false);
    }

    /**
     * 设置控件开关状态
     */
    private void setViewEnable(boolean state) {
        mTextViewSerialNumber.setEnabled(state);
        mTextViewSerialNumberValue.setEnabled(state);
        mRelativeLayoutSerialNumber.setEnabled(state);
        mRelativeLayoutSerialNumberLine.setEnabled(state);
        mTextViewCreateDate.setEnabled(state);
        mTextViewSelectDate.setEnabled(state);
        mTextViewContent.setEnabled(state);
        mTextViewEventContent.setEnabled(state);
        mTextViewEventContentNumber.setEnabled(state);
        mAttachListView.setEnabled(state);
        mRecordListView.setEnabled(state);
        mTextViewSelectOrg.setEnabled(state);
        // The type title is made visible whatever value is passed in.
        mTextViewEventTypetitle.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Toggles the special population list and switches the arrow icon to match. If the list is
        // INVISIBLE, neither branch matches and nothing changes.
        if (v.getId() == R.id.relative_layout_special_pop) {
            if (mSpecialPopListView.getVisibility() == View.VISIBLE) {
                mSpecialPopListView.setVisibility(View.GONE);
                mImageViewShowPop.setImageResource(R.mipmap.icon_down_gray);
            } else if (mSpecialPopListView.getVisibility() == View.GONE) {
                mSpecialPopListView.setVisibility(View.VISIBLE);
                mImageViewShowPop.setImageResource(R.mipmap.icon_up_gray);
            }
        }
    }
}
