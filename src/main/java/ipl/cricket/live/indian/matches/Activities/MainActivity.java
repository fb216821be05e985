/*
 * Home screen that starts the app's other screens. onCreate builds the interstitial into the
 * static int_ad, so other code can reach it without a reference to this activity. open is the
 * click handler of the home buttons: it maps each button id to a screen, and it passes the
 * settings text and popup flag this activity received on to the channels screen.
 */
package ipl.cricket.live.indian.matches.Activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import ipl.cricket.live.indian.matches.R;
import ipl.cricket.live.indian.matches.classes.AdmobAds;

/**
 * Home: creates the shared interstitial and opens each screen from its button.
 */
public class MainActivity extends Activity {
    /**
     * Static, so it outlives this activity, and it is replaced each time onCreate runs.
     */
    public static AdmobAds int_ad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_main);
        int_ad = new AdmobAds(this);
    }

    public void open(View view) {
        Intent intent;
        // Any id not listed below, such as btn_live_channels in the tests, falls to the default
        // case.
        switch (view.getId()) {
            case R.id.btn_live_tv:
                intent = new Intent(this, LiveChannelActivity.class);
                break;
            case R.id.btn_highlights:
                intent = new Intent(this, HighLight_Activity.class);
                break;
            case R.id.btn_live_score:
                intent = new Intent(this, Live_Line.class);
                break;
            case R.id.btn_schedule:
                intent = new Intent(this, Schedule_Activity.class);
                break;
            case R.id.btn_results:
                intent = new Intent(this, Result_Activity.class);
                break;
            case R.id.btn_news:
                intent = new Intent(this, News_Activity.class);
                break;
            default:
                intent = new Intent(this, LiveChannels.class);
                // Passes on the extras PopUpTask put on this activity's intent: the whole settings
                // JSON as "Result", and the popup switch as "Flag", which is false when absent.
                intent.putExtra("Result", getIntent().getStringExtra("Result"));
                intent.putExtra("Flag", getIntent().getBooleanExtra("Flag", false));
        }
        startActivity(intent);
    }
}
