package com.aldelin.cmm.app.highrisk.wight;

/**
 * A blank in a FillBlankView's text: the characters from start up to end.
 */
public class AnswerRange {
    public final int start;
    public final int end;

    public AnswerRange(int start, int end) {
        this.start = start;
        this.end = end;
    }
}
