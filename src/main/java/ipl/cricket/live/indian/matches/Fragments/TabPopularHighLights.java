/*
 * Shows a second paged list of video entries, fetched from PopUpTask.service_nf. onViewCreated
 * resets the static mData and paging state and wires the tap and scroll listeners, but requests
 * nothing. The first page is asked for in setMenuVisibility when the tab is shown with an empty
 * list, and each visible call also publishes "popular" and this mData to HighLight_Activity's
 * static fields. GenericAsyncTask_Frg results come back through OnComplete, which unpacks the new
 * rows' "id" and "snippet" JSON, builds the adapter on the first page and notifies it afterwards.
 * Downward scrolls that reach the last row request the next page with
 * HighLight_Activity.nextPageToken.
 */
package ipl.cricket.live.indian.matches.Fragments;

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
import android.widget.Toast;

import ipl.cricket.live.indian.matches.Activities.HighLight_Activity;
import ipl.cricket.live.indian.matches.Activities.YoutybeActivity;
import ipl.cricket.live.indian.matches.Adapter.ListViewAdapter;
import ipl.cricket.live.indian.matches.AsyncTask.GenericAsyncTask_Frg;
import ipl.cricket.live.indian.matches.R;
import ipl.cricket.live.indian.matches.classes.PopUpTask;
import ipl.cricket.live.indian.matches.classes.RecyclerItemClickListener;
import ipl.cricket.live.indian.matches.classes.ServiceData;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class TabPopularHighLights extends Fragment implements ServiceData {
	
	/**
	 * Static and shared by every instance of this class; HighLight_Activity.mData is pointed at it
	 * whenever the tab is shown.
	 */
	public static ArrayList<HashMap<String, String>> mData, mData2;    
	private LinearLayoutManager mLinearLayoutManager;
    private RecyclerView.Adapter mAdapter;
    RecyclerView mRecyclerView;
    /**
     * Base request URL. The first page uses it bare, and later pages append a pageToken.
     */
    String init_url=PopUpTask.service_nf;
    private String url;
    int page=1;
    public int total_size=0;
    int visibleItemCount;
    int firstVisibleItem;
    int totalItemCount;
    private int visibleThreshold ;
    private int previousTotal ;
   
	/**
	 * True while a page is pending. It starts true, so scrolling asks for nothing until the first
	 * page raises the item count.
	 */
	private boolean loading;
    
    
       

    /*
     * on view created 
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init(view);
        

	    mRecyclerView =(RecyclerView) view.findViewById(R.id.my_recycler_view);
		// Reset on each view creation; the list stays empty until setMenuVisibility loads the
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

		
		
		
		mRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), mRecyclerView ,new RecyclerItemClickListener.OnItemClickListener() {
		    @Override public void onItemClick(View view, int position) {
		    	Intent i= new Intent(getActivity(),YoutybeActivity.class);
		    	// The row's video_id exists only after OnComplete has unpacked it.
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
						if (dy > 0) {
							visibleItemCount = mLinearLayoutManager.getChildCount();
							totalItemCount = mLinearLayoutManager.getItemCount();
							firstVisibleItem = mLinearLayoutManager.findFirstVisibleItemPosition();
							if (loading) {
	                            // A larger count means the last request has landed. A request that
	                            // brings no page clears loading in OnComplete.
	                            if (totalItemCount > previousTotal) {
	                                loading = false;
	                                previousTotal = totalItemCount;
	                            }
	                        }
	                        // With 30 rows, 6 in view and the first visible at 24: 30 - 6 = 24 <=
	                        // 24 + 0, so the next page is requested.
	                        if (!loading && (totalItemCount - visibleItemCount)
	                                <= (firstVisibleItem + visibleThreshold)) {
	                            // End has been reached, load the next page
	                            loading = true;	                      
	                	    	// Spaces anywhere in the joined URL, including the token, become
	                	    	// +.
	                	    	url = ((init_url)+"&pageToken="+HighLight_Activity.nextPageToken).replaceAll(" ", "+");	                    	 
	                    	   new GenericAsyncTask_Frg(getActivity(),TabPopularHighLights.this,0,"home",mData).execute(url,"15");
	                        }
	                    	
							
						}
					}
				});
    	     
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



	@Override
	public void setMenuVisibility(boolean menuVisible) {
		
		// Load the first page when the tab becomes visible with no data
		if(menuVisible)
		{
			// An empty list means nothing has loaded yet, so returning to the tab after a page has
			// arrived does not reload.
			if(mData.size()==0)
			{
				
		     	// The shared token is set to a single space before the first request, which itself
		     	// uses init_url without a token.
		     	HighLight_Activity.nextPageToken=" ";
		     	 url=init_url;
				new GenericAsyncTask_Frg(getActivity(),this,0,"home",mData).execute(url,"15");
				
			}
			// Set on every visible call, not only the first, so HighLight_Activity points at this
			// tab's list whenever it is shown.
			HighLight_Activity.which_fragment="popular";
			HighLight_Activity.mData=mData;
		
		}
		
		super.setMenuVisibility(menuVisible);
	}

	@Override
	public void OnComplete(boolean is_next) throws JSONException {
			if(is_next)
	    	{
	    			// Only rows from total_size on are new; earlier pages were already unpacked.
	    			for(int i=total_size;i<mData.size();i++)
	    			{
	    				HashMap<String, String> map =mData.get(i);
	    				String Snippets =  mData.get(i).get("snippet");
	    				String str_id= mData.get(i).get("id");
	    				JSONObject json_id;	
	    				String video_id="";
	    				String kind="";
	    					// A kind containing "playlist" reads playlistId, anything else
	    					// videoId. A missing key throws JSONException out of OnComplete, with
	    					// earlier rows of the page already unpacked.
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
	    					// The image comes from thumbnails.high.url, each level parsed again
	    					// from its JSON string.
	    					JSONObject JSONObject_thumbnails = new JSONObject(thumbnails);						
	    					String high=JSONObject_thumbnails.getString("high");
	    					JSONObject JSONObject_high = new JSONObject(high);	  

	    					String high_url=JSONObject_high.getString("url");
	    					map.put("image", high_url);
	    					map.put("video_id", video_id);
	    					map.put("publish_date", date);
	    					
	    					map.put("title", title);
	    					map.put("kind", kind);
	    					mData.set(i, map);
	    				
	    				// After a full loop this equals mData.size(), the start index for the next
	    				// page.
	    				total_size++;
	    				}

	    			//Create the adapter only for the first page
	    			if(page==1){
	           	// First page only; later pages reuse this adapter through notifyDataSetChanged.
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
