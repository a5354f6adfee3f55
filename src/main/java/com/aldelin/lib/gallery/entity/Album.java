package com.aldelin.lib.gallery.entity;

import android.os.Environment;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A photo folder (album) of the MediaStore: id (-1 for all photos), name, directory and photos.
 */
public class Album implements Serializable, Parcelable {
    private int id;
    private String name;
    private String path;
    private final List<PhotoItem> photoList = new ArrayList<>();

    public Album() {
        this(-1, "");
    }

    public Album(int id, String name) {
        this(id, name, null);
    }

    public Album(int id, String name, String path) {
        this.id = id;
        this.name = name;
        this.path = path;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public List<PhotoItem> getPhotoList() {
        return photoList;
    }

    public int getPhotoCount() {
        return photoList.size();
    }

    public void addPhotoItem(PhotoItem item) {
        photoList.add(item);
    }

    public void addPhotoItem(int index, PhotoItem item) {
        photoList.add(Math.min(index, photoList.size()), item);
    }

    /** The path of the first photo (the album's cover), or null for an empty album. */
    public String getFirstPhotoPath() {
        return photoList.isEmpty() ? null : photoList.get(0).getPath();
    }

    /** The system camera's folder (DCIM/Camera). */
    public boolean isCameraAlbum() {
        if (path == null) return false;
        File camera = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        return new File(path).getAbsolutePath().equals(camera.getAbsolutePath());
    }

    /** Takes over another album's id, name, path and photos (this object stays the same). */
    public void setAlbum(Album album) {
        if (album == null) return;
        id = album.id;
        name = album.name;
        path = album.path;
        photoList.clear();
        photoList.addAll(album.photoList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(path);
        dest.writeTypedList(photoList);
    }

    public static final Creator<Album> CREATOR = new Creator<Album>() {
        @Override
        public Album createFromParcel(Parcel in) {
            Album album = new Album(in.readInt(), in.readString(), in.readString());
            in.readTypedList(album.photoList, PhotoItem.CREATOR);
            return album;
        }

        @Override
        public Album[] newArray(int size) {
            return new Album[size];
        }
    };
}
