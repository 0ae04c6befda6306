/*
 * Shows a small untitled confirmation dialog for one notice attachment. Cancel only closes it. OK
 * starts a `DownLoadAsyncTask` for the attachment, then closes the dialog. The task receives the
 * module download URL, the attachment's bare file name and a list of device and user parameters.
 * The handler passed in goes to the task, and `NoticeDetailVC` listens on that handler for code
 * 889 to mark the attachment's row as downloaded.
 */
package module.lyyd.notice;

import android.app.Dialog;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.pelnevel.android.lyyd.app.R;

import common.util.DownLoadAsyncTask;
import common.util.PhoneStateUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class AttmentLoadDialog extends Dialog {
	public NoticeDetailVC mContext;
	private Handler handler;

	public AttmentLoadDialog(final NoticeDetailVC context, int theme,
			final Attachment att, ImageView att_icon, final Handler handler) {
		super(context, theme);
		mContext = context;
		this.handler = handler;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.notice_attment_load_tip);
		// Replaces the theme's window size with wrap-content in both directions, so the dialog
		// shrinks to the layout it holds.
		WindowManager.LayoutParams p = getWindow().getAttributes(); // 获取对话框当前的参数值
		p.height = WindowManager.LayoutParams.WRAP_CONTENT;
		p.width = WindowManager.LayoutParams.WRAP_CONTENT;
		getWindow().setAttributes(p);

		Button closeBtn = (Button) findViewById(R.id.cancel_btn);
		closeBtn.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		Button okBtn = (Button) findViewById(R.id.ok_btn);
		okBtn.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				DownLoadAsyncTask task = new DownLoadAsyncTask(mContext,
						mContext.ATT_MODULE, handler);
				// The second argument drops any directory part of `wjm`, so "docs/report.doc"
				// becomes "report.doc". `NoticeDetailVC` builds the local path it checks from the
				// same bare name, so both places must derive it the same way.
				task.execute(getAttmentUrl(), new File(att.getWjm()).getName(),
						getParams(att.getWjdz(), att.getWjm()));
				dismiss();
			}

		});

	}

	/**
	 * With the constants in this package, the result is `BASE_URL` followed by
	 * "/mobileapi/protect/notice/download.do?".
	 */
	private String getAttmentUrl() {
		String url = common.core.Constants.BASE_URL + "/" + Constants.MODULE_NORMAL + "/"
				+ Constants.BASE_PATH + "/" + Constants.MODULE_ID
				+ "/download.do?";
		return url;
	}

	/**
	 * The user name comes from the hosting activity's public `userName` field, which it reads from
	 * its launch intent. `fileName` and `fileUrl` carry the attachment's name and server address.
	 */
	protected List<NameValuePair> getParams(String wjdz, String wjm) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("model", PhoneStateUtil
				.getPhoneModel()));
		params.add(new BasicNameValuePair("version", PhoneStateUtil
				.getAppVersion()));
		params.add(new BasicNameValuePair("equipmentSystem", "android"
				+ PhoneStateUtil.getOsVersion()));
		params.add(new BasicNameValuePair("ip", PhoneStateUtil
				.getLocalIpAddress()));
		params.add(new BasicNameValuePair("imei", PhoneStateUtil.IMEI));
		params.add(new BasicNameValuePair("userName", mContext.userName));
		params.add(new BasicNameValuePair("fileName", wjm));
		params.add(new BasicNameValuePair("fileUrl", wjdz));
		return params;
	}

}
