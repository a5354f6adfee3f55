/*
 * Default toast and loading-dialog view delegate placed in this package, adding no behaviour.
 */
package com.aldelin.android.mvp;

import android.content.Context;

import com.aldelin.android.mvp.library.viewer.ViewerDelegateDefault;

public class BaseViewerDelegate extends ViewerDelegateDefault {
    public BaseViewerDelegate(Context context) {
        super(context);
    }
}
