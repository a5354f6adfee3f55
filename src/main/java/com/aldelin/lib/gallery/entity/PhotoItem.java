package com.aldelin.lib.gallery.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.Serializable;

/**
 * 自定义图片对象
 */
public class PhotoItem implements Photo, Serializable, Parcelable {

    /**
     * A fixed id keeps Java serialization from deriving one from the class shape, and changing it
     * stops older serialized items from being read.
     */
    private static final long serialVersionUID = 8682674788506891598L;

    // 图片ID
    private int id;
    // 图片路径
    private String path;
    // 图片保存时间
    private String dateTaken;
    // 图片名称
    private String fileName;

    // 是否选择
    private boolean isSelected;

    private boolean isLoad;

    /**
     * 获取图片ID
     */

    public int getId() {
        return id;
    }

    /**
     * 设置图片ID
     */

    public void setId(int id) {
        this.id = id;
    }

    /**
     * 获取图片路径
     */
    @Override
    public String getPath() {
        return path;
    }

    /**
     * 设置图片路径
     */

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * 获取图片保存时间
     */

    public String getDateTaken() {
        return dateTaken;
    }

    /**
     * 设置图片保存时间
     */

    public void setDateTaken(String dateTaken) {
        this.dateTaken = dateTaken;
    }

    /**
     * 判断当前图片是否被选择
     */
    @Override
    public boolean isSelected() {
        return isSelected;
    }

    /**
     * 设置当前图片状态
     */
    @Override
     public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

     /**
     * 判断当前图片是否全部加载完毕
      */
    @Override
    public boolean isLoad() {
        return isLoad;
    }

    /**
     * 设置当前图片加载状态
     */
    @Override
    public void setLoad(boolean isLoad) {
        this.isLoad = isLoad;
    }

    public PhotoItem() {
    }

    public PhotoItem(String path) {
        // An id of -1 marks an item built from a path alone.
        this(-1, path);
    }

    public PhotoItem(int id, String path) {
        this(id, path, null);
    }

    public PhotoItem(int id, String path, String dateTaken) {
        this.id = id;
        this.path = path;
        this.dateTaken = dateTaken;
    }

    @Override
    public boolean equals(Object o) {
        // Equality looks at fileName; when both file names are null, id and path are compared
        // instead.
        if (o instanceof PhotoItem) {
            PhotoItem item = (PhotoItem) o;
            if (fileName == null && item.getFileName() == null) {
                return id == item.getId() && TextUtils.equals(path, item.getPath());
            }
            return TextUtils.equals(fileName, item.getFileName());
        }
        return false;
    }

    @Override
    public int hashCode() {
        if (fileName != null) {
            return fileName.hashCode();
        }
        return 31 * id + (path != null ? path.hashCode() : 0);
    }

    /**
     * The PhotoID and PhotoPath accessors delegate to the plain ones, so both names always see the
     * same field.
     */
    public int getPhotoID() {
        return getId();
    }

    public void setPhotoID(int id) {
        setId(id);
    }

    public String getPhotoPath() {
        return getPath();
    }

    public void setPhotoPath(String path) {
        setPath(path);
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    /**
     * Same flag as isSelected, reached through delegation.
     */
    public boolean isSelect() {
        return isSelected();
    }

    public void setSelect(boolean select) {
        setSelected(select);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.path);
        dest.writeString(this.dateTaken);
        dest.writeString(this.fileName);
        dest.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isLoad ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads must follow the exact field order of writeToParcel, and each boolean travels as one
     * byte, 1 for true and 0 for false.
     */
    protected PhotoItem(Parcel in) {
        this.id = in.readInt();
        this.path = in.readString();
        this.dateTaken = in.readString();
        this.fileName = in.readString();
        this.isSelected = in.readByte() != 0;
        this.isLoad = in.readByte() != 0;
    }

    public static final Parcelable.Creator<PhotoItem> CREATOR
            = new Parcelable.Creator<PhotoItem>() {
        @Override
        public PhotoItem createFromParcel(Parcel source) {
            return new PhotoItem(source);
        }

        @Override
        public PhotoItem[] newArray(int size) {
            return new PhotoItem[size];
        }
    };
}
