/*
 * Runs an action chosen by the order code when an animation ends. Order 1 calls naviToIndex on the
 * activity, and every other order does nothing.
 */
package common.animation;

import android.app.Activity;
import android.view.animation.Animation;

import common.core.BaseVC;

/** 
 * Activity 转场动画时的回调，编写自己的业务逻辑
 */
public class TransitionActivityByRotate implements Animation.AnimationListener {
	
	private Activity activity;
	private int order;
	
	public TransitionActivityByRotate(Activity activity,int order) {
		this.activity = activity;
		this.order = order;
	}

	/** 动画结束 时执行*/
	public void onAnimationEnd(Animation animation) {
		// 动画结束事件，在这里写逻辑代码
		doAnimationEnd(order);
	}

	/** 动画重复时执行 */
	public void onAnimationRepeat(Animation animation) {
	}

	/** 动画开始时执行  */
	public void onAnimationStart(Animation animation) {
	}
	
	/**动画结束之后的处理
	 * */
	public void doAnimationEnd(int _order){
		// With order 1 the activity must be a BaseVC, or the cast throws ClassCastException when
		// the animation ends.
		switch(_order){
			case 1:
				((BaseVC)activity).naviToIndex();
				break;
			default:
				break;
		}
		
	}
	
}
