/*
 * Stand-in for the Android support library class of this name, which the served SmartRefreshLayout
 * 2 and ARouter AARs were built against (they are not jetified): it maps onto its AndroidX
 * successor, as the jetifier does.
 */
package android.support.v4.view;

import android.view.ViewGroup;

public class NestedScrollingParentHelper extends androidx.core.view.NestedScrollingParentHelper {
    public NestedScrollingParentHelper(ViewGroup viewGroup) {
        super(viewGroup);
    }
}
