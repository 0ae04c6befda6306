/*
 * Fills a duty-plan list from dataList, one row per PlanInfo, and reuses rows through a ViewHolder
 * stored as the view's tag. Each row's check view opens a dialog that lists dialogDataList as a
 * month schedule, with one dated line per entry. The shared calendar, set by SetCalendarMonth to
 * the current month shifted by num, both dates those lines and names the dialog title. getTime
 * moves it as it goes.
 */
package module.lyyd.duty.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelnevel.android.lyyd.app.R;

import common.util.GeneralInfoBean;
import common.widget.DialogWithScrollView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import module.lyyd.duty.entity.PlanInfo;

@SuppressLint("SimpleDateFormat")
public class PlanAdapter extends BaseAdapter {
	LayoutInflater inflater;
	Context context;
	List<PlanInfo> dataList;
	List<PlanInfo> dialogDataList;
	/**
	 * Read at click time, so a later SetCalendarMonth call changes the dates in dialogs opened
	 * afterwards; getTime also rewrites its day.
	 */
	Calendar calendar;
	SimpleDateFormat dateFormat = new SimpleDateFormat("MM月dd日");
	SimpleDateFormat dateFormat1 = new SimpleDateFormat("yyyy-MM");

	public PlanAdapter(Context context, List<PlanInfo> list,
			List<PlanInfo> list2, int num) {
		dataList = list;
		this.dialogDataList = list2;
		this.context = context;
		SetCalendarMonth(num);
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = inflater.inflate(R.layout.duty_plan_item, null);
			vh.time_text = (TextView) convertView.findViewById(R.id.plan_time);
			vh.place_text = (TextView) convertView
					.findViewById(R.id.plan_address);
			vh.person_text = (TextView) convertView
					.findViewById(R.id.plan_person);
			vh.person_text1 = (TextView) convertView
					.findViewById(R.id.plan_person_1);
			vh.plan_check = (TextView) convertView.findViewById(R.id.plan_check);

			// Set only when a row is first inflated. The listener reads no row data, so every row
			// shows the same dialog.
			vh.plan_check.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					List<GeneralInfoBean> ginfoList = new ArrayList<GeneralInfoBean>();

					GeneralInfoBean gInfo = new GeneralInfoBean();
					// A header line that labels the two columns of the dialog.
					gInfo.key = "日期";
					gInfo.value = Html.fromHtml("值班人员");
					ginfoList.add(gInfo);

					// Entry i is labeled with day i+1 of the month and shows three, two and one
					// joined by commas.
					for (int i = 0; i < dialogDataList.size(); i++) {
						PlanInfo tempTea = dialogDataList.get(i);
						GeneralInfoBean gInfo1 = new GeneralInfoBean();
						gInfo1.key = getTime(i);
						gInfo1.value = Html.fromHtml(tempTea.getThree() + ","
								+ tempTea.getTwo() + "," + tempTea.getOne());
						ginfoList.add(gInfo1);
					}
					DialogWithScrollView planDialog = null;
					// After the loop the calendar holds the last entry's day, and its year and
					// month, formatted as yyyy-MM, start the title.
					planDialog = new DialogWithScrollView(context,
							R.style.dialog, ginfoList, dateFormat1.format(calendar.getTime()) + "值班表");
					planDialog.show();

				}
			});
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		PlanInfo info = dataList.get(position);
		// A null field shows as empty text. one goes to the time view, two to the place view, and
		// three and zero to the two person views.
		vh.time_text.setText(info.getOne()==null?"":info.getOne());
		vh.place_text.setText(info.getTwo()==null?"":info.getTwo());
		vh.person_text.setText(info.getThree()==null?"":info.getThree());
		vh.person_text1.setText(info.getZero()==null?"":info.getZero());
		return convertView;
	}

	/**
	 * Resets to the 1st before adding i, so calls do not accumulate: i = 4 gives the 5th. An i
	 * past the month's length rolls over into the next month.
	 */
	private String getTime(int i) {
		calendar.set(Calendar.DATE, 1);
		calendar.add(Calendar.DATE, i);
		return dateFormat.format(calendar.getTime());
	}

	/**
	 * Starts from the current date, so the day of month is today's, clamped if the target month is
	 * shorter.
	 */
	public void SetCalendarMonth(int num) {
		calendar = Calendar.getInstance();
		calendar.add(Calendar.MONTH, num);
	}

	public class ViewHolder {
		public TextView person_text;
		public TextView person_text1;
		public TextView place_text;
		public TextView time_text;
		public TextView plan_check;
	}
}
