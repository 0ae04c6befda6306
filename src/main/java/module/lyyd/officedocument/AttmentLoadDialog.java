/*
 * Shows a title-less, content-sized confirmation dialog for one attachment of the detail screen.
 * Cancel only dismisses it. OK starts a DownLoadAsyncTask with three arguments: the download URL,
 * the bare file name taken from getWjm(), and a list of device and user parameters. The dialog
 * then dismisses itself without waiting for the download to finish.
 */
package module.lyyd.officedocument;

import android.app.Dialog;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.pelnevel.android.lyyd.app.R;

import common.util.DownLoadAsyncTask;
import common.util.PhoneStateUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import module.lyyd.officedocument.entity.Attachment;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class AttmentLoadDialog extends Dialog {

    public OfficeDocumentDetailVC mContext;
    private Handler handler ; 

    public AttmentLoadDialog(final OfficeDocumentDetailVC context, final int theme,final Attachment att,final ImageView icon,Handler handler) {
        super(context, theme);
        this.mContext = context;
        this.handler = handler;
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.officedoc_attment_load_tip);
        // Setting WRAP_CONTENT on both axes after setContentView sizes the window to the inflated
        // layout rather than to the theme's default size.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes((WindowManager.LayoutParams) params);
        final Button closeBtn = (Button) findViewById(R.id.cancel_btn);
        closeBtn.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                dismiss();
            }
        });
        final Button okBtn = (Button) findViewById(R.id.ok_btn);
        okBtn.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // ATT_MODULE is read from the activity, so the task gets the same subfolder that
                // initAttment uses to decide whether the file is already on disk.
                DownLoadAsyncTask task = new DownLoadAsyncTask(mContext,mContext.ATT_MODULE,handler);
                // getName() keeps only the last path segment, e.g. "a/b/report.doc" becomes
                // "report.doc", which is the same name initAttment checks for.
                task.execute(getAttmentUrl(),
                             new File(att.getWjm()).getName(),
                             getParams(att.getWjdz(), att.getWjm()));

                // The dialog closes at once while the started task keeps running on its own.
                dismiss();
            }
        });
    }

    /**
     * @return 附件下载路径
     */
    private String getAttmentUrl() {
        // With this module's constants the result is BASE_URL +
        // "/mobileapi/protect/officeDocument/download.do?", ending in "?" with no query of its
        // own.
        String newsHost = common.core.Constants.BASE_URL + "/" + Constants.MODULE_NORMAL + "/" + Constants.BASE_PATH + "/" + Constants.MODULE_ID + "/" + Constants.ACTION_LOADDOWM_ATTMENT + ".do?";
        return newsHost;
    }
    
    /**
     * Builds the pairs in a fixed order: device model, app version, "android" plus the OS version,
     * local IP, IMEI and the activity's userName, then wjm as fileName and wjdz as fileUrl.
     */
    protected List<NameValuePair> getParams(String wjdz,String wjm) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("model", PhoneStateUtil.getPhoneModel()));
        params.add(new BasicNameValuePair("version", PhoneStateUtil.getAppVersion()));
        params.add(new BasicNameValuePair("equipmentSystem", "android" + PhoneStateUtil.getOsVersion()));
        params.add(new BasicNameValuePair("ip", PhoneStateUtil.getLocalIpAddress()));
        params.add(new BasicNameValuePair("imei", PhoneStateUtil.IMEI));
        params.add(new BasicNameValuePair("userName", mContext.userName));
        params.add(new BasicNameValuePair("fileName", wjm));
        params.add(new BasicNameValuePair("fileUrl", wjdz));
        return params;
    }

}
