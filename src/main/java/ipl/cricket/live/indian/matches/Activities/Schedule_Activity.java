/*
 * Shows the web page at PopUpTask.sc_url in a WebView and strips elements from every page once it
 * finishes loading. The ids and class names to strip come as comma-separated lists from PopUpTask
 * and are turned into one injected JavaScript call. A spinner dialog covers each load, navigation
 * stays on URLs containing the base URL, the back key walks WebView history before closing, and
 * the banner ad is rebuilt on each resume.
 */
package ipl.cricket.live.indian.matches.Activities;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import ipl.cricket.live.indian.matches.R;
import ipl.cricket.live.indian.matches.classes.AdmobAds;
import ipl.cricket.live.indian.matches.classes.PopUpTask;

public class Schedule_Activity extends Activity {
    WebView webView;
    private Dialog dialog;
    RelativeLayout Banner_Adview;
    AdmobAds ad;
    /**
     * Read once when the activity object is created, so PopUpTask.sc_url must already be set;
     * refresh returns to this URL rather than the current page.
     */
    String url = PopUpTask.sc_url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_line);
        try {
            // The shared interstitial from MainActivity, if present, is shown as this screen
            // opens.
            if (MainActivity.int_ad != null) {
                MainActivity.int_ad.Show();
            }
        } catch (NullPointerException e) {
        }
        webView = (WebView) findViewById(R.id.webView);
        Banner_Adview = (RelativeLayout) findViewById(R.id.Banner_Ad);
        loadingUrl();
    }

    public void loadingUrl() {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                    /* Remove IDs and Class */
                String id_removed = PopUpTask.sc_remove_ids;
                String css_removed = PopUpTask.sc_remove_css;

                // Each comma-separated entry becomes its own removal statement; e.g. ids "a,b"
                // yield two getElementById calls numbered 0 and 1.
                String[] arr_ids = id_removed.split(",");
                String[] arr_css = css_removed.split(",");

                String js = "javascript:(function() {";
                // Skipped when the list is empty, because splitting an empty string still gives
                // one empty entry.
                if (!PopUpTask.sc_remove_ids.equalsIgnoreCase("")) {
                    for (int i = 0; i < arr_ids.length; i++) {
                        // Each removal sits in its own try/catch, so a missing element does not
                        // stop the rest of the script.
                        js += "try {var myelement" + i + " = document.getElementById('" + arr_ids[i] + "');myelement" + i + ".parentNode.removeChild(myelement" + i + ");} catch (e) {} ";
                    }
                }

                if (!PopUpTask.sc_remove_css.equalsIgnoreCase("")) {
                    for (int i = 0; i < arr_css.length; i++) {
                        // Only the first element carrying each class is removed.
                        js += "try {var myelement" + i + " = document.getElementsByClassName('" + arr_css[i] + "');myelement" + i + "[0].parentNode.removeChild(myelement" + i + "[0]);} catch (e) {} ";
                    }
                }

                js += " })()";

                // Runs the built script in the loaded page, then shows the view that onPageStarted
                // hid and closes the spinner.
                webView.loadUrl(js);
                webView.setVisibility(View.VISIBLE);
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }

            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The view stays hidden from the start of each load until onPageFinished, so the
                // elements are gone before the page is seen.
                webView.setVisibility(View.GONE);
                Loader();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true stops the WebView from navigating on its own; only URLs
                // containing the base URL are loaded, and any other link is ignored.
                if (url.contains(PopUpTask.sc_url)) {
                    view.loadUrl(url);
                }
                return true;

            }

        });
        webView.setWebChromeClient(new WebChromeClient());

        // A fixed user-agent string is sent with every request, and JavaScript has to be on for
        // the injected removal script to run.
        webView.getSettings()
                .setUserAgentString(
                        "Mozilla/5.0 (iPhone; CPU iPhone OS 6_0 like Mac OS X) AppleWebKit/536.26 (KHTML, like Gecko) Version/6.0 Mobile/10A5376e Safari/8536.25");

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.setKeepScreenOn(true);
        webView.loadUrl(url);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed: it goes one page back in history, or closes the screen when there is
        // none.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    if (webView.canGoBack()) {
                        webView.goBack();
                    } else {
                        finish();
                    }
                    return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    public void finish(View view) {
        finish();
    }

    public void refresh(View view) {
        // Reinstalls the clients and reloads the stored start URL.
        loadingUrl();
    }

    public void Loader() {
        // A redirect starts the page again before it finishes; the spinner already showing stays.
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setContentView(R.layout.loader);
        // Cancelable, so back can close the spinner while the page is still loading and the view
        // still hidden.
        dialog.setCancelable(true);
        ImageView imgViewLoader = (ImageView) dialog.findViewById(R.id.loader);
        Animation rotation = AnimationUtils.loadAnimation(this,
                R.anim.clockwise_rotation);
        // Infinite repeat keeps the rotation going until the dialog closes.
        rotation.setRepeatCount(Animation.INFINITE);
        imgViewLoader.startAnimation(rotation);
        dialog.show();
    }

    @Override
    protected void onResume() {
        // Emptied first so each resume leaves a single banner; failures building it are ignored.
        Banner_Adview.removeAllViews();
        try {
            ad = new AdmobAds(this, Banner_Adview);
        } catch (Exception e) {
        }
        super.onResume();
    }
}
