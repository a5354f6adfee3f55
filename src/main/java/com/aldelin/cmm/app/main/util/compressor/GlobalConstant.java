/*
 * Holds app-wide constants, with debug taken from a boolean resource.
 */
package com.aldelin.cmm.app.main.util.compressor;

import com.aldelin.cmm.app.main.R;
import com.aldelin.pat.common.FrameworkAppContext;

public class GlobalConstant {


    public static final String SEPARATOR = ",";
    /**
     * Read once when the class loads, so FrameworkAppContext must already have its context by
     * then.
     */
    public final static boolean debug = FrameworkAppContext.getContext().getResources().getBoolean(R.bool.debug);


}
