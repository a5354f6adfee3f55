package com.aldelin.cmm.app.intelligenceclues.provider.pojo;

import com.aldelin.cmm.app.newevent.provider.pojo.item.CommBaseFileVOListBean;

/**
 * A file of a clue or of its verification: the new system's common file record (id, name,
 * fileType, fullOssUri), as the events' publicity records carry it.
 */
public class CommBaseFile extends CommBaseFileVOListBean {
}
