/*
 * Fetches a JSON list of rules for a channel id and runs them in order to build a stream URL, then
 * opens a player with it. onPreExecute shows a spinning loader on the main thread and
 * onPostExecute dismisses it. In between, doInBackground downloads the rules with
 * JsonClass.GetresponseLive. A rule whose "load" is empty goes to Helping2.getCurl2. A "player" or
 * "web" rule fills the {n} placeholders in its URL from helping.result and starts VitamioPlayer or
 * WebPlayer. One Helping2 instance serves every rule in a run, so a launch rule reads
 * helping.result as it stands when that rule is reached.
 */
package ipl.cricket.live.indian.matches.AsyncTask;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.Toast;

import ipl.cricket.live.indian.matches.Activities.VitamioPlayer;
import ipl.cricket.live.indian.matches.Activities.WebPlayer;
import ipl.cricket.live.indian.matches.R;
import ipl.cricket.live.indian.matches.classes.Helping2;
import ipl.cricket.live.indian.matches.classes.JsonClass;

import org.json.JSONArray;
import org.json.JSONObject;

public class RulesTask extends AsyncTask<String, Void, Void> {

    String rules_url = "https://apps.streamhost.example/bangla_tv/rules.php?id=";
    String rules_url_l = "https://www.servicehost.example/services/cricket/v2/channels_rules_and.php?id=";
    Context mcontext;
    ProgressDialog progressDialog;

    /**
     * Static, so every instance shares them; both are reset to empty as soon as a response
     * arrives, before any rule runs.
     */
    public static String last_url = "", last_response = "";

    public RulesTask(Context contxt) {

        mcontext = contxt;
    }

    @Override
    protected void onPreExecute() {
        Loader();
    }

    /**
     * Each rule overwrites all six; if a rule lacks any of these keys, getString throws and the
     * whole loop ends.
     */
    String header,
            post,
            start,
            end,
            url2,
            load;

    @Override
    protected Void doInBackground(String... params) {
        JsonClass res = new JsonClass();
        Helping2 helping = new Helping2(mcontext);
        // params[0] is encoded by Helping2 before it is appended to the query; a null reply sends
        // control to the toast branch.
        String rep = res.GetresponseLive(rules_url_l + helping.encodeUrl(params[0]), true);

        if (rep != null) {
            // Any exception, such as malformed JSON or a missing "rule" array, is swallowed here:
            // later rules are skipped and nothing is shown to the user.
            try {
                last_url = "";
                last_response = "";

                JSONObject data = new JSONObject(rep);
                JSONArray data1 = data.getJSONArray("rule");

                for (int i = 0; i < data1.length(); i++) {
                    JSONObject value = data1.getJSONObject(i);
                    header = value.getString("header");
                    post = value.getString("post");
                    start = value.getString("start");
                    end = value.getString("end");
                    url2 = value.getString("url");
                    load = value.getString("load");

                    // The loop does not stop after a launch, so a list holding two launch rules
                    // starts two activities.
                    if (load.equals("")) {
                        helping.getCurl2(url2, start, end, post, header);
                    } else if (load.equals("player")) {

                        for (int j = 0; j < helping.result.size(); j++) {
                            url2 = url2.replace("{" + j + "}", helping.result.get(j));
                        }

                        url2 = url2.replaceAll("\\\\/", "/");

                        Intent intent = new Intent(mcontext, VitamioPlayer.class);
                        intent.putExtra("url", url2);
                        mcontext.startActivity(intent);
                    } else if (load.equals("web")) {

                        for (int j = 0; j < helping.result.size(); j++) {
                            url2 = url2.replace("{" + j + "}", helping.result.get(j));
                        }

                        Intent intent = new Intent(mcontext, WebPlayer.class);
                        intent.putExtra("url", url2);
                        mcontext.startActivity(intent);
                    }
                }

            } catch (Exception e) {
            }
        } else {
            // This runs on the task's worker thread, so the toast is shown from the main one.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(mcontext, "Network Problem...", Toast.LENGTH_SHORT).show();
                }
            });
        }


        return null;
    }

    

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        // dismiss can throw IllegalArgumentException once the dialog's window is detached, for
        // example after its activity closed; both catches let the task end quietly.
        try {
            if (dialog != null) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        } catch (IllegalArgumentException ex) {

        } catch (Exception e) {
        }
    }

    private Dialog dialog;

    /**
     * Stores the dialog in the field that onPostExecute reads, so it has to run first, which
     * onPreExecute does. setCancelable(false) keeps back from closing it, and the INFINITE repeat
     * keeps the image spinning until dismissal.
     */
    public void Loader() {
        dialog = new Dialog(mcontext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setContentView(R.layout.loader);
        dialog.setCancelable(false);
        ImageView imgViewLoader = (ImageView) dialog.findViewById(R.id.loader);
        final Animation animRotateClockwise = AnimationUtils
                .loadAnimation(mcontext, R.anim.clockwise_rotation);
        animRotateClockwise.setRepeatCount(Animation.INFINITE);
        imgViewLoader.startAnimation(animRotateClockwise);
        dialog.show();
    }
}
