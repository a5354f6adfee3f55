/*
 * Holds one flag saying whether unread items exist; the no-argument constructor leaves it false.
 */
package com.aldelin.cmm.lib.framework.pojo;

public class XUnRead {
    public XUnRead(){}
    private boolean havaUnRead;
    public XUnRead(boolean hava){
        havaUnRead=hava;
    }

    public boolean isHavaUnRead() {
        return havaUnRead;
    }

    public void setHavaUnRead(boolean havaUnRead) {
        this.havaUnRead = havaUnRead;
    }
}
