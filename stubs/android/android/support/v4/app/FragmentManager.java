/*
 * Stand-in for the Android support library class of this name, which the served SmartRefreshLayout
 * 2 and ARouter AARs were built against (they are not jetified): it maps onto its AndroidX
 * successor, as the jetifier does.
 */
package android.support.v4.app;

import java.util.List;

/** Only for type checks: the app uses androidx.fragment.app.FragmentManager. */
public abstract class FragmentManager {
    public abstract List<Fragment> getFragments();
}
