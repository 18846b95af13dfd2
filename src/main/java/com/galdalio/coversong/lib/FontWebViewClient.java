/*
 * WebView client that keeps clicked links inside the same WebView and serves one named resource
 * from the app's assets instead of the network.
 */
package com.galdalio.coversong.lib;

import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.IOException;
import java.io.InputStream;

public class FontWebViewClient extends WebViewClient {
    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        webView.loadUrl(url);
        return true;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
        WebResourceResponse response = null;

        // Any URL containing zawgyi.svg, wherever it points, gets the bytes of the asset
        // fonts/zawgyi.dat labelled as UTF-8 SVG; returning null for other URLs lets the WebView
        // load them normally.
        if (url.contains("zawgyi.svg")) {
            String svgMime = "image/svg+xml";
            response = new WebResourceResponse(svgMime, "UTF-8", openAsset(webView, "fonts/zawgyi.dat"));
        }

        return response;
    }

    private static InputStream openAsset(WebView webView, String file) {
        try {
            return webView.getContext().getAssets().open(file);
        } catch (IOException ex) {
            // a missing asset gives a response without data
            return null;
        }
    }
}
