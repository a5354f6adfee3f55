package com.aldelin.cmm.app.im.dummy;

/**
 * The item type of MainFragment's list callback (OnListFragmentInteractionListener); the contacts
 * home hands no item through it.
 */
public class DummyContent {

    public static class DummyItem {
    }
}
