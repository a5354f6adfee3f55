package com.aldelin.cmm.app.main.mine.util;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.aldelin.cmm.app.main.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Browses the app's cache directory: lists the folder given as "root_path", opens sub-folders,
 * and goes back up to the root.
 */
public class FileExploreActivity extends AppCompatActivity {

    private File root;
    private File current;
    private TextView tvPath;
    private ArrayAdapter<String> adapter;
    private final List<File> files = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_explore);
        setTitle("缓存目录");
        String rootPath = getIntent().getStringExtra("root_path");
        root = rootPath != null ? new File(rootPath) : getExternalFilesDir(null);
        tvPath = findViewById(R.id.tv_file_path);
        ListView listView = findViewById(R.id.lv_files);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            File file = files.get(position);
            if (file.isDirectory()) show(file);
        });
        show(root);
    }

    private void show(File dir) {
        current = dir;
        tvPath.setText(dir.getAbsolutePath());
        files.clear();
        File[] list = dir.listFiles();
        if (list != null) {
            Arrays.sort(list);
            files.addAll(Arrays.asList(list));
        }
        adapter.clear();
        for (File file : files) {
            adapter.add(file.isDirectory() ? file.getName() + "/" : file.getName() + "  (" + file.length() + "B)");
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        if (current != null && root != null && !current.equals(root) && current.getParentFile() != null) {
            show(current.getParentFile());
        } else {
            super.onBackPressed();
        }
    }
}
