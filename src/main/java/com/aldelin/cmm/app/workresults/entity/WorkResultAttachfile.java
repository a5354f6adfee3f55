package com.aldelin.cmm.app.workresults.entity;

import java.io.Serializable;

/**
 * A file of a work result: its name and its path under the server's uploadFile folder.
 */
public class WorkResultAttachfile implements Serializable {
    private Long id;
    private String fileName;
    private String physicsFullFilename;

    public Long getId() {
        return id;
    }

    public String getFileName() {
        return fileName;
    }

    public String getPhysicsFullFilename() {
        return physicsFullFilename;
    }
}
