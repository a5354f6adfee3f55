package com.aldelin.cmm.lib.framework.greendao;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * A short note of the user.
 */
@Entity
public class ShortNote {

    @Id(autoincrement = true)
    private Long id;
    private String userName;
    private String content;
    private String createDate;

    @Generated(hash = 1)
    public ShortNote(Long id, String userName, String content, String createDate) {
        this.id = id;
        this.userName = userName;
        this.content = content;
        this.createDate = createDate;
    }

    @Generated(hash = 2)
    public ShortNote() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserName() {
        return this.userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateDate() {
        return this.createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }
}
