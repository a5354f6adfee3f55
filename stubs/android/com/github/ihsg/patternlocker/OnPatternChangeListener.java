/*
 * Stand-in for PatternLocker (com.github.ihsg:PatternLocker, served by no registry here): the
 * listener of a pattern being drawn, with the members the app calls.
 */
package com.github.ihsg.patternlocker;

import java.util.List;

public interface OnPatternChangeListener {
    void onStart(PatternLockerView view);

    void onChange(PatternLockerView view, List<Integer> hitIndexList);

    void onComplete(PatternLockerView view, List<Integer> hitIndexList);

    void onClear(PatternLockerView view);
}
