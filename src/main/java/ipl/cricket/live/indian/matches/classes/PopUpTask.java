/*
 * Runs at start-up from the splash screen. doInBackground asks the settings service about this
 * package, version and country. onPostExecute, on the main thread, copies each key of the answer's
 * "result" object into a static field, where the ad code, the popup and the page scraper read them
 * later. The splash activity passed as the context is finished only on success. A missing answer
 * or a missing "result" leaves the splash open with a toast and the static fields unchanged.
 */
package ipl.cricket.live.indian.matches.classes;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import ipl.cricket.live.indian.matches.Activities.MainActivity;
import ipl.cricket.live.indian.matches.Activities.Splash;

import org.json.JSONObject;

/**
 * Loads the app's settings for this package, version and country into the static fields, then
 * opens MainActivity with the settings text ("Result") and whether the popup shows ("Flag"), and
 * closes the Splash.
 */
public class PopUpTask extends AsyncTask<String, Void, JSONObject> {
    public static final String Domain_Url = "http://channels.example/psl/";
    /**
     * Each field starts as "". After a good answer it holds the key of the same name, or "" when
     * that key is absent.
     */
    public static String score_url = "", remove_ids = "", remove_css = "",
            re_url = "", re_remove_ids = "", re_remove_css = "",
            sc_url = "", sc_remove_ids = "", sc_remove_css = "",
            inpage_ad = "", btn_text = "",
            service = "", service_nf = "", service_live = "", service_duration = "",
            Admob_banner = "", Admob_interstitial = "", Facebook_banner = "", Facebook_intesterial = "",
            Dev_id = "", App_id = "", Adcolony_Appid = "", Adcolony_Zoneid = "", Agent = "";
    /**
     * Null until the first good answer. Then each holds a weight string split on commas, such as
     * "1,0,0,0" giving four entries; an absent key gives one empty entry.
     */
    public static String[] Banner_Ratio, Interestitial_Ratio;
    Context mcontext;

    public PopUpTask(Context context) {
        mcontext = context;
    }

    @Override
    protected JSONObject doInBackground(String... params) {
        Helping2 helping = new Helping2(mcontext);
        // The package name and country are URL-encoded; the version is appended as it is.
        String url = Domain_Url + "popup.php?package=" + helping.encodeUrl(Splash.package_name)
                + "&version=" + Splash.v + "&country=" + helping.encodeUrl(GetCountryCode.CountryCode);
        // Null when nothing arrived or the body is not a JSON object, which onPostExecute treats
        // as a network problem.
        return new JsonClass().Getresponse(url, mcontext);
    }

    @Override
    protected void onPostExecute(JSONObject response) {
        super.onPostExecute(response);
        if (response == null || response.optJSONObject("result") == null) {
            Toast.makeText(mcontext, "Network Problem...", Toast.LENGTH_SHORT).show();
            return;
        }
        // optString returns "" for absent keys, so none of the fields below becomes null.
        JSONObject result = response.optJSONObject("result");
        score_url = result.optString("score_url");
        remove_ids = result.optString("remove_ids");
        remove_css = result.optString("remove_css");
        re_url = result.optString("re_url");
        re_remove_ids = result.optString("re_remove_ids");
        re_remove_css = result.optString("re_remove_css");
        sc_url = result.optString("sc_url");
        sc_remove_ids = result.optString("sc_remove_ids");
        sc_remove_css = result.optString("sc_remove_css");
        inpage_ad = result.optString("inpage_ad");
        btn_text = result.optString("btn_text");
        service = result.optString("service");
        service_nf = result.optString("service_nf");
        service_live = result.optString("service_live");
        service_duration = result.optString("service_duration");
        Admob_banner = result.optString("Admob_banner");
        Admob_interstitial = result.optString("Admob_interstitial");
        Facebook_banner = result.optString("Facebook_banner");
        Facebook_intesterial = result.optString("Facebook_intesterial");
        Dev_id = result.optString("Dev_id");
        App_id = result.optString("App_id");
        Adcolony_Appid = result.optString("Adcolony_Appid");
        Adcolony_Zoneid = result.optString("Adcolony_Zoneid");
        Agent = result.optString("Agent");
        Banner_Ratio = result.optString("Banner_Ratio").split(",");
        Interestitial_Ratio = result.optString("Interestitial_Ratio").split(",");

        Intent intent = new Intent(mcontext, MainActivity.class);
        // The whole answer goes on, outer object included, not just its "result" part.
        intent.putExtra("Result", response.toString());
        // Only the exact text "true" in status turns the popup on.
        intent.putExtra("Flag", result.optString("status").equals("true"));
        // The context must be the splash Activity, because it is cast and finished right after.
        mcontext.startActivity(intent);
        ((Activity) mcontext).finish();
    }
}
