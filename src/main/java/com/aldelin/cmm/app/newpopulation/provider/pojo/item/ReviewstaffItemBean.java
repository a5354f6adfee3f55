/*
 * Declares an empty Serializable item type with no fields or behavior.
 */
package com.aldelin.cmm.app.newpopulation.provider.pojo.item;

import java.io.Serializable;

public class ReviewstaffItemBean implements Serializable {
}
