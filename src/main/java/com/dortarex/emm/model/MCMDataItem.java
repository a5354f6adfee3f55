package com.dortarex.emm.model;

import android.os.Parcel;
import android.os.Parcelable;

/** A file or folder of the company documents (MCM), as the server lists it and the local tables keep it. */
public class MCMDataItem implements Parcelable, Comparable<MCMDataItem> {
    private int id;
    private String name;
    private int hierarchy;
    private int is_dir;
    private int type;
    private int status;
    private int permissions;
    private String path;
    private String size;
    private String create_datetime;
    private int creator;
    private String update_datetime;
    private int updator;

    public MCMDataItem() {
    }

    public MCMDataItem(int id, String name, int hierarchy, int is_dir, int type, int status, int permissions, String path,
                       String size, String create_datetime, int creator, String update_datetime, int updator) {
        this.id = id;
        this.name = name;
        this.hierarchy = hierarchy;
        this.is_dir = is_dir;
        this.type = type;
        this.status = status;
        this.permissions = permissions;
        this.path = path;
        this.size = size;
        this.create_datetime = create_datetime;
        this.creator = creator;
        this.update_datetime = update_datetime;
        this.updator = updator;
    }

    public int getId() { return id; }
    public String getName() { return name; }
    public int getHierarchy() { return hierarchy; }
    public int getIs_dir() { return is_dir; }
    public int getType() { return type; }
    public int getStatus() { return status; }
    public int getPermissions() { return permissions; }
    public String getPath() { return path; }
    public String getSize() { return size; }
    public String getCreate_datetime() { return create_datetime; }
    public int getCreator() { return creator; }
    public String getUpdate_datetime() { return update_datetime; }
    public int getUpdator() { return updator; }
    public void setIs_dir(int is_dir) { this.is_dir = is_dir; }
    public void setName(String name) { this.name = name; }
    public void setPath(String path) { this.path = path; }
    public void setUpdate_datetime(String update_datetime) { this.update_datetime = update_datetime; }

    /** Folders first, then by name. */
    @Override
    public int compareTo(MCMDataItem o) {
        if (is_dir != o.is_dir) return is_dir == 1 ? -1 : 1;
        return String.valueOf(name).compareTo(String.valueOf(o.name));
    }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel d, int flags) {
        d.writeInt(id); d.writeString(name); d.writeInt(hierarchy); d.writeInt(is_dir); d.writeInt(type);
        d.writeInt(status); d.writeInt(permissions); d.writeString(path); d.writeString(size);
        d.writeString(create_datetime); d.writeInt(creator); d.writeString(update_datetime); d.writeInt(updator);
    }

    public static final Creator<MCMDataItem> CREATOR = new Creator<MCMDataItem>() {
        @Override
        public MCMDataItem createFromParcel(Parcel s) {
            return new MCMDataItem(s.readInt(), s.readString(), s.readInt(), s.readInt(), s.readInt(), s.readInt(),
                    s.readInt(), s.readString(), s.readString(), s.readString(), s.readInt(), s.readString(), s.readInt());
        }

        @Override
        public MCMDataItem[] newArray(int size) { return new MCMDataItem[size]; }
    };
}
