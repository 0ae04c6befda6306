/*
 * Lets the user build a document number from a top-level category, a second-level category, a year
 * and a sequence number. It then returns the parts and the assembled text to the calling activity.
 * Categories load in the background: `AsyncTask` results are sent to `handler`, which fills the
 * option arrays and caches second-level lists in `typeMap` by the parent's type number. Static
 * `sure*` indices keep the last confirmed choices. `onCreate` copies them into the working
 * indices, the dialogs change only the working indices, and OK copies them back.
 */
package module.lyoayd.todoitem.entity;

import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelnevel.android.lyyd.app.R;

import common.core.BaseVC;
import common.util.ToastUtil;
import common.widget.LoadingView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import module.lyoayd.todoitem.Constants;
import module.lyoayd.todoitem.data.TodoitemBLImpl;

public class DocNoPickerVC extends BaseVC {

	protected List<DocType> seniorTypes;
	/**
	 * Second-level lists already fetched, keyed by the parent `DocType` type number, so
	 * reselecting a category can skip the network call.
	 */
	Map<String, List<DocSecType>> typeMap=new HashMap<String, List<DocSecType>>();
	protected Context context;
	private TextView doc_type_text;
	private TextView doc_no_text;
	
	private Button btn_sure;
	private Button btn_cancel;
	private LinearLayout doc_type_layout;
	private LinearLayout doc_no_layout;
	private String[] options;
	// Static so that the confirmed selection is kept between openings of the picker
	protected static int pos=0;
	protected static int sureDocTypePos=0;
	protected static int docTypePos=0;
	protected static int sureJuniorIndex=0;
	protected static int junior_index=0;
	private LoadingView loadDialog;
	private LinearLayout year_text_layout;
	/**
	 * Index 5 is the current year, because `yearOption` starts five years back; with current year
	 * Y the array holds Y-5 through Y+4.
	 */
	protected static int sureYearIndex=5;
	protected static int year_index=5;
	private TextView year_text;
	public String yearStr;
	/**
	 * Filled by `setYearOption` in `onCreate` and used as both the year dialog items and the year
	 * text.
	 */
	String[] yearOption=new String[10];
	private TextView doc_wh_text;
	private EditText doc_num_et;
	/**
	 * Passed back unchanged as the "pos" extra, so the caller can tell which form item the result
	 * belongs to.
	 */
	int formItemPos;
	String formShowText;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.todoitem_doc_no_picker);
		context = this;
		formItemPos=getIntent().getIntExtra("pos",0);
		formShowText=getIntent().getStringExtra("formShowText");
		yearStr = new SimpleDateFormat("yyyy").format(new Date());
		// Working indices restart from the last confirmed values, so edits from a session that did
		// not end with OK are dropped.
		docTypePos=sureDocTypePos;
		junior_index=sureJuniorIndex;
		year_index=sureYearIndex;
		setYearOption();
		initViews();
		// The loading dialog stays up until `handler` handles the senior result, or the junior
		// result when a category was already chosen.
		showLoadDialog();
		initType();
		setLinstener();
	}

	private void setYearOption() {
		int startYear=Integer.parseInt(yearStr)-5;
		for (int i = 0; i < 10; i++) {
			yearOption[i]=startYear+i+"";
		}
	}

	private void showLoadDialog() {
		loadDialog = new LoadingView(context, R.style.dialog);
		loadDialog.setCanceledOnTouchOutside(false);
		loadDialog.setCancelable(true);
		loadDialog.startAnim();
		loadDialog.show();
	}

	protected void closeDialog() {
		if (loadDialog != null && loadDialog.isShowing()) {
			loadDialog.dismiss();
		}
	}

	private void initViews() {
		ImageView imgBack=(ImageView)findViewById(R.id.imgBack);
		imgBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				DocNoPickerVC.this.finish();
			}
		});
		doc_type_layout = (LinearLayout) findViewById(R.id.doc_type_layout);
		doc_no_layout = (LinearLayout) findViewById(R.id.doc_no_layout);
		year_text_layout=(LinearLayout) findViewById(R.id.year_text_layout);
		doc_type_text = (TextView) findViewById(R.id.doc_type_text);
		doc_no_text = (TextView) findViewById(R.id.doc_no_text);
		year_text=(TextView) findViewById(R.id.year_text);
		doc_num_et=(EditText) findViewById(R.id.doc_num_et);
		// Pre-fills the number with the text between "]" and the closing suffix character; for
		// "A[Y]12" plus the suffix this gives "12". If both are missing, both indices are -1, the
		// test fails, and nothing is set.
		if(formShowText!=null&&!formShowText.equals("")&&formShowText.indexOf("]")<formShowText.indexOf("号")){
			doc_num_et.setText(formShowText.substring(formShowText.indexOf("]")+1, formShowText.indexOf("号")));
		}
		doc_wh_text=(TextView) findViewById(R.id.doc_wh_text);
		btn_sure = (Button) findViewById(R.id.btn_sure);
		btn_cancel = (Button) findViewById(R.id.btn_cancel);
	}

	private void initType() {
		GetSeniorType task = new GetSeniorType();
		task.execute();
	}

	/**
	 * Fetches the top-level categories off the UI thread and hands the list to `handler` as
	 * message 1, so the views are only touched there.
	 */
	public class GetSeniorType extends AsyncTask<Object, Integer, List<DocType>> {
		@Override
		protected List<DocType> doInBackground(Object... arg0) {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("userName", Constants.USER_NAME);
			TodoitemBLImpl service = new TodoitemBLImpl(handler, context);
			List<DocType> docTypes = service.getSeniorType(params);
			return docTypes;
		}
		@Override
		protected void onPostExecute(List<DocType> result) {
			Message msg = handler.obtainMessage(1, result);
			handler.sendMessage(msg);
			super.onPostExecute(result);
		}
	}

	/**
	 * Requires `docTypePos > 0`, since it reads `seniorTypes.get(docTypePos-1)`; position 0 is the
	 * "all categories" entry, which has no `DocType`.
	 */
	public class GetJuniorType extends AsyncTask<Object, Integer, List<DocSecType>> {
		@Override
		protected List<DocSecType> doInBackground(Object... arg0) {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("userName", Constants.USER_NAME);
			params.put("typeNum", seniorTypes.get(docTypePos-1).getTypeNum());
			TodoitemBLImpl service = new TodoitemBLImpl(handler, context);
			List<DocSecType> docTypes = service.getJuniorType(params);
			return docTypes;
		}
		@Override
		protected void onPostExecute(List<DocSecType> result) {
			Message msg = handler.obtainMessage(2, result);
			handler.sendMessage(msg);
			super.onPostExecute(result);
		}
	}

	/**
	 * Created as a field of the activity, so it is bound to the activity's thread and the messages
	 * from `onPostExecute` update views there.
	 */
	private Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				if(msg.obj!=null){
					seniorTypes=new ArrayList<DocType>();
					seniorTypes.addAll((List<DocType>)msg.obj);
					setOption();
					// A restored category still needs its second-level list, so the dialog stays
					// open until message 2 closes it.
					if(docTypePos>0){
						getJuniorType();
					}else{
						closeDialog();
					}
				}else{
					closeDialog();
					ToastUtil.showMsg(context,"获取根部门失败!");
				}
				break;
			case 2:
				closeDialog();
				if(msg.obj!=null){
					List<DocSecType> dt=(List<DocSecType>) msg.obj;
					// Caches the list even when it is empty, so later dialogs read from `typeMap`
					// instead of fetching again.
					typeMap.put(seniorTypes.get(docTypePos-1).getTypeNum(), dt);
					if(dt.size()>0){
						// Uses the restored `junior_index`, so reopening the picker shows the
						// second-level type confirmed last time.
						String juniorType=dt.get(junior_index).getItemAttributes().getSubject();
						doc_no_text.setTag(dt.get(junior_index).getItemAttributes().getNo());
						doc_no_text.setText(juniorType);
						year_text.setText(yearOption[year_index]);
					}else{
						doc_no_text.setText("");
						doc_no_text.setTag("");
					}
				}else{
					doc_no_text.setTag("");
					doc_no_text.setText("");
				}
				// Rebuilds the full number as junior subject + "[" + year + "]" + number + suffix.
				doc_wh_text.setText(doc_no_text.getText().toString()+"["+yearOption[year_index]+"]"+doc_num_et.getText().toString()+"号");
				
				break;
			default:
				break;
			}
		}
	};

	private void getJuniorType() {
		GetJuniorType task = new GetJuniorType();
		task.execute();
	}

	private void setLinstener() {
		doc_type_layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (seniorTypes == null|| seniorTypes.size()==0) {
					Toast.makeText(context, "未获取到分类!", 3000).show();
				} else {
					if (seniorTypes.size() > 0) {
						AlertDialog.Builder builder = new Builder(context);
						// A one-element array holds the pending choice, because the anonymous
						// listeners cannot assign a local variable; only OK commits it.
						final int[] checkedPos={docTypePos};
						builder.setSingleChoiceItems(options, docTypePos,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										checkedPos[0]=which;
									}
								});
						builder.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										docTypePos=checkedPos[0];
										if (docTypePos == 0) {
											clearState();
										} else {
											// The second-level index is reset only when the chosen
											// category's subject differs from the one shown, so
											// reconfirming the same category keeps the junior
											// choice.
											if(!doc_type_text.getText().toString().equals(seniorTypes.get(docTypePos-1).getSubject())){
												junior_index=0;
											}
											doc_type_text.setText(options[docTypePos]);
											year_text.setText(yearStr);
											DocType item=seniorTypes.get(docTypePos-1);
											// The suggested number is the category's stored number
											// plus one; for example, `getNo()` "41" gives "42".
											String num=(Integer.parseInt(item.getNo())+1)+"";
											doc_num_et.setText(num);
											String juniorType="";
											if(typeMap.get(item.getTypeNum())!=null){
												List<DocSecType> juniors=typeMap.get(item.getTypeNum());
												if(juniors.size()>0){
													juniorType=juniors.get(0).getItemAttributes().getSubject();
													doc_no_text.setText(juniorType);
													doc_no_text.setTag(juniors.get(0).getItemAttributes().getNo());
												}else{
													doc_no_text.setText("");
													doc_no_text.setTag("");
												}
												// On this cached path the text uses the first junior
												// entry and the current year string, not
												// `junior_index` and `year_index`.
												doc_wh_text.setText(juniorType+"["+yearStr+"]"+num+"号");
											}else{
												// With no cache, message 2 fills the junior text and
												// the assembled number.
												getJuniorType();
											}
										}
									}
								});
						builder.create().show();
					} else {
						ToastUtil.showMsg(context, "获取类型失败!");
					}
				}
			}
		});

		doc_no_layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (docTypePos == 0) {
					Toast.makeText(context, "请先选择分类!", 3000).show();
				} else {
					// Null when no second-level list is cached for the category or it is empty;
					// then the tap does nothing.
					final String[] option = getJuniorTypeOption();
					final List<DocSecType> juniorType = typeMap.get(seniorTypes.get(docTypePos-1).getTypeNum());
					if(option!=null){
						AlertDialog.Builder builder = new Builder(
								context);
						final int[] checkedJunior={junior_index};
						builder.setSingleChoiceItems(option,
								junior_index,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										checkedJunior[0]=which;
									}
								});
						builder.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										junior_index=checkedJunior[0];
										doc_no_text.setText(option[junior_index]);
										// The tag carries the junior type's number, which
										// `btn_sure` later turns into the `smypeNum` extra.
										doc_no_text.setTag(juniorType.get(junior_index).getItemAttributes().getNo());
										doc_wh_text.setText(option[junior_index]+"["+year_text.getText().toString()+"]"+doc_num_et.getText().toString()+"号");
									}
								});
						builder.create().show();
					}
				}
			}
		});

		year_text_layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				AlertDialog.Builder builder = new Builder(
						context);
				final int[] checkedYear={year_index};
				builder.setSingleChoiceItems(yearOption,
						year_index,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								checkedYear[0]=which;
							}
						});
				builder.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								year_index=checkedYear[0];
								year_text.setText(yearOption[year_index]);
								doc_wh_text.setText(doc_no_text.getText().toString()+"["+yearOption[year_index]+"]"+doc_num_et.getText().toString()+"号");
							}
						});
				builder.create().show();
			}
		});
		
		doc_num_et.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Called on every edit, so the assembled number always shows the typed sequence
				// number.
				doc_wh_text.setText(doc_no_text.getText().toString()+"["+year_text.getText().toString()+"]"+doc_num_et.getText().toString()+"号");
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		
		btn_sure.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (seniorTypes == null|| seniorTypes.size()==0) {
					Toast.makeText(context, "未获取到分类!", 3000).show();
					return;
				}
				// Confirms the working indices into the static fields, so the next opening starts
				// from this selection.
				sureDocTypePos=docTypePos;
				sureJuniorIndex=junior_index;
				sureYearIndex=year_index;
				String bigTypeName=doc_type_text.getText().toString();
				String smypeNumStr ;
				// An empty or missing tag is treated as "0".
				if(doc_no_text.getTag()!=null&&!doc_no_text.getTag().toString().equals(""))
					smypeNumStr = doc_no_text.getTag().toString();
				else
					smypeNumStr="0";
				String smTypeName = doc_no_text.getText().toString();
				long smypeNum=0;
				try{
					// A non-numeric tag leaves `smypeNum` at 0, so the result still goes back,
					// with "smypeNum" 1. A tag of "7" gives 8.
					smypeNum = Long.parseLong(smypeNumStr);
				}catch(Exception e){
					Intent intent=new Intent();
					intent.putExtra("bigTypeName", bigTypeName);
					// With "all categories" selected, the first top-level category's type number
					// is sent.
					intent.putExtra("bigTypeNum", docTypePos==0?seniorTypes.get(0).getTypeNum():seniorTypes.get(docTypePos-1).getTypeNum());
					intent.putExtra("smTypeName", smTypeName);
					intent.putExtra("smypeNum", smypeNum+1);
					intent.putExtra("docNo", doc_wh_text.getText().toString());
					intent.putExtra("pos", formItemPos);
					DocNoPickerVC.this.setResult(RESULT_OK, intent);
					DocNoPickerVC.this.finish();
					return;
				}catch (Throwable e){
					Intent intent=new Intent();
					intent.putExtra("bigTypeName", bigTypeName);
					intent.putExtra("bigTypeNum", docTypePos==0?seniorTypes.get(0).getTypeNum():seniorTypes.get(docTypePos-1).getTypeNum());
					intent.putExtra("smTypeName", smTypeName);
					intent.putExtra("smypeNum", smypeNum+1);
					intent.putExtra("docNo", doc_wh_text.getText().toString());
					intent.putExtra("pos", formItemPos);
					DocNoPickerVC.this.setResult(RESULT_OK, intent);
					DocNoPickerVC.this.finish();
					// Any other throwable still sets the result and finishes the activity before
					// it is rethrown.
					throw e;
				}
				Intent intent=new Intent();
				intent.putExtra("bigTypeName", bigTypeName);
				intent.putExtra("bigTypeNum", docTypePos==0?seniorTypes.get(0).getTypeNum():seniorTypes.get(docTypePos-1).getTypeNum());
				intent.putExtra("smTypeName", smTypeName);
				intent.putExtra("smypeNum", smypeNum+1);
				intent.putExtra("docNo", doc_wh_text.getText().toString());
				intent.putExtra("pos", formItemPos);
				DocNoPickerVC.this.setResult(RESULT_OK, intent);
				DocNoPickerVC.this.finish();
			}
		});

		btn_cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Drops this session's changes to the working indices, so the confirmed selection
				// stays as it was.
				docTypePos=sureDocTypePos;
				junior_index=sureJuniorIndex;
				year_index=sureYearIndex;
				DocNoPickerVC.this.finish();
			}
		});

	}

	/**
	 * Builds the dialog labels from the cached list for the current category, in list order, so
	 * index i matches `juniors.get(i)`.
	 */
	protected String[] getJuniorTypeOption() {
		String seriorType=seniorTypes.get(docTypePos-1).getTypeNum();
		String[] options=null;
		List<DocSecType> juniors=typeMap.get(seriorType);
		if(juniors!=null&&juniors.size()>0){
			options=new String[juniors.size()];
			for (int i = 0; i < juniors.size(); i++) {
				options[i]=juniors.get(i).getItemAttributes().getSubject();
			}
		}
		return options;
	}

	private void clearState() {
		// Shows the "all categories" label and empties the number fields. `year_index` and the
		// junior tag are left as they are.
		doc_type_text.setText(options[0]);
		year_text.setText(yearOption[year_index]);
		doc_wh_text.setText("");
		doc_num_et.setText("");
		doc_no_text.setText("");
	}

	protected void setOption() {
		// One entry longer than `seniorTypes`: entry 0 is the "all categories" label, and entry
		// i+1 is `seniorTypes.get(i)`, which is why other code subtracts 1.
		options = new String[seniorTypes.size() + 1];
		options[0] = "--所有分类--";
		for (int i = 0; i < seniorTypes.size(); i++) {
			options[i + 1] = seniorTypes.get(i).getSubject();
		}
		doc_type_text
				.setText((docTypePos > options.length) ? options[0]: options[docTypePos]);
	}

	@Override
	public String getPageName() {
		return null;
	}

}
