/*
 * Connects a MultiOptionalInputItem to a view. Dispatch disables the view when the item is null.
 * Otherwise it writes the item's display text, and when the item has selectable texts it sets a
 * click handler that builds and shows a new MultiOptionalDialog on each click.
 * getMultiOptionalText turns a selection into comma-joined display names and ids, resolving bare
 * ids through the list of options.
 */
package com.aldelin.lib.viewcontrol.behavior;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.aldelin.lib.util.TQLogUtils;
import com.aldelin.lib.util.entity.IDNamePair;
import com.aldelin.lib.viewcontrol.IViewBehavioralControl;
import com.aldelin.lib.viewcontrol.ViewBehavioralController;
import com.aldelin.lib.viewcontrol.core.ControllerCore;
import com.aldelin.lib.viewcontrol.model.MultiOptionalInputItem;
import com.aldelin.lib.viewcontrol.view.MultiOptionalDialog;
import com.aldelin.lib.viewcontrol.view.itembox.ItemBoxBase;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 多选行为
 * @ClassName:BehaviorMultiOptional
 */
@ViewControlType(type = "multioptional")
public class BehaviorMultiOptional implements IViewBehavioralControl<MultiOptionalInputItem> {

    public static final String TYPE = "multioptional";
    /**
     * Used both to join names and ids and to split an id string back into its parts.
     */
    public static final String SEPARATOR = ",";
    /**
     * Context from the latest dispatch; each call overwrites it.
     */
    private Context mContext;
    /**
     * Replaced by a new dialog on every click, so it only refers to the latest one.
     */
    private MultiOptionalDialog muDialog;
    ViewBehavioralController behavioralController;

    @Override
    public void dispatchBehavior(final Context mContext, final ControllerCore.ViewAttribute viewAttribute, final View view, final MultiOptionalInputItem item, final ViewBehavioralController contorller) {
        this.mContext = mContext;
        //控制可操作性
        if (item == null) {
            // A null item disables the view so that it cannot be tapped.
            view.setEnabled(false);
        } else {
            // This branch sets enabled only when the view is already enabled, so a view disabled
            // earlier stays disabled.
            if (view.isEnabled()) {
                view.setEnabled(true);
            }
        }
        //设置初始化显示内容
        if (item != null) {
            setContextOnItemBox(view, item.getDisplayText());
            // With no selectable texts no click handler is set, and tapping the view does nothing.
            if (item.getSelectTexts() != null && item.getSelectTexts().size() > 0) {
                setOnClickListener(mContext, item, view, viewAttribute);
            }
        }
    }

    /**
     * 设置点击事件
     * @param context   上下文对象
     * @param m         多选对象
     * @param showView  控件对象
     * @param attrs     控制器属性
     */
    private void setOnClickListener(final Context context, final MultiOptionalInputItem m, final View showView, final ControllerCore.ViewAttribute attrs) {
        showView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showMultiOptionalDialog(context, showView, m, attrs);
            }
        });
    }

    /**
     * 显示多选弹出框
     * @param context   上下文对象
     * @param view      控件对象
     * @param item      多选对象
     * @param attribute 控制器属性
     */
    private void showMultiOptionalDialog(Context context, View view, final MultiOptionalInputItem item, ControllerCore.ViewAttribute attribute) {
        if (item != null) {
            // A new dialog is built for every click, so it always reflects the item's current
            // state.
            muDialog = new MultiOptionalDialog(context, item, view, attribute);
            muDialog.show();
        }
    }

    /**
     * 设置文本,如果是自定义View,则必须实现setText方法
     * @param view
     * @param content
     */
    private void setContextOnItemBox(View view, String content) {
        // ItemBoxBase comes before TextView; the reflective fallback only sees a setText declared
        // on the view's own class, and any failure is logged and rethrown.
        if (view instanceof ItemBoxBase) {
            ((ItemBoxBase) view).setContent(content);
        } else if (view instanceof TextView) {
            ((TextView) view).setText(content);
        } else {
            try {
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
     * 返回多选的值和文本
     *
     * @param displayText 所选项集合
     * @param items       可选项集合
     * @return 返回一个长度为2的text , values 数组.
     */
    private String[] getMultiOptionalText(Object displayText, Object items) {

        // A null selection returns null rather than an empty pair.
        if (displayText == null) {
            return null;
        }

        StringBuffer vals = new StringBuffer();
        StringBuffer ids = new StringBuffer();

        Map<String, IDNamePair> idNamePair = new HashMap<String, IDNamePair>();

        // The id lookup is filled only when items is a non-empty List whose first element is an
        // IDNamePair; keys are the ids converted to strings.
        if (items != null && items instanceof List<?>) {

            List<?> list = (List<?>) items;
            if (list.size() > 0 && list.get(0) instanceof IDNamePair) {
                for (IDNamePair namePair : (List<IDNamePair>) list) {
                    idNamePair.put(namePair.getId() + "", namePair);
                }
            }
        }

        // In a List, IDNamePair entries are used directly, String entries are resolved through the
        // id lookup, and entries of any other type are ignored.
        if (displayText instanceof List<?>) {
            List<?> list = (List<?>) displayText;
            if (list.size() > 0) {
                for (Object obj : list) {
                    if (obj instanceof IDNamePair) {
                        IDNamePair optional = (IDNamePair) obj;
                        vals.append(optional.getName() + SEPARATOR);
                        ids.append(optional.getId() + SEPARATOR);
                    } else if (obj instanceof String) {
                        IDNamePair optional = idNamePair.get(obj.toString());
                        vals.append(optional.getName() + SEPARATOR);
                        ids.append(optional.getId() + SEPARATOR);
                    }
                }
            }
        } else if (displayText.toString() instanceof String) {
            String[] ides;
            if (displayText.toString().length() > 0 && (ides = displayText.toString().split(SEPARATOR)) != null) {
                for (String id : ides) {
                    IDNamePair optional = idNamePair.get(id);
                    if (optional != null) {
                        vals.append(optional.getName() + SEPARATOR);
                        ids.append(optional.getId() + SEPARATOR);
                    }
                }
            }
        }

        String text = vals.toString();
        String values = ids.toString();

        // If nothing matched, null is returned instead of two empty strings.
        if (text.equals("")) {
            return null;
        }

        String[] result = new String[2];
        // Drops the trailing separator from each string, so the example gives ["B,A", "2,1"].
        result[0] = text.substring(0, text.length() - 1);
        result[1] = values.substring(0, values.length() - 1);

        return result;
    }

    /**
     * 多选回调接口
     */
    public interface MultiOptionalClickListener {
        void onMultiOptionalClick(String requestKey, String requestValue,
                                  String displayText, boolean isChecked);
    }
}
