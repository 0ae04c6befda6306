/*
 * An ExpandableListView that keeps a copy of the current group's header pinned at the top while
 * that group's children scroll. It is its own scroll listener and forwards events to an optional
 * outer listener set with setExScrollListener. On scroll it builds the pinned header once, from
 * the adapter's group view plus an indicator image, and adds it to its FrameLayout parent;
 * dispatchDraw then refreshes the header's texts and pushes it up as the next group header
 * arrives. Tapping the pinned header collapses its group, and taps on group rows can be turned
 * off.
 */
package module.lyyd.processguide;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnevel.android.lyyd.app.R;

import java.lang.reflect.Field;

public class QQExpandableListView extends ExpandableListView implements AbsListView.OnScrollListener, View.OnClickListener{

	/**
	 * Outer listener; this view takes setOnScrollListener for itself, so callers register through
	 * setExScrollListener.
	 */
	AbsListView.OnScrollListener mOnScrollListener;
    /**
     * The FrameLayout this list sits in; the pinned header is added to it as a sibling of the
     * list.
     */
    public FrameLayout parent;
    /**
     * Group view taken from the adapter and placed inside b; its step_num and step_text are
     * rewritten on each draw.
     */
    View groupView;
    /**
     * Group of the first visible row, set in onScroll; it stays -1 until an expanded group scrolls
     * into view, and onClick collapses this group.
     */
    int groupPosition = -1;
    /** 设置分组是否可点击 */
    boolean groupClickable = true;
    /** 吸附在顶部的分组布局 */
    public FrameLayout b;
    /**
     * Expanded-state frame of the group indicator, shown in the pinned header; null when no
     * indicator is set.
     */
    Drawable groupDic;
    /**
     * Makes sure one extra layout pass is requested after the header is first handled in
     * dispatchDraw.
     */
    boolean firstRequestLayout = true;
    int childPosition;
    
	public QQExpandableListView(Context context) {
		super(context);
		init();
	}

	public QQExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}


	public void setExScrollListener(AbsListView.OnScrollListener l){
		mOnScrollListener = l;
	}
	
	/**
	 * Reads the indicator ExpandableListView already holds from its private mGroupIndicator field
	 * and passes it back through setGroupIndicator, so the override below stores its expanded
	 * frame in groupDic. The indicator bounds then run from 0 to that frame's minimum width. Any
	 * exception is swallowed, and the bounds are then left unchanged.
	 */
	private void init(){
		setOnScrollListener(this);
		
		Class<?> elvCls = this.getClass().getSuperclass();
		try {
			//找到Android源码中 本类的父类 --ExpandableListView 中地字段 mGroupIndicator
			Field mGroupIndicatorField = elvCls.getDeclaredField("mGroupIndicator");
			if (!mGroupIndicatorField.isAccessible()) {
				//由于那个字段是private类型，所以首先确保他是可用的
				mGroupIndicatorField.setAccessible(true);
			}
			Drawable groupIndicator = (Drawable) mGroupIndicatorField.get(this);
			ExpandableListView expandableListView = this;
			expandableListView.setGroupIndicator(groupIndicator);
			int width=groupDic.getMinimumWidth();
			expandableListView.setIndicatorBounds(0, width);
		} catch (Exception e) {
		}
		
	}
	/**
	 * 判断是否需要绘制可吸附的父布局
	 */
	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);

		int position = getFirstVisiblePosition();
		ExpandableListAdapter adapter = getExpandableListAdapter();
		// Looks at the row just below the first visible one; if that row is a group header, the
		// pinned header belongs to the group above it and may need to slide up.
		long pos = getExpandableListPosition(position+1);
		int packedType = getPackedPositionType(pos);
		int groupP = getPackedPositionGroup(pos);

		
		// groupP is -1 when that row maps to the null packed position.
		if(groupP!=-1){
			boolean joinGroup = packedType == PACKED_POSITION_TYPE_GROUP;
			if(b!=null){
				if(joinGroup){
					// When the next header is the first group, there is no group above it to pin.
					if(groupP-1<0) {
						return;
					}
					// Passing groupView as convertView makes the adapter write the previous
					// group's texts straight into it; the copy then sets the same text again.
					if (isGroupExpanded(groupP-1)) {
						((TextView)groupView.findViewById(R.id.step_num)).setText(((TextView)adapter.getGroupView(groupP-1,true, groupView, null).findViewById(R.id.step_num)).getText().toString());
						((TextView)groupView.findViewById(R.id.step_text)).setText(((TextView)adapter.getGroupView(groupP-1,true, groupView, null).findViewById(R.id.step_text)).getText().toString());
						b.setVisibility(View.VISIBLE);
					}
					else {
						return;
					}
					
					View firstView = getChildAt(0);
					int bottom = firstView.getBottom();
					int headerHeight = groupView.getHeight();
					int y;
					// Slides the header up by the overlap: with a 60px header and the first row
					// ending at 45, y is -15, so b scrolls by 15 and the incoming header seems to
					// push it off.
					if(bottom <= headerHeight ) {
						y = (bottom-headerHeight);
						b.scrollTo(0, -y);
					}
				}else{
					((TextView)groupView.findViewById(R.id.step_num)).setText(((TextView)adapter.getGroupView(groupP,true, groupView, null).findViewById(R.id.step_num)).getText().toString());
					((TextView)groupView.findViewById(R.id.step_text)).setText(((TextView)adapter.getGroupView(groupP,true, groupView, null).findViewById(R.id.step_text)).getText().toString());
					// When the next row is a child, the header is at rest, so its scroll is reset
					// to zero.
					b.scrollTo(0, 0);
					b.setVisibility(View.VISIBLE);
				}
				
				// Requested only once; later draws skip it.
				if(firstRequestLayout){
					firstRequestLayout = false;
					this.requestLayout();
				}
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if(mOnScrollListener!=null)
			mOnScrollListener.onScrollStateChanged(view, scrollState);
		
	}
	
	/** 在这里进行判断如果滑到第二个父布局时,将其放到第一个父布局的位置 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		
		ViewParent v = getParent();
		if(v!=null){
			// The parent must be a FrameLayout, or this cast throws; a new parent drops the old
			// header so a fresh one is built for it.
			if(parent!=(FrameLayout)v){
				parent = (FrameLayout) v;
				b = null;
			}
			long pos = getExpandableListPosition(firstVisibleItem);
			int groupP = getPackedPositionGroup(pos);
			// Hides the header when the first row has no group or its group is collapsed.
			if(getPackedPositionType(pos) == PACKED_POSITION_TYPE_NULL || !isGroupExpanded(groupP)){
				if(b!=null){
					b.setVisibility(View.INVISIBLE);
					Log.i("test", "b is gone");
				}
				return;
			}
			groupPosition = groupP;
				
			if(b==null){
				
				ExpandableListAdapter adapter = getExpandableListAdapter();
				// The header is built only once, from the group current at that moment; after
				// that, dispatchDraw only refreshes its texts. groupView is measured unconstrained
				// to give b its height.
				groupView = adapter.getGroupView(groupPosition, true, null, null);
				groupView.measure(0, 0);
				int height = groupView.getMeasuredHeight();
				b = new FrameLayout(getContext());
				ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,height);  
				b.setLayoutParams(params);
				// groupClickable is read only here, so changing it after the header exists does
				// not change the header's click handling.
				if(groupClickable ){
					groupView.setClickable(true);
					groupView.setOnClickListener(this);
				}
				b.addView(groupView);
				
				ImageView iv = new ImageView(getContext());
				FrameLayout.LayoutParams ivParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT);
				ivParams.gravity = Gravity.CENTER_VERTICAL;
				iv.setImageDrawable(groupDic);
				iv.setLayoutParams(ivParams);
				b.addView(iv);
				// Added as a later child of the parent, so a plain FrameLayout draws it over the
				// list.
				parent.addView(b);
			}
		}

		if(mOnScrollListener!=null)
			mOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
	}
	
	 @Override
     public void setAdapter(ExpandableListAdapter adapter) {
     	super.setAdapter(adapter);
     }
     
     @Override
     public void setGroupIndicator(Drawable groupIndicator) {
     	super.setGroupIndicator(groupIndicator);
     	if (groupIndicator == null) {
     		groupDic = null;
     		return;
     	}
     	
		// newDrawable gives a separate instance, so setting the expanded state on it leaves the
		// list's own indicator as it is; getCurrent then takes the frame for that state.
		Drawable dic = groupIndicator.getConstantState().newDrawable();
		groupDic = dic;
		int[] expanded = {android.R.attr.state_expanded}; 
		groupDic.setState(expanded);
	 	groupDic = groupDic.getCurrent();
     }

	@Override
	public void onClick(View v) {
		
		// Collapses the group last recorded by onScroll, selects it so the list moves to its
		// header, and hides the pinned copy; positions at or past the current group count are
		// skipped.
		int cc = getExpandableListAdapter().getGroupCount();
		if(cc!=-1 && cc > groupPosition){
			collapseGroup(groupPosition);
			setSelectedGroup(groupPosition);
			b.setVisibility(View.INVISIBLE);
		}
		
	}

	@Override
	public boolean performItemClick(View view, int position, long id) {
		// With group clicks disabled, taps on group rows return false without expanding or
		// collapsing, while child rows still get the default handling.
		long pos = getExpandableListPosition(position);
		boolean isGroup = (PACKED_POSITION_TYPE_GROUP == getPackedPositionType(pos));
		if(groupClickable || !isGroup){
			return super.performItemClick(view, position, id);
		}
		return false;
	}
    
    
    public void setGroupClickable(boolean groupClickable) {
    	
    	this.groupClickable = groupClickable;
    }

}
