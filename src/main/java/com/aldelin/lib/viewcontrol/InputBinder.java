package com.aldelin.lib.viewcontrol;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.aldelin.lib.viewcontrol.model.InputItem;

import java.util.List;
import java.util.Map;

/**
 * Binds a form: the view config (a raw XML resource) names the form's views, their request keys
 * and rules; the input items give their data. create, addInputItems, then applyConfig on the view
 * that holds the form gives its ViewBehavioralController.
 */
public class InputBinder {
    public final ViewBehavioralController behavioralController;
    private final Context context;

    private InputBinder(Context context, int viewConfigResId, String prefix) {
        this.context = context;
        behavioralController = new ViewBehavioralController(context, prefix);
        behavioralController.setExtendViewConfigXmlResId(viewConfigResId);
    }

    public static InputBinder create(Context context, int viewConfigResId) {
        return new InputBinder(context, viewConfigResId, null);
    }

    /** prefix goes before every request key (e.g. "companyPlace."). */
    public static InputBinder create(Context context, int viewConfigResId, String prefix) {
        return new InputBinder(context, viewConfigResId, prefix);
    }

    public InputBinder addInputItems(List<InputItem> items) {
        if (items != null) {
            for (InputItem item : items) {
                behavioralController.setStoreInputItem(context.getResources().getResourceName(item.getResourceId()), item);
            }
        }
        return this;
    }

    /** Also fills the items from saved request values (request key to value). */
    public InputBinder addInputItems(List<InputItem> items, Map<String, String> requestValues) {
        behavioralController.setTemRequest(requestValues);
        return addInputItems(items);
    }

    public ViewBehavioralController applyConfig(Activity activity, String configName) {
        behavioralController.applyConfig(activity, configName);
        return behavioralController;
    }

    /** Binds the inputs of a dialog's window. */
    public ViewBehavioralController applyConfig(android.view.Window window, String configName) {
        return applyConfig(window.getDecorView(), configName);
    }

    public ViewBehavioralController applyConfig(View rootView, String configName) {
        behavioralController.applyConfig(rootView, configName);
        return behavioralController;
    }
}
