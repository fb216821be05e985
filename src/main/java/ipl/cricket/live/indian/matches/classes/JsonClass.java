package ipl.cricket.live.indian.matches.classes;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches a URL through Cache and hands back its body, or the body parsed as JSON. Null when
 * nothing arrived or the body is not a JSON object.
 */
public class JsonClass {

    public JSONObject Getresponse2(String url, Context mcontext, int minutes) {
        return toJson(new Cache().getXmlFromUrl2(url, mcontext, minutes));
    }

    public JSONObject Getresponse(String url, Context mcontext) {
        return toJson(new Cache().getPage(url));
    }

    public String Getresponse(String url, boolean is_text) {
        return new Cache().getPage(url);
    }

    public String GetresponseLive(String url, boolean is_text) {
        return new Cache().getPage_Live(url);
    }

    private JSONObject toJson(String body) {
        if (body == null) {
            return null;
        }
        try {
            return new JSONObject(body);
        } catch (JSONException e) {
            return null;
        }
    }
}
