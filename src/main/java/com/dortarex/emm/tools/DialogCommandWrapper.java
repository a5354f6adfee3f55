/*
 * Builds AlertDialogs whose buttons run a Runnable, and shows Toast messages. Each button gets a
 * DialogCommandWrapper, an OnClickListener that dismisses the dialog and then runs its command.
 * Buttons given NO_OP only close the dialog. The factory overloads differ in whether title, body
 * and labels come as Strings or resource ids, and in whether a cancel button or the alert icon is
 * added. Every dialog is cancelable and returned without being shown, so the caller must call
 * show().
 */
package com.dortarex.emm.tools;

import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.widget.Toast;

public class DialogCommandWrapper implements OnClickListener {
	
	/**
	 * Shared command for buttons that should only close the dialog.
	 */
	public static final Runnable NO_OP = new Runnable() {
		
		@Override
		public void run() {
			//do nothing
		}
	};
	
	private final Runnable command;
	
	/**
	 * command must be non-null, because onClick runs it without a check.
	 */
	public DialogCommandWrapper(Runnable command) {
		this.command = command;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		// Dismissal comes before the command, so the dialog closes even if command throws.
		dialog.dismiss();
		command.run();
	}
	
	/**
	 * Title-only confirmation with no icon: the positive button runs command and the negative one
	 * only dismisses.
	 */
	public static Dialog createConfirmationDialog(Context context, String message, String okBtn, String cancelBtn, Runnable command) {
		
		Builder builder = new AlertDialog.Builder(context);
		// Cancelling with the back key calls no button listener, so command does not run.
		builder.setCancelable(true);
			
		builder.setTitle(message);
		builder.setInverseBackgroundForced(true);
		builder.setPositiveButton(okBtn, new DialogCommandWrapper(command));
		builder.setNegativeButton(cancelBtn, new DialogCommandWrapper(NO_OP));    
		return builder.create();
	}
	
	/**
	 * Title-only alert with the warning icon and one button that dismisses and then runs command.
	 */
	public static Dialog createAlertDialog(Context context, String message, String okBtn, Runnable command){
		Builder builder = new AlertDialog.Builder(context);
		builder.setCancelable(true);
		builder.setIcon(android.R.drawable.ic_dialog_alert);
		
		builder.setTitle(message);
		builder.setInverseBackgroundForced(true);
		builder.setPositiveButton(okBtn, new DialogCommandWrapper(command));    
		return builder.create();
	}
	
	/**
	 * Same as the String version, but the title and button label are resource ids.
	 */
	public static Dialog createAlertDialog(Context context,int title,int okBtn, Runnable command){
		Builder builder = new AlertDialog.Builder(context);
		builder.setCancelable(true);
		builder.setIcon(android.R.drawable.ic_dialog_alert);
		
		builder.setTitle(title);
		builder.setInverseBackgroundForced(true);
		builder.setPositiveButton(okBtn, new DialogCommandWrapper(command));    
		return builder.create();
	}
	
	/**
	 * Adds tip as body text under the title, plus a cancel button that only dismisses.
	 */
	public static Dialog createAlertDialog(Context context, String message, String tip, String okBtn, String cancelBtn, Runnable command) {
		
		Builder builder = new AlertDialog.Builder(context);
		builder.setCancelable(true);
		builder.setIcon(android.R.drawable.ic_dialog_alert); 
		
		builder.setTitle(message);
		builder.setMessage(tip);
		builder.setInverseBackgroundForced(true);
		builder.setPositiveButton(okBtn, new DialogCommandWrapper(command));
		builder.setNegativeButton(cancelBtn, new DialogCommandWrapper(NO_OP));    
		return builder.create();
	}
	
	
	/**
	 * The variant with title, body and both button labels all given as resource ids.
	 */
	public static Dialog createAlertDialog(Context context, int message, int tip, int okBtn, int cancelBtn, Runnable command) {
		
		Builder builder = new AlertDialog.Builder(context);
		builder.setCancelable(true);
		builder.setIcon(android.R.drawable.ic_dialog_alert); 
		
		builder.setTitle(message);
		builder.setMessage(tip);
		builder.setInverseBackgroundForced(true);
		builder.setPositiveButton(okBtn, new DialogCommandWrapper(command));
		builder.setNegativeButton(cancelBtn, new DialogCommandWrapper(NO_OP));    
		return builder.create();
	}
	
	
	/**
	 * Takes the title and button labels as resource ids but the body as a String.
	 */
	public static Dialog createAlertDialog(Context context, int message, String tip, int okBtn, int cancelBtn, Runnable command) {
		
		Builder builder = new AlertDialog.Builder(context);
		builder.setCancelable(true);
		builder.setIcon(android.R.drawable.ic_dialog_alert); 
		
		builder.setTitle(message);
		builder.setMessage(tip);
		builder.setInverseBackgroundForced(true);
		builder.setPositiveButton(okBtn, new DialogCommandWrapper(command));
		builder.setNegativeButton(cancelBtn, new DialogCommandWrapper(NO_OP));    
		return builder.create();
	}
	
	
	/**
	 * Single-button notice whose button only dismisses, through NO_OP.
	 */
	public static Dialog createAlertDialog(Context context, String message, String okBtn){
		Builder builder = new AlertDialog.Builder(context);
		builder.setCancelable(true);
		builder.setIcon(android.R.drawable.ic_dialog_alert);
		
		builder.setTitle(message);
		builder.setInverseBackgroundForced(true);
		builder.setPositiveButton(okBtn, new DialogCommandWrapper(NO_OP));    
		return builder.create();
	}
	
	/**
	 * Resource-id title, String body, and one button that runs command.
	 */
	public static Dialog createAlertDialog(Context context,int title,String tip,int okBtn,Runnable command){
		Builder builder = new AlertDialog.Builder(context);
		builder.setCancelable(true);
		builder.setIcon(android.R.drawable.ic_dialog_alert);
		
		builder.setTitle(title);
		builder.setMessage(tip);
		builder.setInverseBackgroundForced(true);
		builder.setPositiveButton(okBtn, new DialogCommandWrapper(command));    
		return builder.create();
	}	
	/**
	 * resId is used as the title, and the only button just dismisses.
	 */
	public static Dialog createAlertDialog(Context context,int resId, int okBtn){
		Builder builder = new AlertDialog.Builder(context);
		builder.setCancelable(true);
		builder.setIcon(android.R.drawable.ic_dialog_alert);
		
		builder.setTitle(resId);
		builder.setInverseBackgroundForced(true);
		builder.setPositiveButton(okBtn, new DialogCommandWrapper(NO_OP));    
		return builder.create();
	}
	
	/**
	 * Toast.makeText needs a thread with a Looper, so these helpers must be called from the main
	 * thread or another Looper thread; the short and long variants differ only in duration.
	 */
	public static void showShortToastMessage(Context c, String msg) {
		Toast.makeText(c, msg, Toast.LENGTH_SHORT).show();
	}
	
	public static void showShortToastMessage(Context c, int resId) {
		Toast.makeText(c, resId, Toast.LENGTH_SHORT).show();
	}
	
	public static void showLongToastMessage(Context c, String msg) {
		Toast.makeText(c, msg, Toast.LENGTH_LONG).show();
	}
	
	public static void showLongToastMessage(Context c, int resId) {
		Toast.makeText(c, resId, Toast.LENGTH_LONG).show();
	}
}
