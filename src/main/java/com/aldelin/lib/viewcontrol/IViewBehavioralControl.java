package com.aldelin.lib.viewcontrol;

import android.content.Context;
import android.view.View;

import com.aldelin.lib.viewcontrol.core.ControllerCore;
import com.aldelin.lib.viewcontrol.model.InputItem;

/**
 * @类描述 : 行为控制器
 **/
public interface IViewBehavioralControl<T extends InputItem> {

    /**
     * 行为分发
     *
     * @param context          上下文
     * @param viewAttribute    控件信息
     * @param view             控件
     * @param inputItem        控制行为
     * @param parentController 父级行为控制器
     */
    void dispatchBehavior(Context context, ControllerCore.ViewAttribute viewAttribute, View view, T inputItem, ViewBehavioralController parentController);
}
