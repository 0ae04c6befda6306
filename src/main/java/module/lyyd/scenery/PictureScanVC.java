/*
 * Shows a full-screen pager of album pictures that starts at the tapped one. onCreate reads the
 * list and start index from the intent, builds the pager and then wires the listeners. Every page
 * change calls showPicture to refresh the name, the "n/total" counter and the description. The
 * adapter creates one image view per page and loads its full-size image through the ImageLoader
 * field.
 */
package module.lyyd.scenery;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnevel.android.lyyd.app.R;

import common.core.BaseVC;
import common.imageload.cache.ImageLoader;
import common.widget.LYNetImageView;

import java.util.ArrayList;

/**
 * @Description 风光图片浏览：从点击的图片开始，左右滑动切换
 */
public class PictureScanVC extends BaseVC {
	private Context context;

	private TextView nameText;
	private TextView indexText;
	private TextView desText;
	private ImageView imgBack;
	private ViewPager pager;

	/**
	 * Starts empty, so the adapter and showPicture work with zero pages when the intent carries no
	 * list.
	 */
	private ArrayList<Picture> pictures = new ArrayList<Picture>();
	/**
	 * Stays 0 unless the intent supplies it, because Bundle.getInt returns 0 for a missing key.
	 */
	private int position;
	private ImageLoader mImageLoader;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.scenery_pic_scan);
		context = this;
		mImageLoader = new ImageLoader(context, true);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null && bundle.getSerializable("pictures") != null) {
			pictures = (ArrayList<Picture>) bundle.getSerializable("pictures");
			position = bundle.getInt("position");
		}

		initViews();
		setListener();
		// The page-change listener is attached after setCurrentItem runs in initViews, so the
		// first page's texts are filled in here by hand.
		showPicture(position);
	}

	private void initViews() {
		imgBack = (ImageView) findViewById(R.id.img_back);
		nameText = (TextView) findViewById(R.id.pic_name_txt);
		indexText = (TextView) findViewById(R.id.pic_index_txt);
		desText = (TextView) findViewById(R.id.pic_des_txt);
		pager = (ViewPager) findViewById(R.id.pic_pager);
		pager.setAdapter(new PicturePagerAdapter());
		pager.setCurrentItem(position);
	}

	private void setListener() {
		imgBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PictureScanVC.this.finish();
				overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			}
		});

		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int arg0) {
				showPicture(arg0);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
	}

	// 显示当前图片的名称、序号和简介
	private void showPicture(int index) {
		// An out-of-range index, including any index on an empty list, leaves the texts unchanged.
		if (index < 0 || index >= pictures.size()) {
			return;
		}
		Picture picture = pictures.get(index);
		nameText.setText(picture.getMc() == null ? "" : picture.getMc());
		// The counter is one-based: index 2 of 5 pictures shows "3/5".
		indexText.setText((index + 1) + "/" + pictures.size());
		desText.setText(picture.getTpjj() == null ? "" : picture.getTpjj());
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Acts only on the first back press, not on the repeat events sent while the key is held.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			this.finish();
			overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public String getPageName() {
		return null;
	}

	class PicturePagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return pictures.size();
		}

		@Override
		public Object instantiateItem(View container, int index) {
			// Each page gets a new view that fills the pager, and destroyItem removes it again.
			LYNetImageView image = new LYNetImageView(context);
			image.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			image.setScaleType(ImageView.ScaleType.FIT_CENTER);
			// 按原图显示大图
			mImageLoader.DisplayImage(pictures.get(index).getTpdz(), image, false, true, R.drawable.no_photo);
			((ViewPager) container).addView(image);
			return image;
		}

		@Override
		public void destroyItem(View container, int index, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Pages are keyed by the view itself, because instantiateItem returns the view it
			// added.
			return view == object;
		}
	}
}
