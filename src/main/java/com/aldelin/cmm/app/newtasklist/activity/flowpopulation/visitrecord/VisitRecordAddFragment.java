/*
 * Base for the visit-record forms: onCreate creates the API handle, and onViewCreated builds an
 * InputBinder from the raw view config with the subclass prefix. It then adds the subclass's
 * initial items, applies the named config, and disables every view in View mode. Subclasses supply
 * the prefix, config name, initial data and submit logic. setAction must be called before
 * onViewCreated, because mAction is read there.
 */
package com.aldelin.cmm.app.newtasklist.activity.flowpopulation.visitrecord;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.aldelin.cmm.app.newtasklist.R;
import com.aldelin.cmm.app.newtasklist.api.RentalRoomApiHandle;
import com.aldelin.cmm.lib.framework.entity.Action;
import com.aldelin.lib.viewcontrol.InputBinder;
import com.aldelin.lib.viewcontrol.ViewBehavioralController;
import com.aldelin.lib.viewcontrol.model.InputItem;
import com.aldelin.pat.common.ui.ToolBarFragment;

import java.util.List;

public abstract class VisitRecordAddFragment extends ToolBarFragment implements View.OnClickListener {

  protected RentalRoomApiHandle mHandle;

  protected Action mAction;

  protected ViewBehavioralController mFactory;

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The host must be an AppCompatActivity, otherwise this cast throws.
    mHandle = new RentalRoomApiHandle((AppCompatActivity) getActivity());

  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // The subclass prefix is passed to the binder along with the shared raw config.
    InputBinder binder = InputBinder.create(getActivity(), R.raw.newtasklist_view_config, getPrefix());
    mFactory = binder.behavioralController;
    binder.addInputItems(makeViewData())
        .applyConfig(getActivity(), getViewConfigName());
    if(mFactory!=null){
      // When mAction was never set it is null, so every view stays enabled.
      mFactory.setAllViewEnable(mAction == Action.View?false:true);
    }
  }


  @Override public void startActivityForResult(Intent intent, int requestCode) {
    // The result is delivered to the host activity's onActivityResult, not straight to this
    // fragment.
    getActivity().startActivityForResult(intent, requestCode);
  }

  @Override public void startActivity(Intent intent) {
    getActivity().startActivity(intent);
  }

  /**
   * Must be called before the view is created, because onViewCreated and subclasses read mAction.
   */
  public void setAction(Action action) {
    mAction = action;
  }


  protected abstract String getPrefix();

  protected abstract String getViewConfigName();

  protected abstract List<InputItem> makeViewData();


  protected abstract void submit();

}
