/*
 * Lists the parts or episodes of one item described by intent extras, loading them a page at a
 * time. Each request runs a PartsTask over mData and serverList; the task fills both lists and
 * calls OnComplete, which builds the header and adapter on page 1 and only refreshes the adapter
 * after that. A scroll listener requests the next page once the last rows show, guarded by the
 * loading flag. Tapping a row opens a dialog with one button per server, and a button sends that
 * server's URL to an installed external player, a store page, or the in-app VitamioPlayer,
 * depending on the platform version.
 */
package ipl.cricket.live.indian.matches.Activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import ipl.cricket.live.indian.matches.Adapter.PartsAdapter;
import ipl.cricket.live.indian.matches.AsyncTask.PartsTask;
import ipl.cricket.live.indian.matches.Helper.ModelServer;
import ipl.cricket.live.indian.matches.R;
import ipl.cricket.live.indian.matches.classes.AdmobAds;
import ipl.cricket.live.indian.matches.classes.RecyclerItemClickListener;
import ipl.cricket.live.indian.matches.classes.ServiceData;
import ipl.cricket.live.indian.matches.classes.VolleySingleton;

import java.util.ArrayList;
import java.util.HashMap;

public class Parts extends Activity implements ServiceData {

    private RecyclerView mRecyclerView;
    private RecyclerView.Adapter mAdapter;
    private LinearLayoutManager mLinearLayoutManager;
    private Button mBackbtn;
    private TextView mTitle, mCast, mParts;
    private NetworkImageView mPartsimg;
    Context mcontext;
    /**
     * Taken from the shared Volley singleton when the instance is built; onCreate fetches it again
     * only if this came back null.
     */
    ImageLoader imageLoader = VolleySingleton.getInstance().getImageLoader();
    /**
     * Filled from intent extras in onCreate; id and order go into every page URL, while name,
     * image, cast and parts are shown in the header once page 1 succeeds.
     */
    String id, name, image, cast, parts, order;
    int firstVisibleItem;
    /**
     * Read from the "flag" extra, defaulting to false; true labels the count as episodes, false as
     * parts.
     */
    boolean mFlag;
    /**
     * One map per listed row, appended by PartsTask and handed to PartsAdapter, so the adapter
     * sees later pages through this same list object.
     */
    ArrayList<HashMap<String, String>> mData = new ArrayList<>();
    /**
     * Server choices per row: the entry at a row's position is the list of servers shown in that
     * row's dialog.
     */
    ArrayList<ArrayList<ModelServer>> serverList = new ArrayList<>();
    String init_url = "http://media.example/bangla_tv/dramas_parts.php?id=";
    String url = "";
    int visibleItemCount, totalItemCount;
    /**
     * Next page to request; it starts at 1 and rises only after OnComplete reports success, so a
     * failed page is asked for again.
     */
    int page = 1;
    private int previousTotal = 0; // The total number of items in the dataset after the last load
    private boolean loading = true; // True if we are still waiting for the last set of data to load.
    /**
     * With a threshold of 0 the next page is requested only once the last row is on screen.
     */
    private int visibleThreshold = 0;
    RelativeLayout Banner_Adview;
    AdmobAds ad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Locked to portrait and shown full screen without a title bar; the title feature has to
        // be requested before setContentView.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.parts);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        mcontext = this;

        // Getting data through intent
        if (getIntent().hasExtra("id") || getIntent().hasExtra("name")
                || getIntent().hasExtra("image") || getIntent().hasExtra("cast")
                || getIntent().hasExtra("total_parts") || getIntent().hasExtra("flag")
                || getIntent().hasExtra("ord")) {
            // Any one of these extras lets all seven be read; a missing string extra comes back
            // null and a missing flag falls back to false.
            id = getIntent().getStringExtra("id");
            name = getIntent().getStringExtra("name");
            image = getIntent().getStringExtra("image");
            cast = getIntent().getStringExtra("cast");
            parts = getIntent().getStringExtra("total_parts");
            mFlag = getIntent().getBooleanExtra("flag", false);
            order = getIntent().getStringExtra("ord");
        }

        Banner_Adview = (RelativeLayout) findViewById(R.id.Banner_Ad);
        // Emptied before the banner is built so only the new ad fills the container; any failure
        // creating it is ignored and the screen still loads.
        Banner_Adview.removeAllViews();
        try {
            ad = new AdmobAds(this, Banner_Adview);
        } catch (Exception e) {
        }

        // Initializing Views
        mBackbtn = (Button) findViewById(R.id.back);
        mTitle = (TextView) findViewById(R.id.title_txt);
        mCast = (TextView) findViewById(R.id.cast_txt);
        mParts = (TextView) findViewById(R.id.parts_txt);
        mPartsimg = (NetworkImageView) findViewById(R.id.part_img);
        mRecyclerView = (RecyclerView) findViewById(R.id.my_recycler_view);

        if (imageLoader == null) {
            imageLoader = VolleySingleton.getInstance().getImageLoader();
        }
        // Fixed size tells the RecyclerView its dimensions do not depend on the adapter contents;
        // the linear manager is kept in a field because the scroll listener reads its counts.
        mRecyclerView.setHasFixedSize(true);
        mLinearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        // Actions on clicking views
        mBackbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Rows respond only once serverList holds at least one entry; otherwise a toast reports
        // that no server exists.
        mRecyclerView.addOnItemTouchListener(
                new RecyclerItemClickListener(mcontext, mRecyclerView, new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        if(serverList.size()>0) {
                            ShowServers(position);
                        }else{
                            serverList.clear();
                            Toast.makeText(mcontext,"No server found",Toast.LENGTH_LONG).show();
                        }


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
                // Only downward scrolls can trigger a load, so the first layout and upward scrolls
                // never fetch.
                if (dy > 0) //check for scroll down
                {

                    visibleItemCount = mLinearLayoutManager.getChildCount();
                    totalItemCount = mLinearLayoutManager.getItemCount();
                    firstVisibleItem = mLinearLayoutManager.findFirstVisibleItemPosition();

                    // While a request is pending, growth of the item count past previousTotal
                    // marks it as done and records the new total.
                    if (loading) {
                        if (totalItemCount > previousTotal) {
                            loading = false;
                            previousTotal = totalItemCount;
                        }
                    }
                    // Loads when the rows not yet scrolled past fit on screen: with 30 rows, 5
                    // visible and the first visible at 25, 30 - 5 = 25 <= 25 + 0, so the next page
                    // is requested.
                    if (!loading && (totalItemCount - visibleItemCount)
                            <= (firstVisibleItem + visibleThreshold)) {
                        // End has been reached, load the next page
                        loading = true;
                        // Page URL is init_url followed by id, the page number and order; e.g. id
                        // 7, page 2, order asc gives init_url + "7&page=2&ord=asc".
                        url = init_url + id + "&page=" + page + "&ord=" + order;
                        new PartsTask(Parts.this, mData, serverList).execute(url, "30");
                    }
                }
            }
        });
        // The first page is requested directly; loading starts true, so the scroll listener stays
        // idle until this request adds rows.
        url = init_url + id + "&page=" + page + "&ord=" + order;
        new PartsTask(Parts.this, mData, serverList).execute(url, "30");
    }

    @Override
    public void OnComplete(boolean is_next) {
        // Called by PartsTask when a request ends; is_next true means a page was added to mData
        // and serverList.
        if (is_next) {
            // page is still 1 only for the first success, so the header and adapter are set up
            // once; later pages reuse the adapter and just notify it.
            if (page == 1) {
                mPartsimg.setDefaultImageResId(R.drawable.small_image);
                mPartsimg.setImageUrl(image, imageLoader);
                mTitle.setText(name);
                mCast.setText(cast);
                if (mFlag) {
                    // parts must be a numeric string or parseInt throws; a count above 1 takes the
                    // plural label, so 1 gives "1 Episode" and 3 gives "3 Episodes".
                    if (Integer.parseInt(parts) > 1) {
                        mParts.setText(parts + " Episodes");
                    } else {
                        mParts.setText(parts + " Episode");
                    }
                } else {
                    if (Integer.parseInt(parts) > 1) {
                        mParts.setText(parts + " Parts");
                    } else {
                        mParts.setText(parts + " Part");
                    }
                }
                // The adapter wraps mData itself, so rows appended by later pages appear after
                // notifyDataSetChanged.
                mAdapter = new PartsAdapter(mData);
                mRecyclerView.setAdapter(mAdapter);
            } else {
                mAdapter.notifyDataSetChanged();
            }
            page = page + 1;
        } else {
            // Scrolling may ask for the page again.
            loading = false;
            Toast.makeText(mcontext, "No Data Found...", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds a title-less dialog for the row at pos, adding one styled button per entry of
     * serverList.get(pos); pos must be a valid index into serverList.
     */
    private void ShowServers(int pos) {
        Dialog dialog = new Dialog(Parts.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.servers);

        final LinearLayout mServerView = (LinearLayout) dialog.findViewById(R.id.server_view);

        // Final so each button's listener can still read this list after the method returns.
        final ArrayList<ModelServer> l = serverList.get(pos);
        for (int counter = 0; counter < l.size(); counter++) {
            final Button btnTag = new Button(mcontext);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            // Setting margin
            params.setMargins(0, 15, 0, 0);

            // LayoutParams margins are in pixels, so the 15 above each button is not scaled by
            // screen density, while setTextSize(20) below uses scaled units.
            btnTag.setLayoutParams(params);

            // Setting Text Size
            btnTag.setTextSize(20);

            // Setting Text
            btnTag.setText(l.get(counter).getServerName());

            // The button's id is its index in l, which the click listener uses to look up that
            // server's URL.
            btnTag.setId(counter);

            // Setting Background layout
            btnTag.setBackgroundResource(R.drawable.server_name_btn);

            // Setting text Bold
            btnTag.setTypeface(Typeface.DEFAULT_BOLD);

            // Setting color
            btnTag.setTextColor(Color.WHITE);

            // Adding Views to layout
            mServerView.addView(btnTag);

            // Listener

            btnTag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Above LOLLIPOP (API 21) the URL goes to the first installed of three
                    // external player packages, checked in a fixed order; if none is installed the
                    // store page for the first one opens instead.
                    if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.LOLLIPOP) {

                        boolean isAppInstalled = appInstalledOrNot("com.mxtech.videoplayer.ad");
                        if (isAppInstalled) {
                            //This intent will help you to launch if the package is already installed
                            try {
                                launchMx(l.get(btnTag.getId()).getServerUrl(), "Mx ad");
                            }catch (ActivityNotFoundException e){
                            }
                        }
                        else {
                            boolean ex = appInstalledOrNot("com.mxtech.videoplayer.pro");
                            if(ex){
                                //This intent will help you to launch if the package is already installed
                                try {
                                    launchMx(l.get(btnTag.getId()).getServerUrl(), "Mx pro");
                                }catch (ActivityNotFoundException e){
                                }
                            }
                            else {
                                boolean vlc = appInstalledOrNot("org.videolan.vlc.betav7neon");
                                if (vlc) {
                                    launchMx(l.get(btnTag.getId()).getServerUrl(), "vlc");
                                } else {
                                    Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.mxtech.videoplayer.ad&hl=en");
                                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                    startActivity(intent);
                                }
                            }
                        }

                    }else {
                        // On API 21 and below the URL is passed as the "url" extra to the in-app
                        // VitamioPlayer activity.
                        Intent i = new Intent(mcontext, VitamioPlayer.class);
                        i.putExtra("url", l.get(btnTag.getId()).getServerUrl());
                        mcontext.startActivity(i);
                    }
                }
            });

        }
        dialog.show();
    }


    /**
     * getPackageInfo succeeds for an installed package and throws NameNotFoundException otherwise,
     * which is turned into false.
     */
    private boolean appInstalledOrNot(String uri) {
        PackageManager packageManager = getPackageManager();
        boolean app_installed = false;
        try {
            packageManager.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }


    /**
     * Launch url in mxplayer or vlc
     */
    private void launchMx(String url,String player) {
        // The player label picks an explicit component; labels are compared ignoring case, and any
        // label other than the first two opens the third package's player activity.
        if(player.equalsIgnoreCase("Mx ad")) {
            try {
                Intent i = new Intent(Intent.ACTION_VIEW);
                ComponentName cn = new ComponentName(
                        "com.mxtech.videoplayer.ad",
                        "com.mxtech.videoplayer.ad.ActivityScreen");
                i.setComponent(cn);
                i.setData(Uri.parse(url));
                startActivity(i);
            } catch (ActivityNotFoundException e) {
                // A missing activity is reported with a toast rather than thrown, so the caller
                // carries on normally.
                Toast.makeText(mcontext, "The player could not be started", Toast.LENGTH_SHORT).show();
            }
        }else if(player.equalsIgnoreCase("Mx pro")){
            try {
                Intent i = new Intent(Intent.ACTION_VIEW);
                ComponentName cn = new ComponentName("com.mxtech.videoplayer.pro",
                        "com.mxtech.videoplayer.ActivityScreen");
                i.setComponent(cn);
                i.setData(Uri.parse(url));
                startActivity(i);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(mcontext, "The player could not be started", Toast.LENGTH_SHORT).show();
            }
        }
        else{
            try {
                Intent i = new Intent(Intent.ACTION_VIEW);
                ComponentName cn = new ComponentName("org.videolan.vlc.betav7neon",
                        "org.videolan.vlc.betav7neon.gui.video.VideoPlayerActivity");
                i.setComponent(cn);
                i.setData(Uri.parse(url));
                startActivity(i);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(mcontext, "The player could not be started", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
