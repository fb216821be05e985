/*
 * Fetches JSON from the IP geolocation endpoint in url on a background thread through
 * JsonClass.Getresponse. Then, on the UI thread, it stores the countryCode field in the static
 * CountryCode and starts a PopUpTask. PopUpTask runs in every outcome (a null result, a missing
 * field, or success), so a failed lookup does not stop the next step.
 */
package ipl.cricket.live.indian.matches.classes;

import android.content.Context;
import android.os.AsyncTask;

import org.json.JSONObject;

public class GetCountryCode extends AsyncTask<String, Void, JSONObject> {
    String url = "http://ip-api.com/json";
    public static String CountryCode = "";
    Context mcontext;

    public GetCountryCode(Context context) {
        this.mcontext = context;
    }

    @Override
    protected void onPreExecute() {

    }

    @Override
    protected JSONObject doInBackground(String... params) {
        return new JsonClass().Getresponse(url, mcontext);
    }

    @Override
    protected void onPostExecute(JSONObject result) {
        super.onPostExecute(result);

            // On failure CountryCode keeps its previous value, which is empty until a lookup
            // succeeds.
            if(result != null) {
                try {
                    CountryCode = result.getString("countryCode");
                    new PopUpTask(mcontext).execute();
                } catch (Exception e) {
                    new PopUpTask(mcontext).execute();
                }
            }else  {new PopUpTask(mcontext).execute();}



    }

}
