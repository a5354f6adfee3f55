package com.aldelin.cmm.lib.framework.member.soundrecord;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Browses the folders from a root and picks a file of the given suffixes (".jpg;.doc;..."); the
 * pick goes to the CallbackBundle as "path" and "name".
 */
public class FileBrowseDialog {
    private final Context mActivity;
    private final CallbackBundle mCallback;
    private final List<String> mSuffixes = new ArrayList<>();
    private final Map<String, Integer> mImages;
    private final String mRoot;
    private String mTitle;

    public FileBrowseDialog(Context activity, CallbackBundle callback, String suffixes, Map<String, Integer> images, String root) {
        mActivity = activity;
        mCallback = callback;
        mImages = images;
        mRoot = root == null ? "/" : root;
        if (suffixes != null) {
            for (String s : suffixes.split(";")) if (!s.trim().isEmpty()) mSuffixes.add(s.trim().toLowerCase(Locale.ROOT));
        }
    }

    public void show(String title) {
        mTitle = title;
        showFolder(new File(mRoot));
    }

    private boolean accepted(File file) {
        if (file.isDirectory()) return true;
        String name = file.getName().toLowerCase(Locale.ROOT);
        for (String suffix : mSuffixes) if (name.endsWith(suffix)) return true;
        return mSuffixes.isEmpty();
    }

    private void showFolder(final File folder) {
        final List<File> entries = new ArrayList<>();
        final File parent = folder.getParentFile();
        File[] files = folder.listFiles();
        if (files != null) {
            Arrays.sort(files);
            for (File f : files) if (!f.isHidden() && accepted(f)) entries.add(f);
        }
        List<String> names = new ArrayList<>();
        if (parent != null && !folder.getAbsolutePath().equals(mRoot)) names.add("..");
        for (File f : entries) names.add(f.isDirectory() ? f.getName() + "/" : f.getName());
        final int offset = names.size() - entries.size();
        new AlertDialog.Builder(mActivity)
                .setTitle(mTitle + "：" + folder.getPath())
                .setItems(names.toArray(new String[0]), (dialog, which) -> {
                    if (which < offset) {
                        showFolder(parent);
                        return;
                    }
                    File picked = entries.get(which - offset);
                    if (picked.isDirectory()) {
                        showFolder(picked);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("path", picked.getAbsolutePath());
                        bundle.putString("name", picked.getName());
                        mCallback.callback(bundle);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
