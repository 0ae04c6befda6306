/*
 * Binds a list of plans to rows that show time, title, place and participants. Tapping a row opens
 * a detail dialog for that plan. Rows are recycled through a ViewHolder kept in each view's tag.
 */
package module.lyyd.weekplan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelnevel.android.lyyd.app.R;

import java.util.List;

import module.lyyd.weekplan.PlanDeatailDialog;
import module.lyyd.weekplan.entity.PlanInfo;

public class PlanAdapter extends BaseAdapter {
	List<PlanInfo> dataList; 
	LayoutInflater inflater;
	
	Context context;
	public PlanAdapter(Context context,List<PlanInfo> tempList) {
			dataList = tempList;
			this.context = context;
		    inflater = LayoutInflater.from(context);
	}
	
	/**
	 * 数据记录的长度
	 */
	@Override
	public int getCount() {
		
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * 绑定数据到每一条条目
	 * position每一个条目的下标索引
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder = null;
		
		
		// A new row is inflated only when no recycled view is offered. Otherwise the cached
		// TextViews are reused from the tag.
		if(convertView == null){
			holder = new ViewHolder();
			
			convertView = inflater.inflate(R.layout.weekplan_plan_item1, null);
            
            holder.time_text = (TextView)convertView.findViewById(R.id.plan_time);
            holder.title_text = (TextView)convertView.findViewById(R.id.plan_title);
            holder.place_text = (TextView)convertView.findViewById(R.id.plan_address);
            holder.person_text = (TextView)convertView.findViewById(R.id.plan_person);
           
            convertView.setTag(holder);
		}else {
			holder = (ViewHolder)convertView.getTag();
		}
		
		final PlanInfo plan = dataList.get(position);
		
		// The start date is appended only when it is non-empty, then a space and the start time
		// follow.
		String stimestr = "时间：";
		if(plan.getKsrq() != null && !plan.getKsrq().equals("")){
			stimestr += plan.getKsrq();
		}
		holder.title_text.setText(plan.getBt() == null?"":plan.getBt());
		holder.time_text.setText(stimestr+" "+plan.getKssj());
		String placestr = plan.getDd() == null?"":plan.getDd();
		holder.place_text.setText("地点： "+placestr);
		// Lists the xld value first, then cyry after a comma, skipping whichever is null or empty.
		String peoplestr = "参与人员： ";
		if(plan.getXld() != null && !plan.getXld().equals("")){
			peoplestr += plan.getXld();
		}
		
		if(plan.getCyry() != null && !plan.getCyry().equals("")){
			peoplestr += " , "+plan.getCyry();
		}
		holder.person_text.setText(peoplestr);
		
		final int index = position;
		// The listener is reattached on every bind, so a recycled row opens the plan at its
		// current position.
		convertView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				PlanDeatailDialog planDlg = new PlanDeatailDialog(context,R.style.dialog,dataList.get(index));
				planDlg.show();
			}
		});
		
		
		return convertView;
	}


	/**
	 *
	 * <p>内部类中viewholder中持有的是listview中item中控件的引用<br>
	 */
	public class ViewHolder{
		public TextView time_text;
		public TextView title_text;
		public TextView place_text;
		public TextView person_text;
		 
	}
}
