/*
 * Lists the user's own smile-wall posts in a SwipeListView, where swiping a row left reveals its
 * back layer. The activity only creates the empty list and hands it, together with the list view,
 * to MySMDataAdapter, which fills it. The back button finishes with a slide-right animation.
 */
package module.lyyd.smilewall.ui;

import android.os.Bundle;
import android.view.View;

import com.pelnevel.android.lyyd.app.R;

import common.core.BaseVC;

import java.util.ArrayList;
import java.util.List;

import module.lyyd.smilewall.adapter.MySMDataAdapter;
import module.lyyd.smilewall.data.SmileWallPhoto;
import module.lyyd.smilewall.widget.ListView.SwipeListView;

/**
 * Description：我的微笑墙，列出自己发表的微笑墙和审核情况，向左滑动一行可删除
 */
public class MySmileWallVC extends BaseVC {

	View img_back;
	SwipeListView mySMListView;
	/**
	 * Shared with the adapter, which receives this same list object.
	 */
	List<SmileWallPhoto> mDatas = new ArrayList<SmileWallPhoto>();
	MySMDataAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.smilewall_my_layout);
		img_back = findViewById(R.id.img_back);
		img_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			}
		});
		mySMListView = (SwipeListView) findViewById(R.id.lv_mysmilewall);
		//适配器自己请求列表
		adapter = new MySMDataAdapter(this, mDatas, mySMListView);
		mySMListView.setAdapter(adapter);
	}

	@Override
	public String getPageName() {
		return null;
	}
}
