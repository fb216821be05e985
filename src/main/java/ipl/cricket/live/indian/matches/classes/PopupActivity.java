/*
 * Shows a message from the settings JSON passed as the "Json" extra, with a button that opens
 * btn_url in whatever app handles it. The activity also hands itself to Data.act. popupFlag is 1
 * while the popup is up and is set to 0 when the close control finishes it.
 */
package ipl.cricket.live.indian.matches.classes;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import ipl.cricket.live.indian.matches.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The settings' popup over LiveChannels: the message and a button to the settings' page; a close
 * control only when close_button is "true". Back is handled by LiveChannels.
 */
public class PopupActivity extends Activity {
    public int popupFlag = 0;
    public String close_button = "", status_end = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.popup);
        Data.act.popActivity = this;
        popupFlag = 1;
        // The keys are read in order, and getString throws on the first missing one, so the rest
        // is skipped. With no "close_button", nothing is read and the close control stays hidden.
        // With no "message", the action button keeps its layout text and gets no handler.
        try {
            JSONObject result = new JSONObject(getIntent().getStringExtra("Json")).getJSONObject("result");
            close_button = result.getString("close_button");
            status_end = result.getString("status_end");
            ((TextView) findViewById(R.id.popup_message)).setText(result.getString("message"));
            final String btn_url = result.getString("btn_url");
            Button button = (Button) findViewById(R.id.popup_button);
            // The label comes from the settings PopUpTask loaded, not from this popup's JSON.
            button.setText(PopUpTask.btn_text);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(btn_url)));
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs after the try, so the close control is set up even when the JSON could not be read.
        Button close = (Button) findViewById(R.id.popup_close);
        close.setVisibility(close_button.equals("true") ? View.VISIBLE : View.GONE);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupFlag = 0;
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        Data.act.onBackPressed();
    }
}
