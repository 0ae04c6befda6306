/*
 * Confirmation dialog for one attachment whose OK button starts a DownLoadUrlTask with the URL,
 * file name and an empty parameter list, then closes itself; the dialog serves as the task's
 * listener. The task's start callback shows a separate progress dialog. Its end callback turns the
 * result array into a toast, closes that progress dialog and passes success or failure to the
 * AttmentDownListener, which must be set before the task ends.
 */
package common.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.pelnevel.android.lyyd.app.R;

import common.util.DownloadDialog;
import common.util.ToastUtil;
import common.util.download.DownLoadUrlTask;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public class AttmentDownDialog extends Dialog implements DownLoadUrlTask.TaskListener{

	
	public Context mContext;
	public DownloadDialog mDialog;
	AttmentDownListener mListener;
	public AttmentDownDialog(Context context,int theme,final String downPath,final String fileName,final String fileUrl) {
		super(context, theme);
		
		mContext = context;
		// 去掉标题栏
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 设置内容视图
		setContentView(R.layout.attachment_down_dialog);
		// 设置对话框宽高
		android.view.ViewGroup.LayoutParams params = getWindow().getAttributes();
		// Both dimensions wrap content, so the window takes the size of its layout.
		params.height = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
		params.width = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
		getWindow().setAttributes((android.view.WindowManager.LayoutParams) params);
		
		Button closeBtn = (Button)findViewById(R.id.cancel_btn);
		closeBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		
		Button okBtn = (Button)findViewById(R.id.ok_btn);
		okBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// doInBackground reads only its first two arguments, so this list is passed along
				// but not read there.
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				new DownLoadUrlTask(mContext, downPath, AttmentDownDialog.this).execute(fileUrl,fileName,params);
				// onTaskStart has already run at this point, since execute calls onPreExecute
				// before returning; the progress dialog is a separate window and stays open.
				dismiss();
			}
		});
	}



	@Override
	public void onTaskStart() {
		mDialog = new DownloadDialog(mContext, R.style.dialog);
		mDialog.setCanceledOnTouchOutside(false);
		TextView tvTitle = (TextView)mDialog.findViewById(R.id.download_name);
		tvTitle.setText("下载中。。。");
		mDialog.findViewById(R.id.download_show).setVisibility(View.GONE);
		
		mDialog.show();
	}



	@Override
	public void onTaskProgress(Integer... values) {
		
	}



	@Override
	public void onTaskEnd(Integer[] result) {
		
		boolean downResult ;
		if (result[0] == DownLoadUrlTask.RESULT_OK) {
			ToastUtil.showMsg(mContext, "下载完成！");
			downResult = true;

		} else {
			String showStr = "下载出现异常";
			// Slot 1 holds a code: values 1 to 4 each pick a specific message, any other value
			// gives "附件不存在", and a null code keeps the generic message. Each branch resets the
			// code to 0.
			if (result[1] != null) {
				if (result[1] == 1) {
					showStr = "没有找到手机sdcard";
					result[1] = 0;
				} else if (result[1] == 2) {
					showStr = "请登录";
					result[1] = 0;
				} else if (result[1] == 3) {
					showStr = "下载出现异常";
					result[1] = 0;
				} else if (result[1] == 4) {
					showStr = "附件大小为零";
					result[1] = 0;
				} else {
					result[1] = 0;
					showStr = "附件不存在";
				}
			}
			ToastUtil.showMsg(mContext, showStr);

			downResult = false;
		}
		if(mDialog!=null && mDialog.isShowing()){
			mDialog.dismiss();
		}
		mListener.downResult(downResult);
	}

	
	
	public void setAttmentDownListener(AttmentDownListener listener){
		mListener = listener;
	}
	
	public interface AttmentDownListener{
		void downResult(boolean result);
	}
	
}
