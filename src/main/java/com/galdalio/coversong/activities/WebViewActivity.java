package com.galdalio.coversong.activities;

import android.os.Bundle;
import android.webkit.WebView;

import com.galdalio.coversong.R;
import com.galdalio.coversong.lib.FontWebViewClient;

/**
 * Shows the page given by the "url" extra. Started only through the implicit action
 * "<package_name>.WebViewActivity" (BaseActivity.openWebView).
 */
public class WebViewActivity extends BaseFeedActivity {

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_webview);

		// No title is set here; the up arrow still closes the screen.
		this.showToolbar(null);

		final WebView webView = (WebView) this.findViewById(R.id.webview);
		webView.getSettings().setJavaScriptEnabled(true);
		// Links open inside this view.
		webView.setWebViewClient(new FontWebViewClient());
		webView.loadUrl(this.getIntent().getStringExtra("url"));
	}
}
