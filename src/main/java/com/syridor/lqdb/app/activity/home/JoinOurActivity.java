/*
 * Shows the web page named by the KEY_URL extra in a WebView; the nav title follows the page's own
 * title, and a nav button offers sharing. JavaScript is on, and an object exposed as "android"
 * lets the page open a goods detail screen by id. The share button requests share data for the TID
 * extra, stores the title, link, thumbnail and subtitle in fields, then builds a one-key share
 * panel from them. Both the nav back button and the hardware back key step back through web
 * history before leaving the screen.
 */
package com.syridor.lqdb.app.activity.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.syridor.lqdb.app.BaseActivity;
import com.syridor.lqdb.app.R;
import com.syridor.lqdb.app.constants.AppIntent;
import com.syridor.lqdb.app.net.AsyncHttpClientUtil;
import com.syridor.lqdb.app.net.DefaultAsyncCallback;

import org.json.JSONException;
import org.json.JSONObject;

// 加入我们
@SuppressLint("SetJavaScriptEnabled")
public class JoinOurActivity extends BaseActivity {
	private WebView webView;
	private final String KEY_URL = "KEY_URL";
	private final String KEY_TITLE = "KEY_TITLE";
	/**
	 * Read from the intent and used only for the share request.
	 */
	private String TID;
	/**
	 * Set by LoadFindShare right before showShare reads them, so the panel always uses the latest
	 * response.
	 */
	private String shareTitle, shareUrl, thumb, erji_title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_inner_web);
		String title = getIntent().getStringExtra(KEY_TITLE);
		TID = getIntent().getStringExtra("TID");
		// The intent title is only shown until onReceivedTitle replaces it with the page title.
		initNav2(title);
		initViews();
	}

	@SuppressLint("JavascriptInterface")
	@Override
	protected void initViews() {
		LinearLayout Nav_refresh = (LinearLayout) findViewById(R.id.Nav_refresh);
		ImageView nav_right_img = (ImageView) findViewById(R.id.nav_right_img);
		Nav_refresh.setVisibility(View.VISIBLE);
		nav_right_img.setVisibility(View.VISIBLE);
		nav_right_img.setImageResource(R.drawable.icon_share);
		webView = (WebView) findViewById(R.id.webview);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setCacheMode(
				android.webkit.WebSettings.LOAD_NO_CACHE);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				return super.shouldOverrideUrlLoading(view, url);
			}
		});
		// Removes the bridge before any page is loaded or interface is added.
		this.removeJI();
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
				JoinOurActivity.this.setNavTitle(title);
			}
		});
		String url = getIntent().getStringExtra(KEY_URL);
		if (url != null && !url.toLowerCase().contains("http://") && !url.toLowerCase().contains("https://")) {
			url = "http://" + url;
		}
		webView.loadUrl(url);

		// 内部跳转
		webView.addJavascriptInterface(new Object() {
			@JavascriptInterface
			public void OnClickOfAndroid(String shopId) {
				Intent intent = AppIntent.getShopDetailsActivity(mContext);
				intent.putExtra("SHOP_ID", shopId);
				startActivity(intent);
			}
		}, "android");

		// 分享
		Nav_refresh.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				LoadFindShare();
			}
		});

	}

	@Override
	protected void initDatas() {

	}

	@Override
	protected void leftNavBack() {
		// Behaves like the hardware back key: it goes back in web history first and finishes only
		// when there is none.
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			finish();
		}
	}

	private void LoadFindShare() {
		// This callback gets no loading dialog, unlike the list screens.
		AsyncHttpClientUtil.getInstance(mContext).LoadFindShare(TID,
				new DefaultAsyncCallback(mContext) {
					@Override
					public void onSuccess(String result) {
						try {
							System.out.println("------发现分享" + result);
							JSONObject response = new JSONObject(result);
							// Any other code shows the server's msg as a toast, and no share panel
							// opens.
							if (response.getInt("code") == 200) {
								JSONObject joRoot = new JSONObject(
										response.getString("data"));
								// A missing key throws JSONException, which is caught, so no panel
								// is shown.
								erji_title = joRoot.getString("erji_title");
								thumb = joRoot.getString("thumb");
								shareTitle = joRoot.getString("title");
								shareUrl = joRoot.getString("url");
								showShare();
							} else {
								Toast.makeText(mContext,
										response.getString("msg"),
										Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
						}
					}
				});
	}

	private void showShare() {
		// The SDK is initialised before OnekeyShare is built.
		ShareSDK.initSDK(mContext);
		OnekeyShare oks = new OnekeyShare();
		// 关闭sso授权
		oks.disableSSOWhenAuthorize();
		// title标题
		oks.setTitle(shareTitle);
		// titleUrl是标题的网络链接
		oks.setTitleUrl(shareUrl);
		// text是分享文本
		oks.setText(erji_title);

		// The share link doubles as both the title link and the content URL.
		oks.setUrl(shareUrl);
		// comment是对这条分享的评论
		oks.setComment(erji_title);
		// The share title is also used as the site name.
		oks.setSite(shareTitle);
		// siteUrl是分享此内容的网站地址
		oks.setSiteUrl(shareUrl);

		// The thumbnail is passed as a remote image URL.
		oks.setImageUrl(thumb);

		// 启动分享GUI
		oks.show(mContext);
	}

	/** 移除有争议的函数 */
	protected void removeJI() {
		// The bridge is removed only below API 17; on newer versions this does nothing.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
			webView.removeJavascriptInterface("searchBoxJavaBridge_");
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed while web history remains; otherwise the default handling closes the
		// screen.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
