/*
 * Resolves a YouTube video id into its playable streams with YouTubeExtractor, which works in the
 * background and calls onExtractionComplete on the main thread. There, each file becomes an
 * FmtStreamMap entry and the list is handed to onResult; a failed or empty extraction instead
 * sends an IOException naming the id to onError.
 */
package ipl.cricket.live.indian.matches.Helper;

import android.util.SparseArray;

import at.huber.youtubeExtractor.VideoMeta;
import at.huber.youtubeExtractor.YouTubeExtractor;
import at.huber.youtubeExtractor.YtFile;

import ipl.cricket.live.indian.matches.Helper.FmtStreamMap.Resolution;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * Fetches a YouTube video's streams off the main thread and hands them, or the error, to the
 * given actions on the main thread.
 */
public class RxYoutube {

    public static void fetchYoutube(final String videoId, final Action1<List<FmtStreamMap>> onResult,
                                    final Action1<Throwable> onError, String type) {
        new YouTubeExtractor(MyApplication.getAppContext()) {
            @Override
            protected void onExtractionComplete(SparseArray<YtFile> ytFiles, VideoMeta videoMeta) {
                // A failed or empty extraction ends here, so onResult is never called with an
                // empty list.
                if (ytFiles == null || ytFiles.size() == 0) {
                    onError.call(new IOException("No streams for video " + videoId));
                    return;
                }
                List<FmtStreamMap> streams = new ArrayList<>();
                // SparseArray iterates in ascending key order, so the streams come out sorted by
                // the extractor's keys.
                for (int i = 0; i < ytFiles.size(); i++) {
                    YtFile file = ytFiles.valueAt(i);
                    FmtStreamMap stream = new FmtStreamMap();
                    stream.url = file.getUrl();
                    stream.title = videoMeta.getTitle();
                    stream.extension = file.getFormat().getExt();
                    // A format 360 pixels high gives "360p".
                    stream.resolution = new Resolution(file.getFormat().getHeight() + "p");
                    streams.add(stream);
                }
                onResult.call(streams);
            }
        }.extract("http://youtube.com/watch?v=" + videoId, true, true);
    }
}
