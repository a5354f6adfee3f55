/*
 * Stand-in for zzhoujay RichText (com.zzhoujay.richtext:richtext), which no registry serves here:
 * RichText.from(html).bind(tag).into(textView) shows the HTML text in the TextView through the
 * platform's Html parser (no image loading).
 */
package com.zzhoujay.richtext;

import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

public class RichText {

    private final String source;

    private RichText(String source) {
        this.source = source;
    }

    public static RichTextConfig.RichTextConfigBuild from(String source) {
        return new RichTextConfig.RichTextConfigBuild(source);
    }

    void show(TextView textView) {
        textView.setText(source == null ? "" : Html.fromHtml(source, Html.FROM_HTML_MODE_LEGACY));
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    static RichText of(String source) {
        return new RichText(source);
    }
}
