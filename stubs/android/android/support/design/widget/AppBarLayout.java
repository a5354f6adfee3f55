/*
 * Stand-in for the Android support library class of this name, which the served SmartRefreshLayout
 * 2 and ARouter AARs were built against (they are not jetified): it maps onto its AndroidX
 * successor, as the jetifier does.
 */
package android.support.design.widget;

import android.content.Context;

/** Only for type checks: the app uses com.google.android.material.appbar.AppBarLayout. */
public abstract class AppBarLayout extends android.widget.LinearLayout {
    public AppBarLayout(Context context) {
        super(context);
    }

    public abstract void addOnOffsetChangedListener(OnOffsetChangedListener listener);

    public abstract int getTotalScrollRange();

    public interface OnOffsetChangedListener {
        void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset);
    }
}
