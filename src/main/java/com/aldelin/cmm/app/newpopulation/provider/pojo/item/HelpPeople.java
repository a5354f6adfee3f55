package com.aldelin.cmm.app.newpopulation.provider.pojo.item;

/**
 * A person who can help on a visit, as the server's search lists them.
 */
public class HelpPeople implements java.io.Serializable {
    private static final long serialVersionUID = 1L;
    private Long id;
    private String name;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
    /** Ticked in the helper dialog; the dialog reads and flips it. */
    public boolean isCheck;

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }
}
