/*
 * Declares the operations for tracking which swipe items are open, by position or by layout, under
 * the Single or Multiple mode from Attributes.
 */
package com.pelnevel.android.lyyd.app.swipelayout;

import java.util.List;

public interface SwipeItemMangerInterface {
	//展开模式(一个或多个)
    void setMode(Attributes.Mode mode);

    Attributes.Mode getMode();
    //打开指定条目
    void openItem(int position);

    void closeItem(int position);

    /**
     * The layout passed in is the one left open; every other open item is meant to close.
     */
    void closeAllExcept(SwipeLayout layout);

    void closeAllItems();
    //打开的条目
    List<Integer> getOpenItems();
    //打开的列表
    List<SwipeLayout> getOpenLayouts();

    void removeShownLayouts(SwipeLayout layout);
    
    boolean isOpen(int position);
}
