/*
 * Fetches the playable streams of the video whose id arrives in the intent's "id" extra through
 * RxYoutube and hands them to a SuperVideoPlayer. onCreate sets up the banner and player callback,
 * starts the DLNA service and takes the shared caching proxy before starting the fetch. On
 * success, resultAction goes through playVideo to startPlaying, which routes every stream address
 * through that proxy and loads the list; errorAction only shows a toast. The player's close
 * callback closes it and finishes the activity, and onDestroy stops the DLNA service started here.
 */
package ipl.cricket.live.indian.matches.Activities;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.android.tedcoder.wkvideoplayer.dlna.engine.DLNAContainer;
import com.android.tedcoder.wkvideoplayer.dlna.service.DLNAService;
import com.android.tedcoder.wkvideoplayer.model.Video;
import com.android.tedcoder.wkvideoplayer.model.VideoUrl;
import com.android.tedcoder.wkvideoplayer.view.SuperVideoPlayer;
import com.danikula.videocache.HttpProxyCacheServer;

import ipl.cricket.live.indian.matches.Helper.FmtStreamMap;
import ipl.cricket.live.indian.matches.Helper.MyApplication;
import ipl.cricket.live.indian.matches.Helper.RxYoutube;
import ipl.cricket.live.indian.matches.R;
import ipl.cricket.live.indian.matches.classes.AdmobAds;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class YoutybeActivity extends Activity{

	private SuperVideoPlayer mSuperVideoPlayer;
	String videoid;
	RelativeLayout Banner_Adview;
	FrameLayout centerLayout;
    HttpProxyCacheServer proxy;

	public Dialog dialog;
	RelativeLayout banner;
	/**
	 * Dialog id that onCreateDialog maps to the horizontal progress dialog; any other id yields no
	 * dialog.
	 */
	public static final int progress_bar_type = 0;

	private ProgressDialog pDialog;
    private String fileName;
    AdmobAds ad;


	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	    setContentView(R.layout.youtubeactivity);      
        Banner_Adview=(RelativeLayout) findViewById(R.id.Banner_Ad);
        // Empties the banner container before AdmobAds fills it.
        Banner_Adview.removeAllViews();
    try{
        ad = new AdmobAds(YoutybeActivity.this, Banner_Adview);}
    catch (Exception e){}




        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		banner=(RelativeLayout) findViewById(R.id.banneradd);
		mSuperVideoPlayer = (SuperVideoPlayer) findViewById(R.id.video_player_item_1);  
		centerLayout=(FrameLayout) findViewById(R.id.centerlayout);

		// Routes the player's close, next and previous events to the callback defined below.
		mSuperVideoPlayer.setVideoPlayCallback(mVideoPlayCallback);

		videoid= getIntent().getStringExtra("id");
        // Started here and stopped in onDestroy, so the service lives as long as this activity.
        startDLNAService();
        // Must be assigned before the fetch starts, since the result callback calls
        // proxy.getProxyUrl for each stream.
        proxy =  MyApplication.getProxy(this);

        RxYoutube.fetchYoutube(videoid,resultAction,errorAction,"notlive");

	}

    /**
     * Builds one Video whose VideoUrl entries follow the order of result, each labelled with its
     * stream's resolution. The video name comes from the first entry only: a title "match" with
     * extension "mp4" gives "match.mp4". A null or empty list still loads a Video, with no
     * addresses and the fixed name set below.
     */
    void startPlaying(List<FmtStreamMap> result) {
        mSuperVideoPlayer.setVisibility(View.VISIBLE);
        mSuperVideoPlayer.setAutoHideController(false);
        ArrayList<VideoUrl> arrayList = new ArrayList<>();
        Video video = new Video();
        video.setVideoName("Sufi Soul");
        if (result!=null && result.size()>0){
            for (int i = 0; i < result.size(); i++)
            {
                VideoUrl videoUrl1 = new VideoUrl();
                videoUrl1.setFormatName(result.get(i).resolution.resolution);
                // The player receives the local proxy address for each stream rather than the
                // remote one, so reads go through the HttpProxyCacheServer cache.
                String proxyUrl = proxy.getProxyUrl(result.get(i).url);
                videoUrl1.setFormatUrl(proxyUrl);
                arrayList.add(videoUrl1);
                if (i == 0)
                {
                    fileName = result.get(i).title + "." + result.get(i).extension;

                    video.setVideoName(fileName);

                }
            }
        }
        video.setVideoUrl(arrayList);
        ArrayList<Video> playerList = new ArrayList<>();
        playerList.add(video);
        mSuperVideoPlayer.loadMultipleVideo(playerList, 0, 0, 0);


        // The shared interstitial is shown only after the video list has been handed to the
        // player.
        try {
            if(MainActivity.int_ad != null) {
                MainActivity.int_ad.Show();
            }
        }catch (NullPointerException e){}
    }

    private Action1<Throwable> errorAction = new Action1<Throwable>() {
        @Override
        public void call(Throwable throwable) {
            Toast.makeText(YoutybeActivity.this, "Video not available...", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Receives the stream list when the fetch succeeds and passes it on to startPlaying via
     * playVideo.
     */
    private Action1<List<FmtStreamMap>> resultAction = new Action1<List<FmtStreamMap>>() {
        @Override
        public void call(List<FmtStreamMap> result) {
            playVideo(result);
        }
    };

    private void playVideo(List<FmtStreamMap> result) {
        startPlaying(result);
    }

	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
        case progress_bar_type:
            // The anonymous subclass replaces back handling: the first press only shows a toast
            // and arms the counter, the second dismisses the dialog and resets it, so cancelling
            // takes two presses.
            pDialog = new ProgressDialog(this,R.style.StyledDialog)
            {

                int press = 0;
                @Override
                public void onBackPressed() {
                    if (press== 0)
                    {
                        Toast.makeText(YoutybeActivity.this,
                                "Press again to cancel", Toast.LENGTH_LONG).show();
                        press=1;
                    }
                    else
                    {
                        pDialog.dismiss();
                        press=0;
                    }
                }
            };
            pDialog.setMessage("Processing file to share. Please wait...");
            pDialog.setIndeterminate(false);
            pDialog.setMax(100);
            pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            // With cancel disabled, the overridden onBackPressed is the only back-key path that
            // closes the dialog.
            pDialog.setCancelable(false);
            pDialog.getWindow().setGravity(Gravity.BOTTOM);

            pDialog.show();
            return pDialog;
        default:
            return null;
    }



    }
	private SuperVideoPlayer.VideoPlayCallbackImpl mVideoPlayCallback = new SuperVideoPlayer.VideoPlayCallbackImpl() {
	    /**
	     * 播放器的关闭按钮点击后， 点击关闭按钮后的回调
	     */
	    @Override
	    public void onCloseVideo() {
			mSuperVideoPlayer.close();

	       
	        YoutybeActivity.this. finish();

	       
	    }

	    /**
	     * 当切换播放器模式时如：
	     * 小屏切换到全屏
	     * 全屏切换到小屏
	     */
	    @Override
	    public void onSwitchPageType() {
	    }

	    /**
	     * 播放完成后的回调
	     */
	    @Override
	    public void onPlayFinish() {
	    }

	    @Override
	    public void onSaveVideo() {
	    }
	    @Override
	    public void NextVideo() {
			GetNextVideo();
	    }

	    @Override
	    public void PreviousVideo() {
			GetPreviousVideo();
	    }
};



	public void GetNextVideo()
	{ 

	   
	}
	
	
	public void GetPreviousVideo()
	{

	   
	}


    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopDLNAService();
    }

    private void startDLNAService() {
        // Clears the shared DLNA container singleton before the service is started again.
        DLNAContainer.getInstance().clear();
        Intent intent = new Intent(getApplicationContext(),
                DLNAService.class);
        startService(intent);
    }

    private void stopDLNAService() {
        Intent intent = new Intent(getApplicationContext(),
                DLNAService.class);
        stopService(intent);
    }
	/**
	 * Shows a non-cancelable dialog with a transparent background and an endlessly rotating loader
	 * image. It is kept in the public dialog field, which is the only handle for dismissing it.
	 */
	public void Loader() {

        dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setContentView(R.layout.loader);
		dialog.setCancelable(false);
		ImageView imgViewLoader = (ImageView) dialog.findViewById(R.id.loader);
		Animation rotation = AnimationUtils.loadAnimation(this,
				R.anim.clockwise_rotation);
		rotation.setRepeatCount(Animation.INFINITE);
		imgViewLoader.startAnimation(rotation);
		dialog.show();


		
	
		
	}
	 
	
	
    @Override
    protected void onResume()
	{
	    super.onResume();
	   
	 
	}
	@Override
	protected void onPause() {
		super.onPause();
	 
	}
	@Override
	protected void onStop() {
		super.onStop();
	
	}
	
}
