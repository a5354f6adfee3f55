package com.aldelin.cmm.app.im.message.Model;

import com.aldelin.cmm.lib.framework.entity.User;

import java.io.Serializable;

/**
 * A platform mail as the inbox and outbox lists and the detail calls give it: readState 0 is
 * unread; the sender is the user who wrote it, receiverNames the names it went to.
 */
public class PlatformMessage implements Serializable {

    private Long id;
    private String title;
    private String content;
    private int readState;
    private User sender;
    private String receiverNames;

    public Long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public int getReadState() {
        return readState;
    }

    public User getSender() {
        return sender;
    }

    public String getReceiverNames() {
        return receiverNames;
    }
}
