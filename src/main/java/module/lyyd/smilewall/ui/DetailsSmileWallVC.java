/*
 * Shows one smile-wall post in full. onCreate takes the SmileWallPhoto passed under SMILEWALL and
 * fills its text, author, time and like and dislike counts into their views. It hands the image
 * address to an ImageFetcher, which loads the picture into the scalable image view in the
 * background. The back button finishes with a slide-right animation.
 */
package module.lyyd.smilewall.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnevel.android.lyyd.app.R;

import common.core.BaseVC;

import module.lyyd.smilewall.data.SmileWallPhoto;
import module.lyyd.smilewall.utils.ImageFetcher;
import module.lyyd.smilewall.widget.ScaleImageView.ScaleImageView;

/**
 * Description：微笑墙详情，显示列表传来的一条微笑墙（extra "smilewall"）
 */
public class DetailsSmileWallVC extends BaseVC {

	/**
	 * The extra key under which the caller must put a SmileWallPhoto before starting this screen.
	 */
	public static final String SMILEWALL = "smilewall";

	ImageView img_back;
	ScaleImageView img_photo;
	TextView tv_text, tv_username, tv_time, tv_love_count, tv_tread_count;
	SmileWallPhoto smileWall;
	ImageFetcher mImageFetcher;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.smilewall_details_layout);
		smileWall = (SmileWallPhoto) getIntent().getSerializableExtra(SMILEWALL);
		mImageFetcher = new ImageFetcher(this, 480);

		img_back = (ImageView) findViewById(R.id.img_back);
		img_photo = (ScaleImageView) findViewById(R.id.img_details_photo);
		tv_text = (TextView) findViewById(R.id.tv_details_text);
		tv_username = (TextView) findViewById(R.id.tv_details_username);
		tv_time = (TextView) findViewById(R.id.tv_details_time);
		tv_love_count = (TextView) findViewById(R.id.tv_details_love_count);
		tv_tread_count = (TextView) findViewById(R.id.tv_details_tread_count);
		img_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			}
		});

		tv_text.setText(smileWall.getText());
		tv_username.setText(smileWall.getUsername());
		tv_time.setText(smileWall.getTime());
		// Counts are shown exactly as the strings stored in the post, after a fixed label.
		tv_love_count.setText("赞 " + smileWall.getPraise());
		tv_tread_count.setText("踩 " + smileWall.getTread());
		mImageFetcher.loadImage(smileWall.getUrl(), img_photo);
	}

	@Override
	public String getPageName() {
		return null;
	}
}
