/*
 * Exposes two setters that take the same empty view, one public and one internal.
 */
package module.lyyd.smilewall.widget.pulltorefresh.internal;

import android.view.View;

public interface EmptyViewMethodAccessor {

	public void setEmptyViewInternal(View emptyView);

	public void setEmptyView(View emptyView);

}
