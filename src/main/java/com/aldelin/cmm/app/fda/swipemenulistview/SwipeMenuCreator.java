/*
 * Declares a single callback, create, which is passed a SwipeMenu and returns nothing.
 */
package com.aldelin.cmm.app.fda.swipemenulistview;

public interface SwipeMenuCreator {

    public void create(SwipeMenu menu);
}
