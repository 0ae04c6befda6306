/*
 * Dialog that shows one PlanInfo's title, dates, start time, duration, place, unit, leader and
 * participants. Any null field is shown as empty text. Cancel only closes it. Import first adds an
 * event through CalendarUtil, but only when a start date exists. The event time comes from
 * getDateTime, which joins the start date and start time.
 */
package module.lyoayd.weekplanj;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.pelnevel.android.lyyd.app.R;

import common.util.CalendarUtil;

import module.lyoayd.weekplanj.entity.PlanInfo;

public class PlanDeatailDialog extends Dialog {
	public Context mContext;
	/**
	 * requestWindowFeature must come before setContentView; Android rejects window features
	 * requested after content is added.
	 */
	public PlanDeatailDialog(Context context, int theme, final PlanInfo planInfo) {
		super(context,theme);
		mContext = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.weekplan_detail_dialog);
		
        // The cast back holds because getAttributes returns WindowManager.LayoutParams; the dialog
        // window wraps its content in both directions.
        ViewGroup.LayoutParams params = getWindow().getAttributes();
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes((WindowManager.LayoutParams) params);
        
        findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
        findViewById(R.id.import_btn).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Without a start date nothing is inserted, but the dialog still closes.
				if (planInfo.getKsrq() != null && !planInfo.getKsrq().equals("")) {
					CalendarUtil cu = new CalendarUtil();
					cu.insert(mContext, planInfo.getBt(), null, getDateTime(planInfo.getKsrq(), planInfo.getKssj()), "");
				}
				
				dismiss();
			}

			
		});
        
        String times = "";
        if (planInfo.getKsrq() != null && !planInfo.getKsrq().equals("")) {
			times = times + planInfo.getKsrq();
			if (planInfo.getJsrq() != null && !planInfo.getJsrq().equals("")) {
				times = times + "~~" + planInfo.getJsrq();
			}
		}
        
        ((TextView)findViewById(R.id.plan_title_text)).setText(planInfo.getBt() == null ? "" : planInfo.getBt());
        ((TextView)findViewById(R.id.plan_begin_date_text)).setText(planInfo.getKsrq() == null ? "" : planInfo.getKsrq());
        ((TextView)findViewById(R.id.plan_end_text)).setText(planInfo.getJsrq() == null ? "" : planInfo.getJsrq());
        ((TextView)findViewById(R.id.plan_begin_time_text)).setText(planInfo.getKssj() == null ? "" : planInfo.getKssj());
        ((TextView)findViewById(R.id.plan_long_text)).setText(planInfo.getHq() == null ? "" : planInfo.getHq());
        ((TextView)findViewById(R.id.plan_place_text)).setText(planInfo.getDd() == null ? "" : planInfo.getDd());
        ((TextView)findViewById(R.id.plan_comp_text)).setText(planInfo.getCbdw() == null ? "" : planInfo.getCbdw());
        ((TextView)findViewById(R.id.plan_lead_text)).setText(planInfo.getXld() == null ? "" : planInfo.getXld());
        ((TextView)findViewById(R.id.plan_people_text)).setText(planInfo.getCyry() == null ? "" : planInfo.getCyry());
	}

	
	/**
	 * Returns date + " " + time, or date + " 00:00" when time is null or empty; a time of 09:30
	 * gives the date followed by 09:30. date must be non-null because it is split, which the
	 * import check above ensures.
	 */
	protected String getDateTime(String date, String time) {
		String dateTime = "";
		if (time != null && !time.equals("")) {
			String[] dates = date.split("-");
			for (String str:dates) {
				if (str.length() == 1) {
					str = "0" + str;
				}
			}
			dateTime = date + " " + time;
		} else {
			String[] dates = date.split("-");
			for (String str:dates) {
				if (str.length() == 1) {
					str = "0" + str;
				}
			}
			dateTime = date + " 00:00";
		}
		return dateTime;
	}
}
