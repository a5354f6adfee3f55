/*
 * Shows the More settings screen on a transparent window background; tapping the cache directory
 * entry opens FileExploreActivity with root_path set to TQPathUtils.ExternalFilesDirROOT.
 */
package com.aldelin.cmm.app.main.mine.usercenter;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.aldelin.cmm.app.main.R;
import com.aldelin.cmm.app.main.mine.util.FileExploreActivity;
import com.aldelin.lib.util.TQPathUtils;
import com.aldelin.pat.common.ui.MobileActivity;

public class SettingMoreListActivity extends MobileActivity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_setting_more);
		getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
		setTitle("更多");

		findViewById(R.id.cache_directory).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(SettingMoreListActivity.this, FileExploreActivity.class);
				// The file explorer reads this extra to know which folder to start browsing from.
				intent.putExtra("root_path",TQPathUtils.ExternalFilesDirROOT);
				startActivity(intent);
			}
		});

	}
}
