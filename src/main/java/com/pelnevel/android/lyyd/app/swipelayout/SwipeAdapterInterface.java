/*
 * Declares what a swipe adapter must provide: the swipe layout id for a row, and a way to refresh
 * its data.
 */
package com.pelnevel.android.lyyd.app.swipelayout;

public interface SwipeAdapterInterface {
    int getSwipeLayoutResourceId(int position);
    void notifyDatasetChanged();
}
