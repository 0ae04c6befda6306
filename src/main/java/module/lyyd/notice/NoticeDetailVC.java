/*
 * Detail screen for one notice, identified by the "xlh" and "userName" intent extras. `onCreate`
 * shows a loading dialog, and `MyAsnyTask` fetches the notice in the background and posts it to
 * `handler`. The handler then fills the title, time, department, HTML body and one row per
 * attachment, or shows an empty or error panel instead. Tapping a row opens the local copy if it
 * exists, or else opens `AttmentLoadDialog` to download it. The download task reports back on the
 * same handler with code 889, which switches that row's icon to the downloaded state.
 */
package module.lyyd.notice;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pelnevel.android.lyyd.app.R;

import common.core.BaseVC;
import common.util.FileUtil;
import common.util.PhoneStateUtil;
import common.util.ToastUtil;
import common.widget.LoadingView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 *
 * 通知详情界面
 *
 */
public class NoticeDetailVC extends BaseVC {

    private ImageView img_back;
    private TextView titleText;
    private TextView timeText;
    private TextView fwh_text;
    private ScrollView scrollView;
    private WebView webview;
    private WebSettings webSettings;
    /**
     * Set only when the detail message arrives. The attachment click handlers and the 889 case
     * both read it afterwards.
     */
    protected Notice news;
    public Context context;

    private String xlh;
    private LinearLayout fj_layout;
    private LoadingView loadingView;
    private MyAsnyTask task;
    private LinearLayout fj_list;
    /**
     * Row `i` in this list belongs to attachment `i` in `news.getAttachmentList()`. The 889 case
     * relies on this to find the row for a finished download.
     */
    private List<LinearLayout> attchmentView;
    public String userName;
    /**
     * Subfolder under `common.core.Constants.ATTMENT_PATH` where this module's attachments are
     * looked for. It is also passed to `DownLoadAsyncTask` as the module.
     */
    public String ATT_MODULE = "/notice/";
    private LinearLayout none_content;

    /**
     * Runs on the main thread. Code 1000 is an error; REQUEST_GET_NOTICE_DETAIL_ID carries
     * the Notice; 889 comes from the download task after a file is saved.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1000:
                    // If the message text equals the generic `load_error` string, the more
                    // specific `load_page_error` text is shown instead; any other server text is
                    // shown as is.
                    if (msg.obj != null) {
                        String serviceError = getResources().getString(R.string.load_error);
                        if (!serviceError.equals(msg.obj.toString())) {
                            ToastUtil.showMsg(context, msg.obj.toString());
                        } else {
                            ToastUtil.showMsg(context, getResources().getString(R.string.load_page_error));
                        }
                    }
                    scrollView.setVisibility(View.GONE);
                    showNoneLayout(none_content, "serviceError");
                    break;
                case Constants.REQUEST_GET_NOTICE_DETAIL_ID:
                    stopDialog();
                    // A null result, as `NoticeBLImpl.getDetail` returns on failure, only closes
                    // the loading dialog and leaves the views untouched.
                    if (msg.obj != null) {
                        news = (Notice) msg.obj;
                        // The notice counts as empty only when title, publish time, department and
                        // body are all empty and it has no attachments. The list must be non-null
                        // for this check.
                        if (TextUtils.isEmpty(news.getBt()) && TextUtils.isEmpty(news.getFbsj()) && TextUtils.isEmpty(news.getFbbm()) && TextUtils.isEmpty(news.getNr()) && news.getAttachmentList().size() <= 0) {
                            scrollView.setVisibility(View.GONE);
                            showNoneLayout(none_content, "noneData");
                            break;
                        }

                        none_content.setVisibility(View.GONE);
                        scrollView.setVisibility(View.VISIBLE);
                        setData();
                    }
                    break;
                case 889://刷新附件列表状态
                    if (msg != null) {
                        Bundle bundle = (Bundle) msg.obj;
                        File file = new File(bundle.getString("filePath"));
                        if (file.exists()) {
                            // Every attachment whose server address equals the finished download's
                            // "fileUrl" has its row updated, so duplicates all switch together.
                            for (int i = 0; i < news.getAttachmentList().size(); i++) {
                                if (news.getAttachmentList().get(i).getWjdz().equals(bundle.getString("fileUrl"))) {
                                    LinearLayout download_layout = attchmentView.get(i);
                                    ImageView attment_op_icon = (ImageView) download_layout.findViewById(R.id.attment_op_icon);
                                    attment_op_icon.setBackgroundResource(R.drawable.app_exit_btn);
                                }
                            }
                        }

                    }
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }// end handleMesaage()
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // `initViews` runs before `fillData` because the handler uses those views when the result
        // arrives. `showDialog` runs before the fetch so `stopDialog` has a dialog to dismiss.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notice_detail);
        context = this;
        xlh = this.getIntent().getStringExtra("xlh");
        userName = this.getIntent().getStringExtra("userName");
        initViews(); //初始化布局
        showDialog();
        fillData(); //加载数据
        setListener(); //设置监听
    }

    public void initViews() {
        img_back = (ImageView) this.findViewById(R.id.img_back);
        scrollView = (ScrollView) this.findViewById(R.id.scroll);
        titleText = (TextView) this.findViewById(R.id.title_text);
        fwh_text = (TextView) this.findViewById(R.id.fwh_text);
        timeText = (TextView) this.findViewById(R.id.time_text);
        webview = (WebView) this.findViewById(R.id.webview);
        webSettings = webview.getSettings();
        // 设置js可用
        webSettings.setJavaScriptEnabled(true);
        // 设置缩放不可用
        webSettings.setBuiltInZoomControls(false);
        // Reflows the HTML body to the screen width so it reads without horizontal scrolling.
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        fj_layout = (LinearLayout) this.findViewById(R.id.fj_layout);
        none_content = (LinearLayout) this.findViewById(R.id.none_notice_detail);
    }

    private void showDialog() {
        loadingView = new LoadingView(context, R.style.dialog);
        loadingView.setCanceledOnTouchOutside(false);
        loadingView.startAnim();
        loadingView.show();
    }

    private void stopDialog() {
        if (loadingView != null && loadingView.isShowing()) {
            loadingView.dismiss();
        }
    }

    @Override
    public String getPageName() {
        // The page name is null for this screen.
        return null;
    }

    private void setListener() {
        img_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
            }
        });
    }

    /**
     * Each call starts a new fetch and replaces the stored task reference.
     */
    public void fillData() {
        task = new MyAsnyTask();
        task.execute();
    }

    private void setData() {
        titleText.setText(news.getBt());
        timeText.setText(news.getFbsj());
        fwh_text.setText("发布部门:" + news.getFbbm());
        // A null base URL means relative links in the body have no base to resolve against.
        webview.loadDataWithBaseURL(null, news.getNr(), "text/html", "UTF-8",
                null);
        initAttment();
    }

    private void initAttment() {

        // With no attachments the section is hidden and `attchmentView` is never created.
        if (news.getAttachmentList().size() == 0) {
            fj_layout.setVisibility(View.GONE);
        } else {
            attchmentView = new ArrayList<LinearLayout>();
            fj_layout.setVisibility(View.VISIBLE);
            fj_list = (LinearLayout) this.findViewById(R.id.fj_list);
            LayoutInflater inflater = LayoutInflater.from(context);
            for (int i = 0; i < news.getAttachmentList().size(); i++) {
                final Attachment att = news.getAttachmentList().get(i);
                LinearLayout att_layout = (LinearLayout) inflater.inflate(R.layout.notice_attment_item, null);
                ImageView fjIcon = (ImageView) att_layout.findViewById(R.id.attment_icon);
                // Matching ignores case, so "JPG", "jpg" and "Jpg" all get the jpg icon. Any type
                // not listed falls through to the generic document icon.
                String typeStr = att.getWjlx();
                if (typeStr.equalsIgnoreCase("txt")) {
                    fjIcon.setImageResource(R.drawable.txt_icon);
                } else if (typeStr.equalsIgnoreCase("doc") || typeStr.equalsIgnoreCase("docx")) {
                    fjIcon.setImageResource(R.drawable.word_icon);
                } else if (typeStr.equalsIgnoreCase("xls") || typeStr.equalsIgnoreCase("excel") || typeStr.equalsIgnoreCase("xlsx")) {
                    fjIcon.setImageResource(R.drawable.excel_icon);
                } else if (typeStr.equalsIgnoreCase("pdf")) {
                    fjIcon.setImageResource(R.drawable.pdf_icon);
                } else if (typeStr.equalsIgnoreCase("ppt") || typeStr.equalsIgnoreCase("pptx")) {
                    fjIcon.setImageResource(R.drawable.ppt_icon);
                } else if (typeStr.equalsIgnoreCase("png")) {
                    fjIcon.setImageResource(R.drawable.png_icon);
                } else if (typeStr.equalsIgnoreCase("JPG")) {
                    fjIcon.setImageResource(R.drawable.jpg_icon);
                } else if (typeStr.equalsIgnoreCase("zip")) {
                    fjIcon.setImageResource(R.drawable.zip_icon);
                } else if (typeStr.equalsIgnoreCase("mp3")) {
                    fjIcon.setImageResource(R.drawable.mp3_icon);
                } else if (typeStr.equalsIgnoreCase("psd")) {
                    fjIcon.setImageResource(R.drawable.psd_icon);
                } else if (typeStr.equalsIgnoreCase("rar")) {
                    fjIcon.setImageResource(R.drawable.rar_icon);
                } else {
                    fjIcon.setImageResource(R.drawable.notice_detail_doc_icon);
                }
                TextView fjText = (TextView) att_layout.findViewById(R.id.attment_title);
                fjText.setText(att.getWjm());
                TextView sizeText = (TextView) att_layout.findViewById(R.id.attment_size);
                sizeText.setText(att.getWjdx());
                final ImageView attment_op_icon = (ImageView) att_layout.findViewById(R.id.attment_op_icon);
                // Only the last path part of the attachment name is used, so a name such as
                // "a/b/x.pdf" looks for "x.pdf" locally.
                String fileName = new File(att.getWjm()).getName();

                final File f = new File(common.core.Constants.ATTMENT_PATH + ATT_MODULE + fileName);
                // The initial icon shows whether the file is already on the device.
                if (f.exists()) {
                    attment_op_icon.setBackgroundResource(R.drawable.app_exit_btn);

                } else {
                    attment_op_icon.setBackgroundResource(R.drawable.app_download_btn);
                }
                att_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Existence is checked again at click time, so a file downloaded after the
                        // row was built opens directly.
                        if (f.exists()) {// 打开文件
                            String mimetype = FileUtil.getFileType(f.getAbsolutePath());
                            try {
                                Intent intent = new Intent();
                                // `FLAG_ACTIVITY_NEW_TASK` starts the viewer app in its own task.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.setAction(Intent.ACTION_VIEW);
                                // The MIME type comes from `FileUtil.getFileType` on the file's
                                // path, so the system can pick an app for that type.
                                intent.setDataAndType(Uri.fromFile(f), mimetype);
                                context.startActivity(intent);
                            } catch (Exception e1) {
                                ToastUtil.showMsg(context, "请安装可以打开该文件格式的第三方应用");
                            }
                        } else {
                            AttmentLoadDialog dialog = new AttmentLoadDialog(
                                    NoticeDetailVC.this, R.style.dialog, att, attment_op_icon, handler);
                            dialog.show();
                        }

                    }

                });
                fj_list.addView(att_layout);
                attchmentView.add(att_layout);
                // Divider after every row, including the last: 2 px high, full width, with 4 px
                // side and 6 px top and bottom margins.
                View line = new View(context);
                LinearLayout.LayoutParams P = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, 2);
                P.setMargins(4, 6, 4, 6);
                line.setLayoutParams(P);
                line.setBackgroundColor(Color.parseColor("#cccccc"));
                fj_list.addView(line);
            }
        }
    }

    /**
     * Builds the same device and user parameters as `AttmentLoadDialog.getParams`, but uses this
     * activity's own `userName`.
     */
    protected List<NameValuePair> getParams(String wjdz, String wjm) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("model", PhoneStateUtil.getPhoneModel()));
        params.add(new BasicNameValuePair("version", PhoneStateUtil.getAppVersion()));
        params.add(new BasicNameValuePair("equipmentSystem", "android" + PhoneStateUtil.getOsVersion()));
        params.add(new BasicNameValuePair("ip", PhoneStateUtil.getLocalIpAddress()));
        params.add(new BasicNameValuePair("imei", PhoneStateUtil.IMEI));
        params.add(new BasicNameValuePair("userName", userName));
        params.add(new BasicNameValuePair("fileName", wjm));
        params.add(new BasicNameValuePair("fileUrl", wjdz));
        return params;
    }

    /**
     * The "/notice/" segment is written out here instead of using `Constants.MODULE_ID`. The
     * result matches the dialog's URL only while that constant is "notice".
     */
    private String getAttmentUrl() {
        String url = common.core.Constants.BASE_URL + "/" + Constants.MODULE_NORMAL + "/"
                + Constants.BASE_PATH + "/notice/download.do?";
        return url;
    }

    /**
     * Runs the detail query off the main thread, then hands the result to `handler` on the main
     * thread as a `REQUEST_GET_NOTICE_DETAIL_ID` message.
     */
    public class MyAsnyTask extends AsyncTask<Object, Integer, Notice> {

        @Override
        protected Notice doInBackground(Object... arg0) {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("xlh", xlh);
            params.put("userName", userName);
            // The screen's handler is passed into the business object, which passes it on to the
            // remote DAO.
            NoticeBLImpl service = new NoticeBLImpl(handler, context);
            return service.getDetail(params);
        }

        @Override
        protected void onPostExecute(Notice result) {
            super.onPostExecute(result);
            // The message is sent even when the result is null, so the handler always gets to
            // close the loading dialog.
            Message msg = handler.obtainMessage(Constants.REQUEST_GET_NOTICE_DETAIL_ID, result);
            handler.sendMessage(msg);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press of a held Back key finishes the screen, with the same slide-out
        // animation as the back image.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
        }
        return super.onKeyDown(keyCode, event);

    }

    /**
     * `cmd` selects the image and text: "noneData" for an empty notice, "serviceError" for a
     * failed request. Any other value shows the panel with whatever it already contains.
     */
    private void showNoneLayout(View noneDataLayout, String cmd) {
        if ("noneData".equals(cmd)) {
            ((ImageView) this.findViewById(R.id.none_image)).setBackgroundResource(R.drawable.none_content);
            ((TextView) this.findViewById(R.id.none_text)).setText(getResources().getString(R.string.none_data));
        } else if ("serviceError".equals(cmd)) {
            ((ImageView) this.findViewById(R.id.none_image)).setBackgroundResource(R.drawable.service_error);
            ((TextView) this.findViewById(R.id.none_text)).setText(getResources().getString(R.string.service_error));
        }
        noneDataLayout.setVisibility(View.VISIBLE);
    }

}
