package com.aldelin.cmm.lib.framework.member.soundrecord;

import android.os.Bundle;

/**
 * Told the file picked in a FileBrowseDialog: "path" and "name" in the bundle.
 */
public interface CallbackBundle {
    void callback(Bundle bundle);
}
