/*
 * LinearLayout that inflates the zoom layout into itself and exposes its addsize and minussize
 * image views, plus a CustomImageGetter slot set by callers. It attaches no click handling itself.
 */
package common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pelnevel.android.lyyd.app.R;

public class ZoomView extends LinearLayout {
	private Context mContext;
	private ImageView addsize;
	private ImageView minussize;

	private CustomImageGetter imageGetter;

	public CustomImageGetter getImageGetter() {
		return imageGetter;
	}

	public void setImageGetter(CustomImageGetter imageGetter) {
		this.imageGetter = imageGetter;
	}

	public ImageView getAddsize() {
		return addsize;
	}

	/**
	 * Only replaces the field; the view inflated into the layout stays on screen.
	 */
	public void setAddsize(ImageView addsize) {
		this.addsize = addsize;
	}

	public ImageView getMinussize() {
		return minussize;
	}

	public void setMinussize(ImageView minussize) {
		this.minussize = minussize;
	}

	public ZoomView(Context context) {
		super(context);
		this.mContext = context;
		initWitdeg();
	}
	
	public ZoomView(Context context, AttributeSet attrs){
		super(context, attrs);
		this.mContext = context;
		initWitdeg();
	}

	/**
	 * Inflating with this as the root attaches the layout's children directly to this view, so
	 * findViewById can reach them immediately afterwards.
	 */
	private void initWitdeg() {
		LayoutInflater layoutInflater = LayoutInflater.from(mContext);
		layoutInflater.inflate(R.layout.zoom, this);
		addsize = (ImageView) findViewById(R.id.addsize);
		minussize = (ImageView) findViewById(R.id.minussize);
	}
}
