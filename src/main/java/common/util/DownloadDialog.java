/*
 * Shows a dialog without a title that holds a progress bar for a download. Cancelling it sets the
 * public stopLine flag, which the downloading code has to poll. After setFileData, tapping the
 * name text opens the saved file in whatever app handles its type.
 */
package common.util;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelnevel.android.lyyd.app.R;

import java.io.File;

/**
 * 下载进度框。按返回键取消时stopLine置为true，下载任务据此终止；
 * 下载完成后点击文件名打开文件
 */
public class DownloadDialog extends Dialog {

	/**
	 * 用户要求停止下载
	 */
	public boolean stopLine = false;

	private TextView nameView;
	private ProgressBar progressBar;
	private File file;

	public DownloadDialog(Context context, int theme) {
		super(context, theme);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.download_dialog);
		nameView = (TextView) findViewById(R.id.download_name);
		progressBar = (ProgressBar) findViewById(R.id.progress);
		setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				// Runs on back press or cancel(), not on dismiss(), so a dialog that is only
				// dismissed leaves stopLine false.
				stopLine = true;
			}
		});
	}

	/**
	 * 设置下载进度（0~100）
	 */
	public void setProgressBar(int progress) {
		progressBar.setProgress(progress);
	}

	/**
	 * 下载完成的文件：显示保存位置，点击打开
	 */
	public void setFileData(String fileName, String savePath) {
		file = new File(savePath, fileName);
		nameView.setText(fileName + " 已保存到 " + savePath + "，点击打开");
		nameView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dismissed first, so the dialog is gone whether or not an app opens.
				dismiss();
				try {
					Intent intent = new Intent(Intent.ACTION_VIEW);
					// NEW_TASK lets the dialog's context start the activity even when that context
					// is not an activity.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					// The MIME type comes from FileUtil.getFileType applied to the file's path.
					intent.setDataAndType(Uri.fromFile(file), FileUtil.getFileType(file.getAbsolutePath()));
					getContext().startActivity(intent);
				} catch (ActivityNotFoundException e) {
					ToastUtil.showMsg(getContext(), "请安装可以打开该文件格式的第三方应用");
				}
			}
		});
	}
}
