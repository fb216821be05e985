package ipl.cricket.live.indian.matches.classes;

import android.content.Context;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * Ids filled by AdMob, and the scraping that the channel rules run: each getCurl2 adds the text
 * found between two markers of a page to result.
 */
public class Helping2 {
    public static String developer_id, admob_id, start_app_id;
    public ArrayList<String> result = new ArrayList<>();
    Context mcontext;

    public Helping2(Context context) {
        mcontext = context;
    }

    /**
     * The app's own string-hiding layer; here the values travel as they are.
     */
    public static String convert(String value) {
        return value;
    }

    public String encodeUrl(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    /**
     * Fetches url (a POST of post when it is not empty, with header "Name: value" when that is not
     * empty) and adds the text between start and end to result. Nothing is added when a marker is
     * missing or the fetch fails.
     */
    public void getCurl2(String url, String start, String end, String post, String header) {
        try {
            HttpRequestBase request;
            if (post.equals("")) {
                request = new HttpGet(url);
            } else {
                HttpPost httpPost = new HttpPost(url);
                StringEntity entity = new StringEntity(post, "UTF-8");
                entity.setContentType("application/x-www-form-urlencoded");
                httpPost.setEntity(entity);
                request = httpPost;
            }
            if (!header.equals("")) {
                int colon = header.indexOf(':');
                request.addHeader(header.substring(0, colon).trim(), header.substring(colon + 1).trim());
            }
            DefaultHttpClient httpClient = new DefaultHttpClient();
            httpClient.getParams().setParameter("http.useragent", PopUpTask.Agent);
            HttpResponse httpResponse = httpClient.execute(request);
            String page = EntityUtils.toString(httpResponse.getEntity());
            int from = page.indexOf(start);
            if (from >= 0) {
                from += start.length();
                int to = page.indexOf(end, from);
                if (to >= 0) {
                    result.add(page.substring(from, to));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
