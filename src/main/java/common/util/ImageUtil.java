/*
 * Clips a bitmap to a rounded rectangle and draws the result on a new transparent ARGB_8888 bitmap
 * of the same size; the source bitmap is left untouched.
 */
package common.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * 图片处理
 */
public class ImageUtil {

	/**
	 * 圆角图片，圆角半径为短边的一半（正方形图片即为圆形）
	 */
	public static Bitmap getRoundedCornerBitmap(Bitmap bitmap) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		Rect rect = new Rect(0, 0, width, height);
		RectF rectF = new RectF(rect);
		// Example: a 200x100 bitmap gets a radius of 50, so both short ends become full
		// semicircles.
		float roundPx = Math.min(width, height) / 2f;
		canvas.drawARGB(0, 0, 0, 0);
		canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
		// SRC_IN keeps source pixels only where the rounded mask was already drawn, so the mask
		// must be drawn before the bitmap.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);
		return output;
	}
}
