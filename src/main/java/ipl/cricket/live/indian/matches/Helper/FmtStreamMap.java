package ipl.cricket.live.indian.matches.Helper;

/**
 * One stream of a video: its url, the video's title, the file extension and the resolution.
 */
public class FmtStreamMap {
    public String url;
    public String title;
    public String extension;
    public Resolution resolution;

    public static class Resolution {
        public String resolution;

        public Resolution(String resolution) {
            this.resolution = resolution;
        }
    }
}
