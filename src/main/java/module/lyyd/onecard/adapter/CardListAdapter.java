/*
 * Binds a list of Card transaction records to list rows, one row per element of the constructor's
 * list. getView reads the record at the given position, colours its amount red or green by sign,
 * and fills in the merchant, time and balance text, blanking any field that is null.
 */
package module.lyyd.onecard.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelnevel.android.lyyd.app.R;

import java.util.List;

import module.lyyd.onecard.entity.Card;

/************************************************************************************
 * 校园一卡通页面Adapter
 *
 **********************************************************************************/

@SuppressLint({ "ViewHolder", "InflateParams" })
public class CardListAdapter extends BaseAdapter {

	/** Log输出log */
	private final String TAG = "CardListAdapter";

	/** 父类Activity实例对象 */
	Activity activity;

	/** 数据list */
	private List<Card> dataList;

	/** 显示View的实例 */
	LayoutInflater inflater;

	// Keeps a reference to the caller's list, so changes made to that list show once the adapter
	// is notified.
	public CardListAdapter(Activity activity, List<Card> dataList) {
		this.activity = activity;
		this.dataList = dataList;
		inflater = LayoutInflater.from(activity);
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
		// Uses the position as the id, so an id follows the row slot rather than the record.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		/** 显示View的实例 */
		convertView = inflater.inflate(R.layout.onecard_item_base, null);
		// The row was inflated on the line above, so every call builds a new view and runs all
		// four lookups.
		TextView mCardRecord = (TextView) convertView
				.findViewById(R.id.record);
		TextView mCardTime = (TextView) convertView
				.findViewById(R.id.time);
		TextView mCardSum = (TextView) convertView
				.findViewById(R.id.sum);
		TextView mCardMoney = (TextView) convertView
				.findViewById(R.id.money);

		Card card = dataList.get(position);
		// Stays 0 when the amount string cannot be parsed, and 0 takes the green branch below; for
		// example "-12.5" parses to -12.5 and shows in red, while "12.5" shows in green as
		// "+12.5元".
		float jyje = 0;
		try {
			jyje = Float.valueOf(card.getJyje());
		} catch (Exception e) {
			Log.e(TAG, ">>>>>> e = " + e.toString());
			Log.e(TAG, ">>>>>> tradeAmount tranfer to float failed.");
		}
		if (jyje < 0) {
			mCardSum
					.setText(card.getJyje() == null ? ""
							: Html
									.fromHtml("<font color=\"#fa1313\">" + card.getJyje()
											+ "</font>元"));
		} else {
			mCardSum
					.setText(card.getJyje() == null ? ""
							: Html
									.fromHtml("<font color=\"#15cf5f\">+" + card.getJyje()
											+ "</font>元"));
		}
		mCardRecord.setText(card.getShmc() == null ? "" : card.getShmc());
		mCardTime.setText(card.getJysj() == null ? "" : card
				.getJysj());
		mCardMoney
				.setText(card.getYe() == null ? "" : "余额：" + card.getYe() + "元");

		return convertView;
	}
}
