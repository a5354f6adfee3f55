/*
 * Two deprecated travel modes, each carrying a lower-case string that toString returns.
 */
package com.aldelin.appcloud.track.sdk;

/**
 * 出行方式
 */
@Deprecated
public enum TransportModeEnum {

    DRIVING("driving"),
    WALKING("walking");

    private TransportModeEnum(String value) {
        this.value = value;
    }

    String value;

    @Override
    public String toString() {
        return value;
    }



    /**
     * Returns the constant whose ordinal matches, and WALKING for any other number. For example, 0
     * gives DRIVING, 1 gives WALKING, and 5 or -1 also give WALKING.
     */
    public static TransportModeEnum getValue(int ordinal) {
        TransportModeEnum[] transportModeEnums = TransportModeEnum.values();
        for (int i = 0; i < transportModeEnums.length; i++) {
            TransportModeEnum transportMode = transportModeEnums[i];
            if (transportMode.ordinal() == ordinal) {
                return transportMode;
            }
        }
        return WALKING;
    }

}
