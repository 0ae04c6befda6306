/*
 * Shows one workflow to-do item in an Android screen: a base-info block, a form built at runtime
 * from the item's field list, the attachment list and the handling history, and it lets the user
 * start processing with the values edited here. onCreate either reads every value from the intent
 * or, when an "extra" string is given, first fetches the item type through GetToDoTypeTask. Both
 * paths end in initView, showLoadDialog, fillData and setListener. GetDetailTask posts the loaded
 * detail to the handler, which stores it in info and calls initData to build every section. The
 * form branches share docXMLMap (field name to value to submit), the parallel lists formShowTexts
 * and formViewFieldTag (indexed by the pos each picker passes back to onActivityResult) and
 * notNullView (views that must not be blank before the process button goes on).
 */
package module.lyoayd.todoitem;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnevel.android.lyyd.app.R;

import common.core.BaseVC;
import common.interfaces.DialogValues;
import common.interfaces.OnSureListener;
import common.module.download.DownloadManager;
import common.module.download.DownloadRequestMethod;
import common.module.download.DownloadState;
import common.util.DownloadDialog;
import common.util.FileUtil;
import common.util.StatisticAnalysisUtil;
import common.util.ToastUtil;
import common.widget.LoadingView;
import common.widget.MultiSingleSelectDialog;
import common.widget.dialog.SureOrCancelWithCustomTipsDialog;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import module.lyoayd.todoitem.data.TodoitemBLImpl;
import module.lyoayd.todoitem.entity.DocNoPickerVC;
import module.lyoayd.todoitem.entity.FieldDetailData;
import module.lyoayd.todoitem.entity.FileItem;
import module.lyoayd.todoitem.entity.FormItem;
import module.lyoayd.todoitem.entity.PersonInfo;
import module.lyoayd.todoitem.entity.ProcessRecord;
import module.lyoayd.todoitem.entity.TodoitemDetailInfo;

/**
 * 详情
 */
public class TodoitemDetailVC extends BaseVC {

    /**
     * Request code for the processing screen. A RESULT_OK reply whose result is "success" makes
     * this screen report success and close. Codes 1 to 6 are matched in onActivityResult, so each
     * must stay distinct.
     */
    public static final int REQUEST_DEAL_DOC = 1;

    public static final int REQUEST_SINGLE_DEPT_PICKER = 2;

    public static final int REQUEST_SINGLE_USER_PICKER = 3;

    /**
     * Request code for the multi-person picker launched with type "mulit_person". Its reply uses
     * the same extra keys ("checkedDeptId", "checkedDeptName", "pos", "relevance") as the
     * department pickers.
     */
    public static final int REQUEST_MULIT_USER_PICKER = 4;

    public static final int REQUEST_DOC_NO_PICKER = 5;

    public static final int REQUEST_MULTI_DEPT_PICKER = 6;

    public static final int TODO_NEW = 0;

    public static final int TODO_DONE = 1;

    /**
     * The field type strings are matched case-insensitively against FormItem.getFieldType() in
     * initFormData. A type that matches none of them gets a label row with an empty value area.
     */
    public static final String FORM_FIELD_TYPE_CHECKBOX = "checkbox";

    public static final String FORM_FIELD_TYPE_DATE = "date";

    public static final String FORM_FIELD_TYPE_INPUT = "input";

    public static final String FORM_FIELD_TYPE_POSITION = "position";

    public static final String FORM_FIELD_TYPE_PHOTO = "photo";

    public static final String FORM_FIELD_TYPE_RADIO = "radio";

    public static final String FORM_FIELD_TYPE_SELECT = "select";

    public static final String FORM_FIELD_TYPE_TEXTAREA = "textarea";

    /**
     * A "read" field always shows a read-only label, whatever mToDoType is.
     */
    public static final String FORM_FIELD_TYPE_READ = "read";

    /**
     * "multi" and "single" are not field types. They are compared with
     * FieldDetailData.getDeptpicker() to choose the multi- or single-department picker for a
     * "deptPicker" field.
     */
    public static final String FORM_FIELD_TYPE_MULTI_DEPTPICKER = "multi";

    public static final String FORM_FIELD_TYPE_SINGLE_DEPTPICKER = "single";

    /**
     * A field of this type, or of FORM_FIELD_NAME_DEPTPICKER, shares one branch in initFormData.
     * In the to-do state the icon opens UserEditVC in single-person or department mode.
     */
    public static final String FORM_FIELD_TYPE_SINGLE_USERPICKER = "singleUserPicker";

    public static final String FORM_FIELD_TYPE_MULTI_USERPICKER = "multiUserPicker";

    /**
     * Despite the NAME prefix, this value is compared with the field type, not the field name.
     */
    public static final String FORM_FIELD_NAME_DEPTPICKER = "deptPicker";

    /**
     * The date branch compares datePicker with the literal "YYYY-MM-DD", which equals
     * DATE_PICKER_TYPE_2, and compares dataType with "yyyy-MM-dd" and "HH:mm".
     */
    public static final String DATE_PICKER_TYPE_1 = "YYYY-MM-DD-HH-MM";

    public static final String DATE_PICKER_TYPE_2 = "YYYY-MM-DD";

    public String ATT_MODULE = "SDU_TODOITEM";// 模块名称

    private int mToDoType = 0;

    private Context context;

    private ImageView imgBack;

    private LinearLayout todoitem_detail_todoBtn;

    /**
     * These base-info values come only from intent extras on the non-"extra" path. On the "extra"
     * path they stay null, so initBaseData hides the base section. bigTypeName, smTypeName and
     * bigTypeNum are filled by the doc-number picker reply.
     */
    private String currentStatus, created, arrived, author, addName, smTypeName,
            bigTypeName, bigTypeNum;

    /**
     * Progress dialog for the current attachment download. It is replaced on each new download
     * task, and the handler dismisses whichever one was created last.
     */
    private Dialog mDialog;

    private DownloadManager downloadManager;

    /**
     * Set from the doc-number picker reply and forwarded unchanged to ProcessDealVC. It is 0 until
     * a number is picked.
     */
    private long smypeNum;

    private String subject;

    /**
     * Together with processUNID, this identifies the item in both background requests, and the two
     * are concatenated into local attachment file names.
     */
    public String docUNID;

    public String processUNID;

    /**
     * When present, this has the form "docUNID||processUNID" and replaces the separate extras.
     */
    public String extra;

    /**
     * Static and rewritten for every form item from its field color. initFileData runs after
     * initFormData, so attachment names take the color left by the last form item processed, or
     * the initial "#333333" when there is no form.
     */
    private static String content_color = "#333333";
    
    /**
     * Set only when the detail request returns a non-null result. The process button reads it, so
     * it must be loaded before that button is used.
     */
    protected TodoitemDetailInfo info;

    // 当前点击的textView
    TextView currentSelected;

    // 选择后做提交时需要上传的数据xml
    public Map<String, String> docXMLMap = new HashMap<String, String>();

    protected Map<String, List<PersonInfo>> userListMap;

    /**
     * Set to the field's raw value just before a person picker opens.
     */
    protected String defalutUser;

    /**
     * Filled during form building with the value views of required fields (getFieldNull() is
     * "true"). Most branches add a view only in the to-do state. The doc-number field is always
     * added when required.
     */
    private List<View> notNullView = new ArrayList<View>();

    /**
     * The current checkbox text split on commas. It is rebuilt each time a checkbox picker opens,
     * and the pieces are rejoined into the preselection extra.
     */
    String[] hadchoices;

    /**
     * Reassigned to the list each dialog returns. Callbacks pass it through a HashSet to drop
     * duplicates, which also loses the order of the returned entries.
     */
    List<String> choices = new ArrayList<String>();

    protected static final int USER_CHOICE_NODULE = 0; // 正在被操作的模块

    /**
     * Index of the option being shown or picked for a radio or select field. All such fields share
     * it. It is reset to 0 and recomputed each time a picker opens, then overwritten by the index
     * the dialog returns.
     */
    int seletcPos = 0;

    /**
     * Holds either the date text the picker starts from or, when that text is empty or cannot be
     * parsed, the current time in "yyyy-MM-dd HH:mm".
     */
    String newDate = "";

    /**
     * Hour and minute parsed from a date field's current text. They keep earlier values when
     * parsing fails.
     */
    int mHour = 0;

    int mMin = 0;

    /**
     * Parallel with formViewFieldTag. Entry i is the value view of the i-th picker-backed field,
     * and the same i travels as "pos" to the picker and back, so both lists must only ever grow
     * together and in order.
     */
    protected List<TextView> formShowTexts = new ArrayList<TextView>();

    /**
     * Field names matching formShowTexts by index. onActivityResult uses formViewFieldTag.get(pos)
     * as the docXMLMap key for a picker reply.
     */
    protected List<String> formViewFieldTag = new ArrayList<String>();

    /**
     * Count of registered picker fields. It always equals the size of formShowTexts, so each new
     * field's pos is exCount - 1 after the increment.
     */
    private int exCount = 0;

    /**
     * isNeedChoiceDocNo becomes true when a required doc-number field exists. docNoPicked becomes
     * true when that field already has a value or the doc-number picker returns, and together they
     * drive checkDocNoPikcer.
     */
    private boolean isNeedChoiceDocNo = false, docNoPicked;

    /**
     * Runs on the main thread and receives download states from DownloadManager plus the results
     * of both background tasks. All UI work after a request happens here.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
            // arg1 carries the download state. Only success and failure are acted on, and both
            // dismiss mDialog, so mDialog must have been created by a successful task start.
            case DownloadManager.RESULT_CODE_DOWNLOAD:// 下载状态
                switch (msg.arg1) {
                case DownloadState.DOWNLOAD_SUCESS:// 下载完成
                    ToastUtil.showMsg(context,
                            getResources().getString(R.string.app_downfinish));
                    mDialog.dismiss();
                    break;
                case DownloadState.DOWNLOAD_FAIL:// 下载失败
                    ToastUtil.showMsg(context, getResources().getString(
                            R.string.download_faield));
                    mDialog.dismiss();
                    break;
                }
                break;

            // A null result means the request failed. The toast appears and the screen stays empty
            // apart from the base section.
            case Constants.REQUEST_GET_TODO_DETAIL_ID:// 详情数据返回
                closeDialog();
                if (msg.obj != null) {
                    info = (TodoitemDetailInfo) msg.obj;
                    initData();
                } else {
                    ToastUtil.showMsg(context, "访问出错!");
                }
                break;

            // Same setup sequence as the intent path in onCreate, deferred until the type is
            // known, so that initView can decide on the process button. The handler expects a
            // non-null Integer here.
            case Constants.REQUEST_GET_TODO_TYPE:// 待办类型返回
                mToDoType = (Integer) msg.obj;
                initView();
                showLoadDialog();
                fillData();
                setListener();
                break;
            }
        }
    };

    private LoadingView loadDialog;

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);// 隐藏软键盘
        setContentView(R.layout.todoitem_detail);
        context = this;
        // Chooses between the two start paths. A non-null "extra" means only the ids and user name
        // are supplied.
        extra = getIntent().getStringExtra("extra");
        // The download manager reports through this screen's handler, which is why handler cases
        // include DownloadManager.RESULT_CODE_DOWNLOAD.
        downloadManager = new DownloadManager(handler);
        if (extra != null) {
            try {
                // Splits on the literal "||". For "A||B", docUNID becomes "A" and processUNID "B".
                // An extra with no "||" throws an index exception that the catch below swallows,
                // so nothing further loads.
                processUNID = extra.split("\\|\\|")[1];
                docUNID = extra.split("\\|\\|")[0];
                // Constants.USER_NAME is static and is read by both background tasks. It is only
                // set on this path. The other path relies on a value already stored there.
                Constants.USER_NAME = getIntent().getStringExtra("userName");
                getToDoType();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            mToDoType = getIntent().getIntExtra("type", TODO_NEW);
            subject = getIntent().getStringExtra("subject");
            processUNID = getIntent().getStringExtra("processUNID");
            docUNID = getIntent().getStringExtra("docUNID");
            addName = getIntent().getStringExtra("addName");
            currentStatus = getIntent().getStringExtra("currentStatus");
            created = getIntent().getStringExtra("created");
            arrived = getIntent().getStringExtra("arrived");
            author = getIntent().getStringExtra("author");
            // The setup order is view lookup, loading dialog, detail request, then the click
            // listener. fillData starts the request that later calls closeDialog, so the dialog
            // must exist first.
            initView();
            showLoadDialog();
            fillData();
            setListener();
        }
    }

    /**
     * Looks up the header views and decides the process button's visibility from mToDoType.
     */
    private void initView() {
        imgBack = (ImageView) findViewById(R.id.imgBack);
        imgBack.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                finish();
            }
        });

        TextView todoitem_detail_title = (TextView) findViewById(R.id.todoitem_detail_title);
        // subject is only set on the intent path, so the title is hidden on the "extra" path.
        if (subject == null) {
            todoitem_detail_title.setVisibility(View.GONE);
        } else {
            todoitem_detail_title.setText(subject);
        }

        // 已办没有处理流程按钮
        todoitem_detail_todoBtn = (LinearLayout) findViewById(R.id.todoitem_detail_todoBtn);
        if (mToDoType == TODO_NEW) {
            todoitem_detail_todoBtn.setVisibility(View.VISIBLE);
        } else {
            todoitem_detail_todoBtn.setVisibility(View.GONE);
        }
    }

    /**
     * A new loading dialog is created on every call and kept in loadDialog. It can be cancelled
     * with back but not by touching outside.
     */
    private void showLoadDialog() {
        loadDialog = new LoadingView(context, R.style.dialog);
        loadDialog.setCanceledOnTouchOutside(false);
        loadDialog.setCancelable(true);
        loadDialog.startAnim();
        loadDialog.show();
    }

    /**
     * Safe to call when no dialog was ever shown.
     */
    protected void closeDialog() {
        if (loadDialog != null && loadDialog.isShowing()) {
            loadDialog.dismiss();
        }
    }

    /**
     * Starts the background detail request. Its result reaches initData through the handler.
     */
    private void fillData() {
        GetDetailTask task = new GetDetailTask();
        task.execute();
    }

    private void getToDoType() {
        GetToDoTypeTask task = new GetToDoTypeTask();
        task.execute();
    }

    /**
     * 完整流程监听
     */
    private void setListener() {
        // Clicking the process button validates the form, then opens ProcessDealVC with the ids,
        // the doc-number data and the serialized docXMLMap.
        todoitem_detail_todoBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                StatisticAnalysisUtil.countKeyEvent(context,
                        "todoitem_detail_click_process");
                // The checks short-circuit, so the doc-number toast only appears once every
                // required field is filled.
                if (checkNotNullView() && checkDocNoPikcer()) {
                    Intent intent = new Intent(context, ProcessDealVC.class);
                    intent.putExtra("processUNID", info.getProcessunid());
                    intent.putExtra("docUNID", info.getDocunid());
                    intent.putExtra("bigTypeName",
                            bigTypeName == null ? "" : bigTypeName);
                    intent.putExtra("smTypeName",
                            smTypeName == null ? "" : smTypeName);
                    intent.putExtra("bigTypeNum",
                            bigTypeNum == null ? "" : bigTypeNum);
                    intent.putExtra("smypeNum", smypeNum);
                    // Serializes the map as "!##!" followed by "key!#!1280!#!value!##!" for each
                    // entry. For entries a=1 and b=2 this gives
                    // "!##!a!#!1280!#!1!##!b!#!1280!#!2!##!". Entry order follows HashMap
                    // iteration. An empty map sends no "docXMLMap" extra at all.
                    if (docXMLMap.size() > 0) {
                        String s = "!##!";
                        Set<String> set = docXMLMap.keySet();
                        Iterator<String> iter = set.iterator();
                        while (iter.hasNext()) {
                            String key = iter.next();
                            String value = docXMLMap.get(key);
                            s += key;
                            s += "!#!" + 1280 + "!#!";
                            s += value;
                            s += "!##!";
                        }
                        intent.putExtra("docXMLMap", s);
                    }
                    startActivityForResult(intent, REQUEST_DEAL_DOC);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
        case REQUEST_DEAL_DOC:
            if (resultCode == RESULT_OK) {
                String result = data.getExtras().getString(
                        ProcessDealVC.DEAL_SUBMIT_RESULT);
                if (result != null && result.equalsIgnoreCase("success")) {
                    Intent intent = new Intent();
                    intent.putExtra("todoitem_deal_result", "success");
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
            break;

        // Each picker reply carries the pos it was opened with. Its text becomes the shown value,
        // its ids go into the tag and into docXMLMap under that field's name, and the names go
        // under the optional relevance key.
        case TodoitemDetailVC.REQUEST_MULIT_USER_PICKER:
            if (resultCode == RESULT_OK) {
                String userIds = data.getExtras().getString("checkedDeptId");
                String userNames = data.getExtras().getString("checkedDeptName");
                int pos = data.getExtras().getInt("pos");
                formShowTexts.get(pos).setText(userNames);
                formShowTexts.get(pos).setTag(userIds);
                docXMLMap.put(formViewFieldTag.get(pos), userIds);
                String relevance = data.getExtras().getString("relevance");
                if (relevance != null) {
                    docXMLMap.put(relevance, userNames);
                }
            }
            break;

        // Same handling as the multi-person reply, with single id and name values.
        case TodoitemDetailVC.REQUEST_SINGLE_USER_PICKER:
            if (resultCode == RESULT_OK) {
                String userId = data.getExtras().getString("checkedDeptId");
                String userName = data.getExtras().getString("checkedDeptName");
                int pos = data.getExtras().getInt("pos");
                formShowTexts.get(pos).setText(userName);
                formShowTexts.get(pos).setTag(userId);
                docXMLMap.put(formViewFieldTag.get(pos), userId);
                String relevance = data.getExtras().getString("relevance");
                if (relevance != null) {
                    docXMLMap.put(relevance, userName);
                }
            }
            break;

        // The single-department reply uses the same extra keys as the person pickers.
        case TodoitemDetailVC.REQUEST_SINGLE_DEPT_PICKER:
            if (resultCode == RESULT_OK) {
                String checkedDeptId = data.getExtras().getString(
                        "checkedDeptId");
                String checkedDeptName = data.getExtras().getString(
                        "checkedDeptName");
                int pos = data.getExtras().getInt("pos");
                formShowTexts.get(pos).setText(checkedDeptName);
                formShowTexts.get(pos).setTag(checkedDeptId);
                docXMLMap.put(formViewFieldTag.get(pos), checkedDeptId);
                String relevance = data.getExtras().getString("relevance");
                if (relevance != null) {
                    docXMLMap.put(relevance, checkedDeptName);
                }
            }
            break;

        // Stores the doc-number classification for ProcessDealVC and marks the number as picked so
        // checkDocNoPikcer passes. Unlike the other replies, the view's tag is not changed.
        case TodoitemDetailVC.REQUEST_DOC_NO_PICKER:
            if (resultCode == RESULT_OK) {
                bigTypeName = data.getExtras().getString("bigTypeName");
                bigTypeNum = data.getExtras().getString("bigTypeNum");
                smTypeName = data.getExtras().getString("smTypeName");
                smypeNum = data.getExtras().getLong("smypeNum");
                docNoPicked = true;
                String docNo = data.getExtras().getString("docNo");
                int pos = data.getExtras().getInt("pos");
                formShowTexts.get(pos).setText(docNo);
                docXMLMap.put(formViewFieldTag.get(pos), docNo);
            }
            break;

        // Handled the same way as the single-department reply. The ids and names are whatever
        // strings the picker returns.
        case TodoitemDetailVC.REQUEST_MULTI_DEPT_PICKER:
            if (resultCode == RESULT_OK) {
                String checkedDeptId = data.getExtras().getString(
                        "checkedDeptId");
                String checkedDeptName = data.getExtras().getString(
                        "checkedDeptName");
                int pos = data.getExtras().getInt("pos");
                formShowTexts.get(pos).setText(checkedDeptName);
                formShowTexts.get(pos).setTag(checkedDeptId);
                docXMLMap.put(formViewFieldTag.get(pos), checkedDeptId);
                String relevance = data.getExtras().getString("relevance");
                if (relevance != null) {
                    docXMLMap.put(relevance, checkedDeptName);
                }
            }
            break;
        }
    }

    /**
     * Stops at the first required view whose trimmed text is empty, so only one toast is shown and
     * focus moves to that view. Whitespace-only text counts as empty, and an empty list passes.
     */
    protected boolean checkNotNullView() {
        boolean flag = true;
        for (int i = 0; i < notNullView.size(); i++) {
            View v = notNullView.get(i);
            if (v instanceof TextView) {
                if (((TextView) v).getText().toString().trim().equals("")) {
                    ToastUtil.showMsg(context, "注意:带*的项为必填项!");
                    v.requestFocus();
                    flag = false;
                    break;
                }
            }
        }
        return flag;
    }

    /**
     * Passes when no doc-number field is required. Otherwise it returns docNoPicked, showing a
     * toast when that is false.
     */
    protected boolean checkDocNoPikcer() {
        boolean flag = true;
        if (!isNeedChoiceDocNo) {
            flag = true;
        } else {
            if (!docNoPicked) {
                ToastUtil.showMsg(context, "请选择文号!");
            }
            flag = docNoPicked;
        }
        return flag;
    }

    /**
     * The order matters: initFormData runs before initFileData, and attachment text then uses the
     * content_color left by the form.
     */
    protected void initData() {
        initBaseData();
        initFormData(info.getFormItemList());
        initFileData(info.getFileList());
        initRecordData(info.getProcessRecordList());
    }

    /**
     * Uses only the intent-supplied strings, never info. If all five are null the whole base
     * section is hidden.
     */
    private void initBaseData() {
        TextView base_end_time = (TextView) findViewById(R.id.base_end_time);
        TextView base_current_statu = (TextView) findViewById(R.id.base_current_statu);
        TextView base_apply_time = (TextView) findViewById(R.id.base_apply_time);
        TextView base_apply_person = (TextView) findViewById(R.id.base_apply_person);

        // 数据填充
        if (addName == null && currentStatus == null && created == null
                && arrived == null && author == null) {
            findViewById(R.id.todoitem_detail_conent_base).setVisibility(
                    View.GONE);
        } else {
            // In the to-do state (0) the first row shows created and the second shows arrived.
            // Otherwise the labels are rewritten so the first row shows author as the current
            // handler and the second shows created as the apply time.
            if (mToDoType == 0) {
                if (created == null) {
                    findViewById(R.id.base_apply_time_layout).setVisibility(
                            View.GONE);
                } else {
                    base_apply_time.setText(created);
                }

                if (arrived == null) {
                    findViewById(R.id.base_person_layout).setVisibility(
                            View.GONE);
                } else {
                    base_end_time.setText(arrived);
                }
            } else {
                if (author == null) {
                    findViewById(R.id.base_apply_time_layout).setVisibility(
                            View.GONE);
                } else {
                    TextView name = (TextView) findViewById(R.id.showtext1);
                    name.setText("当前处理人:");
                    base_apply_time.setText(author);
                }

                if (created == null) {
                    findViewById(R.id.base_person_layout).setVisibility(
                            View.GONE);
                } else {
                    TextView name = (TextView) findViewById(R.id.showtext2);
                    name.setText("申请时间:");
                    base_end_time.setText(created);
                }
            }

            // 拉伸textview，显示原始数据
            base_apply_time.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    List<Spanned> data = new ArrayList<Spanned>();
                    data.add(Html.fromHtml(mToDoType == 0 ? created : author));
                    List<Spanned> button_text = new ArrayList<Spanned>();
                    button_text
                            .add(Html.fromHtml("<font color=\"#0068b6\">确定</font>"));
                    DialogValues myReturn = new DialogValues() {

                        @Override
                        public void refreshActivity(Object obj) {
                        }
                    };
                    Spanned title = Html.fromHtml(mToDoType == 0 ? "申请时间"
                            : "当前处理人");
                    List<String> extra = new ArrayList<String>();

                    MultiSingleSelectDialog dialog = new MultiSingleSelectDialog(
                            context, R.style.dialog, title, data, 6,
                            button_text, myReturn, extra, true, false);
                    dialog.show();
                }
            });
            base_end_time.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    List<Spanned> data = new ArrayList<Spanned>();
                    data.add(Html.fromHtml(mToDoType == 0 ? arrived : created));
                    List<Spanned> button_text = new ArrayList<Spanned>();
                    button_text
                            .add(Html.fromHtml("<font color=\"#0068b6\">确定</font>"));
                    DialogValues myReturn = new DialogValues() {

                        @Override
                        public void refreshActivity(Object obj) {
                        }
                    };
                    Spanned title = Html.fromHtml(mToDoType == 0 ? "到达时间"
                            : "申请时间");
                    List<String> extra = new ArrayList<String>();

                    MultiSingleSelectDialog dialog = new MultiSingleSelectDialog(
                            context, R.style.dialog, title, data, 6,
                            button_text, myReturn, extra, true, false);
                    dialog.show();
                }
            });

            // A null currentStatus hides the entire base section, even when the other four values
            // were set above.
            if (currentStatus == null) {
                findViewById(R.id.todoitem_detail_conent_base).setVisibility(
                        View.GONE);
            } else {
                base_current_statu.setText(currentStatus);
                base_current_statu.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        List<Spanned> data = new ArrayList<Spanned>();
                        data.add(Html.fromHtml(currentStatus));
                        List<Spanned> button_text = new ArrayList<Spanned>();
                        button_text
                                .add(Html.fromHtml("<font color=\"#0068b6\">确定</font>"));
                        DialogValues myReturn = new DialogValues() {

                            @Override
                            public void refreshActivity(Object obj) {
                            }
                        };
                        Spanned title = Html.fromHtml("当前状态");
                        List<String> extra = new ArrayList<String>();

                        MultiSingleSelectDialog dialog = new MultiSingleSelectDialog(
                                context, R.style.dialog, title, data, 6,
                                button_text, myReturn, extra, true, false);
                        dialog.show();
                    }
                });
            }

            // The applicant row has its own visibility and needs no other value to be present.
            if (addName == null) {
                findViewById(R.id.base_apply_person_layout).setVisibility(
                        View.GONE);
            } else {
                base_apply_person.setText(addName);
                base_apply_person.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        List<Spanned> data = new ArrayList<Spanned>();
                        data.add(Html.fromHtml(addName));
                        List<Spanned> button_text = new ArrayList<Spanned>();
                        button_text
                                .add(Html.fromHtml("<font color=\"#0068b6\">确定</font>"));
                        DialogValues myReturn = new DialogValues() {

                            @Override
                            public void refreshActivity(Object obj) {
                            }
                        };
                        Spanned title = Html.fromHtml("申请人");
                        List<String> extra = new ArrayList<String>();

                        MultiSingleSelectDialog dialog = new MultiSingleSelectDialog(
                                context, R.style.dialog, title, data, 6,
                                button_text, myReturn, extra, true, false);
                        dialog.show();
                    }
                });
            }
        }
    }

    /**
     * Adds one inflated row per record, numbered from 1. A null or empty list hides the section.
     */
    private void initRecordData(List<ProcessRecord> processRecordList) {

        LinearLayout record_list = (LinearLayout) findViewById(R.id.todoitem_conent_record_form);

        if (processRecordList != null && processRecordList.size() > 0) {
            record_list.setVisibility(View.VISIBLE);
            for (int i = 0; i < processRecordList.size(); i++) {
                LayoutInflater inflater = LayoutInflater.from(context);
                ProcessRecord record = processRecordList.get(i);
                LinearLayout detailLayout = (LinearLayout) inflater.inflate(
                        R.layout.todoitem_todo_record_detail, null);
                TextView num_record = (TextView) detailLayout
                        .findViewById(R.id.num_record);
                num_record.setText((i + 1) + "");
                TextView record_deal_person = (TextView) detailLayout
                        .findViewById(R.id.record_deal_person);
                // Department and user name are joined with two spaces. A null part shows as "null"
                // through string concatenation.
                record_deal_person.setText(record.getDeptName() + "  "
                        + record.getUsername());

                TextView record_node = (TextView) detailLayout
                        .findViewById(R.id.record_node);
                record_node.setText(record.getCurrentNodeName());

                TextView record_arr_time = (TextView) detailLayout
                        .findViewById(R.id.record_arr_time);
                record_arr_time.setText("到达:" + record.getStartTime());

                TextView record_complete_time = (TextView) detailLayout
                        .findViewById(R.id.record_complete_time);
                record_complete_time.setText("完成:" + record.getEndTime());

                TextView record_deal_remark = (TextView) detailLayout
                        .findViewById(R.id.record_deal_opinion_detail);
                record_deal_remark.setText(record.getRemark());

                TextView record_deal_option = (TextView) detailLayout
                        .findViewById(R.id.record_deal_position);
                // A router action of "y" or "n" (case-insensitive) sets the label, its color and
                // the number badge. Any other value, null included, keeps the layout's defaults.
                if (record.getRouterActionId() != null
                        && record.getRouterActionId().equalsIgnoreCase("y")) {
                    record_deal_option.setText("【同意】");
                    record_deal_option.setTextColor(getResources().getColor(
                            R.color.lyyd_green));
                    num_record.setBackgroundDrawable(getResources()
                            .getDrawable(R.drawable.todoitem_tag_num_green));
                } else if (record.getRouterActionId() != null
                        && record.getRouterActionId().equalsIgnoreCase("n")) {
                    record_deal_option.setText("【不同意】");
                    record_deal_option.setTextColor(getResources().getColor(
                            R.color.lyyd_red));
                    num_record.setBackgroundDrawable(getResources()
                            .getDrawable(R.drawable.todoitem_tag_num_red));
                }
                record_list.addView(detailLayout);
            }
        } else {
            record_list.setVisibility(View.GONE);
        }
    }

    /**
     * Builds one row per form item: an optional required-mark image, a label taking one third of
     * the width and a value area taking two thirds. The value area depends on the field name and
     * type and on mToDoType. Every branch also seeds docXMLMap and may register the view for
     * required checks or picker replies.
     */
    @SuppressLint("ResourceAsColor")
    private void initFormData(List<FormItem> formItemList) {

        LinearLayout todoitem_detail_conent_form = (LinearLayout) findViewById(R.id.todoitem_detail_conent_form);

        if (formItemList != null && formItemList.size() > 0) {
            todoitem_detail_conent_form.setVisibility(View.VISIBLE);

            LinearLayout form_data_show_layout = (LinearLayout) findViewById(R.id.form_data_show_layout);
            LinearLayout.LayoutParams lp0 = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // Margins are raw pixel values.
            lp0.setMargins(4, 10, 4, 10);
            for (int m = 0; m < formItemList.size(); m++) {
                final FormItem form = formItemList.get(m);
                // Items with a null or empty getFieldInfo() are skipped completely: no row, no
                // docXMLMap entry and no pos.
                if (form.getFieldInfo() != null && !"".equals(form.getFieldInfo())) {
                    /** 判断是否是隐藏字段，并对其进行折叠操作 */
                    Object isHiddenObj = null ;
                    boolean isHidden = false ;
                    // A field is hidden only when its values map holds "isHidden" whose string
                    // form is "1". The row is still built and is hidden after it is added.
                    if(form.getFieldDataDetail() != null && form.getFieldDataDetail().getValues() != null){
                        isHiddenObj = form.getFieldDataDetail().getValues().get("isHidden");
                        if(isHiddenObj != null){
                          isHidden =  isHiddenObj.toString().equals("1");
                        }
                    }
                    
                    LinearLayout layout = new LinearLayout(context);
                    layout.setLayoutParams(lp0);
                    layout.setOrientation(LinearLayout.HORIZONTAL);

                    final TextView nameText = new TextView(context);
                    LinearLayout.LayoutParams nameParams = new LinearLayout.LayoutParams(
                            0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
                    nameText.setLayoutParams(nameParams);
                    nameText.setText(form.getFieldInfo());
                    nameText.setGravity(Gravity.CENTER_VERTICAL);
                    nameText.setPadding(8, 6, 8, 6);
                    nameText.setSingleLine(true);
                    nameText.setEllipsize(TextUtils.TruncateAt.END);
                    nameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

                    // 是否内容事项该成相应颜色
                    if(form.getFieldColor().equalsIgnoreCase("black")){
                        content_color = "#333333";
                    }else if(form.getFieldColor().equalsIgnoreCase("red")){
                        content_color = "#fa1313";
                    }else if(form.getFieldColor().equalsIgnoreCase("blue")){
                        content_color = "#0068b6";
                    }else{
                        content_color = "#333333";
                    }

                    final LinearLayout valueLayout = new LinearLayout(context);
                    LinearLayout.LayoutParams valueLayoutParams = new LinearLayout.LayoutParams(
                            0, LinearLayout.LayoutParams.WRAP_CONTENT, 2.0f);
                    valueLayout.setLayoutParams(valueLayoutParams);
                    valueLayout.setPadding(8, 6, 8, 6);
                    valueLayout.setGravity(Gravity.CENTER_VERTICAL);

                    // Only the photo branch sets this to false, and a false value means the row is
                    // never added to the screen.
                    boolean isShow = true;
                    final String fieldType = form.getFieldType();
                    final FieldDetailData detailData = form.getFieldDataDetail();

                    // Checked before the type dispatch, so an "input" field named "docNo" (any
                    // case) becomes a doc-number picker instead of a text field. getFieldNull()
                    // and getFieldValue() must be non-null here.
                    if (form.getFieldName().equalsIgnoreCase("docNo")
                            && form.getFieldType().equals(FORM_FIELD_TYPE_INPUT)) {
                        if (form.getFieldNull().equals("true")) {
                            isNeedChoiceDocNo = true;
                        }
                        if (!form.getFieldValue().equals("")) {
                            docNoPicked = true;
                        }
                        final TextView inputEdit = new TextView(context);
                        LinearLayout.LayoutParams p0 = new LinearLayout.LayoutParams(
                                0, LinearLayout.LayoutParams.WRAP_CONTENT, 2.0f);
                        inputEdit.setLayoutParams(p0);
                        inputEdit.setPadding(8, 6, 8, 6);
                        inputEdit.setGravity(Gravity.CENTER_VERTICAL);
                        // getCheckedUserName keeps the part after "|" in each comma-separated
                        // piece, so a stored value of "x|X" is shown as "X".
                        inputEdit.setText(Html.fromHtml(getCheckedUserName(form
                                .getFieldValue())));

                        inputEdit.setTextColor(Color.parseColor(content_color));
                        inputEdit.setSingleLine(true);
                        inputEdit.setEllipsize(TextUtils.TruncateAt.END);
                        valueLayout.addView(inputEdit);

                        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
                                46, 46);
                        p.gravity = Gravity.CENTER_VERTICAL;
                        p.setMargins(8, 8, 8, 8);
                        final ImageView inputIcon = new ImageView(context);
                        inputIcon.setLayoutParams(p);
                        inputIcon.setScaleType(ScaleType.FIT_CENTER);
                        valueLayout.addView(inputIcon);

                        // Unlike most branches, this one registers the view for required and
                        // picker handling in both states. The doc number is therefore required and
                        // pickable even after the item is done.
                        if (form.getFieldNull().equalsIgnoreCase("true")) {
                            notNullView.add(inputEdit);
                        }
                        formShowTexts.add(inputEdit);
                        formViewFieldTag.add(form.getFieldName());
                        exCount++;
                        // Seeds the map with the current text so the field is submitted even if it
                        // is never changed.
                        docXMLMap.put(form.getFieldName(), inputEdit.getText()
                                .toString().trim());

                        // pos is captured now, while exCount matches this field's index in
                        // formShowTexts.
                        final int pos = exCount - 1;

                        inputEdit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                        inputEdit.setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // Tapping the text forwards to the icon so both open the same
                                // picker.
                                inputIcon.performClick();
                            }
                        });

                        inputIcon.setImageResource(R.drawable.todoitem_form_input_icon);
                        inputIcon.setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // The picker gets pos and the current text. Its reply comes back
                                // under REQUEST_DOC_NO_PICKER.
                                Intent intent = new Intent(context,
                                        DocNoPickerVC.class);
                                intent.putExtra("pos", pos);
                                intent.putExtra(
                                        "formShowText",
                                        formShowTexts.get(pos).getText()
                                                .toString());
                                startActivityForResult(intent,
                                        TodoitemDetailVC.REQUEST_DOC_NO_PICKER);
                            }
                        });
                    } else if (fieldType.equalsIgnoreCase(FORM_FIELD_TYPE_READ)) {
                        final TextView valueText = new TextView(context);
                        LinearLayout.LayoutParams p0 = new LinearLayout.LayoutParams(
                                0, LinearLayout.LayoutParams.WRAP_CONTENT, 2.0f);
                        valueText.setLayoutParams(p0);
                        valueText.setPadding(8, 6, 8, 6);
                        valueText.setGravity(Gravity.CENTER_VERTICAL);
                        // getShowValue turns a stored code into its label using the field's values
                        // map. For example, with map {1=A, 2=B}, the value "2" shows as "B".
                        valueText.setText(Html.fromHtml(getShowValue(
                                form.getFieldValue(), detailData)));
                        valueText.setTextColor(Color.parseColor(content_color));
                        valueText.setSingleLine(true);
                        valueText.setEllipsize(TextUtils.TruncateAt.END);
                        valueLayout.addView(valueText);

                        valueText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                        // The trimmed label, not the raw code, is what gets submitted for a read
                        // field.
                        docXMLMap.put(form.getFieldName(), valueText.getText()
                                .toString().trim());

                        // Read fields always open the type-6 viewer showing the label text under
                        // the field's name as title.
                        valueText.setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                List<Spanned> data = new ArrayList<Spanned>();
                                data.add(Html.fromHtml(valueText.getText()
                                        .toString()));
                                List<Spanned> button_text = new ArrayList<Spanned>();
                                button_text
                                        .add(Html.fromHtml("<font color=\"#0068b6\">确定</font>"));
                                DialogValues myReturn = new DialogValues() {

                                    @Override
                                    public void refreshActivity(Object obj) {
                                    }
                                };
                                Spanned title = Html.fromHtml(nameText
                                        .getText().toString());
                                List<String> extra = new ArrayList<String>();

                                MultiSingleSelectDialog dialog = new MultiSingleSelectDialog(
                                        context, R.style.dialog, title, data, 6,
                                        button_text, myReturn, extra, true,
                                        false);
                                dialog.show();
                            }
                        });
                    } else if (fieldType.equalsIgnoreCase(FORM_FIELD_TYPE_INPUT)
                            || fieldType
                                    .equalsIgnoreCase(FORM_FIELD_TYPE_TEXTAREA)) {

                        final TextView valueInputEdit = new TextView(context);
                        LinearLayout.LayoutParams p0 = new LinearLayout.LayoutParams(
                                0, LinearLayout.LayoutParams.WRAP_CONTENT, 2.0f);
                        valueInputEdit.setLayoutParams(p0);
                        valueInputEdit.setPadding(8, 6, 8, 6);
                        valueInputEdit.setGravity(Gravity.CENTER_VERTICAL);
                        valueInputEdit.setText(Html.fromHtml(getShowValue(
                                form.getFieldValue(), detailData)));
                        valueInputEdit.setTextColor(Color.parseColor(content_color));
                        valueInputEdit.setSingleLine(true);
                        valueInputEdit.setEllipsize(TextUtils.TruncateAt.END);
                        valueLayout.addView(valueInputEdit);

                        valueInputEdit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                        docXMLMap.put(form.getFieldName(), valueInputEdit
                                .getText().toString().trim());

                        if (mToDoType != TODO_NEW) {// 已经办理
                            valueInputEdit
                                    .setOnClickListener(new OnClickListener() {

                                        @Override
                                        public void onClick(View v) {
                                            List<Spanned> data = new ArrayList<Spanned>();
                                            data.add(Html
                                                    .fromHtml(valueInputEdit
                                                            .getText()
                                                            .toString()));
                                            List<Spanned> button_text = new ArrayList<Spanned>();
                                            button_text
                                                    .add(Html
                                                            .fromHtml("<font color=\"#0068b6\">确定</font>"));
                                            DialogValues myReturn = new DialogValues() {

                                                @Override
                                                public void refreshActivity(
                                                        Object obj) {
                                                }
                                            };
                                            Spanned title = Html
                                                    .fromHtml(nameText.getText()
                                                            .toString());
                                            List<String> extra = new ArrayList<String>();

                                            MultiSingleSelectDialog dialog = new MultiSingleSelectDialog(
                                                    context, R.style.dialog,
                                                    title, data, 6, button_text,
                                                    myReturn, extra, true,
                                                    false);
                                            dialog.show();
                                        }
                                    });
                        } else { // 待办事项
                            // The icon opens the dialog prefilled with the current text. The text
                            // view forwards its taps to the icon.
                            ImageView inputIcon = new ImageView(context);
                            LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
                                    46, 46);
                            p.gravity = Gravity.CENTER_VERTICAL;
                            p.setMargins(6, 6, 6, 6);
                            inputIcon.setLayoutParams(p);
                            inputIcon
                                    .setImageResource(R.drawable.todoitem_form_input_icon);
                            valueLayout.addView(inputIcon);
                            final ImageView clickIcon = inputIcon;
                            valueInputEdit.setOnClickListener(new OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    clickIcon.performClick();
                                }

                            });

                            inputIcon.setOnClickListener(new OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    List<Spanned> data = new ArrayList<Spanned>();
                                    data.add(Html.fromHtml(valueInputEdit
                                            .getText().toString()));
                                    List<Spanned> button_text = new ArrayList<Spanned>();
                                    button_text
                                            .add(Html
                                                    .fromHtml("<font color=\"#0068b6\">完成</font>"));
                                    button_text
                                            .add(Html
                                                    .fromHtml("<font color=\"#333333\">取消</font>"));
                                    DialogValues myReturn = new DialogValues() {

                                        @Override
                                        public void refreshActivity(Object obj) {
                                            // The returned list is deduplicated in place. When it
                                            // has entries, the first one becomes the field text,
                                            // which fires the TextWatcher below.
                                            choices.clear();
                                            choices = (List<String>) obj;
                                            HashSet<String> h = new HashSet<String>(
                                                    choices);
                                            choices.clear();
                                            choices.addAll(h);
                                            if (choices.size() > 0) {
                                                valueInputEdit
                                                        .setText(choices.size() > 0 ? choices
                                                                .get(0) : "");
                                            }
                                        }
                                    };
                                    Spanned title = Html.fromHtml(nameText
                                            .getText().toString());
                                    List<String> extra = new ArrayList<String>();

                                    MultiSingleSelectDialog dialog = new MultiSingleSelectDialog(
                                            context, R.style.dialog, title,
                                            data, 3, button_text, myReturn,
                                            extra, true, false);
                                    dialog.show();

                                }
                            });
                        }

                        // Required input fields are checked in both states, because this
                        // registration sits outside the state branch.
                        if (form.getFieldNull().equalsIgnoreCase("true")) {
                            notNullView.add(valueInputEdit);
                        }

                        // Keeps docXMLMap in step with edits. For an original value "abc",
                        // changing the text to "abd" stores "abd", and changing it back to "abc"
                        // removes the key so the field is not submitted.
                        valueInputEdit.addTextChangedListener(new TextWatcher() {

                            @Override
                            public void onTextChanged(CharSequence s,
                                    int start, int before, int count) {
                                if (!valueInputEdit.getText().toString().trim()
                                        .equals(form.getFieldValue())) {
                                    docXMLMap.put(form.getFieldName(),
                                            valueInputEdit.getText().toString()
                                                    .trim());
                                } else {
                                    docXMLMap.remove(form.getFieldName());
                                }
                            }

                            @Override
                            public void beforeTextChanged(CharSequence s,
                                    int start, int count, int after) {
                            }

                            @Override
                            public void afterTextChanged(Editable s) {

                            }
                        });
                    } else if (fieldType.equalsIgnoreCase(FORM_FIELD_TYPE_DATE)) {// 日期类型适配

                        // Shows the raw stored value without code-to-label mapping. A null value
                        // shows as empty text.
                        TextView showText = new TextView(context);
                        LinearLayout.LayoutParams p0 = new LinearLayout.LayoutParams(
                                0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
                        showText.setLayoutParams(p0);
                        showText.setPadding(8, 6, 8, 6);
                        showText.setGravity(Gravity.CENTER_VERTICAL);// 单行居中

                        showText.setText(Html.fromHtml(form.getFieldValue() == null ? ""
                                : form.getFieldValue()));
                        showText.setTextColor(Color.parseColor(content_color));
                        showText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                        valueLayout.addView(showText);

                        // dataTypeMatch and datePickerMatch are shared fields, so after the loop
                        // they hold the last date field's settings. Each date click handler
                        // re-reads them from its own form for that reason.
                        if (form.getFieldDataDetail() != null) {
                            Map<String, Object> dataMap = form
                                    .getFieldDataDetail().getValues();

                            dataTypeMatch = dataMap.get("dataType") == null ? null
                                    : dataMap.get("dataType").toString();
                            datePickerMatch = dataMap.get("datePicker") == null ? null
                                    : dataMap.get("datePicker").toString();

                            // Seeds the map with the shown text, reshaped by formatDate for the
                            // field's dataType. Empty text becomes a single space.
                            docXMLMap.put(form.getFieldName(), formatDate(
                                    showText.getText().toString(),
                                    dataTypeMatch));
                        }

                        if (mToDoType != TODO_NEW) {// 已经办理
                            showText.setOnClickListener(new OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    List<Spanned> data = new ArrayList<Spanned>();
                                    data.add(Html.fromHtml(showText.getText()
                                            .toString()));
                                    List<Spanned> button_text = new ArrayList<Spanned>();
                                    button_text
                                            .add(Html
                                                    .fromHtml("<font color=\"#0068b6\">确定</font>"));
                                    DialogValues myReturn = new DialogValues() {

                                        @Override
                                        public void refreshActivity(Object obj) {
                                        }
                                    };
                                    Spanned title = Html.fromHtml(nameText
                                            .getText().toString());
                                    List<String> extra = new ArrayList<String>();

                                    MultiSingleSelectDialog dialog = new MultiSingleSelectDialog(
                                            context, R.style.dialog, title,
                                            data, 6, button_text, myReturn,
                                            extra, true, false);
                                    dialog.show();
                                }
                            });
                        } else {// 待办事项

                            ImageView imageButton = new ImageView(context);
                            LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(
                                    46, 46);
                            para.gravity = Gravity.CENTER_VERTICAL;
                            para.setMargins(8, 8, 8, 8);

                            imageButton.setLayoutParams(para);
                            imageButton
                                    .setScaleType(ImageView.ScaleType.FIT_CENTER);
                            imageButton
                                    .setImageResource(R.drawable.todoitem_form_date_icon);
                            
                            final ImageView clickIcon = imageButton;
                            showText.setOnClickListener(new OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    clickIcon.performClick();
                                }

                            });

                            imageButton
                                    .setOnClickListener(new OnClickListener() {

                                        @Override
                                        public void onClick(View v) {
                                            // Re-reads this field's settings because another date
                                            // field may have overwritten the shared values since
                                            // the row was built.
                                            if (form.getFieldDataDetail() != null) {
                                                Map<String, Object> dataMap = form
                                                        .getFieldDataDetail()
                                                        .getValues();

                                                dataTypeMatch = dataMap
                                                        .get("dataType") == null ? null
                                                        : dataMap.get(
                                                                "dataType")
                                                                .toString();
                                                datePickerMatch = dataMap
                                                        .get("datePicker") == null ? null
                                                        : dataMap.get(
                                                                "datePicker")
                                                                .toString();
                                            }
                                            // Parses the current text with "yyyy-MM-dd HH:mm" to
                                            // start the picker there. Empty or unparseable text
                                            // falls back to now, stored in newDate in the same
                                            // format. mHour and mMin are only updated on a
                                            // successful parse.
                                            Calendar mycalendar = Calendar
                                                    .getInstance(Locale.CHINA);
                                            String dateTime = showText
                                                    .getText().toString();
                                            newDate = dateTime;
                                            SimpleDateFormat sdf = new SimpleDateFormat(
                                                    "yyyy-MM-dd HH:mm");
                                            if (dateTime != null
                                                    && !dateTime.trim()
                                                            .equals("")) {
                                                try {
                                                    Date mydate = sdf
                                                            .parse(dateTime);
                                                    mycalendar.setTime(mydate);
                                                    @SuppressWarnings("unused")
                                                    int presentYear = mycalendar
                                                            .get(Calendar.YEAR);
                                                    @SuppressWarnings("unused")
                                                    int presentMonth = mycalendar
                                                            .get(Calendar.MONTH) + 1;
                                                    @SuppressWarnings("unused")
                                                    int presentMonthDay = mycalendar
                                                            .get(Calendar.DAY_OF_MONTH);
                                                    mHour = mycalendar
                                                            .get(Calendar.HOUR_OF_DAY);
                                                    mMin = mycalendar
                                                            .get(Calendar.MINUTE);

                                                } catch (ParseException e) {
                                                    Date mydate = new Date();
                                                    newDate = sdf.format(mydate);
                                                    mycalendar.setTime(mydate);
                                                    @SuppressWarnings("unused")
                                                    int presentYear = mycalendar
                                                            .get(Calendar.YEAR);
                                                    @SuppressWarnings("unused")
                                                    int presentMonth = mycalendar
                                                            .get(Calendar.MONTH) + 1;
                                                    @SuppressWarnings("unused")
                                                    int presentMonthDay = mycalendar
                                                            .get(Calendar.DAY_OF_MONTH);
                                                    e.printStackTrace();
                                                }
                                            } else {
                                                Date mydate = new Date();
                                                newDate = sdf.format(mydate);
                                                mycalendar.setTime(mydate);
                                                @SuppressWarnings("unused")
                                                int presentYear = mycalendar
                                                        .get(Calendar.YEAR);
                                                @SuppressWarnings("unused")
                                                int presentMonth = mycalendar
                                                        .get(Calendar.MONTH) + 1;
                                                @SuppressWarnings("unused")
                                                int presentMonthDay = mycalendar
                                                        .get(Calendar.DAY_OF_MONTH);
                                            }

                                            // Chooses the picker style passed as the only extra.
                                            // "0" is used when either setting is "HH:mm". "1" is
                                            // used when dataType is "yyyy-MM-dd" or datePicker is
                                            // "YYYY-MM-DD". "2" covers everything else, including
                                            // both settings being null.
                                            String timeType = "2";

                                            // 判断时间选择器样式
                                            if ("HH:mm".equals(dataTypeMatch)
                                                    || "HH:mm"
                                                            .equals(datePickerMatch)) {
                                                timeType = "0";
                                            } else if ("yyyy-MM-dd"
                                                    .equals(dataTypeMatch)
                                                    || "YYYY-MM-DD"
                                                            .equals(datePickerMatch)) {
                                                timeType = "1";
                                            } else {
                                                timeType = "2";
                                            }

                                            List<Spanned> data = new ArrayList<Spanned>();
                                            List<Spanned> button_text = new ArrayList<Spanned>();
                                            button_text
                                                    .add(Html
                                                            .fromHtml("<font color=\"#0068b6\">设置</font>"));
                                            button_text
                                                    .add(Html
                                                            .fromHtml("<font color=\"#333333\">取消</font>"));
                                            DialogValues myReturn = new DialogValues() {

                                                @Override
                                                public void refreshActivity(
                                                        Object obj) {
                                                    // Shows the first returned value after formatDate.
                                                    // The map is updated only when the raw picked text
                                                    // differs from the stored value. The stored entry is
                                                    // the formatted text, and a pick equal to the
                                                    // original value removes the key.
                                                    choices.clear();
                                                    choices = (List<String>) obj;
                                                    String showTxt = "";
                                                    HashSet<String> h = new HashSet<String>(
                                                            choices);
                                                    choices.clear();
                                                    choices.addAll(h);

                                                    if (choices.size() > 0) {
                                                        showTxt = choices.get(0);
                                                        System.out
                                                                .println("----"
                                                                        + showTxt);
                                                        showText.setText(formatDate(
                                                                showTxt,
                                                                dataTypeMatch));
                                                        if (!showTxt
                                                                .equals(form.getFieldValue())) {
                                                            docXMLMap
                                                                    .put(form.getFieldName(),
                                                                            formatDate(
                                                                                    showTxt,
                                                                                    dataTypeMatch));
                                                        } else {
                                                            docXMLMap
                                                                    .remove(form.getFieldName());
                                                        }
                                                    }
                                                }
                                            };
                                            Spanned title = Html
                                                    .fromHtml(nameText
                                                            .getText()
                                                            .toString());
                                            List<String> extra = new ArrayList<String>();
                                            extra.add(timeType);

                                            // 4：日期选择
                                            MultiSingleSelectDialog dialog = new MultiSingleSelectDialog(
                                                    context,
                                                    R.style.dialog,
                                                    title,
                                                    data,
                                                    4,
                                                    button_text, myReturn,
                                                    extra, true, false);
                                            dialog.show();
                                        }
                                    });
                            valueLayout.addView(imageButton);

                            // Date fields are required only in the to-do state, since this
                            // registration is inside that branch.
                            if (form.getFieldNull().equalsIgnoreCase("true")) {
                                notNullView.add(showText);
                            }
                        }

                    } else if (fieldType.equalsIgnoreCase(FORM_FIELD_TYPE_SELECT)
                            || fieldType.equalsIgnoreCase(FORM_FIELD_TYPE_RADIO)
                            || fieldType
                                    .equalsIgnoreCase(FORM_FIELD_TYPE_CHECKBOX)) {

                        // The values map links option codes (keys) to labels (values). A field
                        // without detail data gets an empty map, so its picker has no options.
                        Map<String, Object> dataTmp = null;
                        
                        if (form.getFieldDataDetail() != null) {
                            dataTmp = form.getFieldDataDetail().getValues();
                        } else {
                            dataTmp = new HashMap<String, Object>();
                        }
                        
                        final Map<String, Object> data = dataTmp;

                        final ArrayList<String> keys = new ArrayList<String>();

                        // When detail data exists but its values map is null, no value view is
                        // built and the row shows only its label.
                        if (data != null) {

                            // keys and values are filled in one pass over the same key set, so
                            // index i means the same option in both. Every label must be a String
                            // for the cast to succeed.
                            final ArrayList<String> values = new ArrayList<String>();
                            Set<String> set = data.keySet();
                            Iterator<String> iter = set.iterator();
                            while (iter.hasNext()) {
                                String key = iter.next();
                                keys.add(key);
                                String v = (String) data.get(key);
                                values.add(v);
                            }

                            final TextView inputEdit = new TextView(context);
                            LinearLayout.LayoutParams p0 = new LinearLayout.LayoutParams(
                                    0, LinearLayout.LayoutParams.WRAP_CONTENT,
                                    2.0f);
                            inputEdit.setLayoutParams(p0);
                            inputEdit.setPadding(8, 6, 8, 6);
                            inputEdit.setGravity(Gravity.CENTER_VERTICAL);
                            // Shows the label stored under the field's value code. If detailData
                            // is null, getValues() throws and the catch shows the raw value
                            // instead.
                            try {
                                inputEdit.setText(Html.fromHtml((String) detailData
                                        .getValues().get(form.getFieldValue())));
                            } catch (Exception e) {
                                inputEdit.setText(form.getFieldValue());
                            }
                            inputEdit.setTextColor(Color.parseColor(content_color));
                            inputEdit.setSingleLine(true);
                            inputEdit.setEllipsize(TextUtils.TruncateAt.END);

                            inputEdit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                            valueLayout.addView(inputEdit);
                            // Seeds the map with the label text. Unlike the other branches it is
                            // not trimmed. A later pick replaces it with the option code.
                            docXMLMap.put(form.getFieldName(), inputEdit
                                    .getText().toString());

                            if (mToDoType != TODO_NEW) {// 已经办理
                                inputEdit
                                        .setOnClickListener(new OnClickListener() {

                                            @Override
                                            public void onClick(View v) {
                                                List<Spanned> data = new ArrayList<Spanned>();
                                                data.add(Html
                                                        .fromHtml(inputEdit
                                                                .getText()
                                                                .toString()));
                                                List<Spanned> button_text = new ArrayList<Spanned>();
                                                button_text
                                                        .add(Html
                                                                .fromHtml("<font color=\"#0068b6\">确定</font>"));
                                                DialogValues myReturn = new DialogValues() {

                                                    @Override
                                                    public void refreshActivity(
                                                            Object obj) {
                                                    }
                                                };
                                                Spanned title = Html
                                                        .fromHtml(nameText
                                                                .getText()
                                                                .toString());
                                                List<String> extra = new ArrayList<String>();

                                                MultiSingleSelectDialog dialog = new MultiSingleSelectDialog(
                                                        context, R.style.dialog,
                                                        title, data, 6,
                                                        button_text, myReturn,
                                                        extra, true, false);
                                                dialog.show();
                                            }
                                        });
                            } else {// 待办事项
                                LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
                                        46, 46);
                                p.gravity = Gravity.CENTER_VERTICAL;
                                p.setMargins(8, 8, 8, 8);
                                ImageView inputIcon = new ImageView(context);
                                inputIcon.setLayoutParams(p);
                                inputIcon.setScaleType(ScaleType.FIT_CENTER);
                                if (fieldType
                                        .equalsIgnoreCase(FORM_FIELD_TYPE_SELECT)) {
                                    inputIcon
                                            .setImageResource(R.drawable.todoitem_form_select_icon);
                                } else {
                                    inputIcon
                                            .setImageResource(R.drawable.todoitem_form_radio_icon);
                                }
                                valueLayout.addView(inputIcon);

                                if (form.getFieldNull().equalsIgnoreCase("true")) {
                                    notNullView.add(inputEdit);
                                }
                                final ImageView clickIcon = inputIcon;
                                inputEdit.setOnClickListener(new OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        clickIcon.performClick();
                                    }

                                });
                                final Map<String, Object> dataHolder = data;
                                if (fieldType
                                        .equalsIgnoreCase(FORM_FIELD_TYPE_RADIO)
                                        || fieldType
                                                .equalsIgnoreCase(FORM_FIELD_TYPE_SELECT)) {

                                    // finalShows copies the labels, so the index the dialog
                                    // returns maps straight to the text to show.
                                    String[] shows = getShowValues(values);
                                    final String[] finalShows = shows;
                                    inputIcon
                                            .setOnClickListener(new OnClickListener() {

                                                @Override
                                                public void onClick(View v) {
                                                    // Finds the current label among the options to
                                                    // preselect it, comparing case-insensitively. Empty
                                                    // text, "null" or an unknown label leaves index 0.
                                                    String creentSelect = inputEdit
                                                            .getText()
                                                            .toString();
                                                    seletcPos = 0;
                                                    if (creentSelect != null
                                                            && !creentSelect
                                                                    .equalsIgnoreCase("null")
                                                            && !creentSelect
                                                                    .equalsIgnoreCase("")) {
                                                        for (int i = 0; i < values
                                                                .size(); i++) {
                                                            if (creentSelect
                                                                    .equalsIgnoreCase(values
                                                                            .get(i))) {
                                                                seletcPos = i;
                                                                break;
                                                            }
                                                        }
                                                    }
                                                    List<Spanned> data = new ArrayList<Spanned>();
                                                    for (int i = 0; i < values
                                                            .size(); i++) {
                                                        data.add(Html
                                                                .fromHtml("<font color=\"#0068b6\">"
                                                                        + values.get(i)
                                                                        + "</font>"));
                                                    }
                                                    List<Spanned> button_text = new ArrayList<Spanned>();
                                                    button_text
                                                            .add(Html
                                                                    .fromHtml("<font color=\"#0068b6\">完成</font>"));
                                                    button_text
                                                            .add(Html
                                                                    .fromHtml("<font color=\"#333333\">取消</font>"));
                                                    DialogValues myReturn = new DialogValues() {

                                                        @Override
                                                        public void refreshActivity(
                                                                Object obj) {
                                                            choices.clear();
                                                            choices = (List<String>) obj;
                                                            HashSet<String> h = new HashSet<String>(
                                                                    choices);
                                                            choices.clear();
                                                            choices.addAll(h);
                                                            if (choices.size() > 0) {
                                                                // The dialog returns the picked index as a string.
                                                                // The code at that index is compared with the label
                                                                // text shown before opening. Say keys are [1, 2],
                                                                // labels [Yes, No] and "Yes" is shown: picking index
                                                                // 1 shows "No", and because "2" differs from "Yes",
                                                                // the field is stored as "2".
                                                                seletcPos = Integer.parseInt(choices
                                                                        .get(0));
                                                                inputEdit
                                                                        .setText(finalShows[seletcPos]);
                                                                if (!keys.get(
                                                                        seletcPos)
                                                                        .equalsIgnoreCase(
                                                                                creentSelect)) {
                                                                    docXMLMap
                                                                            .put(form.getFieldName(),
                                                                                    keys.get(seletcPos));
                                                                } else {
                                                                    docXMLMap
                                                                            .remove(form.getFieldName());
                                                                }

                                                            }
                                                        }
                                                    };
                                                    Spanned title = Html
                                                            .fromHtml(nameText
                                                                    .getText()
                                                                    .toString());
                                                    List<String> extra = new ArrayList<String>();
                                                    // The preselected index is passed only when there
                                                    // are options to select.
                                                    if (dataHolder.size() > 0) {
                                                        extra.add(String
                                                                .valueOf(seletcPos));
                                                    }

                                                    // 1：单选
                                                    MultiSingleSelectDialog dialog = new MultiSingleSelectDialog(
                                                            context,
                                                            R.style.dialog,
                                                            title,
                                                            data,
                                                            1,
                                                            button_text,
                                                            myReturn, extra,
                                                            true, false);
                                                    dialog.show();
                                                }
                                            });
                                } else if (fieldType
                                        .equalsIgnoreCase(FORM_FIELD_TYPE_CHECKBOX)) {

                                    inputIcon
                                            .setOnClickListener(new OnClickListener() {

                                                @Override
                                                public void onClick(View v) {
                                                    // userid joins all labels with commas, for example
                                                    // "A,B,C". choiceuserid rejoins the current text's
                                                    // comma-separated pieces, so "A,C" stays "A,C". Both
                                                    // are passed to the dialog as extras.
                                                    String userid = "";
                                                    String choiceuserid = "";
                                                    List<Spanned> data = new ArrayList<Spanned>();
                                                    for (int i = 0; i < values
                                                            .size(); i++) {
                                                        data.add(Html
                                                                .fromHtml("<font color=\"#0068b6\">"
                                                                        + values.get(i)
                                                                        + "</font>"));
                                                        if (i == 0) {
                                                            userid += values
                                                                    .get(i);
                                                        } else {
                                                            userid += ","
                                                                    + values
                                                                            .get(i);
                                                        }
                                                    }

                                                    hadchoices = inputEdit
                                                            .getText()
                                                            .toString()
                                                            .split(",");

                                                    List<Spanned> button_text = new ArrayList<Spanned>();
                                                    button_text
                                                            .add(Html
                                                                    .fromHtml("<font color=\"#0068b6\">完成</font>"));
                                                    button_text
                                                            .add(Html
                                                                    .fromHtml("<font color=\"#333333\">取消</font>"));
                                                    DialogValues myReturn = new DialogValues() {

                                                        @SuppressWarnings("unchecked")
                                                        @Override
                                                        public void refreshActivity(
                                                                Object obj) {
                                                            // This local list shadows the shared choices field.
                                                            // Each returned index string selects a label and a
                                                            // code, and both are joined with commas in the order
                                                            // of HashSet iteration.
                                                            List<String> choices = (List<String>) obj;
                                                            String showTxt = "";
                                                            String key = "";
                                                            HashSet<String> h = new HashSet<String>(
                                                                    choices);
                                                            choices.clear();
                                                            choices.addAll(h);
                                                            if (choices.size() > 0) {
                                                                for (int i = 0; i < choices
                                                                        .size(); i++) {
                                                                    if (i == choices
                                                                            .size() - 1) {
                                                                        showTxt += values.get(Integer
                                                                                .valueOf(choices
                                                                                        .get(i)));
                                                                        key += keys.get(Integer
                                                                                .valueOf(choices
                                                                                        .get(i)));
                                                                    } else {
                                                                        showTxt += values.get(Integer
                                                                                .valueOf(choices
                                                                                        .get(i)))
                                                                                + ",";
                                                                        key += keys.get(Integer
                                                                                .valueOf(choices
                                                                                        .get(i)))
                                                                                + ",";
                                                                    }
                                                                }
                                                            }
                                                            // Compares the new label text with the text shown
                                                            // before the pick. If they differ, the codes are
                                                            // stored; if they match, the field is dropped from
                                                            // the map. The shown text is then replaced, and
                                                            // becomes empty when nothing was picked.
                                                            if (!showTxt
                                                                    .equalsIgnoreCase(inputEdit
                                                                            .getText()
                                                                            .toString())) {
                                                                docXMLMap
                                                                        .put(form.getFieldName(),
                                                                                key);
                                                            } else {
                                                                docXMLMap
                                                                        .remove(form.getFieldName());
                                                            }
                                                            inputEdit
                                                                    .setText(showTxt);
                                                        }
                                                    };
                                                    Spanned title = Html
                                                            .fromHtml(nameText
                                                                    .getText()
                                                                    .toString());
                                                    List<String> extra = new ArrayList<String>();
                                                    for (int i = 0; i < hadchoices.length; i++) {
                                                        if (i == 0) {
                                                            choiceuserid += hadchoices[i];
                                                        } else {
                                                            choiceuserid += ","
                                                                    + hadchoices[i];
                                                        }
                                                    }
                                                    // With no options, two empty strings are passed so
                                                    // the dialog still receives both extras.
                                                    if (dataHolder.size() == 0) {
                                                        extra.add("");
                                                        extra.add("");
                                                    } else {
                                                        extra.add(userid);
                                                        extra.add(choiceuserid);
                                                    }

                                                    // 2：多选
                                                    MultiSingleSelectDialog dialog = new MultiSingleSelectDialog(
                                                            context,
                                                            R.style.dialog,
                                                            title,
                                                            data,
                                                            2,
                                                            button_text,
                                                            myReturn, extra,
                                                            true, false);
                                                    dialog.show();
                                                }
                                            });
                                }
                            }
                        }

                    } else if (fieldType.equalsIgnoreCase(FORM_FIELD_TYPE_PHOTO)) {
                        // The photo view is created but, because isShow becomes false, neither it
                        // nor the row is added to the form, and no value is seeded.
                        ImageView photoView = new ImageView(context);
                        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
                                30, 30);
                        photoView.setLayoutParams(p);
                        photoView.setScaleType(ScaleType.FIT_CENTER);
                        valueLayout.addView(photoView);
                        isShow = false;
                    } else if (fieldType
                            .equalsIgnoreCase(FORM_FIELD_TYPE_SINGLE_USERPICKER)
                            || fieldType
                                    .equalsIgnoreCase(FORM_FIELD_NAME_DEPTPICKER)) {
                        // getAnotherValue() supplies display text when present. The tag always
                        // keeps the raw field value so the picker can preselect by id. Without
                        // display text, the names are taken from the "id|name" pieces of the
                        // value.
                        final String showValue = form.getAnotherValue();
                        final TextView inputEdit = new TextView(context);
                        LinearLayout.LayoutParams p0 = new LinearLayout.LayoutParams(
                                0, LinearLayout.LayoutParams.WRAP_CONTENT, 2.0f);
                        inputEdit.setLayoutParams(p0);
                        inputEdit.setPadding(8, 6, 8, 6);
                        inputEdit.setGravity(Gravity.CENTER_VERTICAL);
                        if (showValue != null && !"".equals(showValue)) {
                            inputEdit.setText(Html.fromHtml(showValue));
                            inputEdit.setTag(form.getFieldValue());
                        } else {
                            inputEdit.setText(Html.fromHtml(getCheckedUserName(form
                                    .getFieldValue())));
                            inputEdit.setTag(form.getFieldValue());
                        }
                        inputEdit.setTextColor(Color.parseColor(content_color));
                        inputEdit.setSingleLine(true);
                        inputEdit.setEllipsize(TextUtils.TruncateAt.END);
                        valueLayout.addView(inputEdit);

                        inputEdit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                        // The relevance key receives the display text, which may be null, so
                        // companion name fields are submitted as well.
                        if (detailData != null) {
                            String relevance = detailData.getRelevance();
                            if (relevance != null && !"".equals(relevance)) {
                                docXMLMap.put(relevance, showValue);
                            }
                        }

                        if (mToDoType != TODO_NEW) {// 已经办理
                            inputEdit.setOnClickListener(new OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    List<Spanned> data = new ArrayList<Spanned>();
                                    data.add(Html.fromHtml(inputEdit.getText()
                                            .toString()));
                                    List<Spanned> button_text = new ArrayList<Spanned>();
                                    button_text
                                            .add(Html
                                                    .fromHtml("<font color=\"#0068b6\">确定</font>"));
                                    DialogValues myReturn = new DialogValues() {

                                        @Override
                                        public void refreshActivity(Object obj) {
                                        }
                                    };
                                    Spanned title = Html.fromHtml(nameText
                                            .getText().toString());
                                    List<String> extra = new ArrayList<String>();

                                    MultiSingleSelectDialog dialog = new MultiSingleSelectDialog(
                                            context, R.style.dialog, title,
                                            data, 6, button_text, myReturn,
                                            extra, true, false);
                                    dialog.show();
                                }
                            });
                        } else {// 待办事项

                            // In the to-do state the field is registered for required checks and
                            // picker replies and gets a pos. In the done state it only opens the
                            // viewer.
                            LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
                                    46, 46);
                            p.gravity = Gravity.CENTER_VERTICAL;
                            p.setMargins(8, 8, 8, 8);
                            final ImageView inputIcon = new ImageView(context);
                            inputIcon.setLayoutParams(p);
                            inputIcon.setScaleType(ScaleType.FIT_CENTER);
                            valueLayout.addView(inputIcon);
                            if (form.getFieldNull().equalsIgnoreCase("true")) {
                                notNullView.add(inputEdit);
                            }
                            formShowTexts.add(inputEdit);
                            formViewFieldTag.add(form.getFieldName());
                            exCount++;
                            final int pos = exCount - 1;
                            if (fieldType
                                    .equalsIgnoreCase(FORM_FIELD_TYPE_SINGLE_USERPICKER)) {
                                final ImageView clickIcon = inputIcon;
                                inputEdit
                                        .setOnClickListener(new OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                clickIcon.performClick();
                                            }
                                        });

                                inputIcon
                                        .setImageResource(R.drawable.todoitem_form_user_single_icon);
                                inputIcon
                                        .setOnClickListener(new OnClickListener() {

                                            @Override
                                            public void onClick(View v) {
                                                // The picker request carries the field's label, pos,
                                                // mode, the shown names and the tagged ids. Its
                                                // reply is matched by REQUEST_SINGLE_USER_PICKER.
                                                defalutUser = form
                                                        .getFieldValue();
                                                Intent intent = new Intent(
                                                        context,
                                                        UserEditVC.class);
                                                intent.putExtra("module_name",
                                                        nameText.getText());
                                                intent.putExtra("pos", pos);
                                                intent.putExtra("type",
                                                        "single_person");
                                                if (detailData != null) {
                                                    String relevance = detailData
                                                            .getRelevance();
                                                    if (relevance != null
                                                            && !"".equals(relevance)) {
                                                        docXMLMap.put(relevance,
                                                                showValue);
                                                        intent.putExtra(
                                                                "relevance",
                                                                relevance);
                                                    }
                                                }
                                                intent.putExtra(
                                                        "checkedUserName",
                                                        inputEdit.getText()
                                                                .toString());
                                                if (inputEdit.getTag() != null) {
                                                    intent.putExtra(
                                                            "checkedUserId",
                                                            (String) inputEdit
                                                                    .getTag());
                                                }
                                                startActivityForResult(
                                                        intent,
                                                        TodoitemDetailVC.REQUEST_SINGLE_USER_PICKER);
                                            }
                                        });
                            } else if (fieldType
                                    .equalsIgnoreCase(FORM_FIELD_NAME_DEPTPICKER)) {
                                inputIcon
                                        .setImageResource(R.drawable.todoitem_form_dept_icon);
                                final ImageView clickIcon = inputIcon;
                                inputEdit
                                        .setOnClickListener(new OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                clickIcon.performClick();
                                            }
                                        });

                                inputIcon.setOnClickListener(new OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        // The detail's deptpicker value decides the mode: "single"
                                        // opens a single-department picker and "multi" a
                                        // multi-department picker. Any other value, or missing
                                        // detail data, makes the icon do nothing.
                                        if (detailData != null && FORM_FIELD_TYPE_SINGLE_DEPTPICKER.equals(
                                                detailData.getDeptpicker())) {// 部门
                                            Intent intent = new Intent(context,
                                                    UserEditVC.class);
                                            intent.putExtra("module_name",
                                                    nameText.getText());
                                            intent.putExtra("pos", pos);
                                            intent.putExtra("type",
                                                    "single_dept");
                                            if (detailData != null) {
                                                String relevance = detailData
                                                        .getRelevance();
                                                if (relevance != null
                                                        && !"".equals(relevance)) {
                                                    docXMLMap.put(relevance,
                                                            showValue);
                                                    intent.putExtra("relevance",
                                                            relevance);
                                                }
                                            }
                                            intent.putExtra("checkedUserName",
                                                    inputEdit.getText()
                                                            .toString());
                                            if (inputEdit.getTag() != null) {
                                                intent.putExtra("checkedUserId",
                                                        (String) inputEdit
                                                                .getTag());
                                            }
                                            startActivityForResult(
                                                    intent,
                                                    TodoitemDetailVC.REQUEST_SINGLE_DEPT_PICKER);
                                        } else if (detailData != null && FORM_FIELD_TYPE_MULTI_DEPTPICKER
                                                .equals(detailData.getDeptpicker())) {// 多部门
                                            Intent intent = new Intent(context,
                                                    UserEditVC.class);
                                            intent.putExtra("module_name",
                                                    nameText.getText());
                                            intent.putExtra("pos", pos);
                                            intent.putExtra("type", "mulit_dept");
                                            if (detailData != null) {
                                                String relevance = detailData
                                                        .getRelevance();
                                                if (relevance != null
                                                        && !"".equals(relevance)) {
                                                    docXMLMap.put(relevance,
                                                            showValue);
                                                    intent.putExtra("relevance",
                                                            relevance);
                                                }
                                            }
                                            intent.putExtra("checkedUserName",
                                                    inputEdit.getText()
                                                            .toString());
                                            if (inputEdit.getTag() != null) {
                                                intent.putExtra("checkedUserId",
                                                        (String) inputEdit
                                                                .getTag());
                                            }
                                            startActivityForResult(
                                                    intent,
                                                    TodoitemDetailVC.REQUEST_MULTI_DEPT_PICKER);
                                        }

                                    }
                                });
                            }

                        }
                    } else if (fieldType
                            .equalsIgnoreCase(FORM_FIELD_TYPE_MULTI_USERPICKER)) {// 多人员选择

                        // Multi-person fields follow the single-person pattern. Here the display
                        // text from getAnotherValue() is set as plain text, without HTML parsing.
                        TextView showText = new TextView(context);
                        LinearLayout.LayoutParams p0 = new LinearLayout.LayoutParams(
                                0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
                        showText.setLayoutParams(p0);
                        showText.setPadding(8, 6, 8, 6);
                        showText.setTextColor(Color.parseColor(content_color));
                        showText.setGravity(Gravity.CENTER_VERTICAL);

                        String showValue = form.getAnotherValue();
                        if (showValue != null && !"".equals(showValue)) {
                            showText.setText(showValue);
                            showText.setTag(form.getFieldValue());
                        } else {
                            showText.setText(Html.fromHtml(getShowValue(
                                    form.getFieldValue(), detailData)));
                            showText.setTag(form.getFieldValue());
                        }
                        showText.setTextColor(Color.parseColor(content_color));
                        showText.setSingleLine(true);
                        showText.setEllipsize(TextUtils.TruncateAt.END);
                        showText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                        valueLayout.addView(showText);

                        if (detailData != null) {
                            String relevance = detailData.getRelevance();
                            if (relevance != null && !"".equals(relevance)) {
                                docXMLMap.put(relevance, showValue);
                            }
                        }

                        if (mToDoType != TODO_NEW) {// 已经办理
                            showText.setOnClickListener(new OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    List<Spanned> data = new ArrayList<Spanned>();
                                    data.add(Html.fromHtml(showText.getText()
                                            .toString()));
                                    List<Spanned> button_text = new ArrayList<Spanned>();
                                    button_text
                                            .add(Html
                                                    .fromHtml("<font color=\"#0068b6\">确定</font>"));
                                    DialogValues myReturn = new DialogValues() {

                                        @Override
                                        public void refreshActivity(Object obj) {
                                        }
                                    };
                                    Spanned title = Html.fromHtml(nameText
                                            .getText().toString());
                                    List<String> extra = new ArrayList<String>();

                                    MultiSingleSelectDialog dialog = new MultiSingleSelectDialog(
                                            context, R.style.dialog, title,
                                            data, 6, button_text, myReturn,
                                            extra, true, false);
                                    dialog.show();
                                }
                            });
                        } else {// 待办事项
                            LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
                                    46, 46);
                            p.gravity = Gravity.CENTER_VERTICAL;
                            p.setMargins(8, 8, 8, 8);
                            ImageView imageButton = new ImageView(context);
                            imageButton.setLayoutParams(p);
                            imageButton.setScaleType(ScaleType.FIT_CENTER);
                            imageButton
                                    .setImageResource(R.drawable.todoitem_form_user_mulit_icon);
                            // Registered with a pos only in the to-do state, where the
                            // REQUEST_MULIT_USER_PICKER reply updates this view and the field's
                            // map entry.
                            formShowTexts.add(showText);
                            formViewFieldTag.add(form.getFieldName());
                            exCount++;
                            final int pos = exCount - 1;
                            final ImageView clickIcon = imageButton;
                            showText.setOnClickListener(new OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    clickIcon.performClick();
                                }

                            });
                            imageButton.setOnClickListener(new OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    defalutUser = form.getFieldValue();
                                    Intent intent = new Intent(context,
                                            UserEditVC.class);
                                    intent.putExtra("module_name",
                                            nameText.getText());
                                    intent.putExtra("pos", pos);
                                    intent.putExtra("type", "mulit_person");
                                    if (detailData != null) {
                                        String relevance = detailData
                                                .getRelevance();
                                        if (relevance != null
                                                && !"".equals(relevance)) {
                                            docXMLMap
                                                    .put(relevance, showValue);
                                            intent.putExtra("relevance",
                                                    relevance);
                                        }
                                    }
                                    intent.putExtra("checkedUserName", showText
                                            .getText().toString());
                                    if (showText.getTag() != null) {
                                        intent.putExtra("checkedUserId",
                                                (String) showText.getTag());
                                    }
                                    startActivityForResult(intent,
                                            REQUEST_MULIT_USER_PICKER);
                                }
                            });
                            valueLayout.addView(imageButton);

                            if (form.getFieldNull().equalsIgnoreCase("true")) {
                                notNullView.add(showText);
                            }
                        }
                    }

                    // Adds the required-mark image only for required fields. The empty image still
                    // keeps its space in every row so labels line up.
                    if (isShow) {
                        ImageView img = new ImageView(context);
                        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
                                30, 30);
                        p.gravity = Gravity.CENTER_VERTICAL;
                        img.setLayoutParams(p);
                        img.setPadding(4, 4, 4, 4);
                        if (form.getFieldNull().equalsIgnoreCase("true")) {
                            img.setImageResource(R.drawable.todoitem_remark_not_null);
                        }

                        layout.addView(img);
                        layout.addView(nameText);
                        layout.addView(valueLayout);
                        form_data_show_layout.addView(layout);
                        
                        View line = null ;
                        // A divider follows every row except the row of the last list item, even
                        // if later items were skipped.
                        if (m < formItemList.size() - 1) {
                            line = new View(context);
                            LinearLayout.LayoutParams p1 = new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT, 2);
                            line.setLayoutParams(p1);
                            line.setBackgroundColor(Color.parseColor("#e0e0df"));
                            form_data_show_layout.addView(line);
                        }
                        
                        /** 判断是否是隐藏字段，并对其进行折叠操作 */
                        if(isHidden){
                            layout.setVisibility(View.GONE);
                            docXMLMap.put(form.getFieldName(), form.getFieldValue());
                            if(line != null){
                                line.setVisibility(View.GONE);
                            }
                        }
                        
                    }
                }

            }
        } else {
            // A null or empty form list hides the form section.
            todoitem_detail_conent_form.setVisibility(View.GONE);
        }
    }

    /**
     * Shared by all date fields and overwritten whenever a date row is built or its picker opens.
     */
    String dataTypeMatch = null, datePickerMatch = null;

    /**
     * These patterns are compared case-insensitively with a field's dataType in formatDate.
     */
    String date_format_1 = "yyyy-MM-dd";

    String date_format_2 = "yyyy-MM-dd HH:mm";

    String date_format_3 = "yyyy-MM-dd HH:mm:ss";

    String date_format_4 = "HH:mm";

    /**
     * Reshapes picker or stored text for the field's dataType. "yyyy-MM-dd" keeps the first 10
     * characters, which needs at least 10. "yyyy-MM-dd HH:mm" leaves the text unchanged. The ss
     * pattern appends ":00", so 16 characters become 19. "HH:mm" keeps characters 11 to 15 when
     * there are at least 16. Empty text becomes a single space.
     */
    private String formatDate(String showTxt, String dataTypeMatch) {
        if (showTxt.equals("") || showTxt == null)
            showTxt = " ";
        else {
            if (dataTypeMatch != null) {
                if (dataTypeMatch.equalsIgnoreCase(date_format_1)) {
                    showTxt = showTxt.substring(0, 10);
                } else if (dataTypeMatch.equalsIgnoreCase(date_format_2)) {
                } else if (dataTypeMatch.equalsIgnoreCase(date_format_3)) {
                    showTxt = showTxt + ":00";
                } else if (dataTypeMatch.equalsIgnoreCase(date_format_4)
                        && showTxt.length() >= 16) {
                    showTxt = showTxt.substring(11, 16);
                }
            }
        }
        return showTxt;
    }

    /**
     * Keeps the part before "|" in each comma-separated piece. For example, "a|A,b|B" gives "a,b".
     * A null input returns null.
     */
    private String getCheckedUserId(String fieldValue) {
        String result = null;
        if (fieldValue != null) {
            result = "";
            String[] array1 = fieldValue.split(",");
            for (int i = 0; i < array1.length; i++) {
                String[] array = array1[i].split("\\|");
                if (array.length >= 1) {
                    result += array[0];
                    if (i != array1.length - 1) {
                        result = result + ",";
                    }
                }
            }
        }
        return result;
    }

    /**
     * Keeps the only part of a piece with no "|", or the second part of an "id|name" piece. For
     * example, "a|A,b" gives "A,b". Pieces with more than one "|" add nothing, and a null input
     * returns null.
     */
    private String getCheckedUserName(String fieldValue) {
        String result = null;
        if (fieldValue != null) {
            result = "";
            String[] array1 = fieldValue.split(",");
            for (int i = 0; i < array1.length; i++) {
                String[] array = array1[i].split("\\|");
                if (array.length == 1) {
                    result += array[0];
                    if (i != array1.length - 1) {
                        result = result + ",";
                    }
                } else if (array.length == 2) {
                    result += array[1];
                    if (i != array1.length - 1) {
                        result = result + ",";
                    }
                }
            }
        }
        return result;
    }

    /**
     * Copies the labels into an array in list order, so array index i matches the option index the
     * dialog returns.
     */
    private String[] getShowValues(ArrayList<String> values) {
        String[] shows = new String[values.size()];
        for (int i = 0; i < values.size(); i++) {
            shows[i] = values.get(i);
        }
        return shows;
    }

    /**
     * Maps a stored code to its label. Empty values show the label under key "0", or else the
     * first key iterated. Otherwise the value is split on "|" and the first map key (in iteration
     * order) matching any part, case-insensitively, gives the label. With no match, or an empty
     * map, the value is returned unchanged. Without a map it falls back to the detail's extra
     * text.
     */
    private String getShowValue(String fieldValue, FieldDetailData detailData) {
        if (detailData != null) {
            Map<String, Object> map = detailData.getValues();
            if (map != null) {
                Set<String> set = map.keySet();
                Iterator<String> iter = set.iterator();
                while (iter.hasNext()) {
                    String key = iter.next();
                    if (fieldValue == null || fieldValue.equals("")) {
                        return map.get("0") == null ? map.get(key).toString()
                                : map.get("0").toString();
                    }
                    String[] s = fieldValue.split("\\|");

                    for (String string : s) {
                        if (key.equalsIgnoreCase(string)) {
                            return map.get(key).toString();
                        }
                    }
                }
                return fieldValue;
            } else if (detailData.getExtra() != null) {
                return detailData.getExtra();
            }
        }
        return fieldValue;
    }

    /**
     * Produces the same array as getShowValues.
     */
    @SuppressWarnings("unused")
    private String[] getStringArray(ArrayList<String> values) {
        String[] strs = new String[values.size()];
        for (int i = 0; i < values.size(); i++) {
            strs[i] = values.get(i);
        }
        return strs;
    }

    /**
     * Multiplies by the screen density and rounds to the nearest integer. At density 2.0, an input
     * of 10 gives 20, which setMargins then uses as pixels.
     */
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue * scale + 0.5f);
    }

    /**
     * Lists attachments with a type icon, the name and the size. Tapping opens the local copy if
     * one was downloaded before, and otherwise offers to download it. A null or empty list hides
     * the section.
     */
    private void initFileData(final List<FileItem> fileList) {

        LinearLayout fujian_layout = (LinearLayout) findViewById(R.id.todoitem_fujian_conent_form);

        if (fileList != null && fileList.size() > 0) {
            fujian_layout.setVisibility(View.VISIBLE);
            // 2、附件列表
            LinearLayout fujian_list = (LinearLayout) findViewById(R.id.att_list);
            for (int i = 0; i < fileList.size(); i++) {
                final FileItem fileItem = fileList.get(i);
                final LinearLayout layout = new LinearLayout(context);
                LinearLayout.LayoutParams layout_p = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT);
                layout_p.setMargins(px2dip(this, 10), px2dip(this, 10),
                        px2dip(this, 10), px2dip(this, 10));
                layout.setLayoutParams(layout_p);
                layout.setOrientation(LinearLayout.HORIZONTAL);
                layout.setGravity(Gravity.CENTER_VERTICAL);

                ImageView fjIcon = new ImageView(context);
                fjIcon.setLayoutParams(new LinearLayout.LayoutParams(50, 50));
                fjIcon.setScaleType(ScaleType.FIT_CENTER);
                fjIcon.setPadding(4, 4, 4, 4);
                // The extension match is exact-case: all lowercase or all uppercase. A mixed-case
                // name such as ".Pdf" gets the default document icon.
                if (fileItem.getFileName().endsWith(".txt")
                        || fileItem.getFileName().endsWith(".TXT")) {
                    fjIcon.setImageResource(R.drawable.txt_icon);
                } else if (fileItem.getFileName().endsWith(".doc")
                        || fileItem.getFileName().endsWith(".docx")
                        || fileItem.getFileName().endsWith(".DOC")
                        || fileItem.getFileName().endsWith(".DOCX")) {
                    fjIcon.setImageResource(R.drawable.word_icon);
                } else if (fileItem.getFileName().endsWith(".xls")
                        || fileItem.getFileName().endsWith(".XLS")
                        || fileItem.getFileName().endsWith(".excel")
                        || fileItem.getFileName().endsWith(".EXCEL")) {
                    fjIcon.setImageResource(R.drawable.excel_icon);
                } else if (fileItem.getFileName().endsWith(".pdf")
                        || fileItem.getFileName().endsWith(".PDF")) {
                    fjIcon.setImageResource(R.drawable.todoitem_pdf_icon);
                } else if (fileItem.getFileName().endsWith(".ppt")
                        || fileItem.getFileName().endsWith(".PPT")) {
                    fjIcon.setImageResource(R.drawable.todoitem_ppt_icon);
                } else if (fileItem.getFileName().endsWith(".png")
                        || fileItem.getFileName().endsWith(".PNG")
                        || fileItem.getFileName().endsWith(".JPG")
                        || fileItem.getFileName().endsWith(".jpg")) {
                    fjIcon.setImageResource(R.drawable.todoitem_png_icon);
                } else if (fileItem.getFileName().endsWith(".mp3")
                        || fileItem.getFileName().endsWith(".MP3")) {
                    fjIcon.setImageResource(R.drawable.todoitem_mp3_icon);
                } else if (fileItem.getFileName().endsWith(".rar")
                        || fileItem.getFileName().endsWith(".RAR")) {
                    fjIcon.setImageResource(R.drawable.todoitem_rar_icon);
                } else if (fileItem.getFileName().endsWith(".php")
                        || fileItem.getFileName().endsWith(".PHP")) {
                    fjIcon.setImageResource(R.drawable.todoitem_php_icon);
                } else if (fileItem.getFileName().endsWith(".gif")
                        || fileItem.getFileName().endsWith(".GIF")) {
                    fjIcon.setImageResource(R.drawable.todoitem_gif_icon);
                } else if (fileItem.getFileName().endsWith(".zip")
                        || fileItem.getFileName().endsWith(".ZIP")) {
                    fjIcon.setImageResource(R.drawable.todoitem_zip_icon);
                } else {
                    fjIcon.setImageResource(R.drawable.todoitem_detail_doc_icon);
                }
                layout.addView(fjIcon);

                TextView fjText = new TextView(context);
                LinearLayout.LayoutParams p0 = new LinearLayout.LayoutParams(
                        0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
                fjText.setLayoutParams(p0);
                fjText.setPadding(4, 4, 4, 4);
                fjText.setGravity(Gravity.CENTER_VERTICAL);
                fjText.setTextSize(15);
                fjText.setTextColor(Color.parseColor(content_color));
                fjText.setText(fileItem.getFileName());
                fjText.setSingleLine(true);
                fjText.setEllipsize(TextUtils.TruncateAt.END);
                layout.addView(fjText);

                TextView sizeText = new TextView(context);
                sizeText.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));
                sizeText.setPadding(4, 4, 4, 4);
                sizeText.setGravity(Gravity.CENTER_VERTICAL);
                sizeText.setTextSize(15);
                sizeText.setTextColor(Color.BLACK);
                // The size is shown as given with "KB" appended, without conversion.
                sizeText.setText(fileItem.getFileSize() + "KB");
                sizeText.setSingleLine(true);
                layout.addView(sizeText);
                fujian_list.addView(layout);
                if (i < fileList.size() - 1) {
                    View line = new View(context);
                    LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, 2);
                    p.setMargins(4, 10, 4, 10);
                    line.setLayoutParams(p);
                    line.setBackgroundColor(Color.parseColor("#e0e0df"));
                    fujian_list.addView(line);
                }

                layout.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The local name concatenates processUNID, docUNID and the file name
                        // inside the download directory. The download below uses the same name, so
                        // a finished download is found on the next tap.
                        File localFileName = new File(
                                downloadManager.getDownloadDir(), processUNID
                                        + docUNID + fileItem.getFileName());
                        String mimetype = FileUtil.getFileType(localFileName
                                .getAbsolutePath());
                        // An existing file opens through ACTION_VIEW with a MIME type taken from
                        // its path. If no app can open it, a toast is shown instead.
                        if (localFileName.exists()) {
                            try {
                                Intent intent = new Intent();
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.setAction(Intent.ACTION_VIEW);
                                intent.addCategory(Intent.CATEGORY_DEFAULT);
                                intent.setDataAndType(
                                        Uri.fromFile(localFileName), mimetype);
                                context.startActivity(intent);
                            } catch (ActivityNotFoundException e) {
                                e.printStackTrace();
                                ToastUtil.showMsg(context, getResources()
                                        .getString(R.string.app_other_open));
                            }
                        } else {
                            new SureOrCancelWithCustomTipsDialog(context, "下载 "
                                    + fileItem.getFileName(), new OnSureListener() {

                                @Override
                                public void onSure() {
                                    // Only the last path segment is URL-encoded, so the separators
                                    // stay intact. For "dir/a b.doc" the result is "dir/a+b.doc".
                                    // A URL with no "/" has the whole string encoded. UTF-8 is
                                    // always supported in Java, so the catch is not reached in
                                    // practice.
                                    String url = fileItem.getFileUrl();
                                    int index = url.lastIndexOf("/");
                                    String head = url.substring(0, index + 1);
                                    String tail = url.substring(index + 1,
                                            url.length());
                                    String strUTF = "";
                                    try {
                                        strUTF = head
                                                + URLEncoder.encode(tail,
                                                        "UTF-8");
                                    } catch (UnsupportedEncodingException e) {
                                        e.printStackTrace();
                                    }

                                    // The download is sent as a POST with no parameters and is
                                    // saved under the same name the tap handler checks.
                                    int ret = downloadManager.download(
                                            DownloadRequestMethod.POST, strUTF,
                                            new HashMap(),
                                            processUNID + docUNID
                                                    + fileItem.getFileName(),
                                            null);
                                    // EMPTY_URL shows a toast and task creation shows the progress
                                    // dialog that the handler later dismisses. Any other return
                                    // code gives no feedback.
                                    switch (ret) {
                                    case DownloadManager.EMPTY_URL:
                                        ToastUtil.showMsg(context, "enpty");
                                        break;

                                    case DownloadManager.TASK_CREATE_SUCCESS:// 开始下载
                                        mDialog = new DownloadDialog(context,
                                                R.style.dialog);
                                        mDialog.setCanceledOnTouchOutside(false);
                                        TextView name = (TextView) mDialog
                                                .findViewById(R.id.download_name);
                                        name.setText("下载中。。。");
                                        mDialog.findViewById(R.id.download_show)
                                                .setVisibility(View.GONE);
                                        mDialog.show();
                                        break;
                                    }
                                }
                            }).show();
                        }
                    }
                });
            }
        } else {
            fujian_layout.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key, back included, is handled by the default behaviour.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {

        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Fetches the item detail off the main thread with the user name and both ids. The result,
     * null on failure, goes to the handler as REQUEST_GET_TODO_DETAIL_ID rather than being applied
     * here.
     */
    public class GetDetailTask extends
            AsyncTask<Object, Integer, TodoitemDetailInfo> {

        @Override
        protected void onPostExecute(TodoitemDetailInfo result) {
            // 6：详情数据返回
            Message msg = handler.obtainMessage(Constants.REQUEST_GET_TODO_DETAIL_ID, result);
            handler.sendMessage(msg);

            super.onPostExecute(result);
        }

        @Override
        protected TodoitemDetailInfo doInBackground(Object... params) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("userName", Constants.USER_NAME);
            map.put("processUNID", processUNID);
            map.put("docUNID", docUNID);
            TodoitemBLImpl service = new TodoitemBLImpl(handler, context);
            return service.getDetail(map);
        }

    }

    /**
     * Fetches the item type off the main thread for the "extra" start path. The handler then
     * unboxes the Integer into mToDoType and runs the screen setup.
     */
    public class GetToDoTypeTask extends AsyncTask<Void, Void, Integer> {
        @Override
        protected void onPostExecute(Integer result) {
            // 15：待办类型返回
            Message msg = handler.obtainMessage(Constants.REQUEST_GET_TODO_TYPE, result);
            handler.sendMessage(msg);
        }

        @Override
        protected Integer doInBackground(Void... params) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("userName", Constants.USER_NAME);
            map.put("processUNID", processUNID);
            map.put("docUNID", docUNID);
            TodoitemBLImpl service = new TodoitemBLImpl(handler, context);
            return service.getToDoType(map);
        }
    }

    /**
     * Supplies no page name for this screen.
     */
    @Override
    public String getPageName() {
        return null;
    }
}
