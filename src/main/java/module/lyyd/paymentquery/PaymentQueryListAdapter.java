/*
 * Renders payment items as rows of the payment_item layout: item name, due and paid amounts, a
 * yes/no paid flag and the remaining balance. Each getView call inflates a new row and colors it
 * by position. The constructor's list is held by reference, so rows that PaymentQueryListVC
 * appends to it appear after notifyDataSetChanged.
 */
package module.lyyd.paymentquery;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelnevel.android.lyyd.app.R;

import common.imageload.cache.ImageLoader;

import java.util.List;

/**
 * <p/>
 * 缴纳费用项目查询的Adapter
 */

public class PaymentQueryListAdapter extends BaseAdapter {
    Activity activity;
    LayoutInflater inflater;
    private List<PaymentQuery> dataList;
    private ImageLoader mImageLoader;
    private boolean mBusy = false;

    public PaymentQueryListAdapter(Activity activity, List<PaymentQuery> list) {
        super();
        this.activity = activity;
        this.dataList = list;
        inflater = LayoutInflater.from(activity);
        mImageLoader = new ImageLoader(activity, false);

    }

    public void setFlagBusy(boolean flag) {
        this.mBusy = flag;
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
    public View getView(int position, View converView, ViewGroup arg2) {

        int[] rowBGs = new int[]{0xffffffff, 0xffeeeeee};

        View newView = null;
        newView = inflater.inflate(R.layout.payment_item, null);


        TextView shouldpayText = (TextView) newView
                .findViewById(R.id.shouldpay);
        TextView pyamentNameText = (TextView) newView.findViewById(R.id.payname);
        TextView havepayText = (TextView) newView.findViewById(R.id.havepay);
        TextView ispayText = (TextView) newView.findViewById(R.id.ispay);
        TextView lesspayText = (TextView) newView.findViewById(R.id.lesspay);


        final PaymentQuery paymentQuery = dataList.get(position);
        // Only the exact string "0" counts as fully paid and shows 是; "1", the "" written for a
        // missing value, and null all show 否.
        if ("0".equals(paymentQuery.getSfjq())) {
            ispayText.setText("是");
        } else {
            ispayText.setText("否");
        }
        // Null fields are shown as empty text instead of being passed to setText.
        pyamentNameText.setText(paymentQuery.getSfxmmc() == null ? "" : paymentQuery.getSfxmmc());
        havepayText.setText(paymentQuery.getYjje() == null ? "" : paymentQuery.getYjje());
        shouldpayText.setText(paymentQuery.getYsjine() == null ? "" : paymentQuery.getYsjine());

        // The balance is the due amount minus the paid amount; e.g. due "300" and paid "120"
        // give "180.0". A missing or empty amount counts as 0.
        double lesspayDou = PaymentQueryListVC.parseAmount(paymentQuery.getYsjine()) - PaymentQueryListVC.parseAmount(paymentQuery.getYjje());
        // String.valueOf on a double always keeps a decimal part, so 50 minus 50 shows "0.0".
        lesspayText.setText(String.valueOf(lesspayDou));


        // Rows alternate colors by parity: position 3 gives 3 % 2 = 1, the second color, and
        // position 4 gives index 0, the first.
        int rowBGIndex = position % rowBGs.length;

        newView.setBackgroundColor(rowBGs[rowBGIndex]);


        return newView;
    }

}
