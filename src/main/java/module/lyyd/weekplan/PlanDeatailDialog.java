/*
 * Shows all fields of one PlanInfo in a dialog that wraps its content. The cancel button only
 * dismisses it. The import button first adds the plan to the calendar through CalendarUtil, if a
 * start date is set. It uses the title and a date-time built by getDateTime from the start date
 * and start time.
 */
package module.lyyd.weekplan;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.pelnevel.android.lyyd.app.R;

import common.util.CalendarUtil;

import module.lyyd.weekplan.entity.PlanInfo;

public class PlanDeatailDialog extends Dialog
{
	public Context mContext;

	@SuppressLint({ "ResourceAsColor", "NewApi" })
	public PlanDeatailDialog(final Context context, int theme , final PlanInfo planInfo)
	{
		// requestWindowFeature must come before setContentView, because Android rejects window
		// features once content has been added.
		super(context, theme);
		mContext = context;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.weekplan_detail_dialog);
		// getAttributes returns WindowManager.LayoutParams, so the cast back is valid; both
		// dimensions are set to wrap the content.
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
		
		// The calendar entry is created only when a start date exists; the dialog is dismissed in
		// either case.
		findViewById(R.id.import_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(planInfo.getKsrq() != null && !planInfo.getKsrq().equals("")){
					CalendarUtil cu = new CalendarUtil();
					cu.insert(mContext, planInfo.getBt(), null, getDateTime(planInfo.getKsrq(), planInfo.getKssj()), "");
				}
				dismiss();
			}
		});
		
		String allTime = "";
		if(planInfo.getKsrq() != null && !planInfo.getKsrq().equals("")){
			allTime += planInfo.getKsrq();
			if(planInfo.getJsrq() != null && !planInfo.getJsrq().equals("")){
				allTime += "~~" + planInfo.getJsrq();
			}
		}
		//标题
		((TextView)findViewById(R.id.plan_title_text)).setText(planInfo.getBt() == null ? "" : planInfo.getBt());
		//开始日期
		((TextView)findViewById(R.id.plan_begin_date_text)).setText(planInfo.getKsrq() == null ? "" : planInfo.getKsrq());
		//结束日期
		((TextView)findViewById(R.id.plan_end_text)).setText(planInfo.getJsrq() == null ? "" : planInfo.getJsrq());
		//开始时间
		((TextView)findViewById(R.id.plan_begin_time_text)).setText(planInfo.getKssj() == null ? "" : planInfo.getKssj());
		//会期
		((TextView)findViewById(R.id.plan_long_text)).setText(planInfo.getHq() == null ? "" : planInfo.getHq());
		//地点
		((TextView)findViewById(R.id.plan_place_text)).setText(planInfo.getDd() == null ? "" : planInfo.getDd());
		//承办单位
		((TextView)findViewById(R.id.plan_comp_text)).setText(planInfo.getCbdw() == null ? "" : planInfo.getCbdw());
		//领导
		((TextView)findViewById(R.id.plan_lead_text)).setText(planInfo.getXld() == null ? "" : planInfo.getXld());
		//主要参与人员
		((TextView)findViewById(R.id.plan_people_text)).setText(planInfo.getCyry() == null ? "" : planInfo.getCyry());
	}

	/**
	 * Joins the date with the time, or with " 00:00" when the time is null or empty. Example: a
	 * start date ending "-03-05" with time "09:30" gives that date, a space, then "09:30"; with no
	 * time it gives the date plus " 00:00".
	 */
	protected String getDateTime(String begin, String end) {
		String dateTime = "";
		if(end == null || end.equals("")){
			String dates[]=begin.split("-");  
				for(String s:dates){  
				if(s.length()==1){  
				s="0"+s;  
				}  
				} 
			dateTime = begin + " 00:00";
		}else{
			String dates[]=begin.split("-");  
				for(String s:dates){  
				if(s.length()==1){  
				s="0"+s;  
				}  
				} 
			dateTime = begin + " " + end;
		}
		return dateTime;
	}
}
