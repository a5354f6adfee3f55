/*
 * Stand-in for androidx.databinding:viewbinding (ViewBinding), which no registry here serves: the
 * interface that every generated ViewBinding class implements.
 */
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

public interface ViewBinding {
    /** The outermost view of the bound layout. */
    @NonNull
    View getRoot();
}
