/*
 * Builds a title bar by inflating head_layout into this RelativeLayout and keeping references to
 * its left image, center container and right image. Both constructors run initWitdeg, which fills
 * those fields, so getters and addCenterView only work after construction. Only the attribute-set
 * constructor, used when inflated from XML, makes the left image finish the hosting BaseVC when
 * tapped. Title content goes in through addCenterView, which appends to the center LinearLayout.
 */
package common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.pelnevel.android.lyyd.app.R;

import common.core.BaseVC;

/**
 * 头部布局
 */
public class HeadLayout extends RelativeLayout {
    private Context mContext;
    private ImageView leftImageView;
    private LinearLayout centerLayout;
    private ImageView rightImageView;
    
    
    /**
     * 获得左边的图片
     * @return
     */
    public ImageView getLeftImageView() {
        return leftImageView;
    }

    /**
     * Replaces only the stored reference; the view inflated from head_layout stays in the layout.
     */
    public void setLeftImageView(ImageView leftImage){
        this.leftImageView=leftImage;
    }

    public LinearLayout getCenterLayout() {
        return centerLayout;
    }

    public void setCenterLayout(LinearLayout centerLayout) {
        this.centerLayout = centerLayout;
    }

    public ImageView getRightImageView() {
        return rightImageView;
    }

    public void setRightImageView(ImageView rightImage) {
        this.rightImageView = rightImage;
    }

    public HeadLayout(Context context) {
        super(context);
        mContext=context;
        initWitdeg();

    }
    
    public HeadLayout(Context context, AttributeSet attrs) {
        super(context,attrs);
        mContext=context;
        initWitdeg();
        // The context must be a BaseVC, or the cast in the click handler throws when the image is
        // tapped.
        leftImageView.setOnClickListener(new OnClickListener(){
            @Override
            public void onClick(View v) {
                ((BaseVC)(mContext)).finish();
            }
        });

    }
    /**
     * 初始化控件
     */
    private void initWitdeg(){
        LayoutInflater inflater =LayoutInflater.from(mContext);
        inflater.inflate(R.layout.head_layout, this);
        leftImageView=(ImageView)findViewById(R.id.left_image);
        centerLayout=(LinearLayout)findViewById(R.id.center_text);
        rightImageView=(ImageView)findViewById(R.id.right_image);
    }
    
    /**
     * 添加view
     * @param child
     */
    public void addCenterView(View child){
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        child.setLayoutParams(lp);
        // This overwrites any padding the child had: 8 pixels on the left and 0 on the other
        // sides, which spaces each added child from the previous one.
        child.setPadding(8, 0, 0, 0);
        centerLayout.addView(child);
    }
}
