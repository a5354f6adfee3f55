/*
 * Hosts the edit form for a company place's basic information. onCreate reads the action, the
 * class id and, for View or Edit, the existing CompanyPlace from the intent, and then builds the
 * inputs. Subclasses supply the input items through bindData and the layout name through
 * getViewConfigName. InputBinder fills those inputs from the shared InformationDataCache request
 * map. On submit, the collected parameters are normalised and written back into that same cache
 * before the page closes, so the cache carries form state between pages.
 */
package com.aldelin.cmm.app.unitplace.common;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.aldelin.cmm.app.unitplace.R;
import com.aldelin.cmm.lib.framework.entity.Action;
import com.aldelin.cmm.lib.framework.entity.CompanyPlace;
import com.aldelin.cmm.lib.framework.member.cache.DataDictionaryCache;
import com.aldelin.cmm.lib.framework.member.cache.InformationDataCache;
import com.aldelin.lib.viewcontrol.InputBinder;
import com.aldelin.lib.viewcontrol.ViewBehavioralController;
import com.aldelin.lib.viewcontrol.model.InputItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public abstract class UnitPlaceBasicInfoActivity extends BasicEditPageActivity {

  protected CompanyPlace mdata;
  protected String mClassId;
  protected DataDictionaryCache mDictionaryCache;

  @Override protected void onCreate(Bundle savedInstanceState) {
    mAction = (Action) getIntent().getSerializableExtra("action");
    mClassId = getIntent().getStringExtra("Class");
    mDictionaryCache = DataDictionaryCache.getInstance();
    setTitle(R.string.place_business_basic_info);
    // Only View and Edit carry an existing record; for any other action mdata stays null, and
    // bindData receives null.
    if (mAction == Action.View || mAction == Action.Edit) {
      mdata = (CompanyPlace) getIntent().getSerializableExtra("basicInfo");
    }
    super.onCreate(savedInstanceState);
    getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
    // Runs after mAction and mdata are set, because the bound data and the enabled state of the
    // inputs both come from them.
    initViewBehavioralController();
  }

  /**
   * The record's own flag decides when present, with 1 meaning licensed. Otherwise the cached
   * request map is used, where submit stores the flag as "1" or "0". A null or empty map gives
   * false.
   */
  protected boolean hasLincese(CompanyPlace data) {
    if (data != null && data.getHasLicense() != null) {
      return data.getHasLicense().intValue() == 1;
    }
    Map<String, String> requestMap = InformationDataCache.getInstance().getRequestMap();
    return (requestMap == null || requestMap.size() <= 0) ? false : "1".equals(requestMap.get("companyPlace.hasLicense"));
  }

  private void initViewBehavioralController() {
    // Request parameters are keyed with this prefix, which is why keys such as
    // companyPlace.hasLicense appear below.
    this.prefix = "companyPlace.";
    InputBinder builder = InputBinder.create(this, R.raw.unitplace_view_config, this.prefix);

    this.mFactory = builder.behavioralController;
    builder.addInputItems(makeViewData(), InformationDataCache.getInstance().getRequestMap())
        .applyConfig(this, getViewConfigName());
    if (this.mFactory != null) {
      // View mode disables every input; all other actions leave them editable.
      this.mFactory.setAllViewEnable(this.mAction != Action.View);
    }
  }

  protected List<InputItem> makeViewData() {
    List itemList = new ArrayList();
    bindData(this.mdata, itemList);
    return itemList;
  }

  protected abstract void bindData(CompanyPlace paramCompanyPlace, List<InputItem> paramList);

  protected abstract String getViewConfigName();

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    int itemId = item.getItemId();
    if (itemId == R.id.menu_id_submit) {
      HashMap requestMap = (HashMap) mFactory.getRequestParams();
      // Both checks must pass; since validate returns true, the controller's validateRequestParams
      // decides whether submit runs.
      if (validate(this.mFactory) && mFactory.validateRequestParams(requestMap)) {
        submit();
      }
      return true;
    }
    if (itemId == R.id.menu_id_cancel) {
      hideSoftInputMethod();
      finish();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  private static boolean validate(ViewBehavioralController factory) {
    return true;
  }

  /**
   * The default false makes submit store nothing and leaves the page open, so a subclass must
   * override this to accept parameters.
   */
  protected boolean validateParams(Map<String, String> requestParams) {
    return false;
  }

  private void submit() {
    Map requestParams = mFactory.getRequestParams();
    // A "true" or "false" value is rewritten as "1" or "0", the form hasLincese compares against;
    // for example, "true" becomes "1". Any other value is kept as is.
    if (requestParams.containsKey("companyPlace.hasLicense")) {
      String hasLicense = (String) requestParams.get("companyPlace.hasLicense");
      if ("true".equals(hasLicense)) {
        requestParams.remove("companyPlace.hasLicense");
        requestParams.put("companyPlace.hasLicense", "1");
      } else if ("false".equals(hasLicense)) {
        requestParams.remove("companyPlace.hasLicense");
        requestParams.put("companyPlace.hasLicense", "0");
      }
    }
    if (validateParams(requestParams)) {
      // Entries with null values are dropped through the iterator, so the cache receives only
      // filled fields.
      Iterator iter = requestParams.entrySet().iterator();
      while (iter.hasNext()) {
        Map.Entry entry = (Map.Entry) iter.next();
        if (entry.getValue() == null) {
          iter.remove();
          requestParams.remove(entry.getKey());
        }
      }
      InformationDataCache.getInstance().putRequestData(requestParams);
      finish();
    }
  }

  private void hideSoftInputMethod() {
    View focused = getCurrentFocus();
    if (focused == null) {
      return;
    }
    InputMethodManager ipm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
    ipm.hideSoftInputFromWindow(focused.getWindowToken(),
        InputMethodManager.HIDE_NOT_ALWAYS);
  }

  /**
   * Posting defers the focus request until tasks already queued on the view's thread have run.
   */
  protected void reFocus(View view) {
    view.post(new Runnable() {
      @Override public void run() {
        view.requestFocus();
      }
    });
  }

  /**
   * Accepts exactly 11 digits, where the first is 1 and the second is 3 to 9. For example,
   * "13812345678" passes, while "12812345678", empty text and null fail.
   */
  public boolean isMobile(String mobile) {
    if (TextUtils.isEmpty(mobile)) {
      return false;
    } else {
      return mobile.matches("[1][3456789]\\d{9}");
    }
  }
}
