package com.dortarex.emm.tools;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/** Intents that open a file in the app that handles its type. */
public class OpenFiles {
    private static Intent view(File file, String type) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(file), type);
        return intent;
    }

    public static Intent getImageFileIntent(Context context, File file) { return view(file, "image/*"); }
    public static Intent getHtmlFileIntent(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(Uri.fromFile(file).toString()).buildUpon()
                .encodedAuthority("com.android.htmlfileprovider").scheme("content").encodedPath(file.toString()).build(), "text/html");
        return intent;
    }
    public static Intent getApkFileIntent(File file) { return view(file, "application/vnd.android.package-archive"); }
    public static Intent getAudioFileIntent(File file) { return view(file, "audio/*"); }
    public static Intent getVideoFileIntent(File file) { return view(file, "video/*"); }
    public static Intent getTextFileIntent(File file) { return view(file, "text/plain"); }
    public static Intent getPdfFileIntent(File file) { return view(file, "application/pdf"); }
    public static Intent getWordFileIntent(File file) { return view(file, "application/msword"); }
    public static Intent getExcelFileIntent(File file) { return view(file, "application/vnd.ms-excel"); }
    public static Intent getPPTFileIntent(File file) { return view(file, "application/vnd.ms-powerpoint"); }
}
