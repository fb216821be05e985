/*
 * Shows a paged match schedule in a list that fetches the next page as the user scrolls down.
 * onCreate builds the screen and requests page 1. The scroll listener requests later pages through
 * GenericAsyncTask, which is handed this activity and the shared mData list. OnComplete processes
 * the newly appended rows, creates the adapter on the first page or notifies it later, and
 * advances page. The loading flag and previousTotal together keep one request pending at a time
 * and start a new one only after the list has grown. The home button, the back key and some menu
 * entries leave by finishing this screen and starting another.
 */
package ipl.cricket.live.indian.matches.Activities;

import android.app.Activity;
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
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import ipl.cricket.live.indian.matches.Adapter.MatchResultAdapter;
import ipl.cricket.live.indian.matches.AsyncTask.GenericAsyncTask;
import ipl.cricket.live.indian.matches.R;
import ipl.cricket.live.indian.matches.classes.AdmobAds;
import ipl.cricket.live.indian.matches.classes.Helping2;
import ipl.cricket.live.indian.matches.classes.ServiceData;

import java.util.ArrayList;
import java.util.HashMap;

public class MatchScheduleActivity extends Activity implements ServiceData {

    AdmobAds ad;
    RelativeLayout Banner_Adview;

    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Next page number to request; it starts at 1 and rises only after a successful OnComplete, so
     * a page that returned nothing is asked for again.
     */
    int page = 1;
    /**
     * Count of rows in mData already passed through Helping2.convert; OnComplete starts its loop
     * here so earlier rows are not converted twice.
     */
    int total_size = 0;
    /**
     * Item count recorded when the last pending request was released; loading stays true until
     * getItemCount exceeds it.
     */
    private int previousTotal = 0;
    /**
     * True while a page request is pending; it starts true because onCreate fires the first
     * request itself.
     */
    private boolean loading = true;
    /**
     * Rows from the end at which the next page is requested; 0 means the request waits until the
     * last row is on screen.
     */
    private int visibleThreshold = 0;
    int visibleItemCount, totalItemCount, firstVisibleItem;
    private MatchResultAdapter mAdapter;
    String init_url = "http://tv.example/psl/schedule.php?";
    String title = "PSL Schedule";
    /**
     * Passed unchanged to MatchResultAdapter.
     */
    int flag = 1;
    String url = "";
    /**
     * Filled by each GenericAsyncTask and read by OnComplete by index; the adapter is built over
     * this same list.
     */
    ArrayList<HashMap<String, String>> mData = new ArrayList<>();

    ImageView homebtn,dropmenu;
    PopupWindow popupWindow1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.matchresult);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        Typeface mytype = Typeface.createFromAsset(this.getAssets(), "fonts/HEMI HEAD BD IT.TTF");
        TextView name = (TextView) findViewById(R.id.category_name);
        name.setTypeface(mytype);
        name.setText(title);

        // banner ad

        Banner_Adview = (RelativeLayout) findViewById(R.id.Banner_Ad);
        // Cleared before the ad helper fills it, so no earlier view is left in the container.
        Banner_Adview.removeAllViews();
        // Any failure while building the banner is swallowed so the rest of the screen still
        // loads.
        try {
            ad = new AdmobAds(MatchScheduleActivity.this, Banner_Adview);
        } catch (Exception e) {
        }

        homebtn = (ImageView)findViewById(R.id.homebtn);

                 homebtn.setOnClickListener(new View.OnClickListener() {
                     @Override
                     public void onClick(View view) {
                         Intent intent = new Intent(MatchScheduleActivity.this, LiveChannels.class);
                         // Calling finish() before startActivity takes this screen off the back
                         // stack, so back from the next screen does not return here.
                         finish();
                         startActivity(intent);
                     }
                 });

                dropmenu = (ImageView)findViewById(R.id.dropmenu);

                dropmenu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showmenu();
                    }
                });


        mRecyclerView = (RecyclerView) findViewById(R.id.my_recycler_view);
        mRecyclerView.setHasFixedSize(true);
        mLinearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                // Only downward scrolls can reach the end of the list, so upward scrolls never
                // trigger a load.
                if (dy > 0) //check for scroll down
                {
                    visibleItemCount = mLinearLayoutManager.getChildCount();
                    totalItemCount = mLinearLayoutManager.getItemCount();
                    firstVisibleItem = mLinearLayoutManager.findFirstVisibleItemPosition();

                    // Releases the pending request once the list has grown past the last recorded
                    // size; the first load taking the count from 0 to N sets previousTotal to N.
                    if (loading) {
                        if (totalItemCount > previousTotal) {
                            loading = false;
                            previousTotal = totalItemCount;
                        }
                    }
                    // Example: 30 rows, 6 on screen, first visible 24, threshold 0: 30-6=24 <= 24,
                    // so the next page is fetched and loading stays set until the count grows
                    // again.
                    if (!loading && (totalItemCount - visibleItemCount) <= (firstVisibleItem + visibleThreshold)) {
                        loading = true;
                        url = init_url + "page=" + page;
                        // The second argument "30" is passed through unchanged.
                        new GenericAsyncTask(MatchScheduleActivity.this, mData).execute(url, "30");
                    }
                }


            }
        });

        // The first page is requested here because the scroll listener only acts on downward
        // scrolls, which an empty list cannot produce.
        url = init_url + "page=" + page;
        new GenericAsyncTask(MatchScheduleActivity.this, mData).execute(url, "30");

    }

    /**
     * Builds a new popup on every call, wires its five entries and shows it under the drop-down
     * icon.
     */
    public void showmenu(){

        LayoutInflater layoutInflater
                = (LayoutInflater)getBaseContext()
                .getSystemService(LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent view; the popup's own WRAP_CONTENT size decides its bounds.
        View popupView = layoutInflater.inflate(R.layout.menu_popup, null);
        popupWindow1 = new PopupWindow(
                popupView,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        popupView.setPadding(0,0,0,0);

        TextView feedback = (TextView)popupView.findViewById(R.id.feedback);
        TextView shareapp = (TextView)popupView.findViewById(R.id.shareapp);
        TextView rateus = (TextView)popupView.findViewById(R.id.rateus);
        TextView pslresult = (TextView)popupView.findViewById(R.id.pslresult);
        TextView pslschedule = (TextView)popupView.findViewById(R.id.pslschedule);


        pslresult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(MatchScheduleActivity.this, MatchResultActivity.class);
                popupWindow1.dismiss();
                finish();
                startActivity(intent);
            }
        });

        pslschedule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Restarts this same activity, so the list is reloaded from page 1 with fresh
                // paging state.
                Intent intent = new Intent(MatchScheduleActivity.this, MatchScheduleActivity.class);
                popupWindow1.dismiss();
                finish();
                startActivity(intent);
            }
        });


        feedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                // If no app handles the mailto view, startActivity throws and only a toast is
                // shown; dismiss comes after the start, so the popup stays open in that case.
                try {
                    Intent emailIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("mailto:"+"feedback@mail.example"));
                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Pakistan Super League");
                    emailIntent.putExtra(Intent.EXTRA_TEXT, "your_feedback");
                    startActivity(emailIntent);
                    popupWindow1.dismiss();
                }
                catch (Exception ex)
                {
                    String message = "No Gmail app found";
                    Toast.makeText(getApplicationContext(), message , Toast.LENGTH_LONG).show();
                }
            }
        });

        shareapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                // The store link is built from getPackageName(), so it matches the package this
                // build is installed under.
                String shareBody = "I want to share this awesome app (Pakistan Super League) with you. \n" + "Please visit to Install this app:\n" + "https://play.google.com/store/apps/details?id=" +getPackageName();
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Pakistan Super League (Open it in Google Play Store to Download the Application)");
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(sharingIntent, "Share via"));


            }
        });

        rateus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The market scheme needs an app-store app; without one, ActivityNotFoundException
                // is caught and a toast is shown instead.
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
                try {
                    startActivity(i);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(getApplicationContext(), "No Play Store app found", Toast.LENGTH_LONG).show();
                }
            }
        });

        popupWindow1.update();
        // A background drawable together with focus lets the popup close when the user touches
        // outside it or presses back.
        popupWindow1.setFocusable(true);
        popupWindow1.setBackgroundDrawable(new BitmapDrawable());
        // Anchored below the drop-down icon and lifted 10 pixels.
        popupWindow1.showAsDropDown(dropmenu,0,-10);

    }


    /**
     * On success, walks only the rows from total_size to the end: after a first page of 20 rows
     * and a second of 20 more, the loop covers indices 20 to 39 and total_size ends at 40.
     */
    @Override
    public void OnComplete(boolean is_next) {
        if (is_next) {
            for (int i = total_size; i < mData.size(); i++) {
                HashMap<String, String> item = mData.get(i);
                // The image value is replaced with the result of Helping2.convert; set(i, item)
                // stores the same map back at its index.
                item.put("image", Helping2.convert(item.get("image")));
                mData.set(i, item);
                total_size++;
            }
            // The first page creates and attaches the adapter; later pages only notify it, since
            // it already holds mData.
            if (page == 1) {
                mAdapter = new MatchResultAdapter(mData, flag);
                mRecyclerView.setAdapter(mAdapter);

            } else {
                mAdapter.notifyDataSetChanged();
            }
            // Advanced only on success, so the next scroll asks for the following page.
            page++;
        } else {
            // Scrolling may ask for the page again.
            loading = false;
            Toast.makeText(this, "No Data Found...", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void onBackPressed() {

        // Same exit as the home button: this screen is finished and LiveChannels is started.
        Intent intent = new Intent(MatchScheduleActivity.this, LiveChannels.class);
        finish();
        startActivity(intent);

    }


}
