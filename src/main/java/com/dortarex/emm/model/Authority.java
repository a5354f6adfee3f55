package com.dortarex.emm.model;

/** One permission the EMM asks for on the authority screen. */
public class Authority {
    private String content;
    private boolean complete;
    private int type;
    private boolean unfolded;

    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public boolean isComplete() { return complete; }
    public void setComplete(boolean complete) { this.complete = complete; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public boolean isUnfolded() { return unfolded; }
    public void setUnfolded(boolean unfolded) { this.unfolded = unfolded; }
}
