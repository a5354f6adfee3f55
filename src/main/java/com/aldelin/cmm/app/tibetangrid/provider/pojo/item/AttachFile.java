package com.aldelin.cmm.app.tibetangrid.provider.pojo.item;

/**
 * An attachment of a visit task or monk house, with the framework's attachment fields.
 */
public class AttachFile extends com.aldelin.cmm.lib.framework.entity.AttachFile {
}
