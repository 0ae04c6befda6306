/*
 * Shows one PlanInfo in a dialog that sizes to its content and offers two buttons, cancel and
 * import. The constructor builds the whole view at once: it fills each text field from the plan,
 * showing "" for null values, and wires the buttons. Import passes the plan to CalendarUtil, using
 * getDateTime to join rq and kssj into a single date-time string.
 */
package module.lyoayd.weekplan;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.pelnevel.android.lyyd.app.R;

import common.util.CalendarUtil;

public class PlanDeatailDialog extends Dialog{

	/**
	 * Kept so the import listener can hand a Context to CalendarUtil.insert.
	 */
	public Context mContext;
	@SuppressWarnings("deprecation")
	public PlanDeatailDialog(final Context context,int theme,final PlanInfo p) {
		super(context, theme);
		mContext=context;
		
		// Android accepts window features only before content is set, so this call has to come
		// before setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.weekplan_detail_dialog_oa);
		// Both sizes are set to WRAP_CONTENT so the dialog is only as large as the laid-out detail
		// view.
		WindowManager.LayoutParams params= this.getWindow().getAttributes();
		params.height=WindowManager.LayoutParams.WRAP_CONTENT;
		params.width=WindowManager.LayoutParams.WRAP_CONTENT;
		this.getWindow().setAttributes(params);
		findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dismiss();
			}
		});
		findViewById(R.id.import_btn).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				//添加到日历
				if(p.getRq()!=null&&!p.getRq().equals("")){
					CalendarUtil cu=new CalendarUtil();
					cu.insert(mContext, p.getBt(), null, getDateTime(p.getRq(), p.getKssj()), "");
				}
				
				dismiss();
			}
		});
		
		String dateStr="";
		if(p.getRq()!=null&&!p.getRq().equals("")){
			dateStr+=p.getRq();
			if(p.getRq()!=null&&!p.getRq().equals("")){
				dateStr+="~~"+p.getRq();
			}
		}
		
		((TextView)this.findViewById(R.id.plan_title_text)).setText(p.getBt()==null?"":p.getBt());
		((TextView)this.findViewById(R.id.plan_date_text)).setText(dateStr);
		((TextView)this.findViewById(R.id.plan_time_text)).setText(p.getKssj()==null?"":p.getKssj());
		((TextView)this.findViewById(R.id.plan_place_text)).setText(p.getDd()==null?"":p.getDd());
		((TextView)this.findViewById(R.id.plan_xld_text)).setText(p.getXld()==null?"":p.getXld());
		((TextView)this.findViewById(R.id.plan_other_user_text)).setText(p.getCyry()==null?"":p.getCyry());
		((TextView)this.findViewById(R.id.plan_dept_text)).setText(p.getCbdw()==null?"":p.getCbdw());
		((TextView)this.findViewById(R.id.plan_time_t_text)).setText(p.getHq()==null?"":p.getHq());
	}
	
	//根据在周程中的数据转换为日历中的时间字符串
	protected String getDateTime(String date,String time){
		
		// A null or empty time falls back to midnight, so date "2014-9-3" with no time gives
		// "2014-9-3 00:00". With time "14:30" it gives "2014-9-3 14:30". The date part is returned
		// as it was passed in.
		if(time==null||time.equals("")){
			//等于当天的00:00 
			String[] dates=date.split("-");
			for(String d:dates){
				if(d.length()==1){
					d="0"+d;
				}
			}
			
			return date+" 00:00";
		}else{
			String[] dates=date.split("-");
			for(String d:dates){
				if(d.length()==1){
					d="0"+d;
				}
			}
			
			return date+" "+time;
		}
	}

}
