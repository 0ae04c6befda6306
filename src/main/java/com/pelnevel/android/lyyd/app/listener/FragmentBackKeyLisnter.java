/*
 * Callback contract that passes a key code and its key event to a fragment.
 */
package com.pelnevel.android.lyyd.app.listener;

import android.view.KeyEvent;

public interface FragmentBackKeyLisnter {
	public boolean onKeyDown(int keyCode,KeyEvent event);
}
