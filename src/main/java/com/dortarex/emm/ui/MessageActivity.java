/*
 * Shows the stored notification history as a swipeable, searchable list in reverse of database
 * order. On each resume, on a broadcast whose SendIsOK extra is 1, and when a delete dialog posts
 * to notifyHandler, the rows are reread from the database, reversed and wrapped in a new
 * NotifyAdapter. When the table is empty, one placeholder row with a fixed encoded title is shown
 * instead. Typing in the search box runs the adapter's filter, which decodes each title from
 * Base64 and keeps those containing the lowercased query. Tapping a row marks it read and opens
 * MessageDetailsActivity; the row's delete button removes it from the database and its download
 * folder.
 */
package com.dortarex.emm.ui;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dortarex.emm.R;
import com.dortarex.emm.db.MobiMDMDBAdapter;
import com.dortarex.emm.model.MDMNotification;
import com.dortarex.emm.publics.GlobalConstant;
import com.dortarex.emm.tools.CommonFunc;
import com.dortarex.emm.tools.EncDecUtils;
import com.dortarex.emm.tools.FileUtils;
import com.dortarex.emm.tools.HomeWatcher;
import com.dortarex.emm.tools.MobiUtils;
import com.dortarex.emm.widget.BaseSwipeListViewListener;
import com.dortarex.emm.widget.SwipeListView;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

public class MessageActivity extends BaseActivity {

	/**
	 * notifyList holds the rows as read from the database, plus any placeholder; m_notifyList is
	 * its reversed copy, which the adapter displays and the swipe listener indexes into when no
	 * search is active.
	 */
	private List<MDMNotification> notifyList, m_notifyList;


	private MobiMDMDBAdapter myDbHelper;
	private SwipeListView historyNotifiList;
	private NotifyAdapter m_notifyAdapter;
	private TextView noneHistory;
	/**
	 * Set in onCreate and cleared in onDestroy only while it still points at this activity, so an
	 * older instance being destroyed does not clear a newer one.
	 */
	public static MessageActivity instance;

	private LayoutInflater mInflater;
	/**
	 * Started in onResume and stopped in onDestroy; a home press sets GESTURE_PD for onStart to
	 * act on.
	 */
	private HomeWatcher watcher;
	
	private LinearLayout ll_back;
	private ImageView mDelete, iv_del;
	private AutoCompleteTextView et_serch;
	private RelativeLayout rl_noResult;
	/**
	 * A new receiver is registered in each onStart, and onStop unregisters it.
	 */
	private MessageReceiver receiver;
	
		@Override
		public void onCreate(Bundle icicle) {
			super.onCreate(icicle);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);  
			
			setContentView(R.layout.activity_message);
			instance = this;
			
			watcher = new HomeWatcher(this);
			
			mInflater = getLayoutInflater();
			myDbHelper = new MobiMDMDBAdapter(this);
			noneHistory = (TextView) findViewById(R.id.noneHistory);
			historyNotifiList = (SwipeListView) findViewById(R.id.msglist);
			
			ll_back = (LinearLayout)findViewById(R.id.ll_back);

			iv_del = (ImageView) findViewById(R.id.iv_del);
			et_serch = (AutoCompleteTextView) findViewById(R.id.et_serch);
			rl_noResult = (RelativeLayout) findViewById(R.id.rl_noResult);
			back();
			
			iv_del.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Setting empty text fires onTextChanged, so the filter runs with an empty
					// query and the full snapshot comes back.
					et_serch.setText("");
					
				}
			});
			
			historyNotifiList.setSwipeListViewListener(new TestBaseSwipeListViewListener());
			
			et_serch.addTextChangedListener(new TextWatcher() {
			
				
				@Override
				public void onTextChanged(CharSequence s, int start, int before,
						int count) {
					// Filtering runs off the UI thread; the matching rows reach the list later
					// through publishResults.
					m_notifyAdapter.getFilter().filter(et_serch.getText().toString());
					
				}
				
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count,
						int after) {
					
				}

				@Override
				public void afterTextChanged(Editable s) {
					
				}
			});
		}
		
		private void back(){
			ll_back.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					finish();
					
				}
			});
		
		}
		
		
		@Override
		public void onResume() {
			super.onResume();

			// Each database access is wrapped in its own open and close, here and in every other
			// method.
			myDbHelper.openDB();
			notifyList = myDbHelper.getAllNotification();
			myDbHelper.closeDB();
			// With no stored rows, one placeholder is built so the list is never empty. Its status
			// is 1 (no unread marker) once the "first_time" preference is non-blank, which
			// onClickFrontView sets to "true" when any row is opened.
			if (notifyList.size() == 0) {
				MDMNotification n = new MDMNotification();
				n.setContent("5qyi6L+O5L2/55So56e75Yqo5a6J5YWo566h55CG57O757uf");
				n.setTime("");
				n.setTitle("5qyi6L+O5L2/55So56e75Yqo5a6J5YWo566h55CG57O757uf");
				n.setPromulgator(getString(R.string.Dortarex));
				if (CommonFunc.GetStringPreferences(this, "first",
						"first_time", "").trim().length() > 0) {
					n.setStatus(1);
				} else {
					n.setStatus(0);
				}
				notifyList.add(n);

			}

			if (notifyList.size() == 0) {
				noneHistory.setVisibility(View.VISIBLE);
			}
			// The iterator starts past the last element and walks backwards, so rows [A, B, C]
			// become [C, B, A] in m_notifyList.
			ListIterator<MDMNotification> i = notifyList.listIterator(notifyList
					.size());
			m_notifyList = new ArrayList<MDMNotification>();
			while (i.hasPrevious()) {
				m_notifyList.add(i.previous());
			}
			// A fresh adapter has no filter snapshot yet, so any search text still in the box is
			// applied again before the list is shown.
			m_notifyAdapter = new NotifyAdapter(this, m_notifyList);
			if (et_serch.getText().toString().length() > 0){
				m_notifyAdapter.getFilter().filter(et_serch.getText().toString());
			}
			historyNotifiList.setAdapter(m_notifyAdapter);
			reload();

             watcher.setOnHomePressedListener(new HomeWatcher.OnHomePressedListener(){

				@Override
				public void onHomeLongPressed() {
					
				}

				@Override
				public void onHomePressed() {
					// Read and cleared by onStart, which then decides whether the gesture lock
					// screen is shown on return.
					GlobalConstant.GESTURE_PD = true;
					
				}
            	 
             });
             watcher.startWatch();

		}
		
		@Override
		protected void onStart() {
			super.onStart();
			receiver = new MessageReceiver();
			IntentFilter filter = new IntentFilter(
					"send_is_ok_message");
			registerReceiver(receiver, filter);
			
			// Only after a home press: the flag is cleared first, and GestureLoginActivity is
			// launched only when MobiUtils.getGesture returns 1.
			if (GlobalConstant.GESTURE_PD) {
				int getgesture = MobiUtils.getGesture(this);
				GlobalConstant.GESTURE_PD = false;
				if (getgesture == 1) {
					Intent gestureinto = new Intent(this,
							GestureLoginActivity.class);
					gestureinto.putExtra("abcde", 100);
					startActivity(gestureinto);
				}
			}
		}

		@Override
		protected void onStop() {
			// The receiver registered in onStart goes with each stop.
			unregisterReceiver(receiver);
			super.onStop();
		}

		/**
		 * Asks for confirmation. On OK it deletes the row by id, removes the folder under external
		 * storage "MDMDownload" named by the MD5 of promulgator plus time, cancels the system
		 * notification, and rebuilds the list through notifyHandler.
		 */
		protected void notifyDelDialog(final int notifyId, final String promulgator, final String time, final int position) {
			AlertDialog.Builder builder = new AlertDialog.Builder(MessageActivity.this);
			builder.setMessage(getResources().getString(R.string.delnotify));
			builder.setTitle(getResources().getString(R.string.WARNING));
			builder.setPositiveButton(getResources().getString(R.string.OK),
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							myDbHelper.openDB();
							myDbHelper.deleteNotify(notifyId);
							myDbHelper.closeDB();
							FileUtils
							.delAllFile(Environment
									.getExternalStorageDirectory()
									+ "/MDMDownload/" + CommonFunc.encodeByMD5(promulgator + time));
							clearNotification();

							// The handler message is handled later on the main thread, so the
							// adapter update and dismiss below still act on the current list
							// first.
							Message m = notifyHandler.obtainMessage();
							notifyHandler.sendMessage(m);
							m_notifyAdapter.notifyDataSetChanged();	
							historyNotifiList.closeAnimate(position);
							historyNotifiList.dismiss(position);
						}
					});
			builder.setNegativeButton(getResources().getString(R.string.CANCEL),
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
			builder.create().show();
		}

		private void reload() {
			historyNotifiList.setSwipeMode(3);   
			historyNotifiList.setSwipeActionLeft(0);

			// The swipe offset is four fifths of the screen width; on a 1080 px screen, 1080 * 4 /
			// 5 = 864 px.
			int width = this.getResources().getDisplayMetrics().widthPixels;
			historyNotifiList.setOffsetLeft(width * 4 / 5);
			// Zero animation time and no open on long press make swipes act at once and only on
			// drag.
			historyNotifiList.setAnimationTime(0);
			historyNotifiList.setSwipeOpenOnLongPress(false);
		}

		private void clearNotification() {
			NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			// Cancels only the notification posted with id 0.
			nm.cancel(0);
		}

		/**
		 * Caches each row's child views on the row's tag so recycled rows skip findViewById.
		 */
		private class ListViewHolder {
			ImageView status;
			TextView m_notifititle;
			TextView m_notificontent;
			TextView m_notifitime;
			Button del_message;
			TextView m_promulgator;
		}

		
		/**
		 * Displays mListNotification. A filter result replaces that list, while mOriginalValues
		 * keeps the snapshot taken at the first filtering, so later queries always search the rows
		 * as they were then.
		 */
		private class NotifyAdapter extends BaseAdapter implements Filterable {
			private List<MDMNotification> mOriginalValues;
			/**
			 * Scratch fields shared by every getView call rather than locals.
			 */
			private byte[] data;
			private String notifytitle, notifycontent;
			private MyFilter myFilter = null;
			  private final Object mLock = new Object();
			NotifyAdapter(Context ctx, List<MDMNotification> notifyList) {
				// The caller's list is kept as is, not copied, so onDismiss removing from
				// m_notifyList shows here until a filter result replaces the list.
				mListNotification = notifyList;
			}

			@Override
			public int getCount() {
				return mListNotification.size();
			}

			@Override
			public Object getItem(int position) {
				return null;
			}

			@Override
			public long getItemId(int position) {
				return 0;
			}
			
			private List<MDMNotification> mListNotification;

			@Override
			public View getView(final int position, View convertView, ViewGroup parent) {
				ListViewHolder holder;
				// General ListView optimization code.
				if (convertView == null) {
					convertView = mInflater.inflate(R.layout.msg_list_item, parent,
							false);

					holder = new ListViewHolder();
					holder.status = (ImageView) convertView.findViewById(R.id.msg_focus);
					holder.m_notifititle = (TextView) convertView
							.findViewById(R.id.msg_title);
					holder.m_notificontent = (TextView) convertView
							.findViewById(R.id.msg_content);
					holder.m_notifitime = (TextView) convertView
							.findViewById(R.id.msg_time);
					holder.del_message = (Button) convertView
							.findViewById(R.id.del_message);

					holder.m_promulgator = (TextView) convertView
							.findViewById(R.id.promulgator);

					convertView.setTag(holder);
				} else {
					holder = (ListViewHolder) convertView.getTag();
				}

				// Guards against a position past the end after the list has shrunk; the recycled
				// view is returned unchanged.
				if (mListNotification.size() - 1 < position) {
					return convertView;
				}

				final MDMNotification notify = mListNotification.get(position);
				if (notify == null) {
					return convertView;
				}

				// Titles and content are stored as Base64; an empty value skips decoding and the
				// scratch field keeps its last value.
				if (!notify.getTitle().equals("")) {
					data = EncDecUtils.decBase64(notify.getTitle());
					notifytitle = new String(data);
				}
				if (!notify.getContent().equals("")) {
					data = EncDecUtils.decBase64(notify.getContent());
					notifycontent = new String(data);
				}
				holder.m_notifititle.setText(notifytitle);
				holder.m_notificontent.setText(notifycontent);
				holder.m_notifitime.setText(MobiUtils.formatTimeStampString(
						MessageActivity.this, notify.getTime(), false));

				holder.m_promulgator.setText(mListNotification.get(position)
						.getPromulgator());

				// Deletes by the button's view id, which is set to the notification's database id
				// below.
				holder.del_message.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						int id = v.getId();
						myDbHelper.openDB();
						myDbHelper.deleteNotify(id);
						myDbHelper.closeDB();
						historyNotifiList.closeAnimate(position);
						// the placeholder welcome entry is not dismissed from the list
						if (mListNotification.size() >= 1
								&& !mListNotification.get(0).getTitle()
								.equals("5qyi6L+O5L2/55So56e75Yqo5a6J5YWo566h55CG57O757uf")) {
							historyNotifiList.dismiss(position);
							FileUtils
							.delAllFile(Environment
									.getExternalStorageDirectory()
									+ "/MDMDownload/"
									+ CommonFunc.encodeByMD5(notify.getPromulgator()
											+ notify.getTime()));
						}

					}
				});

				// Status 0 means unread and shows the marker; any other value hides it but keeps
				// its space.
				if (notify.getStatus() == 0) {
					holder.status.setVisibility(View.VISIBLE);
				} else {
					holder.status.setVisibility(ImageView.INVISIBLE);
				}
				// The button's view id carries the database id to the click listener above; it is
				// reset each time a recycled row is bound.
				holder.del_message.setId(notify.getId());


				return convertView;
			}
			
				@Override
			    public Filter getFilter() {
			        // Created on first use and reused, so every query on this adapter goes through
			        // the same filter and its saved results.
			        if(myFilter == null){
			            myFilter = new MyFilter();
			        }
			        return myFilter;
			    }

			private class MyFilter extends Filter {
		    	private ArrayList<MDMNotification> newValues;
		    	private FilterResults results;
		    	/**
		    	 * Returns the list from the last non-empty query; an empty query leaves it as it
		    	 * was, and it is null before any such query.
		    	 */
		    	public ArrayList<MDMNotification> getFilterResults(){return newValues;}

				@Override
		       protected FilterResults performFiltering(CharSequence prefix) {
			    results = new FilterResults();
		           // The snapshot is taken once, under the lock, from whatever mListNotification
		           // held at the first filtering.
		           if (mOriginalValues == null) {
		              synchronized (mLock) {
		                  mOriginalValues = new ArrayList<MDMNotification>(mListNotification);
		              }
		           }
		           // An empty or null query returns a copy of the whole snapshot, which restores
		           // the full list.
		           if (prefix == null || prefix.length() == 0) {
		               synchronized (mLock) {
		                   ArrayList<MDMNotification> list = new ArrayList<MDMNotification>(
		                           mOriginalValues);
		                   results.values = list;
		                   results.count = list.size();
		              }
		           } else {
		              // The query is lowercased here and trimmed when matched, so " Alert" finds
		              // any decoded title containing "alert". Matching tests only the decoded
		              // title.
		              String prefixString = prefix.toString().toLowerCase();
		              final ArrayList<MDMNotification> values = (ArrayList<MDMNotification>) mOriginalValues;
		              final int count = values.size();
		                newValues = new ArrayList<MDMNotification>(count);
		              for (int i = 0; i < count; i++) {
		                  final MDMNotification value = values.get(i);
		                  byte[] data1 = EncDecUtils.decBase64(value.getTitle());
		                  final String abstractString = new String(data1).toLowerCase();
		                  byte[] data2 = EncDecUtils.decBase64(value.getContent());
		                  final String bodytString = new String(data2).toLowerCase();
		                  
	                  if(abstractString.indexOf(prefixString.trim()) != -1){
	                      newValues.add(value);
	                   }
		            }
		            results.values = newValues;
		              results.count = newValues.size();
		           }
		           return results;
		       }
			    /**
			     * Runs on the UI thread. A count of zero shows the no-result view and hides the
			     * list; otherwise the list comes back with the matches.
			     */
			    @SuppressWarnings("unchecked")
				@Override
		       protected void publishResults(CharSequence prefix, FilterResults results) {

			    	mListNotification = (List<MDMNotification>) results.values;
		           if (results.count > 0) {
		        	   rl_noResult.setVisibility(View.GONE);
		        	   historyNotifiList.setVisibility(View.VISIBLE);
		        	   notifyDataSetChanged();
		           } else {
		        	   rl_noResult.setVisibility(View.VISIBLE);
		        	   historyNotifiList.setVisibility(View.GONE);
		              notifyDataSetInvalidated();
		         }
		       }
		    }
		}
		

		/**
		 * Rebuilds the list after a confirmed delete, as in onResume: it rereads the table, adds
		 * the placeholder if it is empty, reverses the rows and sets a new adapter on the list.
		 */
		private Handler notifyHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);

				myDbHelper.openDB();
				notifyList = myDbHelper.getAllNotification();
				myDbHelper.closeDB();

				if (notifyList.size() == 0) {
					MDMNotification n = new MDMNotification();
					n.setContent("5qyi6L+O5L2/55So56e75Yqo5a6J5YWo566h55CG57O757uf");
					n.setTime("");
					n.setTitle("5qyi6L+O5L2/55So56e75Yqo5a6J5YWo566h55CG57O757uf");
					n.setPromulgator(getString(R.string.Dortarex));
					if (CommonFunc.GetStringPreferences(MessageActivity.this,
							"first", "first_time", "").trim().length() > 0) {
						n.setStatus(1);
					} else {
						n.setStatus(0);
					}
					notifyList.add(n);
				}
				ListIterator<MDMNotification> i = notifyList
						.listIterator(notifyList.size());
				m_notifyList = new ArrayList<MDMNotification>();
				// After the placeholder step the list has at least one row, so the else branch
				// runs and the empty hint is hidden.
				if (notifyList.size() == 0) {
					noneHistory.setVisibility(View.VISIBLE);
				} else {
					noneHistory.setVisibility(View.GONE);
				}
				while (i.hasPrevious()) {
					m_notifyList.add(i.previous());
				}
				NotifyAdapter adapter = new NotifyAdapter(MessageActivity.this,
						m_notifyList);
				historyNotifiList.setAdapter(adapter);
			}

		};

		/**
		 * Opens a tapped row and removes swiped-out rows from m_notifyList.
		 */
		class TestBaseSwipeListViewListener extends BaseSwipeListViewListener {
			private ArrayList<MDMNotification> list;
			private MDMNotification NotifyInfo;

			@Override
			public void onClickFrontView(int position) {
				super.onClickFrontView(position);
				
				 // With search text present, the position indexes the filter's last results rather
				 // than m_notifyList, because the visible rows are the filtered ones.
				 if(m_notifyAdapter.myFilter != null)
				  {
					  list = m_notifyAdapter.myFilter.getFilterResults();
				  }
				 
				 if(et_serch.getText().toString().length() > 0){
					 NotifyInfo = list.get(position);
				 }else{
					 NotifyInfo = m_notifyList.get(position);
				 }
				  long notificationId = NotifyInfo.getId();
				  
				  String notificationTitle = NotifyInfo.getTitle();
				  String notificationMessage = NotifyInfo.getContent();
				  String notificationMessageImgUrl = NotifyInfo.getImage();
				  String notificationMessageUrl = NotifyInfo.getURL();
				  String notificationMessageTime = NotifyInfo.getTime();
				  String annex = NotifyInfo.getAnnex();
				  String promulgator = NotifyInfo.getPromulgator();
				  // The row is marked read in memory and in the database, and the "first_time"
				  // preference is set so a later placeholder shows as read.
				  NotifyInfo.setStatus(1);
				  CommonFunc.SetStringPreferences(MessageActivity.this, "first",
							"first_time", "true");
				  Intent notificationIntent = new Intent(MessageActivity.this,MessageDetailsActivity.class);
				  // The long id is sent as a string extra.
				  notificationIntent.putExtra("NOTIFICATION_ID", notificationId + "");
				  notificationIntent.putExtra("NOTIFICATION_TITLE", notificationTitle);
				  notificationIntent.putExtra("NOTIFICATION_MESSAGE", notificationMessage);
				  notificationIntent.putExtra("NOTIFICATION_MESSAGEIMGURL", notificationMessageImgUrl);
				  notificationIntent.putExtra("NOTIFICATION_MESSAGEURL", notificationMessageUrl);
				  notificationIntent.putExtra("NOTIFICATION_MESSAGETIME", notificationMessageTime);
				  notificationIntent.putExtra("NOTIFICATION_ANNEX", annex);
				  notificationIntent.putExtra("NOTIFICATION_PROMULGATOR", promulgator);
				  notificationIntent.putExtra("from_message_intent", true);
				  myDbHelper.openDB();
				  myDbHelper.UpdataNotification(NotifyInfo);
				  myDbHelper.closeDB();
				  clearNotification();
				  startActivity(notificationIntent);
			}

			@Override
			public void onDismiss(int[] reverseSortedPositions) {
				for (int position : reverseSortedPositions) {
					m_notifyList.remove(position);
				}
				m_notifyAdapter.notifyDataSetChanged();
			}
		}

		@Override
		protected void onDestroy() {
			if (instance == this) {
				instance = null;
			}
			// Called with 1 on each destroy, before the home watcher stops.
			MobiUtils.setMessageGesture(this,1);
			watcher.stopWatch();
			super.onDestroy();
		}
		
		/**
		 * Listens for the "send_is_ok_message" action registered in onStart. A SendIsOK extra of 1
		 * reloads the list as onResume does; a missing extra reads as -1 and is ignored.
		 */
		public class MessageReceiver extends BroadcastReceiver{
			private int receiver_num;

			@Override
			public void onReceive(Context context, Intent intent) {
				receiver_num = intent.getIntExtra("SendIsOK", -1);
				if(receiver_num ==1){
					myDbHelper.openDB();
					notifyList = myDbHelper.getAllNotification();
					myDbHelper.closeDB();

					if (notifyList.size() == 0) {
						MDMNotification n = new MDMNotification();
						n.setContent(("5qyi6L+O5L2/55So56e75Yqo5a6J5YWo566h55CG57O757uf"));
						n.setTime("");
						n.setTitle("5qyi6L+O5L2/55So56e75Yqo5a6J5YWo566h55CG57O757uf");
						n.setPromulgator(getString(R.string.Dortarex));
						if (CommonFunc.GetStringPreferences(context,
								"first", "first_time", "").trim().length() > 0) {
							n.setStatus(1);
						} else {
							n.setStatus(0);
						}
						notifyList.add(n);
					}
					if (notifyList.size() == 0) {
						noneHistory.setVisibility(View.VISIBLE);
					}
					ListIterator<MDMNotification> i = notifyList.listIterator(notifyList
							.size());
					m_notifyList = new ArrayList<MDMNotification>();
					while (i.hasPrevious()) {
						m_notifyList.add(i.previous());
					}
					m_notifyAdapter = new NotifyAdapter(MessageActivity.this, m_notifyList);
					// Search text still in the box is applied to the new adapter, so a reload
					// keeps the same filtered view.
					if (et_serch.getText().toString().length() > 0){
						m_notifyAdapter.getFilter().filter(et_serch.getText().toString());
					}
					historyNotifiList.setAdapter(m_notifyAdapter);
					reload();
				}
			}
			
		}

}
