/*
 * Lists news through three requests that all report to one handler: GetCmsTypeTask loads the
 * columns, GetCmsListTask loads one column's items and GetCmsListByTitleTask loads title search
 * results. When the columns arrive, the handler lays their names out as a single-row grid and at
 * once loads the first column. Picking a column or searching replaces cmsList, and tapping a row
 * opens CmsDetailVC with that item's wbnewsid. Every request opens the loading dialog first and
 * every handled result closes it.
 */
package module.lyyd.cms;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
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

import module.lyyd.cms.data.CmsBLImpl;
import module.lyyd.cms.entity.Cms;
import module.lyyd.cms.entity.CmsType;

/**
 * 资讯列表：栏目、栏目下的资讯、按标题搜索，点击进入详情
 */
public class CmsListVC extends BaseVC {

	private Context context;
	private ImageView img_back;
	private GridView typeGridView;
	private EditText search_edit;
	private Button search_go;
	private ListView cmsListView;
	private LinearLayout none_cms;
	private CmsBLImpl service;
	private LoadingView loadDialog;
	private String userName;
	private String module_name;
	/**
	 * Kept in the same order as the grid's names, so a grid position is also an index here.
	 */
	protected List<CmsType> typeList = new ArrayList<CmsType>();
	/**
	 * Kept in the same order as the list rows, so a clicked row's position picks its news item.
	 */
	protected List<Cms> cmsList = new ArrayList<Cms>();

	/**
	 * 0 栏目列表，1 栏目下的资讯，2 搜索结果，1000 请求失败
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				if (msg.obj != null) {
					typeList.clear();
					typeList.addAll((List<CmsType>) msg.obj);
					if (typeList.size() > 0) {
						List<String> names = new ArrayList<String>();
						for (CmsType type : typeList) {
							names.add(type.getWbname());
						}
						// One column per name puts every column in a single row; five columns give
						// a five-column grid.
						typeGridView.setNumColumns(names.size());
						typeGridView.setAdapter(new ArrayAdapter<String>(context, R.layout.cms_type_item, names));
						// 默认显示第一个栏目
						getCmsList(typeList.get(0).getWbtreeid());
						// Breaking here skips closeDialog: getCmsList has already closed this
						// dialog and opened a new one, which the column's list result then closes.
						break;
					}
					// Reached only when the column list is empty.
					showNoneLayout(R.drawable.none_content, getResources().getString(R.string.none_data));
				} else {
					showNoneLayout(R.drawable.service_error, getResources().getString(R.string.service_error));
				}
				closeDialog();
				break;
			case 1:
			// Column items and search results share one path; msg.what only picks the empty-result
			// text, so a search with no hits says so, while an empty column shows none_data.
			case 2:
				if (msg.obj != null) {
					cmsList.clear();
					cmsList.addAll((List<Cms>) msg.obj);
					if (cmsList.size() > 0) {
						none_cms.setVisibility(View.GONE);
						cmsListView.setVisibility(View.VISIBLE);
						List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
						for (Cms cms : cmsList) {
							Map<String, String> row = new HashMap<String, String>();
							// These keys must match the from array of the SimpleAdapter below,
							// which maps title to cms_title and date to cms_date.
							row.put("title", cms.getWbtitle());
							row.put("date", cms.getWbdate());
							rows.add(row);
						}
						cmsListView.setAdapter(new SimpleAdapter(context, rows, R.layout.cms_item,
								new String[] { "title", "date" }, new int[] { R.id.cms_title, R.id.cms_date }));
					} else {
						showNoneLayout(R.drawable.none_content, msg.what == 2 ? "未搜索到相关资讯"
								: getResources().getString(R.string.none_data));
					}
				} else {
					// A null list means the service failed or the task caught an exception.
					showNoneLayout(R.drawable.service_error, getResources().getString(R.string.service_error));
				}
				closeDialog();
				break;
			// Error messages come through the handler given to CmsBLImpl; the error layout shows
			// even when no text comes with the message.
			case 1000:
				if (msg.obj != null) {
					String loadError = getResources().getString(R.string.load_error);
					if (loadError.equals(msg.obj.toString())) {
						ToastUtil.showMsg(context, getResources().getString(R.string.load_data_error));
					} else {
						ToastUtil.showMsg(context, msg.obj.toString());
					}
				}
				showNoneLayout(R.drawable.service_error, getResources().getString(R.string.service_error));
				closeDialog();
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cms_list);
		context = this;
		userName = getIntent().getStringExtra("userName");
		module_name = getIntent().getStringExtra("module_name");
		service = new CmsBLImpl(handler, context);
		initViews();
		setListeners();
		// This first dialog is closed by the column result or, when columns exist, replaced
		// through getCmsList.
		showLoadDialog();
		new GetCmsTypeTask().execute(userName);
	}

	private void initViews() {
		img_back = (ImageView) findViewById(R.id.img_back);
		TextView moduleText = (TextView) findViewById(R.id.module_name_txt);
		moduleText.setText((module_name == null || module_name.equals("")) ? "资讯中心" : module_name);
		typeGridView = (GridView) findViewById(R.id.cms_type_grid);
		search_edit = (EditText) findViewById(R.id.search_edit);
		search_go = (Button) findViewById(R.id.search_go);
		cmsListView = (ListView) findViewById(R.id.cms_listview);
		none_cms = (LinearLayout) findViewById(R.id.none_cms_list);
	}

	private void setListeners() {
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
				// Picking a column reloads its items and replaces any search results shown.
				getCmsList(typeList.get(position).getWbtreeid());
			}
		});
		search_go.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Leading and trailing spaces are trimmed, so input of only spaces becomes "" and
				// is rejected.
				String key = search_edit.getText().toString().trim();
				if (key.equals("")) {
					ToastUtil.showMsg(context, "请输入搜索内容");
					return;
				}
				showLoadDialog();
				// The key is sent as the title parameter, and the result arrives as message 2.
				new GetCmsListByTitleTask().execute(userName, key);
			}
		});
		cmsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(context, CmsDetailVC.class);
				intent.putExtra("userName", userName);
				intent.putExtra("wbnewsid", cmsList.get(position).getWbnewsid());
				startActivity(intent);
				overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			}
		});
	}

	/**
	 * Opens a fresh dialog and requests the column's items; used both for the first column and for
	 * grid clicks.
	 */
	private void getCmsList(String wbtreeid) {
		showLoadDialog();
		new GetCmsListTask().execute(userName, wbtreeid);
	}

	private void showNoneLayout(int image, String text) {
		// Only the list is hidden; the column grid stays visible, so another column can still be
		// picked after an empty or failed load.
		cmsListView.setVisibility(View.GONE);
		((ImageView) findViewById(R.id.none_image)).setBackgroundResource(image);
		((TextView) findViewById(R.id.none_text)).setText(text);
		none_cms.setVisibility(View.VISIBLE);
	}

	private void showLoadDialog() {
		// Closing first means that replacing loadDialog never leaves an earlier dialog showing
		// with no reference left to dismiss it.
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
	 * 获取栏目列表，参数：用户名
	 */
	public class GetCmsTypeTask extends AsyncTask<Object, Integer, List<CmsType>> {
		@Override
		protected List<CmsType> doInBackground(Object... params) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("userName", params[0]);
			try {
				return service.getTypeList(map);
			} catch (Exception e) {
				// As in the other two tasks, any exception becomes null, which the handler shows
				// as the service-error layout.
				return null;
			}
		}

		@Override
		protected void onPostExecute(List<CmsType> result) {
			super.onPostExecute(result);
			handler.sendMessage(handler.obtainMessage(0, result));
		}
	}

	/**
	 * 获取栏目下的资讯，参数：用户名、栏目id
	 */
	public class GetCmsListTask extends AsyncTask<Object, Integer, List<Cms>> {
		@Override
		protected List<Cms> doInBackground(Object... params) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("userName", params[0]);
			// The column id is the CmsType wbtreeid that getCmsList passes in.
			map.put("wbtreeid", params[1]);
			try {
				return service.getCmsList(map);
			} catch (Exception e) {
				return null;
			}
		}

		@Override
		protected void onPostExecute(List<Cms> result) {
			super.onPostExecute(result);
			handler.sendMessage(handler.obtainMessage(1, result));
		}
	}

	/**
	 * 按标题搜索资讯，参数：用户名、关键字
	 */
	public class GetCmsListByTitleTask extends AsyncTask<Object, Integer, List<Cms>> {
		@Override
		protected List<Cms> doInBackground(Object... params) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("userName", params[0]);
			map.put("title", params[1]);
			try {
				return service.getCmsListByTitle(map);
			} catch (Exception e) {
				return null;
			}
		}

		@Override
		protected void onPostExecute(List<Cms> result) {
			super.onPostExecute(result);
			handler.sendMessage(handler.obtainMessage(2, result));
		}
	}

	@Override
	public String getPageName() {
		return null;
	}

}
