/*
 * Shows a list of PlanInfo rows with title, time, place and participants. Each row's text views
 * are cached in a ViewHolder stored as the recycled view's tag. Tapping a row opens a
 * PlanDeatailDialog for that plan.
 */
package module.lyoayd.weekplanj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelnevel.android.lyyd.app.R;

import java.util.List;

import module.lyoayd.weekplanj.PlanDeatailDialog;
import module.lyoayd.weekplanj.entity.PlanInfo;

public class PlanAdapter extends BaseAdapter {
	
	List<PlanInfo> dataList;
	Context context;
	LayoutInflater inflater;

	public PlanAdapter(Context context, List<PlanInfo> tempList) {

		this.dataList = tempList;
		this.context = context;
		this.inflater = LayoutInflater.from(context);

	}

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

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		PlanAdapter.ViewHolder holder = null;
		
		// A view is inflated only when none is offered for recycling; otherwise the cached holder
		// is reused.
		if (convertView == null) {
			holder = new PlanAdapter.ViewHolder();
			convertView = inflater.inflate(R.layout.weekplan_plan_item1, null);

			holder.time_text = (TextView)convertView.findViewById(R.id.plan_time);
			holder.title_text = (TextView)convertView.findViewById(R.id.plan_title);
			holder.place_text = (TextView)convertView.findViewById(R.id.plan_address);
			holder.person_text = (TextView)convertView.findViewById(R.id.plan_person);
			

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag();
		}


		final PlanInfo plan = dataList.get(position);

		// Builds "时间：" followed by the start date when it is non-empty, and then a space and the
		// start time.
		String timeStr = "时间：";
		String startDate =  plan.getKsrq()==null?"":plan.getKsrq();
		if (startDate!=null && !startDate.equals("")) {
			timeStr =timeStr + plan.getKsrq();
		}
		holder.title_text.setText(plan.getBt()==null?"":plan.getBt());
		holder.time_text.setText(timeStr +" "+plan.getKssj());
		String placeStr = plan.getDd()==null?"":plan.getDd();
		holder.place_text.setText("地点： "+placeStr);
		
		// Adds Xld, then " , " and Cyry when each is present. If Xld is empty and Cyry is "A", the
		// text is the prefix followed by " , A".
		String personStr = "参与人员： ";
		if (plan.getXld()!=null && !plan.getXld().equals("")) {
			personStr = personStr +plan.getXld();
		}
		if (plan.getCyry()!=null && !plan.getCyry().equals("")) {
			personStr = personStr + " , "+plan.getCyry();
		}
		holder.person_text.setText(personStr);
	
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Reads dataList at click time, using the position captured when the row was
				// bound.
				PlanDeatailDialog dialog = new PlanDeatailDialog(context,R.style.dialog,dataList.get(position));
				dialog.show();
			}
		});

		return convertView;
	}

	public class ViewHolder {
		public TextView time_text;
		public TextView title_text;
		public TextView place_text;
		public TextView person_text;
	
	}
}
