/*
 * Stand-in for the Android support library class of this name, which the served SmartRefreshLayout
 * 2 and ARouter AARs were built against (they are not jetified): it maps onto its AndroidX
 * successor, as the jetifier does.
 */
package android.support.design.widget;

import android.content.Context;

/** Only for type checks: the app uses androidx.coordinatorlayout.widget.CoordinatorLayout. */
public abstract class CoordinatorLayout extends android.view.ViewGroup {
    public CoordinatorLayout(Context context) {
        super(context);
    }
}
