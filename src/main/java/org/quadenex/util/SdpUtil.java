/*
 * Splits an SDP string on CRLF and moves each a=candidate line into an IceCandidate tagged with
 * the index of its media section. It passes every candidate to the callback first, then the
 * remaining SDP with its CRLFs restored.
 */
package org.quadenex.util;

import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.webrtc.IceCandidate;

public class SdpUtil {

    private static String TAG = "SdpUtil";

    /**
     * Moves the a=candidate lines out of the SDP into IceCandidates (indexed by media section)
     * and hands both the candidates and the remaining SDP to the callback.
     */
    public static void getAndSetCandidateAndSdp(String sdp, OnGetSdpAndCandidate onGetSdpAndCandidate) {
        // Null or empty input returns without calling the callback at all.
        if (TextUtils.isEmpty(sdp)) {
            return;
        }
        String[] sdpSplit = sdp.split("\r\n");
        List<String> sdpList = new ArrayList<>();
        final List<IceCandidate> candidates = new ArrayList<>();
        // Copied into an ArrayList because the list from Arrays.asList rejects iterator.remove.
        sdpList.addAll(Arrays.asList(sdpSplit));
        // Starts at -1 so the first m=audio or m=video line gives 0, and candidates before any
        // such line get -1. Other m= types do not advance it. With audio then video, their
        // candidates get 0 and 1.
        int mLineIndex = -1;
        for (Iterator<String> iterator = sdpList.iterator(); iterator.hasNext(); ) {
            String next = iterator.next();
            if (next.contains("m=video") || next.contains("m=audio")) {
                mLineIndex++;
                Log.d(TAG, "a=end-of-candidates" );
            }
            if (next.contains("a=candidate")) {
                // substring(2) drops the leading "a=". The section index doubles as the sdpMid
                // string.
                candidates.add(new IceCandidate(mLineIndex + "", mLineIndex, next.substring(2)));
                Log.d(TAG, "getCandidateFromSdpmSdpListCandidate " + next.substring(2));
                iterator.remove();
            }
        }
        for (int i = 0; i < candidates.size(); i++) {
            onGetSdpAndCandidate.getCandidate(candidates.get(i));
        }

        // A true delimiterAtEnd puts back the trailing CRLF that split removed.
        String sdpWithoutCandidates = joinString(sdpList, "\r\n", true);
        onGetSdpAndCandidate.getSdp(sdpWithoutCandidates);

        Log.d(TAG, "getCandidateFromSdpmSdpList " + sdpWithoutCandidates);

    }

    public interface OnGetSdpAndCandidate {
        void getSdp(String sdp);

        void getCandidate(IceCandidate candidate);
    }

    private static String joinString(Iterable<? extends CharSequence> s, String delimiter,
                                     boolean delimiterAtEnd) {
        Iterator<? extends CharSequence> iter = s.iterator();
        // An empty iterable gives "", with no trailing delimiter even when one is requested.
        if (!iter.hasNext()) {
            return "";
        }
        StringBuilder buffer = new StringBuilder(iter.next());
        while (iter.hasNext()) {
            buffer.append(delimiter).append(iter.next());
        }
        if (delimiterAtEnd) {
            buffer.append(delimiter);
        }
        return buffer.toString();
    }
}
