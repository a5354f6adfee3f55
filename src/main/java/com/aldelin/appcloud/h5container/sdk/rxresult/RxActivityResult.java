package com.aldelin.appcloud.h5container.sdk.rxresult;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import io.reactivex.Observable;
import io.reactivex.functions.Predicate;
import io.reactivex.subjects.PublishSubject;

/**
 * Starts an activity for a result from a head-less host fragment and hands the result back as an
 * Observable.
 */
public class RxActivityResult {
	private static final String TAG = "RxActivityResult";
	private static final PublishSubject<Result> RESULTS = PublishSubject.create();

	public static Builder with(Activity activity) {
		return new Builder(activity);
	}

	public static void post(Result result) {
		RESULTS.onNext(result);
	}

	public static class Builder {
		private final Activity activity;

		Builder(Activity activity) {
			this.activity = activity;
		}

		public Observable<Result> startActivityWithResult(Intent intent) {
			return startActivityWithResult(intent, 0);
		}

		public Observable<Result> startActivityWithResult(Intent intent, final int requestCode) {
			Observable<Result> observable = RESULTS.filter(new Predicate<Result>() {
				@Override
				public boolean test(Result result) {
					return result.requestCode == requestCode;
				}
			}).take(1);
			Request request = new Request(intent, requestCode);
			if (activity instanceof FragmentActivity) {
				HostV4Fragment fragment = new HostV4Fragment();
				fragment.setRequest(request);
				((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
						.add(fragment, TAG).commitAllowingStateLoss();
			} else {
				HostAppFragment fragment = new HostAppFragment();
				fragment.setRequest(request);
				activity.getFragmentManager().beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
			}
			return observable;
		}
	}
}
