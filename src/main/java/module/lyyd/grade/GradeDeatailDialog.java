/*
 * Shows one GradeInfo in a titleless, wrap-content dialog. It fills fixed TextViews with the
 * course name, course type, credit, grade point, regular, final and overall scores. Each null
 * value except the course type is shown as an empty string. The cancel button dismisses it.
 */
package module.lyyd.grade;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.pelnevel.android.lyyd.app.R;

public class GradeDeatailDialog extends Dialog {

	public Context mContext;

	public GradeDeatailDialog(Context context, int theme, GradeInfo gradeInfo) {
		super(context, theme);
		mContext = context;
		// Android requires window features to be requested before setContentView, so this line
		// must come first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.grade_detail_dialog);

		// Both dimensions are set to wrap_content so the dialog sizes to its layout. The cast back
		// works because the window's attributes are WindowManager.LayoutParams.
		ViewGroup.LayoutParams lay = getWindow().getAttributes();
		lay.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		lay.width = ViewGroup.LayoutParams.WRAP_CONTENT;
		getWindow().setAttributes((WindowManager.LayoutParams) lay);
		
		findViewById(R.id.cancel_btn).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View v) {
						dismiss();
					}
				});

		TextView coures_mane_text = (TextView) findViewById(R.id.coures_mane_text);
		
		coures_mane_text.setText(gradeInfo.getKcmc() == null ? "" : gradeInfo
				.getKcmc());
		
		TextView course_type_text = (TextView) findViewById(R.id.course_type_text);
		
		// The course type is passed to the view as it is, with no null fallback.
		course_type_text.setText(gradeInfo.getKcxz());
		
		TextView grade_text = (TextView) findViewById(R.id.grade_text);
		
		// The credit is shown as its raw text, without the Double formatting or unit that the list
		// row adds.
		grade_text.setText(gradeInfo.getXf() == null ? "" : gradeInfo.getXf());
		
		TextView jd_text = (TextView) findViewById(R.id.jd_text);
		
		jd_text.setText(gradeInfo.getJd() == null ? "" : gradeInfo.getJd());
		
		TextView pscj_text = (TextView) findViewById(R.id.pscj_text);
		
		pscj_text.setText(gradeInfo.getPscj() == null ? "" : gradeInfo
				.getPscj());
		
		TextView qmcj_text = (TextView) findViewById(R.id.qmcj_text);
		
		qmcj_text.setText(gradeInfo.getQmcj() == null ? "" : gradeInfo.getQmcj());
		
		TextView zhcj_text = (TextView) findViewById(R.id.zhcj_text);
		
		zhcj_text.setText(gradeInfo.getZscj() == null ? "" : gradeInfo.getZscj());

	}

}
