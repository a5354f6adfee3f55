/*
 * Fills a GridView in one of two modes, like the main page grid: a menu built from icon and title
 * resource IDs, or a list of store items. There are no progress bars, badges or update markers
 * here. Every store item's icon goes through ImageDownloader together with the app's install state
 * and is shown in colour. The constructor or setData overload that ran last sets the mode flag and
 * the cached count.
 */
package com.dortarex.emm.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortarex.emm.R;
import com.dortarex.emm.model.AppStoreItem;
import com.dortarex.emm.model.OnImageDownload;
import com.dortarex.emm.tools.AppControlUtils;
import com.dortarex.emm.tools.ImageDownloader;

import java.util.ArrayList;
import java.util.List;

public class MainPageManagerAdapter extends BaseAdapter {

	private boolean isSandBoxApp = false;
	private List<AppStoreItem> appStoreList;

	private ArrayList<Integer> iconIDList;
	private ArrayList<Integer> titleIDList;
	private Context context;
	private LayoutInflater layoutInflater;
	private GridView gv;
	/**
	 * Size of the active list when it was set; getCount returns this copy rather than the live
	 * size.
	 */
	private int count;
	private ImageDownloader mDownloader;

	public MainPageManagerAdapter(Context context,
			ArrayList<Integer> iconIDList, ArrayList<Integer> titleIDList,
			GridView gv) {
		super();
		isSandBoxApp = false;
		this.context = context;
		this.iconIDList = iconIDList;
		this.titleIDList = titleIDList;
		this.gv = gv;
		this.count = iconIDList.size();
		layoutInflater = LayoutInflater.from(context);
	}

	public MainPageManagerAdapter(Context context,
			List<AppStoreItem> appStoreList, GridView gv) {
		super();
		isSandBoxApp = true;
		this.context = context;
		this.appStoreList = appStoreList;
		this.gv = gv;
		this.count = appStoreList.size();
		layoutInflater = LayoutInflater.from(context);
	}

	public void setData(Context context, List<AppStoreItem> appStoreList,
			GridView gv) {
		isSandBoxApp = true;
		this.context = context;
		this.appStoreList = appStoreList;
		this.gv = gv;
		this.count = appStoreList.size();
		layoutInflater = LayoutInflater.from(context);
	}

	public void setData(Context context, ArrayList<Integer> iconIDList,
			ArrayList<Integer> titleIDList, GridView gv) {
		isSandBoxApp = false;
		this.context = context;
		this.iconIDList = iconIDList;
		this.titleIDList = titleIDList;
		this.gv = gv;
		this.count = iconIDList.size();
		layoutInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return count;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the store item or resource ID.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	class ViewHolder {
		private ImageView ivIcon;
		private TextView tvTitle;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder h;

		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.activity_main_gv_item,
					null);
			h = new ViewHolder();
			h.ivIcon = (ImageView) convertView.findViewById(R.id.iv_item);
			h.tvTitle = (TextView) convertView.findViewById(R.id.tv_item);
			convertView.setTag(h);
		} else {
			h = (ViewHolder) convertView.getTag();
		}

		if (isSandBoxApp == true) {
			AppStoreItem item = appStoreList.get(position);

			// The URL tag is the key that the download callback uses to find the view again after
			// cells have been recycled.
			h.ivIcon.setTag(item.getAppLeftImage());
			if(mDownloader == null){
				mDownloader = new ImageDownloader();
			}
			h.ivIcon.setImageResource(R.drawable.mobishield52);
			
			// The install state is passed to the downloader along with the URL, the target view
			// and the "/yanbin" path argument.
			boolean bFlagInstalled = AppControlUtils.isAppInstalled(context, item.getAppPackagename());
			mDownloader.imageDownload(bFlagInstalled, item.getAppLeftImage(), h.ivIcon, "/yanbin", (Activity)context, new OnImageDownload() {

				@Override
				public void onDownloadSucc(Bitmap bit, String strPath, ImageView imageView) {
					// Lookup by path tag means a cell already rebound to a different URL is not
					// overwritten.
					ImageView image2 = (ImageView) gv.findViewWithTag(strPath);
					if (image2 != null) {
						image2.setImageBitmap(bit);
						// Cleared so that a later lookup for the same path does not match this
						// view.
						image2.setTag("");
					}
				}
			});
			h.tvTitle.setText(item.getAppName() == null ? "" : item.getAppName());
		} else {
			// The menu lists are indexed by position in parallel, so both must hold at least count
			// entries.
			h.ivIcon.setImageResource(iconIDList.get(position));
			h.tvTitle.setText(titleIDList.get(position));
		}

		return convertView;
	}
}
