/*
 * Adds process-wide default HTTP headers, parameters and cookies to the chainable view helper. It
 * copies them onto each ajax callback passed to invoke before the request is handed on. The static
 * maps are shared by every instance and keep their entries until cleared, so a value set once
 * applies to all later invokes from any AQuery.
 */
package com.androidquery;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.androidquery.callback.AbstractAjaxCallback;
import com.androidquery.util.AQUtility;

import java.util.HashMap;
import java.util.Map;

public class AQuery extends AbstractAQuery<AQuery>{
	
	

	/**
	 * Keyed by name; putting an existing key replaces its value instead of adding a second entry.
	 */
	private static final Map<String, String> sHeaders = new HashMap<String, String>();
	private static final Map<String, Object> sParams = new HashMap<String, Object>();
	private static final Map<String, String> sCookies = new HashMap<String, String>();
	

	public AQuery(Activity act){
		super(act);
	}
	
	public AQuery(View root){
		super(root);
	}

	public AQuery(Context context){
		super(context);
	}

	public AQuery(Activity act, View root){
		super(act, root);
	}
	
	
	
	public static void header(String k, String v){
		sHeaders.put(k, v);
	}
	
	public static void param(String k, Object v){
		sParams.put(k, v);
	}
	
	public static void cookie(String k, String v){
		sCookies.put(k, v);
	}
	
	public static void clearHeaders(){
		sHeaders.clear();
	}
	
	public static void clearParams(){
		sParams.clear();
	}
	
	public static void clearCookies(){
		sCookies.clear();
	}
	

	
	/**
	 * When the current view is not an AdapterView nothing changes, but this is still returned so
	 * chains continue.
	 */
	public AQuery empty(View ev){
		
		
		if(view instanceof AdapterView<?>){
			AdapterView<?> av = (AdapterView<?>) view;
			av.setEmptyView(ev);
		}
		
		return this;
		
	}
	
	
	/**
	 * Sets the empty view of an adapter view.
	 * 
	 * @param id the id of the view to be used as the empty view
	 * @return self
	 */
	public AQuery empty(int id){
		return empty(findView(id));
	}
	
	
	public AQuery footer(View fv){
		if(view instanceof ListView){
			ListView lv = (ListView) view;
			lv.addFooterView(fv);
		}
		return this;
	}
	
	
	@Override
	protected <K> AQuery invoke(AbstractAjaxCallback<?, K> cb){
		
		// Order matters: the defaults are pushed onto the callback first, and only then is it
		// passed to super.invoke.
		for (Map.Entry<String, String> entry : sHeaders.entrySet()) {
			cb.header(entry.getKey(), entry.getValue());
		}
		
		for (Map.Entry<String, Object> entry : sParams.entrySet()) {
			cb.param(entry.getKey(), entry.getValue());
		}
		
		for (Map.Entry<String, String> entry : sCookies.entrySet()) {
			cb.cookie(entry.getKey(), entry.getValue());
		}
		
		return super.invoke(cb);
		
	}

	
	/**
	 * Logs each entry as desc, a zero-based index, the key and the value. For example, desc p with
	 * a=1 gives p0:a=1. A null map logs nothing.
	 */
	private static <T> void print(String desc, Map<String, T> params){
		
		if(params != null){
			int i = 0;
			for (Map.Entry<String, T> entry : params.entrySet()) {
				AQUtility.debug(String.format("%s%d:%s=%s", desc, i++, entry.getKey(), entry.getValue()));
			}
		}
	}
}
