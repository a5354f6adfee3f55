/*
 * Connects an OptionalInputItem (single choice) to a view. Dispatch runs the item's onStart and
 * writes its display text. When options exist, it sets a click handler that opens an
 * OptionalDialog popup anchored to the view. Choosing a position stores it as the item's selected
 * index, rewrites the view text, and then calls the item's option listener. A refresh listener
 * re-renders the text and re-installs the click handler, and one dialog is created lazily and
 * reused by this instance.
 */
package com.aldelin.lib.viewcontrol.behavior;

import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.aldelin.lib.util.TQLogUtils;
import com.aldelin.lib.viewcontrol.IViewBehavioralControl;
import com.aldelin.lib.viewcontrol.ViewBehavioralController;
import com.aldelin.lib.viewcontrol.core.ControllerCore;
import com.aldelin.lib.viewcontrol.intecface.IRefreshViewListener;
import com.aldelin.lib.viewcontrol.model.OptionalInputItem;
import com.aldelin.lib.viewcontrol.view.OptionalDialog;
import com.aldelin.lib.viewcontrol.view.itembox.ItemBoxBase;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * 单选
 * @ClassName:BehaviorOptional
 */
@ViewControlType(type = "optional")
public class BehaviorOptional implements IViewBehavioralControl<OptionalInputItem> {

    /**
     * Context from the latest dispatch, used for the toast and for creating the dialog.
     */
    private Context mContext;
    public final static String TYPE = "optional";
    final String TAG_JUST_DESCRIPTION = "-100";
    /**
     * Created on first use and reused afterwards, so it stays bound to the context that was
     * current when it was created.
     */
    private OptionalDialog mOptionalDialog;

    @Override
    public void dispatchBehavior(final Context mContext, final ControllerCore.ViewAttribute viewAttribute, final View view, final OptionalInputItem inputItem, ViewBehavioralController controller) {
        this.mContext = mContext;
        //控制可操作性
        if (inputItem == null) {
            // A null item disables the view; for a non-null item the next branch only keeps an
            // already enabled view enabled.
            view.setEnabled(false);
        } else {
            if (view.isEnabled()) {
                view.setEnabled(true);
            }
        }

        //设置初始化显示内容
        if (inputItem != null) {
            inputItem.onStart();
            setContextOnItemBox(view, inputItem.getDisplayText());
            // With no options the view gets no click handler, so tapping it does not open a popup.
            if (inputItem.getSelectTexts() != null && inputItem.getSelectTexts().length > 0) {
                setOnOptionalClickListener(view, viewAttribute, inputItem);
            }
            inputItem.setRefreshViewListener(new IRefreshViewListener<OptionalInputItem>() {
                @Override
                public void onRefreshView(OptionalInputItem item) {
                    // Any exception from writing the text is printed and swallowed, including the
                    // RuntimeException for a view without setText, so the click handler is still
                    // re-installed.
                    try {
                        setContextOnItemBox(view, item.getDisplayText());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Re-installing here lets options that arrive after dispatch become clickable;
                    // the new handler replaces the old one on the view.
                    if (inputItem.getSelectTexts() != null && inputItem.getSelectTexts().length > 0) {
                        setOnOptionalClickListener(view, viewAttribute, inputItem);
                    }
                }
            });

        }
    }

    /**
     * 设置点击事件 展示单选框
     * @param view
     * @param viewAttribute
     * @param inputItem
     */
    private void setOnOptionalClickListener(final View view, final ControllerCore.ViewAttribute viewAttribute, final OptionalInputItem inputItem) {
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {//点击显示单选框
                showOptionalDialog(viewAttribute, view, inputItem);
            }
        });
    }

    /**
     * 单选
     * @param viewAttribute 控件属性
     * @param view          控件对象
     * @param inputItem     单选对象
     */
    private void showOptionalDialog(final ControllerCore.ViewAttribute viewAttribute, final View view, final OptionalInputItem inputItem) {
        // A null item shows a short toast and opens no popup.
        if (inputItem == null) {
            Toast.makeText(mContext, "未找到当前选择项需要的数据", Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        // 如果当前选择项所显示的内容为空，则停止弹出对话框
        if (inputItem.getSelectTexts().length == 0) {
            return;
        }
        dialogShow(view, inputItem.getDisplayText(), inputItem.getSelectTexts(), inputItem);
    }

    /**
     * 设置文本,如果是自定义View,则必须实现setText方法
     * @param view
     * @param content
     */
    private void setContextOnItemBox(View view, String content) {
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
     * 弹出popupWindow显示单选值
     * @param view   弹出框依附控件
     * @param value  控件文本
     * @param items  选项
     */
    private void dialogShow(final View view, String value, String[] items, final OptionalInputItem inputItem) {
        // Lazy creation: the first call builds the dialog and later calls reuse it.
        if (mOptionalDialog == null) {
            mOptionalDialog = new OptionalDialog(mContext);
        }
        List<String> itemName = new ArrayList<String>();
        for (String cacheTemp : items) {
            // The two spaces only affect how entries are displayed; positions still index the
            // original array, so with ["A","B"], picking "B  " reports position 1.
            itemName.add(cacheTemp + "  ");// 在每项加空格
        }
        // No new popup is shown while one is already open, so repeated taps do not stack popups.
        if (mOptionalDialog != null && !mOptionalDialog.isShow()) {
            mOptionalDialog.showPopWindow(view, itemName, new OptionalDialog.onOptionalItemSelect() {
                @Override
                public void getPosition(int position) {
                    //为当前选项框更新员初始化设置的项
                    inputItem.setSelectedIndex(position);
                    //更新选中项的view
                    setContextOnItemBox(view, inputItem.getDisplayText());
                    // The item's listener runs after the index and the view text are updated, so
                    // it sees the new selection.
                    if (inputItem.getOnOptionClickListener() != null) {
                        inputItem.getOnOptionClickListener().onOptionClick(position, inputItem);
                    }
                }
            });
        }
    }


    /**
     * 单项选择动作回调接口
     */
    public interface OnOptionClickListener {
        void onOptionClick(int which, OptionalInputItem inputItem);
    }

}
