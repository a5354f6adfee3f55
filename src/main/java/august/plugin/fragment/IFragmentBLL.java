/*
 * Host services a plugin fragment uses: plugin resources, strings, context, arguments and layout
 * inflation, all available once attach binds a ProxyFragment.
 */
package august.plugin.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

public interface IFragmentBLL {

    Resources getPluginResource();

    String getPlugInString(int resId);

    Context getPluginContext();

    void attach(ProxyFragment proxyFragment);

    View inflateView(int resldLayout, ViewGroup viewGroup);

    Bundle getPluginArguments();
}
