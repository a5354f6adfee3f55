package com.aldelin.cmm.app.firecontrol.entity;

import java.io.Serializable;

/** A file attached to a publicity record (FirePublicInfo); nothing reads its fields yet. */
public class FirePublicAttachment implements Serializable {
    private static final long serialVersionUID = 1L;
}
