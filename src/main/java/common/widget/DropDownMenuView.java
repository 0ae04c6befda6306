/*
 * Builds a vertical list of radio buttons, inflated into the radio_group of drop_down_menu, one
 * per string in data, with the first one checked. Buttons are only created when data comes through
 * the three-argument constructor or setData; the other constructors leave data null.
 */
package common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.pelnevel.android.lyyd.app.R;

public class DropDownMenuView extends LinearLayout {

	private RadioGroup group ;
    private  Context mContext;
    private String[] data;
    
	public DropDownMenuView(Context context) {
		super(context);
		this.mContext = context;
		initWitdeg();

	}

	public DropDownMenuView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		initWitdeg();

	}
	/**
	 * The view itself is created with context, while its layouts are inflated with mContext.
	 */
	public DropDownMenuView(Context context,Context mContext, String[] data){
		super(context);
		this.mContext = mContext;
		this.data = data;
		initWitdeg();
		setRadioButton();
	}
	private void initWitdeg() {
		LayoutInflater inflater = LayoutInflater.from(mContext);
		inflater.inflate(R.layout.drop_down_menu, this);
		group = (RadioGroup)findViewById(R.id.radio_group);
		
	}

	public String[] getData() {
		return data;
	}

	public void setData(String[] data) {
		this.data = data;
		setRadioButton();
	}

	public RadioGroup getGroup() {
		return group;
	}
	private void setRadioButton(){
		 // One params object with 10px margins is shared by every button.
		 LayoutParams lp = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		 lp.setMargins(10, 10, 10, 10);
		for(int i = 0; i < data.length; i++){
			RadioButton button = (RadioButton)LayoutInflater.from(mContext).inflate(R.layout.radio_button, null);
			button.setLayoutParams(lp);
			button.setText(data[i]);
			// Ids are the array indexes, so the group's checked id maps straight back to data; an
			// empty array adds no buttons and leaves nothing checked.
			button.setId(i);
			if(i == 0){
				button.setChecked(true);
			}
			group.addView(button);
		}
	}

}
