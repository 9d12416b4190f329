/*
 * Shows a web page in a WebView, with the page address and title taken from the launching intent's
 * "url" and "title" extras. JavaScript and zoom are turned on, and a loading dialog stays up until
 * the page finishes loading. The back key and the left title button both step back through the
 * page history first, and close the screen only when there is nothing left to go back to.
 */
package com.sellero.rjwhtea.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sellero.rjwhtea.R;

public class WebActivity extends BaseActivity{

	WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web);
		
		setTitleText(this, getIntent().getStringExtra("title"),"返回", "", true);
		setLeftClose(this);
		getLeftTV(this).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		webView = (WebView) findViewById(R.id.web_webview);
		
		WebSettings webSettings=webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		// Wide viewport is off and zoom is on.
		webSettings.setUseWideViewPort(false);
		webSettings.setSupportZoom(true);
		
		webView.setWebViewClient(new WebViewClient() {
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public boolean onJsAlert(WebView view, String url, String message,
					JsResult result) {
				return super.onJsAlert(view, url, message, result);
			}

			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
			}
		});

		// Loading is started before the dialog is shown. The onPageFinished callback of the client
		// set below then closes the dialog.
		webView.loadUrl(getIntent().getStringExtra("url"));
		showLoadDialog();
		// 替换前面的WebViewClient，页面加载完成后关闭加载框
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				dismissLoadDialog();
			}
		});	
		
		// Replaces the click listener set earlier in this method, so the title button now steps
		// back through the page history before it closes the screen.
		getLeftTV(this).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (webView.canGoBack()) {
					webView.goBack();
				}else{
					finish();
				}
				
			}
		});
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key with history left is consumed here. Every other key, including back on
		// the first page, goes to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
