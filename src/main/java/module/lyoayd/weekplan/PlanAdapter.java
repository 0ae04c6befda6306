/*
 * Renders one row per PlanInfo, with time, title, place and people, recycling rows through a
 * ViewHolder kept as the view tag. Tapping a row opens a PlanDeatailDialog for that plan. The list
 * is held by reference, so callers change it and then call notifyDataSetChanged.
 */
package module.lyoayd.weekplan;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelnevel.android.lyyd.app.R;

import java.util.List;

public class PlanAdapter extends BaseAdapter {

	List<PlanInfo> dataList;
	LayoutInflater inflater;
	Context context;

	public PlanAdapter(Context context,List<PlanInfo> tempList) {
		this.dataList = tempList;
		this.context = context;
		inflater = LayoutInflater.from(context);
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
		final ViewHolder holder;
		// A new row is inflated and its four TextViews are looked up once; recycled rows take them
		// back from the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.weekplan_item1_oa, null);
			holder.time_text = (TextView) convertView
					.findViewById(R.id.plan_time);
			holder.title_text = (TextView) convertView
					.findViewById(R.id.plan_title);
			holder.place_text = (TextView) convertView
					.findViewById(R.id.plan_address);
			holder.person_text = (TextView) convertView
					.findViewById(R.id.plan_person);
			convertView.setTag(holder);
		} else

			holder = (ViewHolder) convertView.getTag();

		final PlanInfo plan = dataList.get(position);
		String temp = "";
		// The time line is rq, a space, then kssj; a null or empty rq leaves just the space before
		// kssj.
		if (plan.getRq()!=null&&!plan.getRq().equals("")) {
			temp += plan.getRq();
		}
	
		holder.title_text.setText(plan.getBt() == null ? "" : plan.getBt());
		holder.time_text.setText(temp + " "+ plan.getKssj());
		holder.place_text.setText(plan.getDd() == null ? "" : plan.getDd());
		final int index = position;
		temp = "";
		// People are xld and cyry, joined by a comma only when both are non-empty: "A" and "B"
		// give "A,B", just "B" gives "B", and neither gives an empty string.
		if (plan.getXld() != null && !plan.getXld().equals(""))
			temp += plan.getXld();
		if (plan.getCyry()!= null && !plan.getCyry().equals(""))
			temp += (temp.equals("") ? "" : ",") + plan.getCyry();
		holder.person_text.setText(temp);
		
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The plan is fetched again by row position at click time, so it reflects the
				// list's contents at that moment.
				PlanDeatailDialog dialog = new PlanDeatailDialog(context,R.style.dialog,dataList.get(index));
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
