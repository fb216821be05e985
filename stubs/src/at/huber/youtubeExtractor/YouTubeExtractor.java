// Stand-in for the android-youtubeExtractor library's YouTubeExtractor: reads the streams listed
// in the get_video_info answer (url_encoded_fmt_stream_map only, no DASH manifest).
package at.huber.youtubeExtractor;

import android.content.Context;
import android.os.AsyncTask;
import android.util.SparseArray;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class YouTubeExtractor extends AsyncTask<String, Void, SparseArray<YtFile>> {
    private static final Pattern VIDEO_ID = Pattern.compile("(?:[?&]v=|youtu\\.be/)([^&?#/]+)");

    private boolean includeWebM;
    private VideoMeta videoMeta;

    public YouTubeExtractor(Context context) {
    }

    /**
     * parseDashManifest is ignored here, so only the stream-map entries ever come back, unlike the
     * library's extractor, which also reads the DASH-manifest streams when that flag is true.
     */
    public void extract(String youtubeLink, boolean parseDashManifest, boolean includeWebM) {
        this.includeWebM = includeWebM;
        execute(youtubeLink);
    }

    protected abstract void onExtractionComplete(SparseArray<YtFile> ytFiles, VideoMeta videoMeta);

    @Override
    protected SparseArray<YtFile> doInBackground(String... params) {
        Matcher matcher = VIDEO_ID.matcher(params[0]);
        if (!matcher.find()) {
            return null;
        }
        String videoId = matcher.group(1);
        try {
            Map<String, String> info = parseForm(fetch(
                    "https://www.youtube.com/get_video_info?video_id=" + videoId));
            if (!"ok".equals(info.get("status"))) {
                return null;
            }
            videoMeta = new VideoMeta(videoId, info.get("title"));
            SparseArray<YtFile> files = new SparseArray<YtFile>();
            String streamMap = info.get("url_encoded_fmt_stream_map");
            if (streamMap == null || streamMap.isEmpty()) {
                return files;
            }
            for (String entry : streamMap.split(",")) {
                Map<String, String> stream = parseForm(entry);
                String itag = stream.get("itag");
                String url = stream.get("url");
                if (itag == null || url == null) {
                    continue;
                }
                String ext = extension(stream.get("type"));
                if (!includeWebM && "webm".equals(ext)) {
                    continue;
                }
                Format format = new Format(Integer.parseInt(itag), ext);
                files.put(format.getItag(), new YtFile(format, url));
            }
            return files;
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(SparseArray<YtFile> ytFiles) {
        onExtractionComplete(ytFiles, ytFiles == null ? null : videoMeta);
    }

    private static String fetch(String address) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        try {
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            in.close();
            return out.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }

    private static Map<String, String> parseForm(String body) throws IOException {
        Map<String, String> values = new HashMap<String, String>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            values.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return values;
    }

    /** "video/mp4; codecs=..." gives "mp4", "video/3gpp" gives "3gp", otherwise the subtype. */
    private static String extension(String type) {
        if (type == null) {
            return "";
        }
        String mime = type.split(";")[0].trim();
        String subtype = mime.substring(mime.indexOf('/') + 1);
        return "3gpp".equals(subtype) ? "3gp" : subtype;
    }
}
