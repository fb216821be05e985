/*
 * Shows a scrolling list of video entries that arrive one page at a time. onViewCreated resets the
 * static mData list and the paging counters, then starts a GenericAsyncTask_Frg for the first
 * page, handing it mData and this fragment. OnComplete then works on the rows from total_size up
 * to the list's end. It unpacks each new row's "id" and "snippet" JSON into flat keys, builds the
 * adapter on the first page and only notifies it after that. A downward scroll that reaches the
 * last row asks for the next page with HighLight_Activity.nextPageToken, and a tap opens
 * YoutybeActivity with the row's video_id.
 */
package ipl.cricket.live.indian.matches.Fragments;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import ipl.cricket.live.indian.matches.Activities.HighLight_Activity;
import ipl.cricket.live.indian.matches.Activities.YoutybeActivity;
import ipl.cricket.live.indian.matches.Adapter.ListViewAdapter;
import ipl.cricket.live.indian.matches.AsyncTask.GenericAsyncTask_Frg;
import ipl.cricket.live.indian.matches.R;
import ipl.cricket.live.indian.matches.classes.PopUpTask;
import ipl.cricket.live.indian.matches.classes.RecyclerItemClickListener;
import ipl.cricket.live.indian.matches.classes.ServiceData;
import ipl.cricket.live.indian.matches.webservices.DataHolder;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class TabLatestHighLights extends Fragment implements ServiceData {
	
	/**
	 * Static, so every instance of this class shares one list, and onViewCreated replaces it. Each
	 * row starts with raw "id" and "snippet" JSON strings and gains image, video_id, publish_date,
	 * title and kind in OnComplete.
	 */
	public static ArrayList<HashMap<String, String>> mData, mData2;    
	private LinearLayoutManager mLinearLayoutManager;
    private RecyclerView.Adapter mAdapter;
    RecyclerView mRecyclerView;
    /**
     * Base request URL from PopUpTask.service. The first page uses it as is, and later pages
     * append a pageToken.
     */
    String init_url=PopUpTask.service;
    private String url;
    DataHolder data_h;
    private ProgressDialog pd;
    /**
     * Counts delivered pages from 1. OnComplete builds the adapter only while it is 1, then
     * increments it.
     */
    int page=1;
    /**
     * How many rows of mData have been unpacked. OnComplete starts at this index, so rows from
     * earlier pages are not parsed again.
     */
    public int total_size=0;
    int visibleItemCount;
    int firstVisibleItem;
    int totalItemCount;
    /**
     * Set to 0 in onViewCreated, so the next page is asked for only once the last row is in view.
     */
    private int visibleThreshold ;
    /**
     * Item count seen when the last request landed; a count above it marks the next arrival.
     */
    private int previousTotal ;
    ImageView searchBtn, clearBtn ;
    private AutoCompleteTextView searchEditText;
    private RelativeLayout search_lay_out;
    private ArrayAdapter<String> adapter;
    private int n=3;
    private String durationurl=PopUpTask.service_duration;
    private String keyword="";
    String autocomplete_url="http://suggestqueries.google.com/complete/search?client=youtube&ds=yt&client=firefox&q=";
    /**
     * True while a page request is outstanding. It is cleared once the adapter's item count grows
     * past previousTotal, or when a request brings no page.
     */
    private boolean loading;
    String mNode1="result";
	String mNode2="data";
    
    
       

    /*
     * on view created 
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init(view);
        
      


		mRecyclerView =(RecyclerView) view.findViewById(R.id.my_recycler_view);
		// Fresh lists and counters each time the view is created, so paging starts over from the
		// first page.
		mData=new ArrayList<>();    
	        mData2=new ArrayList<>();  
	        page=1;
	        total_size=0;
	        visibleThreshold=0;
	        previousTotal=0;
	        loading=true;
	        mRecyclerView = (RecyclerView) view.findViewById(R.id.my_recycler_view);
	        mRecyclerView.setHasFixedSize(true);
	        mLinearLayoutManager = new LinearLayoutManager(getActivity());
			mRecyclerView.setLayoutManager(mLinearLayoutManager);

			mRecyclerView.setItemAnimator(new DefaultItemAnimator());

		
		
		
		// position indexes mData directly because the adapter is built on that same list. video_id
		// is present only once OnComplete has unpacked the row.
		mRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), mRecyclerView ,new RecyclerItemClickListener.OnItemClickListener() {
		    @Override public void onItemClick(View view, int position) {
		    	Intent i= new Intent(getActivity(),YoutybeActivity.class);
		    	i.putExtra("id", mData.get(position).get("video_id"));
		    	startActivity(i);
		    	
		    }

			@Override
			public void onLongClick(View view, int position) {
				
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
						// Only downward scrolls can trigger a load.
						if (dy > 0) {
							visibleItemCount = mLinearLayoutManager.getChildCount();
							totalItemCount = mLinearLayoutManager.getItemCount();
							firstVisibleItem = mLinearLayoutManager.findFirstVisibleItemPosition();
							if (loading) {
	                            // A larger count means the last request has landed. For example,
	                            // previousTotal 0 and a first page of 15 rows sets loading false
	                            // and previousTotal to 15. A request that brings no page clears
	                            // loading in OnComplete.
	                            if (totalItemCount > previousTotal) {
	                                loading = false;
	                                previousTotal = totalItemCount;
	                            }
	                        }
	                        // Fires when the rows from the first visible one onward all fit in
	                        // view. With 15 rows, 5 in view and the first visible at 10: 15 - 5 =
	                        // 10 <= 10 + 0, so the next page is asked for.
	                        if (!loading && (totalItemCount - visibleItemCount)
	                                <= (firstVisibleItem + visibleThreshold)) {
	                            // End has been reached, load the next page
	                            loading = true;	                      
	                	    	// The page token is read from the static
	                	    	// HighLight_Activity.nextPageToken, and any space in the joined
	                	    	// URL becomes +.
	                	    	url = ((init_url)+"&pageToken="+HighLight_Activity.nextPageToken).replaceAll(" ", "+");	                    	 
	                    	   new GenericAsyncTask_Frg(getActivity(),TabLatestHighLights.this,0,"home",mData).execute(url,"15");
	                        }
	                    	
							
						}
					}
				});
				
				//Load the first page
		        url=init_url;		 
		       // loading is already true, so scrolling asks for nothing until this page raises the
		       // item count above previousTotal.
		       new GenericAsyncTask_Frg(getActivity(),this,0,"home",mData).execute(init_url,"15");
		       
      	
    	   
    	
    	     
    }
    


	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.tab_popular_seach, container, false);
		return view;
	}

	/*
	 * intialize view elements here
	 * */
    private void init( View view){
    	
		
	}



	/**
	 * Only defers to the superclass; this tab loads in onViewCreated rather than on becoming
	 * visible.
	 */
	@Override
	public void setMenuVisibility(boolean menuVisible) {
		super.setMenuVisibility(menuVisible);
		
	
	}

	@Override
	public void OnComplete(boolean is_next) throws JSONException {
			if(is_next)
	    	{
	    			// is_next true means a page arrived; only rows from total_size on are new.
	    			for(int i=total_size;i<mData.size();i++)
	    			{
	    				HashMap<String, String> map =mData.get(i);
	    				String Snippets =  mData.get(i).get("snippet");
	    				String str_id= mData.get(i).get("id");
	    				JSONObject json_id;	
	    				String video_id="";
	    				String kind="";
	    					// The id's kind picks the key: a kind containing "playlist" reads
	    					// playlistId, anything else reads videoId. A missing key throws
	    					// JSONException out of OnComplete, and rows already unpacked keep
	    					// their keys and stay counted in total_size.
	    					json_id = new JSONObject(str_id);
	    					kind=json_id.getString("kind");
	    					if(kind.contains("playlist"))
	    						video_id =json_id.getString("playlistId");
	    					else
	    					 video_id =json_id.getString("videoId");
	    					
	    					JSONObject jsonObject_snippets = new JSONObject(Snippets);
	    					String title = jsonObject_snippets.getString("title");
	    					String date = jsonObject_snippets.getString("publishedAt");

	    					String thumbnails = jsonObject_snippets.getString("thumbnails");
	    					JSONObject JSONObject_thumbnails = new JSONObject(thumbnails);						
	    					// The image is snippet.thumbnails.high.url, and each level arrives as
	    					// a JSON string that is parsed again.
	    					String high=JSONObject_thumbnails.getString("high");
	    					JSONObject JSONObject_high = new JSONObject(high);	  

	    					String high_url=JSONObject_high.getString("url");
	    					map.put("image", high_url);
	    					map.put("video_id", video_id);
	    					map.put("publish_date", date);
	    					
	    					map.put("title", title);
	    					map.put("kind", kind);
	    					mData.set(i, map);
	    				
	    				// Advances with i, so after a full loop it equals mData.size().
	    				total_size++;
	    				}

	    			//Create the adapter only for the first page
	    			if(page==1){
	           	// Built once, over mData. Later pages call notifyDataSetChanged on this same
	           	// adapter instead of building a new one.
	           	mAdapter = new ListViewAdapter(mData,0);
	          	mRecyclerView.setAdapter(mAdapter);
	    			}
	           	else{
	           mAdapter.notifyDataSetChanged();
	          } 
	           	page++;	
		
	    	}else
	    {
	    	// Scrolling may ask for the page again.
	    	loading=false;
	    	Toast.makeText(getActivity(), "No Data Found...", Toast.LENGTH_SHORT).show();	    	
	    }
		
	}
	
}
