package module.lyyd.smilewall.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelnevel.android.lyyd.app.R;

import java.util.List;

import module.lyyd.smilewall.data.reporttype;

/**
 * List adapter for report types. It also records the last position passed to getItem, and that
 * value is used as the current selection; rows are drawn without getItem.
 */
public class SpinnerAdapter extends BaseAdapter {
    private List<reporttype> list;
    private static final String TAG = "SpinnerAdapter";
    Context mContext;
    public int myposition ;

    public SpinnerAdapter(Context context, List<reporttype> datas) {
        mContext = context;
        list = datas;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.smilewall_spinner_item, null);
        TextView tv_reporte_type = (TextView) view.findViewById(R.id.tv_reporte_type);
        tv_reporte_type.setText(list.get(position).getReporttext());
        return view;
    }

    public int getMyposition() {
        return myposition;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public reporttype getItem(int position) {
        // Any getItem call moves this: the user's pick in the report dialog calls it.
        myposition = position;
        Log.i(TAG, "myposition:" + myposition);
        return list.get(position);
    }

    @Override
    public int getCount() {
        // Throws if constructed with a null list.
        return list.size();
    }
}
