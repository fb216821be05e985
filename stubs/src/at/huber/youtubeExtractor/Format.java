// Stand-in for the android-youtubeExtractor library's Format: a stream's itag, file extension and height.
package at.huber.youtubeExtractor;

public class Format {
    private final int itag;
    private final String ext;

    Format(int itag, String ext) {
        this.itag = itag;
        this.ext = ext;
    }

    public int getItag() {
        return itag;
    }

    public String getExt() {
        return ext;
    }

    /** The video height of the itags that the stand-in server lists; 0 for others. */
    public int getHeight() {
        switch (itag) {
            case 22:
                return 720;
            case 18:
            case 43:
                return 360;
            case 36:
                return 240;
            default:
                return 0;
        }
    }
}
