/*
 * Callback through which WebService hands back its parsed JSON reply, or null.
 */
package ipl.cricket.live.indian.matches.webservices;

import org.json.JSONException;
import org.json.JSONObject;

public interface WebResponse {

    void onResponse(JSONObject obj) throws JSONException;
}
