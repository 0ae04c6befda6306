/*
 * Shows short user messages: toasts built from a caller-supplied layout, plain toasts, a notice
 * dialog that can open wireless settings, and one reused toast kept in a static field.
 */
package common.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

public class ToastUtil {
    /**
     * Used only by toastShow: it is created on the first call with that call's context and reused
     * afterwards.
     */
    private static Toast toast = null;

    /**
     * ctx must be an Activity, because it is cast to find the parent view by viewGroupId. toastId
     * is the layout and TextId is the TextView that gets content. The local toast hides the static
     * field, so every call makes a new toast.
     */
    public static void getNewToast(Context ctx, String content, int toastId,int viewGroupId,int TextId) {
        LayoutInflater inflater = LayoutInflater.from(ctx);
        View view = inflater.inflate(toastId, (ViewGroup)((Activity)ctx).findViewById(viewGroupId));
        TextView textView = (TextView) view.findViewById(TextId);
        textView.setText(content);
        Toast toast = new Toast(ctx);
        toast.setDuration(3000);   //显示一段时间
        toast.setView(view);
        toast.setGravity(Gravity.CENTER, 80, 250);
        toast.show();
    }
    public static void showMsg(Context ctx, String msg) {
        Toast.makeText(ctx, msg, 3000).show();
    }
    /**
     * "确定" only closes the dialog; "设置" opens the system wireless settings through context and
     * then closes it.
     */
    public static void  showDialog(final Context context,String msg){
        new AlertDialog.Builder(context)
                .setTitle("温馨提示" )
                .setMessage(msg)
                .setPositiveButton("确定" , new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick (DialogInterface dialog, int whichButton ) {
                        dialog.dismiss();
                    }
                }).setNegativeButton("设置", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
               Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
               context.startActivity(intent);
               dialog.dismiss();
            }
        }).create().show();
    }


    // 底部显示的Toast
    public static void toastShow(Context context, String text) {
        if (toast == null) {
            toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        } else {
            toast.setText(text);
        }

        toast.show();
    }
}
