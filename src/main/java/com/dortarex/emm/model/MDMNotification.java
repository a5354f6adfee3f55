package com.dortarex.emm.model;

/** An MDM notification pushed to the device and kept in the local database. Status 0 is unread. */
public class MDMNotification {
    private int id;
    private String title;
    private String content;
    private String time;
    private String promulgator;
    private int status;
    private String image;
    private String URL;
    private String annex;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getTime() { return time; }
    public void setTime(String time) { this.time = time; }
    public String getPromulgator() { return promulgator; }
    public void setPromulgator(String promulgator) { this.promulgator = promulgator; }
    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
    public String getImage() { return image; }
    public void setImage(String image) { this.image = image; }
    public String getURL() { return URL; }
    public void setURL(String URL) { this.URL = URL; }
    public String getAnnex() { return annex; }
    public void setAnnex(String annex) { this.annex = annex; }
}
