/*
 * Screen that shows the pictures of one album in a grid. onCreate reads the album code and name
 * from the intent and starts a GetPicturesTask. The task's result comes back as a what=1 message
 * to the handler, which fills data, sets up or refreshes the GridviewAdapter and closes the
 * loading dialog. Scroll state feeds the adapter's busy flag.
 */
package module.lyyd.scenery;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageView;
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
 * @Description 风光详细列表图片展示
 */
public class SceneryDetailVC extends BaseVC {
	private Context context;
	private String albumName;
	private String albumCode;

	private TextView title;
	private ImageView imgBack;

	private SceneryBLImpl service;

	private GridView gridView;

	/**
	 * Created once and handed to the adapter as the same object, so the adapter sees later
	 * additions.
	 */
	protected ArrayList<Picture> data = new ArrayList<Picture>();
	protected GridviewAdapter adapter;

	private LoadingView loadDialog;

	private void showLoadDialog() {
		// A new dialog is made on every call. closeDialog only dismisses the latest one.
		loadDialog = new LoadingView(context, R.style.dialog);
		loadDialog.setCanceledOnTouchOutside(false);
		loadDialog.setCancelable(true);
		loadDialog.startAnim();
		loadDialog.show();
	}

	/**
	 * 关闭加载进度条
	 */
	protected void closeDialog() {
		if (loadDialog != null && loadDialog.isShowing()) {
			loadDialog.dismiss();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.scenery_pic_list);
		context = this;
		// handler is a field initializer, so it already exists when it is passed here.
		service = new SceneryBLImpl(handler,context);
		albumName = getIntent().getStringExtra("albumName");
		albumCode = getIntent().getStringExtra("albumCode");
		
		initViews();
		setListener();
		
		// The task starts before the dialog is shown. Its onPostExecute runs on this main thread
		// only after onCreate returns, so closeDialog always finds the dialog.
		getPictures();
		
		showLoadDialog();
	}

	private void initViews() {
		gridView = (GridView) findViewById(R.id.pic_grid);

		title = (TextView) findViewById(R.id.album_name_txt);
		title.setText(albumName == null ? "" : albumName);
		imgBack = (ImageView) findViewById(R.id.img_back);
		
		gridView.setOnScrollListener(mScrollListener);
	}

	private void setListener() {

		imgBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SceneryDetailVC.this.finish();
				overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			}
		});
	}

	private void getPictures() {
		GetPicturesTask task = new GetPicturesTask();
		// albumCode may be null if the intent had no "albumCode" extra. The null is still put into
		// the request map.
		task.execute(albumCode);
	}

	// 绑定滚动监听
	AbsListView.OnScrollListener mScrollListener = new AbsListView.OnScrollListener() {
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// adapter stays null until the first non-empty result arrives; scroll events before
			// then are ignored.
			if (adapter == null) {
				return;
			}
			// Images get the busy flag only while flinging. An idle or touch-scroll state clears
			// it, and notifyDataSetChanged redraws the cells with the new flag.
			switch (scrollState) {
				case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
					adapter.setFlagBusy(false);
					break;
				case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
					adapter.setFlagBusy(false);
					break;
				case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
					adapter.setFlagBusy(true);
					break;
			}
			adapter.notifyDataSetChanged();
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A repeat count of 0 means only the first press of a held key finishes the screen.
		// super.onKeyDown still runs afterward.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			this.finish();
			overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public String getPageName() {
		return null;
	}

	class GetPicturesTask extends AsyncTask<Object, Integer, List<Picture>> {

		@Override
		protected List<Picture> doInBackground(Object... params) {
			Map<String, Object> map = new HashMap<String, Object>();
			// params[0] is the album code from getPictures, sent to the service under the key
			// "type".
			map.put("type", params[0]);
			List<Picture> list = service.getPictureList(map);
			return list;
		}

		@Override
		protected void onPostExecute(List<Picture> result) {
			// The result is not handled here but forwarded as a what=1 message, so one handler
			// does all UI updates, including for what=1000 messages.
			Message msg = handler.obtainMessage(1, result);
			handler.sendMessage(msg);
			super.onPostExecute(result);
		}

	}

	// 实例化handler对象
	Handler handler = new Handler() {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1:

					if (msg.obj != null) {
						// Appends to the existing list. The task runs once per onCreate, so this
						// adds one batch.
						data.addAll((List<Picture>) msg.obj);
						if (data != null && data.size() > 0) {
							// The adapter is created only for the first non-empty result. An empty
							// or null result leaves it null and shows a toast.
							if (adapter == null) {
								adapter = new GridviewAdapter(context, data);
								gridView.setAdapter(adapter);
							} else {
								adapter.notifyDataSetChanged();
							}
						} else {
							ToastUtil.showMsg(context, "未获取到数据");
						}
					} else {
						ToastUtil.showMsg(context, "未获取到数据");
					}
					//关闭加载对话框
					closeDialog();
					break;
				//加载错误
				case 1000:
					// A what=1000 message carries an error text. If that text equals the
					// load_error string, the load_data_error string is shown in its place.
					// Otherwise the text is shown as is, and a null text shows nothing.
					if (msg.obj != null) {
						String s = getResources().getString(R.string.load_error);
						if (!s.equals(msg.obj.toString())) {
							ToastUtil.showMsg(context, msg.obj.toString());
						} else {
							ToastUtil.showMsg(context, getResources().getString(R.string.load_data_error));
						}
					}
					//关闭加载对话框
					closeDialog();
					break;
			}
			super.handleMessage(msg);
		}
	};
}
