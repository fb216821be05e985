/*
 * Callback that CacheHandeler uses to deliver cached or fetched JSON, or null.
 */
package ipl.cricket.live.indian.matches.webservices;

import org.json.JSONException;
import org.json.JSONObject;

public interface cacheResponse {
    void getData(JSONObject obj) throws JSONException;
}
