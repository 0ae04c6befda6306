/*
 * LinearLayout that inflates load_failure into itself and exposes its reload button as the public
 * RELOAD field, so callers can attach a click listener.
 */
package common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.LinearLayout;

import com.pelnevel.android.lyyd.app.R;

/**
 * 自定义错误提示
 * 
 */
public class LoadFailureView extends LinearLayout{
    public Button RELOAD;
    private Context mContext;
    
    /**
     * Inflates nothing and leaves RELOAD and mContext null; only the XML constructor builds the
     * content.
     */
    public LoadFailureView(Context context) {
        super(context);
    }
    /**
     * 带有属性的构造函数（布局文件中使用）
     * @param context
     * @param attrs
     */
    public LoadFailureView(Context context,AttributeSet attrs) {
        super(context, attrs);
        mContext=context;
        initWitdeg();
    }
    /**初始化控件*/
    private void initWitdeg(){
        LayoutInflater mInflater = LayoutInflater.from(mContext);
        mInflater.inflate(R.layout.load_failure, this);
        RELOAD=(Button)findViewById(R.id.re_load_btn);
    }

}
