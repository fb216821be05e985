/*
 * Plays the stream whose address arrives in the intent's "url" extra in a VideoView, showing a
 * progress bar until the player is prepared and a fallback image when the address is empty or
 * playback reports an error. On creation it shows the interstitial held in MainActivity.int_ad and
 * fills the banner container through AdmobAds. onPause and onResume forward the lifecycle to both
 * AdColony and the video view.
 */
package ipl.cricket.live.indian.matches.Activities;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.jirbo.adcolony.AdColony;

import ipl.cricket.live.indian.matches.R;
import ipl.cricket.live.indian.matches.classes.AdmobAds;

public class VitamioPlayer extends Activity {
ProgressBar bar;
    RelativeLayout Banner_Adview;
    VideoView videoView;
    String streamURL ;
    ImageView mStream_img;
    AdmobAds ad;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView below; Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        try {
            if(MainActivity.int_ad != null) {
                MainActivity.int_ad.Show();
            }
        }catch (NullPointerException e){}

        setContentView(R.layout.activity_player);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        Banner_Adview = (RelativeLayout) findViewById(R.id.Banner_Ad);
        try{
            ad = new AdmobAds(VitamioPlayer.this, Banner_Adview);}
        catch (Exception e){}

        bar = (ProgressBar)findViewById(R.id.progress);
        bar.setVisibility(View.VISIBLE);
        streamURL = getIntent().getStringExtra("url");
        videoView = (VideoView)findViewById(R.id.videoView);
        mStream_img = (ImageView)findViewById(R.id.stream_img);
        // An empty address skips playback entirely: the spinner and video view are hidden and the
        // placeholder image takes their place.
        if(streamURL.equals("")){
            bar.setVisibility(View.GONE);
            videoView.setVisibility(View.GONE);
            mStream_img.setVisibility(View.VISIBLE);
        }else {
            videoView.requestFocus();
            MediaController controller = new MediaController(this);
            videoView.setMediaController(controller);

            videoView.setKeepScreenOn(true);

            videoView.setVideoPath(streamURL);
            // Playback starts only once preparation finishes, which is also when the spinner is
            // removed.
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    bar.setVisibility(View.GONE);
                    videoView.start();
                }
            });
            videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    bar.setVisibility(View.GONE);
                    videoView.setVisibility(View.GONE);
                    mStream_img.setVisibility(View.VISIBLE);
                    // Returning true marks the error as handled, so VideoView shows no error
                    // dialog of its own and no completion callback follows.
                    return true;
                }
            });
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        AdColony.pause();
        videoView.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AdColony.resume(VitamioPlayer.this);
        videoView.resume();
    }
}
