// Stand-in for the android-youtubeExtractor library's VideoMeta: the video's id and title.
package at.huber.youtubeExtractor;

public class VideoMeta {
    private final String videoId;
    private final String title;

    VideoMeta(String videoId, String title) {
        this.videoId = videoId;
        this.title = title;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getTitle() {
        return title;
    }
}
