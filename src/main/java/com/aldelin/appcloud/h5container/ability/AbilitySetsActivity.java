/*
 * Settings screen that shows the current crop size and video recording limits from SettingUtils
 * and writes them back after validation. onCreate binds the fields and the save button, then fills
 * the fields through initData. Pressing save runs saveData, which stops at the first failing check
 * with a toast. Only when every check passes does it store all six values together and close the
 * screen.
 */
package com.aldelin.appcloud.h5container.ability;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.Toast;

import com.aldelin.appcloud.h5container.ability.utils.SettingUtils;

public class AbilitySetsActivity extends Activity {
    EditText crop_width;
    EditText crop_height;
    EditText video_max_time;
    EditText video_min_time;
    EditText video_screen_shot;
    Switch video_need_compression;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sets);
        crop_width = findViewById(R.id.crop_width);
        crop_height = findViewById(R.id.crop_height);
        video_max_time = findViewById(R.id.video_max_time);
        video_min_time = findViewById(R.id.video_min_time);
        video_screen_shot = findViewById(R.id.video_screen_shot);
        video_need_compression = findViewById(R.id.video_need_compression);
        findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveData();
            }
        });
        initData();
    }

    /**
     * Must run after the views are bound in onCreate. Each number is shown as plain decimal text
     * so that saveData can parse it back.
     */
    private void initData() {
        crop_width.setText(String.valueOf(SettingUtils.getInstance().getOutputX()));
        crop_height.setText(String.valueOf(SettingUtils.getInstance().getOutputY()));
        video_max_time.setText(String.valueOf(SettingUtils.getInstance().getVideoMaxTime()));
        video_min_time.setText(String.valueOf(SettingUtils.getInstance().getVideoMinTime()));
        video_screen_shot.setText(String.valueOf(SettingUtils.getInstance().getVideoCaptureTime()));
        video_need_compression.setChecked(SettingUtils.getInstance().getVideoNeedCompression());
    }

    private void saveData() {
        String crop_width_str = crop_width.getText().toString();
        String crop_height_str = crop_height.getText().toString();
        String video_max_time_str = video_max_time.getText().toString();
        String video_min_time_str = video_min_time.getText().toString();
        String video_screen_shot_str = video_screen_shot.getText().toString();
        boolean video_need_compression_bl = video_need_compression.isChecked();

        // Each check shows its own toast and returns, so only the first empty field is reported.
        // Whitespace alone does not count as empty here and instead fails parsing below.
        if (hasNullValue(crop_width_str)) return;
        if (hasNullValue(crop_height_str)) return;
        if (hasNullValue(video_max_time_str)) return;
        if (hasNullValue(video_min_time_str)) return;
        if (hasNullValue(video_screen_shot_str)) return;
        int crop_width_int, crop_height_int, video_max_time_int, video_min_time_int, video_screen_shot_int;
        // Text that is not a plain integer, such as "5.5", " 5" or a value beyond int range, makes
        // parseInt throw and aborts the whole save.
        try {
            crop_width_int = Integer.parseInt(crop_width_str);
            crop_height_int = Integer.parseInt(crop_height_str);
            video_max_time_int = Integer.parseInt(video_max_time_str);
            video_min_time_int = Integer.parseInt(video_min_time_str);
            video_screen_shot_int = Integer.parseInt(video_screen_shot_str);
        } catch (NumberFormatException e) {
            showShortToast("请输入有效的数字");
            return;
        }

        // Crop width and height get only this non-negative check, while the time fields also get
        // the range checks below.
        if (crop_width_int < 0 || crop_height_int < 0 || video_max_time_int < 0 || video_min_time_int < 0 || video_screen_shot_int < 0) {
            showShortToast("设置不可能为负数");
            return;
        }
        // The allowed ranges are: maximum 5 to 60, minimum 1 to 60, minimum not above maximum, and
        // thumbnail value not above minimum. Example: max 10, min 3 and thumbnail 5 pass the first
        // three checks but fail the last, since 5 > 3.
        if (video_max_time_int > 60 || video_max_time_int < 5) {
            showShortToast("最大时长不能小于5秒或大于1分钟");
            return;
        }
        if (video_min_time_int > 60 || video_min_time_int < 1) {
            showShortToast("最小时长不能小于1秒或大于1分钟");
            return;
        }
        if (video_min_time_int > video_max_time_int) {
            showShortToast("最小时长不能大于最大时长");
            return;
        }
        if (video_screen_shot_int > video_min_time_int) {
            showShortToast("缩略图帧数不能大于最小时长");
            return;
        }

        // All values are written in one call, and only after every check has passed, so a rejected
        // form leaves the stored settings untouched.
        SettingUtils.getInstance().setMediaConfig(crop_width_int, crop_height_int, video_max_time_int, video_min_time_int, video_screen_shot_int, video_need_compression_bl);
        showShortToast("保存成功");
        finish();
    }

    /**
     * TextUtils.isEmpty is true for both null and zero-length text.
     */
    private boolean hasNullValue(String value) {
        if (TextUtils.isEmpty(value)) {
            showShortToast("值不能为空");
            return true;
        }
        return false;
    }

    private void showShortToast(String content) {
        Toast.makeText(this, content, Toast.LENGTH_SHORT).show();
    }
}
