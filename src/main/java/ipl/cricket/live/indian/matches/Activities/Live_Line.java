/*
 * Shows the live score page from PopUpTask.score_url in a WebView, with a banner ad and, on
 * create, an interstitial when one exists. Each time a page starts loading, the WebView is hidden
 * and a spinner dialog appears. When the page finishes, injected JavaScript removes the elements
 * listed in PopUpTask.remove_ids and remove_css, then the view is shown and the spinner dismissed.
 * Only links containing the score URL are followed, and Back steps through the WebView history
 * before closing.
 */
package ipl.cricket.live.indian.matches.Activities;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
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

public class Live_Line extends Activity {
    RelativeLayout Banner_Adview;
    AdmobAds ad;
    WebView webView;
    /**
     * Read once, when the activity object is created, from the static PopUpTask value.
     */
    String url = PopUpTask.score_url;
    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_score);
        try {
            if (MainActivity.int_ad != null)
                MainActivity.int_ad.Show();
        } catch (NullPointerException e) {
        }
        webView = (WebView) findViewById(R.id.webView);
        Banner_Adview = (RelativeLayout) findViewById(R.id.Banner_Ad);
        loadingUrl();

    }

    /**
     * Reinstalls the clients and settings and reloads the start URL on every call. refresh calls
     * it again, which is how the page reloads from scratch.
     */
    public void loadingUrl() {
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {

                // Strip the configured elements (by id and by class) from the loaded page
                String id_removed = PopUpTask.remove_ids;
                String css_removed = PopUpTask.remove_css;
                // Both lists are comma-separated. Splitting an empty string gives one empty
                // element, which is why each loop below sits behind an emptiness check.
                String[] arr_ids = id_removed.split(",");
                String[] arr_css = css_removed.split(",");
                String js = "javascript:(function() {";
                if (!PopUpTask.remove_ids.equalsIgnoreCase("")) {
                    for (int i = 0; i < arr_ids.length; i++) {
                        // Each removal is wrapped in its own try/catch, so an id that is missing
                        // from the page does not stop the rest of the script.
                        js = js + "try {var myelement" + i + " = document.getElementById(" + jsString(arr_ids[i]) + ");" +
                                "myelement" + i + ".parentNode.removeChild(myelement" + i + ");} catch (e) {} ";
                    }
                }
                if (!PopUpTask.remove_css.equalsIgnoreCase("")) {

                    for (int i = 0; i < arr_css.length; i++) {
                        // Only the first element with each class name is removed. The variable
                        // names repeat those of the id loop, which var allows.
                        js = js + "try {var myelement" + i + " = document.getElementsByClassName(" + jsString(arr_css[i]) + ");" +
                                "myelement" + i + "[0].parentNode.removeChild(myelement" + i + "[0]);} catch (e) {} ";
                    }
                }
                js = js + " })()";
                // Loading a javascript: URL runs the script inside the page that has just finished
                // loading.
                webView.loadUrl(js);
                webView.setVisibility(View.VISIBLE);
                if (dialog != null) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }


            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {

                super.onPageStarted(view, url, favicon);
                webView.setVisibility(View.GONE);
                Loader();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Returning true stops the WebView's own navigation. URLs containing the score URL
                // are loaded by hand, and every other link is ignored.
                if (url.contains(PopUpTask.score_url)) {
                    view.loadUrl(url);
                }
                return true;
            }


        });
        webView.setWebChromeClient(new WebChromeClient());
        // The user agent presents the WebView as mobile Safari on an iPhone.
        webView.getSettings().setUserAgentString("Mozilla/5.0 (iPhone; CPU iPhone OS 6_0 like Mac OS X) AppleWebKit/536.26 (KHTML, like Gecko) Version/6.0 Mobile/10A5376e Safari/8536.25");
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.setKeepScreenOn(true);


        webView.loadUrl(url);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back is consumed here: it moves back in WebView history when it can, and otherwise
        // closes the screen.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    if (webView.canGoBack())
                        webView.goBack();
                    else
                        finish();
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

    private static String jsString(String value) {
        StringBuilder sb = new StringBuilder("'");
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || c == '-' || c == '_') {
                sb.append(c);
            } else {
                sb.append("\\u").append(Integer.toHexString(c | 0x10000).substring(1));
            }
        }
        return sb.append('\'').toString();
    }

    public void refresh(View view) {
        loadingUrl();
    }

    public void Loader() {

        // A redirect starts the page again before it finishes; the spinner already showing stays.
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        dialog = new Dialog(this) {
            @Override
            public void onBackPressed() {
                // The dialog is not cancelable, so this override is what lets Back dismiss the
                // spinner.
                dialog.dismiss();
            }
        };
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.loader);
        dialog.setCancelable(false);
        ImageView imgViewLoader = (ImageView) dialog.findViewById(R.id.loader);
        Animation rotation = AnimationUtils.loadAnimation(this, R.anim.clockwise_rotation);
        rotation.setRepeatCount(Animation.INFINITE);
        imgViewLoader.startAnimation(rotation);
        dialog.show();
    }

    @Override
    protected void onResume() {
        // Runs on every resume. It empties the banner container and builds a new AdmobAds, and any
        // failure leaves the container empty.
        Banner_Adview.removeAllViews();
        try {
            ad = new AdmobAds(this, Banner_Adview);
        } catch (Exception e) {
        }
        super.onResume();
    }
}
