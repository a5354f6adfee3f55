package com.dortarex.mobishield.be;

/** What the antivirus engine found about one app: its record id, virus name and danger level. */
public class AntiInfo {
    private int id;
    private String name;
    private int level;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public int getLevel() { return level; }
    public void setLevel(int level) { this.level = level; }
}
