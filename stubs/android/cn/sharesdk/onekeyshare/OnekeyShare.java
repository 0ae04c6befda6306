/*
 * Stand-in for ShareSDK's OnekeyShare (no served package has it): instead of the SDK's platform
 * grid, show() opens Android's share chooser with the title as subject and the text followed by
 * the link. The other settings only concern the SDK's platforms and are kept, not used.
 */
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.content.Intent;

public class OnekeyShare {

	private String title;
	private String titleUrl;
	private String filePath;
	private String text;
	private String imageUrl;
	private String url;
	private String comment;
	private String site;
	private String siteUrl;
	private float latitude;
	private float longitude;
	private boolean silent;
	private String platform;

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTitleUrl(String titleUrl) {
		this.titleUrl = titleUrl;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public void setSite(String site) {
		this.site = site;
	}

	public void setSiteUrl(String siteUrl) {
		this.siteUrl = siteUrl;
	}

	public void setLatitude(float latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(float longitude) {
		this.longitude = longitude;
	}

	public void setSilent(boolean silent) {
		this.silent = silent;
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	/** Opens the system share chooser with the text and the link (url, else titleUrl). */
	public void show(Context context) {
		String link = url != null ? url : titleUrl;
		Intent send = new Intent(Intent.ACTION_SEND);
		// Only text is shared here: imageUrl and filePath never reach the intent, whereas
		// ShareSDK's OnekeyShare sends the image along with the text.
		send.setType("text/plain");
		if (title != null) {
			send.putExtra(Intent.EXTRA_SUBJECT, title);
		}
		send.putExtra(Intent.EXTRA_TEXT, (text == null ? "" : text) + (link == null ? "" : "\n" + link));
		Intent chooser = Intent.createChooser(send, title);
		if (!(context instanceof android.app.Activity)) {
			chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(chooser);
	}
}
