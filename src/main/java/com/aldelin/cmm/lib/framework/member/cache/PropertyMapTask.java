/*
 * Loads the data dictionary off the main thread while a wait dialog is shown. onPreExecute shows
 * the dialog, and doInBackground calls DataDictionaryService.prepareAllPropertyMap. onPostExecute
 * then dismisses the dialog, shows a completion tip and broadcasts the result under action
 * "DicLoadedBroadcastServce" through the given activity. onCancelled only dismisses the dialog.
 */
package com.aldelin.cmm.lib.framework.member.cache;

import android.content.Intent;
import android.os.AsyncTask;

import androidx.fragment.app.FragmentActivity;

import com.aldelin.cmm.lib.framework.property.DataDictionaryService;
import com.aldelin.cmm.lib.framework.widget.dialog.WaitDialogFragment;
import com.aldelin.lib.util.Tip;

public class PropertyMapTask extends AsyncTask<Object, Integer, Object> {
    private FragmentActivity mActivity = null;
    private WaitDialogFragment mWaitDialogFragment;

    public PropertyMapTask(FragmentActivity activity) {
        mActivity = activity;
        mWaitDialogFragment = new WaitDialogFragment();
    }

    @Override
    protected void onCancelled() {
        mWaitDialogFragment.dismiss();
        super.onCancelled();
    }

    @Override
    protected void onPostExecute(Object result) {
        if(mWaitDialogFragment != null) {
            // Dismissing while allowing state loss avoids an exception if the activity has already
            // saved its state.
            mWaitDialogFragment.dismissAllowingStateLoss();
        }
        Tip.show("更新完成", false);
        super.onPostExecute(result);
        Intent intent = new Intent("DicLoadedBroadcastServce");
        // The cast assumes a Boolean result; any other non-null type throws ClassCastException
        // here.
        intent.putExtra("DictionaryLoadedResult", (Boolean)result);
        mActivity.sendBroadcast(intent);
    }

    @Override
    protected void onPreExecute() {
        // Dismisses a dialog still attached from an earlier show before showing it again under the
        // tag "wait".
        if (mWaitDialogFragment.isAdded()) {
            mWaitDialogFragment.dismiss();
        }
        mWaitDialogFragment.show(mActivity.getSupportFragmentManager(), "wait");
    }

    @Override
    protected Object doInBackground(Object... params) {
        return DataDictionaryService.prepareAllPropertyMap(mActivity);
    }
}
