/*
 * Shows the contacts of one department, chosen by the code and name passed in the starting intent.
 * onCreate reads the extras and binds the views and listeners, then, when a network is present,
 * starts GetContactList and a loading dialog. The task fetches the list off the main thread, and
 * its onPostExecute posts the result to handler as message 3. That message stores the list in
 * data, switches between the list and the empty-state view, and closes the dialog. Tapping the
 * department title opens an import dialog over whatever data holds at that moment.
 */
package module.lyoayd.contact;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pelnevel.android.lyyd.app.R;

import common.core.BaseVC;
import common.util.NetStateUtil;
import common.util.ToastUtil;
import common.widget.LoadingView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * 教职工通讯录部门联系人列表
 */
public class ContactsListVC extends BaseVC {

	private TextView departmentText;
	private TextView moduleText;
	private LoadingView loadDialog;
	private String userName;
	private String departmentName;
	private String departmentCode;
	private ImageView img_back;
	private ListView contactListview;
	private LinearLayout contact_layout;
	private TextView none_contact;
	private Context context;
	private String module_name;
	private ContactsListAdapter adapter;
	/**
	 * Holds the last list received from the loader; it stays null until message 3 arrives, and it
	 * is what the import dialog gets.
	 */
	List<ContactInfo> data;

	private void showLoadDialog() {
		// A new dialog is created on each call, and closeDialog dismisses only the latest one.
		loadDialog = new LoadingView(this.context, R.style.dialog);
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

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.contact_detail_list);
		this.context = this;
		this.userName = getIntent().getStringExtra("userName");
		this.departmentName = getIntent().getStringExtra("departName");
		this.departmentCode = getIntent().getStringExtra("departCode");
		this.module_name = getIntent().getStringExtra("module_name");
		this.initViews();
		this.setListener();
		// A connection type of 0 means there is no network, so no request is started and no
		// loading dialog is shown.
		if (NetStateUtil.getNetType(this.context).getConnType() != 0) {
			// The result reaches handleMessage only through the main-thread queue, after onCreate
			// returns, so the dialog is already showing when closeDialog runs.
			this.getContactList();
			this.showLoadDialog();
		} else {
			ToastUtil.showMsg(this.context, "网络连接不通!");
		}
	}

	private void initViews() {
		img_back = (ImageView) this.findViewById(R.id.img_back);

		moduleText = (TextView) this.findViewById(R.id.module_name_txt);
		// Falls back to the default title when the extra is missing or empty.
		moduleText
				.setText(((this.module_name == null) || (this.module_name
						.equals(""))) ? "教职工通讯录" : this.module_name);
		this.departmentText = (TextView) this.findViewById(R.id.depart_text);

		this.departmentText.setText(this.departmentName);

		this.contactListview = (ListView) this
				.findViewById(R.id.contact_detail_listview);

		this.contact_layout = (LinearLayout) this
				.findViewById(R.id.contact_layout);
		this.none_contact = (TextView) this
				.findViewById(R.id.none_contact_list);
	}

	private void setListener() {
		img_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				ContactsListVC.this.finish();
				ContactsListVC.this.overridePendingTransition(
						R.anim.push_right_in, R.anim.push_right_out);
			}
		});

		this.departmentText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Receives data as it stands when tapped, which is null if the load has not
				// finished or has failed.
				ImportDialog dialog = new ImportDialog(
						ContactsListVC.this.context, R.style.dialog,
						ContactsListVC.this.data,
						ContactsListVC.this.departmentName);
				dialog.show();

			}
		});
	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Only message 3 is handled; it carries the loaded list, or null when the request
			// threw.
			case 3:
				ContactsListVC.this.data = (List<ContactInfo>) msg.obj;
				if (msg.obj != null) {// 数据不为空
					List<ContactInfo> dataList = (List<ContactInfo>) msg.obj;
					if (dataList.size() != 0) {
						ContactsListVC.this.contact_layout
								.setVisibility(View.VISIBLE);
						ContactsListVC.this.none_contact
								.setVisibility(View.GONE);

						// Once an adapter exists it is kept and only told to refresh; the first
						// non-empty result creates it and attaches it to the list view.
						if (ContactsListVC.this.adapter != null) {
							ContactsListVC.this.adapter.notifyDataSetChanged();
						} else {
							ContactsListVC.this.adapter = new ContactsListAdapter(
									ContactsListVC.this,
									(List<ContactInfo>) msg.obj,
									ContactsListVC.this.module_name);
							ContactsListVC.this.contactListview
									.setAdapter(ContactsListVC.this.adapter);
						}
					} else {
						// 联系人列表为空
						ContactsListVC.this.contact_layout.setVisibility(View.GONE);
						ContactsListVC.this.none_contact.setVisibility(View.VISIBLE);
						ToastUtil.showMsg(ContactsListVC.this.context,
								ContactsListVC.this.departmentName + "暂无联系人");
					}
				} else {
					// 加载失败
					ContactsListVC.this.contact_layout.setVisibility(View.GONE);
					ContactsListVC.this.none_contact.setVisibility(View.VISIBLE);
					ToastUtil.showMsg(ContactsListVC.this.context, "数据加载失败!");
				}
				// Runs for every outcome of message 3, whether the list is filled, empty or
				// failed, so the loading dialog is closed once the request ends.
				ContactsListVC.this.closeDialog();
				break;
			}
		}

	};

	private void getContactList() {
		GetContactList task = new GetContactList();
		task.execute();
	}

	/**
	 * Builds the request from userName and departmentCode; any exception is printed and turns into
	 * a null result, which the handler reports as a load failure.
	 */
	public class GetContactList extends
			AsyncTask<Object, Integer, List<ContactInfo>> {
		@Override
		protected List<ContactInfo> doInBackground(Object... arg0) {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("userName", ContactsListVC.this.userName);
			params.put("department", ContactsListVC.this.departmentCode);
			List<ContactInfo> contatList = null;
			ContactBLImpl service = new ContactBLImpl(
					ContactsListVC.this.handler, ContactsListVC.this.context);
			try {
				contatList = service.getContatList(params);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return contatList;
		}

		@Override
		protected void onPostExecute(List<ContactInfo> result) {
			super.onPostExecute(result);
			Message msg = ContactsListVC.this.handler
					.obtainMessage(3, result);
			ContactsListVC.this.handler.sendMessage(msg);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first press of a held back key finishes with the slide-right animation; the
		// event is still passed to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			this.finish();
			this.overridePendingTransition(R.anim.push_right_in,
					R.anim.push_right_out);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public String getPageName() {
		return null;
	}
}
