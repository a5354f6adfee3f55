/*
 * Builds confirmation and info dialogs whose button presses become Message objects posted to a
 * Handler the caller supplies, so the caller's handleMessage decides what each code in what, arg1
 * and obj means. Every method that returns void creates and shows its dialog at once. buildDialog,
 * buildAboutDialog and createProgressBarDialog instead return a Dialog that has not been shown.
 * The download prompts check HttpManager.getNetStatus at click time and show a toast instead of
 * posting when it reports no network. The two methods that delete files also remove the file
 * through MobiUtils and its row in the MCMdownload table through SQLiteUtils before notifying the
 * handler.
 */
package com.dortarex.emm.tools;

import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.dortarex.emm.R;
import com.dortarex.emm.model.MCMDataItem;
import com.dortarex.emm.model.MCMOwnDataItem;

import java.util.List;

/**
 * @Description 获取提示对话框
 */
public class DialogUtils
{

	
	/**
	 * 显示无网络下载提示框
	 * @param handler
	 * @param workThread
	 */
	public static void downLoadDialog(Context context, final List<MCMDataItem> listItem, final int position, final Handler handler, final WorkThread workThread)
	{			
		// The body text comes from the ISNOTWIFI_CONNECT resource, while the title comes from
		// No_LocalFile.
		String mObOrRv = context.getResources().getString(R.string.ISNOTWIFI_CONNECT);
		Builder builder = new Builder(context).setTitle(R.string.No_LocalFile).setMessage(mObOrRv);
			builder.setPositiveButton(R.string.OK, new OnClickListener(){
				@Override
				public void onClick(DialogInterface dialog, int which)
				{		if(HttpManager.getNetStatus(context)){
					Message message = handler.obtainMessage();
					message.what = 369258; //mcm断点续传
					handler.sendMessage(message);
				}else{
					Toast.makeText(context,context.getString(R.string.ERROR_NET_STATUS),Toast.LENGTH_SHORT).show();
				}
				}
			});
		// Cancel posts what = -1 with no arguments, so the handler hears back whichever button is
		// pressed.
		builder.setNegativeButton(R.string.CANCEL, new DialogInterface.OnClickListener()
		{

			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				Message message = handler.obtainMessage();
				message.what = -1;
				handler.sendMessage(message);
			}
		});
		// Showing needs a Context that can host a window, such as an Activity.
		Dialog progressDialog = builder.create();
		progressDialog.show();
	
	}
	
	/**
	 * 显示无网络下载提示框  移动文件点击下载
	 * @param handler
	 */
	public static void downLoadDialogOfOC(Context context, final Handler handler)
	{			
		String mObOrRv = context.getResources().getString(R.string.ISNOTWIFI_CONNECT);
		Builder builder = new Builder(context).setTitle(R.string.No_LocalFile).setMessage(mObOrRv);
			builder.setPositiveButton(R.string.OK, new OnClickListener(){
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					// Same check-then-post pattern as downLoadDialog, but the confirm code here is
					// 1001.
					if (HttpManager.getNetStatus(context)) {
							Message message = handler.obtainMessage();
							message.what = 1001;
							handler.sendMessage(message);	
					}else{
						Toast.makeText(context,context.getString(R.string.ERROR_NET_STATUS),Toast.LENGTH_SHORT).show();
					}
				}
			});
		builder.setNegativeButton(R.string.CANCEL, new DialogInterface.OnClickListener()
		{

			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				Message message = handler.obtainMessage();
				message.what = -1;
				handler.sendMessage(message);
			}
		});
		Dialog progressDialog = builder.create();
		progressDialog.show();
	
	}
	
	/**
	 * 显示无网络下载提示框  移动文件点击下载
	 * @param handler
	 */
	public static void downLoadDialogOfMobil(Context context, final Handler handler,final int count)
	{			
		String mObOrRv = context.getResources().getString(R.string.ISNOTWIFI_CONNECT);
		Builder builder = new Builder(context).setTitle(R.string.No_LocalFile).setMessage(mObOrRv);
			builder.setPositiveButton(R.string.OK, new OnClickListener(){
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Posts code 158 carrying count in arg1. Unlike the two prompts above, cancel
					// here posts nothing and only dismisses.
					if (HttpManager.getNetStatus(context)) {
						Message message = handler.obtainMessage();
						message.what = 158;
						message.arg1 = count;
						handler.sendMessage(message);	
						
					System.out.println(handler.toString()+")----"+context);
					}else{
						Toast.makeText(context,context.getString(R.string.ERROR_NET_STATUS),Toast.LENGTH_SHORT).show();
					}
					}
			});
		builder.setNegativeButton(R.string.CANCEL, new DialogInterface.OnClickListener()
		{

			@Override
			public void onClick(DialogInterface dialog, int which)
			{
			}
		});
		Dialog progressDialog = builder.create();
		progressDialog.show();
	
	}
	
	/**
	 * 移动文件详情页面删除提示框
	 * @param context
	 * @param text
	 * @param count
	 * @param handler
	 */
	public static void cancelDownloadDialogOfOC(Context context, String text, final int count, final Handler handler)
	{
		// The caller supplies the body text. Confirm posts what = -1 with arg1 = count, and cancel
		// only dismisses.
		Builder builder = new Builder(context).setTitle(R.string.PROMPT).setMessage(text);
			builder.setPositiveButton(R.string.OK, new OnClickListener(){
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					Message message = handler.obtainMessage();
					message.what = -1;
					message.arg1 = count;
					handler.sendMessage(message);
				}
			});
		builder.setNegativeButton(R.string.CANCEL, new DialogInterface.OnClickListener()
		{

			@Override
			public void onClick(DialogInterface dialog, int which)
			{

			}
		});
		Dialog progressDialog = builder.create();
		 progressDialog.show();
	}

	/**
	 * 重新下载提示框
	 * @param context
	 * @param count
	 * @param handler
	 */
	public static void reDownloadDialogOfOC(Context context, final int count, final Handler handler)
	{
		// Both buttons post a message carrying count in arg1: confirm posts 158390 and cancel
		// posts 1583901.
		AlertDialog ad = new AlertDialog.Builder(context)
				.setTitle(R.string.PROMPT)
				.setMessage(context.getResources().getString(R.string.RE_DOWNLOAD))
				.setPositiveButton(R.string.OK, new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Message msg = handler.obtainMessage();
						msg.what = 158390;
						msg.arg1 = count;
						handler.sendMessage(msg);
					}
				})
				.setNegativeButton(R.string.CANCEL, new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Message msg = handler.obtainMessage();
						msg.what = 1583901;
						msg.arg1 = count;
						handler.sendMessage(msg);
					}
				})
			
				.create();
		//设置dialog无法通过点击外侧消失
		ad.setCanceledOnTouchOutside(false);
		// Only outside touches are blocked, so the back key still dismisses this dialog without
		// posting either message.
		ad.show();
	}
	
	/**
	 * 移动文件详情页面返回提示框
	 * @param context
	 * @param text
	 * @param count
	 * @param handler
	 */
	public static void backDialogOfOC(Context context, String text, final int count, final Handler handler)
	{
		// The positive button, labelled back, posts 33333 with arg1 = count. The negative button,
		// labelled appresume, only dismisses.
		Builder builder = new Builder(context).setTitle(R.string.PROMPT).setMessage(text);
			builder.setPositiveButton(R.string.back, new OnClickListener(){
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					Message message = handler.obtainMessage();
					message.what = 33333;
					message.arg1 = count;
					handler.sendMessage(message);
				}
			});
		builder.setNegativeButton(R.string.appresume, new DialogInterface.OnClickListener()
		{

			@Override
			public void onClick(DialogInterface dialog, int which)
			{

			}
		});
		Dialog progressDialog = builder.create();
		 progressDialog.show();
	}
	
	/**
	 * 删除本地文件提示框，确认后删除文件及其记录
	 * @param context
	 * @param listItem
	 * @param count
	 * @param handler
	 */
	public static void deleteFileDialogOfLocal(final Context context, final List<MCMDataItem> listItem, final int count, final Handler handler) {
		Builder builder = new Builder(context).setTitle(R.string.PROMPT).setMessage(R.string.sure_del);
		builder.setPositiveButton(R.string.OK, new OnClickListener(){
					@Override
					public void onClick(DialogInterface dialog, int which)
					{	
						// The path is read before the entry is removed further down. Reversing the
						// order would make get(count) return the next item or throw. count must be
						// within 0..size-1 when the button is pressed, otherwise get throws
						// IndexOutOfBoundsException.
						MobiUtils.deleteFiles(context,MobiUtils.SubStringOfSlash(listItem.get(count).getPath()));
						//处理缓存根据文件地址删除
						SQLiteUtils.getInit(context).deleteByPath("MCMdownload",listItem.get(count).getPath());
						// The caller's list is changed in place. For example, with three items and
						// count 1, the list ends with two items, and the former index 2 moves to
						// index 1.
						listItem.remove(count);
						Message message = handler.obtainMessage();
						message.what = 1111;
						// The same, now shorter list object is sent as obj with code 1111.
						message.obj = listItem;
						handler.sendMessage(message);
					}
				});
		builder.setNegativeButton(R.string.CANCEL, new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
			}
		});
		Dialog progressDialog = builder.create();
		progressDialog.show();
	}
	
	/**
	 * 本地文件删除操作
	 * 
	 * @param context
	 * @param listItem
	 * @param count
	 * @param handler
	 */
	public static void deleteFileDialogOfOCLocal(Context context, final List<MCMOwnDataItem> listItem, final int count, final Handler handler,String Sure_del)
	{
		// Deletes nothing itself: it forwards the list in obj and the index in arg1 under code
		// 1111, leaving the removal to the handler.
		Builder builder = new Builder(context).setTitle(R.string.PROMPT).setMessage(Sure_del);
		builder.setPositiveButton(R.string.OK, new OnClickListener(){
					@Override
					public void onClick(DialogInterface dialog, int which)
					{	
						Message message = handler.obtainMessage();
						message.what = 1111;
						message.obj = listItem;
						message.arg1 = count;
						handler.sendMessage(message);
					}
				});
		builder.setNegativeButton(R.string.CANCEL, new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{

			}
		});
		Dialog progressDialog = builder.create();
		progressDialog.show();
	}
	
	
	/** 取消下载提示框 */
	public static void cancelDownload(Context ct, final int count, final Handler handler,String delete)
	{
		// Shares code 1111 with the delete dialogs but carries only arg1, so obj is null for this
		// sender.
		Builder builder = new Builder(ct).setTitle(R.string.PROMPT).setMessage(delete);
		builder.setPositiveButton(R.string.OK, new OnClickListener(){
					@Override
					public void onClick(DialogInterface dialog, int which)
					{	
						Message message = handler.obtainMessage();
						message.what = 1111;
						message.arg1 = count;
						handler.sendMessage(message);
					}
				});
		builder.setNegativeButton(R.string.CANCEL, new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{

			}
		});
		Dialog progressDialog = builder.create();
		progressDialog.show();
	}
	
	
	/**
	 * 删除已下载文件提示框，确认后删除文件及其记录
	 * @param context
	 * @param listItem
	 * @param count
	 * @param handler
	 */
	public static void deleteFileDialogOfNet(final Context context, final List<MCMDataItem> listItem, final int count, final Handler handler) {
		Builder builder = new Builder(context).setTitle(R.string.PROMPT).setMessage(R.string.sure_delLoadl);
		builder.setPositiveButton(R.string.OK, new OnClickListener(){
					@Override
					public void onClick(DialogInterface dialog, int which)
					{	
						// Unlike deleteFileDialogOfLocal, the list is left unchanged. The file and
						// its MCMdownload row are removed here, and the handler gets the item
						// itself in obj and its index in arg1 so it can update the list.
						MobiUtils.deleteFiles(context,MobiUtils.SubStringOfSlash(listItem.get(count).getPath()));
						//根据文件地址删除相对应的数据
						SQLiteUtils.getInit(context).deleteByPath("MCMdownload",listItem.get(count).getPath());
						Message message = handler.obtainMessage();
						message.what = 1111;
						message.arg1 = count;
						message.obj = listItem.get(count);
						handler.sendMessage(message);
					}
				});
		builder.setNegativeButton(R.string.CANCEL, new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
			}
		});
		Dialog progressDialog = builder.create();
		progressDialog.show();
	}
	
	/**
	 * 使用指定布局创建居中的对话框
	 * @param context
	 * @return
	 */
	public static Dialog buildDialog(Context context, int detailsLayout)
	{
			
		// Uses the Dialog_loading style and the caller's layout resource id. The back key can
		// dismiss the dialog but outside touches cannot, and the caller must call show.
		Dialog dialog = new Dialog(context, R.style.Dialog_loading);
		dialog.setContentView(detailsLayout);
		dialog.getWindow().setGravity(Gravity.CENTER);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(false);
			
		return dialog;
	}
	
	/**
	 * 全部文件--点击item显示信息
	 */
	public static Dialog buildAboutDialog(Context context, String FILENAME, String UPLOADTIME, String FILELENGTH)
	{
			
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(R.string.INFO);
		// The message is three lines of a label resource followed by a value, joined with \n. A
		// null value is appended as the text "null" by string concatenation.
		builder.setMessage(context.getResources().getString(R.string.FILENAME)+FILENAME+"\n"+
				context.getResources().getString(R.string.UPLOADTIME)+UPLOADTIME+"\n"+
				context.getResources().getString(R.string.FILELENGTH)+FILELENGTH);
			
		// The only button dismisses the dialog. The caller must show the returned dialog.
		builder.setPositiveButton(R.string.OK, new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{

			}
		}); 
		return builder.create();
	}
	
		
	/**
	 * 获取密码设置类对话框
	 * @param context
	 * @param handler
	 * @param message_what
	 * @param messageMMM
	 * @param sureMessage
	 * @param cancleMesage
	 */
	public static void getPasswordDialog(Context context, final Handler handler, final int message_what, String messageMMM,String sureMessage,String cancleMesage)
	{
		Builder mb = new Builder(context)
				.setTitle(context.getResources().getString(R.string.PROMPT))
				.setMessage(messageMMM);
		
		// The button labels are the caller's strings. Confirm posts the caller's message_what,
		// while cancel always posts 100100, so a caller passing 100100 could not tell the two
		// buttons apart.
		mb.setPositiveButton(sureMessage, new DialogInterface.OnClickListener()
		{

			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				Message message = handler.obtainMessage();
				message.what = message_what;
				handler.sendMessage(message);
			}
		});
		
		mb.setNegativeButton(cancleMesage, new DialogInterface.OnClickListener()
		{

			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				Message message = handler.obtainMessage();
				message.what = 100100;
				handler.sendMessage(message);
			}
		});
		Dialog dialog = mb.create();
		dialog.show();
	}
	
	/**
	 * 创建带有加载图标的对话框
	 * 
	 * @param context
	 * @param text
	 */
	public static Dialog createProgressBarDialog(Context context, String text)
	{
		// Uses the dialog style with the loading_dialog_lay layout, and the tvLoad label is looked
		// up inside that layout.
		Dialog dlg = new Dialog(context, R.style.dialog);
		dlg.setContentView(R.layout.loading_dialog_lay); // 加载自定义的布局文件
		dlg.setCanceledOnTouchOutside(false);
		WindowManager.LayoutParams params = dlg.getWindow().getAttributes();
		// Width is 60% of the screen width, cast down to an int: 1080 px gives 648, and 1081 gives
		// 648.6, truncated to 648.
		params.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.6);// 设置宽度
		TextView msg = (TextView) dlg.findViewById(R.id.tvLoad);
		// A null or empty text hides the label with GONE, so it takes no space and only the
		// loading icon shows.
		if (TextUtils.isEmpty(text))
		{
			msg.setVisibility(View.GONE);
		}
		else
		{
			msg.setVisibility(View.VISIBLE);
			msg.setText(text);
		}
		// This later call overrides the earlier setCanceledOnTouchOutside(false), so outside
		// touches dismiss the dialog while the back key does not.
		dlg.setCanceledOnTouchOutside(true);
		dlg.setCancelable(false);// 设置手机back功能失效
		return dlg;
	}
	
	

}
