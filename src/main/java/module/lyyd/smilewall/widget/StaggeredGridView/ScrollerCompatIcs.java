/*
 * Wraps Scroller.getCurrVelocity, a method added in API level 14; TargetApi stops lint from
 * flagging the call when the minimum API is lower.
 */
package module.lyyd.smilewall.widget.StaggeredGridView;

import android.annotation.TargetApi;
import android.widget.Scroller;

/**
 * Compatibility class for usage of {@link android.widget.Scroller} in ICS or newer.
 *
 */
class ScrollerCompatIcs {

    @TargetApi(14)
    public static float getCurrVelocity(Scroller scroller) {
        return scroller.getCurrVelocity();
    }
}
