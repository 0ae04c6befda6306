// Stand-in for android-query's com.androidquery.AbstractAQuery (com.googlecode.android-query):
// the served 0.25.9 keeps findView(int) private, so the tree's AQuery cannot compile on it.
// Only the members the tree calls.
package com.androidquery;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AbsListView;

import com.androidquery.callback.AbstractAjaxCallback;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.util.AQUtility;

import java.lang.reflect.Method;
import java.util.Map;

public abstract class AbstractAQuery<T extends AbstractAQuery<T>> {

	public static final int METHOD_GET = 0;
	public static final int METHOD_POST = 1;

	private View root;
	private Activity act;
	private Context context;
	protected View view;
	private Object progress;

	public AbstractAQuery(Activity act) {
		this.act = act;
	}

	public AbstractAQuery(View root) {
		this.root = root;
		this.view = root;
	}

	public AbstractAQuery(Context context) {
		this.context = context;
	}

	public AbstractAQuery(Activity act, View root) {
		this.act = act;
		this.root = root;
		this.view = root;
	}

	@SuppressWarnings("unchecked")
	private T self() {
		return (T) this;
	}

	public Context getContext() {
		if (act != null) {
			return act;
		}
		if (root != null) {
			return root.getContext();
		}
		return context;
	}

	protected View findView(int id) {
		if (root != null) {
			return root.findViewById(id);
		}
		if (act != null) {
			return act.findViewById(id);
		}
		return null;
	}

	/** Points the following calls at a view. */
	public T id(View view) {
		this.view = view;
		return self();
	}

	/** Progress (a view shown or a dialog opened) of the next ajax call; an unknown id means none. */
	public T progress(int id) {
		progress = findView(id);
		return self();
	}

	public T progress(Object view) {
		progress = view;
		return self();
	}

	public T progress(Dialog dialog) {
		progress = dialog;
		return self();
	}

	public T show(Dialog dialog) {
		if (dialog != null && (act == null || !act.isFinishing())) {
			dialog.show();
		}
		return self();
	}

	/**
	 * Calls handler.method(AbsListView, int) when the current list view comes to rest on its last item.
	 */
	public T scrolledBottom(final Object handler, final String method) {
		if (view instanceof AbsListView) {
			((AbsListView) view).setOnScrollListener(new AbsListView.OnScrollListener() {

				private int lastBottom = -1;

				@Override
				public void onScrollStateChanged(AbsListView lv, int scrollState) {
					int last = lv.getLastVisiblePosition();
					if (scrollState == SCROLL_STATE_IDLE && lv.getCount() == last + 1) {
						if (last != lastBottom) {
							lastBottom = last;
							invokeHandler(handler, method, lv, scrollState);
						}
					} else {
						lastBottom = -1;
					}
				}

				@Override
				public void onScroll(AbsListView lv, int first, int visible, int total) {
				}
			});
		}
		return self();
	}

	private static void invokeHandler(Object handler, String name, AbsListView lv, int scrollState) {
		Class<?>[] sig = { AbsListView.class, int.class };
		for (Class<?> cls = handler.getClass(); cls != null; cls = cls.getSuperclass()) {
			try {
				Method m = cls.getDeclaredMethod(name, sig);
				m.setAccessible(true);
				m.invoke(handler, lv, scrollState);
				return;
			} catch (NoSuchMethodException e) {
				// look in the superclass
			} catch (Exception e) {
				AQUtility.debug(e);
				return;
			}
		}
		AQUtility.debug("no handler " + name);
	}

	public <K> T ajax(AjaxCallback<K> callback) {
		return invoke(callback);
	}

	public <K> T ajax(String url, Class<K> type, AjaxCallback<K> callback) {
		callback.type(type).url(url);
		return ajax(callback);
	}

	public <K> T ajax(String url, Map<String, ?> params, Class<K> type, AjaxCallback<K> callback) {
		callback.type(type).url(url).params(params);
		return ajax(callback);
	}

	/** Starts the call; the progress set before applies to this call only. */
	protected <K> T invoke(AbstractAjaxCallback<?, K> cb) {
		if (progress != null) {
			cb.progress(progress);
		}
		cb.async(getContext());
		progress = null;
		return self();
	}

}
