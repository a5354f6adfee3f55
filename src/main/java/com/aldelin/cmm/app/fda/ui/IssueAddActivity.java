/*
 * Runs a form screen that creates a new incident record or, given an id, loads one from the server
 * to view or edit it. initView reads the "action" and "issueId" intent extras. Any mode other than
 * Add fetches the record through loadData, parses it into the shared Intelligence object and fills
 * the views in initData. Pickers, dialogs and two child activities write back into the fields that
 * hold the chosen ids, people and photos. Pressing the top button runs addIssue, which checks the
 * inputs and copies them into the Intelligence. postRequest then flattens that object with
 * getAddIssue and uploads it with the photo paths through FileUploader.
 */
package com.aldelin.cmm.app.fda.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.GsonBuilder;
import com.aldelin.cmm.app.fda.PropertyDictUtil;
import com.aldelin.cmm.app.fda.R;
import com.aldelin.cmm.app.fda.api.IssueApiHandle;
import com.aldelin.cmm.app.fda.dialog.DialogSelectViewPager;
import com.aldelin.cmm.app.fda.dialog.DialogUtil;
import com.aldelin.cmm.app.fda.dialog.OnMyItemClickListener;
import com.aldelin.cmm.app.fda.dialog.OnSelectedListener;
import com.aldelin.cmm.app.fda.entry.Intelligence;
import com.aldelin.cmm.app.fda.entry.IntelligencesRelatedPeople;
import com.aldelin.cmm.app.fda.entry.IssueEvent;
import com.aldelin.cmm.app.fda.gallery.PhotoSelectedActivity;
import com.aldelin.lib.gallery.entity.PhotoItem;
import com.aldelin.cmm.lib.framework.entity.Action;
import com.aldelin.cmm.lib.framework.entity.PropertyDict;
import com.aldelin.cmm.lib.framework.listener.FileUploadListener;
import com.aldelin.cmm.lib.framework.member.bean.IssueAttachFile;
import com.aldelin.cmm.lib.framework.pojo.XCache;
import com.aldelin.cmm.lib.framework.util.fileup.FileUploader;
import com.aldelin.cmm.lib.framework.widget.DatePickerWidget;
import com.aldelin.lib.util.TQPathUtils;
import com.aldelin.lib.util.TQWindowsUtils;
import com.aldelin.lib.util.TimeUtils;
import com.aldelin.lib.util.Tip;
import com.aldelin.lib.util.Util;
import com.aldelin.lib.util.ViewUtil;

import de.greenrobot.event.EventBus;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class IssueAddActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Record being built or edited; a fresh instance in Add mode, otherwise replaced by the parsed
     * server response, and filled from the views in addIssue before it is sent.
     */
    protected Intelligence intelligence;
    private TextView titleTxt;
    private TextView isurgenceTxt;
    private TextView typeTxt;
    private TextView timeTxt;
    private TextView personTxt;
    private EditText addressEdt;
    private TextView fromTxt;
    private EditText touchpersonEdt;
    private EditText describeEdt;
    private DatePickerWidget mDatePicker;
    /**
     * Names and ids of the chosen type and subtype, set either by initData or by the cascading
     * dialog in showIssueType, and copied into the record by addIssue.
     */
    protected String firstTypeName;
    protected String secondTypeName;
    private long firstTypeId;
    private long secondTypeId;
    /**
     * Photos currently attached; loaded ones hold a server URL as their path, and every path here
     * is passed to the uploader.
     */
    protected ArrayList<PhotoItem> photoList = new ArrayList<>();
    /**
     * Upload path list, rebuilt on each submit from photoList.
     */
    final List<String> mFiles = new ArrayList<>();
    private ArrayList<IntelligencesRelatedPeople> relatedPeoples = new ArrayList<>();

    /**
     * Urgency code sent as isEmergency; it is the list position picked in the urgency dialog, or 0
     * by default.
     */
    private int isurgenceType;
    private long fromId;
    protected int retryCount = 0;
    protected Action action = Action.Add;
    private long issueId;
    /**
     * Ids removed in the photo screen, as returned by its callback; sent unchanged as delFileIds.
     */
    private String deteleIds;
    /**
     * Stays null when XCache is empty, and is then sent as a null userName parameter.
     */
    String userName;
    /**
     * Time of the last accepted click, used by onClick to drop taps that come within 1.5 seconds.
     */
    private long lastClick;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_issue_add);
        ViewUtil.serActivityOrientationNotAPI26(this);
        if (XCache.getIt().isNotEmpty()) {
            userName = XCache.getIt().getUser().getUser_name();
        }
        initView();
    }

    private void initView() {
        mDatePicker = new DatePickerWidget(this);
        findViewById(R.id.layout_common_top_add).setVisibility(View.VISIBLE);
        findViewById(R.id.layout_common_top_back).setVisibility(View.VISIBLE);
        // Replaces the Add default with the intent extra; if the extra is absent, action becomes
        // null and falls into the last branch below, so the record is loaded but sent without edit
        // fields.
        action = (Action) getIntent().getSerializableExtra("action");
        issueId = getIntent().getLongExtra("issueId", 0);
        titleTxt = (TextView) findViewById(R.id.layout_common_top_title);
        Button addBtn = (Button) findViewById(R.id.layout_common_top_add);
        addBtn.setVisibility(View.VISIBLE);
        addBtn.setText("完成");
        titleTxt.setText("新增事件");
        isurgenceTxt = (TextView) findViewById(R.id.add_issue_isurgence);
        typeTxt = (TextView) findViewById(R.id.add_issue_type);
        timeTxt = (TextView) findViewById(R.id.add_issue_time);
        personTxt = (TextView) findViewById(R.id.add_issue_person);
        addressEdt = (EditText) findViewById(R.id.add_issue_address);
        fromTxt = (TextView) findViewById(R.id.add_issue_from);
        touchpersonEdt = (EditText) findViewById(R.id.add_issue_touchperson);
        describeEdt = (EditText) findViewById(R.id.add_issue_describe);
        // Default occurrence time is now, with minute precision; initData overwrites it with the
        // record's date.
        timeTxt.setText(TimeUtils.getSimpleDate("yyyy-MM-dd HH:mm"));
        isurgenceTxt.setText("否");
        isurgenceType = 0;
        // Only Add starts from an empty record; View hides the submit button, and any other action
        // loads the record and keeps the button.
        if (action == Action.Add) {
            addBtn.setVisibility(View.VISIBLE);
            intelligence = new Intelligence();
        } else if (action == Action.View) {
            addBtn.setVisibility(View.GONE);
            loadData();
        } else {
            addBtn.setVisibility(View.VISIBLE);
            loadData();
        }
    }


    /**
     * Queries the record by issueId and the current user; the JSON reply must carry the record
     * under the "intelligence" key.
     */
    private void loadData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", "" + issueId);
        params.put("userName", userName);
        new IssueApiHandle(IssueAddActivity.this).queryIssue(params, new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String json) {
                try {

                    JSONObject jsonObject = new JSONObject(json);
                    String String = jsonObject.getString("intelligence");
                    // Dates in the record are parsed with a day-only pattern, yyyy-MM-dd.
                    intelligence = new GsonBuilder().setDateFormat("yyyy-MM-dd").create().fromJson(String, Intelligence.class);
                    // Any exception from parsing or from filling the views in initData is caught
                    // below and only shows the load-failure tip.
                    initData();
                } catch (Exception e) {
                    Tip.show("获取事件信息失败");
                }
            }

            @Override
            public void onError(Throwable e) {
                // Errors are shown by message; a null throwable is ignored.
                if (e != null) {
                    Tip.show(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Copies the loaded record into the views and into the id fields that addIssue later writes
     * back, so an unchanged edit keeps its server values.
     */
    private void initData() {
        isurgenceType = intelligence.getIsEmergency();
        isurgenceTxt.setText(intelligence.getIsEmergency() == 1 ? "是" : "否");
        PropertyDict propertyDict = intelligence.getIssueType();
        if (propertyDict != null) {
            firstTypeId = propertyDict.getId();
            String typeName = PropertyDictUtil.getPropertyName(firstTypeId, "事件类型");
            // Unlike a pick in the dialog, which shows the subtype name, a loaded record shows the
            // top type's name here.
            typeTxt.setText(typeName);
            firstTypeName = typeName;
        }
        PropertyDict issueChildType = intelligence.getIssueChildType();
        if (issueChildType != null) {
            secondTypeId = issueChildType.getId();
            secondTypeName = PropertyDictUtil.getPropertyName(secondTypeId, "事件子类型");
        }
        timeTxt.setText(intelligence.getOCCURDate());
        relatedPeoples = intelligence.getIntelligencesRelatedPeople();
        // Names are joined with commas, with no trailing comma; for example, people A, B and C
        // give "A,B,C".
        if (relatedPeoples != null && relatedPeoples.size() > 0) {
            StringBuffer peopleBuffer = new StringBuffer();
            for (int j = 0; j < relatedPeoples.size(); j++) {
                if (j == relatedPeoples.size() - 1) {
                    peopleBuffer.append(relatedPeoples.get(j).getName());
                } else {
                    peopleBuffer.append(relatedPeoples.get(j).getName());
                    peopleBuffer.append(",");
                }
            }
            personTxt.setText(peopleBuffer.toString());
        }
        addressEdt.setText(intelligence.getOCCURAddress());
        PropertyDict eventSource = intelligence.getEventSource();
        if (eventSource != null) {
            fromId = eventSource.getId();
            String fromName = PropertyDictUtil.getPropertyName(fromId, "事件来源");
            fromTxt.setText(fromName);
        }

        touchpersonEdt.setText(intelligence.getRelatepeopleCount() + "");
        describeEdt.setText(intelligence.getIntelligenceContent());
        // Without attachments the method returns here, so the photo count label keeps its layout
        // text.
        if (intelligence.getIntelligenceAttachFiles() == null) {
            return;
        }
        ArrayList<PhotoItem> list = new ArrayList<>();
        for (IssueAttachFile item : intelligence.getIntelligenceAttachFiles()) {
            // Builds an absolute URL from the server base string and the stored path; for example,
            // a stored "upload\x.jpg" becomes base + "/upload/x.jpg".
            String path = item.getFileActualUrl().replace("\\", "/");
            String url = Util.getString(R.string.action_intelligence_ip) + "/" + path;
            PhotoItem bean = new PhotoItem();
            // The id passes through its text form into an int; an id too large for an int throws
            // here, and the catch in loadData turns it into the load-failure tip.
            bean.setPhotoID(Integer.valueOf(item.getId() + ""));
            bean.setPhotoPath(url);
            bean.setFileName(bean.getFileName());
            list.add(bean);
            // Each bean goes into both lists: list feeds the count label, and photoList is what
            // the upload and the photo screen use.
            photoList.add(bean);
        }
        putImageData(list);
    }

    @Override
    public void onClick(View v) {
        // Debounce: with lastClick at 1000 ms, a tap at 2200 ms (1200 ms later) is rejected and
        // lastClick stays at 1000, so a tap at 2600 ms is accepted.
        if (System.currentTimeMillis() - lastClick <= 1500) {
            Tip.show(R.string.e_quickclick, false);
            return;
        }
        lastClick = System.currentTimeMillis();
        int id = v.getId();
        if (id == R.id.layout_common_top_back) {
            finish();
        } else if (id == R.id.layout_common_top_add) {
            addIssue();
        } else if (id == R.id.add_issue_isurgence) {
            final List<String> mList = Arrays.asList(getResources().getStringArray(R.array.isurgence));
            DialogUtil.showDialogList(this, mList, new OnMyItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    isurgenceTxt.setText(mList.get(position));
                    // The list position itself becomes the urgency code, so the array order must
                    // match the codes; initData treats 1 as urgent.
                    isurgenceType = position;
                }
            });
        } else if (id == R.id.add_issue_type) {
            showIssueType();
        } else if (id == R.id.add_issue_person) {
            Intent intent = new Intent(IssueAddActivity.this, MainPartiesActivity.class);
            // The current people list goes to the child screen, and onActivityResult reads the
            // edited list back under the same key with request code 1.
            intent.putExtra("intelligencesRelatedPeoples", relatedPeoples);
            startActivityForResult(intent, 1);
        } else if (id == R.id.add_issue_time) {
            mDatePicker.notAllowTodayAfter().setPickerCaller(v).showDatePicker();
        } else if (id == R.id.add_issue_from) {
            showIssueFrom();
        } else if (id == R.id.layout_take_picture) {
            // The callback replaces photoList only when a list comes back; it always refreshes the
            // count and stores the delete ids, even when they are null.
            PhotoSelectedActivity.CallBack callBack = (list, delete) -> {
                if (list != null) {
                    photoList.clear();
                    photoList.addAll(list);
                }
                putImageData(photoList);
                deteleIds = delete;
            };
            // Passes the current photos and a maximum of 5; the two flags are true in every mode
            // except View.
            startActivity(PhotoSelectedActivity.getStartIntent(IssueAddActivity.this, callBack, photoList,
                    5, action != Action.View, action != Action.View));
        }
    }

    /**
     * Sets the count label to the size plus a unit suffix; for an empty or null list it sets null,
     * which clears the label.
     */
    private void putImageData(ArrayList<PhotoItem> photoList) {
        String photoSize = null;
        if (photoList != null && photoList.size() > 0) {
            photoSize = photoList.size() + ((photoList.get(0) instanceof PhotoItem) ? "张" : "条");
        }
        ((TextView) findViewById(R.id.layout_take_picture_count)).setText(photoSize);
    }

    private void showIssueType() {
        // 这里显示事件类型，级联显示:事件类型下面包含了其对应的父事件子类型。
        List<PropertyDict> firstTypes = PropertyDictUtil.loadData("事件类型");
        if (firstTypes == null) {
            Tip.show("没有相关的事件类型");
            return;
        }

        // Both dictionaries must load; a null result for either shows the tip and no dialog opens.
        List<PropertyDict> secondTypes = PropertyDictUtil.loadData("事件子类型");
        if (secondTypes == null) {
            Tip.show("没有相关的事件类型");
            return;
        }
        //按父类型ID对类型进行分组
        Map<Integer, List<PropertyDict>> mList = new HashMap<>();
        // For each top type, collects the subtypes whose internalId equals the parent's
        // internalId; for example, parent internalId 3 gets every subtype with internalId 3. A top
        // type with no match maps to an empty list.
        for (int i = 0; i < firstTypes.size(); i++) {
            int parentCode = firstTypes.get(i).getInternalId();
            List<PropertyDict> childTypes = new ArrayList<>();
            for (int j = 0; j < secondTypes.size(); j++) {
                if (parentCode == secondTypes.get(j).getInternalId()) {
                    childTypes.add(secondTypes.get(j));
                }
            }
            mList.put(parentCode, childTypes);
        }

        DialogSelectViewPager dialog = new DialogSelectViewPager(this, firstTypes, mList, new OnSelectedListener() {
            @Override
            public void OnSelected(PropertyDict fType, PropertyDict sType) {
                // A selection always sets both levels at once, so the type and subtype stay a
                // matching pair.
                firstTypeName = fType.getDisplayName();
                secondTypeName = sType.getDisplayName();

                firstTypeId = fType.getId();
                secondTypeId = sType.getId();

                typeTxt.setText(secondTypeName);
            }
        });
        dialog.show();
        // Resizes the shown dialog to a share of the screen; for a 1080 by 1920 screen that is 864
        // by 1152 pixels.
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = (int) (TQWindowsUtils.SCREEN_WIDTH * 0.8);
        lp.height = (int) (TQWindowsUtils.SCREEN_HEIGHT * 0.6);
        dialog.getWindow().setAttributes(lp);
    }

    private void showIssueFrom() {
        List<PropertyDict> list = PropertyDictUtil.loadData("事件来源");
        DialogUtil.showDialogDict(IssueAddActivity.this, list, new OnMyItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The name and id are read from the same loaded list the dialog showed, so
                // position maps straight to an entry.
                fromTxt.setText(list.get(position).getDisplayName());
                fromId = list.get(position).getId();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result code of 1 from the people screen counts; any other result leaves the
        // people unchanged.
        if (requestCode == 1 && resultCode == 1) {
            if (relatedPeoples != null) {
                // The old list is emptied first; if data is null the list stays empty and
                // personTxt keeps its old text.
                relatedPeoples.clear();
            }
            if (data != null) {
                ArrayList<IntelligencesRelatedPeople> intelligencesRelatedPeoples = (ArrayList<IntelligencesRelatedPeople>) data
                        .getSerializableExtra("intelligencesRelatedPeoples");
                relatedPeoples = intelligencesRelatedPeoples;
                // An empty or missing returned list clears the names shown, while a non-empty one
                // is joined with commas as in initData.
                if (intelligencesRelatedPeoples != null && intelligencesRelatedPeoples.size() > 0) {
                    StringBuffer peopleBuffer = new StringBuffer();
                    for (int j = 0; j < intelligencesRelatedPeoples.size(); j++) {
                        if (j == intelligencesRelatedPeoples.size() - 1) {
                            peopleBuffer.append(intelligencesRelatedPeoples.get(j).getName());
                        } else {
                            peopleBuffer.append(intelligencesRelatedPeoples.get(j).getName());
                            peopleBuffer.append(",");
                        }
                    }
                    personTxt.setText(peopleBuffer.toString());
                } else {
                    personTxt.setText("");
                }
            }
        }
    }

    /**
     * Checks the fields in a fixed order and stops at the first empty one with its own tip; at
     * least one photo is required.
     */
    private void addIssue() {
        if (TextUtils.isEmpty(isurgenceTxt.getText().toString())) {
            Tip.show("请输入紧急事件");
            return;
        }
        if (TextUtils.isEmpty(typeTxt.getText().toString())) {
            Tip.show("请输入事件类型");
            return;
        }
        if (TextUtils.isEmpty(timeTxt.getText().toString())) {
            Tip.show("请输入发生事件");
            return;
        }
        if (TextUtils.isEmpty(addressEdt.getText().toString())) {
            Tip.show("请输入发生地点");
            return;
        }
        if (TextUtils.isEmpty(fromTxt.getText().toString())) {
            Tip.show("请输入事件来源");
            return;
        }
        if (TextUtils.isEmpty(describeEdt.getText().toString())) {
            Tip.show("请输入事件描述");
            return;
        }
        if (photoList == null || photoList.size() == 0) {
            Tip.show("请添加照片");
            return;
        }
        intelligence.setIsEmergency(isurgenceType);

        // Fresh PropertyDict objects carry only the id and display name that getAddIssue and the
        // server need.
        PropertyDict issueType = new PropertyDict();
        issueType.setId(firstTypeId);
        issueType.setDisplayName(firstTypeName);
        intelligence.setIssueType(issueType);

        PropertyDict issueChildtype = new PropertyDict();
        issueChildtype.setId(secondTypeId);
        issueChildtype.setDisplayName(secondTypeName);
        intelligence.setIssueChildType(issueChildtype);

        intelligence.setOCCURDate(timeTxt.getText().toString());
        intelligence.setOCCURAddress(addressEdt.getText().toString());
        PropertyDict eventSource = new PropertyDict();
        eventSource.setId(fromId);
        eventSource.setDisplayName(fromTxt.getText().toString());
        intelligence.setEventSource(eventSource);

        // Non-numeric or empty input, such as "" or "abc", falls back to 0 contacts.
        int number = 0;
        try {
            number = Integer.parseInt(String.valueOf(touchpersonEdt.getText()));
        } catch (Exception e) {
            number = 0;
        }
        intelligence.setRelatepeopleCount(number);
        intelligence.setIntelligenceContent(describeEdt.getText().toString());
        // Record now matches the form; postRequest reads it back through getAddIssue.
        intelligence.setIntelligencesRelatedPeople(relatedPeoples);
        postRequest();
    }


    private void postRequest() {
        // Edit fields are added only when action is exactly Edit.
        Map<String, String> params = getAddIssue(intelligence, action == Action.Edit);
        params.put("userName", userName);
        params.put("delFileIds", deteleIds);
        mFiles.clear();
        // Paths are passed unchanged, so loaded photos keep their server URLs while new picks keep
        // their local paths.
        mFiles.addAll(photoFileToFile(photoList));
        String url = Util.getString(R.string.action_intelligence_ip) + getString(R.string.action_intelligence_add);
        FileUploader uploader = new FileUploader(this, mFiles, params);
        uploader.upload(url, new FileUploadListener() {
            @Override
            public String getPhotoCachePath() {
                // The uploader gets the app image cache folder as its photo cache path.
                return TQPathUtils.CACHE_PATH_IMAGE;
            }

            @Override
            public void onPhotoPreCompress() {

            }

            @Override
            public void onFilePreUpload() {

            }

            @Override
            public void onFileUploaded(boolean result, String response) {
                // Success is decided only by the reply text being exactly "true", not by the
                // result flag; a null reply is shown as a submit-failed message.
                response = response == null ? "提交失败" : response;
                if ("true".equals(response)) {
                    Tip.show("事件新增成功");
                    IssueEvent event = new IssueEvent();
                    event.setRefresh(true);
                    // Posts a refresh event over EventBus before closing this screen.
                    EventBus.getDefault().post(event);
                    finish();
                } else {
                    Tip.show(response, false);
                }
            }

            @Override
            public void onFileUploading(int totalCount, long current, long total) {

            }
        });
    }


    /**
     * Maps each photo to its path in order; a null or empty list gives an empty list.
     */
    public List<String> photoFileToFile(List<PhotoItem> mList) {
        List<String> list = new ArrayList<>();
        if (mList != null && mList.size() > 0) {
            for (PhotoItem bean : mList) {
                list.add(bean.getPhotoPath());
            }
        }
        return list;
    }


    /**
     * Flattens the record into form fields named after the server's intelligence.* properties;
     * type, subtype and source ids are sent only when their objects are non-null.
     */
    public Map<String, String> getAddIssue(Intelligence intelligence, boolean isEdit) {
        Map<String, String> params = new HashMap<>();
        if (isEdit) {
            params.put("intelligence.id", intelligence.getId() + "");
            params.put("intelligence.intelligenceState", intelligence.getIntelligenceState() + "");
            // Edit mode needs a non-null organization on the record, as loaded from the server;
            // otherwise this line throws.
            params.put("intelligence.organization.id", intelligence.getOrganization().getId() + "");
        }
        // Sent as the fixed value "1" on every request.
        params.put("intelligence.dataSources", "1");
        params.put("intelligence.isEmergency", intelligence.getIsEmergency() + "");
        if (intelligence.getIssueType() != null) {
            params.put("intelligence.issueType.id", intelligence.getIssueType().getId() + "");
        }
        if (intelligence.getIssueChildType() != null) {
            params.put("intelligence.issueChildType.id", intelligence.getIssueChildType().getId() + "");
        }
        params.put("intelligence.OCCURDate", intelligence.getOCCURDate());
        params.put("intelligence.OCCURAddress", intelligence.getOCCURAddress());

        if (intelligence.getEventSource() != null) {
            params.put("intelligence.eventSource.id", intelligence.getEventSource().getId() + "");
        }
        params.put("intelligence.relatepeopleCount", intelligence.getRelatepeopleCount() + "");
        params.put("intelligence.intelligenceContent", intelligence.getIntelligenceContent());

        // People are sent as three comma-joined strings. Names cover every person, but a phone is
        // added only when present; for example, A (111), B (none) and C (333) give names "A,B,C"
        // and telephones "111,333", so the phone lists do not line up with the names by position.
        ArrayList<IntelligencesRelatedPeople> list = intelligence.getIntelligencesRelatedPeople();
        if (list != null && list.size() > 0) {
            StringBuffer nameBuffer = new StringBuffer();
            StringBuffer phoneBuffer = new StringBuffer();
            StringBuffer fixphoneBuffer = new StringBuffer();
            for (int j = 0; j < list.size(); j++) {
                if (j == list.size() - 1) {
                    nameBuffer.append(list.get(j).getName());
                } else {
                    nameBuffer.append(list.get(j).getName());
                    nameBuffer.append(",");
                }
                if (!TextUtils.isEmpty(list.get(j).getTelephone())) {
                    if (j == list.size() - 1) {
                        phoneBuffer.append(list.get(j).getTelephone());
                    } else {
                        phoneBuffer.append(list.get(j).getTelephone());
                        phoneBuffer.append(",");
                    }
                }
                if (!TextUtils.isEmpty(list.get(j).getFixPhone())) {
                    if (j == list.size() - 1) {
                        fixphoneBuffer.append(list.get(j).getFixPhone());
                    } else {
                        fixphoneBuffer.append(list.get(j).getFixPhone());
                        fixphoneBuffer.append(",");
                    }
                }
            }
            if (!TextUtils.isEmpty(nameBuffer.toString())) {
                params.put("names", nameBuffer.toString());
            } else {
                params.put("names", "");
            }
            if (!TextUtils.isEmpty(phoneBuffer.toString())) {
                params.put("telephones", phoneBuffer.toString());
            } else {
                params.put("telephones", "");
            }
            if (!TextUtils.isEmpty(fixphoneBuffer.toString())) {
                params.put("fixphones", fixphoneBuffer.toString());
            } else {
                params.put("fixphones", "");
            }
        } else {
            params.put("names", "");
            params.put("telephones", "");
            params.put("fixphones", "");
        }
        return params;
    }
}
