/*
 * Written in the form the data-binding compiler generates for the databinding-adapters library.
 */
package androidx.databinding.library.baseAdapters;

public class BR {
    public static final int _all = 0;
}
