/*
 * Holds an int fleetId and an int type; the only constructor requires both, so no instance exists
 * without them.
 */
package com.aldelin.cmm.app.pptp.provider.pojo.params;

public class QueryRoom {

    private int fleetId;
    private int type;

    public QueryRoom(int fleetId, int type) {
        this.fleetId = fleetId;
        this.type = type;
    }

    public int getFleetId() {
        return fleetId;
    }

    public void setFleetId(int fleetId) {
        this.fleetId = fleetId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
