/*
 * Confirmation dialog shown for an announcement attachment. Cancel just closes it. Confirm starts
 * a DownLoadTask for that attachment, changes the attachment icon's background and closes.
 * Downloads are saved under the folder named by the detail screen's ATT_MODULE.
 */
package module.lyyd.freshmanannouncement;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.pelnevel.android.lyyd.app.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public class AttmentLoadDialog extends Dialog {
	
	public FreshmanAnnouncementDetailVC mContext;

	public AttmentLoadDialog(final FreshmanAnnouncementDetailVC context,int theme, final Attachment att, final ImageView att_icon) {
		super(context, theme);
		this.mContext = context;
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 这里用来去除Dialog标题
		setContentView(R.layout.freshmanannouncement_attment_load_tip);

		// The window attributes are edited and written back so the dialog wraps its content in
		// both directions.
		ViewGroup.LayoutParams params = this.getWindow().getAttributes();
		params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
		this.getWindow().setAttributes((WindowManager.LayoutParams) params);

		Button closeBtn = (Button) findViewById(R.id.cancel_btn);
		closeBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		
		Button okBtn = (Button) findViewById(R.id.ok_btn);
		okBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// DownLoadTask reads its third argument as the POST form fields, so an empty list,
				// not null, gives an empty request body.
				List<NameValuePair> params1 = new ArrayList<NameValuePair>();
				DownLoadTask dlTask = new DownLoadTask(mContext,mContext.ATT_MODULE);
				dlTask.execute(att.getUrl(), att.getFileName(), params1);
				// The icon changes as soon as the task is started, not when the download finishes.
				att_icon.setBackgroundResource(R.drawable.app_exit_btn);
				dismiss();
			}
		});
	}
	
}
