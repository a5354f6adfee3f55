package com.dortarex.emm.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.dortarex.emm.R;
import com.dortarex.emm.adapter.ImageGridAdapter;
import com.dortarex.emm.model.ImageItem;
import com.dortarex.emm.tools.AlbumHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Image picker grid. It receives ImageItem objects through EXTRA_IMAGE_LIST and returns the chosen
 * paths as an ArrayList under "imgpath".
 */
public class AddImageGridActivity extends BaseActivity {


	private AlbumHelper helper;
	public static final String EXTRA_IMAGE_LIST = "imagelist";

	private List<ImageItem> dataList;
	private GridView gridView;
	private TextView tv_close;
	private Button bt;
	private ImageGridAdapter adapter;

	/**
	 * The adapter is given this handler. what == 0 shows the only_one toast, and any other code is
	 * ignored.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 0:
					Toast.makeText(AddImageGridActivity.this, getString(R.string.only_one),
							Toast.LENGTH_SHORT).show();
					break;
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		setContentView(R.layout.activity_image_grid);
		helper = AlbumHelper.getHelper();
		helper.init(getApplicationContext());

		// Null if the extra is missing. It is passed to the adapter without a check.
		dataList = (List<ImageItem>) getIntent().getSerializableExtra(
				EXTRA_IMAGE_LIST);

		// initView must run first because the button's click handler reads adapter. bt is only
		// assigned after initView, so the adapter's text callback must not fire before onCreate
		// returns.
		initView();
		bt = (Button) findViewById(R.id.bt);
		bt.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ArrayList<String> list = new ArrayList<String>();
				// Paths follow the iteration order of the adapter's map, which need not match the
				// order the user tapped.
				Collection<String> c = adapter.map.values();
				Iterator<String> it = c.iterator();
				for (; it.hasNext();) {
					list.add(it.next());
				}

				Bundle bundle = new Bundle();
				bundle.putSerializable("imgpath", list);
				Intent intent = new Intent();
				intent.putExtras(bundle);
				setResult(Activity.RESULT_OK, intent);
				finish();
			}

		});

	}


	private void initView() {
		gridView = (GridView) findViewById(R.id.gv_home_func);
		tv_close = (TextView) findViewById(R.id.tv_close);
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		adapter = new ImageGridAdapter(AddImageGridActivity.this, dataList,
				mHandler);
		gridView.setAdapter(adapter);

		tv_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		adapter.setTextCallback(new ImageGridAdapter.TextCallback() {
			public void onListen(int count) {
				bt.setText(getString(R.string.fin) + "(" + count + ")");
			}
		});

		gridView.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// Only redraws the grid. Nothing in this handler changes the selection.
				adapter.notifyDataSetChanged();
			}

		});

	}

}
