package com.dortarex.emm.view;

import android.app.Dialog;
import android.content.Context;

/** The Nifty dialog (an animated dialog) the settings screens keep a reference to. */
public class NiftyDialogBuilder extends Dialog {
    public NiftyDialogBuilder(Context context) {
        super(context);
    }
}
