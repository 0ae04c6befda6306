/*
 * Shows one public-information item. onCreate reads xlh and userName from the intent, shows a
 * loading dialog and starts GetDetailInfo, whose result comes back to the shared handler as a
 * REQUEST_INFO_DETAIL_ID message. setData then fills in the title, HTML body and publish date, and
 * builds one row per attachment. Tapping a row opens a file already in the download directory, or,
 * after confirmation, asks DownloadManager to fetch it. DownloadManager reports back through the
 * same handler, and the attachment's list index, stored as its id, ties that report to the right
 * attachment and row.
 */
package module.lyoayd.publicinformation;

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

import module.lyoayd.publicinformation.data.PublicInfoBLImpl;
import module.lyoayd.publicinformation.entity.PublicInfo;

public class PublicInfoDetailVC extends BaseVC {
    private DownLoadAttachment attachmentOperator;
    /**
     * One inflated row per attachment, in the same order as info.getAttachment(), so the index
     * from a download result selects both the attachment and its row.
     */
    private List<LinearLayout> attchmentView;
    Context context;
    /**
     * Built with this activity's handler, so its download results arrive in handleMessage.
     */
    private DownloadManager downloadManager;
    @SuppressLint({"HandlerLeak"})
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case Constants.REQUEST_INFO_DETAIL_ID:
                    // The loading dialog closes whether or not a result arrived; a null result
                    // leaves the screen unfilled.
                    PublicInfoDetailVC.this.closeDialog();
                    if (msg.obj != null) {
                        PublicInfoDetailVC.this.info = (PublicInfo) msg.obj;
                        PublicInfoDetailVC.this.setData();
                        return;
                    }
                    return;
                // download state message from DownloadManager
                case DownloadManager.RESULT_CODE_DOWNLOAD:
                    switch (msg.arg1) {
                        case DownloadState.DOWNLOAD_SUCESS:
                            ToastUtil.showMsg(PublicInfoDetailVC.this.context, PublicInfoDetailVC.this.getString(R.string.app_downfinish));
                            PublicInfoDetailVC.this.mDialog.dismiss();
                            // msg.obj carries the id given to download, which initFileData set to
                            // the list index; for example, the third attachment has id "2" and
                            // maps back to index 2.
                            int att_id = Integer.parseInt(msg.obj.toString());
                            if (PublicInfoDetailVC.this.info.getAttachment().size() >= att_id) {
                                Attachment downUrlTemp = (Attachment) PublicInfoDetailVC.this.info.getAttachment().get(att_id);
                                File openFileAddress = new File(PublicInfoDetailVC.this.downloadManager.getDownloadDir(), downUrlTemp.getAttachmentName());
                                String type = FileUtil.getFileType(openFileAddress.getAbsolutePath());
                                // The icon changes to the one initFileData uses for files already
                                // on disk.
                                if (openFileAddress.exists()) {
                                    ((ImageView) ((LinearLayout) PublicInfoDetailVC.this.attchmentView.get(att_id)).findViewById(R.id.attment_op_icon)).setBackgroundResource(R.drawable.app_exit_btn);
                                }
                                if (!openFileAddress.exists()) {
                                    return;
                                }
                                try {
                                    // The view intent hands the file to whichever installed app
                                    // handles the type that FileUtil.getFileType derives from the
                                    // path.
                                    Intent intent = new Intent();
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.setAction("android.intent.action.VIEW");
                                    intent.addCategory("android.intent.category.DEFAULT");
                                    intent.setDataAndType(Uri.fromFile(openFileAddress), type);
                                    PublicInfoDetailVC.this.context.startActivity(intent);
                                    return;
                                } catch (ActivityNotFoundException e) {
                                    e.printStackTrace();
                                    ToastUtil.showMsg(PublicInfoDetailVC.this.context, PublicInfoDetailVC.this.getResources().getString(R.string.app_other_open));
                                    return;
                                }
                            }
                            return;
                        case DownloadState.DOWNLOAD_FAIL:
                            // On failure, only a toast is shown and the progress dialog is closed.
                            ToastUtil.showMsg(PublicInfoDetailVC.this.context, PublicInfoDetailVC.this.getString(R.string.download_faield));
                            PublicInfoDetailVC.this.mDialog.dismiss();
                            return;
                        default:
                            return;
                    }
                default:
                    return;
            }
        }
    };
    private ImageView img_back;
    PublicInfo info;
    private LoadingView loadDialog;
    /**
     * Progress dialog, created only when a download task starts; the handler dismisses it on
     * success or failure.
     */
    private Dialog mDialog;
    TextView titleText;
    String userName;
    private WebSettings webSettings;
    private WebView webview;
    /**
     * Serial number of the item, read from the intent and sent as the xlh parameter.
     */
    String xlh;

    /**
     * Loads the detail off the main thread; the params must be {xlh, userName}, in that order and
     * both Strings.
     */
    public class GetDetailInfo extends AsyncTask<Object, Integer, PublicInfo> {
        public GetDetailInfo() {
        }

        protected PublicInfo doInBackground(Object... params) {
            String xlh = (String) params[0];
            String userName = (String) params[1];
            Map<String, Object> paramsMap = new HashMap();
            paramsMap.put("xlh", xlh);
            paramsMap.put("userName", userName);
            // The BL also receives the handler and context; its result, which may be null, goes to
            // onPostExecute.
            return new PublicInfoBLImpl(PublicInfoDetailVC.this.handler, PublicInfoDetailVC.this.context).getInfo(paramsMap);
        }

        protected void onPostExecute(PublicInfo result) {
            super.onPostExecute(result);
            // The result goes through the handler rather than being applied here, so it follows
            // the same path as the other messages.
            Message msg = PublicInfoDetailVC.this.handler.obtainMessage(Constants.REQUEST_INFO_DETAIL_ID, result);
            PublicInfoDetailVC.this.handler.sendMessage(msg);
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.public_info_detail);
        // Kept as a field because the listeners and the handler use it as their Context.
        this.context = this;
        this.userName = getIntent().getStringExtra("userName");
        this.attachmentOperator = new DownLoadAttachment();
        this.xlh = getIntent().getStringExtra("xlh");
        // Created before any data loads, because initFileData and the handler both read its
        // download directory.
        this.downloadManager = new DownloadManager(this.handler);
        initView();
        setListener();
        // The loading dialog is shown before the request starts, so the REQUEST_INFO_DETAIL_ID
        // message always finds it to close.
        showLoadDialog();
        initData();
    }

    private void setListener() {
        this.img_back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                PublicInfoDetailVC.this.finish();
                PublicInfoDetailVC.this.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
            }
        });
    }

    private void showLoadDialog() {
        this.loadDialog = new LoadingView(this.context, R.style.dialog);
        // Touching outside does not dismiss the dialog, but the back key does.
        this.loadDialog.setCanceledOnTouchOutside(false);
        this.loadDialog.setCancelable(true);
        this.loadDialog.startAnim();
        this.loadDialog.show();
    }

    protected void closeDialog() {
        if (this.loadDialog != null && this.loadDialog.isShowing()) {
            this.loadDialog.dismiss();
        }
    }

    private void initData() {
        new GetDetailInfo().execute(new Object[]{this.xlh, this.userName});
    }

    private void initView() {
        this.img_back = (ImageView) findViewById(R.id.img_back1);
        this.titleText = (TextView) findViewById(R.id.title_layout);
        this.webview = (WebView) findViewById(R.id.webview);
        this.webSettings = this.webview.getSettings();
        // Settings for the HTML body loaded in setData; NARROW_COLUMNS fits text to the screen
        // width.
        this.webSettings.setJavaScriptEnabled(true);
        this.webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
    }

    private void setData() {
        this.titleText.setText(this.info.getBt());
        // The body is loaded as an HTML string with no base URL, so relative links in it have
        // nothing to resolve against.
        this.webview.loadDataWithBaseURL(null, this.info.getNr(), "text/html", "UTF-8", null);
        // Assumes getFbsj is non-null; only the first 10 characters are shown, and a shorter value
        // is shown whole.
        if (this.info.getFbsj().length() > 10) {
            ((TextView) findViewById(R.id.time_text)).setText(this.info.getFbsj().substring(0, 10));
        } else {
            ((TextView) findViewById(R.id.time_text)).setText(this.info.getFbsj());
        }
        // The attachment section stays hidden unless the list is non-null and non-empty.
        if (this.info.getAttachment() != null && this.info.getAttachment().size() > 0) {
            initFileData(this.info.getAttachment());
        }
    }

    private void initFileData(List<Attachment> att_list) {
        findViewById(R.id.public_info_attachment_layout).setVisibility(View.VISIBLE);
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.attachment_list);
        LayoutInflater inflater = LayoutInflater.from(this.context);
        // A fresh list is made on each call, so row indexes match attachment indexes.
        this.attchmentView = new ArrayList();
        for (int j = 0; j < att_list.size(); j++) {
            final Attachment attachment = att_list.get(j);
            LinearLayout att_layout = (LinearLayout) inflater.inflate(R.layout.info_attment_item, null);
            String typeStr = "";
            // The extension is the text after the last dot: "a.b.pdf" gives "pdf", a name with no
            // dot gives the whole name, and a name made only of dots splits to nothing and leaves
            // "".
            String[] strl = attachment.getAttachmentName().split("\\.");
            if (strl.length > 0) {
                typeStr = strl[strl.length - 1];
            }
            ((ImageView) att_layout.findViewById(R.id.attment_icon)).setImageResource(this.attachmentOperator.SetAttachmentSource(typeStr));
            ((TextView) att_layout.findViewById(R.id.attment_title)).setText(attachment.getAttachmentName());
            ImageView attment_op_icon = (ImageView) att_layout.findViewById(R.id.attment_op_icon);
            // The index becomes the id passed to download, which the handler parses back to find
            // this attachment and its row.
            attachment.setAttachmentId(j + "");
            // The target file is fixed here but checked for existence on every tap, so a finished
            // download opens instead of downloading again.
            final File attachmentFile = new File(this.downloadManager.getDownloadDir(), attachment.getAttachmentName());
            if (attachmentFile.exists()) {
                attment_op_icon.setBackgroundResource(R.drawable.app_exit_btn);
            } else {
                attment_op_icon.setBackgroundResource(R.drawable.app_download_btn);
            }
            att_layout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    StatisticAnalysisUtil.countKeyEvent(PublicInfoDetailVC.this.context, "lyoa_public_list_detail_click_download");
                    if (attachmentFile.exists()) {
                        try {
                            String type = FileUtil.getFileType(attachmentFile.getAbsolutePath());
                            Intent intent = new Intent();
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setAction("android.intent.action.VIEW");
                            intent.addCategory("android.intent.category.DEFAULT");
                            intent.setDataAndType(Uri.fromFile(attachmentFile), type);
                            PublicInfoDetailVC.this.context.startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                            ToastUtil.showMsg(PublicInfoDetailVC.this.context, PublicInfoDetailVC.this.getResources().getString(R.string.app_other_open));
                        }
                    } else if (!attachment.isDownloading()) {
                        new SureOrCancelWithCustomTipsDialog(PublicInfoDetailVC.this.context, "下载 " + attachment.getAttachmentName(), new OnSureListener() {
                            public void onSure() {
                                // download returns a status code: TASK_CREATE_SUCCESS opens the
                                // progress dialog, EMPTY_URL shows a toast, and any other code
                                // does nothing.
                                switch (PublicInfoDetailVC.this.downloadManager.download(attachment.getDownloadUrl(), attachment.getAttachmentName(), attachment.getAttachmentId())) {
                                    case DownloadManager.TASK_CREATE_SUCCESS:
                                        PublicInfoDetailVC.this.mDialog = new DownloadDialog(PublicInfoDetailVC.this.context, R.style.dialog);
                                        PublicInfoDetailVC.this.mDialog.setCanceledOnTouchOutside(false);
                                        ((TextView) PublicInfoDetailVC.this.mDialog.findViewById(R.id.download_name)).setText("下载中。。。");
                                        PublicInfoDetailVC.this.mDialog.findViewById(R.id.download_show).setVisibility(View.GONE);
                                        PublicInfoDetailVC.this.mDialog.show();
                                        return;
                                    case DownloadManager.EMPTY_URL:
                                        ToastUtil.showMsg(PublicInfoDetailVC.this.context, "enpty");
                                        return;
                                    default:
                                        return;
                                }
                            }
                        }).show();
                    }
                }
            });
            // The row goes into both the layout and attchmentView at index j, which keeps the two
            // aligned with the attachment list.
            linearLayout.addView(att_layout);
            this.attchmentView.add(att_layout);
            View line = new View(this.context);
            // -1 is MATCH_PARENT, so the divider spans the full width at 2 pixels high.
            LinearLayout.LayoutParams P = new LinearLayout.LayoutParams(-1, 2);
            line.setLayoutParams(P);
            line.setBackgroundColor(getResources().getColor(R.color.lyyd_light_gray));
            linearLayout.addView(line);
        }
    }

    public String getPageName() {
        return "lyoa_public_detail";
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 4 is KeyEvent.KEYCODE_BACK; only the first press finishes with the slide animation, and
        // the event is still passed to the superclass.
        if (keyCode == 4 && event.getRepeatCount() == 0) {
            finish();
            overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
        }
        return super.onKeyDown(keyCode, event);
    }
}
