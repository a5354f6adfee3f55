/*
 * Fills a DynamicLayout with a fixed list of nine ModelItem entries built from literal values. The
 * activity takes no input from the intent or the network.
 */
package com.aldelin.cmm.app.newevent.ui.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.dortania.app.kotlin.framework.widget.dynamic.DynamicLayout;
import com.dortania.app.kotlin.framework.widget.dynamic.ModelItem;
import com.aldelin.cmm.app.newevent.R;

import java.util.ArrayList;
import java.util.List;

public class TestViewActivity extends AppCompatActivity {

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_test_view);
    DynamicLayout dl_content = findViewById(R.id.dl_content);
    // The last five entries share the same first two values and label and differ only in the third
    // argument; the third entry differs from its neighbours in the thirteenth argument.
    List<ModelItem> list = new ArrayList<>();
    list.add(
        new ModelItem(1L, 1L, 4, "111", "111", "XINGMING", 1, "111", "1", 1, 1, 1, 1, 1, "1"));
    list.add(
        new ModelItem(2L, 2L, 5, "111", "111", "年龄", 1, "111", "1", 1, 1, 1, 1, 1, "1"));
    list.add(
        new ModelItem(3L, 3L, 5, "111", "111", "民族", 1, "111", "1", 1, 1, 1, 0, 1, "1"));
    list.add(
        new ModelItem(4L, 4L, 4, "111", "111", "籍贯", 1, "111", "1", 1, 1, 1, 1, 1, "1"));
    list.add(
        new ModelItem(5L, 5L, 3, "111", "111", "联系电话", 1, "111", "1", 1, 1, 1, 1, 1, "1"));
    list.add(
        new ModelItem(5L, 5L, 2, "111", "111", "联系电话", 1, "111", "1", 1, 1, 1, 1, 1, "1"));
    list.add(
        new ModelItem(5L, 5L, 1, "111", "111", "联系电话", 1, "111", "1", 1, 1, 1, 1, 1, "1"));
    list.add(
        new ModelItem(5L, 5L, 6, "111", "111", "联系电话", 1, "111", "1", 1, 1, 1, 1, 1, "1"));
    list.add(
        new ModelItem(5L, 5L, 4, "111", "111", "联系电话", 1, "111", "1", 1, 1, 1, 1, 1, "1"));
    dl_content.setData(list);
  }
}
