package com.aldelin.lib.viewcontrol.model;

import com.aldelin.lib.viewcontrol.behavior.BehaviorType;
import com.aldelin.lib.viewcontrol.intecface.IRefreshViewListener;

import java.util.HashMap;
import java.util.Map;

/**
 * The data of one form view (by its resource id): what it shows, the request key and value it
 * gives, its behaviour type, extra settings from the config's extmap, and the listener that
 * redraws its view.
 */
public abstract class InputItem {
    private final int resourceId;
    private String resourceName;
    private String requestKey;
    private BehaviorType inputType = BehaviorType.Text;
    private final Map<String, String> extConfig = new HashMap<>();
    private IRefreshViewListener refreshViewListener;

    public InputItem(int resourceId) {
        this.resourceId = resourceId;
    }

    public int getResourceId() {
        return resourceId;
    }

    public String getResourceName() {
        return resourceName;
    }

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }

    public String getRequestKey() {
        return requestKey;
    }

    public void setRequestKey(String requestKey) {
        this.requestKey = requestKey;
    }

    public BehaviorType getInputType() {
        return inputType;
    }

    public void setInputType(BehaviorType inputType) {
        this.inputType = inputType;
    }

    public abstract String getDisplayText();

    public abstract String getRequestValue();

    public abstract void setRequestValue(String value);

    public void addExtConfig(String key, String value) {
        extConfig.put(key, value);
    }

    public String getExtConfig(String key) {
        return extConfig.get(key);
    }

    /** Called by the behaviour before it shows the item. */
    public void onStart() {
    }

    public void setRefreshViewListener(IRefreshViewListener listener) {
        this.refreshViewListener = listener;
    }

    /** Redraws the item's view with its current data. */
    @SuppressWarnings("unchecked")
    public void refreshView() {
        if (refreshViewListener != null) refreshViewListener.onRefreshView(this);
    }
}
