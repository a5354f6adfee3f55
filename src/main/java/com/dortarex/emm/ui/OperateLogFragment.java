/*
 * Shows the operation log as a list, loading it from the database off the main thread each time
 * the fragment resumes. onResume hides the list and starts ThreadInitUIData, which refills
 * m_listOperate in place and then posts message 0 to the handler. The handler, on the thread that
 * built the fragment, shows the list, toggles the empty-list text and tells the adapter to redraw.
 * The adapter wraps that same list object, so filling it is what changes the rows. onCreateView
 * must run before onResume, because it creates the list, adapter and database helper that the load
 * uses.
 */
package com.dortarex.emm.ui;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dortarex.emm.R;
import com.dortarex.emm.db.MobiShieldDB;
import com.dortarex.shield.AntiVirus.OperateLogItem;

import java.util.ArrayList;
import java.util.List;

public class OperateLogFragment extends Fragment {

	/**
	 * Shared between the loader thread, which clears and fills it, and the adapter, which reads it
	 * when drawing rows.
	 */
	private List<OperateLogItem> m_listOperate;
	private ListView m_listOperateLog;
	private OperateLogAdapter m_operateLogAdapter;
	private MobiShieldDB m_dbHelper;
	private TextView m_textLogListNull;
	private FragmentManager FragmentManager = getFragmentManager();
	private Button testbutton1;
	private LinearLayout ll_back;

	/**
	 * The no-argument Handler binds to the Looper of the thread that constructs the fragment, so
	 * handleMessage runs there and not on the loader thread.
	 */
	private Handler handler = new Handler()		// 刷新UI界面的消息句柄
	{
		@Override
		public void handleMessage(Message msg)
		{
			// Only message 0 is handled; ThreadInitUIData sends it after every load attempt,
			// including a failed one.
			if (msg.what == 0)
			{
				m_listOperateLog.setVisibility(View.VISIBLE);

				// With no log rows, the list stays empty and the separate empty-list text is shown
				// instead.
				if (m_listOperate.size() > 0)
					m_textLogListNull.setVisibility(View.GONE);
				else
					m_textLogListNull.setVisibility(View.VISIBLE);

				m_operateLogAdapter.notifyDataSetChanged();
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.operatelogfragment, container, false);

		m_listOperateLog = (ListView)view.findViewById(R.id.listOperateLog);
		m_textLogListNull = (TextView)view.findViewById(R.id.operateLogListNull);
		ll_back = (LinearLayout) view.findViewById(R.id.ll_back);
		// This exact instance goes to the adapter; InitOperateLogList clears and refills it rather
		// than replacing it, so the adapter sees the new rows.
		m_listOperate = new ArrayList<OperateLogItem>();
		m_operateLogAdapter = new OperateLogAdapter(getActivity(), m_listOperate);
		m_listOperateLog.setAdapter(m_operateLogAdapter);

		// The click casts the host to SafeManagerActivity, so hosting this fragment in any other
		// activity throws ClassCastException on click.
		testbutton1=(Button)view.findViewById(R.id.operatelogbutton);
		m_dbHelper = new MobiShieldDB(getActivity());
		testbutton1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((SafeManagerActivity)getActivity()).pub();
			}
		});

		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();

		// The list stays hidden until the handler receives message 0 after the load.
		m_listOperateLog.setVisibility(View.GONE);				// 数据加载完成前隐藏列表

		// A new loader thread starts on every resume, so the log is reread each time the fragment
		// returns to the foreground.
		ThreadInitUIData threadInitUIData = new ThreadInitUIData();
		threadInitUIData.start();
	}

	/**
	 * The list is cleared before querying, so a null cursor returns with an empty list. Each
	 * cursor row becomes one OperateLogItem, in cursor order.
	 */
	private void InitOperateLogList()		// 初始化列表数据
	{
		try {
			m_dbHelper.open();

			m_listOperate.clear();

			Cursor crLog = m_dbHelper.GetAllOperateLog();

			if (crLog == null)
				return;

			// An empty cursor skips the loop and leaves the list empty; moveToFirst is also
			// checked before the first read.
			if (crLog.getCount() > 0 && crLog.moveToFirst()) {
				do {
					OperateLogItem operateLogItem = new OperateLogItem();

					int nID = 		crLog.getInt(crLog.getColumnIndex("_id"));
					String operateTime = 		crLog.getString(crLog.getColumnIndex("operatetime"));
					int operateType = 		crLog.getInt(crLog.getColumnIndex("operatetype"));
					int virusCount = 		crLog.getInt(crLog.getColumnIndex("viruscount"));
					int dangersCount = 		crLog.getInt(crLog.getColumnIndex("dangerscount"));
					String virusName = 		crLog.getString(crLog.getColumnIndex("virusname"));
					String fileName = 		crLog.getString(crLog.getColumnIndex("filename"));
					int operateStatus = 		crLog.getInt(crLog.getColumnIndex("operatestatus"));
					int reservedi1 = 		crLog.getInt(crLog.getColumnIndex("intsave1"));
					String reserveds1 = 		crLog.getString(crLog.getColumnIndex("strsave1"));
					int reservedi2 = 		crLog.getInt(crLog.getColumnIndex("intsave2"));
					String reserveds2 = 		crLog.getString(crLog.getColumnIndex("strsave2"));

					operateLogItem.SetID(nID);
					operateLogItem.SetOperateTime(operateTime);
					operateLogItem.SetOperateType(operateType);
					operateLogItem.SetVirusCount(virusCount);
					operateLogItem.SetDangersCount(dangersCount);
					operateLogItem.SetVirusName(virusName);
					operateLogItem.SetFileName(fileName);
					operateLogItem.SetOperateStatus(operateStatus);
					operateLogItem.SetReservedInt1(reservedi1);
					operateLogItem.SetReservedString1(reserveds1);
					operateLogItem.SetReservedInt2(reservedi2);
					operateLogItem.SetReservedString2(reserveds2);
					m_listOperate.add(operateLogItem);
				} while (crLog.moveToNext());
			}

			// The cursor is closed before the helper, and both only after the last row has been
			// copied.
			crLog.close();

			m_dbHelper.close();

		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * ArrayAdapter over the fragment's shared list; mListOperate refers to that same object.
	 */
	class OperateLogAdapter extends ArrayAdapter<OperateLogItem> {
		private List<OperateLogItem> mListOperate;

		OperateLogAdapter(Context context, List<OperateLogItem> listOperate) {
			super(context, R.layout.operatelog_row, listOperate);
			this.mListOperate = listOperate;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ListViewHolder holder;
			// Rows are recycled: a new view is inflated only when none is passed in, and its
			// TextView is cached in the tag.
			if (convertView == null) {
				convertView = OperateLogFragment.this.getActivity().getLayoutInflater().inflate(R.layout.operatelog_row, parent, false);

				holder = new ListViewHolder();

				holder.m_txtOperate = (TextView) convertView.findViewById(R.id.textOperate);

				convertView.setTag(holder);
			} else {
				holder = (ListViewHolder) convertView.getTag();
			}

			// A position past the end returns the view untouched; e.g. size 3 and position 3 gives
			// 2 < 3, so a recycled view keeps its old text.
			if (mListOperate.size() - 1 < position)
				return convertView;

			OperateLogItem operateItem = mListOperate.get(position);
			if (operateItem == null) {
				Toast.makeText(OperateLogFragment.this.getActivity(), "appItem is null", Toast.LENGTH_SHORT).show();
				return convertView;
			}

			String operateTime = operateItem.GetOperateTime();
			int operateType = operateItem.GetOperateType();
			int virusCount = operateItem.GetVirusCount();
			int dangersCount = operateItem.GetDangersCount();
			String fileName = operateItem.GetFileName();
			int operateStatus = operateItem.GetOperateStatus();
			// Stays empty for any operate type outside 0 to 8, so such rows show blank text.
			String operateMsg = "";

			// Types 0, 1 and 2 share the arguments time, virus count and dangers count, but each
			// uses its own format string.
			if (0 == operateType)
				operateMsg = String.format(getString(R.string.OPERATE_LOG_DETAIL2), operateTime, virusCount, dangersCount);
			if (1 == operateType)
				operateMsg = String.format(getString(R.string.OPERATE_LOG_DETAIL1), operateTime, virusCount, dangersCount);
			if (2 == operateType)
				operateMsg = String.format(getString(R.string.OPERATE_LOG_DETAIL10), operateTime, virusCount, dangersCount);
			// Type 3 uses the status: 0 selects DETAIL4, and any other value selects DETAIL3.
			if (3 == operateType)
			{
				if (operateStatus == 0)
					operateMsg = String.format(getString(R.string.OPERATE_LOG_DETAIL4), operateTime);
				else
					operateMsg = String.format(getString(R.string.OPERATE_LOG_DETAIL3), operateTime);
			}
			if (4 == operateType)
				operateMsg = String.format(getString(R.string.OPERATE_LOG_DETAIL5), operateTime);

			// Types 5 and 6 format the time and file name.
			if (5 == operateType)
				operateMsg = String.format(getString(R.string.OPERATE_LOG_DETAIL6), operateTime, fileName);
			if (6 == operateType)
				operateMsg = String.format(getString(R.string.OPERATE_LOG_DETAIL8), operateTime, fileName);

			// Type 7 also splits on status: 0 selects DETAIL11, and any other value selects
			// DETAIL9; both take time and file name.
			if (7 == operateType)
			{
				if (operateStatus == 0)
					operateMsg = String.format(getString(R.string.OPERATE_LOG_DETAIL11), operateTime, fileName);
				else
					operateMsg = String.format(getString(R.string.OPERATE_LOG_DETAIL9), operateTime, fileName);
			}

			if (8 == operateType)
				operateMsg = String.format(getString(R.string.OPERATE_LOG_DETAIL12), operateTime);

			holder.m_txtOperate.setText(operateMsg);

			return convertView;
		}
	}

	static final class ListViewHolder {
		TextView m_txtOperate;
	}

	/**
	 * Runs the database read off the main thread, then hands UI work to the handler through
	 * message 0.
	 */
	private class ThreadInitUIData extends Thread			// 初始化页面的数据
	{
		@Override
		public void run()
		{
			InitOperateLogList();
			handler.sendEmptyMessage(0);
		}
	}

}
