/*
 * Button subclass that keeps its Context so setImage can look up a drawable resource by id and use
 * it as the button's background.
 */
package common.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.Button;

public class LYButton extends Button {

    private Context mContext;

    private Drawable drawable;

    public LYButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
    }

    public LYButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public LYButton(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * The id must name an existing drawable; the loaded drawable is also kept in the drawable
     * field.
     */
    public void setImage(int resid) {
        drawable = mContext.getResources().getDrawable(resid);
        setBackgroundDrawable(drawable);
    }

}
