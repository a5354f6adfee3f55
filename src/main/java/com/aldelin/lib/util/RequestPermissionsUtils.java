package com.aldelin.lib.util;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for runtime permissions and reports the outcome: onSuccess when all are granted,
 * onFail otherwise. The request runs through a headless fragment added to the activity, so
 * callers need not forward onRequestPermissionsResult.
 */
public class RequestPermissionsUtils {

    private static final String FRAGMENT_TAG = "RequestPermissionsUtils";
    private static RequestPermissionsUtils sInstance;

    public interface PermissionsResult {
        void onSuccess();

        void onFail();
    }

    public static synchronized RequestPermissionsUtils getInstance() {
        if (sInstance == null) sInstance = new RequestPermissionsUtils();
        return sInstance;
    }

    /** result may be null when the caller only wants the request made. */
    public void request(Activity activity, PermissionsResult result, String... permissions) {
        List<String> denied = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String permission : permissions) {
                if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    denied.add(permission);
                }
            }
        }
        if (denied.isEmpty()) {
            if (result != null) result.onSuccess();
            return;
        }
        FragmentManager fm = activity.getFragmentManager();
        PermissionFragment fragment = new PermissionFragment();
        fragment.permissions = denied.toArray(new String[0]);
        fragment.result = result;
        fm.beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
    }

    public static class PermissionFragment extends Fragment {
        private static final int REQUEST_CODE = 0x5151;
        String[] permissions;
        PermissionsResult result;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (permissions == null) {
                // Recreated by the system without a request: nothing to ask.
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            requestPermissions(permissions, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] perms, int[] grantResults) {
            if (requestCode != REQUEST_CODE) return;
            boolean granted = grantResults.length > 0;
            for (int r : grantResults) {
                if (r != PackageManager.PERMISSION_GRANTED) granted = false;
            }
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
            if (result != null) {
                if (granted) result.onSuccess();
                else result.onFail();
            }
        }
    }
}
