/*
 * Shows a confirmation dialog that, on OK, downloads a CMS attachment into the /cms folder under
 * Constants.ATTMENT_PATH and opens it in a viewer app. The OK button starts a
 * common.util.DownLoadTask with this dialog as its listener and dismisses the dialog at once. The
 * task then calls onTaskStart, which shows a separate downloading dialog, and onTaskEnd, which
 * closes that dialog and either opens the file or shows a message chosen from result[1].
 */
package module.lyyd.cms;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.pelnevel.android.lyyd.app.R;

import common.core.Constants;
import common.core.SessionManager;
import common.util.DownloadDialog;
import common.util.FileUtil;
import common.util.PhoneStateUtil;
import common.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ListAttmentLoadDialog extends Dialog implements common.util.DownLoadTask.TaskListener {

	private String mFileName;
	public Context mContext;
	public DownloadDialog mDialog;
	/**
	 * fileName serves both as the local file name and as the server-side path parameter; userName
	 * is sent as a form field.
	 */
	public ListAttmentLoadDialog(final Context context,final String fileName, int theme,final String userName) {
		super(context, theme);
		mContext=context;
		mFileName=fileName;
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.cms_attment_load_tip);
		
		WindowManager.LayoutParams params =    
		                 this.getWindow().getAttributes();
		        // WRAP_CONTENT in both directions sizes the window to the tip layout.
		        params.height =WindowManager.LayoutParams.WRAP_CONTENT;
		        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
		        this.getWindow().setAttributes((android.view.WindowManager.LayoutParams) params);
		
		Button cancel_btn=(Button) this.findViewById(R.id.cancel_btn);
		cancel_btn.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ListAttmentLoadDialog.this.dismiss();
			}
		});
		Button ok_btn=(Button) this.findViewById(R.id.ok_btn);
		ok_btn.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				List<NameValuePair> postParams = new ArrayList<NameValuePair>();
				// This is the DownLoadTask from common.util, not the one in this package. The
				// dialog is dismissed right after, but it stays the listener, so its callbacks
				// still run on this object.
				common.util.DownLoadTask mDownLoadTask = new common.util.DownLoadTask(mContext, "/cms",ListAttmentLoadDialog.this);
				mDownLoadTask.execute(getAttmentUrl(),fileName,getParams(fileName,userName));
				ListAttmentLoadDialog.this.dismiss();
			}
		});
		
	}

	private String getAttmentUrl(){
		String url = Constants.BASE_URL + "/mobileapi/protect/CMSModule/getContentFile.do";
		return url;
	}

	/**
	 * 获取网络请求的参数列表
	 * @param fileName
	 *            附件路径
	 * @param userName
	 *            用户名
	 * @return 网络请求的参数列表
	 */
	protected List<NameValuePair> getParams(final String fileName,final String userName) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("model", PhoneStateUtil.getPhoneModel()));
		params.add(new BasicNameValuePair("version", PhoneStateUtil.getAppVersion()));
		params.add(new BasicNameValuePair("equipmentSystem", "android"
				+ PhoneStateUtil.getOsVersion()));
		params.add(new BasicNameValuePair("ip", PhoneStateUtil.getLocalIpAddress()));
		params.add(new BasicNameValuePair("imei", PhoneStateUtil.IMEI));
		params.add(new BasicNameValuePair("sblx", "android"));

		// session_key is sent only when SessionManager reports login mode 1.
		if (SessionManager.newInstance().getLoginMode() == 1) {
			params.add(new BasicNameValuePair("session_key", SessionManager.newInstance()
					.getSessionKey()));
		}
		params.add(new BasicNameValuePair("userName", userName));
		// The server receives the attachment name under the key path.
		params.add(new BasicNameValuePair("path", fileName));
		
		return params;
	}

	
	@Override
	public void onTaskStart() {
		
		// The progress bar is hidden, so the user sees only a text notice; onTaskProgress is empty
		// to match.
		mDialog = new DownloadDialog(mContext, R.style.dialog);
		mDialog.setCanceledOnTouchOutside(false);
		TextView mTxt = (TextView) mDialog.findViewById(R.id.download_name);
		mTxt.setText("下载中。。。");
		View mProgressBar = mDialog.findViewById(R.id.download_show);
		mProgressBar.setVisibility(View.GONE);
		mDialog.show();

	}

	@Override
	public void onTaskProgress(Integer... progress) {
	}

	@Override
	public void onTaskEnd(Integer[] result) {
		/*********** 更新界面 ***********/
		File f = new File(Constants.ATTMENT_PATH + "/cms" + "/" + mFileName);
			// A result[0] of 0 means success; the path must match where the task saved the file,
			// made of ATTMENT_PATH, the /cms folder passed at creation and the file name.
			if (result[0] == 0) {// 成功
				ToastUtil.showMsg(mContext, "下载成功");
				f = new File(Constants.ATTMENT_PATH + "/cms" + "/" + mFileName);
				if (f.exists()) {
					String fileType = mFileName.substring(mFileName.lastIndexOf(".") + 1);
					// The MIME type comes from FileUtil using the full path; if no app can handle
					// it, startActivity throws and the user is asked to install one.
					String mimetype = FileUtil.getFileType(f.getAbsolutePath());
					try {
						Intent intent = new Intent();
						// FLAG_ACTIVITY_NEW_TASK lets startActivity work even when mContext is not
						// an Activity.
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.addCategory(Intent.CATEGORY_DEFAULT);
						intent.setAction(Intent.ACTION_VIEW);
						intent.setDataAndType(Uri.fromFile(f), mimetype);
						mContext.startActivity(intent);
					} catch (Exception e) {
						ToastUtil.showMsg(mContext, "请安装可以打开该文件格式的第三方应用");
					}
				} else {
					// 0 is Toast.LENGTH_SHORT.
					Toast.makeText(mContext, "附件文件不存在", 0).show();
					f.delete();
				}
			} else {// 失败
				String msg;
				// result[1] holds the task's error code: 1 means no SD card, 2 means login
				// required, and any other value means the attachment is missing; it is reset to 0
				// after it is read.
				if (result[1] == 1) {
					msg = "没有找到手机sdcard";
					result[1] = 0;
				} else if (result[1] == 2) {
					msg = "请登录";
					result[1] = 0;
				} else {
					msg = "附件不存在";
					result[1] = 0;
				}
				ToastUtil.showMsg(mContext, msg);
			}
			// 关闭
			if (mDialog != null&& mDialog.isShowing()) {
				mDialog.dismiss();
			}
		}

}
