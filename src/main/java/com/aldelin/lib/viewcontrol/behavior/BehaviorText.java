/*
 * Shows a TextInputItem's display text in a view, both at dispatch and on every later refresh.
 * Null or empty text is skipped everywhere, so the view keeps its previous content instead of
 * being cleared.
 */
package com.aldelin.lib.viewcontrol.behavior;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.aldelin.lib.util.TQLogUtils;
import com.aldelin.lib.viewcontrol.IViewBehavioralControl;
import com.aldelin.lib.viewcontrol.ViewBehavioralController;
import com.aldelin.lib.viewcontrol.core.ControllerCore;
import com.aldelin.lib.viewcontrol.intecface.IRefreshViewListener;
import com.aldelin.lib.viewcontrol.model.InputItem;
import com.aldelin.lib.viewcontrol.model.TextInputItem;
import com.aldelin.lib.viewcontrol.view.itembox.ItemBoxBase;

import java.lang.reflect.Method;

/**
 * 文本行为
 * @ClassName:BehaviorText
 */
@ViewControlType(type = "Text")
public class BehaviorText implements IViewBehavioralControl<TextInputItem> {

    @Override
    public void dispatchBehavior(final Context mContext, final ControllerCore.ViewAttribute viewAttribute, final View view, final TextInputItem item, final ViewBehavioralController contorller) {
        // A null item leaves the view untouched and registers no refresh listener.
        if (item != null) {
            // The refresh listener is registered before the first write, so it is in place even
            // when the initial text is empty.
            item.setRefreshViewListener(new IRefreshViewListener() {
                @Override
                public void onRefreshView(InputItem item) {
                    setContextOnItemBox(view, item.getDisplayText());
                }
            });
            if (!TextUtils.isEmpty(item.getDisplayText())) {
                setContextOnItemBox(view, item.getDisplayText());
            }
        }
    }

    /**
     * 设置文本,如果是自定义View,则必须实现setText方法
     * @param view
     * @param content
     */
    private void setContextOnItemBox(View view, String content) {
        // An empty or null value leaves the view as it is; for example, a refresh with "" does not
        // clear the old text.
        if (!TextUtils.isEmpty(content)){
            if (view instanceof ItemBoxBase) {
                ((ItemBoxBase) view).setContent(content);
            } else if (view instanceof TextView) {
                ((TextView) view).setText(content);
            } else {
                try {
                    // Only a setText(CharSequence) declared on the view's own class is found; any
                    // failure is logged and rethrown as a RuntimeException.
                    Method method = view.getClass().getDeclaredMethod("setText",
                            CharSequence.class);
                    method.invoke(view, content);
                } catch (Exception e) {
                    TQLogUtils.e(e);
                    throw new RuntimeException("The custom view must implement the setText(String text) method");
                }
            }
        }
    }

}
