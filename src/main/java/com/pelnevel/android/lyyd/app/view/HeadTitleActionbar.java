/*
 * A title bar view that inflates its own layout and exposes a left icon, a centre title and a
 * right icon. Each of the three children sends its clicks to one HeadTitleActionBarListener. The
 * setters show a child when given content, and hide it with GONE when given an empty title or a
 * zero resource.
 */
package com.pelnevel.android.lyyd.app.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnevel.android.lyyd.app.R;

/***
 * 操作栏
 */
public class HeadTitleActionbar extends FrameLayout implements View.OnClickListener {

	public ImageView mLeftAction;
	public TextView mTitle;
	public ImageView mRightAction;

	public HeadTitleActionbar(Context context) {
		this(context, null);
	}

	public HeadTitleActionbar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public HeadTitleActionbar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		// Passing this as the root attaches the inflated layout to this FrameLayout, so the
		// returned view is this view itself.
		mRoot = inflate(context, R.layout.headtitle_actionbar, this);

		// The layout must contain these three ids with these view types, or the casts and the
		// later setOnClickListener calls fail.
		mLeftAction = (ImageView) findViewById(R.id.left_action);
		mTitle = (TextView) findViewById(R.id.title);
		mRightAction = (ImageView) findViewById(R.id.right_action);

		// All three children report to onClick, which forwards to mListener; clicks before a
		// listener is set do nothing.
		mLeftAction.setOnClickListener(this);
		mRightAction.setOnClickListener(this);
		mTitle.setOnClickListener(this);
	}

	public void setActionListener() {
	}

	/***
	 * 设置标题 
	 * @param title
	 */
	public void setTitle(String title) {
		// TextUtils.isEmpty treats null and "" alike, so setTitle(null) or setTitle("") both
		// remove the title from the layout instead of showing blank text.
		if (!TextUtils.isEmpty(title)) {
			mTitle.setText(title);
			mTitle.setVisibility(View.VISIBLE);
		} else {
			mTitle.setVisibility(View.GONE);
		}
	}

	/***
	 * 设置左侧背景 
	 * @param res
	 */
	public void setLeftActionBackground(int res) {
		// Zero is never a valid resource id, so it is used to mean hide; for example
		// setLeftActionBackground(0) makes the left icon GONE and keeps its old image.
		if (res != 0) {
			mLeftAction.setImageResource(res);
			mLeftAction.setVisibility(View.VISIBLE);
		} else {
			mLeftAction.setVisibility(View.GONE);
		}
	}

	/***
	 * 设置右侧背景 
	 * @param res
	 */
	public void setRightActionBackground(int res) {
		if (res != 0) {
			mRightAction.setImageResource(res);
			mRightAction.setVisibility(View.VISIBLE);
		} else {
			mRightAction.setVisibility(View.GONE);
		}
	}

	/**
	 * Stays null until setHeadTitleActionBarListener is called, and onClick ignores clicks while
	 * it is null.
	 */
	public HeadTitleActionBarListener mListener;

	/***
	 * 通过将布局文件封装成一个View,代码管理可变参数
	 * java提供的插拔接口技术,只需告诉我们有功能和哪个接口有关,让客户端根据不同业务的实现
	 */
	public interface HeadTitleActionBarListener {
		void onLeftActionClicked(View v);

		void onRightActionClicked(View v);

		void onTitleClicked(View v);
	}
	
	/**
	 * Replaces any earlier listener; passing null turns click forwarding off again.
	 */
	public void setHeadTitleActionBarListener(HeadTitleActionBarListener listener) {
		this.mListener = listener;
	}

	@Override
	public void onClick(View v) {
		// The clicked view is matched by identity against the three children; once a listener is
		// set, exactly one branch runs per click.
		if(mListener == null)
			return;
		
		if(mLeftAction == v)
			mListener.onLeftActionClicked(v);
		
		if(mTitle == v)
			mListener.onTitleClicked(v);
		
		if(mRightAction == v)
			mListener.onRightActionClicked(v);
	}
	
	/**
	 * Holds the value returned by inflate, which is this view.
	 */
	public View mRoot;
	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
	}
}
