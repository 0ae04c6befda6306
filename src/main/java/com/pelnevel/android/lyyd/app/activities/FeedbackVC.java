/*
 * Feedback screen: the user types a comment, optional contact details and a star score. After a
 * confirmation dialog, a FeedbackTask sends them with device and user fields through
 * SupportBLImpl.addFeedback. The task result reaches the UI through the Handler as message 20,
 * which shows a success toast and closes the screen when a result exists; message 1000 shows an
 * error text. The score field follows the RatingBar, and both text fields are cut back when they
 * pass num characters.
 */
package com.pelnevel.android.lyyd.app.activities;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.pelnevel.android.lyyd.app.R;
import com.pelnevel.android.lyyd.app.application.MyApplication;
import com.pelnevel.android.lyyd.app.bean.PersonalInfoModifyResult;
import com.pelnevel.android.lyyd.app.services.support.SupportBLImpl;

import common.core.BaseVC;
import common.util.PhoneStateUtil;
import common.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class FeedbackVC extends BaseVC {

    ImageView imgBack;

    TextView hasnumTV;

    EditText feedback_content, contact_info;

    Button feedback_submit;
    RatingBar scoreBar;

    Context context;
    /**
     * Character limit shared by both input fields; the counter label shows the current length
     * against it.
     */
    int num = 140;

    /**
     * Starts at 5 and follows the RatingBar; the float rating is cast to int, so 3.5 stars becomes
     * 3.
     */
    protected int score = 5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.feedback);
        context = FeedbackVC.this;

        initView();
        addListener();
    }

    private void addListener() {
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FeedbackVC.this.finish();
                // Called right after finish so the closing screen uses the slide-right animations
                // instead of the default transition.
                overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
            }
        });
        scoreBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating,
                                        boolean fromUser) {
                score = (int) rating;
            }
        });

        feedback_content.addTextChangedListener(new TextWatcher() {

            private int selectionStart;
            private int selectionEnd;
            private CharSequence temp;

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {
                // Keeps the text after the change so afterTextChanged can compare its length with
                // num.
                temp = arg0;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter is updated before any trim, so it can briefly read one over the
                // limit, for example 141/140, before the text is cut back.
                hasnumTV.setText(s.length() + "/" + num + getResources().getString(R.string.words));
                selectionStart = feedback_content.getSelectionStart();
                selectionEnd = feedback_content.getSelectionEnd();
                // Over the limit, the character before the cursor is deleted together with any
                // selected range. The text is then written back with setText, which runs this
                // watcher again on the shorter text, and the cursor is put back at the saved end.
                if (temp.length() > num) {
                    s.delete(selectionStart - 1, selectionEnd);
                    int tempSelection = selectionEnd;
                    feedback_content.setText(s);
                    feedback_content.setSelection(tempSelection);
                }
            }
        });

        // Applies the same num limit and trimming to the contact field, but without a counter.
        contact_info.addTextChangedListener(new TextWatcher() {

            private int selectionStart;
            private int selectionEnd;
            private CharSequence temp;

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {
                temp = arg0;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                selectionStart = contact_info.getSelectionStart();
                selectionEnd = contact_info.getSelectionEnd();
                if (temp.length() > num) {
                    s.delete(selectionStart - 1, selectionEnd);
                    int tempSelection = selectionEnd;
                    contact_info.setText(s);
                    contact_info.setSelection(tempSelection);
                }
            }
        });

        feedback_submit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Line breaks are turned into spaces and the pattern accepts only spaces, so text
                // made only of spaces and newlines counts as empty. In that case the field is
                // cleared and a tip is shown instead of submitting.
                if (feedback_content.getText().toString().replace("\n", " ").matches("^ *$")) {
                    feedback_content.setText("");
                    ToastUtil.showMsg(context, getResources().getString(R.string.empty_feedback_tips));
                } else {
                    // Submission needs a second confirmation; the cancel button has no listener,
                    // so it only closes the dialog.
                    new AlertDialog.Builder(context)
                            .setTitle(getResources().getString(R.string.submit_feedback))
                            .setIcon(android.R.drawable.ic_dialog_info)
                            .setPositiveButton(getResources().getString(R.string.sure),
                                    new DialogInterface.OnClickListener() {//添加确定按钮

                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {//确定按钮的响应事件
                                            submit();
                                        }

                                    }).setNegativeButton(getResources().getString(R.string.cancel), null)
                            .show();
                }
            }
        });
    }

    private void submit() {
        // A fresh task is created for each submit because an AsyncTask instance can run only once.
        FeedbackTask task = new FeedbackTask();
        task.execute();
    }

    /**
     * Created with the activity on the main thread, so handleMessage runs there and can touch
     * views and finish the screen.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                // Code 1000 shows the message text as is, except when it equals the load_error
                // string, which is replaced by the load_data_error text.
                case 1000:
                {
                    if (msg.obj != null) {
                        String code = getResources().getString(R.string.load_error);
                        if (!code.equals(msg.obj.toString())) {
                            ToastUtil.showMsg(context, msg.obj.toString());
                        } else {
                            ToastUtil.showMsg(context, getResources().getString(R.string.load_data_error) );
                        }
                    }
                }
                break;
                // onPostExecute sends the result here as message 20; a null result shows nothing
                // and keeps the screen open.
                case 20: {
                    if (msg.obj != null) {
                        ToastUtil.showMsg(context, getResources().getString(R.string.submit_feedback_success));
                        FeedbackVC.this.finish();
                        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                    }
                }
                break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    public class FeedbackTask extends
            AsyncTask<Object, Integer, PersonalInfoModifyResult> {

        @Override
        protected PersonalInfoModifyResult doInBackground(Object... params) {
            // Keys are the field names sent with the feedback; all values are gathered on the
            // background thread.
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("bbh", PhoneStateUtil.appVersion);
            map.put("sbxh", PhoneStateUtil.getPhoneModel());
            map.put("sbxt", PhoneStateUtil.getOsVersion());
            // Uses getXh as the user name and falls back to getZgh when getXh is null or empty.
            map.put("yhm", MyApplication.user.getXh() == null || MyApplication.user.getXh().equals("") ? MyApplication.user.getZgh() : MyApplication.user.getXh());
            map.put("yj", feedback_content.getText().toString().trim());
            // The score is sent as text; for example, a 4-star rating is sent as "4".
            map.put("pf", "" + score);
            map.put("lxfs", contact_info.getText().toString().trim() == null ? "" : contact_info.getText().toString().trim());
            map.put("yx", MyApplication.user.getYx() == null ? "" : MyApplication.user.getYx());
            map.put("imei", PhoneStateUtil.IMEI);//设备IMEI号
            // Project code stored in shared preferences, or an empty value when it was never
            // saved.
            map.put("xmd", MyApplication.sharedPreferences.getString("project_place", ""));

            // The handler is passed to the service as well, and addFeedback runs here, off the
            // main thread.
            SupportBLImpl service = new SupportBLImpl(handler, context);
            PersonalInfoModifyResult result = service.addFeedback(map);
            return result;
        }

        @Override
        protected void onPostExecute(
                PersonalInfoModifyResult result) {
            super.onPostExecute(result);
            // onPostExecute runs on the main thread; the result is routed through the handler as
            // message 20 with the result as obj.
            Message msg = handler.obtainMessage(20, result);
            handler.sendMessage(msg);
        }
    }

    private void initView() {
        imgBack = (ImageView) findViewById(R.id.imgBack);

        feedback_content = (EditText) findViewById(R.id.feedback_content);
        contact_info = (EditText) findViewById(R.id.contact_info);
        hasnumTV = (TextView) findViewById(R.id.number_tip);
        hasnumTV.setText("0/" + num + getResources().getString(R.string.words));

        feedback_submit = (Button) findViewById(R.id.feedback_submit);

        scoreBar = (RatingBar) findViewById(R.id.ratingBar);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press, not key repeats, closes the screen with the slide animation;
        // the event still goes to super.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            finish();
            overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public String getPageName() {
        return null;
    }
}
