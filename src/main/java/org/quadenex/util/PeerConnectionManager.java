/*
 * Keeps one shared instance that tracks PeerConnectionClient objects in a list and caches the
 * earliest still-listed one as the current client. Adding and removing both test membership by
 * reference, change the list, then refresh the cache from the list head. disconnect closes and
 * drops the cached client without refreshing the cache.
 */
package org.quadenex.util;

import com.priverel.voip.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.quadenex.PeerConnectionClient;
import org.webrtc.EglBase;

public class PeerConnectionManager {


    /**
     * Volatile so that, with the double-checked locking in getInstance, other threads see a fully
     * built instance.
     */
    private static volatile PeerConnectionManager peerConnectionManager;

    public static PeerConnectionManager getInstance() {
        // The outer check skips the lock once the instance exists; the inner check under the class
        // lock stops two threads that both saw null from each creating one.
        if (peerConnectionManager == null) {
            synchronized (PeerConnectionManager.class) {
                if (peerConnectionManager == null) {
                    peerConnectionManager = new PeerConnectionManager();
                }
            }
        }
        return peerConnectionManager;
    }

    private List<PeerConnectionClient> mPeerConnectionClintList = new ArrayList<>();
    /**
     * 添加一个peerConnectionClient
     */
    public void addPeerConnectionClient(PeerConnectionClient peerConnectionClient) {
        boolean has = false;
        for (int i = 0; i < mPeerConnectionClintList.size(); i++) {
            // Compared with ==, so adding the same object twice is ignored, while a different but
            // equal object is still added.
            if (peerConnectionClient == mPeerConnectionClintList.get(i)) {
                has = true;
            }
        }
        if (has) {
            return;
        }

        LogUtils.d("addPeerConnectionClient");
        mPeerConnectionClintList.add(peerConnectionClient);
        // The cache is the list head, so it changes only when the list was empty. Adding A then B
        // leaves A current.
        this.peerConnectionClient = getOnlyPeerConnection();
    }
    public PeerConnectionClient getOnlyPeerConnection() {
        if (mPeerConnectionClintList.size()==0){
            return null;
        }
        return mPeerConnectionClintList.get(0);
    }

    /**
     * 移除一个peerConnectionClient
     */
    public void removePeerConnectionClient(PeerConnectionClient peerConnectionClient) {
        boolean has = false;
        for (int i = 0; i < mPeerConnectionClintList.size(); i++) {
            if (peerConnectionClient == mPeerConnectionClintList.get(i)) {
                has = true;
            }
        }
        if (has) {
            // The cache is recomputed afterwards, so removing the current client promotes the next
            // one added, or null if none remain.
            mPeerConnectionClintList.remove(peerConnectionClient);
            this.peerConnectionClient = getOnlyPeerConnection();
            LogUtils.d("removePeerConnectionClient");
        }
    }

    private PeerConnectionClient peerConnectionClient;

    public PeerConnectionClient getPeerConnectionClient() {
        return peerConnectionClient;
    }

    private EglBase eglBase;

    public EglBase getEglBase() {
        return eglBase;
    }

    /**
     * Closes the client that getPeerConnectionClient gives (the first one added) and takes it off
     * the list. Clearing the field makes a second call a no-op.
     */
    public void disconnect() {
        if (peerConnectionClient != null) {
            peerConnectionClient.close();
            // Unlike removal, the cache is not refreshed from the list, so getPeerConnectionClient
            // returns null until the next add or remove, even if other clients remain.
            mPeerConnectionClintList.remove(peerConnectionClient);
            peerConnectionClient = null;
        }
    }


}
