/*
 * Builds a modal chooser whose body depends on an integer type: radio rows, check rows, a mixed
 * radio/check list, an editable text area, a read-only scrolling text, or a date/time picker. The
 * constructor does all the work. It sets up the base layout and fills the content area from data
 * and from the comma-separated strings in extra. It then adds one clickable label per entry of
 * button_text. Selection state lives in the widget lists, in mix_choice and, for dates, in static
 * fields that the picker listeners update. A non-cancel label turns that state into a list of
 * strings, passes it to DialogValues.refreshActivity and dismisses the dialog.
 */
package common.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Spanned;
import android.text.method.ScrollingMovementMethod;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RadioButton;
import android.widget.TextView;

import com.pelnevel.android.lyyd.app.R;

import common.datettime.DatePicker;
import common.datettime.TimePicker;
import common.interfaces.DialogValues;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class MultiSingleSelectDialog extends Dialog {

	/**
	 * These are the values of the type argument; each branch of the constructor and of the button
	 * handler compares type against one of them.
	 */
	private int RADIOBOX_TYPE=1;
	private int CHECKBOX_TYPE=2;
	private int TEXTAREA_TYPE=3;
	private int DATETIME_TYPE=4;
	private int CHECKRADIO_TYPE=5;
	private int SHOWTEXT_TYPE=6;
	public  Context mContext;
	private boolean isUsed;
	private boolean isChooseOther;
	private int type;
	/**
	 * This is the result list handed to refreshActivity. The same instance is reused and cleared
	 * on each submit, so a receiver that keeps the reference sees later changes.
	 */
	List<String> choices=new ArrayList<String>();
	List<RadioButton> group_radio=new ArrayList<RadioButton>();
	/**
	 * In the mixed type, group_check_mix and group_radio_mix run parallel to data. A row of one
	 * kind gets an unattached placeholder of the other kind, so index i addresses row i in both
	 * lists.
	 */
	List<CheckBox> group_check_mix=new ArrayList<CheckBox>();
	List<RadioButton> group_radio_mix=new ArrayList<RadioButton>();
	List<String> extra=new ArrayList<String>();
	public List<Spanned> data;
	List<Spanned> button_text=null;
	List<CheckBox> group_check=new ArrayList<CheckBox>();
	EditText textArea;
	TextView showText;
	/**
	 * Holds the labels of the currently selected rows in the mixed type, and the value is always
	 * "true". Two rows with the same label text share one key.
	 */
	private HashMap<String,String> mix_choice=new HashMap<String,String>();
	private DatePicker dp_test;
	private TimePicker tp_test;
	final MultiSingleSelectDialog dialog;
	DialogValues re;
	String typeForThis[];
	String isChoose[];
	String canChoose[];
	/**
	 * These fields are static, so every instance shares the picked date and time. The date/time
	 * type seeds them from the clock and the picker listeners overwrite them.
	 */
	static int year; 
	static int month;
	static int day;
	static int hour; 
	static int minute;
	public MultiSingleSelectDialog(final Context context,int theme,Spanned title,List<Spanned> data,int type,List<Spanned> button_text,final DialogValues re,List<String> extra,boolean isUsed,boolean isChooseOther){
		super(context,theme);
		choices.clear();
		this.mContext = context;
		this.isUsed=isUsed;
		this.isChooseOther=isChooseOther;
		this.data=data;
		this.button_text=button_text;
		this.type=type;
		dialog=this;
		this.re=re;
		this.extra=extra;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.mult_single_select_dialog);
		TextView title_text=(TextView)findViewById(R.id.multsingle_title);
		title_text.setText(title);
		
		// Only copies the picker's values into the static fields; the submit handler reads them
		// later.
		DatePicker.OnChangeListener dp_onchanghelistener=new DatePicker.OnChangeListener() {
			
			@Override
			public void onChange(int year2, int month2, int day2,int day_of_week) {
				year=year2;
				
				month=month2;
				
				day=day2;
			}
		};
		
		TimePicker.OnChangeListener tp_onchanghelistener=new TimePicker.OnChangeListener() {
			
			@Override
			public void onChange(int hour2, int minute2) {
				hour=hour2;
				
				minute=minute2;
			}
		};
		
		// getAttributes returns WindowManager.LayoutParams, which makes the cast back valid; a
		// FILL_PARENT width stretches the dialog across the window.
		ViewGroup.LayoutParams params=this.getWindow().getAttributes();
		params.height=LayoutParams.WRAP_CONTENT;
		params.width=LayoutParams.FILL_PARENT;
		this.getWindow().setAttributes((android.view.WindowManager.LayoutParams) params);
		LinearLayout layout1=(LinearLayout)findViewById(R.id.multsingle_content_layout);
		// The label has weight 5 and the control weight 1, so a label gets five sixths of the row.
		// Gravity 0x13 is Gravity.CENTER_VERTICAL|LEFT and 0x15 below is CENTER_VERTICAL|RIGHT;
		// both params objects are shared by all rows.
		LayoutParams lpForKeyView = new LinearLayout.LayoutParams(0,LayoutParams.WRAP_CONTENT,5.0f);
		lpForKeyView.setMargins(10, 10, 10, 10);
		lpForKeyView.gravity=0x13;
		LayoutParams lpForValueView=new LinearLayout.LayoutParams(0,LayoutParams.WRAP_CONTENT,1.0f);
		lpForValueView.setMargins(10, 10, 10, 10);
		lpForValueView.gravity=0x15;
		if (type==this.CHECKRADIO_TYPE) {
			// extra holds comma separated lists: item kinds, initially checked flags, locked flags
			typeForThis=extra.get(0).split(",");
			isChoose=extra.get(1).split(",");
			canChoose=extra.get(2).split(",");
			group_check_mix.clear();
			group_radio_mix.clear();
			// The row count comes from the item kinds list, so data and the other two lists need
			// at least as many entries or get throws.
			for (int i = 0; i < typeForThis.length; i++) {
				Spanned key = data.get(i);
				LinearLayout row = new LinearLayout(context);
				TextView keyView = new TextView(context);
				keyView.setLayoutParams(lpForKeyView);
				keyView.setText(key);
				keyView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20.0f);
				keyView.setTextColor(0xff848484);
				keyView.setPadding(30, 4, 4, 4);
				row.addView(keyView);
				if (typeForThis[i].equals("checkbox")) {
					CheckBox checkBox = new CheckBox(context);
					checkBox.setLayoutParams(lpForValueView);
					checkBox.setPadding(4, 4, 4, 4);
					// A locked flag of "true" turns user clicks off; the control still shows its
					// initial state and code can still change it.
					if (canChoose[i].equals("true")) {
						checkBox.setClickable(false);
					} else {
						checkBox.setClickable(true);

					}
					// Initial checks are written to mix_choice here because listeners are attached
					// only after this loop, so this setChecked reaches no listener.
					if (isChoose[i].equals("true")) {
						checkBox.setChecked(true);
						mix_choice.put(data.get(i).toString(), "true");
					} else {
						checkBox.setChecked(false);
						mix_choice.remove(data.get(i).toString());

					}
					row.addView(checkBox);
					group_check_mix.add(checkBox);
					// The placeholder keeps group_radio_mix aligned with data; it is never added
					// to the layout.
					group_radio_mix.add(new RadioButton(context));

				} else if (typeForThis[i].equals("radio")) {
					RadioButton radio = new RadioButton(context);
					radio.setLayoutParams(lpForValueView);
					radio.setPadding(4, 4, 4, 4);
					if (canChoose[i].equals("true")) {
						radio.setClickable(false);
					} else {
						radio.setClickable(true);

					}
					if (isChoose[i].equals("true")) {
						radio.setChecked(true);
						mix_choice.put(data.get(i).toString(), "true");
					} else {
						radio.setChecked(false);
						mix_choice.remove(data.get(i).toString());

					}
					row.addView(radio);
					group_radio_mix.add(radio);
					group_check_mix.add(new CheckBox(context));
				}
				
				layout1.addView(row,new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT));
				// A 1 px divider goes between rows only; it is measured against data.size(), not
				// the kind list.
				if (i<data.size()-1){
					View line=new View(context);
					line.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,1));
					line.setBackgroundColor(Color.parseColor("#cccccc"));
					layout1.addView(line);
				}
			}
		

			
		}
		
		if (type==this.CHECKRADIO_TYPE){
			final List<Spanned> data1=data;
			// Checkbox listeners mirror the checked state into mix_choice. Placeholders are not in
			// the layout, so user taps cannot reach them.
			for (int i = 0; i < group_check_mix.size(); i++) {
				final int index = i;
				group_check_mix.get(i).setOnCheckedChangeListener(
						new CompoundButton.OnCheckedChangeListener() {

							@Override
							public void onCheckedChanged(
									CompoundButton buttonView,
									boolean isChecked) {
								if (isChecked) {
									mix_choice.put(data1.get(index).toString(),
											"true");

								} else {
									mix_choice.remove(data1.get(index)
											.toString());

								}
							}
						});
			}
			for (int i = 0; i < group_radio_mix.size(); i++) {
				final int index = i;
				group_radio_mix.get(i).setOnCheckedChangeListener(
						new CompoundButton.OnCheckedChangeListener() {

							@Override
							public void onCheckedChanged(
									CompoundButton buttonView,
									boolean isChecked) {
								// When a radio turns on, the scan sets tag if any other radio is
								// checked and locked, and unchecks every other clickable radio
								// row. The typeForThis test spares the clickable placeholders of
								// checkbox rows. Example: with row 0 locked and checked, tapping
								// row 2 sets tag at j=0, so row 2 is unchecked again. If row 0
								// were unlocked, it would be unchecked instead and row 2 kept.
								if (isChecked) {
									System.out.println("------true");
									int tag = 0;
									for (int j = 0; j < group_radio_mix.size(); j++) {
										if (group_radio_mix.get(j).isChecked()
												&& index != j
												&& !group_radio_mix.get(j)
														.isClickable()) {
											tag = 1;
										}
										if (index != j
												&& typeForThis[j].equals("radio")
												&& group_radio_mix.get(j)
														.isClickable()) {
											mix_choice.remove(data1.get(j)
													.toString());
											group_radio_mix.get(j).setChecked(
													false);
										}
									}
									if (tag == 1) {
										// Unchecking here re-enters this listener with isChecked
										// false, and that branch removes the key as well.
										// setChecked(true) on an already checked button fires no
										// callback.
										buttonView.setChecked(false);
										mix_choice.remove(data1.get(index)
												.toString());

									} else {
										buttonView.setChecked(true);
										mix_choice.put(
												data1.get(index).toString(),
												"true");

									}

								}
								else{
									mix_choice.remove(data1.get(index)
											.toString());

								}
							}
						});
			}

		}
		// Radio and checkbox types share row building; isUsed decides whether the user may toggle
		// the controls.
		if (type==this.RADIOBOX_TYPE||type==this.CHECKBOX_TYPE){
			group_check=new ArrayList<CheckBox>();
			group_radio.clear();
			group_check.clear();
			for (int i = 0; i < data.size(); i++) {
				Spanned key = data.get(i);
				LinearLayout row = new LinearLayout(context);
				TextView keyView = new TextView(context);
				keyView.setLayoutParams(lpForKeyView);
				keyView.setText(key);
				keyView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20.0f);
				keyView.setTextColor(0xff848484);
				keyView.setPadding(30, 4, 4, 4);
				row.addView(keyView);
				
				if (type==this.RADIOBOX_TYPE){
					RadioButton radio=new RadioButton(context);
					radio.setLayoutParams(lpForValueView);
					radio.setPadding(4, 4, 4, 4);
					
					
					radio.setClickable(isUsed);
					row.addView(radio);
					group_radio.add(radio);
				}
				else if (type==this.CHECKBOX_TYPE){
					CheckBox checkBox = new CheckBox(context);
					checkBox.setLayoutParams(lpForValueView);
					checkBox.setPadding(4, 4, 4, 4);
					
					
					checkBox.setClickable(isUsed);
					row.addView(checkBox);
					group_check.add(checkBox);
				}
				
				
				layout1.addView(row, new LinearLayout.LayoutParams(
						LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
				if (i < data.size() - 1) {
					View line = new View(context);
					line.setLayoutParams(new LinearLayout.LayoutParams(
							LayoutParams.FILL_PARENT, 1));
					line.setBackgroundColor(Color.parseColor("#cccccc"));
					layout1.addView(line);
				}
			
			}
			final List<RadioButton> radioGroups=group_radio;
			if (type==this.RADIOBOX_TYPE){
				choices.clear();
				if (extra.size()>0){
					// Element 0 of extra is a row index, so a non-number or an index past the rows
					// throws. It is set before listeners attach, so no callback runs.
					radioGroups.get(Integer.parseInt(extra.get(0))).setChecked(true);
				}
				
				for (int i=0;i<radioGroups.size();i++){
					final int index=i;
					group_radio.get(i).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
								
								@Override
								public void onCheckedChanged(CompoundButton buttonView,
										boolean isChecked) {
									// Turning one radio on unchecks all the others, so the group
									// acts as a single choice. Entries put in choices here are
									// cleared and rebuilt by the submit handler, which reads the
									// checked buttons.
									choices.clear();
									for (int j=0;j<radioGroups.size();j++){
										if (j!=index && isChecked){
											radioGroups.get(j).setChecked(false);
											choices.add(String.valueOf(j));
										}
										if (j==index &&!isChecked){
											radioGroups.get(j).setChecked(false);
										}
									}
								}
							});
				}
			}
		}
		
		if (type==this.TEXTAREA_TYPE){
			final Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
			LinearLayout row = new LinearLayout(context);
			textArea=new EditText(context);
			// The height is 35 percent of the display width, for example 378 px on a 1080 px wide
			// display. data must hold at least one element for the initial text.
			LayoutParams lpForTextArea=new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,(int)(display.getWidth()*0.35));
			lpForTextArea.setMargins(25, 30, 25, 30);
			textArea.setLayoutParams(lpForTextArea);
			textArea.setBackgroundResource(R.drawable.list_border);
			textArea.setGravity(Gravity.TOP);
			// The hint is the literal prefix followed by the title text.
			textArea.setHint("请输入"+title.toString());
			textArea.setVerticalScrollBarEnabled(true);
			textArea.setText(data.get(0));
			row.addView(textArea);
			layout1.addView(row, new LinearLayout.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		}
		else if (type==this.SHOWTEXT_TYPE){
			final Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
			LinearLayout row = new LinearLayout(context);
			showText=new TextView(context);
			LayoutParams lpForTextArea=new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,(int)(display.getWidth()*0.35));
			lpForTextArea.setMargins(25, 30, 25, 30);
			showText.setLayoutParams(lpForTextArea);
			showText.setBackgroundResource(R.drawable.list_border);
			showText.setGravity(Gravity.TOP);
			// ScrollingMovementMethod lets the fixed-height read-only text scroll when it
			// overflows.
			showText.setMovementMethod(ScrollingMovementMethod.getInstance() );
			showText.setText(data.get(0));
			showText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
			row.addView(showText);
			layout1.addView(row, new LinearLayout.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		}
		else if (type==this.DATETIME_TYPE){
			final Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
			LinearLayout row2 = new LinearLayout(context);
			Calendar c = Calendar.getInstance(); 
			// The picker box is 75 by 35 percent of the display width, which gives 810 by 378 px
			// on a 1080 px display.
			LayoutParams lpForTextArea=new LinearLayout.LayoutParams((int)(display.getWidth()*0.75),(int)(display.getWidth()*0.35));
			lpForTextArea.setMargins(25, 30, 25, 30);
			LinearLayout row=new LinearLayout(context);
			LayoutInflater inflater = LayoutInflater.from(context);
			LinearLayout v1 = (LinearLayout) inflater.inflate(R.layout.datetimeselect, null);
			v1.setLayoutParams(lpForTextArea);
			v1.setGravity(Gravity.CENTER);
			year=c.get(Calendar.YEAR); 
			// Calendar.MONTH counts from 0, so adding 1 stores a 1-based month. These clock values
			// are returned if the user never moves a picker.
			month=c.get(Calendar.MONTH)+1;
			day=c.get(Calendar.DAY_OF_MONTH) ;
			hour=c.get(Calendar.HOUR_OF_DAY);
			minute=c.get(Calendar.MINUTE);
			dp_test=(DatePicker) v1.findViewById(R.id.dp_test);
			dp_test.setOnChangeListener(dp_onchanghelistener);
			tp_test=(TimePicker)v1.findViewById(R.id.tp_test);
			tp_test.setOnChangeListener(tp_onchanghelistener);
			// "0" shows only the time picker, "1" only the date picker
			if (extra.size()>0){
				if (extra.get(0).equals("0")){
					dp_test.setVisibility(View.GONE);
				}
				else if (extra.get(0).equals("1")){
					tp_test.setVisibility(View.GONE);
				}
				
			}
			row.addView(v1,new LinearLayout.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
			
			layout1.addView(row, new LinearLayout.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		}
		
		
		if (type==this.CHECKBOX_TYPE){
			// Element 0 lists row ids in row order and element 1 lists the ids to pre-check, so
			// this type needs two extra entries. Example: "7,9,12" and "12,7" check rows 0 and 2.
			String userid[]=extra.get(0).split(",");
			String choiceuserid[]=extra.get(1).split(",");
			for (int i=0;i<userid.length;i++){
				for (int j=0;j<choiceuserid.length;j++){
					if (userid[i].equals(choiceuserid[j])){
						// An id at a position past the last row makes get throw; the empty catch
						// skips it.
						try{
							group_check.get(i).setChecked(true);
						}
						catch(Exception e){
							
						}
					}
				}
			}
		}
		
		// Button labels share these params and split the row evenly; 0x11 is Gravity.CENTER.
		LayoutParams lpForButtonView = new LinearLayout.LayoutParams(0,LayoutParams.WRAP_CONTENT,1.0f);
		lpForButtonView.setMargins(10, 10, 10, 10);
		lpForButtonView.gravity=0x11;
		LinearLayout row = new LinearLayout(context);
		for (int i = 0; i < button_text.size(); i++) {
			Spanned key = button_text.get(i);
			
			TextView keyView = new TextView(context);
			keyView.setLayoutParams(lpForButtonView);
			keyView.setText(key);
			keyView.setGravity(0x11);
			keyView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20.0f);
			keyView.setTextColor(0xff848484);
			keyView.setPadding(4, 20, 4, 20);
			row.addView(keyView);
			// These locals are copied for the listener. textArea is null unless the type is the
			// text area, and only that branch reads it.
			final List<String> choices=this.choices;
			final DialogValues re1=re;
			final int type1=type;
			final EditText textArea1=textArea;
			
			keyView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// A label equal to the literal after trimming closes the dialog without
					// calling back; every other label submits.
					if ( ((TextView)v).getText().toString().trim().equals("取消")){
						dismiss();
					}
					else{
						if (type1==TEXTAREA_TYPE){
							choices.clear();
							choices.add(textArea1.getText().toString().trim());
							re1.refreshActivity(choices);
						}
						
						else if (type1==CHECKBOX_TYPE){
							choices.clear();
							// The result holds the indices of checked rows as strings; for
							// example, checked rows 0 and 2 give "0" and "2".
							for (int i=0;i<group_check.size();i++){
								if (group_check.get(i).isChecked()){
									choices.add(String.valueOf(i));
								}
							}
							re1.refreshActivity(choices);
						}
						else if (type1==RADIOBOX_TYPE){
							choices.clear();
							for (int i=0;i<group_radio.size();i++){
								if (group_radio.get(i).isChecked()){
									choices.add(String.valueOf(i));
								}
							}
							re1.refreshActivity(choices);
						}
						else if (type1==DATETIME_TYPE){
							choices.clear();
							
							String year1=String.valueOf(year);
							String month1=String.valueOf(month);
							String day1=String.valueOf(day);
							String hour1=String.valueOf(hour);
							String minute1=String.valueOf(minute);
							// Single digits get a leading zero, so month 3 becomes "03" and minute
							// 7 becomes "07"; the year is left as is.
							if (month1.length()==1){
								month1='0'+month1;
							}
							if (day1.length()==1){
								day1='0'+day1;
							}
							if (hour1.length()==1){
								hour1='0'+hour1;
							}
							if (minute1.length()==1){
								minute1='0'+minute1;
							}
							// year1 is a String, so the char separators are appended as text,
							// giving the form year-MM-dd HH:mm.
							choices.add(year1+'-'+month1+'-'+day1+' '+hour1+':'+minute1);
					
							re1.refreshActivity(choices);
						}
						else if(type1==CHECKRADIO_TYPE){

							choices.clear();
							
							
							// Selected labels are joined with commas and the trailing comma is
							// stripped. HashMap order is unspecified, so "A,B" may arrive as
							// "B,A". No selection yields one empty string.
							Set<String> key = mix_choice.keySet();
							String result="";
							for (Iterator it = key.iterator(); it.hasNext();) {
							     result+=((String) it.next())+",";
							 	}
							if (result.length()>0){
								result=result.substring(0, result.length()-1);
							}
							choices.add(result);
							re1.refreshActivity(choices);
						
						}
						else if(type1==SHOWTEXT_TYPE){
							
						}

						// Reached for every non-cancel label, including the show-text type, which
						// reports nothing.
						dismiss();
					}
					
				}
			});
			// Vertical 1 px dividers go between buttons only.
			if (i < button_text.size() - 1) {
				View line = new View(context);
				line.setLayoutParams(new LinearLayout.LayoutParams(1, LayoutParams.FILL_PARENT));
				line.setBackgroundColor(Color.parseColor("#cccccc"));
				row.addView(line);
			}
		
		}
		((LinearLayout)findViewById(R.id.multsingle_button_layout)).addView(row,new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		
		// Adds a tappable row to the content area below the body, not to the button bar, and
		// reuses the button params.
		if(isChooseOther){
			LinearLayout row2 = new LinearLayout(context);
			String key = "选择更多人员";
			TextView keyView = new TextView(context);
			keyView.setLayoutParams(lpForButtonView);
			keyView.setText(key);
			keyView.setGravity(0x11);
			keyView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20.0f);
			keyView.setTextColor(0xff848484);
			keyView.setPadding(4, 20, 4, 20);
			row2.addView(keyView);
			layout1.addView(row2,new LinearLayout.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
			row2.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					choices.clear();
					// The result starts with the marker "Others", followed by the checked row
					// indices; for example, rows 1 and 3 give "Others", "1", "3".
					choices.add(0,"Others");
					// group_check is empty unless type is 2, so other types return only
					// "Others" when the row is tapped.
					for (int i=0;i<group_check.size();i++){
						if (group_check.get(i).isChecked()){
							choices.add(String.valueOf(i));
						}
					}
					re.refreshActivity(choices);
					dismiss();
				}
			});
		}
					
	
	
	}
	
   
}
