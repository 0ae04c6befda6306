/*
 * Binds a list of OfficeDocument entries to rows showing title, document number and draft date,
 * and turns a row tap into a detail request on the hosting activity. Rows are recycled through a
 * ViewHolder kept in each view's tag. The list passed to the constructor is read directly, so
 * changes to it appear once the adapter is told to refresh.
 */
package module.lyoayd.officesenddocumentj.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelnevel.android.lyyd.app.R;

import common.util.StatisticAnalysisUtil;

import java.util.List;

import module.lyoayd.officesenddocumentj.OfficeDocumentListVC;
import module.lyoayd.officesenddocumentj.entity.OfficeDocument;

public class OfficeDocumentListAdapter extends BaseAdapter {
    Activity context;
    private List<OfficeDocument> dataList;
    LayoutInflater inflater;
    private String userName;

    /**
     * Caches the three TextViews of one row so a recycled view skips findViewById; it is stored as
     * the row's tag.
     */
    public class ViewHolder {
        public TextView des;
        public TextView time;
        public TextView title;
    }

    public OfficeDocumentListAdapter(Activity context, List<OfficeDocument> data, String userName) {
        this.context = context;
        this.dataList = data;
        this.inflater = LayoutInflater.from(context);
        this.userName = userName;
    }

    public int getCount() {
        return this.dataList.size();
    }

    public Object getItem(int position) {
        return this.dataList.get(position);
    }

    /**
     * The position doubles as the id, so ids are not stable across list changes.
     */
    public long getItemId(int position) {
        return (long) position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no row is available to reuse, so the layout is inflated and a
        // holder attached; otherwise the holder is taken from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = this.inflater.inflate(R.layout.oa_send_document_item, null);
            holder.title = (TextView) convertView.findViewById(R.id.newsTitle);
            holder.des = (TextView) convertView.findViewById(R.id.newsDes);
            holder.time = (TextView) convertView.findViewById(R.id.newsTime);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final OfficeDocument news = this.dataList.get(position);
        holder.title.setText(news.getTitle() == null ? "" : news.getTitle());
        holder.des.setText(news.getDocumentNum());
        // Only the first 10 characters of the draft time are shown; a 19-character value is cut to
        // 10, and a shorter one is shown whole.
        holder.time.setText(news.getDraftTime().length() > 10 ? news.getDraftTime().substring(0, 10) : news.getDraftTime());
        // A new listener is set on every bind, so a recycled row opens the document now at this
        // position and not the one it showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The context must be an OfficeDocumentListVC, or the cast below throws
                // ClassCastException on tap; the serial number is the key of the detail request.
                StatisticAnalysisUtil.countKeyEvent(OfficeDocumentListAdapter.this.context, "lyoa_receiveDocument_list_click_detail");
                ((OfficeDocumentListVC) OfficeDocumentListAdapter.this.context).getDatil(news.getSerialNum());
            }
        });
        return convertView;
    }
}
