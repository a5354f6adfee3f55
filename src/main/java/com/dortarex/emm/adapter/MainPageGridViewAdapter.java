/*
 * Fills a GridView in one of two modes: a fixed menu built from parallel lists of icon and title
 * resource IDs, or a list of store items that are APKs, browser entries or connection entries.
 * Whichever constructor or setData overload ran last sets the mode flag and the cached item count
 * that getView and getCount read. For APK items it checks whether the package is installed and
 * shows an update marker when the server version ranks higher. It also fetches a grayscale,
 * rounded icon for apps that are not installed. Download progress arrives as a
 * "com.dortarex.reRefresh" broadcast; the receiver stores the percent and item id and posts
 * message 0 to the handler, which sets that percent on a remembered progress bar and redraws the
 * grid.
 */
package com.dortarex.emm.adapter;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortarex.emm.R;
import com.dortarex.emm.model.AppStoreItem;
import com.dortarex.emm.model.OnImageDownload;
import com.dortarex.emm.tools.AppControlUtils;
import com.dortarex.emm.tools.CommonFunc;
import com.dortarex.emm.tools.ImageDownloader;
import com.dortarex.emm.tools.ImageTools;
import com.dortarex.emm.ui.AppStoreActivity;
import com.dortarex.emm.view.badgeview.Badge;
import com.dortarex.emm.view.badgeview.QBadgeView;
import com.dortarex.emm.widget.RoundProgressBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MainPageGridViewAdapter extends BaseAdapter {

	/**
	 * True selects store-item mode, which reads appStoreList; false selects menu mode, which reads
	 * iconIDList and titleIDList by the same position.
	 */
	private boolean isSandBoxApp = false;
	private List<AppStoreItem> appStoreList;
	private List<Badge> badges;
	private QBadgeView badgeView;

	private ArrayList<Integer> iconIDList;
	private ArrayList<Integer> titleIDList;
	private Context context;
	private LayoutInflater layoutInflater;
	private GridView gv;
	/**
	 * Size of the active list when it was set; getCount returns this copy, so a list that grows or
	 * shrinks afterwards must be passed to setData again.
	 */
	private int count;
	private ImageDownloader mDownloader;
	/**
	 * Latest percent taken from the "download_precent" extra; it defaults to 0 when the extra is
	 * absent.
	 */
	private int downloadPrecent = 0;
	/**
	 * App id of the item whose progress is being reported; an empty or null value matches no item
	 * in getView.
	 */
	private String onlyID = ""; 
	/**
	 * Keys are app ids and values are the progress bars bound to them in getView; a later put for
	 * the same id replaces the older bar.
	 */
	private Map<String, RoundProgressBar> map = new HashMap<String, RoundProgressBar>();
	private RoundProgressBar cpb = null;

	public MainPageGridViewAdapter(Context context,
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

	public MainPageGridViewAdapter(Context context,
			List<AppStoreItem> appStoreList, GridView gv) {
		super();
		isSandBoxApp = true;
		this.appStoreList = appStoreList;
		this.gv = gv;
		this.count = appStoreList.size();
		layoutInflater = LayoutInflater.from(context);
	}

	/**
	 * Only this overload registers the refresh receiver, so progress broadcasts reach the grid
	 * only after it has been called.
	 */
	public void setData(Context context, List<AppStoreItem> appStoreList,
			GridView gv) {
		isSandBoxApp = true;
		this.appStoreList = appStoreList;
		this.gv = gv;
		this.count = appStoreList.size();
		layoutInflater = LayoutInflater.from(context);
		IntentFilter intFilter = new IntentFilter();
		intFilter.addAction("com.dortarex.reRefresh");
		context.registerReceiver(reufushReceiver, intFilter);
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
		// Returns the position itself, boxed as an Integer, rather than a list entry.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Holds the child views of one grid cell so a recycled cell skips the findViewById lookups.
	 */
	class ViewHolder {
		private ImageView ivIcon;
		private TextView tvTitle;
		private RoundProgressBar rpb_progress;
		private LinearLayout rl_portal;
		private ImageView iv_msg_update;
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
			h.rpb_progress = (RoundProgressBar) convertView.findViewById(R.id.circleProgressBar);
			h.rl_portal =  (LinearLayout) convertView.findViewById(R.id.rl_portal);
			h.iv_msg_update = (ImageView) convertView.findViewById(R.id.iv_msg_update);
			convertView.setTag(h);
		} else {
			h = (ViewHolder) convertView.getTag();
		}

		if (isSandBoxApp == true) {
			h.rl_portal.setBackgroundResource(R.drawable.bg_portal_gv);
			AppStoreItem item = appStoreList.get(position);

			// The image URL tag lets the download callback find this view with gv.findViewWithTag;
			// once the cell is rebound to another URL, a late result for the old one no longer
			// finds it.
			h.ivIcon.setTag(item.getAppLeftImage());
			if(mDownloader == null){
				mDownloader = new ImageDownloader();
			}
			// Placeholder shown until an icon is downloaded or taken from the installed package.
			h.ivIcon.setImageResource(R.drawable.mobishield52);

			
			// compareTo returning 0 on an enum means the two values are the same constant.
			if(item.getItemType().compareTo(AppStoreItem.ItemTypeEnum.APK) == 0){
				boolean _bFlagInstalled = AppControlUtils.isAppInstalled(context, item.getAppPackagename());
				
				if(_bFlagInstalled){					
					// Versions are compared part by part as numbers: server "1.10" against installed
					// "1.9" is newer, so the update marker shows.
					String strInstalledVersion = AppControlUtils.getVersion(context, item.getAppPackagename());
					String strServerVersion;
					try{
						strServerVersion = item.getAppVersion().trim();						
					}
					catch (Exception ex) {
						ex.printStackTrace();
						// A null server version makes trim throw, so the comparison falls back to
						// "0".
						strServerVersion = "0";
					}
					
					if(AppStoreActivity.compareVersion(strServerVersion, strInstalledVersion) > 0){
						h.iv_msg_update.setVisibility(View.VISIBLE);
					}
					else{
						h.iv_msg_update.setVisibility(View.GONE);
						
					}
					
				}
					
				
				 // Uninstalled apps get a downloaded icon shown in gray; installed apps use the
				 // icon that AppControlUtils reads from the package.
				 if(_bFlagInstalled== false){
					mDownloader.imageDownload(_bFlagInstalled, item.getAppLeftImage(), h.ivIcon, "/yanbin", (Activity)context, new OnImageDownload() {

						@Override
						public void onDownloadSucc(Bitmap bit, String strPath, ImageView imageView) {
							// The view is looked up again by its path tag instead of using the
							// captured holder, so a cell recycled for another item keeps its own
							// icon.
							ImageView image2 = (ImageView) gv.findViewWithTag(strPath);
							if (image2 != null) {
								bit = ImageTools.toGrayscale(bit);
								 // Rounds the corners with radius 240 after the grayscale
								 // conversion.
								 Bitmap bitmap = ImageTools.getRoundedCornerBitmap(bit,240);
								image2.setImageBitmap(bitmap);
								// Clearing the tag stops a later lookup for the same path from
								// matching this view again.
								image2.setTag("");
							}
						}
					});
				}else{
					h.ivIcon.setImageDrawable(AppControlUtils.getAppIcon(context, item.getAppPackagename()));					
				}	
				h.tvTitle.setText(item.getAppName() == null ? "" : item.getAppName());
				// remember the progress bar of the item currently being downloaded
				if(this.onlyID != null && !this.onlyID.equals("")
						&& this.onlyID.equals(item.getAppId())){
					map.put(this.onlyID,h.rpb_progress);
					notifyDataSetChanged();
				}
			}
			
			else if(item.getItemType().compareTo(AppStoreItem.ItemTypeEnum.TOPBROWER) == 0){
				h.ivIcon.setImageResource(R.drawable.topbrowericon);
				h.tvTitle.setText(item.getAppName() != null ? item.getAppName() : "");
				
			}
			
			else if(item.getItemType().compareTo(AppStoreItem.ItemTypeEnum.TOPCONNECT) == 0){
				h.ivIcon.setImageResource(R.drawable.topconnicon);
				// Connection entries take their title from getM_strResName rather than from the
				// app name.
				h.tvTitle.setText(item.getM_strResName() != null ? item.getM_strResName() : "");
					
			}
			

		} else {
			// Menu cells have no progress bar or update marker, so both are hidden here and a
			// recycled store cell loses them.
			h.rl_portal.setBackgroundResource(R.drawable.bg_gv);
			h.rpb_progress.setVisibility(View.GONE);
			Log.e("titleIDList",titleIDList.get(position)+"");
			
			// Only the message-centre cell gets a badge. A single badge view is reused and bound
			// again to the current cell's icon on each bind. A positive unread count is shown as a
			// number; zero or less hides the badge.
			if(titleIDList.get(position) == R.string.mainMsgCenter){
				badges = new ArrayList<>();
				if(badgeView==null){
					badgeView = new QBadgeView(context);
				}
	            badgeView.bindTarget(h.ivIcon);
	            if(CommonFunc.getMessageUnRead(context) > 0){
	            	badgeView.setBadgeNumber(CommonFunc.getMessageUnRead(context));
	            }
	            else {
	            	badgeView.hide(true);
				}
			}
			
			h.ivIcon.setImageResource(iconIDList.get(position));
			h.tvTitle.setText(titleIDList.get(position));
			
			h.iv_msg_update.setVisibility(View.GONE);
		}

		return convertView;
	}

	/**
	 * Created with the no-argument constructor, so messages run on the looper of the thread that
	 * built the adapter. Message 0 writes downloadPrecent to the last bar reached while iterating
	 * the map and then redraws. With an empty map it only redraws.
	 */
	private Handler handler = new Handler() {  
        public void handleMessage(Message msg) {  
            switch (msg.what) {  
            case 0:  
            	if(map != null && map.size() != 0) {
        			Iterator iter = map.entrySet().iterator();
        			while (iter.hasNext()) {
        				Map.Entry entry = (Map.Entry) iter.next();
        				cpb = (RoundProgressBar) entry.getValue();   
        			}
        			cpb.setProgress(downloadPrecent);
        		}
        		
                notifyDataSetChanged();  
                break;  
            }  
  
        }  
    };
    
    //广播接收器
	private BroadcastReceiver reufushReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The percent and id are copied into fields before the message is posted, and the
			// handler reads them when the message runs.
			if (intent.getAction().equals("com.dortarex.reRefresh")) {
				downloadPrecent = intent.getIntExtra("download_precent", 0);	
				onlyID = intent.getStringExtra("onlyID");
				handler.sendEmptyMessage(0);
			}

		}
	};
}
