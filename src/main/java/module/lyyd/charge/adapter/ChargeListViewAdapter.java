/*
 * Binds ChargeInfo records to ListView rows and opens a detail dialog when a row is tapped. The
 * tag given to the constructor picks the mode: with 0, rows and dialog show qfje in red; with 1,
 * rows show sjje and the dialog leaves out the qfje row. Rows are recycled through a ViewHolder
 * kept in each view's tag.
 */
package module.lyyd.charge.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelnevel.android.lyyd.app.R;

import common.util.GeneralInfoBean;
import common.util.StatisticAnalysisUtil;
import common.widget.DialogWithScrollView;

import java.util.ArrayList;
import java.util.List;

import module.lyyd.charge.entity.ChargeInfo;

/**
 * 
 * @description 费用ListView的adapter
 */
public class ChargeListViewAdapter extends BaseAdapter {
	/**
	 * Caches the three TextViews of an inflated row so that recycled rows skip findViewById.
	 */
	class ViewHolder {
		private TextView name;
		private TextView time;
		private TextView money;
	}

	private Activity context;
	private LayoutInflater inflater;
	private List<ChargeInfo> dataList;
	private int tag;

	public ChargeListViewAdapter(Context context, List<ChargeInfo> dataList,
			int tag) {
		// The context must be an Activity, or this cast fails.
		this.context = (Activity) context;
		this.dataList = dataList;
		inflater = LayoutInflater.from(context);
		this.tag = tag;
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
		ViewHolder holder;
		// A null convertView means there is no row to reuse, so one is inflated and its holder is
		// stored as the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.charge_list_item, null);
			holder.name = (TextView) convertView.findViewById(R.id.charge_name);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.money = (TextView) convertView.findViewById(R.id.money);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final ChargeInfo item = dataList.get(position);
		holder.name.setText(item.getSfxm());
		// The term text is set only when xn and xq are both non-empty and xq is "1" or "2". For
		// example, xn "A" with xq "1" gives "A年第一学期". In any other case the text stays as the
		// recycled row left it.
		if (item.getXn() != null && !item.getXn().equals("")
				&& item.getXq() != null && !item.getXq().equals("")) {
			if (item.getXq().equals("1")) {
				holder.time.setText(item.getXn() + "年第一学期");
			} else if (item.getXq().equals("2")) {
				holder.time.setText(item.getXn() + "年第二学期");
			}
		}
		// A tag of 0 shows the arrears amount in red and a tag of 1 shows the paid amount (sjje);
		// any other tag leaves the money text unchanged from the recycled view.
		if (tag == 0) {
			holder.money.setText(Html.fromHtml("欠费金额:<font color=\"#fa1313\">"
					+ item.getQfje() + "</font>元"));
		}
		if (tag == 1) {
			holder.money.setText(Html.fromHtml("已交金额:<font color=\"#333333\">"
					+ item.getSjje() + "</font>元"));
		}
		// A new listener is set on each bind so that it captures this position's item, not the
		// item the recycled view showed before.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				StatisticAnalysisUtil.countKeyEvent(context,
						"charge_list_click_detail");
				List<GeneralInfoBean> beans = new ArrayList<GeneralInfoBean>();
				GeneralInfoBean bean = new GeneralInfoBean();
				bean.key = "项        目";
				bean.value = Html.fromHtml(item.getSfxm());
				beans.add(bean);
				bean = new GeneralInfoBean();
				bean.key = "年        份";
				if (item.getXq().equals("1")) {
					bean.value = Html.fromHtml(item.getXn() + "年第一学期");
				} else if (item.getXq().equals("2")) {
					bean.value = Html.fromHtml(item.getXn() + "年第二学期");
				}
				beans.add(bean);
				bean = new GeneralInfoBean();
				bean.key = "应缴金额";
				bean.value = Html.fromHtml(item.getYjje() + "元");
				beans.add(bean);
				bean = new GeneralInfoBean();
				bean.key = "已缴金额";
				bean.value = Html.fromHtml(item.getSjje() + "元");
				beans.add(bean);
				bean = new GeneralInfoBean();
				bean.key = "欠费金额";
				bean.value = Html.fromHtml("<font color=\"#fa1313\">"
						+ item.getQfje() + "</font>元");
				// The qfje row is built in both modes but added only for tag 0, so the dialog
				// lists five rows for tag 0 and four otherwise.
				if (tag == 0) {
					beans.add(bean);
				}
			
				DialogWithScrollView dialog = new DialogWithScrollView(context,R.style.dialog
						, beans);
				dialog.show();
			}
		});
		return convertView;
	}
}
