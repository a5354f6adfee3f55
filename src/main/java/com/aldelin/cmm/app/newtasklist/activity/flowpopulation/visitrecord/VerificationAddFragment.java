/*
 * Builds the form for adding or viewing a rental-house verification visit record, on top of the
 * shared visit-record base fragment. Fragment arguments supply either an existing record or, for a
 * new record, the house id, address and due time. makeViewData seeds field values from the record
 * or from the cached member. The tenant list comes from the record in View mode, or is fetched by
 * house id otherwise, and is replaced whenever the tenant picker returns. submit adds
 * organization, house, move flag and comma-joined tenant fields to the form params, checks the
 * phone, posts, and finishes the host activity on success.
 */
package com.aldelin.cmm.app.newtasklist.activity.flowpopulation.visitrecord;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.aldelin.cmm.app.newtasklist.R;
import com.aldelin.cmm.app.newtasklist.bean.NewPropagandaAndVerification;
import com.aldelin.cmm.app.newtasklist.bean.Tenant;
import com.aldelin.cmm.lib.framework.entity.Action;
import com.aldelin.cmm.lib.framework.entity.TaskType;
import com.aldelin.cmm.lib.framework.member.cache.MemberCache;
import com.aldelin.cmm.lib.framework.member.util.ActivityUtils;
import com.aldelin.cmm.lib.framework.widget.DatePickerWidget;
import com.aldelin.lib.util.TimeUtils;
import com.aldelin.lib.util.Tip;
import com.aldelin.lib.util.Util;
import com.aldelin.lib.viewcontrol.model.ButtonInputItem;
import com.aldelin.lib.viewcontrol.model.CheckInputItem;
import com.aldelin.lib.viewcontrol.model.InputItem;
import com.aldelin.lib.viewcontrol.model.TextInputItem;
import com.aldelin.lib.viewcontrol.view.itembox.ButtonItemBox;
import com.aldelin.lib.viewcontrol.view.itembox.EditItemBox;
import com.aldelin.lib.viewcontrol.view.itembox.SwitchItemBox;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VerificationAddFragment extends VisitRecordAddFragment {
  /**
   * Record passed under "ExceptionalDetail"; when null the form is treated as a new record and
   * bindData fills defaults instead.
   */
  private NewPropagandaAndVerification mVerification;
  private String dueTime;

  private EditItemBox telephone;

  private ButtonItemBox mBtTenant;

  private SwitchItemBox isRental;

  /**
   * Tenants shown on mBtTenant, handed to the picker and serialized into submit params; the same
   * list object is refilled in place by setValueToBtTenant.
   */
  private ArrayList<Tenant> mTenants;

  public static final int REQUEST_CODE = 0x0110;

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    // Arguments are read before super.onCreate, which creates mHandle; a fragment without
    // arguments throws here.
    mVerification =
        (NewPropagandaAndVerification) getArguments().getSerializable("ExceptionalDetail");
    dueTime = getArguments().getString("due_time");
    super.onCreate(savedInstanceState);
    mTenants = new ArrayList<>();
  }

  @Override protected String getPrefix() {
    return "verification.";
  }

  @Override protected String getViewConfigName() {
    return "NewTaskVerification";
  }

  @Override public void onClick(View v) {

  }

  @Override protected List<InputItem> makeViewData() {
    ArrayList<InputItem> list = new ArrayList<>();
    bindData(list);
    return list;
  }

  public void bindData(List<InputItem> list) {
    // In Add mode the rental switch starts checked; in View mode its value comes from the record
    // further down.
    if (mAction == Action.Add) {
      list.add(new CheckInputItem(R.id.isRental, true));
    }
    if (mVerification != null) {
      list.add(new TextInputItem(R.id.view_grid_member, mVerification.getName()));
      list.add(new TextInputItem(R.id.phone_number, mVerification.getPhone()));
      list.add(new ButtonInputItem(R.id.newtasklist_view_time, mVerification.getVisitDate()));
      list.add(new ButtonInputItem(R.id.due_time, mVerification.getExpireDate()));
      list.add(new ButtonInputItem(R.id.newtasklist_view_address, mVerification.getHouseAddress()));
      list.add(new CheckInputItem(R.id.view_propaganda, mVerification.getIsPropaganda()));
      list.add(new CheckInputItem(R.id.view_verificationreport, mVerification.getIsVerification()));
      if (mAction == Action.View) {
        boolean isRentalHouse = false;
        // Only the exact string "1" turns the switch on; null or any other value leaves it off.
        if (mVerification.getWhetherRentalHouse() != null && mVerification.getWhetherRentalHouse()
            .equals("1")) {
          isRentalHouse = true;
        }
        list.add(new CheckInputItem(R.id.isRental, isRentalHouse));
      }
      list.add(new TextInputItem(R.id.view_remark, mVerification.getRemark()));
    } else {
      list.add(new TextInputItem(R.id.view_grid_member,
          MemberCache.getInstance().getMember().getUser().getName()));
      list.add(new TextInputItem(R.id.phone_number,
          MemberCache.getInstance().getMember().getUser().getMobile()));
      list.add(new ButtonInputItem(R.id.newtasklist_view_time,
          TimeUtils.getSimpleDate()));
      list.add(new ButtonInputItem(R.id.due_time, dueTime));
      list.add(new ButtonInputItem(R.id.newtasklist_view_address,
          getArguments().getString("houseAddress")));
    }
  }

  @Nullable @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    // A null root means layout attributes on the inflated root are not applied against a parent.
    return inflater.inflate(R.layout.layout_visit_record_verification_edit, null);
  }

  /**
   * Views are wired before super.onViewCreated, which binds the input items and applies the view
   * config.
   */
  @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    telephone = (EditItemBox) view.findViewById(R.id.phone_number);

    ButtonItemBox dueTimeButton = view.findViewById(R.id.due_time);
    ButtonItemBox organization = view.findViewById(R.id.view_organization);
    // Falls back to an empty organization when no user is cached.
    organization.setText(MemberCache.getInstance().userNotEmpty() ?
        MemberCache.getInstance().getMember().getUser().getOrganization().getFullOrgName() : "");
    mBtTenant = view.findViewById(R.id.view_rent_tenant);
    isRental = view.findViewById(R.id.isRental);
    mBtTenant.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        Intent intent = new Intent(getActivity(), TenantAddActivity.class);
        intent.putExtra("Action", mAction);
        // The current list is sent so the picker starts from it; the result is handled in
        // onActivityResult under REQUEST_CODE, and the base class routes this call through the
        // host activity.
        intent.putExtra("Tenants", mTenants);
        startActivityForResult(intent, REQUEST_CODE);
      }
    });
    dueTimeButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        DatePickerWidget widget = new DatePickerWidget(getActivity());
        widget.noDateLimit().setPickerCaller(view).notAllowTodayBefore().onlyShowDay().showDatePicker();
      }
    });
    dueTimeButton.getTitleView().setTextColor(Color.RED);
    // Must run after mBtTenant is assigned, because setValueToBtTenant writes its text.
    getTenantInfo();
    if (mAction == Action.View) {
      isRental.setTitle("是否注销出租房");
    }
    super.onViewCreated(view, savedInstanceState);
  }

  @Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Runs after onViewCreated, so it overrides the base class's enable-all step and keeps the
    // phone field read-only even in Add mode.
    if (mFactory != null) {
      mFactory.setViewEnable(R.id.phone_number, false);
    }
  }

  private void getTenantInfo() {
    // View mode uses the record's people and leaves the button text untouched if the record or its
    // list is missing.
    if (mAction == Action.View) {
      if (mVerification == null) return;
      if (mVerification.getPeoples() == null) return;
      setValueToBtTenant(mVerification.getPeoples());
    } else {
      Map<String, String> params = new HashMap<>();
      params.put("verification.houseId", getArguments().getString("houseId"));
      // Fetched asynchronously; onError does nothing, so on failure the button keeps its current
      // text.
      mHandle.getVisitPeople(getArguments().getString("houseId"),
          new Observer<ArrayList<Tenant>>() {
            @Override public void onSubscribe(Disposable d) {

            }

            @Override public void onNext(ArrayList<Tenant> tenants) {
              setValueToBtTenant(tenants);
            }

            @Override public void onError(Throwable e) {

            }

            @Override public void onComplete() {

            }
          });
    }
  }

  /**
   * Sent as verification.isMove; stays "false" until the tenant picker returns a value, and is
   * reported back to the caller as a boolean on success.
   */
  private String isMove = "false";

  @Override protected void submit() {
    Map<String, String> params = mFactory.getRequestParams();
    // A failed form validation returns before any extra params are added or any request is made.
    if (!mFactory.validateRequestParams(params)) return;

    params.put("verification.organization.id", MemberCache.getInstance().getMember().getOrgId());
    params.put("verification.houseId", getArguments().getString("houseId"));
    params.put("verification.isMove", isMove);
    // Joins each field with a leading comma and drops the first character, e.g. tenants A and B
    // give ",A,B" then "A,B".
    if (Util.isLegal(mTenants)) {
      StringBuilder names = new StringBuilder();
      StringBuilder idCards = new StringBuilder();
      StringBuilder phones = new StringBuilder();

      for (Tenant tenant : mTenants) {
        names.append(",").append(tenant.getName());
        idCards.append(",").append(tenant.getIdCard());
        phones.append(",").append(tenant.getPhone());
      }
      params.put("verification.rentalPeopleNamesForMobile", names.substring(1));
      params.put("verification.rentalPeopleIdCardForMobile", idCards.substring(1));
      params.put("verification.rentalPeoplePhonesForMobile", phones.substring(1));
    }
    // the switch value is sent inverted: checked -> "0", unchecked -> "1"
    if (params.containsKey("verification.whetherRentalHouse")) {
      // Any value other than "true", including "false", becomes "1".
      if (params.get("verification.whetherRentalHouse").equals("true")) {
        params.remove("verification.whetherRentalHouse");
        params.put("verification.whetherRentalHouse", "0");
      } else {
        params.remove("verification.whetherRentalHouse");
        params.put("verification.whetherRentalHouse", "1");
      }
    }
    String mobile = telephone.getText();
    String reg = "^((13[0-9])|(14[0-35-9])|(15[0-35-9])|(18[0-9])|(19[0-9])|(17[0-8])|(147)|(199)|(166))\\d{8}$";
    // An empty phone passes; otherwise it must be 11 digits with an allowed prefix, e.g.
    // "13812345678" matches as "13" then "8" and eight more digits. A failure shows a tip and
    // sends nothing.
    if (!Util.isEmpty(mobile) && !ActivityUtils.isConsistentRegularExpression(mobile, reg)) {
      Tip.show(R.string.error_telephone_number);
      return;
    }
    mHandle.addRecord(TaskType.Verification, params, new Observer<String>() {
      @Override public void onSubscribe(Disposable d) {

      }

      @Override public void onNext(String s) {
        // Only a response of exactly "true" closes the form; any other response gives no feedback
        // and keeps the form open.
        if (Util.isLegal(s) && s.equals("true")) {
          Tip.show("添加成功");
          Intent intent = new Intent();
          // A null isMove from the picker yields false here.
          intent.putExtra("isMove", "true".equals(isMove));
          getActivity().setResult(Activity.RESULT_OK, intent);
          getActivity().finish();
        }
      }

      @Override public void onError(Throwable e) {

      }

      @Override public void onComplete() {

      }
    });
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null) {
      ArrayList<Tenant> tenants = (ArrayList<Tenant>) data.getSerializableExtra("Tenants");
      // Overwrites isMove with whatever the picker returned, even if that is null.
      isMove = data.getStringExtra("isMove");
      setValueToBtTenant(tenants);
    }
  }

  /**
   * Clears and refills the shared list, then shows the names joined by commas, e.g. A and B give
   * "A,B"; an empty list clears the text.
   */
  private void setValueToBtTenant(ArrayList<Tenant> tenants) {
    mTenants.clear();
    mTenants.addAll(tenants);
    if (Util.isLegal(mTenants)) {
      StringBuilder names = new StringBuilder();
      for (Tenant tenant : mTenants) {
        names.append(",").append(tenant.getName());
      }
      mBtTenant.setText(names.substring(1));
    } else {
      mBtTenant.setText("");
    }
  }
}
