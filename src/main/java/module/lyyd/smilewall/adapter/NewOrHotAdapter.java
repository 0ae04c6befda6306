/*
 * Shows smile-wall photos as list rows, each with an image, a caption, love and tread buttons with
 * counts, and a report button with a count. A tap on the image opens the detail activity with the
 * photo. A tap on love or tread shows a loading dialog and starts an AsyncTask that calls
 * SmileWallBLImpl; the task's onPostExecute closes the dialog and updates the row. A tap on report
 * opens a dialog built from report types in SMDatabase, which the constructor fills from the
 * service when the table is empty. The adding methods change the caller's list in place and leave
 * the refresh to the caller.
 */
package module.lyyd.smilewall.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.pelnevel.android.lyyd.app.R;

import common.widget.LoadingView;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import module.lyyd.smilewall.data.SMDatabase;
import module.lyyd.smilewall.data.SmileWallBLImpl;
import module.lyyd.smilewall.data.SmileWallPhoto;
import module.lyyd.smilewall.data.reporttype;
import module.lyyd.smilewall.ui.DetailsSmileWallVC;
import module.lyyd.smilewall.utils.ImageFetcher;
import module.lyyd.smilewall.utils.SettingUtil;
import module.lyyd.smilewall.utils.Utils;
import module.lyyd.smilewall.widget.ScaleImageView.ScaleImageView;
import module.lyyd.smilewall.widget.StaggeredGridView.STGVImageView;

/**
 * Adapter for the smile-wall photo list. One listener per row records that row's holder in
 * curHolder, and the love and tread tasks then update only curHolder when they finish. The report
 * task keeps the holder and photo it was sent for, and updates that row only while it still shows
 * that photo.
 */
public class NewOrHotAdapter extends BaseAdapter {
    private final static String TAG = "StaggeredAdapter";
    public static final String SMILEWALL = "smilewall";
    private Context mContext;
    /**
     * This is the caller's own list, held by reference, so addItemLast and addItemTop change the
     * caller's list as well.
     */
    private LinkedList<SmileWallPhoto> mInfos;
    private ImageFetcher mImageFetcher;
    private SmileWallBLImpl service;
    Handler handler;
    /**
     * A scratch field that getView reassigns on every call; it is only meaningful during that
     * call, so the listeners keep their own holder reference instead.
     */
    SMHolder holder;
    /** 当前用户评论的holder */
    SMHolder curHolder;
    LoadingView loadingView;
    /**
     * Read once when the adapter is built and sent with every love, tread and report request;
     * initReport reads the name again on each call.
     */
    String userName = SettingUtil.getUserName();
    PopupWindow popupWindow;
    /**
     * layout_2, listView, spadAdapter, list and spinner are built by createDialog and reused by
     * showWindow, so showWindow works only after createDialog has run.
     */
    LinearLayout layout_2;
    ListView listView;
    SpinnerAdapter spadAdapter;
    List<reporttype> list;
    EditText spinner;
    SMDatabase db;
    /**
     * The report dialog that is open now; its sure and cancel handlers close it through this
     * field.
     */
    AlertDialog alert;

    /**
     * Order matters: db and service must exist before initReport, because it queries db and its
     * task calls service.
     */
    public NewOrHotAdapter(Context context, LinkedList<SmileWallPhoto> mInfos,
            Handler handler) {
        this.handler = handler;
        mContext = context;
        this.mInfos = mInfos;
        mImageFetcher = new ImageFetcher(mContext, 100);
        service = new SmileWallBLImpl(handler, mContext);
        db = new SMDatabase(mContext);
        initReport();
    }

    /**
     * Report types are fetched only when the local table is empty. A failed or empty fetch leaves
     * the table empty, and the next tap on a report button triggers this again.
     */
    private void initReport() {
        if (db.queryreporttypeByCodeList().size() == 0) {
            GetReportListTask task = new GetReportListTask();
            task.execute(SettingUtil.getUserName());
        }
    }

    /**
     * Views are inflated only when there is nothing to recycle, with the holder kept as the tag.
     * Listeners, enabled state and colours are set again on every call, because a recycled view
     * still carries the previous photo's state.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        SmileWallPhoto smilewallInfo = mInfos.get(position);
        if (convertView == null) {

            LayoutInflater layoutInflator = LayoutInflater.from(parent
                    .getContext());
            convertView = layoutInflator.inflate(
                    R.layout.smilewall_infos_list, null);
            holder = new SMHolder();
            holder.itemImage = (STGVImageView) convertView
                    .findViewById(R.id.img_smilewallphoto);
            holder.itemText = (TextView) convertView
                    .findViewById(R.id.tv_smilewalltext);
            holder.tv_smilewalllove_ico = (TextView) convertView
                    .findViewById(R.id.tv_smilewalllove_ico);
            holder.tv_smilewalllove_count = (TextView) convertView
                    .findViewById(R.id.tv_smilewalllove_count);
            holder.tv_smilewalltread_ico = (TextView) convertView
                    .findViewById(R.id.tv_smilewalltread_ico);

            holder.tv_smilewalltread_count = (TextView) convertView
                    .findViewById(R.id.tv_smilewalltread_count);

            holder.tv_smilewall_report = (TextView) convertView
                    .findViewById(R.id.tv_smilewall_report);

            holder.tv_smilewall_report_count = (TextView) convertView
                    .findViewById(R.id.tv_smilewall_report_count);
            convertView.setTag(holder);
        } else {
            holder = (SMHolder) convertView.getTag();
        }
        // Each bind makes fresh listeners holding this row's holder and position, which replace
        // the listeners left from the photo the view showed before.
        holder.itemImage.setOnClickListener(new MyOnClickListener(holder,
                position));
        holder.tv_smilewalllove_ico.setOnClickListener(new MyOnClickListener(
                holder, position));
        // Rating is allowed only when ispj is "1". For example, "1" gives an enabled button with
        // background 0, which clears the drawable, and "0" gives a disabled button with the grey
        // drawable.
        holder.tv_smilewalllove_ico.setEnabled(smilewallInfo.getIspj().equals(
                "1"));
        holder.tv_smilewalltread_ico.setOnClickListener(new MyOnClickListener(
                holder, position));
        holder.tv_smilewalltread_ico
                .setEnabled(smilewallInfo.getIspj().equals("1"));
        // A recycled row takes this photo's look too: grey once rated.
        holder.tv_smilewalllove_ico.setBackgroundResource(smilewallInfo.getIspj().equals("1") ? 0 : R.drawable.smilewall_btn_love_unabled);
        holder.tv_smilewalltread_ico.setBackgroundResource(smilewallInfo.getIspj().equals("1") ? 0 : R.drawable.smilewall_btn_tread_unabled);
        holder.tv_smilewall_report.setOnClickListener(new MyOnClickListener(
                holder, position));
        holder.tv_smilewall_report.setEnabled(smilewallInfo.getIsjb().equals(
                "1"));
        // The report text is blue while reporting is allowed (isjb "1") and grey otherwise, which
        // matches the enabled state set just above.
        if (smilewallInfo.getIsjb().equals("1")) {
            holder.tv_smilewall_report.setTextColor(mContext.getResources()
                    .getColor(R.color.bule));
        } else {
            holder.tv_smilewall_report.setTextColor(mContext.getResources()
                    .getColor(R.color.font_grey));
        }
        holder = (SMHolder) convertView
                .getTag();
        // The holder remembers which photo it shows now. ReportTask compares this reference to
        // decide whether to update the row, and the love and tread tasks write new counts into it.
        holder.item = smilewallInfo;
        holder.itemImage.mWidth = new Integer(smilewallInfo.getWidth());
        holder.itemImage.mHeight = new Integer(smilewallInfo.getHeight());
        // The counts are shown as the photo's strings. The tasks later parse this text with
        // Integer.valueOf, so it must be a plain integer such as "5".
        holder.itemText.setText(getItem(position).getText());
        holder.tv_smilewalllove_count.setText(getItem(position).getPraise());
        holder.tv_smilewalltread_count.setText(getItem(position).getTread());
        holder.tv_smilewall_report_count.setText(getItem(position).getJbcs());

        String url = smilewallInfo.getUrl();
        mImageFetcher.loadImage(url, holder.itemImage);

        return convertView;
    }

    @Override
    public int getCount() {
        return mInfos.size();
    }

    @Override
    public SmileWallPhoto getItem(int position) {
        Log.i(TAG, "getItem索引:" + position);
        return mInfos.get(position);
    }

    @Override
    public long getItemId(int arg0) {
        // Every row reports id 0, so item ids cannot tell rows apart.
        return 0;
    }

    /**
     * Appends in order. For example, 10 photos plus 5 gives 15, with the new ones at positions 10
     * to 14.
     */
    public void addItemLast(List<SmileWallPhoto> datas) {
        for (SmileWallPhoto sm : datas) {
            mInfos.addLast(sm);
        }
    }

    /**
     * Replaces the whole content instead of prepending: 10 photos followed by a call with 3 leaves
     * exactly those 3, and an empty list leaves nothing.
     */
    public void addItemTop(List<SmileWallPhoto> datas) {
        mInfos.clear();
        mInfos.addAll(datas);
    }

    public void onResume() {
    }

    class ViewHolder {
        TextView contentView;
        ScaleImageView imageView;
        TextView timeView;
    }

    /**
     * 显示对话框
     */
    private void showDialog() {
        // A new non-cancelable dialog is made on each call, so the user cannot close it; it stays
        // until a task calls clearDialog. The field keeps only the newest dialog.
        loadingView = new LoadingView(mContext, R.style.dialog);
        loadingView.setCanceledOnTouchOutside(false);
        loadingView.setCancelable(false);
        loadingView.startAnim();
        loadingView.show();
    }

    /**
     * 清除对话框
     */
    private void clearDialog() {
        // The null check covers a clearDialog call before any showDialog, and isShowing skips a
        // dialog that is already dismissed.
        if (null != loadingView) {
            if (loadingView.isShowing()) {
                loadingView.dismiss();
            }
        }
    }

    /**
     * Builds the report dialog for the photo at position. The callers check first that the types
     * table is not empty, which list.get(0) below depends on.
     */
    public void createDialog(final int position) {

        LayoutInflater inflater = LayoutInflater.from(mContext);
        View spinnerView = inflater.inflate(R.layout.smilewall_dialog_reporte_layout, null);
        spinner = ((EditText) spinnerView.findViewById(R.id.spinner));
        final TextView tv_sure = (TextView) spinnerView
                .findViewById(R.id.tv_sure);
        final TextView tv_cancel = (TextView) spinnerView
                .findViewById(R.id.tv_cancel);
        final TextView tv_reporttext = (TextView) spinnerView.
                findViewById(R.id.tv_reporttext);
        LayoutInflater inflater2 = (LayoutInflater) LayoutInflater
                .from(mContext);
        layout_2 = (LinearLayout) inflater2.inflate(
                R.layout.smilewall_list_reporttype_layout, null);

        listView = (ListView) layout_2.findViewById(R.id.listView);

        // Queried on every open, so types inserted by GetReportListTask after construction are
        // included.
        list = db.queryreporttypeByCodeList();
        spadAdapter = new SpinnerAdapter(mContext, list);
        listView.setAdapter(spadAdapter);

        // The EditText works as a dropdown: a tap opens the type list in a popup anchored under
        // it.
        spinner.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showWindow(v);
            }
        });

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setCancelable(true);

        // An empty description only shows a toast and leaves the dialog open, with no request
        // sent.
        tv_sure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // ReportTask's field initializers run here and capture curHolder, which the report
                // button's listener set to its row just before it called createDialog.
                ReportTask task = new ReportTask();
                String srt=tv_reporttext.getText().toString();
                if(TextUtils.isEmpty(srt)){
                    Toast.makeText(mContext, "请填写你要举报的问题", Toast.LENGTH_SHORT).show();
                }else{
                    // The type code is read from spadAdapter's myposition, which getItem records
                    // when the user picks a type (the first type until then).
                    task.execute(userName, getItem(position).getFileid(),
                            spadAdapter.getItem(spadAdapter.getMyposition()).getTypecode(),srt);
                    // The dialog closes as soon as the task starts, and the outcome arrives later
                    // as a toast.
                    alert.cancel();
                }

            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                alert.cancel();

            }
        });

        // The first type is shown by default, which matches the selection SpinnerAdapter keeps
        // until the user picks a type.
        spinner.setText(list.get(0).getReporttext());
        alert = builder.create();
        // Zero spacing around the custom layout.
        alert.setView(spinnerView, 0, 0, 0, 0);
        // Window features must be requested before the dialog is shown.
        alert.requestWindowFeature(Window.FEATURE_NO_TITLE);

        WindowManager.LayoutParams params = alert.getWindow()
                .getAttributes();

        // Full width and content height; the attributes are applied before show().
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        float width = Utils.getWindowWidth(mContext);
        float height = Utils.getWindowHeight(mContext);
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;

        alert.getWindow().setAttributes(
                params);
        alert.show();
    }

    /*
     * 显示popupwindow
     */

    public void showWindow(View parent) {

        // A new popup on each open, as wide as the EditText so the list lines up under it.
        popupWindow = new PopupWindow(parent);
        popupWindow.setWidth(spinner.getWidth());
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置PopupWindow弹出窗体的背景
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Outside-touchable plus focusable lets a touch outside the popup, or the back key, close
        // it.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setContentView(layout_2);

        popupWindow.showAsDropDown(parent, 0, 0); // 设置layout在PopupWindow中显示的位置

        // Calling spadAdapter.getItem here, with the picked position, is what records the
        // selection that the sure button sends as the type code.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                spinner.setText(spadAdapter.getItem(position)
                        .getReporttext());

                popupWindow.dismiss();
                // Dropped after closing, so the next tap builds a new popup.
                popupWindow = null;
            }
        });
    }

    /**
     * Sends the user name and photo file id to treadSmileWall under the keys "userName" and "xlh".
     * A null result means the call threw: the dialog closes with no toast. A false result shows
     * the already-rated toast.
     */
    public class TreadTask extends AsyncTask<Object, Integer, Boolean> {

        @Override
        protected Boolean doInBackground(Object... params) {

            String userName = (String) params[0];
            String fileid = (String) params[1];

            Map<String, Object> map = new HashMap<String, Object>();
            map.put("userName", userName);
            map.put("xlh", fileid);

            // Starting at null keeps a failed call apart from a false reply, which onPostExecute
            // handles differently.
            Boolean result = null;
            try {
                result = service.treadSmileWall(map);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            clearDialog();

            // On success, both buttons are disabled, because one rating rules out the other. The
            // shown count is bumped locally and not re-fetched; for example, "5" becomes "6". If
            // the text is not numeric, Integer.valueOf throws. The photo keeps both, so the row
            // shows them again when it is bound anew.
            if (null != result && result) {
                curHolder.tv_smilewalllove_ico.setEnabled(false);
                curHolder.tv_smilewalltread_ico.setEnabled(false);
                curHolder.tv_smilewalllove_ico
                        .setBackgroundResource(R.drawable.smilewall_btn_love_unabled);
                curHolder.tv_smilewalltread_ico
                        .setBackgroundResource(R.drawable.smilewall_btn_tread_unabled);
                int count = Integer.valueOf(curHolder.tv_smilewalltread_count
                        .getText().toString());
                count++;
                curHolder.tv_smilewalltread_count.setText(count + "");
                curHolder.item.setIspj("0");
                curHolder.item.setTread(count + "");
                Toast.makeText(mContext, "评价成功", Toast.LENGTH_SHORT).show();
            } else if (null != result) {
                // 已经评论过了
                Toast.makeText(mContext, "已经评价过", Toast.LENGTH_SHORT).show();
            }
            super.onPostExecute(result);
        }

    }

    /**
     * Works like TreadTask, but calls topSmileWall and raises the praise count.
     */
    public class SmilewallLoveTask extends AsyncTask<Object, Integer, Boolean> {

        @Override
        protected Boolean doInBackground(Object... params) {

            String userName = (String) params[0];
            String fileid = (String) params[1];

            Map<String, Object> map = new HashMap<String, Object>();
            map.put("userName", userName);
            map.put("xlh", fileid);

            Boolean result = null;
            try {
                result = service.topSmileWall(map);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            clearDialog();
            if (null != result && result) {
                curHolder.tv_smilewalllove_ico.setEnabled(false);
                curHolder.tv_smilewalltread_ico.setEnabled(false);
                curHolder.tv_smilewalllove_ico.
                        setBackgroundResource(R.drawable.smilewall_btn_love_unabled);
                curHolder.tv_smilewalltread_ico
                        .setBackgroundResource(R.drawable.smilewall_btn_tread_unabled);
                int count = Integer.valueOf(curHolder.tv_smilewalllove_count
                        .getText().toString());
                count++;
                curHolder.tv_smilewalllove_count.setText(count + "");
                // Marking the photo as rated makes later binds and the detail screen show it as
                // rated.
                curHolder.item.setIspj("0");
                curHolder.item.setPraise(count + "");
                Toast.makeText(mContext, "评价成功", Toast.LENGTH_SHORT).show();
            } else if (null != result) {
                // 已经评论过了
                Toast.makeText(mContext, "已经评价过", Toast.LENGTH_SHORT).show();
            }
            super.onPostExecute(result);
        }
    }

    /**
     * Its params come in the order user name, file id, type code and text, and are sent under the
     * keys "userName", "xlh", "jbflxlh" and "ms".
     */
    public class ReportTask extends AsyncTask<Object, Integer, Boolean> {
        // The row that was reported, and the photo it showed at that time.
        private final SMHolder rowHolder = curHolder;
        /**
         * The null guard covers a task built before any row was clicked; rowHolder then stays null
         * and no row is updated.
         */
        private final SmileWallPhoto rowItem = curHolder != null ? curHolder.item : null;

        @Override
        protected Boolean doInBackground(Object... params) {

            String userName = (String) params[0];
            String fileid = (String) params[1];
            String repoteCode = (String) params[2];
            String repoteText = (String) params[3];

            Map<String, Object> map = new HashMap<String, Object>();
            map.put("userName", userName);
            map.put("xlh", fileid);
            map.put("jbflxlh", repoteCode);
            map.put("ms", repoteText);

            Boolean result = null;
            try {
                result = service.reportSmileWall(map);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // The toast shows whichever row is on screen. The row is changed only if its holder
            // still holds the same photo object; if the view was recycled for another photo, it is
            // left alone.
            if (null != result && result) {
                Toast.makeText(mContext, "我们已经收到您的举报", Toast.LENGTH_SHORT).show();
                if (null != rowHolder && rowHolder.item == rowItem) {
                    rowHolder.tv_smilewall_report.setEnabled(false);
                    rowHolder.tv_smilewall_report.setTextColor(mContext
                            .getResources().getColor(R.color.font_grey));
                    String count = rowHolder.tv_smilewall_report_count.getText()
                            .toString();
                    // Parsed from the shown text, so "2" becomes "3"; a non-numeric count makes
                    // Integer.valueOf throw.
                    int intcount = Integer.valueOf(count);
                    intcount++;
                    rowHolder.tv_smilewall_report_count.setText(intcount + "");
                }
                Log.i(TAG, "举报结果：" + result);
            } else {
                // This branch covers both a false reply and a failed call (null), which both give
                // this toast, unlike the love and tread tasks.
                Toast.makeText(mContext, "请不要重复举报", Toast.LENGTH_SHORT).show();
                super.onPostExecute(result);
            }
        }
    }

    /**
     * Fetches the report types for the user name and stores them in SMDatabase from onPostExecute,
     * on the main thread.
     */
    public class GetReportListTask extends
            AsyncTask<Object, Integer, List<reporttype>> {

        @Override
        protected List<reporttype> doInBackground(Object... params) {

            String userName = (String) params[0];

            Map<String, Object> map = new HashMap<String, Object>();
            map.put("userName", userName);

            List<reporttype> result = null;
            try {
                result = service.getreporttypeList(map);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(
                List<reporttype> result) {
            // On a null result nothing is stored, so the table stays empty and the next report tap
            // retries.
            if (result != null) {
                Log.i(TAG, "查询举报分类结果：" + result.size());
                db.insertreporttype(result);
            }
            super.onPostExecute(result);
        }
    }

    /**
     * The views of one row plus the photo bound to it now, stored as the row view's tag.
     */
    class SMHolder {
        STGVImageView itemImage;
        TextView itemText;
        TextView tv_smilewalllove_ico;
        TextView tv_smilewalllove_count;
        TextView tv_smilewalltread_ico;
        TextView tv_smilewalltread_count;
        TextView tv_smilewall_report;
        TextView tv_smilewall_report_count;
        SmileWallPhoto item;
    }

    /**
     * One instance per clickable view per bind; onClick decides the action by comparing the
     * clicked view's id with the ids of the holder's views.
     */
    class MyOnClickListener implements View.OnClickListener {
        SMHolder holder;
        int position;//用于对点赞、踩和举报时定位数据

        public MyOnClickListener(SMHolder holder, int position) {
            this.holder = holder;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Set first so that the tasks started below, and a ReportTask built in createDialog,
            // update this row.
            curHolder = holder;
            if (v.getId() == holder.itemImage.getId()) {
                Intent intent = new Intent(mContext, DetailsSmileWallVC.class);
                Bundle mBundle = new Bundle();
                SmileWallPhoto sm = getItem(position);
                // A disabled button means the action already succeeded here, so the photo's flag
                // is set to "0" before it is passed on, and the detail screen sees the same state.
                if (!curHolder.tv_smilewall_report.isEnabled()) {
                    sm.setIsjb("0");
                }
                // 判断是否是评论过
                if (!curHolder.tv_smilewalllove_ico.isEnabled()
                        | !curHolder.tv_smilewalltread_ico.isEnabled()) {
                    sm.setIspj("0");
                }

                mBundle.putSerializable(SMILEWALL, sm);
                intent.putExtras(mBundle);
                mContext.startActivity(intent);

            } else if (v.getId() == holder.tv_smilewalllove_ico.getId()) {

                // Shown before the task starts; the task's onPostExecute closes it.
                showDialog();
                SmilewallLoveTask Task = new SmilewallLoveTask();
                Task.execute(userName, getItem(position).getFileid());

            } else if (v.getId() == holder.tv_smilewalltread_ico.getId()) {
                showDialog();
                TreadTask task = new TreadTask();
                task.execute(userName, getItem(position).getFileid());
            } else if (v.getId() == holder.tv_smilewall_report.getId()) {
                // 举报分类可能之前没有查询，所以这里不保险
                if (db.queryreporttypeByCodeList().size() == 0) {
                    initReport();
                } else {
                    createDialog(position);
                }

            }
        }
    }
}
