/*
 * Connects a ButtonInputItem to a view. On dispatch it runs the item's onStart, writes the item's
 * display text into the view and attaches a click handler that forwards to the item's own
 * listener. It also registers a refresh listener that rewrites the text whenever the item signals
 * a refresh. Text is written through the item-box content setter, TextView.setText, or a
 * reflective setText(CharSequence) call, tried in that order.
 */
package com.aldelin.lib.viewcontrol.behavior;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.aldelin.lib.util.TQLogUtils;
import com.aldelin.lib.viewcontrol.IViewBehavioralControl;
import com.aldelin.lib.viewcontrol.ViewBehavioralController;
import com.aldelin.lib.viewcontrol.core.ControllerCore;
import com.aldelin.lib.viewcontrol.intecface.IRefreshViewListener;
import com.aldelin.lib.viewcontrol.model.ButtonInputItem;
import com.aldelin.lib.viewcontrol.model.InputItem;
import com.aldelin.lib.viewcontrol.view.itembox.ButtonItemBox;
import com.aldelin.lib.viewcontrol.view.itembox.ItemBoxBase;

import java.lang.reflect.Method;

/**
 * 按钮行为
 * @ClassName:BehaviorButton
 */
@ViewControlType(type = "button")
public class BehaviorButton implements IViewBehavioralControl<ButtonInputItem> {

    /**
     * Holds the controller from the most recent dispatch; each call overwrites it, so one instance
     * keeps only the last one.
     */
    private ViewBehavioralController mFactory;

    @Override
    public void dispatchBehavior(final Context mContext,
                                 final ControllerCore.ViewAttribute viewAttribute, final View view,
                                 final ButtonInputItem inputItem, ViewBehavioralController mFactory) {
        this.mFactory = mFactory;
        // A null item leaves the view untouched, with no text, no click handler and no refresh
        // listener.
        if (inputItem != null) {
            inputItem.onStart();
            setContextOnItemBox(view, inputItem.getDisplayText());
            setViewOnClickListener(view, viewAttribute, inputItem);
            // The listener captures this view, so every later refresh of the item writes into the
            // same view.
            inputItem.setRefreshViewListener(new IRefreshViewListener() {
                @Override
                public void onRefreshView(InputItem item) {
                    setContextOnItemBox(view, item.getDisplayText());
                }
            });
        }
    }

    private void setViewOnClickListener(View view,final ControllerCore.ViewAttribute viewAttribute, final ButtonInputItem inputItem) {
        // Only Button and ButtonItemBox views get a click handler; any other view type gets none.
        if (view instanceof Button) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The item's listener is looked up at click time, so a listener set after
                    // dispatch is still called; a null listener makes the click a no-op.
                    if (inputItem.getOnClickListener() != null) {
                        // The item is stored as the view's tag before the listener runs, so the
                        // listener can read it back with getTag().
                        v.setTag(inputItem);
                        inputItem.getOnClickListener().onClick(v);
                    }
                }
            });
        } else if (view instanceof ButtonItemBox) {
            ((ButtonItemBox) view).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (inputItem.getOnClickListener() != null) {
                        v.setTag(inputItem);
                        inputItem.getOnClickListener().onClick(v);
                    }
                }
            });
        }
    }

    /**
     * 设置文本,如果是自定义View,则必须实现setText方法
     * @param view
     * @param content
     */
    private void setContextOnItemBox(View view, String content) {
        // ItemBoxBase is checked before TextView, so a view that is both gets setContent rather
        // than setText.
        if (view instanceof ItemBoxBase) {
            ((ItemBoxBase) view).setContent(content);
        } else if (view instanceof TextView) {
            ((TextView) view).setText(content);
        } else {
            try {
                // getDeclaredMethod only finds a setText(CharSequence) declared on the view's own
                // class, not an inherited one; any failure is logged and rethrown as a
                // RuntimeException.
                Method method = view.getClass().getDeclaredMethod("setText",
                        CharSequence.class);
                method.invoke(view, content);
            } catch (Exception e) {
                TQLogUtils.e(e);
                throw new RuntimeException("The custom view must implement the setText(String text) method");
            }
        }
    }

    /**
     * 按钮点击的回调接口
     */
    public interface OnButtonClickListener {
        void onButtonClick(View view, String requestParams, String requestValues);
    }

}
