// Stand-in for the wkvideoplayer library's SuperVideoPlayer: a plain VideoView that plays the
// chosen URL, plus a "Close" button reporting to the callback.
package com.android.tedcoder.wkvideoplayer.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.android.tedcoder.wkvideoplayer.model.Video;
import com.android.tedcoder.wkvideoplayer.model.VideoUrl;

import java.util.ArrayList;

public class SuperVideoPlayer extends RelativeLayout {
    private final VideoView videoView;
    private VideoPlayCallbackImpl callback;

    public SuperVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new VideoView(context);
        RelativeLayout.LayoutParams videoParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        videoParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(videoView, videoParams);
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (callback != null) {
                    callback.onPlayFinish();
                }
            }
        });

        Button closeButton = new Button(context);
        closeButton.setText("Close");
        RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        addView(closeButton, closeParams);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onCloseVideo();
                }
            }
        });
    }

    public void setVideoPlayCallback(VideoPlayCallbackImpl callback) {
        this.callback = callback;
    }

    /** There is no playback controller here to hide, so this does nothing. */
    public void setAutoHideController(boolean autoHide) {
    }

    public void loadMultipleVideo(ArrayList<Video> videoList, int videoIndex, int urlIndex, int seekTime) {
        ArrayList<VideoUrl> urls = videoList.get(videoIndex).getVideoUrl();
        if (urls == null || urlIndex >= urls.size()) {
            return;
        }
        videoView.setVideoPath(urls.get(urlIndex).getFormatUrl());
        if (seekTime > 0) {
            videoView.seekTo(seekTime);
        }
        videoView.start();
    }

    public void close() {
        videoView.stopPlayback();
    }

    /**
     * This stub only ever calls onCloseVideo and onPlayFinish, unlike the library's player, which
     * also calls onSwitchPageType from its fullscreen toggle; nothing here triggers the other
     * callbacks.
     */
    public interface VideoPlayCallbackImpl {
        void onCloseVideo();

        void onSwitchPageType();

        void onPlayFinish();

        void onSaveVideo();

        void NextVideo();

        void PreviousVideo();
    }
}
