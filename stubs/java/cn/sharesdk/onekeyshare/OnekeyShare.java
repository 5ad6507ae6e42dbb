package cn.sharesdk.onekeyshare;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Stand-in for ShareSDK's one-key share (a share service, not rebuilt): show() opens a dialog
 * that says what would be shared, and shares nothing.
 */
public class OnekeyShare {
	private String title;
	private String text;
	private String url;
	private String imageUrl;

	public void disableSSOWhenAuthorize() {
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * Ignored here, as are setComment, setSite, setSiteUrl and disableSSOWhenAuthorize; ShareSDK
	 * uses them when sharing.
	 */
	public void setTitleUrl(String titleUrl) {
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setComment(String comment) {
	}

	public void setSite(String site) {
	}

	public void setSiteUrl(String siteUrl) {
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void show(Context context) {
		new AlertDialog.Builder(context).setTitle("分享").setMessage(title + "\n" + text + "\n" + url + "\n" + imageUrl)
				.setPositiveButton("关闭", null).show();
	}
}
