/*
 * Declares a callback that receives a JSON object through OnResponse.
 */
package ipl.cricket.live.indian.matches.webservices;

import org.json.JSONObject;

public interface ServiceResponse {
    void OnResponse(JSONObject obj);
}
