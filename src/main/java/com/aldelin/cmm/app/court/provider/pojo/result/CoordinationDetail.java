package com.aldelin.cmm.app.court.provider.pojo.result;

import java.io.Serializable;
import java.util.List;

/**
 * What was done for one content item (board type) of a coordination request: the text, the
 * pictures, and the court's review of it.
 */
public class CoordinationDetail implements Serializable {
    private Long id;
    private Long coordinationId;
    private int boardType;
    private String content;
    private String updateDate;
    private List<CoordinationAttachment> coordinationAttachmentList;

    public Long getId() {
        return id;
    }

    public int getBoardType() {
        return boardType;
    }

    public String getContent() {
        return content;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public List<CoordinationAttachment> getCoordinationAttachmentList() {
        return coordinationAttachmentList;
    }
}
