/*
 * Shows a paged, scrolling list of highlight videos under a header with navigation buttons and an
 * overflow menu. onCreate wires the views and requests page 1 through GenericAsyncTask with the
 * shared mData list. OnComplete, the ServiceData callback, attaches ListViewAdapter over mData for
 * the first page or refreshes it for later pages, then advances page. The scroll listener and
 * OnComplete share the loading, previousTotal and page fields, and a downward scroll that reaches
 * the end starts the next request only while loading is false. Tapping a row opens YoutybeActivity
 * with that row's video_id, and showmenu builds a popup leading to other screens, feedback,
 * sharing and rating.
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
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import ipl.cricket.live.indian.matches.Adapter.ListViewAdapter;
import ipl.cricket.live.indian.matches.AsyncTask.GenericAsyncTask;
import ipl.cricket.live.indian.matches.R;
import ipl.cricket.live.indian.matches.classes.AdmobAds;
import ipl.cricket.live.indian.matches.classes.RecyclerItemClickListener;
import ipl.cricket.live.indian.matches.classes.ServiceData;
import ipl.cricket.live.indian.matches.classes.ShowDialog;

import java.util.ArrayList;
import java.util.HashMap;

public class HighLightActivity extends Activity implements ServiceData {

    Context mcontext;
    /**
     * Rows of string maps. The same list is handed to every GenericAsyncTask and to the adapter,
     * so rows added to it appear after notifyDataSetChanged. A click reads the row's video_id key.
     */
    ArrayList< HashMap< String, String>> mData = new ArrayList<>();
    /**
     * Ends in '?', so appending "page=" and the number forms the query: page 3 gives
     * ...videos.php?page=3.
     */
    String init_url = "http://media-feed.example/psl/videos.php?";
    String url = "";
    /**
     * Next page to request. It starts at 1 and only a successful OnComplete increments it, so a
     * failed page is requested again.
     */
    int page = 1;
    private RecyclerView mRecyclerView;
    private RecyclerView.Adapter mAdapter;
    private LinearLayoutManager mLinearLayoutManager;
    private Button mBackbtn;
    private Button mShuffle;
    int visibleItemCount, totalItemCount, firstVisibleItem;
    /**
     * Item count recorded when the last load finished. A larger count means the pending load has
     * added rows.
     */
    private int previousTotal = 0;
    /**
     * True while a request is outstanding. It starts true because onCreate sends page 1 at once.
     */
    private boolean loading = true;
    /**
     * Rows left below the visible window at which the next page is fetched. A value of 0 waits
     * until the last row is on screen.
     */
    private int visibleThreshold = 0;
    AdmobAds ad;
    boolean change_list = true;
    RelativeLayout Banner_Adview;
    PopupWindow popupWindow1;
    ImageView dropmenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because window features can't be requested after content
        // is set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.highlights);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        mcontext = this;
        Typeface mytype = Typeface.createFromAsset(getAssets(), "fonts/HEMI HEAD BD IT.TTF");

        TextView name = (TextView) findViewById(R.id.category_name);
        name.setTypeface(mytype);
        Button Live = (Button) findViewById(R.id.livechannel);
        Button Highlight = (Button) findViewById(R.id.highlights);
        Live.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // finish() runs before startActivity, which drops this screen from the back stack.
                // The transition override then slides the new screen in from the left.
                Intent i = new Intent(HighLightActivity.this, LiveChannels.class);
                finish();
                startActivity(i);
                overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_righ);
            }
        });

        Highlight.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });
        dropmenu = (ImageView) findViewById(R.id.dropmenu);
        dropmenu.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showmenu();
            }
        });
        Banner_Adview = (RelativeLayout) findViewById(R.id.Banner_Ad);
        // Clears the container so the new banner is its only content.
        Banner_Adview.removeAllViews();
        // Any exception while building the banner is ignored. The banner area stays empty and
        // onCreate continues.
        try {
            ad = new AdmobAds(this, Banner_Adview);
        } catch (Exception e) {
        }
        mRecyclerView = (RecyclerView) findViewById(R.id.my_recycler_view);
        // Tells the RecyclerView that adapter changes won't change its own size, so it can skip
        // relaying out itself.
        mRecyclerView.setHasFixedSize(true);

        mLinearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        mRecyclerView.addOnItemTouchListener(
                new RecyclerItemClickListener(mcontext, mRecyclerView, new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // position indexes mData directly, so adapter rows must keep mData's
                        // order. The row's video_id goes out as the "id" extra.
                        Intent i = new Intent(mcontext, YoutybeActivity.class);
                        i.putExtra("id", mData.get(position).get("video_id"));
                        startActivity(i);
                    }

                    @Override
                    public void onLongClick(View view, int position) {

                    }
                })
        );
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls (dy > 0) can trigger a load. Upward scrolls and layout
                // callbacks with dy 0 are skipped.
                if (dy > 0) {
                    visibleItemCount = mLinearLayoutManager.getChildCount();
                    totalItemCount = mLinearLayoutManager.getItemCount();
                    firstVisibleItem = mLinearLayoutManager.findFirstVisibleItemPosition();

                    if (loading) {
                        // Marks the pending load done once the item count grows. A failed fetch
                        // clears loading in OnComplete.
                        if (totalItemCount > previousTotal) {
                            loading = false;
                            previousTotal = totalItemCount;
                        }
                    }
                    // Example: with 30 rows, 8 on screen and the first visible at 22, 30 - 8 = 22
                    // <= 22 + 0, so the next page is requested. With the first visible at 21 it is
                    // not.
                    if (!loading && (totalItemCount - visibleItemCount) <= (firstVisibleItem + visibleThreshold)) {
                        // End has been reached, load the next page
                        loading = true;
                        // page already holds the number OnComplete advanced to, so this asks for
                        // the page after the last one loaded.
                        url = init_url + "page=" + page;
                        new GenericAsyncTask(HighLightActivity.this, mData).execute(url, "30");
                    }
                }
            }
        });

        // Initial request for page 1. Because loading starts true, scrolling can't queue a second
        // request until rows arrive.
        url = init_url + "page=" + page;
        new GenericAsyncTask(this, mData).execute(url, "30");
    }

    @Override
    public void OnComplete(boolean is_complete) {
        if (is_complete) {
            // The first page creates the adapter and attaches it over mData. Later pages only
            // notify it, since it already holds the same list.
            if (page == 1) {
                mAdapter = new ListViewAdapter(mData, 0);
                mRecyclerView.setAdapter(mAdapter);
            } else {
                mAdapter.notifyDataSetChanged();
            }
            page++;
        } else {
            // Clearing loading while leaving previousTotal and page unchanged lets the next
            // downward scroll to the end retry the same page.
            loading = false;
            Toast.makeText(mcontext, "No Data Found...", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds a fresh PopupWindow on each call and stores it in popupWindow1, which the item
     * handlers use to dismiss it.
     */
    public void showmenu() {
        LayoutInflater inflater = (LayoutInflater) getBaseContext()
                .getSystemService(LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.menu_popup, null);
        popupWindow1 = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupView.setPadding(0, 0, 0, 0);
        TextView feedback = (TextView) popupView.findViewById(R.id.feedback);
        TextView shareapp = (TextView) popupView.findViewById(R.id.shareapp);
        TextView rateus = (TextView) popupView.findViewById(R.id.rateus);
        TextView pslresult = (TextView) popupView.findViewById(R.id.pslresult);
        TextView pslschedule = (TextView) popupView.findViewById(R.id.pslschedule);
        pslresult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent1 = new Intent(HighLightActivity.this, MatchResultActivity.class);
                // Dismissing before finish() keeps the popup from staying attached to a window
                // that is closing.
                popupWindow1.dismiss();
                finish();
                startActivity(intent1);
            }
        });

        pslschedule.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent1 = new Intent(HighLightActivity.this, MatchScheduleActivity.class);
                popupWindow1.dismiss();
                finish();
                startActivity(intent1);
            }
        });
        // feedback email
        feedback.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens a mailto: URI with subject and body extras. Any exception, not only a
                // missing mail app, shows the toast, and the popup closes only when startActivity
                // succeeds.
                String mailto = "mailto:feedback@app-maker.example";

                try {
                    Intent emailIntent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(mailto));
                    emailIntent.putExtra(Intent.EXTRA_SUBJECT,
                            "Pakistan Super League");
                    String your_feedback = "your_feedback";
                    emailIntent.putExtra(Intent.EXTRA_TEXT, your_feedback);
                    startActivity(emailIntent);
                    popupWindow1.dismiss();
                } catch (Exception ex) {
                    Toast.makeText(getApplicationContext(),
                            "No Gmail app found", Toast.LENGTH_LONG).show();
                }
            }
        });
        // share app
        shareapp.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The body ends with a store link built from this app's package name.
                String shareBody = "I want to share this awesome app (Pakistan Super League) with you. \nPlease visit to Install this app:\nhttps://play.google.com/store/apps/details?id="
                        + getPackageName();
                Intent sharingIntent = new Intent(
                        android.content.Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent
                        .putExtra(
                                android.content.Intent.EXTRA_SUBJECT,
                                "Pakistan Super League (Open it in Google Play Store to Download the Application)");
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT,
                        shareBody);
                // A chooser lets the user pick the target app each time. The popup stays open
                // afterwards.
                startActivity(Intent.createChooser(sharingIntent, "Share via"));

            }
        });
        // rate us
        rateus.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The market: URI opens this app's listing in an installed store app. With none
                // installed, startActivity throws ActivityNotFoundException and the toast shows.
                Intent i = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + getPackageName()));
                try {
                    startActivity(i);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(getApplicationContext(), "No Play Store app found", Toast.LENGTH_LONG).show();
                }
            }
        });
        popupWindow1.update();
        popupWindow1.setFocusable(true);
        popupWindow1.setBackgroundDrawable(new BitmapDrawable());

        // Anchors the popup below the menu icon, shifted 10 pixels up.
        popupWindow1.showAsDropDown(dropmenu, 0, -10);
    }

    @Override
    public void onBackPressed() {
        // super isn't called, so Back alone doesn't close the activity. Leaving is left to
        // ShowDialog's prompt.
        ShowDialog dia = new ShowDialog(this);
        dia.showDialog(this, "Are you sure you want to exit?");

    }

}
