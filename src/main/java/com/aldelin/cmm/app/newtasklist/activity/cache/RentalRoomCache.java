package com.aldelin.cmm.app.newtasklist.activity.cache;

import java.util.HashMap;
import java.util.Map;

/**
 * What the rental-room edit screens (house, land, rent information) have entered so far: their
 * request parameters, gathered screen by screen until the last one sends them, and the house-source
 * text picked on the house screen.
 */
public class RentalRoomCache {
    private static final RentalRoomCache INSTANCE = new RentalRoomCache();
    private final Map<String, String> requestParams = new HashMap<>();
    private String houseSourceString;

    public static RentalRoomCache getInstance() {
        return INSTANCE;
    }

    public Map<String, String> getRequestParams() {
        return requestParams;
    }

    public String getHouseSourceString() {
        return houseSourceString;
    }

    public void setHouseSourceString(String houseSourceString) {
        this.houseSourceString = houseSourceString;
    }

    public void clear() {
        requestParams.clear();
        houseSourceString = null;
    }
}
