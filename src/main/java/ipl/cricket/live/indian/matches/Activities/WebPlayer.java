/*
 * Displays the page named by the "url" extra inside the activity, with JavaScript enabled.
 */
package ipl.cricket.live.indian.matches.Activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import ipl.cricket.live.indian.matches.R;

/**
 * Shows the "url" extra in a WebView.
 */
public class WebPlayer extends Activity {
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.web_player);
        webView = (WebView) findViewById(R.id.webView);
        // With a WebViewClient set, links the page follows load in this WebView instead of being
        // handed to a browser app.
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
