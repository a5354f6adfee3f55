/*
 * Stand-in for zzhoujay RichText's RichTextConfig (com.zzhoujay.richtext:richtext): its builder,
 * with only bind(tag) and into(textView).
 */
package com.zzhoujay.richtext;

import android.widget.TextView;

public final class RichTextConfig {

    private RichTextConfig() {
    }

    public static final class RichTextConfigBuild {
        private final String source;
        private Object tag;

        RichTextConfigBuild(String source) {
            this.source = source;
        }

        /** Ties the text to a tag (an activity) whose life it shares. */
        public RichTextConfigBuild bind(Object tag) {
            this.tag = tag;
            return this;
        }

        public RichText into(TextView textView) {
            RichText text = RichText.of(source);
            text.show(textView);
            return text;
        }
    }
}
