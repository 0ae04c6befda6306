/*
 * CheckBox whose XML constructor always sets a button drawable: the one given by android:button,
 * or checkbox_bg when that attribute is missing.
 */
package common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

import com.pelnevel.android.lyyd.app.R;

public class LYCheckBox extends CheckBox {

    public LYCheckBox(Context context) {
        super(context);
    }

    public LYCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Returns 0 when the attribute is absent, which selects the default drawable below.
        int resourceId = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "button", 0);
        if (resourceId > 0) {
            setButtonDrawable(resourceId);
        } else {
            setButtonDrawable(R.drawable.checkbox_bg);
        }
    }

    public LYCheckBox(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

}
