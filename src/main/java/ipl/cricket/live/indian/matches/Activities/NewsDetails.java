/*
 * Shows one news article. onCreate takes the id, image, headline and date from the launching
 * Intent, fills the header views at once and starts a GenericAsyncTask for the article body with
 * the shared data list. OnComplete then fills the body and the image caption from the first row of
 * that list, or shows an error text. The banner ad is rebuilt on every resume, and a back press is
 * answered with a toast instead of closing while popupFlag is 1.
 */
package ipl.cricket.live.indian.matches.Activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.image.SmartImageView;

import ipl.cricket.live.indian.matches.AsyncTask.GenericAsyncTask;
import ipl.cricket.live.indian.matches.R;
import ipl.cricket.live.indian.matches.classes.AdmobAds;
import ipl.cricket.live.indian.matches.classes.ServiceData;

import java.util.ArrayList;
import java.util.HashMap;

public class NewsDetails extends Activity implements ServiceData {
    AdmobAds ad;

    RelativeLayout Banner_Adview;

    ArrayList<HashMap<String, String>> data = new ArrayList<HashMap<String, String>>();
    /**
     * Base address; onCreate appends the news id to it.
     */
    String url = "http://news.example/cricket/ios/news_detail_cric.php?id=";
    SmartImageView news_details_image;
    private ProgressDialog pd;
    Context context;
    String mDetail_txt;
    String head_lines;
    /**
     * When 1, onBackPressed shows a hint instead of closing the screen.
     */
    int popupFlag =0;
    // declaring widgets

    TextView tv_details, tv_imag_title,tv_date, tv_news_headlines;
    String img;
    PopupWindow popup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.news_details);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        WebView webView = (WebView) findViewById(R.id.webView);

        try{
            // Shows the ad held in MainActivity.int_ad if one is set; a NullPointerException from
            // it is ignored so the article still opens.
            if(MainActivity.int_ad != null){
                MainActivity.int_ad.Show();
            }
        }
        catch (NullPointerException ignored){

        }

        context = this;
        Banner_Adview = (RelativeLayout) findViewById(R.id.Banner_Ad);
        tv_details = (TextView) findViewById(R.id.tv_details);
        tv_imag_title = (TextView) findViewById(R.id.image_title);
        tv_news_headlines = (TextView) findViewById(R.id.tv_headlines);
        tv_date = (TextView) findViewById(R.id.tv_topText_date);

        news_details_image = (SmartImageView) findViewById(R.id.news_details_image);

        Intent intent = getIntent();

        // getting data from the intent extras
        if (intent.getStringExtra("newsid") != null && intent.getStringExtra("img") != null
                && intent.getStringExtra("hline") != null) {

            // All of newsid, img and hline must be present, or no request is made and the views
            // stay empty; hdate is read without that check.
            head_lines = intent.getStringExtra("hline");
            tv_news_headlines.setText(head_lines);
            tv_date.setText(intent.getStringExtra("hdate"));
            url = url + (intent.getStringExtra("newsid"));
            img = intent.getStringExtra("img");
            // Loads the image from its URL, with the launcher icon as the fallback resource.
            news_details_image.setImageUrl(img, R.mipmap.ic_launcher);

            // Spaces in the address are encoded as %20 before the request; "15" is passed through
            // unchanged.
            new GenericAsyncTask(NewsDetails.this, data).execute(url.replace(" ", "%20"), "15");
        }


    }

    @Override
    protected void onResume() {
        // Cleared and rebuilt on each resume, so views left from an earlier resume are removed
        // before a new banner is built.
        Banner_Adview.removeAllViews();
        try {
            ad = new AdmobAds(this, Banner_Adview);
        } catch (Exception e) {

        }

        super.onResume();
    }


    @Override
    public void onBackPressed() {
        if (popupFlag ==1)
        {
            Toast.makeText(context, "use cross button above...", Toast.LENGTH_SHORT).show();
        }

        else {
            super.onBackPressed();
        }
    }

    @Override
    public void OnComplete(boolean is_next) {

        if (is_next) {

            // Only the first row is read; detail and img_title are treated as HTML and rendered
            // through Html.fromHtml.
            mDetail_txt = data.get(0).get("detail");
            tv_details.setText(Html.fromHtml(mDetail_txt));
            tv_imag_title.setText(Html.fromHtml(data.get(0).get("img_title")));
        } else {
            Toast.makeText(context, "No Details Found...", Toast.LENGTH_SHORT).show();
            tv_details.setText("Error Loading Details...");
        }


    }
}
