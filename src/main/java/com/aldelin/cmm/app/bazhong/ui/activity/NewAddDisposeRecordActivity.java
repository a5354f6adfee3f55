/*
 * An Android screen that adds or displays one dispose record for the person passed in the intent.
 * The `type` extra picks the form: 2 is a supervision record and 3 is a help-education record. For
 * supervision, `addType` (0–8) picks which extra fields show and which server keys they are sent
 * under. The `DataEnterLayout` collects the field values into a map. On submit that map is
 * re-keyed and passed with the picture list to the presenter, which reports back through the
 * contract callbacks. `initView` must resolve `addType` before `bindData` runs, because binding
 * branches on it.
 */
package com.aldelin.cmm.app.bazhong.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.aldelin.cmm.app.bazhong.R;
import com.aldelin.cmm.app.bazhong.provider.pojo.DisposeRecordResult;
import com.aldelin.cmm.app.bazhong.provider.pojo.item.DisposeRecordItem;
import com.aldelin.cmm.app.bazhong.provider.pojo.item.InfoItem;
import com.aldelin.cmm.app.bazhong.ui.contract.NewAddDisposeRecordContract;
import com.aldelin.cmm.app.bazhong.ui.presenter.NewAddDisposeRecordPresenter;
import com.aldelin.cmm.app.mvp.common.base.base.BaseActivity;
import com.aldelin.cmm.app.mvp.common.base.provider.bll.listener.OnEnterChangeListener;
import com.aldelin.cmm.app.mvp.common.base.provider.bll.listener.OnEnterClickListener;
import com.aldelin.cmm.app.mvp.common.base.provider.bll.tools.DictUtils;
import com.aldelin.cmm.app.mvp.common.base.provider.pojo.entity.ItemDataEnter;
import com.aldelin.cmm.app.mvp.common.base.ui.adapter.PictureAdapter;
import com.aldelin.cmm.app.mvp.common.base.widget.dataenter.DataEnterLayout;
import com.aldelin.cmm.app.mvp.common.base.widget.dataenter.DataEnterView;
import com.aldelin.cmm.app.mvp.common.base.widget.dialog.ListDialog;
import com.aldelin.cmm.app.mvp.common.base.widget.dialog.SeleDictDialog;
import com.aldelin.cmm.lib.framework.entity.Action;
import com.aldelin.cmm.lib.framework.entity.PropertyDict;
import com.aldelin.cmm.lib.framework.member.bean.IssueAttachFile;
import com.aldelin.cmm.lib.framework.member.cache.DataDictionaryCache;
import com.aldelin.cmm.lib.framework.member.util.LogUtil;
import com.aldelin.cmm.lib.framework.pojo.XCache;
import com.aldelin.cmm.lib.framework.ui.NoScrollRecyclerView;
import com.aldelin.cmm.lib.framework.widget.DatePickerWidget;
import com.aldelin.lib.util.Tip;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Besides the presenter contract, it receives three kinds of events: picture deletions from the
 * adapter, taps on fields that need a picker, and value changes on the record-type field.
 */
public class NewAddDisposeRecordActivity extends BaseActivity<NewAddDisposeRecordPresenter>
    implements PictureAdapter.OnDeleteListener,
    NewAddDisposeRecordContract.INewAddDisposeRecordViewer,
    OnEnterClickListener, OnEnterChangeListener {

  @BindView(R.id.dv_type_2) DataEnterView dvType2;
  @BindView(R.id.btn_left) Button btnLeft;
  @BindView(R.id.btn_right) Button btnRight;
  @BindView(R.id.de_layout) DataEnterLayout deLayout;
  @BindView(R.id.dv_type) DataEnterView dvType;
  @BindView(R.id.dv_help_type) DataEnterView dvHelpType;
  @BindView(R.id.dv_date) DataEnterView dvDate;
  @BindView(R.id.dv_address) DataEnterView dvAddress;
  @BindView(R.id.dv_content) DataEnterView dvContent;
  @BindView(R.id.dv_desc) DataEnterView dvDesc;
  @BindView(R.id.tv_pic) TextView tvPic;
  @BindView(R.id.dv_condition) DataEnterView dvCondition;
  @BindView(R.id.dv_fail_ill) DataEnterView dvFailIll;
  @BindView(R.id.dv_unit) DataEnterView dvUnit;
  @BindView(R.id.dv_visit) DataEnterView dvVisit;
  @BindView(R.id.dv_relation) DataEnterView dvRelation;
  @BindView(R.id.recycler) NoScrollRecyclerView recycler;

  @BindView(R.id.ll_bottom) LinearLayout llBottom;

  private List<IssueAttachFile> files = new ArrayList<>();
  private PictureAdapter pictureAdapter;
  private InfoItem item;
  private DisposeRecordItem itemData;
  /**
   * Any other value, including the default 0 when the extra is absent, skips both title branches,
   * and the submit button then does nothing after verification.
   */
  private int type;//2：监管 / 3：帮教
  /**
   * Comma-separated ids of removed pictures, built by `onDeleteListener`. It stays null until the
   * first deletion.
   */
  private StringBuffer deleteIds;
  /**
   * Holds the 1-based position picked in the help-type dialog. If nothing is picked it stays 0 and
   * is sent as "0".
   */
  private int helpType;
  private String recordType;

  private Action action;
  private Map<String, String> map = new HashMap<>();
  /**
   * Sub-form index, set from the intent by `setRecordType` and again by `setting` when the user
   * changes the record type. It decides both which stored fields `bindData` shows and which keys
   * `verifyParams` sends.
   */
  private int addType = 0;
  /**
   * Overwritten with the id of each dictionary entry picked for the record type.
   */
  String id_2="";
  /**
   * The position in this array is the stored `bodyCondition` value, so `bindData` turns stored 1
   * back into "异常". Reordering the array changes what stored values mean.
   */
  String[] jiankong = { "健康", "异常", "其他" };
  /**
   * Same rule as `jiankong`: a stored `penaltiesType` of 3 is shown as "警告".
   */
  String[] penaltiesTypes = { "表扬", "记功", "减刑", "警告", "治安管理" };

  @Override protected int layoutResId() {
    return R.layout.bazhong_activity_new_add_dispose_record;
  }

  /**
   * 初始化view
   */
  @Override protected void initView() {
    // `getIntExtra` returns 0 when the extra is missing, so neither form branch below applies.
    type = getIntent().getIntExtra("type", 0);//获取添加时跳转的模块
    recordType = getIntent().getStringExtra("recordType");//记录子类型
    // This has to run before `bindData`, which reads `addType`. A null or unknown label leaves
    // `addType` at 0.
    setRecordType();
    item = (InfoItem) getIntent().getSerializableExtra("item");//获取接收页面传过来的数据
    itemData = (DisposeRecordItem) getIntent().getSerializableExtra("itemData");
    action = (Action) getIntent().getSerializableExtra("action");
    if (type == 3) {//帮教
      setTitle("新增帮教");
      settingUI();//切换为帮教的布局
    } else if (type == 2) {//监管
      setTitle("新增监管");
      recycler.setVisibility(View.GONE);//隐藏图片上传相关信息
      tvPic.setVisibility(View.GONE);
    }
    // A caller that passes no action gets a read-only screen.
    if (action==null) {
      action=Action.View;
    }
    // In view mode the submit/cancel bar is hidden and every field is locked.
    if (action==Action.View) {
      llBottom.setVisibility(View.GONE);
      deLayout.setEditor(false);
    }

    recycler.setLayoutManager(new GridLayoutManager(this, 3));//设置图片上传的布局
    // The adapter is given the same `files` list that `bindData` fills and the presenter later
    // submits. Its read-only flag follows the action.
    pictureAdapter = new PictureAdapter(this, files, action == Action.View, true, true);
    pictureAdapter.setListener(this);
    pictureAdapter.setMaxCount(6);//最多只能添加6个
    pictureAdapter.setmActivity(this);
    recycler.setAdapter(pictureAdapter);
    deLayout.setOnListener(this);//重写的view 会有一个点击时间 需要设置这个 才能监听view的点击事件
    dvType.setChangeListener(this);//记录类型变化时切换布局
    // This runs after the adapter exists, because `bindData` notifies it once attachments are
    // copied in.
    if (itemData != null) {//获取到详情时的数据并绑定页面
      bindData();
    }
  }

  /**
   * Uses the same label-to-index table as `onChangeListener`. A label that matches no case leaves
   * `addType` unchanged.
   */
  private void setRecordType() {//记录类型
    if (recordType == null) {
      return;
    }
    switch (recordType) {
      case "学习教育":
        addType = 0;
        break;
      case "日常报道":
        addType = 1;
        break;
      case "奖惩记录":
        addType = 2;
        break;
      case "走访登记":
        addType = 3;
        break;
      case "违规违纪":
        addType = 4;
        break;
      case "外出管理":
        addType = 5;
        break;
      case "学习活动":
        addType = 6;
        break;
      case "技能培训":
        addType = 7;
        break;
      case "心理疏导":
        addType = 8;
        break;
    }
  }

  /**
   * For supervision it first creates fresh entries for the common fields. It then overwrites the
   * values of fields that this sub-type repurposes. For example, with `addType` 2 the address
   * field shows the company, and a `penaltiesType` of 1 shows "记功". An index outside an array's
   * range throws `ArrayIndexOutOfBoundsException`.
   */
  private void bindData() {//将itemData绑定到页面
    if (type == 2) {//监管
      // The record-type id is turned into a string and parsed to long for the dictionary lookup.
      // The display name of the matching entry becomes the shown value.
      dvType.setData(new ItemDataEnter(DictUtils.findDictById("监管记录类型",
              Long.parseLong(itemData.getRecordType().getId() + ""))
              .getDisplayName()));
      dvDate.setData(new ItemDataEnter(itemData.getRecordStartDate()));//向ItemDataEnter对象中添加数据
      dvAddress.setData(new ItemDataEnter(itemData.getRecordAddress()));
      dvContent.setData(new ItemDataEnter(itemData.getRecordContent()));
      dvDesc.setData(new ItemDataEnter(itemData.getRecordRemark()));
      // These assignments replace values set just above, because the same views carry different
      // data per sub-type. This matches the key mapping in `verifyParams`.
      if (addType == 2) {//奖惩记录
        dvAddress.getData().setValue(itemData.getCompany());//向ItemDataEnter中设置数据
        dvAddress.refresh();//刷新DataEnterView的显示
        dvType2.getData().setValue(penaltiesTypes[itemData.getPenaltiesType()]);
        dvType2.refresh();
      } else if (addType == 3) {//走访登记
        dvContent.getData().setValue(itemData.getRecordObject());
        dvContent.refresh();
      } else if (addType == 4) {//违规违纪
        dvAddress.getData().setValue(itemData.getCompany());
        dvAddress.refresh();
      } else if (addType == 5) {//外出管理
        dvRelation.getData().setValue(itemData.getRecordObjRel());
        dvRelation.refresh();
        dvVisit.getData().setValue(itemData.getRecordObject());
        dvVisit.refresh();
      } else if (addType == 8) {//心理疏导
        // `getBodyFallIll` of 1 is shown as "1", and any other number as "0".
        dvCondition.getData().setValue(jiankong[itemData.getBodyCondition()]);
        dvCondition.refresh();
        dvFailIll.getData()
            .setValue(itemData.getBodyFallIll() == 1 ? "1" : "0");
        dvFailIll.refresh();
        dvUnit.getData().setValue(itemData.getCompany());
        dvUnit.refresh();
      }
    } else if (type == 3) {
      dvHelpType.setData(new ItemDataEnter(itemData.getHelpeducationTypeName()));
      dvDate.setData(new ItemDataEnter(itemData.getHelpeducationTime()));
      dvAddress.setData(new ItemDataEnter(itemData.getAddress()));
      dvDesc.setData(new ItemDataEnter(itemData.getRemark()));
    }
    // Each attachment is rebuilt as an `IssueAttachFile` that keeps both path and id. The id is
    // what `onDeleteListener` records when a picture is removed.
    if (itemData.getAttachments() != null) {
      files.clear();
      for (int i = 0; i < itemData.getAttachments().size(); i++) {
        IssueAttachFile file = new IssueAttachFile();
        file.setFileActualUrl(itemData.getAttachments().get(i).getPath());
        file.setId(itemData.getAttachments().get(i).getId());
        files.add(file);
      }
      // The adapter is refreshed only when at least one attachment was copied.
      if (files.size() > 0) {
        pictureAdapter.notifyDataSetChanged();
      }
    }
  }

  /**
   * Switches the shared layout to the help-education form. The record-type picker and content
   * field are hidden, the help-type picker is shown, and three fields are retitled.
   */
  private void settingUI() {
    dvType.setVisibility(View.GONE);
    dvHelpType.setVisibility(View.VISIBLE);
    dvContent.setVisibility(View.GONE);
    dvDate.getData().setTitle("帮教时间");
    dvAddress.getData().setTitle("帮教地点");
    dvDesc.getData().setTitle("帮教记录");
    dvDate.refresh();
    dvAddress.refresh();
    dvDesc.refresh();
  }

  /**
   * Nothing is loaded here; the form is filled only from intent extras in `initView`.
   */
  @Override protected void initData() {

  }

  @OnClick({
      R.id.btn_left, R.id.btn_right
  }) public void onViewClicked(View view) {
    int id = view.getId();
    if (id == R.id.btn_left) {
      finish();
    } else if (id == R.id.btn_right) {
      // Submission stops here if any required field fails the layout's own check.
      if (!deLayout.verify())
        return;
      if (type == 2) {//监管
        verifyParams(deLayout.getParams());
      } else if (type == 3) {//帮教
        verifyHelpParams(deLayout.getParams());
      }
    }
  }

  /**
   * Reads the keys under which the shared fields are collected and renames them for the
   * help-education request. For example, `recordStartDate` is sent as `helpeducationTime`. The
   * organization id comes from the cached logged-in user.
   */
  private void verifyHelpParams(Map<String, String> map) {
    Map<String, String> params = new HashMap<>();
    params.put("helpeducationTime", map.get("recordStartDate"));
    params.put("address", map.get("recordAddress"));
    params.put("remark", map.get("recordRemark"));
    params.put("helpeducationType", "" + helpType);
    params.put("personnelInvolvedinevil.id", item.getId() + "");
    params.put("org.id", XCache.getIt().getUser().getOrg_id());
    LogUtil.getInstance().e("提交的参数22:" + params.toString());
    getPresenter().requestSubmit(files, params, type + "", this);

  }

  /**
   * The switch sends the same form fields under the names each sub-type uses. For example, with
   * `addType` 2 the `recordAddress` value goes out as `company`, and the `recordType2` value (the
   * picked position, such as "3") goes out as `penaltiesType`.
   */
  private void verifyParams(Map<String, String> data) {
    LogUtil.getInstance().e("提交的参数:" + data.toString());
    Map<String, String> params = new HashMap<>();
    switch (addType) {
      case 0://学习教育
        params.put("recordAddress", data.get("recordAddress"));
        params.put("recordContent", data.get("recordContent"));
        break;
      case 1://日常报道
        params.put("recordAddress", data.get("recordAddress"));
        break;
      case 2://奖惩记录
        params.put("company", data.get("recordAddress"));
        params.put("penaltiesType", data.get("recordType2"));
        params.put("recordContent", data.get("recordContent"));
        break;
      case 3://走访登记
        params.put("recordAddress", data.get("recordAddress"));
        params.put("recordObject", data.get("recordContent"));
        break;
      case 4://违规违纪
        params.put("company", data.get("recordAddress"));
        params.put("recordContent", data.get("recordContent"));
        break;
      case 5://外出管理
        params.put("recordAddress", data.get("recordAddress"));
        params.put("recordObject", data.get("recordVisit"));
        params.put("recordObjRel", data.get("recordRelation"));
        params.put("recordContent", data.get("recordContent"));
        break;
      case 6://学习活动
        params.put("recordAddress", data.get("recordAddress"));
        params.put("recordContent", data.get("recordContent"));
        break;
      case 7://技能培训
        params.put("recordAddress", data.get("recordAddress"));
        params.put("recordContent", data.get("recordContent"));
        break;
      case 8://心理疏导
        params.put("company", data.get("recordUnit"));
        params.put("recordAddress", data.get("recordAddress"));
        params.put("recordContent", data.get("recordContent"));
        params.put("bodyCondition", data.get("recordCondition"));
        params.put("bodyFallIll", data.get("recordFallIll"));
        break;
    }

    // These four keys are added for every sub-type, after the switch.
    params.put("recordType.id", data.get("recordType.id"));
    params.put("recordStartDate", data.get("recordStartDate"));
    params.put("recordRemark", data.get("recordRemark"));
    params.put("usersId", item.getId() + "");//人员id
    getPresenter().requestSubmit(files, params, type + "", this);
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Forwarded so the picture picker inside the adapter can receive the chosen images.
    pictureAdapter.onActivityResult(requestCode, resultCode, data);
  }

  /**
   * Appends the id of the picture at `position`. Two deletions give a string like "12,15".
   */
  @Override public void onDeleteListener(int position) {
    if (deleteIds == null) {
      deleteIds = new StringBuffer();
      deleteIds.append(files.get(position).getId());
    } else {
      deleteIds.append(",").append(files.get(position).getId());
    }
  }

  /**
   * Dispatches on the id of the tapped view. The `type` tested in the last branch is this
   * callback's parameter, not the activity's `type` field.
   */
  @Override public void OnEnterListener(String title, ItemDataEnter itemData, boolean b, int type,
      final DataEnterView deView) {
    if (deView.getId() == R.id.dv_type) {
      // The dictionary comes from the cache. If it is null or empty, a tip is shown and no dialog
      // opens.
      List<PropertyDict> dicts = DataDictionaryCache.getInstance().getDataDictionaryAndLoad("监管记录类型")
          .getData();
      if (dicts == null || dicts.size() == 0) {
        Tip.show("获取数据字典失败");
        return;
      }
      new SeleDictDialog(this, new SeleDictDialog.OnWheelListener() {
        @Override public void onWheelListener(int position, PropertyDict data) {
          // The display name becomes the visible value and the dictionary id becomes the value id
          // that the layout collects.
          itemData.setValue(data.getDisplayName());
          itemData.setValueId(data.getId() + "");
          id_2 = data.getId() + "";
          deView.refresh();
        }
      }).setData(dicts).show();
    } else if (deView.getId() == R.id.dv_date) {
      new DatePickerWidget(this) {
        @Override public void onDatePicked(String date, View view) {
          itemData.setValue(date);
          deView.refresh();
        }
      }.showDatePicker();
    } else if (deView.getId() == R.id.dv_help_type) {
      new ListDialog(this, new ListDialog.OnWheelListener() {
        @Override public void onWheelListener(int position, String data) {
          itemData.setValue(data);
          // Positions are stored 1-based, so picking "心理疏导" at position 0 stores "1" and sets
          // `helpType` to 1.
          itemData.setValueId((position + 1) + "");
          helpType = position + 1;
          deView.refresh();
        }
      }).setData("心理疏导", "反邪教育", "法制教育", "反邪活动开展", "观看反邪教育片", "其他").show();
    } else if (deView.getId() == R.id.dv_type_2) {//奖惩类型
      new ListDialog(this, new ListDialog.OnWheelListener() {
        @Override public void onWheelListener(int position, String data) {
          // The position string is the stored value and the label goes to `valueSmart`. Picking
          // "警告" stores "3", which `bindData` maps back through `penaltiesTypes`.
          itemData.setValue(position + "");
          itemData.setValueSmart(data);
          deView.refresh();
        }
      }).setData(penaltiesTypes).show();
    } else if (deView.getId() == R.id.dv_condition) {
      new ListDialog(this, new ListDialog.OnWheelListener() {
        @Override public void onWheelListener(int position, String data) {
          itemData.setValue(position + "");
          itemData.setValueSmart(data);
          deView.refresh();
        }
      }).setData(jiankong).show();
    } else if (type == 6) {
      String[] strs = { "是", "否" };
      if (type == 6) {
        strs[0] = "无";
        strs[1] = "有";
      }
      new ListDialog(this, new ListDialog.OnWheelListener() {
        @Override public void onWheelListener(int position, String data) {
          // Position 0 (无) stores "0" and position 1 (有) stores "1".
          itemData.setValue(position == 0 ? "0" : "1");
          deView.refresh();
        }
      }).setData(strs).show();
    }
  }

  /**
   * The screen closes only after the presenter reports a successful submit.
   */
  @Override public void onRequestSubmitSuccess() {
    finish();
  }

  /**
   * The failure text from the presenter is shown as a toast, and the form stays open for another
   * try.
   */
  @Override public void onRequestSubmitFailed(String values) {
    showToast(values);
  }

  /**
   * Lookup results are not used by this screen. Both find callbacks are intentionally empty.
   */
  @Override public void onRequestFindSuccess(DisposeRecordResult dictionary) {

  }

  @Override public void onRequestFindFailed(String values) {

  }

  //选择记录类型的时候 界面布局变化
  @Override public void onChangeListener(ItemDataEnter enter) {
    // A value matching none of the nine labels leaves the form unchanged. A null value throws
    // `NullPointerException` from the string switch.
    LogUtil.getInstance().e("EnterChange: " + enter.toString());
    switch (enter.getValue()) {
      case "学习教育":
        setting(0);
        break;
      case "日常报道":
        setting(1);
        break;
      case "奖惩记录":
        setting(2);
        break;
      case "走访登记":
        setting(3);
        break;
      case "违规违纪":
        setting(4);
        break;
      case "外出管理":
        setting(5);
        break;
      case "学习活动":
        setting(6);
        break;
      case "技能培训":
        setting(7);
        break;
      case "心理疏导":
        setting(8);
        break;

    }
  }

  /**
   * Sets addType, then titles and visibility for that sub-form. It then clears every value, id, label
   * and collected param, so input from the previous sub-type is never submitted under the new keys.
   */
  private void setting(int type) {
    addType = type;
    if (type == 0) {//学习教育
      dvDate.getData().setTitle("学习时间");
      dvAddress.getData().setTitle("学习地点");
      dvContent.getData().setTitle("学习内容");
      dvDesc.getData().setTitle("学习说明");
      dvContent.setVisibility(View.VISIBLE);
      dvDesc.setVisibility(View.VISIBLE);
    } else if (type == 1) {//日常报道
      dvDate.getData().setTitle("报道时间");
      dvAddress.getData().setTitle("报道地点");
      dvDesc.getData().setTitle("报道说明");
      dvContent.setVisibility(View.GONE);
      dvDesc.setVisibility(View.VISIBLE);
    } else if (type == 2) {//奖惩记录
      dvDate.getData().setTitle("奖惩时间");
      dvAddress.getData().setTitle("服务单位");
      dvContent.getData().setTitle("奖惩内容");
      dvDesc.getData().setTitle("奖惩说明");
      dvType2.getData().setTitle("奖惩类型");
      dvContent.setVisibility(View.VISIBLE);
      dvDesc.setVisibility(View.VISIBLE);
    } else if (type == 3) {//走访登记
      dvDate.getData().setTitle("走访登记时间");
      dvAddress.getData().setTitle("走访登记地点");
      dvContent.getData().setTitle("走访登记人员");
      dvDesc.getData().setTitle("走访登记记录");
      dvContent.setVisibility(View.VISIBLE);
      dvDesc.setVisibility(View.VISIBLE);
    } else if (type == 4) {//违规违纪
      dvDate.getData().setTitle("违规违纪时间");
      dvAddress.getData().setTitle("服务单位");
      dvContent.getData().setTitle("违规违纪说明");
      dvDesc.getData().setTitle("处理情况");
      dvContent.setVisibility(View.VISIBLE);
      dvDesc.setVisibility(View.VISIBLE);
    } else if (type == 5) {//外出管理
      dvDate.getData().setTitle("外出时间");
      dvAddress.getData().setTitle("外出目的地");
      dvContent.getData().setTitle("外出理由");
      dvDesc.getData().setTitle("外出备注");
      dvContent.setVisibility(View.VISIBLE);
      dvDesc.setVisibility(View.VISIBLE);
    } else if (type == 6) {//学习活动
      dvDate.getData().setTitle("活动时间");
      dvAddress.getData().setTitle("举办单位");
      dvContent.getData().setTitle("活动内容");
      dvDesc.getData().setTitle("活动备注");
      dvContent.setVisibility(View.VISIBLE);
      dvDesc.setVisibility(View.VISIBLE);
    } else if (type == 7) {//技能培训
      dvDate.getData().setTitle("培训时间");
      dvAddress.getData().setTitle("培训地点");
      dvContent.getData().setTitle("培训内容");
      dvDesc.getData().setTitle("培训说明");
      dvContent.setVisibility(View.VISIBLE);
      dvDesc.setVisibility(View.VISIBLE);
    } else if (type == 8) {//心理疏导
      dvDate.getData().setTitle("心理疏导时间");
      dvAddress.getData().setTitle("心理疏导地点");
      dvUnit.getData().setTitle("心理疏导单位");
      dvContent.getData().setTitle("心理疏导方式");
      dvDesc.getData().setTitle("心理疏导备注");
      dvContent.setVisibility(View.VISIBLE);
      dvDesc.setVisibility(View.VISIBLE);
    }
    // The type-specific fields are shown only for the sub-type that uses them. This applies to
    // every index, including values outside 0–8.
    dvUnit.setVisibility(type == 8 ? View.VISIBLE : View.GONE);//心理疏导单位
    dvType2.setVisibility(type == 2 ? View.VISIBLE : View.GONE);//奖惩记录的【奖惩类型】框
    dvCondition.setVisibility(type == 8 ? View.VISIBLE : View.GONE);//心理疏导身体状态
    dvFailIll.setVisibility(type == 8 ? View.VISIBLE : View.GONE);//心理疏导是否患病

    dvVisit.setVisibility(type == 5 ? View.VISIBLE : View.GONE);//外出对象
    dvRelation.setVisibility(type == 5 ? View.VISIBLE : View.GONE);//外出对象的关系

    // The record-type view `dvType` is not reset here, so the just-picked type and its id remain
    // set.
    dvDate.getData().setValue(null);
    dvAddress.getData().setValue(null);
    dvContent.getData().setValue(null);
    dvDesc.getData().setValue(null);
    dvUnit.getData().setValue(null);
    dvType2.getData().setValue(null);
    dvCondition.getData().setValue(null);
    dvFailIll.getData().setValue(null);
    dvVisit.getData().setValue(null);
    dvRelation.getData().setValue(null);

    dvDate.getData().setValueId(null);
    dvAddress.getData().setValueId(null);
    dvContent.getData().setValueId(null);
    dvDesc.getData().setValueId(null);
    dvUnit.getData().setValueId(null);
    dvType2.getData().setValueId(null);
    dvCondition.getData().setValueId(null);
    dvFailIll.getData().setValueId(null);
    dvVisit.getData().setValueId(null);
    dvRelation.getData().setValueId(null);
    // The two lists' picks keep their labels apart from their values.
    dvType2.getData().setValueSmart(null);
    dvCondition.getData().setValueSmart(null);

    // Values the layout already collected are dropped as well, so stale keys cannot reach
    // `verifyParams`.
    deLayout.getParams().clear();

    // The views are redrawn only after titles, values and ids have all changed, so each view shows
    // its new title with an empty value.
    dvDate.refresh();
    dvAddress.refresh();
    dvContent.refresh();
    dvDesc.refresh();
    dvUnit.refresh();
    dvType2.refresh();
    dvCondition.refresh();
    dvFailIll.refresh();
    dvVisit.refresh();
    dvRelation.refresh();
  }
}
