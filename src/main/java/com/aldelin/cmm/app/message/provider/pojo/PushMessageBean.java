/*
 * Wraps a single XMessage as the content of a push message.
 */
package com.aldelin.cmm.app.message.provider.pojo;

import com.aldelin.cmm.lib.framework.pojo.XMessage;

public class PushMessageBean {
    private XMessage content;

    public XMessage getContent() {
        return content;
    }

    public void setContent(XMessage content) {
        this.content = content;
    }

    /**
     * Renders the wrapped message through its own toString.
     */
    @Override
    public String toString() {
        return "PushMessageBean{" +
                "content=" + content +
                '}';
    }
}
