/*
 * Title bar built on a RelativeLayout that inflates a base layout into itself and lets callers
 * add, at most once each, a left text, a centered text, a small image beside the centered text, a
 * right text and a right image. Each add method creates its view on the first call, styles it,
 * sets its relative-layout rules and adds it to the inflated layout. Later calls change nothing,
 * and those with a return value hand back the existing view. The centered text and its side image
 * position themselves against each other depending on which one is added first.
 */
package common.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelnevel.android.lyyd.app.R;

import common.util.DensityUtil;

/*
 * 头部组件-------------通用模块------------
 * 左边     &     右边
 * 左边和右边都可以设置为文本或者图标的点击监听事件
 * 
 */
/**
 * 标题栏，在每个activity中，都可以进行调用
 * 
 */
public class CommonViewTitle extends RelativeLayout {

	private final String TAG = "ViewTitle";

	//方向区分 
	public static final int LEFTDIRECT = 0;
	public static final int RIGHTDIRECT = 1;
	

	//字体大小
	public static final float NORMAL_TEXT_SIZE = 21.0f; // sp
	public static final float SMALL_TEXT_SIZE = 17.0f;  // sp

	//存放id值
	public final int CENTER_TEXT_VIEW_ID = (int) System.currentTimeMillis() + 1;
	public final int CENTER_TEXT_VIEW_RIGHT_BTN_ID = (int) System.currentTimeMillis() + 2;

	TextView leftTextView = null;
	TextView centerTextView = null;
	ImageView centerTextViewRightBtn = null;
	TextView rightTextView = null;
	ImageView rightBtn1 = null;
	
	RelativeLayout headLayout;
	Context context;
	int widthHeight;
	int marginLeftRight = 0;
	
	
	//设置点击事件不监听
	public static final int NOLISTEN = 0;
	//设置点击事件监听
	public static final int USELISTEN = 1;

	/**
	 * 初始化
	 */
	public CommonViewTitle(Context context, AttributeSet attrs) {
		super(context, attrs);
		headLayout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.common_view_title, this);
		this.context = context;
		widthHeight = DensityUtil.dip2px(context, 44.0f);
		marginLeftRight = context.getResources().getDimensionPixelOffset(R.dimen.common_margin_left_right);
	}

	/**
	 * 添加左视图文本及图片
	 * 
	 * @param direction
	 *            图片在文字的左边还是右边
	 * @param textSize
	 *            文字大小
	 * @param Image
	 *            图片的ID，没有设置为R.id.none
	 * @param useListen
	 *            是否使用内置的监听器,值为0时不使用，为1时使用
	 */
	public TextView addLeftText(int direction, final float textSize, int Image, int useListen,String text) {

		if (leftTextView == null) {
			leftTextView = new TextView(context);
			leftTextView.setText(text);
			// A fixed 200-pixel right padding widens the view, and with it the touch area, to the
			// right of the text.
			leftTextView.setPadding(0, 0, 200, 0);
			leftTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
			leftTextView.setTextColor(this.getResources().getColor(R.color.white));

			// R.id.none serves as the no-image value; any other id is loaded as a drawable
			// resource.
			if (Image != R.id.none) {
				Drawable drawable = this.getResources().getDrawable(Image);
				// Direction 0 puts the drawable left of the text and 1 puts it right of the text;
				// any other value shows no drawable. The other add methods follow the same rule.
				if (direction == 0) {
					leftTextView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
				} else if (direction == 1) {
					leftTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
				}
			}

			// With useListen 1, a tap finishes the hosting Activity, so context must be an
			// Activity, and plays the slide-right animation. Any other value leaves the text
			// without a listener.
			if (useListen == 1) {
				leftTextView.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						((Activity) context).finish();//只关闭本activity
						((Activity) context).overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
						
					}
				});
			}
			LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			
			lp.addRule(ALIGN_PARENT_LEFT);
			// A second argument of -1 is RelativeLayout's TRUE, which turns on a rule that takes
			// no anchor view.
			lp.addRule(CENTER_VERTICAL, -1);
			lp.setMargins(DensityUtil.dip2px(context, 13f),0,0,0);
			
			leftTextView.setLayoutParams(lp);
			leftTextView.setGravity(Gravity.CENTER_VERTICAL);

			headLayout.addView(leftTextView);
		}
		return leftTextView;
	}

	/**
	 * 返回leftTextView
	 */
	public TextView getLeftTextView() {
		return leftTextView;
	}

	/**
	 * 添加中间的字段显示区的文本
	 * 
	 * @param direction
	 *            图片在字段的左边还是右边
	 * @param textSize
	 *            字体大小
	 * @param Image
	 *            添加一张图片
	 */
	public TextView addCenterText(int direction, float textSize, int Image, String text) {
		if (centerTextView == null) {
			centerTextView = new TextView(context);
			centerTextView.setText(text);
			centerTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
			centerTextView.setTextColor(this.getResources().getColor(R.color.white));
			centerTextView.setGravity(Gravity.CENTER);

			if (Image != R.id.none) {
				Drawable drawable = this.getResources().getDrawable(Image);
				if (direction == 0) {
					centerTextView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
				} else if (direction == 1) {
					centerTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
				}
			}

			LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			lp.addRule(CENTER_IN_PARENT, -1);
			
			//id设置时一定要在布局之前，不然RightOf无法识别
			centerTextView.setId(CENTER_TEXT_VIEW_ID);
			// If the side image already exists, the text is laid out to its left, so calling
			// addCenterTextRightBtn first and then this method yields the text followed by the
			// image.
			if (centerTextViewRightBtn != null) {
				lp.addRule(LEFT_OF, centerTextViewRightBtn.getId());
			}
			centerTextView.setLayoutParams(lp);
			headLayout.addView(centerTextView);
		}
		return centerTextView;
	}

	/**
	 * 返回centerTextView
	 */
	public TextView getCenterTextView() {
		return centerTextView;
	}

	/**
	 * 添加居中显示区域的右箭头图标
	 */
	public ImageView addCenterTextRightBtn(int imgResID) {
		if (centerTextViewRightBtn == null) {
			centerTextViewRightBtn = new ImageView(context);
			if (imgResID != R.id.none) {
				centerTextViewRightBtn.setImageResource(imgResID);
			}

			LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			
			//id设置时一定要在布局之前，不然RightOf无法识别
			centerTextViewRightBtn.setId(CENTER_TEXT_VIEW_RIGHT_BTN_ID);
			// If the centered text exists, the image sits right of it and is vertically centered.
			// Otherwise the image is centered in the bar on its own, and a text added later places
			// itself to the image's left.
			if (centerTextView != null) {
				lp.addRule(RIGHT_OF, centerTextView.getId());
				lp.addRule(CENTER_VERTICAL, -1);
			} else {
				lp.addRule(CENTER_IN_PARENT, -1);
			}
			centerTextViewRightBtn.setLayoutParams(lp);
			headLayout.addView(centerTextViewRightBtn);
		}
		return centerTextViewRightBtn;
	}

	/**
	 * 获取居中显示区域的右箭头图标
	 */
	public ImageView getCenterTextViewRightBtn() {
		return centerTextViewRightBtn;
	}

	/**
	 * 添加右视图文本
	 * 
	 * @param direction
	 *            图片在文字的左边还是右边
	 * @param textSize
	 *            文字大小
	 * @param Image
	 *            图片ID,不显示的话，设置为R.id.none
	 * @param text
	 *            文字内容
	 */
	public TextView addRightText(int direction, float textSize, int Image, String text) {

		if (rightTextView == null) {
			rightTextView = new TextView(context);
			rightTextView.setText(text);
			// Right padding is applied only for non-empty text, so a call with text "" and an
			// image gets no padding from this step.
			if (!"".equals(text)) {
				rightTextView.setPadding(0, 0, marginLeftRight, 0);
			}
			rightTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
			rightTextView.setTextColor(this.getResources().getColor(R.color.white));

			if (Image != R.id.none) {
				Drawable drawable = this.getResources().getDrawable(Image);
				if (direction == 0) {
					rightTextView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
				} else if (direction == 1) {
					rightTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
				}
			}

			LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			// Only the share and pk_icon drawables get a right margin of marginLeftRight; other
			// images get no margin.
			if (Image == R.drawable.share || Image == R.drawable.pk_icon) {
				lp.setMargins(0, 0, marginLeftRight, 0);
			}
			lp.addRule(ALIGN_PARENT_RIGHT);
			lp.addRule(CENTER_VERTICAL, -1);
			rightTextView.setLayoutParams(lp);
			
			headLayout.addView(rightTextView);
		}
		return rightTextView;
	}

	/**
	 * 返回rightTextView
	 */
	public TextView getRightTextView() {
		return rightTextView;
	}

	/**
	 * 添加图标按钮1
	 * 
	 * @param imageResourceID
	 *            图标ID
	 */
	public void addRightBtn1(Integer imageResourceID) {
		if (rightBtn1 == null) {
			rightBtn1 = new ImageView(context);

			// With a null id the view is still created and kept but never added to the layout, so
			// later calls skip creation and getRightBtn1 returns a view that is not attached.
			if (imageResourceID != null) {
				rightBtn1.setImageResource(imageResourceID);

				LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				lp.setMargins(0, 0, marginLeftRight, 0);
				lp.addRule(ALIGN_PARENT_RIGHT);
				lp.addRule(CENTER_VERTICAL, -1);
				rightBtn1.setLayoutParams(lp);
				headLayout.addView(rightBtn1);
			} else {
				Log.e(TAG, ">>>>>> addRightBtn1(): imageResourceID == null <<<<<<");
			}
		}
	}

	/**
	 * 获得图标按钮1
	 */
	public ImageView getRightBtn1() {
		return rightBtn1;
	}

}
