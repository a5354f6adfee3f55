package com.aldelin.cmm.lib.framework.member.bean;

import java.io.Serializable;

/**
 * A recorded sound attachment: its id once on the server, its name and path.
 */
public class SoundFile implements Serializable {
    private String id;
    private String name;
    private String filePath;

    public SoundFile() {
    }

    public SoundFile(String id, String name, String filePath) {
        this.id = id;
        this.name = name;
        this.filePath = filePath;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
