/*
 * Untitled dialog showing the loading layout at its content size; the requestLoad image's
 * background is an AnimationDrawable driven by startAnim and stopAnim.
 */
package common.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.pelnevel.android.lyyd.app.R;

/**
 * 自定义加载界面
 * 
 * 
 */
public class LoadingView extends Dialog {
	private AnimationDrawable anim = null;
	public Context mContext;
	private ImageView iv;

	public LoadingView(Context context,int theme){
		super(context,theme);
		this.mContext = context;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.loading);
		// getAttributes returns a WindowManager.LayoutParams, so the cast back below holds; wrap
		// sizing keeps the dialog as small as its content.
		ViewGroup.LayoutParams params = getWindow().getAttributes();
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes((WindowManager.LayoutParams) params);
		iv = (ImageView) findViewById(R.id.requestLoad);
		Drawable drawable = iv.getBackground();
		// The requestLoad background must be an AnimationDrawable, or this cast throws during
		// construction.
		anim = (AnimationDrawable) drawable;
	}
	/**
	 * 开启动画
	 */
	public void startAnim() {
		if(iv!=null && anim != null){
			// Posting queues start on the image's UI-thread message queue, so it runs after work
			// already pending for that view.
			iv.post(new Runnable(){
				@Override
				public void run(){
					anim.start();
				}
			});
		}
	}
	/**
	 * 停止动画
	 */
	public void stopAnim() {
		if(iv!=null && anim != null){
			iv.post(new Runnable(){
				@Override
				public void run(){
					anim.stop();
				}
			});
		}
	}
}
