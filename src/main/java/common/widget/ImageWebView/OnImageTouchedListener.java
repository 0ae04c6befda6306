package common.widget.ImageWebView;

/**
 * 图片被点击的接口
 */
public interface OnImageTouchedListener {
	// 页面中的图片被点击的方法
	void onImageTouched();
}
