package com.aldelin.cmm.app.population.servicerecord.bean;

import java.util.List;

/**
 * A service record as the server shows it, with its members and objects.
 */
public class ServiceRecordVo extends ServiceRecord {
    private static final long serialVersionUID = 1L;
    private List<ServiceRecordRelyMember> members;
    private List<ServiceRecordRelyObject> objects;

    public List<ServiceRecordRelyMember> getMembers() {
        return members;
    }

    public void setMembers(List<ServiceRecordRelyMember> members) {
        this.members = members;
    }

    public List<ServiceRecordRelyObject> getObjects() {
        return objects;
    }

    public void setObjects(List<ServiceRecordRelyObject> objects) {
        this.objects = objects;
    }
}
