package com.aldelin.cmm.app.mvp.common.base.provider.pojo.item;

/**
 * 本机视频：路径、名称、大小（字节）、时长（毫秒），check 为列表中的选中状态；id 为附件的 id（本机视频没有，为 null）。
 */
public class VideoEntity {
    private Long id;
    private String path;
    private String name;
    private long size;
    private long duration;
    private boolean check;

    public VideoEntity(String path, String name, long size, long duration) {
        this.path = path;
        this.name = name;
        this.size = size;
        this.duration = duration;
    }

    public Long getId() {
        return id;
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }

    public long getSize() {
        return size;
    }

    public long getDuration() {
        return duration;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
