/*
 * Shows live channels in a two-column grid, fetched page by page from live_channels.php under
 * PopUpTask.Domain_Url. Each request fills a DataHolder with the URL, no ads and time 0, shows a
 * progress dialog and hands the holder to a CacheHandeler, and the JSON reply arrives in getData.
 * getData has jsonToMap append one map per record to the static mData. It converts the new rows'
 * url and image with Helping2.convert, and on the first page sets the grid layout manager and
 * adapter. Scrolling to the last row asks for ?page=N, and tapping a row whose is_rule is "1" runs
 * RulesTask with its id.
 */
package ipl.cricket.live.indian.matches.Fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import ipl.cricket.live.indian.matches.Adapter.LiveChannelsAdapter;
import ipl.cricket.live.indian.matches.AsyncTask.RulesTask;
import ipl.cricket.live.indian.matches.R;
import ipl.cricket.live.indian.matches.classes.Helping2;
import ipl.cricket.live.indian.matches.classes.PopUpTask;
import ipl.cricket.live.indian.matches.classes.RecyclerItemClickListener;
import ipl.cricket.live.indian.matches.webservices.CacheHandeler;
import ipl.cricket.live.indian.matches.webservices.DataHolder;
import ipl.cricket.live.indian.matches.webservices.cacheResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TabSportsChannel extends Fragment implements cacheResponse {



    /**
     * Static and shared by every instance. Each row is one record from result.data, with its
     * values stored as strings.
     */
    public static ArrayList<HashMap<String, String>> mData;


    private GridLayoutManager mGridLayoutManager;
    private LiveChannelsAdapter mAdapter;
    private RecyclerView mRecyclerView;
    int page=1;
    private int previousTotal = 0;


    //Flag to hold if the system is currently loading additional data
    private boolean loading = true;

    //The minimum amount of items to have below your current scroll position before loading more.
    private int visibleThreshold = 0;
    int visibleItemCount;
    int firstVisibleItem;
    int totalItemCount;
    /**
     * Shown before each request and dismissed in getData.
     */
    private ProgressDialog pd;
    DataHolder data_h;
    /**
     * The first request sends this bare; later ones add ?page=N.
     */
    String init_url=PopUpTask.Domain_Url+"live_channels.php";


    /**
     * Rows already converted; getData starts at this index.
     */
    int total_size=0;
    String url = "";
    /**
     * Path to the records: the response's result object, then its data node.
     */
    String mNode1="result";
    String mNode2="data";


    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tab_cricket_channel, container, false);
        // The view is found here, but its layout manager is only set once the first page arrives
        // in getData.
        mRecyclerView =(RecyclerView) view.findViewById(R.id.my_recycler_view);
        mRecyclerView.setHasFixedSize(true);
        return view;
    }

    /*
     * on view created
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);



        mData = new ArrayList<>();


        mRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), mRecyclerView ,new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick (View view, final int position){
                // Only rows flagged is_rule "1" react to a tap; a tap on any other row does
                // nothing.
                if (mData.get(position).get("is_rule").equals("1")) {
                    new RulesTask(getActivity()).execute(mData.get(position).get("id"));
                }
            }

            @Override
            public void onLongClick (View view,int position){

            }
        }));

        //RecyclerView listener using Scroller
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0) {
                    visibleItemCount = mGridLayoutManager.getChildCount();
                    totalItemCount = mGridLayoutManager.getItemCount();
                    firstVisibleItem = mGridLayoutManager.findFirstVisibleItemPosition();
                    if (loading) {
                        if (totalItemCount > previousTotal) {
                            loading = false;
                            previousTotal = totalItemCount;
                        }
                    }
                    // With 20 rows, 4 in view and the first visible at 16: 20 - 4 = 16 <= 16 + 0,
                    // so the next page is requested.
                    if (!loading && (totalItemCount - visibleItemCount)
                            <= (firstVisibleItem + visibleThreshold)) {
                        // End has been reached, load the next page
                        loading = true;


                        // page goes up with each non-null response, so after the first page this
                        // asks for ?page=2.
                        url = init_url+"?page="+page;
                        pd= ProgressDialog.show(getActivity(), "Loading...", "Please wait");
                        // The holder is built with this fragment, which receives the reply in
                        // getData.
                        data_h=new DataHolder(TabSportsChannel.this);
                        data_h.setUrl(url);
                        data_h.setIsAds(false);
                        data_h.setTime(0);
                        new CacheHandeler(data_h, getActivity()).getData();
                    }

                }
            }
        });
        mData = new ArrayList<>();
        url=init_url;

        // First request, without a page parameter.
        pd= ProgressDialog.show(getActivity(), "Loading...", "Please wait");
        data_h=new DataHolder(this);
        data_h.setUrl(url);
        data_h.setIsAds(false);
        data_h.setTime(0);
        new CacheHandeler(data_h,getActivity()).getData();


    }


    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);

    }

    @Override


    public void getData(JSONObject data) {

        // Row count before this response. If it has not grown by the end, the response counts as
        // empty.
        int size = mData.size();
        if(data!=null)
        {
            try {
                // A parse failure is only printed; any records appended before it stay and are
                // converted below.
                jsonToMap(data);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            for(int i=total_size;i<mData.size();i++)
            {
                HashMap<String,String> map = mData.get(i);
                // Both url and image pass through Helping2.convert before the adapter reads them.
                map.put("url",Helping2.convert(map.get("url")));
                map.put("image",Helping2.convert(map.get("image")));
                mData.set(i,map);
                total_size++;
            }

            // The first page sets the two-column grid, animator and adapter; later pages only
            // notify that adapter.
            if(page==1){
                mGridLayoutManager = new GridLayoutManager(getActivity(), 2);
                mRecyclerView.setLayoutManager(mGridLayoutManager);
                mRecyclerView.setItemAnimator(new DefaultItemAnimator());
                mAdapter = new LiveChannelsAdapter(mData);
                mRecyclerView.setAdapter(mAdapter);
            } else{
                mAdapter.notifyDataSetChanged();
            }
            // Advances on any non-null response, even one that adds no rows.
            page++;
        }


        if(pd.isShowing())
            pd.dismiss();
        // A response that brings no channels (none came, or none could be read) says so, and
        // scrolling may ask for the page again.
        if(mData.size()==size) {
            loading=false;
            Toast.makeText(getActivity(), "No channels found...", Toast.LENGTH_SHORT).show();
        }
    }
    public void jsonToMap(JSONObject jObject) throws JSONException {
        JSONArray data1 ;

        // Throws JSONException if result or data is missing, before anything is added.
        Object node = jObject.getJSONObject(mNode1).get(mNode2);

        // The node holds either an array or a single object
        if (node instanceof JSONArray) {

            data1 =jObject.getJSONObject(mNode1).getJSONArray(mNode2);
        }
        else{
            // A single object is wrapped in a one-element array so the loop below handles both
            // shapes.
            data1 = new JSONArray();
            data1.put(jObject.getJSONObject(mNode1).getJSONObject(mNode2));
        }

        // One map per record, built from every top-level key of that record.
        for(int j=0;j<data1.length();j++){
            HashMap<String,String> map = new HashMap<String,String>();
            JSONObject jobj = data1.getJSONObject(j);

            String resultKey;
            String resultValue;

            Iterator<String> keys = jobj.keys();

            while( keys.hasNext() ){
                resultKey = keys.next();
                resultValue = jobj.getString(resultKey);
                map.put(resultKey, resultValue);

            }
            // Appended, so rows from earlier pages stay ahead of the new ones.
            mData.add(map);
        }
    }






}
