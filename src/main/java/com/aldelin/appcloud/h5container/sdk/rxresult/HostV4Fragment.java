/*
 * Runs the same launch-and-report cycle on an androidx Fragment, using the support fragment
 * manager to detach itself once the result has been posted.
 */
package com.aldelin.appcloud.h5container.sdk.rxresult;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

public class HostV4Fragment extends Fragment {
	Request request;

	public HostV4Fragment() {
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		RxActivityResult.post(new Result(data, request.code, resultCode));
		this.request = null;
		getActivity().getSupportFragmentManager().beginTransaction().detach(this).commit();
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if (request != null) {
			// The request code is fixed at 0, and the caller's code travels inside the Request.
			startActivityForResult(request.intent, 0);
		}
	}

	public void setRequest(Request request) {
		this.request = request;
	}
}
