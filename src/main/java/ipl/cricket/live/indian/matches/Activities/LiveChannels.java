/*
 * Shows live channels in a two-column grid that fills page by page as the user scrolls down.
 * onCreate and the scroll listener each start a GenericAsyncTask with this activity and the shared
 * mData list. OnComplete is the ServiceData callback: after a load it rewrites the new entries'
 * "url" and "image" through Helping2.convert, builds the grid on the first page or refreshes it on
 * later pages, and advances page. The JSON text in Result, taken from the launching intent,
 * decides whether PopupActivity opens at start and what Back does. The drop-down menu links to
 * results, schedule, feedback mail, sharing and rating.
 */
package ipl.cricket.live.indian.matches.Activities;

import android.app.Activity;
import android.content.Context;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import ipl.cricket.live.indian.matches.Adapter.ChannelsItem;
import ipl.cricket.live.indian.matches.Adapter.LiveChannelsAdapter;
import ipl.cricket.live.indian.matches.AsyncTask.GenericAsyncTask;
import ipl.cricket.live.indian.matches.AsyncTask.RulesTask;
import ipl.cricket.live.indian.matches.R;
import ipl.cricket.live.indian.matches.classes.AdmobAds;
import ipl.cricket.live.indian.matches.classes.Data;
import ipl.cricket.live.indian.matches.classes.Helping2;
import ipl.cricket.live.indian.matches.classes.PopUpTask;
import ipl.cricket.live.indian.matches.classes.PopupActivity;
import ipl.cricket.live.indian.matches.classes.RecyclerItemClickListener;
import ipl.cricket.live.indian.matches.classes.ServiceData;
import ipl.cricket.live.indian.matches.classes.ShowDialog;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class LiveChannels extends Activity implements ServiceData {
	/**
	 * Static, so it outlives this instance and keeps its last value if a later launch carries no
	 * "Result" extra.
	 */
	public static String Result;
	PopupWindow popupWindow1;
    /**
     * Filled by GenericAsyncTask and shown by the adapter. Entries are read by the keys "url",
     * "image", "is_rule" and "id".
     */
    ArrayList<HashMap<String, String>> mData = new ArrayList<>();
    RelativeLayout Banner_Adview;
    AdmobAds ad;
    int firstVisibleItem, visibleItemCount, totalItemCount;
    String init_url = "http://channels.example/psl/live_channels.php?";
    String url = "";
    /**
     * Next page to request. It starts at 1 and rises only in OnComplete after a load that brought
     * items, so a failed request asks for the same page again.
     */
    int page = 1;
    ImageView dropmenu;
    private LiveChannelsAdapter mAdapter;
    private RecyclerView mRecyclerView;
    Context mcontext;
    private GridLayoutManager mGridLayoutManager;
    /**
     * Item count at the moment the last load was seen to finish. Growth past it means new items
     * arrived.
     */
    private int previousTotal = 0;
    /**
     * Starts true because onCreate issues the first load itself.
     */
    private boolean loading = true;
    /**
     * Zero means the next page is requested only once the last item is on screen.
     */
    private int visibleThreshold = 0;
    /**
     * Number of mData entries already converted. OnComplete starts from this index so earlier
     * entries are not converted twice.
     */
    int total_size = 0;
    public PopupActivity popActivity;
    /**
     * Set once back-press has reopened PopupActivity, which stops the popup branch of
     * onBackPressed from reopening it again.
     */
    private Boolean status = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature must be requested before setContentView, which is why this comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.channels);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        Typeface mytype = Typeface.createFromAsset(getAssets(), "fonts/HEMI HEAD BD IT.TTF");
        TextView name = (TextView) findViewById(R.id.category_name);
        name.setTypeface(mytype);
        mcontext = this;
        // With no extras, getExtras returns null and the exception is swallowed, leaving Result
        // unchanged.
        try {
            Result = getIntent().getExtras().getString("Result");
        } catch (Exception e) {
        }
        try {
            // When "Flag" is true, PopupActivity opens straight away with the Result JSON.
            // Data.act is set to this activity before the start.
            boolean flag = getIntent().getExtras().getBoolean("Flag");
            if (flag) {
                Intent j = new Intent(this, PopupActivity.class);
                j.putExtra("Json", Result);
                Data.act = this;
                startActivity(j);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Banner_Adview = (RelativeLayout) findViewById(R.id.Banner_Ad);
        // Clears the container before a new AdmobAds fills it.
        Banner_Adview.removeAllViews();
        try {
            ad = new AdmobAds(this, Banner_Adview);
        } catch (Exception e) {
        }

        final Button Live = (Button) findViewById(R.id.livechannel);
        final Button Highlight = (Button) findViewById(R.id.highlights);
        // The Live button has no action because this screen already shows live channels.
        Live.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        Highlight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(LiveChannels.this, HighLightActivity.class);
                // This screen is finished before HighLightActivity starts, so Back from there does
                // not return here. The transition call chooses a slide-in and slide-out animation.
                finish();
                LiveChannels.this.startActivity(i);
                overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
            }
        });


        dropmenu = (ImageView) findViewById(R.id.dropmenu);
        dropmenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showmenu();
            }
        });
        mRecyclerView = (RecyclerView) findViewById(R.id.my_recycler_view);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.addOnItemTouchListener(
                new RecyclerItemClickListener(mcontext, mRecyclerView, new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // Only entries whose "is_rule" is "1" respond to a tap, by running
                        // RulesTask with that entry's "id".
                        if (mData.get(position).get("is_rule").equals("1")) {
                            new RulesTask(mcontext).execute(mData.get(position).get("id"));
                        }
                    }

                    @Override
                    public void onLongClick(View view, int position) {

                    }
                })
        );
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls are checked for the end of the list.
                if (dy > 0) {
                    visibleItemCount = mGridLayoutManager.getChildCount();
                    totalItemCount = mGridLayoutManager.getItemCount();
                    firstVisibleItem = mGridLayoutManager.findFirstVisibleItemPosition();
                    if (loading) {
                        // The flag clears when the item count has grown past previousTotal, or in
                        // OnComplete when a load brings no items.
                        if (totalItemCount > previousTotal) {
                            loading = false;
                            previousTotal = totalItemCount;
                        }
                    }
                    // Example: with 20 items, 6 visible and the first visible at index 14, 20 - 6
                    // = 14 <= 14 + 0, so the next page is requested.
                    if (!loading && (totalItemCount - visibleItemCount)
                            <= (firstVisibleItem + visibleThreshold)) {
                        // End has been reached, load the next page
                        loading = true;

                        // Uses the current page. Because page advances only in OnComplete, a
                        // repeated trigger before completion requests the same page.
                        url = init_url + "page=" + page;
                        new GenericAsyncTask(LiveChannels.this, mData).execute(url, "15");
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        // The first request, always for page 1.
        url = init_url + "page=" + page;
        new GenericAsyncTask(this, mData).execute(url, "15");
    }

    /**
     * Builds a new popup menu on every call, wires its five entries and shows it under the
     * drop-down icon.
     */
    public void showmenu() {

        final LayoutInflater inflater = (LayoutInflater) getBaseContext().getSystemService(LAYOUT_INFLATER_SERVICE);

        View layout = inflater.inflate(R.layout.menu_popup, null);
        popupWindow1 = new PopupWindow(layout,
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);


        layout.setPadding(0, 0, 0, 0);
        TextView feedback = (TextView) layout.findViewById(R.id.feedback);
        TextView shareapp = (TextView) layout.findViewById(R.id.shareapp);
        TextView rateus = (TextView) layout.findViewById(R.id.rateus);
        TextView pslresult = (TextView) layout.findViewById(R.id.pslresult);
        TextView pslschedule = (TextView) layout.findViewById(R.id.pslschedule);

        pslresult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(LiveChannels.this, MatchResultActivity.class);
                popupWindow1.dismiss();
                // Finishing before starting the next screen replaces this one instead of stacking
                // on it.
                finish();
                startActivity(intent);
            }
        });
        pslschedule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(LiveChannels.this, MatchScheduleActivity.class);
                popupWindow1.dismiss();
                finish();
                startActivity(intent);
            }
        });

        feedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Opens a mailto: link. If no app handles it, the exception shows a toast and
                    // the popup stays open, because dismiss is only reached on success.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("mailto:" + "feedback@mail.example"));
                    intent.putExtra(Intent.EXTRA_SUBJECT, "Pakistan Super League");

                    intent.putExtra(Intent.EXTRA_TEXT, "your_feedback");

                    startActivity(intent);
                    popupWindow1.dismiss();
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "No Gmail app found", Toast.LENGTH_LONG).show();
                }
            }
        });

        shareapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The share text carries a Play Store link built from this app's package name.
                String shareBody = "I want to share this awesome app (Pakistan Super League) with you. \nPlease visit to Install this app:\nhttps://play.google.com/store/apps/details?id=" + getPackageName();
                Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Pakistan Super League (Open it in Google Play Store to Download the Application)");
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(sharingIntent, "Share via"));

            }
        });
        rateus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the market: URI for this package. A toast is shown when no app can handle
                // it.
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
                try {
                    startActivity(i);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(getApplicationContext(), "No Play Store app found", Toast.LENGTH_LONG).show();
                }
            }
        });

        popupWindow1.update();
        // A focusable popup with a background drawable closes on an outside touch or on Back.
        popupWindow1.setFocusable(true);
        popupWindow1.setBackgroundDrawable(new BitmapDrawable());
        // The negative y offset lifts the popup 10 pixels so it overlaps the bottom of the icon.
        popupWindow1.showAsDropDown(dropmenu, 0, -10);
    }

    @Override
    public void OnComplete(boolean is_next) {
        // is_next false is the no-items case described in the scroll listener.
        if (is_next) {
            // Convert only the entries added since the last load
            for (int i = total_size; i < mData.size(); i++) {
                HashMap<String, String> map = mData.get(i);
                map.put("url", Helping2.convert(map.get("url")));
                map.put("image", Helping2.convert(map.get("image")));
                mData.set(i, map);
                // total_size advances with i. With 10 entries converted and 20 now in mData,
                // entries 10 to 19 are converted and total_size ends at 20.
                total_size++;
            }
            // The grid, its spacing decoration and the adapter are created only on the first
            // successful load. Later pages reuse the same adapter, which holds the same mData
            // list, and only notify it.
            if (page == 1) {
                mGridLayoutManager = new GridLayoutManager(this, 2);
                mRecyclerView.setLayoutManager(mGridLayoutManager);
                mRecyclerView.addItemDecoration(new ChannelsItem(10));
                mRecyclerView.setItemAnimator(new DefaultItemAnimator());
                mAdapter = new LiveChannelsAdapter(mData);
                mRecyclerView.setAdapter(mAdapter);
            } else
                mAdapter.notifyDataSetChanged();
            page++;
        } else {
            // Scrolling may ask for the page again.
            loading = false;
            Toast.makeText(mcontext, "No channels found...", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Back has three outcomes. A blocking popup shows a toast and stays open. An ended event
     * reopens the popup once. Anything else asks for exit confirmation. Any exception while
     * checking simply finishes the screen.
     */
    @Override
    public void onBackPressed() {
        if (popActivity != null) {
            if (popActivity.popupFlag == 1) {
                // With close_button "false", Back cannot close the popup. The toast tells the user
                // which button to press, using PopUpTask.btn_text.
                if (popActivity.close_button.equals("false")) {
                    Toast.makeText(this, "Please click on \"" + PopUpTask.btn_text + "\" Button", Toast.LENGTH_SHORT).show();
                } else {
                    if (popActivity != null) {
                        popActivity.popupFlag = 0;
                        popActivity.finish();
                    }
                }
            } else {
                try {
                    // If status_end is "true" and the popup has not been reopened yet, it opens
                    // once more. Otherwise any popup is closed and the exit dialog is shown.
                    if (popActivity.status_end.equals("true") && !status) {
                        Intent j = new Intent(this, PopupActivity.class);
                        j.putExtra("Json", Result);
                        Data.act = this;
                        startActivity(j);
                        status = true;
                    } else {
                        try {
                            popActivity.popupFlag = 0;
                            popActivity.finish();
                        } catch (Exception e) {
                        }
                        new ShowDialog(LiveChannels.this).showDialog(LiveChannels.this, "Are you sure you want to exit?");
                    }
                } catch (Exception e) {
                    finish();
                }
            }
        } else {
            try {
                // With no popup reference held, the "result" object inside Result decides. If
                // Result is missing or does not parse, the catch finishes the screen directly.
                JSONObject json = new JSONObject(Result).getJSONObject("result");
                if (json.getString("status_end").equals("true")) {
                    Intent j = new Intent(this, PopupActivity.class);
                    j.putExtra("Json", Result);
                    Data.act = this;
                    startActivity(j);
                    status = true;
                } else {
                    new ShowDialog(LiveChannels.this).showDialog(LiveChannels.this, "Are you sure you want to exit?");
                }
            } catch (Exception e) {
                finish();
            }
        }
    }
}
