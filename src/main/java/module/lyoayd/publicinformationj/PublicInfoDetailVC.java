/*
 * Shows the detail of one information item and lets the user download or open its attachments.
 * onCreate reads xlh and userName from the intent, shows a loading dialog and starts
 * GetDetailInfo, which fetches the item off the main thread and posts it to handler as
 * REQUEST_INFO_DETAIL_ID. That branch stores the result in info and fills in the title, HTML body,
 * date and attachment rows. Tapping a row either opens a file already in the download folder or
 * asks for confirmation and starts a download whose id is the row index. The RESULT_CODE_DOWNLOAD
 * branch of the same handler then uses that index with info, attchmentView and mDialog, all of
 * which earlier steps must already have set.
 */
package module.lyoayd.publicinformationj;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnevel.android.lyyd.app.R;

import common.core.BaseVC;
import common.interfaces.OnSureListener;
import common.module.download.Attachment;
import common.module.download.DownloadManager;
import common.module.download.DownloadState;
import common.util.DownloadDialog;
import common.util.FileUtil;
import common.util.StatisticAnalysisUtil;
import common.util.ToastUtil;
import common.util.download.DownLoadAttachment;
import common.widget.LoadingView;
import common.widget.dialog.SureOrCancelWithCustomTipsDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import module.lyoayd.publicinformationj.data.PublicInfoBLImpl;
import module.lyoayd.publicinformationj.entity.PublicInfo;

public class PublicInfoDetailVC extends BaseVC {

    /**
     * Null until the detail message arrives with a non-null result; the download branch of the
     * handler reads its attachment list by row index.
     */
    PublicInfo info;
    private WebView webview;
    private WebSettings webSettings;// 设置
    TextView titleText;
    Context context;
    String xlh;
    private ImageView img_back;
    private LoadingView loadDialog;
    private DownloadManager downloadManager;
    private DownLoadAttachment attachmentOperator;
    /**
     * Rows are added in the same order as the attachments, so position i here is the row for the
     * attachment whose id was set to "i".
     */
    private List<LinearLayout> attchmentView;
    /**
     * Created only when a download task starts; the handler dismisses it when that download
     * reports failure or success.
     */
    private Dialog mDialog;
    String userName;

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.public_info_detail);
        context = this;
        userName = getIntent().getStringExtra("userName");
        attachmentOperator = new DownLoadAttachment();
        xlh = getIntent().getStringExtra("xlh");
        attachmentOperator = new DownLoadAttachment();
        // The handler passed here is the one whose RESULT_CODE_DOWNLOAD branch reacts to download
        // outcomes.
        downloadManager = new DownloadManager(handler);
        // initView must run before setListener because the listener is attached to img_back, which
        // initView looks up; the loading dialog is shown before initData so the detail branch has
        // something to close.
        initView();
        setListener();
        showLoadDialog();
        initData();
    }

    private void setListener() {
        img_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick (View v) {
                finish();
                overridePendingTransition(R.anim.push_right_in,
                        R.anim.push_right_out);
            }
        });
    }

    private void showLoadDialog() {
        loadDialog = new LoadingView(context, R.style.dialog);
        loadDialog.setCanceledOnTouchOutside(false);
        // Back can dismiss the loading dialog, but touching outside it cannot.
        loadDialog.setCancelable(true);
        loadDialog.startAnim();
        loadDialog.show();
    }

    /**
     * Does nothing if the loading dialog was never created or is already dismissed, so the detail
     * branch can call it unconditionally.
     */
    protected void closeDialog() {
        if (loadDialog != null && loadDialog.isShowing()) {
            loadDialog.dismiss();
        }
    }

    // 异步访问接口
    private void initData() {
        GetDetailInfo task = new GetDetailInfo();
        // The arguments are positional: doInBackground reads index 0 as xlh and index 1 as
        // userName, so this order has to match.
        task.execute(xlh,userName);
    }

    // 得到公告详情
    public class GetDetailInfo extends AsyncTask<Object, Integer, PublicInfo> {

        @Override
        protected PublicInfo doInBackground(Object... arg0) {
        	String xlh = (String) arg0[0];
        	String userName = (String) arg0[1];
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("xlh", xlh);
            params.put("userName", userName);

            PublicInfoBLImpl service = new PublicInfoBLImpl(handler, context);
            // The result may be null; the detail branch of the handler then skips setData and
            // leaves the page empty.
            return service.getInfo(params);
        }

        @Override
        protected void onPostExecute(PublicInfo result) {
            super.onPostExecute(result);

            Message msg = handler.obtainMessage(Constants.REQUEST_INFO_DETAIL_ID, result);
            handler.sendMessage(msg);
        }
    }

    /**
     * Built while the activity is constructed on the main thread, so the handler binds to the main
     * looper and handleMessage can update views.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage (Message msg) {
            switch (msg.what) {
                // For download messages, arg1 carries the state and obj carries the attachment id;
                // states other than failure and success are ignored.
                case DownloadManager.RESULT_CODE_DOWNLOAD:
                    switch (msg.arg1) {
                        case DownloadState.DOWNLOAD_FAIL:
                            ToastUtil.showMsg(context, getResources().getString(R.string.download_faield));
                            mDialog.dismiss();
                            break;
                        case DownloadState.DOWNLOAD_SUCESS:
                            ToastUtil.showMsg(context, getResources().getString(R.string.app_downfinish));
                            mDialog.dismiss();
                            // The id is the row index set in initFileData; for example, a message
                            // for the second row carries "1" and selects attachment 1 and row 1.
                            int index = Integer.parseInt(msg.obj.toString());
                            if (info.getAttachment().size()>=index) {
                                Attachment obj = info.getAttachment().get(index);
                                // Rebuilds the same folder and name used when the row was drawn,
                                // so this existence check matches that one.
                                File attachmentFile = new File(downloadManager.getDownloadDir(), obj.getAttachmentName());
                                String mimetype = FileUtil.getFileType(attachmentFile.getAbsolutePath());
                                // Switches the row's action icon to the already-downloaded look
                                // before opening the file.
                                if(attachmentFile.exists()) {
                                    ImageView attment_op_icon = (ImageView) attchmentView.get(index).findViewById(R.id.attment_op_icon);
                                    attment_op_icon.setBackgroundResource(R.drawable.app_exit_btn);
                                }
                                if (attachmentFile.exists()) {
                                    try {
                                        Intent intent = new Intent();
                                        // NEW_TASK together with a file URI and a type from
                                        // FileUtil hands the file to any app that registers
                                        // ACTION_VIEW for that MIME type.
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        intent.setAction(Intent.ACTION_VIEW);
                                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                                        intent.setDataAndType(Uri.fromFile(attachmentFile), mimetype);
                                        context.startActivity(intent);
                                    } catch (ActivityNotFoundException e) {
                                        e.printStackTrace();
                                        ToastUtil.showMsg(context, getResources().getString(R.string.app_other_open));
                                    }
                                }
                            }
                            break;
                    }
                    break;
                // The loading dialog is closed even when the result is null, so a failed fetch
                // ends on an empty page rather than an endless spinner.
                case Constants.REQUEST_INFO_DETAIL_ID:
                    // 信息详情
                    closeDialog();
                    if (msg.obj != null) {
                        info = (PublicInfo) msg.obj;
                        setData();
                    }
                    break;
            }

        }
    };

    private void initView() {
        img_back = ((ImageView) findViewById(R.id.img_back1));
        titleText = (TextView) findViewById(R.id.title_layout);
        webview = (WebView) findViewById(R.id.webview);
        webSettings = webview.getSettings();
        // JavaScript is enabled for the HTML body loaded in setData; NARROW_COLUMNS rewraps text
        // to fit the screen width.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

    }

    // 设置数据
    private void setData() {
        // Called only from the detail branch after a non-null check, so info is set here.
        titleText.setText(info.getBt());
        // With a null base URL, the body is rendered as standalone HTML, and relative links in it
        // have nothing to resolve against.
        webview.loadDataWithBaseURL(null, info.getNr(), "text/html", "UTF-8", null);
        // Publish times longer than 10 characters keep only their first 10; for example, a
        // 19-character value shows its first 10 characters, and shorter values show in full.
        if (info.getFbsj().length() > 10) {
            ((TextView) findViewById(R.id.time_text)).setText(info.getFbsj().substring(0, 10));
        } else {
            ((TextView) findViewById(R.id.time_text)).setText(info.getFbsj());
        }

        // The attachment section stays hidden and attchmentView stays null when the list is null
        // or empty.
        if (info.getAttachment() != null && info.getAttachment().size() > 0) {
            initFileData(info.getAttachment());
        }
    }

    // 初始化附件数据
    private void initFileData (List<Attachment> attachments) {
        findViewById(R.id.public_info_attachment_layout).setVisibility(LinearLayout.VISIBLE);
        LinearLayout fujian_layout = (LinearLayout) findViewById(R.id.attachment_list);
        LayoutInflater inflater = LayoutInflater.from(context);
        attchmentView = new ArrayList<>();
        for (int i = 0; i < attachments.size(); i++) {
            final Attachment attachment = attachments.get(i);
            LinearLayout att_layout = (LinearLayout) inflater.inflate(R.layout.info_attment_item, null);
            ImageView fjIcon = (ImageView) att_layout.findViewById(R.id.attment_icon);
            String typeStr = "";
            // The type is the text after the last dot, so "report.final.pdf" gives "pdf". A name
            // without a dot gives the whole name, and a name made only of dots splits into an
            // empty array, leaving typeStr as "".
            String[] nameParts = attachment.getAttachmentName().split("\\.");
            if (nameParts.length > 0)
                typeStr = nameParts[nameParts.length - 1];
            int icon = attachmentOperator.SetAttachmentSource(typeStr);
            fjIcon.setImageResource(icon);
            // 附件名称
            TextView fjText = (TextView) att_layout.findViewById(R.id.attment_title);
            fjText.setText(attachment.getAttachmentName());
            // 附件操作
            final ImageView attment_op_icon = (ImageView) att_layout.findViewById(R.id.attment_op_icon);
            // Overwrites the attachment's id with its row index. The id is passed to the download
            // and comes back in the handler, where it is used as an index into both info's list
            // and attchmentView.
            attachment.setAttachmentId("" + i);
            // Existence is checked against the download folder and the name the download is saved
            // under; a file already there is opened instead of downloaded again.
            final File attachmentFile = new File(downloadManager.getDownloadDir(), attachment.getAttachmentName());
            if (attachmentFile.exists()) {
                attment_op_icon.setBackgroundResource(R.drawable.app_exit_btn);
            } else {
                attment_op_icon.setBackgroundResource(R.drawable.app_download_btn);
            }
            // 附件列表点击事件
            att_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick (View v) {
                    StatisticAnalysisUtil.countKeyEvent(context, "lyoa_public_list_detail_click_download");
                    // Checked at click time, not only when the row was built, so a file downloaded
                    // after the page was drawn is opened directly.
                    if (attachmentFile.exists()) {
                        try {
                            String mimetype = FileUtil.getFileType(attachmentFile.getAbsolutePath());
                            Intent intent = new Intent();
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setAction(Intent.ACTION_VIEW);
                            intent.addCategory(Intent.CATEGORY_DEFAULT);
                            intent.setDataAndType(Uri.fromFile(attachmentFile), mimetype);
                            context.startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                            ToastUtil.showMsg(context, getResources().getString(R.string.app_other_open));
                        }
                        return;
                    } else {
                        // An attachment that reports it is already downloading ignores further
                        // taps, so no second download starts for it.
                        if (attachment.isDownloading() == true)
                            return;
                    }

                    // The download starts only after the user confirms in this dialog.
                    SureOrCancelWithCustomTipsDialog dialog = new SureOrCancelWithCustomTipsDialog(context, "下载 "
                        + attachment.getAttachmentName(), new OnSureListener() {
                        @Override
                        public void onSure () {

                            // 点击事件
                            int ret;
                            // The save name must match the name used in the existence checks in
                            // this method and in the handler, or a finished download would not be
                            // found.
                            ret = downloadManager.download(attachment.getDownloadUrl(), attachment.getAttachmentName(),
                                attachment.getAttachmentId());

                            // Only a created task shows the progress dialog, and only an empty URL
                            // shows a message; any other return code gives no feedback.
                            switch (ret) {
                                case DownloadManager.TASK_CREATE_SUCCESS: // 开始下载
                                    mDialog = new DownloadDialog(context, R.style.dialog);
                                    mDialog.setCanceledOnTouchOutside(false);
                                    ((TextView) mDialog.findViewById(R.id.download_name)).setText("下载中。。。");
                                    mDialog.findViewById(R.id.download_show).setVisibility(View.GONE);
                                    mDialog.show();
                                    break;
                                case DownloadManager.EMPTY_URL:
                                    ToastUtil.showMsg(context, "enpty");
                                    break;
                            }
                        }
                    });

                    dialog.show();
                }
            });
            fujian_layout.addView(att_layout);
            // Added right after the row is attached, keeping attchmentView in step with the
            // attachment index i.
            attchmentView.add(att_layout);
            View line = new View(context);
            // The divider is the full width of the list and 2 pixels high, since LayoutParams
            // sizes are in pixels.
            LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                2);
            line.setLayoutParams(lineParams);
            line.setBackgroundColor(getResources().getColor(R.color.lyyd_light_gray));
            fujian_layout.addView(line);
        }

    }
    @Override
    public String getPageName() {
        return "lyoa_public_detail";
    }

    @Override
    public boolean onKeyDown (int keyCode, KeyEvent event) {
        // Only the first back event, with repeat count 0, finishes with the slide animation; the
        // event still goes on to the default handling afterwards.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            finish();
            overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
        }
        return super.onKeyDown(keyCode, event);
    }
}
