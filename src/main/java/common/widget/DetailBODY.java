/*
 * Compound layout that inflates detail_body into itself and exposes headContent, fujianContent and
 * txtContent as public fields for callers to fill.
 */
package common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.pelnevel.android.lyyd.app.R;

public class DetailBODY extends LinearLayout {

	public LinearLayout headContent;
    public  LinearLayout fujianContent;
    public  EditText txtContent ;
    Context context ;
    
	public DetailBODY(Context context) {
		super(context);
	    this.context = context;
		initWitdeg();

	}

	public DetailBODY(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initWitdeg();

	}

	/**
	 * Both constructors store context before calling this, because the inflater is built from it;
	 * the child lookups only succeed after inflation.
	 */
	private void initWitdeg() {

		LayoutInflater inflater = LayoutInflater.from(context);

		inflater.inflate(R.layout.detail_body, this);

		headContent = (LinearLayout)findViewById(R.id.head_content);
		fujianContent = (LinearLayout)findViewById(R.id.fujian_content);
		txtContent = (EditText)findViewById(R.id.txtContent);
	}

}
