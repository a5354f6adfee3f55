/*
 * Stand-in for the Android support library class of this name, which the served SmartRefreshLayout
 * 2 and ARouter AARs were built against (they are not jetified): it maps onto its AndroidX
 * successor, as the jetifier does.
 */
package android.support.v7.widget;

import android.content.Context;

/** Only for type checks: the app uses androidx.recyclerview.widget.RecyclerView. */
public abstract class RecyclerView extends android.view.ViewGroup {
    public RecyclerView(Context context) {
        super(context);
    }

    public abstract boolean fling(int velocityX, int velocityY);
}
