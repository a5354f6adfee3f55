package com.aldelin.cmm.app.drugvisit.entry;

import com.aldelin.cmm.lib.framework.entity.BaseDomain;

/** An attachment of a drug-user visit (its situation, exception or talk files) as the server keeps it. */
public class DrugVisitTaskFile extends BaseDomain {
    private String fileName;
    private String physicsFullFileName;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getPhysicsFullFileName() {
        return physicsFullFileName;
    }

    public void setPhysicsFullFileName(String physicsFullFileName) {
        this.physicsFullFileName = physicsFullFileName;
    }
}
