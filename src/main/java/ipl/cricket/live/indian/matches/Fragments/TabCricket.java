/*
 * Shows a paged two-column grid of videos and plays the one the user taps. When the fragment
 * becomes visible with no data, it resets HighLight_Activity.nextPageToken and starts a
 * GenericAsyncTask_Frg over init_url, passing itself as the ServiceData and mData as the list to
 * fill. OnComplete then parses the JSON strings in every entry not yet handled and stores display
 * fields back into the same maps. On the first page it builds the layout manager and adapter; on
 * later pages it only refreshes. A scroll listener asks for the next page near the end of the
 * list. A tap shows a loader, extracts stream links with YouTubeExtractor, and playVideos starts
 * VitamioPlayer with the first mp4 or 3gp link.
 */
package ipl.cricket.live.indian.matches.Fragments;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.Toast;

import at.huber.youtubeExtractor.VideoMeta;
import at.huber.youtubeExtractor.YouTubeExtractor;
import at.huber.youtubeExtractor.YtFile;

import ipl.cricket.live.indian.matches.Activities.HighLight_Activity;
import ipl.cricket.live.indian.matches.Activities.VitamioPlayer;
import ipl.cricket.live.indian.matches.Adapter.LiveChannelsAdapter;
import ipl.cricket.live.indian.matches.AsyncTask.GenericAsyncTask_Frg;
import ipl.cricket.live.indian.matches.Helper.FmtStreamMap;
import ipl.cricket.live.indian.matches.R;
import ipl.cricket.live.indian.matches.classes.PopUpTask;
import ipl.cricket.live.indian.matches.classes.RecyclerItemClickListener;
import ipl.cricket.live.indian.matches.classes.ServiceData;
import ipl.cricket.live.indian.matches.webservices.DataHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;

public class TabCricket extends Fragment implements ServiceData {
    private RecyclerView mRecyclerView;
    private LiveChannelsAdapter mAdapter;
    private ProgressDialog pd;
    private GridLayoutManager mGridLayoutManager;
    /**
     * page starts at 1 and grows after each parsed page, so 1 means the adapter has not been built
     * yet; previousTotal is the item count last seen by the scroll listener.
     */
    int page = 1, previousTotal = 0;
    private boolean loading = true;
    /**
     * With 0, the next page is requested only once the last item is on screen.
     */
    private int visibleThreshold = 0;
    int firstVisibleItem, visibleItemCount, totalItemCount;
    DataHolder data_h;
    /**
     * Shared with each GenericAsyncTask_Frg and the adapter, so parsed maps show up in the grid
     * without copying.
     */
    ArrayList<HashMap<String, String>> mData = new ArrayList<HashMap<String, String>>();
    String init_url = PopUpTask.service_live;
    String url = "";
    /**
     * How many entries of mData OnComplete has already parsed; the next call starts from this
     * index.
     */
    int total_size = 0;

    String mNode1 = "result";
    String mNode2 = "data";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tab_cricket_channel, container, false);

        mRecyclerView = (RecyclerView) view.findViewById(R.id.my_recycler_view);
        mRecyclerView.setHasFixedSize(true);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), mRecyclerView, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {


                 // The loader is shown before extraction starts; playVideos dismisses it whichever
                 // way extraction ends.
                 Loader();
                 // Reads "video_id", which OnComplete filled in for this position.
                 getYoutubeLink(mData.get(position).get("video_id"));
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
                // Pagination is checked only when scrolling down; upward and horizontal moves
                // leave it alone.
                if (dy > 0) //check for scroll down
                {
                    visibleItemCount = mGridLayoutManager.getChildCount();
                    totalItemCount = mGridLayoutManager.getItemCount();
                    firstVisibleItem = mGridLayoutManager.findFirstVisibleItemPosition();

                    // loading stays true until the item count grows past previousTotal, or a
                    // request brings no page. This keeps a second page request from going out
                    // while one is pending.
                    if (loading) {
                        if (totalItemCount > previousTotal) {
                            loading = false;
                            previousTotal = totalItemCount;
                        }
                    }
                    // Example: 15 items, 6 children on screen and the first visible at position 9
                    // gives 15 - 6 = 9 <= 9 + 0, so the next page is requested.
                    if (!loading && (totalItemCount - visibleItemCount) <= (firstVisibleItem + visibleThreshold)) {
                        loading = true;

                        // nextPageToken is a static field on HighLight_Activity, so every user of
                        // that field sees the same paging position.
                        url = init_url + "&pageToken=" + HighLight_Activity.nextPageToken;

                        new GenericAsyncTask_Frg(getActivity(), TabCricket.this, 0, "home", mData).execute(url, "15");

                    }
                }
            }
        });
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        // Runs when the fragment becomes the visible page; the empty-list check keeps a return
        // visit from loading the first page again.
        if (menuVisible && mData.size() == 0) {

            // Clears any token left by earlier paging so the first request starts at the
            // beginning.
            HighLight_Activity.nextPageToken="";

            new GenericAsyncTask_Frg(getActivity(), this, 0, "home", mData).execute(init_url, "15");

        }
        super.setMenuVisibility(menuVisible);
    }

    @Override
    public void OnComplete(boolean is_next) throws JSONException {
        if (is_next) {
            if (mData.size() > 0) {
                // Only entries from total_size onward are parsed. Example: after a first page of
                // 15, total_size is 15; when mData reaches 30, indexes 15 to 29 are handled. A
                // JSONException partway through leaves total_size at the failed index and page
                // unchanged.
                for (int i = total_size; i < mData.size(); i++) {


                    HashMap<String, String> map = mData.get(i);

                    String Snippets = mData.get(i).get("snippet");
                    String str_id = mData.get(i).get("id");

                    JSONObject json_id = new JSONObject(str_id);
                    String kind = "", date = "", title = "", video_id = "";

                    JSONObject jsonObject_snippets = new JSONObject(Snippets);
                    title = jsonObject_snippets.getString("title");
                    kind = json_id.getString("kind");
                    // A kind containing "playlist" takes its id from "playlistId"; any other kind
                    // uses "videoId".
                    if (kind.contains("playlist"))
                        video_id = json_id.getString("playlistId");
                    else
                        video_id = json_id.getString("videoId");

                    date = jsonObject_snippets.getString("publishedAt");
                    String thumbnail = jsonObject_snippets.getString("thumbnails");
                    JSONObject JSONObject_thumbnails = new JSONObject(thumbnail);
                    // The thumbnail URL comes from the nested thumbnails.high.url value.
                    String high_url = new JSONObject(JSONObject_thumbnails.getString("high")).getString("url");

                    map.put("image", high_url);
                    map.put("video_id", video_id);
                    map.put("publish_date", date);
                    map.put("title", title);
                    map.put("kind", kind);
                    mData.set(i, map);

                    total_size++;

                }
                // The grid and adapter are created on the first successful page only; after that
                // the adapter already holds mData, so a refresh is enough.
                if (page == 1) {
                    mGridLayoutManager = new GridLayoutManager(getActivity(), 2);
                    mRecyclerView.setLayoutManager(mGridLayoutManager);
                    mRecyclerView.setItemAnimator(new DefaultItemAnimator());

                    mAdapter = new LiveChannelsAdapter(mData);
                    mRecyclerView.setAdapter(mAdapter);
                } else {
                    mAdapter.notifyDataSetChanged();
                }
                page++;

            }
        } else {
            // Scrolling may ask for the page again.
            loading = false;
            Toast.makeText(getActivity(), "No channels found...", Toast.LENGTH_SHORT).show();
        }
    }

    private Dialog dialog;

    public void Loader() {
        // setCancelable(false) makes the base onBackPressed do nothing, so this override dismisses
        // the loader itself and lets back still close it.
        dialog = new Dialog(getActivity()) {

            @Override
            public void onBackPressed() {
                super.onBackPressed();
                dialog.dismiss();
            }
        };

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setContentView(R.layout.loader);
        dialog.setCancelable(false);
        ImageView imgViewLoader = (ImageView) dialog.findViewById(R.id.loader);
        final Animation animRotateClockwise = AnimationUtils
                .loadAnimation(getActivity(), R.anim.clockwise_rotation);
        animRotateClockwise.setRepeatCount(Animation.INFINITE);
        imgViewLoader.startAnimation(animRotateClockwise);
        dialog.show();
    }

    private Action1<Throwable> errorAction = new Action1<Throwable>() {
        @Override
        public void call(Throwable throwable) {

        }
    };

    void getYoutubeLink(String id) {
        // The id is appended to a watch URL as-is.
        String youtubeLink = "http://youtube.com/watch?v=" + id;

        // drop links left over from a previously selected video
        urls_list_link.clear();

        YouTubeExtractor mExtractor = new YouTubeExtractor(getActivity()) {

            @Override
            public void onExtractionComplete(SparseArray<YtFile> ytFiles, VideoMeta vMeta) {

                if (ytFiles != null) {

                    int itag;
                    // At most the first 10 entries of the SparseArray are inspected, and only mp4
                    // or 3gp files are kept, in key order.
                    for (int i = 0; i < ytFiles.size(); i++) {
                        if (i == 10)
                            break;
                        itag = ytFiles.keyAt(i);
                        YtFile ytFile = ytFiles.get(itag);
                        if (ytFile.getFormat().getExt().equals("mp4") || ytFile.getFormat().getExt().equals("3gp")) {

                            urls_list_link.add(ytFile.getUrl());


                        }

                    }
                    playVideos(urls_list_link);
                } else {

                    // The list was cleared before extraction, so a null result reaches playVideos
                    // with an empty list and ends in the toast.
                    playVideos(urls_list_link);
                }
            }

        };

        mExtractor.extract(youtubeLink, true, true);
    }

    List<String> urls_list_link = new ArrayList<>();

    /**
     * Called from the extraction callback. It always dismisses the loader first, then plays only
     * the first URL in the list.
     */
    private void playVideos(List<String> urls_list_link) {


        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }

        if (urls_list_link.size() > 0 && urls_list_link != null) {

            url = urls_list_link.get(0);

            Intent intent = new Intent(getActivity(), VitamioPlayer.class);
            intent.putExtra("url", url);
            startActivity(intent);

        } else {
            Toast.makeText(getActivity(), "No Live Channel Foud", Toast.LENGTH_SHORT).show();

        }
    }

    private Action1<List<FmtStreamMap>> resultAction = new Action1<List<FmtStreamMap>>() {
        @Override
        public void call(List<FmtStreamMap> fmtStreamMaps) {
            // The loop walks the list from the end, so the last FmtStreamMap's url is played; for
            // maps [a, b, c] the list becomes [c, b, a] and c is chosen. An empty list makes
            // get(0) throw.
            List<String> urls_list = new ArrayList<>(fmtStreamMaps.size());
            for (int i = fmtStreamMaps.size() - 1; i >= 0; i--) {
                urls_list.add(String.valueOf(fmtStreamMaps.get(i).url));
            }

            url = urls_list.get(0);

            if (dialog != null) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }

            Intent intent = new Intent(getActivity(), VitamioPlayer.class);
            intent.putExtra("url", url);
            startActivity(intent);
        }
    };
}
