/*
 * Connects a CheckInputItem to a switch view. When the view is a SwitchItemBox and the attribute
 * has a non-empty requestKey, toggling the switch first shows or hides the item's dependent views,
 * then stores the new state on the item, then calls the item's own change listener. In every case
 * the switch is set from the item's state now and again on each refresh. Helper methods add a
 * request parameter to the controller and split an "a-b" tag into two parts.
 */
package com.aldelin.lib.viewcontrol.behavior;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.aldelin.lib.util.Util;
import com.aldelin.lib.viewcontrol.IViewBehavioralControl;
import com.aldelin.lib.viewcontrol.ViewBehavioralController;
import com.aldelin.lib.viewcontrol.core.ControllerCore;
import com.aldelin.lib.viewcontrol.intecface.IRefreshViewListener;
import com.aldelin.lib.viewcontrol.model.CheckInputItem;
import com.aldelin.lib.viewcontrol.view.itembox.CheckSwitchButton;
import com.aldelin.lib.viewcontrol.view.itembox.SwitchItemBox;

import java.util.List;

@ViewControlType(type = "checkbox")
public class BehaviorCheckBox implements IViewBehavioralControl<CheckInputItem> {

    @Override
    public void dispatchBehavior(Context mContext, final ControllerCore.ViewAttribute viewAttribute, final View view,
                                 final CheckInputItem inputItem, final ViewBehavioralController contorller) {
        if (view instanceof SwitchItemBox) {
            SwitchItemBox switchView = ((SwitchItemBox) view);
            // With an empty requestKey no change listener is installed, so user toggles never
            // update the item or its dependent views.
            if (!TextUtils.isEmpty(viewAttribute.requestKey)) {
                switchView.setOnCheckedChangeListener(new SwitchItemBox.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CheckSwitchButton buttonView,
                                                 boolean isChecked) {
                        // Dependent views change before the state is stored, and the item's
                        // listener runs last, so it sees both the views and the item already
                        // updated.
                        controlDependedView(inputItem, isChecked);
                        inputItem.setChecked(isChecked);
                        //附加事件
                        if (inputItem.getOnCheckedChangeListener() != null) {
                            inputItem.getOnCheckedChangeListener().onCheckedChanged(buttonView, isChecked);
                        }
                    }
                });
            }
        }
        // The item is dereferenced here without a null check, so a caller must always pass a
        // non-null item.
        setDisplayOnView(view, inputItem.isChecked());
        inputItem.setRefreshViewListener(new IRefreshViewListener<CheckInputItem>() {
            @Override
            public void onRefreshView(CheckInputItem item) {
                // Reads the state from the captured inputItem rather than from the item passed to
                // the callback.
                setDisplayOnView(view, inputItem.isChecked());
            }
        });
    }

    /**
     * 给view设置选中状态，当前只实现SwitchItemBox视图
     *
     * @param view
     * @param isChecked
     */
    protected void setDisplayOnView(View view, boolean isChecked) {
        // Any view other than SwitchItemBox is left unchanged.
        if (view instanceof SwitchItemBox) {
            ((SwitchItemBox) view).setSwitchState(isChecked);
        }
    }

    /**
     * 依据item选中的状态去控制它依赖的View的的显示
     *
     * @param isChecked
     */
    protected void controlDependedView(CheckInputItem checkItem, boolean isChecked) {
        // The open list follows the state and the close list does the opposite; for example,
        // isChecked=true makes the open views VISIBLE and the close views GONE, which also frees
        // their layout space. Null or empty lists are skipped.
        if (checkItem == null) return;
        List<View> dependedView = checkItem.getDependedView();
        if (dependedView != null && dependedView.size() > 0) {
            for (View view : dependedView) {
                view.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            }
        }
        List<View> dependedCloseView = checkItem.getDependedCloseView();
        if (dependedCloseView != null && dependedCloseView.size() > 0) {
            for (View view : dependedCloseView) {
                view.setVisibility(isChecked ? View.GONE : View.VISIBLE);
            }
        }
    }

    public void addRequestParams(String requestKey, String requestValues,
                                 ViewBehavioralController mFactory) {
        // The parameter is added only when both the key and the value pass Util.isLegal; otherwise
        // the call does nothing.
        if (Util.isLegal(requestKey) && Util.isLegal(requestValues)) {
            mFactory.addRequestParameter(requestKey, requestValues);
        }
    }

    /**
     * A non-null view tag always takes priority, even when its shape is wrong. For example,
     * "12-Name" gives ["12","Name"], while "1-2-3" gives three parts and so returns null. A String
     * callBackItem without "-" also yields null.
     */
    private String[] getCheckBoxTag(View view, Object callBackItem) {
        String[] split = null;
        if (view.getTag() != null) {
            split = view.getTag().toString().split("-");
        } else if (callBackItem != null && callBackItem instanceof String && !TextUtils.isEmpty(callBackItem.toString())) {
            String checkBoxTag = callBackItem.toString();
            //如果配置了checkbox的id和name部分
            if (checkBoxTag.contains("-")) {
                split = callBackItem.toString().split("-");
            }
        }
        return (split != null && split.length == 2) ? split : null;
    }

}
