/*
 * A confirmation dialog asks whether to save an exam's schedule to the calendar, naming the course
 * from the given ExamInfo. Cancel only dismisses it. Confirm shows a toast saying import is not
 * supported, then dismisses, so nothing is saved.
 */
package module.lyyd.exam;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.pelnevel.android.lyyd.app.R;

import common.util.ToastUtil;

import module.lyyd.exam.entity.ExamInfo;

public class ImportDialog extends Dialog {
	public Context mContext;

	public ImportDialog(Context context, int theme, ExamInfo contactInfo) {
		super(context, theme);
		this.mContext = context;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.exam_import_dialog);

		// The size must be set after setContentView, so the window wraps its content instead of
		// filling the screen.
		ViewGroup.LayoutParams params = getWindow().getAttributes();
		params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
		getWindow().setAttributes((WindowManager.LayoutParams) params);

		TextView content_txt = (TextView) findViewById(R.id.content_txt);

		// The text has three lines split by br tags: a grey prompt, the blue course name in
		// brackets, then a grey ending.
		content_txt.setText(Html.fromHtml("<font color=\"#848484\">是否将</font><br><font color=\"#0068B6\">考试安排("
				+ contactInfo.getKcmc() + ")</font><br><font color=\"#848484\">保存到日历</font>"));

		findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dismiss();
			}
		});
		findViewById(R.id.sure_btn).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ToastUtil.showMsg(mContext, "暂不支持导入！");
				dismiss();
			}
		});
	}
}
