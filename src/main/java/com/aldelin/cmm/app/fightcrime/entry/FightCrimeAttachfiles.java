package com.aldelin.cmm.app.fightcrime.entry;

import com.aldelin.cmm.lib.framework.entity.BaseDomain;

/** An attachment of a propaganda record as the server keeps it. */
public class FightCrimeAttachfiles extends BaseDomain {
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
