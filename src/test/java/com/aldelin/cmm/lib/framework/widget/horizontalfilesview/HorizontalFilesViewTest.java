package com.aldelin.cmm.lib.framework.widget.horizontalfilesview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.aldelin.cmm.lib.framework.R;
import com.aldelin.cmm.lib.framework.member.soundrecord.SoundRecorder;
import com.aldelin.lib.gallery.PhotoBrowseActivity;
import com.aldelin.lib.gallery.PhotoListActivity;
import com.aldelin.lib.gallery.PhotoSelectedActivity;
import com.aldelin.lib.gallery.entity.PhotoItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * The horizontal photo strip: "上传图片" opens the selected-photos screen, whose picker adds two
 * gallery photos; done lists them in the strip; a tap opens the browser; a long press shows the
 * delete badges and one is removed.
 */
@RunWith(RobolectricTestRunner.class)
public class HorizontalFilesViewTest {

    public static class Host extends AppCompatActivity {
        HorizontalFilesView files;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            files = new HorizontalFilesView(this);
            setContentView(files);
        }
    }

    private static PhotoItem photo(File dir, String name) throws Exception {
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        PhotoItem item = new PhotoItem(file.getAbsolutePath());
        item.setFileName(name);
        return item;
    }

    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 1080, view.getMeasuredHeight());
    }

    @Test
    public void pickListOpenRemove() throws Exception {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        host.findViewById(R.id.layout_files_add).performClick();
        Intent selectedIntent = shadowOf(host).getNextStartedActivity();
        assertEquals(PhotoSelectedActivity.class.getName(), selectedIntent.getComponent().getClassName());

        PhotoSelectedActivity selected = Robolectric.buildActivity(PhotoSelectedActivity.class, selectedIntent).setup().get();
        selected.findViewById(R.id.select_photo_list_add).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(selected).getNextStartedActivityForResult();
        if (picker.requestCode < 0) picker = shadowOf(selected).getNextStartedActivityForResult();  // the strip's plain start
        assertEquals(PhotoListActivity.class.getName(), picker.intent.getComponent().getClassName());
        ArrayList<PhotoItem> picked = new ArrayList<>();
        picked.add(photo(host.getCacheDir(), "a.jpg"));
        picked.add(photo(host.getCacheDir(), "b.jpg"));
        shadowOf(selected).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("select_photo_list", picked));
        selected.findViewById(R.id.select_photo_list_imb_done).performClick();
        assertTrue(selected.isFinishing());

        assertEquals(2, host.files.getFileList().size());
        RecyclerView strip = host.findViewById(R.id.files_list);
        layout(strip);
        assertEquals(2, strip.getChildCount());

        strip.getChildAt(1).performClick();
        Intent browse = shadowOf(host).getNextStartedActivity();
        assertEquals(PhotoBrowseActivity.class.getName(), browse.getComponent().getClassName());

        strip.getChildAt(0).performLongClick();
        layout(strip);
        View badge = strip.getChildAt(0).findViewById(R.id.attach_del);
        assertEquals(View.VISIBLE, badge.getVisibility());
        badge.performClick();
        assertEquals(1, host.files.getFileList().size());
        assertEquals("b.jpg", host.files.getFileList().get(0).getFileName());
    }

    @Test
    public void leavingWhileRecordingKeepsTheRecording() throws Exception {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        host.files.setType(2);
        host.findViewById(R.id.layout_files_add).performClick();
        Intent recIntent = shadowOf(host).getNextStartedActivity();
        assertEquals(SoundRecorder.class.getName(), recIntent.getComponent().getClassName());
        SoundRecorder recorder = Robolectric.buildActivity(SoundRecorder.class, recIntent).setup().get();
        ViewGroup screen = (ViewGroup) ((ViewGroup) recorder.findViewById(android.R.id.content)).getChildAt(0);
        Button record = (Button) screen.getChildAt(0);
        record.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("停止录音", record.getText().toString());
        // the microphone fills the file (Robolectric's MediaRecorder writes none)
        File recorded = ReflectionHelpers.getField(recorder, "mRecordFile");
        assertTrue(recorded.createNewFile());

        recorder.finish();  // the user leaves the screen
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(recorder.isFinishing());
        assertEquals(1, host.files.getFileList().size());
        assertEquals(recorded.getName(), host.files.getFileList().get(0).getFileName());
    }

    /** In a window narrower than one photo cell, the selected-photos screen still lists the pick. */
    @Test
    @Config(qualifiers = "w96dp-h640dp-mdpi")
    public void aNarrowWindowListsThePickedPhoto() throws Exception {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        host.findViewById(R.id.layout_files_add).performClick();
        Intent selectedIntent = shadowOf(host).getNextStartedActivity();
        PhotoSelectedActivity selected = Robolectric.buildActivity(PhotoSelectedActivity.class, selectedIntent).setup().get();
        selected.findViewById(R.id.select_photo_list_add).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(selected).getNextStartedActivityForResult();
        if (picker.requestCode < 0) picker = shadowOf(selected).getNextStartedActivityForResult();  // the strip's plain start
        ArrayList<PhotoItem> picked = new ArrayList<>();
        picked.add(photo(host.getCacheDir(), "a.jpg"));
        shadowOf(selected).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("select_photo_list", picked));

        GridView grid = selected.findViewById(R.id.select_photo_list_gridView);
        layout(grid);
        assertEquals(1, grid.getChildCount());
    }
}
