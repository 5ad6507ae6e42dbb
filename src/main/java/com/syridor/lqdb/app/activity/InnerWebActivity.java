package com.syridor.lqdb.app.activity;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.syridor.lqdb.app.BaseActivity;
import com.syridor.lqdb.app.R;

/**
 * @Description: 应用内部网页
 */
@SuppressLint("DefaultLocale")
public class InnerWebActivity extends BaseActivity  {
	/**URL*/
	public static final String KEY_URL = "KEY_URL";
	/**TITLE*/
	public static final String KEY_TITLE = "KEY_TITLE";
	private WebView webView;
	private int percent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_inner_web);
		initViews();
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void initViews() {
		webView = (WebView) findViewById(R.id.webview);
		
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		// An empty WebViewClient keeps link navigation inside this WebView instead of handing it
		// to another app.
		webView.setWebViewClient(new WebViewClient() {});

		// webView must already be assigned here, so removeJI is called after findViewById.
		removeJI();
		String url = getIntent().getExtras().getString(KEY_URL,"");
		if(url!=null&&!url.toLowerCase().startsWith("http://")&&!url.toLowerCase().startsWith("https://")){
			url="http://"+url;
		}
		String title=getIntent().getExtras().getString(KEY_TITLE,"");
		initNav2(title);
		webView.loadUrl(url);
		// The initial zoom percent comes from the intent's int extra under this key, 100 when no
		// such extra is stored, and is applied after loadUrl.
		percent=getIntent().getIntExtra("", 100);
		webView.setInitialScale(percent);
	}

	@Override
	protected void initDatas() {
	}

	/**
	 * hack 警告
	 */
	protected void removeJI() {
		// Runs only below API 17 (JELLY_BEAN_MR1); newer versions skip the removal.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
			webView.removeJavascriptInterface("searchBoxJavaBridge_");
		}
	}
	
	/**
	 * 刷新
	 */
	@Override
	protected void NavRefresh() {
		super.NavRefresh();
		webView.reload();
	}
	

}
