/*
 * Loads one office document identified by the "xlh" intent extra and shows its title, date,
 * number, HTML body and attachments. onCreate binds the views, shows a loading dialog and starts
 * MyAsnyTask, which calls OfficeDocumentBLImpl.getDetail off the UI thread and posts the result to
 * the shared handler. The handler closes the dialog and calls setData, which fills the views and
 * builds one row per attachment. Tapping a row opens the file in an external viewer if it already
 * sits under ATTMENT_PATH plus ATT_MODULE. Otherwise it shows AttmentLoadDialog with the same
 * handler, and a later 889 message for an existing file switches that row's icon.
 */
package module.lyyd.officedocument;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
import common.util.FileUtil;
import common.util.ToastUtil;
import common.widget.LoadingView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import module.lyyd.officedocument.data.OfficeDocumentBLImpl;
import module.lyyd.officedocument.entity.Attachment;
import module.lyyd.officedocument.entity.OfficeDocument;

public class OfficeDocumentDetailVC extends BaseVC {

    private ImageView img_back;
    private TextView titleText;
    private TextView timeText;
    private TextView fwh_text;
    private WebView content_text;
    private LoadingView loadingView;
    private LinearLayout fj_layout;
    /**
     * Taken from the intent in onCreate and sent unchanged as the "xlh" request parameter.
     */
    private String xlh;
    private MyAsnyTask task;
    private LinearLayout fj_list;
    /**
     * Public because AttmentLoadDialog reads it for its "userName" request parameter.
     */
    public String userName;
    /**
     * Assigned only when the detail request posts a non-null result; setData, initAttment and the
     * 889 case all read it.
     */
    protected OfficeDocument news;
    /**
     * Rows in the same order as news.getAttachmentList(), which lets the 889 case turn an
     * attachment index into its row; it is created only when there is at least one attachment.
     */
    private List<LinearLayout> attchmentView;
    /**
     * Subfolder appended to common.core.Constants.ATTMENT_PATH for the existence check here, and
     * handed by AttmentLoadDialog to its download task.
     */
    public String ATT_MODULE = "/office_doc/";

    /**
     * Set to this activity in onCreate; the handler and click listeners use it for toasts and for
     * starting activities.
     */
    public Context context;

    /**
     * Built with the no-argument constructor while the activity is created, so it is bound to the
     * main looper and handleMessage may touch views.
     */
    public Handler handler = new Handler() {

        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
            case Constants.REQUEST_GET_DOC_DETAIL_ID:
                closeDialog();
                // A null result means getDetail returned nothing; only the toast is shown and the
                // views stay empty.
                if (msg.obj == null) {
                    ToastUtil.showMsg(context, "加载失败!");
                } else {
                    news = (OfficeDocument) msg.obj;
                    setData();
                }
                break;
            // Expects msg.obj to be a Bundle with "filePath" and "fileUrl". When that file exists,
            // every attachment whose getWjdz() equals fileUrl gets app_exit_btn as its row icon,
            // the same drawable initAttment uses for files already on disk.
            case 889:
                if (msg != null) {
                    Bundle bundle = (Bundle) msg.obj;
                    File file = new File(bundle.getString("filePath"));
                    if (file.exists()) {
                        // Index i is also valid for attchmentView because initAttment fills both
                        // lists in the same loop.
                        for (int i = 0; i < news.getAttachmentList().size(); i++) {
                            if (((Attachment) news.getAttachmentList().get(i)).getWjdz().equals(bundle.getString("fileUrl"))) {
                                LinearLayout view = attchmentView.get(i);
                                ImageView icon = (ImageView) view.findViewById(R.id.attment_op_icon);
                                icon.setBackgroundResource(R.drawable.app_exit_btn);
                            }
                        }
                    }
                }
                break;
            // If obj's text equals the load_error string resource, the friendlier load_page_error
            // text is shown instead; any other text is shown as is, and a null obj only closes the
            // dialog.
            case 1000:
                closeDialog();
                if (msg.obj != null) {
                    String code = getResources().getString(R.string.load_error);
                    if (code.equals(msg.obj.toString())) {
                        ToastUtil.showMsg(context, getResources().getString(R.string.load_page_error));
                    } else {
                        ToastUtil.showMsg(context, msg.obj.toString());
                    }
                }
                break;
            default:
                break;
            }
           
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.officedoc_detail);
        context = this;
        xlh = getIntent().getStringExtra("xlh");
        userName = getIntent().getStringExtra("userName");
        initViews();
        // The loading dialog is shown before the task starts, so it is already up when either the
        // 0-id or the 1000 case calls closeDialog.
        showDialog();
        fillData();
        setListener();

    }

    public void initViews() {
        img_back = (ImageView) findViewById(R.id.img_back);
        titleText = (TextView) findViewById(R.id.title_text);
        fwh_text = (TextView) findViewById(R.id.fwh_text);
        timeText = (TextView) findViewById(R.id.time_text);
        content_text = (WebView) findViewById(R.id.webview);
        // Needed for any scripts in the HTML body that setData loads; the single-column layout
        // fits that body to the screen width.
        content_text.getSettings().setJavaScriptEnabled(true);
        content_text.getSettings().setBuiltInZoomControls(false);
        content_text.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        fj_layout = (LinearLayout) findViewById(R.id.fj_layout);

    }

    /**
     * 显示Dialog
     */
    private void showDialog() {
        loadingView = new LoadingView(context, R.style.dialog);
        loadingView.setCanceledOnTouchOutside(false);
        loadingView.startAnim();
        loadingView.show();
    }

    /**
     * 关闭Dialog
     */
    private void closeDialog() {
        // These checks let both the success and the error cases call this even when the dialog was
        // never shown or is already dismissed.
        if (loadingView != null && loadingView.isShowing()) {
            loadingView.dismiss();
        }
    }

    private void setListener() {
        img_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Same finish-and-slide-right sequence as the back key in onKeyDown.
                finish();
                overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
            }
        });
    }

    /**
     * 初始化数据
     */
    public void fillData() {
        // 启动asnyTask获取新闻详情
        task = new MyAsnyTask();
        // An AsyncTask instance can be executed only once, so each call creates a fresh task.
        task.execute();
    }

    public class MyAsnyTask extends AsyncTask<Object, Integer, OfficeDocument> {

        @Override
        protected OfficeDocument doInBackground(Object... arg0) {
            // 为请求新闻详情准备参数
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("xlh", xlh);
            params.put("userName", userName);
            OfficeDocumentBLImpl service = new OfficeDocumentBLImpl(handler, context);
            // The service also receives this activity's handler and context; its return value
            // becomes the result passed to onPostExecute.
            return service.getDetail(params);
        }

        @Override
        protected void onPostExecute(OfficeDocument result) {
            super.onPostExecute(result);
            // Posting the result, even a null one, under REQUEST_GET_DOC_DETAIL_ID sends both
            // success and failure through the handler's single branch.
            Message msg = handler.obtainMessage(Constants.REQUEST_GET_DOC_DETAIL_ID, result);
            handler.sendMessage(msg);
        }
    }

    /**
     * 给界面设置值
     */
    private void setData() {
        titleText.setText(news.getBt());
        // A value longer than 10 characters is cut to its first 10 (a 19-character value shows
        // characters 0 to 9), and shorter values are shown whole.
        if (news.getFbsj().length() > 10) {
            timeText.setText(news.getFbsj().substring(0, 10));
        } else {
            timeText.setText(news.getFbsj());
        }
        fwh_text.setText(news.getFwzh());
        // A null base URL and the "text/html"/"UTF-8" pair make the WebView render getNr()
        // directly as an HTML string.
        content_text.loadDataWithBaseURL(null, news.getNr(), "text/html", "UTF-8", null);
        initAttment();
    }
    
    private void initAttment(){
        // With a null or empty list the whole section is hidden and attchmentView stays null.
        if(news.getAttachmentList()==null||news.getAttachmentList().size()==0){
            fj_layout.setVisibility(View.GONE);
        } else {
            attchmentView = new ArrayList<LinearLayout>();
            fj_layout.setVisibility(View.VISIBLE);
            fj_list = (LinearLayout) findViewById(R.id.fj_list);
            LayoutInflater inflater = LayoutInflater.from(context);
            LinearLayout att_layout;
            Attachment att;
            for(int i=0;i<news.getAttachmentList().size();i++){
                att = (Attachment) news.getAttachmentList().get(i);
                att_layout = (LinearLayout) inflater.inflate(R.layout.officedoc_attment_item,null);
                //文件显示图片
                ImageView fjIcon = (ImageView) att_layout.findViewById(R.id.attment_icon);
                // The match ignores case, so "DOCX" picks word_icon and "xlsx" or "excel" picks
                // excel_icon; any type not listed falls through to officedoc_detail_doc_icon.
                String typeStr = att.getWjlx();
                if (typeStr.equalsIgnoreCase("txt")) {
                    fjIcon.setImageResource(R.drawable.txt_icon);
                } else if (typeStr.equalsIgnoreCase("doc") || typeStr.equalsIgnoreCase("docx")) {
                    fjIcon.setImageResource(R.drawable.word_icon);
                } else if (typeStr.equalsIgnoreCase("xls") || typeStr.equalsIgnoreCase("xlsx")
                        || typeStr.equalsIgnoreCase("excel")) {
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
                    fjIcon.setImageResource(R.drawable.officedoc_detail_doc_icon);
                }
                //文件标题
                TextView fjText = (TextView) att_layout.findViewById(R.id.attment_title);
                fjText.setText(att.getWjm());
                //文件大小
                TextView sizeText = (TextView) att_layout.findViewById(R.id.attment_size);
                sizeText.setText(att.getWjdx());
                
                // 判断文件是否已经存在
                final ImageView attment_op_icon = (ImageView) att_layout.findViewById(R.id.attment_op_icon);
                // 如果文件存在改变图片
                String fileName = new File(att.getWjm()).getName();
                // Uses the same getName() reduction and ATT_MODULE that AttmentLoadDialog passes
                // to its download task, e.g. ATTMENT_PATH + "/office_doc/" + "report.doc".
                final File f = new File(common.core.Constants.ATTMENT_PATH+ATT_MODULE+fileName);
                if (f.exists()) {
                    attment_op_icon.setBackgroundResource(R.drawable.app_exit_btn);
                } else {
                    attment_op_icon.setBackgroundResource(R.drawable.app_download_btn);
                }
                
                //附件下载
                final Attachment att_d = att;
                att_layout.setOnClickListener(new View.OnClickListener() {
                    
                    @Override
                    public void onClick(View v) {
                        
                        logger.info(">>>>>> file = "+f.toString());
                        // The check runs again at click time, so a file that arrived after the row
                        // was built opens directly instead of prompting again.
                        if (f.exists()) {
                            String mimetype = FileUtil.getFileType(f.getAbsolutePath());
                            // Any failure to start the viewer, such as no installed app handling
                            // the MIME type, is caught and shown as a toast asking the user to
                            // install one.
                            try {
                                Intent intent = new Intent();
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.setAction(Intent.ACTION_VIEW);
                                Uri uri =  Uri.fromFile(f);
                                intent.setDataAndType(uri, mimetype);
                                context.startActivity(intent);
                            } catch (Exception e) {
                                ToastUtil.showMsg(context, "请安装可以打开该文件格式的第三方应用");
                            }
                        }else{
                            AttmentLoadDialog dialog = new AttmentLoadDialog(OfficeDocumentDetailVC.this, R.style.dialog,att_d,attment_op_icon,handler);
                            dialog.show();
                        }
                    }
                });
                fj_list.addView(att_layout);
                // Each row is added to the screen and to attchmentView together, which keeps the
                // list indices aligned with the attachment list.
                attchmentView.add(att_layout);
                
                // After every row, the last one included, a full-width separator 2 pixels high is
                // added, with 4-pixel side margins and 6-pixel vertical margins.
                View line = new View(context);
                LinearLayout.LayoutParams P = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2);
                P.setMargins(4, 6, 4, 6);
                line.setLayoutParams(P);
                line.setBackgroundColor(Color.parseColor("#e0e0df"));
                fj_list.addView(line);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press, not key repeats, runs finish with the slide-right animation;
        // super.onKeyDown is still called afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public String getPageName() {
        return null;
    }

}
