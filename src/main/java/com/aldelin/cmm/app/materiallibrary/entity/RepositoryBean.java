package com.aldelin.cmm.app.materiallibrary.entity;

/**
 * A node of the knowledge repository: a column (knType 0) or a document, with its title.
 */
public class RepositoryBean {
    private int id;
    private String title;
    private int knType;
    private boolean lastNode;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getKnType() {
        return knType;
    }

    public boolean isLastNode() {
        return lastNode;
    }
}
