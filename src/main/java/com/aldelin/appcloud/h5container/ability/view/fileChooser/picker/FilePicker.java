package com.aldelin.appcloud.h5container.ability.view.fileChooser.picker;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A dialog that browses the storage from a root folder and picks a file (mode FILE) or a folder
 * (mode DIRECTORY).
 */
public class FilePicker extends Dialog {
    public static final int DIRECTORY = 0;
    public static final int FILE = 1;

    private final int mode;
    private final TextView titleView;
    private final TextView pathView;
    private final TextView emptyView;
    private final ListView listView;
    private final LinearLayout root;
    private final List<File> entries = new ArrayList<>();
    private final ArrayAdapter<String> adapter;
    private String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
    private File current;
    private OnFilePickListener onFilePickListener;

    public FilePicker(Activity activity, int mode) {
        super(activity);
        this.mode = mode;
        root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(activity);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(18);
        titleView.setPadding(24, 24, 24, 12);
        root.addView(titleView);
        pathView = new TextView(activity);
        pathView.setTextColor(Color.LTGRAY);
        pathView.setPadding(24, 0, 24, 12);
        root.addView(pathView);
        emptyView = new TextView(activity);
        emptyView.setTextColor(Color.LTGRAY);
        emptyView.setPadding(24, 24, 24, 24);
        emptyView.setVisibility(View.GONE);
        root.addView(emptyView);
        listView = new ListView(activity);
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        adapter = new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, new ArrayList<String>()) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView v = (TextView) super.getView(position, convertView, parent);
                v.setTextColor(Color.WHITE);
                return v;
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                File file = entries.get(position);
                if (file.isDirectory()) {
                    open(file);
                } else if (FilePicker.this.mode == FILE) {
                    pick(file.getAbsolutePath());
                }
            }
        });
        if (mode == DIRECTORY) {
            Button ok = new Button(activity);
            ok.setText("确定");
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pick(current.getAbsolutePath());
                }
            });
            root.addView(ok);
        }
        setContentView(root);
    }

    private void pick(String path) {
        OnFilePickListener listener = onFilePickListener;
        if (listener != null) {
            listener.onFilePicked(path);
        }
    }

    private void open(File dir) {
        current = dir;
        pathView.setText(dir.getAbsolutePath());
        entries.clear();
        File parent = dir.getParentFile();
        boolean atRoot = dir.getAbsolutePath().equals(new File(rootPath).getAbsolutePath());
        List<String> names = new ArrayList<>();
        if (!atRoot && parent != null) {
            entries.add(parent);
            names.add("..");
        }
        File[] files = dir.listFiles();
        if (files != null) {
            Arrays.sort(files);
            for (File f : files) {
                if (f.isHidden() || (mode == DIRECTORY && !f.isDirectory())) {
                    continue;
                }
                entries.add(f);
                names.add(f.isDirectory() ? f.getName() + "/" : f.getName());
            }
        }
        adapter.clear();
        adapter.addAll(names);
        emptyView.setVisibility(entries.size() == (!atRoot && parent != null ? 1 : 0) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void show() {
        open(new File(rootPath));
        super.show();
    }

    public void setTitleText(CharSequence text) {
        titleView.setText(text);
    }

    public void setHeight(int height) {
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        root.setMinimumHeight(height);
    }

    public void setRootPath(String rootPath) {
        this.rootPath = rootPath;
    }

    public void setEmptyHint(CharSequence hint) {
        emptyView.setText(hint);
    }

    public void setBackgroundColor(int color) {
        root.setBackgroundColor(color);
    }

    public void setOnFilePickListener(OnFilePickListener listener) {
        this.onFilePickListener = listener;
    }

    public interface OnFilePickListener {
        void onFilePicked(String currentPath);
    }
}
