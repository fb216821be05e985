/*
 * Shows a paged news list that loads more items while scrolling down and opens NewsDetails for a
 * tapped item. The first page is requested in onCreate; the scroll listener requests later pages
 * through GenericAsyncTask with the shared mData list, guarded by the loading flag and
 * previousTotal. OnComplete creates the adapter on page 1 and afterwards only notifies it, then
 * advances page. refresh resets the paging state and starts again from page 1, and finish closes
 * the screen; both take a View, matching the shape of a click handler.
 */
package ipl.cricket.live.indian.matches.Activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import ipl.cricket.live.indian.matches.Adapter.ListView_News_Adapter;
import ipl.cricket.live.indian.matches.AsyncTask.GenericAsyncTask;
import ipl.cricket.live.indian.matches.R;
import ipl.cricket.live.indian.matches.classes.AdmobAds;
import ipl.cricket.live.indian.matches.classes.RecyclerItemClickListener;
import ipl.cricket.live.indian.matches.classes.ServiceData;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;

public class News_Activity extends Activity implements ServiceData{
    AdmobAds ad;


    RelativeLayout Banner_Adview;

    private RecyclerView mRecyclerView;
    private RecyclerView.Adapter mAdapter;
    private LinearLayoutManager mLinearLayoutManager;

    /**
     * Next page to request; it advances only after a successful OnComplete.
     */
    int page = 1;
    private int previousTotal = 0;
    /**
     * True while a request is pending; onCreate's first request starts it set.
     */
    private boolean loading = true;
    /**
     * Rows from the end at which the next page is requested; 0 waits until the last row is
     * visible.
     */
    private int visibleThreshold = 0;
    int visibleItemCount, totalItemCount, firstVisibleItem;
    ArrayList<HashMap<String, String>> mData = new ArrayList<>();

    /**
     * Base address; "page=" and the page number are appended to it for each request.
     */
    String init_url = "http://news.example/cricket/ios/latest_news_cric.php?keyword=ipl&";

    String url = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.news_activity);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // banner ad

        Banner_Adview = (RelativeLayout) findViewById(R.id.Banner_Ad);
        Banner_Adview.removeAllViews();
        try {
            ad = new AdmobAds(News_Activity.this, Banner_Adview);
        } catch (Exception e) {
        }

        mRecyclerView = (RecyclerView) findViewById(R.id.my_recycler_view);
        mRecyclerView.setHasFixedSize(true);
        mLinearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        mRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, mRecyclerView, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position indexes mData directly; the id, image, title and date values become the
                // newsid, img, hline and hdate extras that NewsDetails reads.
                HashMap<String, String> item = mData.get(position);

                Intent intent = new Intent(News_Activity.this, NewsDetails.class);
                intent.putExtra("newsid", item.get("id"));
                intent.putExtra("img", item.get("image"));
                intent.putExtra("hline", item.get("title"));
                intent.putExtra("hdate", item.get("date"));
                startActivity(intent);
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));



        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                // Upward scrolls never trigger a load.
                if (dy > 0) //check for scroll down
                {
                    visibleItemCount = mLinearLayoutManager.getChildCount();
                    totalItemCount = mLinearLayoutManager.getItemCount();
                    firstVisibleItem = mLinearLayoutManager.findFirstVisibleItemPosition();

                    // Releases the pending request once the item count has grown past the last
                    // recorded size.
                    if (loading) {
                        if (totalItemCount > previousTotal) {
                            loading = false;
                            previousTotal = totalItemCount;
                        }
                    }
                    // Example: 20 items, 4 on screen, first visible 16: 20-4=16 <= 16, so the next
                    // page is requested and loading stays set until the count grows.
                    if (!loading && (totalItemCount - visibleItemCount) <= (firstVisibleItem + visibleThreshold)) {
                        loading = true;
                        url = init_url + "page=" + page;
                        // The second argument "0" is passed through unchanged.
                        new GenericAsyncTask(News_Activity.this, mData).execute(url, "0");
                    }
                }


            }
        });

        url = init_url + "page=" + page;
        new GenericAsyncTask(News_Activity.this, mData).execute(url, "0");
    }


    @Override
    public void OnComplete(boolean is_next) throws JSONException {
        if (is_next) {
            // Page 1 creates and attaches the adapter over mData; later pages only notify it of
            // the appended rows.
            if (page == 1) {

                mAdapter = new ListView_News_Adapter(mData,0);
                mRecyclerView.setAdapter(mAdapter);

            } else {
                mAdapter.notifyDataSetChanged();
            }
            // Incremented only on success, so a page that returned nothing is requested again on
            // the next scroll.
            page++;
        } else {
            // Scrolling may ask for the page again.
            loading = false;
            Toast.makeText(this, "No Data Found...", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Closes the screen.
     */
    public void finish(View view) {
        finish();
    }

    /**
     * Restores the initial paging values: loading true blocks scroll requests until the new first
     * page lifts the item count above previousTotal 0.
     */
    public void refresh(View view) {
        page = 1;
        visibleThreshold = 0;
        previousTotal = 0;
        loading = true;
        mData.clear();
        // The next task fills this new list; because page is 1 again, OnComplete builds a new
        // adapter over it.
        mData = new ArrayList<>();
        // the adapter only exists once the first page has loaded
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        url = init_url + "page=" + page;
        // Starts the reload directly, as onCreate does, since scrolling cannot request page 1.
        new GenericAsyncTask(News_Activity.this, mData).execute(url, "0");
    }


}
