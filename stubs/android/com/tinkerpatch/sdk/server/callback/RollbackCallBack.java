// Stand-in for TinkerPatch's com.tinkerpatch.sdk.server.callback.RollbackCallBack (not served).
package com.tinkerpatch.sdk.server.callback;

public interface RollbackCallBack {
    void onPatchRollback();
}
