/*
 * Loading dialog that shows the tips text next to an image whose background is a frame animation;
 * callers run that animation with startAnim and stopAnim.
 */
package com.pelnevel.android.lyyd.app.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnevel.android.lyyd.app.R;

public class CondimentDialog extends Dialog{
	private AnimationDrawable anim = null;
	public Context mContext;
	public String tips;
	private ImageView iv;
	
	public CondimentDialog(Context context,int theme,String tips){
		super(context,theme);
		mContext = context;
		this.tips = tips;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog);
		ViewGroup.LayoutParams params = getWindow().getAttributes();
		params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
		getWindow().setAttributes((WindowManager.LayoutParams) params);
		
		TextView title = (TextView) findViewById(R.id.requestTitle);
		title.setText(tips);
		iv = (ImageView) findViewById(R.id.requestLoad);
		Drawable ob = iv.getBackground();
		// The layout must give requestLoad an AnimationDrawable background: any other drawable
		// fails this cast, while a null background leaves anim null, and then startAnim and
		// stopAnim do nothing.
		anim = (AnimationDrawable) ob;
		
	}
	
	public void startAnim(){
		if (iv != null && anim != null) {
			// Posting queues start() on the ImageView's message queue, so it runs on the UI thread
			// even when startAnim is called from another thread.
			iv.post(new Runnable() {
				public void run() {
					anim.start();
				}
			});
		}
	}
	public void stopAnim(){
		if(iv!=null&&anim!=null){
			iv.post(new Runnable() {
				public void run() {
					anim.stop();
				}
			});
		}
	}
}
