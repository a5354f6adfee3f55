package com.aldelin.lib.viewcontrol.behavior;

/**
 * The kinds of form input a view config names (its type attribute), each handled by the
 * behaviour whose @ViewControlType carries the same value.
 */
public enum BehaviorType {
    Text("text"), Button("button"), CheckBox("checkbox"), Optional("optional"), MultiOptional("multioptional");

    private final String value;

    BehaviorType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /** The type named by the config value (any case); Text for an unknown one. */
    public static BehaviorType get(String value) {
        for (BehaviorType type : values()) {
            if (type.value.equalsIgnoreCase(value)) return type;
        }
        return Text;
    }
}
