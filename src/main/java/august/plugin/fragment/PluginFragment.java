/*
 * Base class that plugin fragments extend. ProxyFragment loads a subclass through the plugin's
 * class loader, calls attach, and then calls these lifecycle methods itself. Resource, string,
 * context, inflation and argument calls all go through the attached ProxyFragment, so they work
 * only after attach. The lifecycle methods here are empty. onCreateView returns null, which leaves
 * the proxy's root layout empty unless a subclass overrides it.
 */
package august.plugin.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public class PluginFragment extends Fragment implements IFragmentLifeCircle, IFragmentBLL {

    /**
     * Null until ProxyFragment.onCreate calls attach.
     */
    private ProxyFragment mProxyFragment;

    @Override
    public Resources getPluginResource() {
        return mProxyFragment.getPluginResource();
    }

    @Override
    public String getPlugInString(int resId) {
        return mProxyFragment.getPlugInString(resId);
    }

    @Override
    public Context getPluginContext() {
        return mProxyFragment.getPluginContext();
    }

    @Override
    public void attach(ProxyFragment proxyFragment) {
        mProxyFragment = proxyFragment;
    }

    @Override
    public View inflateView(int resldLayout, ViewGroup viewGroup) {
        return mProxyFragment.inflateView(resldLayout, viewGroup);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A null view means ProxyFragment adds nothing to its FrameLayout root.
        return null;
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onDestroyView() {

    }

    @Override
    public void onDetach() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public Bundle getPluginArguments() {
        // Returns the proxy's arguments, the Bundle that holds the plugin package and class name
        // extras, not this fragment's own arguments.
        return mProxyFragment.getArguments();
    }
}
