/*
 * Confirmation dialog for downloading one attachment from the detail screen. Cancel just closes
 * it; confirm starts a DownLoadTask for the attachment's URL and file name, changes the given
 * icon's background, and then closes. The window has no title and wraps its content.
 */
package module.lyyd.dynamic;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.pelnevel.android.lyyd.app.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public class AttmentLoadDialog extends Dialog{
	public DynamicDetailVC mContext;
	public AttmentLoadDialog(final DynamicDetailVC context, int theme, final Attachment att, final ImageView att_icon) {
		super(context, theme);
		mContext = context;
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dynamic_attment_load_tip);
		// The layout params are changed after setContentView and written back so the dialog sizes
		// itself to its content.
		WindowManager.LayoutParams params = this.getWindow().getAttributes();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        this.getWindow().setAttributes(params);
        
        Button closeBtn = (Button)this.findViewById(R.id.cancel_btn);
        closeBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AttmentLoadDialog.this.dismiss();
			}
		});
        
        Button okBtn = (Button)this.findViewById(R.id.ok_btn);
        okBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An empty parameter list is still passed, because the task casts params[2] to a
				// list and posts it as the form body.
				List<NameValuePair> params = new ArrayList<NameValuePair>();
		        new DownLoadTask(mContext,mContext.ATT_MODULE).execute(new Object[]{att.getUrl(),att.getFileName(),params});
		        att_icon.setBackgroundResource(R.drawable.app_exit_btn);
		        AttmentLoadDialog.this.dismiss();
			}
		});
	}
}
