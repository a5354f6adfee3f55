/*
 * Parcelable option set for a file-browsing popup: display mode, title, root directory,
 * empty-folder hint and popup height.
 */
package com.aldelin.appcloud.h5container.ability.model;

import android.os.Parcel;
import android.os.Parcelable;

public class FileInfo implements Parcelable {

    public int mode;//显示模式
    public String title;//标题
    public String rootPath;//文件根目录
    public String emptyHint;//无文件时的提示文字
    public int height;//弹窗高度

    public FileInfo() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them (an int, three strings, an
     * int); changing only one side misaligns every later field.
     */
    protected FileInfo(Parcel in) {
        mode = in.readInt();
        title = in.readString();
        rootPath = in.readString();
        emptyHint = in.readString();
        height = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mode);
        dest.writeString(title);
        dest.writeString(rootPath);
        dest.writeString(emptyHint);
        dest.writeInt(height);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android requires this to recreate instances from a Parcel, which it does through the
     * protected constructor.
     */
    public static final Creator<FileInfo> CREATOR = new Creator<FileInfo>() {
        @Override
        public FileInfo createFromParcel(Parcel in) {
            return new FileInfo(in);
        }

        @Override
        public FileInfo[] newArray(int size) {
            return new FileInfo[size];
        }
    };

    /**
     * Default instance with mode 1, an empty title and root path, the hint 空文件夹 and height -1.
     */
    public static FileInfo getDefault() {
        FileInfo defaultFile = new FileInfo();
        defaultFile.mode = 1;
        defaultFile.title = "";
        defaultFile.rootPath = "";
        defaultFile.emptyHint = "空文件夹";
        defaultFile.height = -1;
        return defaultFile;
    }
}
