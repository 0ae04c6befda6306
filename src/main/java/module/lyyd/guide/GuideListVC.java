/*
 * Shows service guides by type. onCreate shows a loading dialog and starts GetGuideTypeTask; the
 * handler fills a one-row grid of type names and loads the first type's guides through
 * getGuideList. Tapping a type loads that type's guides, and tapping a guide opens GuideDetailVC
 * with its xlh. Each load shows a new dialog, which the handler closes once the result arrives.
 */
package module.lyyd.guide;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.pelnevel.android.lyyd.app.R;

import common.core.BaseVC;
import common.util.ToastUtil;
import common.widget.LoadingView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 办事指南列表：指南类型、类型下的指南，点击进入详情
 */
public class GuideListVC extends BaseVC {

	private Context context;
	private ImageView img_back;
	private GridView typeGridView;
	private ListView guideListView;
	private LinearLayout none_content;
	private GuideBLImpl service;
	private LoadingView loadDialog;
	private String module_name;
	/**
	 * The index matches the grid position, so a tap reads the type code from here.
	 */
	protected List<GuideType> typeList = new ArrayList<GuideType>();
	/**
	 * The index matches the list row, so a tap reads xlh from here.
	 */
	protected List<Guide> guideList = new ArrayList<Guide>();

	/**
	 * 0 类型列表，1 类型下的指南，1000 请求失败
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case Constants.REQUEST_GET_GUIDE_TYPE_ID:
				if (msg.obj != null) {
					typeList.clear();
					typeList.addAll((List<GuideType>) msg.obj);
					if (typeList.size() > 0) {
						List<String> names = new ArrayList<String>();
						for (GuideType type : typeList) {
							names.add(type.getMc());
						}
						// One column per type keeps every type in a single row; for example, 3
						// types give 3 columns.
						typeGridView.setNumColumns(names.size());
						typeGridView.setAdapter(new ArrayAdapter<String>(context, R.layout.guide_type_item, names));
						// 默认显示第一个类型
						getGuideList(typeList.get(0).getDm());
						// The break skips closeDialog: getGuideList has already swapped in a new
						// dialog, which the guide-list message will close.
						break;
					}
					// Reached only when the type list is empty.
					showNoneLayout(R.drawable.none_content, R.string.none_data);
				} else {
					showNoneLayout(R.drawable.service_error, R.string.service_error);
				}
				closeDialog();
				break;
			case Constants.REQUEST_GET_GUIDE_LIST_BY_TYPE_ID:
				if (msg.obj != null) {
					guideList.clear();
					guideList.addAll((List<Guide>) msg.obj);
					if (guideList.size() > 0) {
						none_content.setVisibility(View.GONE);
						guideListView.setVisibility(View.VISIBLE);
						// The map keys must match the from array given to SimpleAdapter below.
						List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
						for (Guide guide : guideList) {
							Map<String, String> row = new HashMap<String, String>();
							row.put("bt", guide.getBt());
							row.put("gxsj", guide.getGxsj());
							rows.add(row);
						}
						// Maps bt to title_text and gxsj to time_text in each guide_item row.
						guideListView.setAdapter(new SimpleAdapter(context, rows, R.layout.guide_item,
								new String[] { "bt", "gxsj" }, new int[] { R.id.title_text, R.id.time_text }));
					} else {
						showNoneLayout(R.drawable.none_content, R.string.none_data);
					}
				} else {
					showNoneLayout(R.drawable.service_error, R.string.service_error);
				}
				closeDialog();
				break;
			case 1000:
				if (msg.obj != null) {
					String loadError = getResources().getString(R.string.load_error);
					if (loadError.equals(msg.obj.toString())) {
						ToastUtil.showMsg(context, getResources().getString(R.string.load_data_error));
					} else {
						ToastUtil.showMsg(context, msg.obj.toString());
					}
				}
				// Hides the guide list but leaves the type grid in place.
				showNoneLayout(R.drawable.service_error, R.string.service_error);
				closeDialog();
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guide_list);
		context = this;
		module_name = getIntent().getStringExtra("module_name");
		// One business object serves both tasks and this handler.
		service = new GuideBLImpl(handler, context);
		initViews();
		setListener();
		// The views must exist before the task starts, because the handler uses them.
		showLoadDialog();
		new GetGuideTypeTask().execute();
	}

	private void initViews() {
		img_back = (ImageView) findViewById(R.id.img_back);
		TextView moduleText = (TextView) findViewById(R.id.module_name_txt);
		moduleText.setText((module_name == null || module_name.equals("")) ? "办事指南" : module_name);
		typeGridView = (GridView) findViewById(R.id.guide_type_grid);
		guideListView = (ListView) findViewById(R.id.guide_listview);
		none_content = (LinearLayout) findViewById(R.id.none_guide_list);
	}

	private void setListener() {
		img_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			}
		});
		typeGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Reloads the guides for the tapped type; the old rows stay until the new result
				// arrives.
				getGuideList(typeList.get(position).getDm());
			}
		});
		guideListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(context, GuideDetailVC.class);
				intent.putExtra("xlh", guideList.get(position).getXlh());
				intent.putExtra("module_name", module_name);
				startActivity(intent);
				overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			}
		});
	}

	private void getGuideList(String type) {
		// showLoadDialog closes any dialog still showing, so only one dialog is visible at a time.
		showLoadDialog();
		new GetGuideListTask().execute(type);
	}

	private void showNoneLayout(int image, int text) {
		guideListView.setVisibility(View.GONE);
		((ImageView) findViewById(R.id.none_image)).setBackgroundResource(image);
		((TextView) findViewById(R.id.none_text)).setText(getResources().getString(text));
		none_content.setVisibility(View.VISIBLE);
	}

	private void showLoadDialog() {
		// Without this, replacing loadDialog would leave the earlier dialog open with nothing left
		// to close it.
		closeDialog();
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

	/**
	 * 获取指南类型
	 */
	public class GetGuideTypeTask extends AsyncTask<Object, Integer, List<GuideType>> {
		@Override
		protected List<GuideType> doInBackground(Object... params) {
			// Type list requests send no parameters.
			return service.getGuideTypeList(new HashMap<String, Object>());
		}

		@Override
		protected void onPostExecute(List<GuideType> result) {
			super.onPostExecute(result);
			handler.sendMessage(handler.obtainMessage(Constants.REQUEST_GET_GUIDE_TYPE_ID, result));
		}
	}

	/**
	 * 按类型获取指南，参数：类型代码
	 */
	public class GetGuideListTask extends AsyncTask<Object, Integer, List<Guide>> {
		@Override
		protected List<Guide> doInBackground(Object... params) {
			Map<String, Object> map = new HashMap<String, Object>();
			// params[0] is the type code given by getGuideList.
			map.put("type", params[0]);
			return service.getGuideList(map);
		}

		@Override
		protected void onPostExecute(List<Guide> result) {
			super.onPostExecute(result);
			// A null result is posted too, and the handler shows it as a service error.
			handler.sendMessage(handler.obtainMessage(Constants.REQUEST_GET_GUIDE_LIST_BY_TYPE_ID, result));
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
			overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public String getPageName() {
		return null;
	}
}
