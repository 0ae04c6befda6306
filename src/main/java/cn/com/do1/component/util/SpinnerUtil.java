/*
 * Finds a Spinner in an Activity's current layout and, when data is given, binds an ArrayAdapter
 * built from a list or a string-array resource. Every variant uses
 * android.R.layout.simple_spinner_dropdown_item for the open list and returns the Spinner whether
 * or not an adapter was set.
 */
package cn.com.do1.component.util;

import android.app.Activity;
import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import cn.com.do1.component.R;

import java.util.List;

/**
 * <p>
 * 下拉框帮助类
 * </p>
 * 
 */
public class SpinnerUtil {

	/**
	 * 把一个数据列表绑定到一个Spinner
	 * 
	 */
	public static Spinner inflate(Context context,int spinnerId,
			List<CharSequence> dataSource) {
		// context must be an Activity whose content view already holds spinnerId, since both the
		// cast and findViewById rely on it.
		Spinner spinner = (Spinner)((Activity)context).findViewById(spinnerId);
		// A null list leaves the Spinner as found, with no new adapter.
		if (dataSource != null) {
			ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(
					context, R.layout.sort_item, dataSource);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinner.setAdapter(adapter);
		}
		return spinner;
	}

	
	/**
	 * 
	 * 把类型为CharSequence的资源ID转换为一个Spinner对象.<br>
	 * 
	 * @param layoutId
	 *            用于显示Spinner里面的内容的视图资源Id
	 * @param textArrayResId
	 *            类型为CharSequence 的资源ID，为-1时不设置适配器
	 * @return 由指定的资源ID创建的Spinner对象
	 */
	public static Spinner inflate(Context context,int spinnerId,
			int layoutId,int textArrayResId) {
		Spinner spinner = (Spinner)((Activity)context).findViewById(spinnerId);
		// -1 means no array: the Spinner is returned without an adapter.
		if (textArrayResId != -1) {
			// 把类型为CharSequence的资源ID转换为一个指定了的格式的
			// ArrayAdapter
			ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
					context, textArrayResId, layoutId);
			// Specify the layout to use when the list of choices appears
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			// Apply the adapter to the spinner
			spinner.setAdapter(adapter);
		}
		return spinner;
	}

	

	/**
	 * 
	 * 把类型为CharSequence的资源ID转换为一个Spinner对象<br>
	 * 默认使用R.layout.sort_item和
	 * android.R.layout.simple_spinner_dropdown_item两个格式。
	 * 
	 * @see #inflate(Context, int, int, int)
	 * @param context
	 * @param spinnerId
	 *            Spinner的视图资源Id
	 * @param textArrayResId
	 *            类型为CharSequence 的资源ID，为-1时不设置适配器
	 * @return 由指定的资源ID创建的Spinner对象
	 */
	public static Spinner inflate(Context context,int spinnerId, int textArrayResId) {
		// Same as the four-argument form with layoutId fixed to R.layout.sort_item.
		Spinner spinner = (Spinner)((Activity)context).findViewById(spinnerId);
		if (textArrayResId != -1) {
			// 把类型为CharSequence的资源ID转换为一个指定了的格式的
			// ArrayAdapter
			ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
					context, textArrayResId, R.layout.sort_item);
			// Specify the layout to use when the list of choices appears
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			// Apply the adapter to the spinner
			spinner.setAdapter(adapter);
		}
		return spinner;
	}

	
}
