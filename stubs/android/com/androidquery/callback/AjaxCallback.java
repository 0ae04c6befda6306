// Stand-in for android-query's com.androidquery.callback.AjaxCallback (com.googlecode.android-query).
package com.androidquery.callback;

public class AjaxCallback<T> extends AbstractAjaxCallback<T, AjaxCallback<T>> {

}
