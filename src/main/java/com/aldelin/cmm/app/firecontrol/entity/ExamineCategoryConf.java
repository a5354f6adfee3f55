package com.aldelin.cmm.app.firecontrol.entity;

import java.io.Serializable;

/** One checked item of a patrol record. */
public class ExamineCategoryConf implements Serializable {
}
