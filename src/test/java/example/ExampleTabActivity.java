/*
 * Builds a TabHost layout in code, using the platform ids that TabActivity and TabHost look up:
 * tabhost, tabs and tabcontent. addTab takes a tag, an indicator view id and a content view id, so
 * both the indicators and the pages already exist in the layout. setOpenAnimation(true) enables
 * the slide that ExampleTest detects on the notice page.
 */
package example;

import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TabWidget;
import android.widget.TextView;

import cn.com.do1.component.tab.AnimationTabHost;
import cn.com.do1.component.tab.BaseTabActivity;

/** Two tabs whose indicators come from the layout, switched with the slide animation. */
public class ExampleTabActivity extends BaseTabActivity {

	static final int ID_NEWS = 201, ID_NOTICE = 202, ID_NEWS_PAGE = 203, ID_NOTICE_PAGE = 204;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AnimationTabHost host = new AnimationTabHost(this, null);
		// TabActivity finds its host by android.R.id.tabhost, and the TabHost needs the tabs and
		// tabcontent children below it.
		host.setId(android.R.id.tabhost);
		LinearLayout box = new LinearLayout(this);
		box.setOrientation(LinearLayout.VERTICAL);
		TabWidget tabs = new TabWidget(this);
		tabs.setId(android.R.id.tabs);
		tabs.addView(text("新闻", ID_NEWS));
		tabs.addView(text("通知", ID_NOTICE));
		FrameLayout content = new FrameLayout(this);
		content.setId(android.R.id.tabcontent);
		content.addView(text("新闻列表", ID_NEWS_PAGE));
		content.addView(text("通知列表", ID_NOTICE_PAGE));
		box.addView(tabs);
		box.addView(content);
		host.addView(box);
		setContentView(host);

		// The indicators were added to the TabWidget above, and ExampleTest expects ID_NOTICE as
		// its second child.
		addTab("news", ID_NEWS, ID_NEWS_PAGE);
		addTab("notice", ID_NOTICE, ID_NOTICE_PAGE);
		setOpenAnimation(true);
	}

	/**
	 * Creates a labelled TextView carrying the given id, for use as an indicator or a page.
	 */
	private TextView text(String text, int id) {
		TextView view = new TextView(this);
		view.setText(text);
		view.setId(id);
		return view;
	}

}
