/*
 * Binds a list of SchoolNews to news_item rows and reuses row views through ViewHolder tags. Each
 * bind sets the title, shows or hides the summary and time lines, asks ImageLoader for the
 * thumbnail, and attaches a click that opens SchoolNewsDetailVC with the item's xlh. setFlagBusy
 * changes only one flag, which is passed to the image loader.
 */
package module.lyyd.news;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelnevel.android.lyyd.app.R;

import common.imageload.cache.ImageLoader;
import common.widget.LYNetImageView;

import java.util.List;

public class SchoolNewsListAdapter extends BaseAdapter
{
    
    Activity context;
    
    LayoutInflater inflater;
    
    /**
     * Stored by reference rather than copied, so getCount and getView read the caller's own list.
     */
    private List<SchoolNews> dataList;
    
    /**
     * Set from outside through setFlagBusy and read by getView on every bind.
     */
    private boolean mBusy = false;
    
    private ImageLoader mImageLoader;
    
    public class ViewHolder
    {
        public TextView title;
        
        public LYNetImageView icon;
        
        public TextView des;
        
        public TextView time;
        
    }
    
    public void setFlagBusy(boolean flagBusy)
    {
        mBusy = flagBusy;
    }
    
    public SchoolNewsListAdapter(Activity context, List<SchoolNews> dataList)
    {
        super();
        this.context = context;
        this.dataList = dataList;
        this.inflater = LayoutInflater.from(context);
        mImageLoader = new ImageLoader(context, false);
    }
    
    public int getCount()
    {
        return dataList.size();
    }
    
    public Object getItem(int arg0)
    {
        return dataList.get(arg0);
    }
    
    public long getItemId(int position)
    {
        // The row position doubles as the id, so ids follow list order and not the item.
        return position;
    }
    
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        
        ViewHolder holder = null;
        // A null convertView means a new row, so it is inflated and its holder saved as the tag; a
        // recycled row reuses that tag, which is why every view below is reset on each bind.
        if (convertView == null)
        {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.news_item, null);
            holder.title = (TextView)convertView.findViewById(R.id.newsTitle);
            holder.icon = (LYNetImageView)convertView.findViewById(R.id.newsImage);
            holder.des =
                (TextView)convertView.findViewById(R.id.newsDes);
            holder.time = (TextView)convertView.findViewById(R.id.newsTime);
            
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder)convertView.getTag();
        }
        
        // gy and fbsj must be non-null here: an empty string hides the line, and any other text
        // shows it.
        final SchoolNews news = dataList.get(position);
        // 设置标题
        holder.title.setText(news.getBt() == null ? "" : news.getBt());
        
        // 设置供源
        if (news.getGy().equals(""))
        {
            holder.des.setVisibility(View.GONE);
            
        }
        else
        {
            holder.des.setVisibility(View.VISIBLE);
            holder.des.setText(news.getGy());
        }
        // 设置发布时间
        if (news.getFbsj().equals(""))
        {
            holder.time.setVisibility(View.GONE);
        }
        else
        {
            holder.time.setVisibility(View.VISIBLE);
            holder.time.setText(news.getFbsj());
        }
        
        // Reset to GONE on every bind, so a recycled row starts with its icon hidden.
        holder.icon.setVisibility(View.GONE);
        // 以下是加载网络图片
        String urlStr = news.getTpdz();
        // The two calls differ only in the third argument, which is true exactly when mBusy is
        // set.
        if (!mBusy)
        {
            mImageLoader.DisplayImage(urlStr,
                holder.icon,
                false,
                false,
                R.drawable.no_photo);
        }
        else
        {
            mImageLoader.DisplayImage(urlStr,
                holder.icon,
                true,
                false,
                R.drawable.no_photo);
            
        }
        
        // The listener is replaced on each bind and captures this position's item, so a recycled
        // row opens the news it now shows.
        convertView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(SchoolNewsListAdapter.this.context, SchoolNewsDetailVC.class);
                intent.putExtra("xlh", news.getXlh());
                context.startActivity(intent);
                context.overridePendingTransition(R.anim.push_left_in,
                    R.anim.push_left_out);
            }
        });
        
        return convertView;
        
    }
    
}
