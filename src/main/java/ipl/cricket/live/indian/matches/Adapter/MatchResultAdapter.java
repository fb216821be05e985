/*
 * Binds a list of string maps to RecyclerView rows that each hold a network image and one line of
 * text. The flag given at construction picks the layout: 0 for the match-result row and 1 for the
 * match-schedule row, each with its own holder class. Both holders look up the same view ids, so
 * each layout must contain natok_img and natokby_txt. The adapter keeps the caller's list by
 * reference and never changes it.
 */
package ipl.cricket.live.indian.matches.Adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import ipl.cricket.live.indian.matches.R;
import ipl.cricket.live.indian.matches.classes.VolleySingleton;

import java.util.ArrayList;
import java.util.HashMap;

public class MatchResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Volley loader shared through the singleton. It is fetched again when a view is created if it
     * was null here.
     */
    ImageLoader imageLoader=VolleySingleton.getInstance().getImageLoader();
    ArrayList<HashMap<String,String>> mData;
    /**
     * Layout selector: 0 or 1. Any other value leaves onCreateViewHolder returning null.
     */
    int mflag;
    public MatchResultAdapter(ArrayList<HashMap<String,String>> data, int flag) {
        mData=data;
        mflag=flag;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        View view = null;
        RecyclerView.ViewHolder viewHolder = null;

        switch (mflag){
            case 0:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.matchresult_simple_item, parent, false);
                if(imageLoader==null){
                    imageLoader=VolleySingleton.getInstance().getImageLoader();
                }
                viewHolder = new ViewHolder(view);

                break;

            case 1:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.matchschedule_simple_item, parent, false);
                if(imageLoader==null){
                    imageLoader=VolleySingleton.getInstance().getImageLoader();
                }
                viewHolder = new ViewHolder1(view);

                break;

        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Binding has no try block. A holder of the other class, or a view id missing from the
        // inflated layout, throws here to the RecyclerView.
        switch (mflag){

            case 0:
                final ViewHolder holder0 = (ViewHolder) holder;

                holder0.mNatokimg.setDefaultImageResId(R.drawable.image);
                holder0.mNatokimg.setImageUrl(mData.get(position).get("image"), imageLoader);
                // Only the "title" value is shown, and it goes into the natokby_txt view.
                holder0.mBytxt.setText(mData.get(position).get("title"));
                break;

            case 1:
                final ViewHolder1 holder1 = (ViewHolder1) holder;

                holder1.mNatokimg.setDefaultImageResId(R.drawable.image);
                holder1.mNatokimg.setImageUrl(mData.get(position).get("image"), imageLoader);


                holder1.mBytxt.setText(mData.get(position).get("title"));
                break;
        }

    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public NetworkImageView mNatokimg;
        public TextView mTitletxt;
        public TextView mBytxt;
        public TextView mPartstxt;
        public ViewHolder(View v) {
            super(v);
            // Only the image and the one text view are looked up, so mTitletxt and mPartstxt stay
            // null.
            mNatokimg = (NetworkImageView) v.findViewById(R.id.natok_img);
            mBytxt=(TextView) v.findViewById(R.id.natokby_txt);
        }
    }

    class ViewHolder1 extends RecyclerView.ViewHolder {
        public NetworkImageView mNatokimg;
        public TextView mTitletxt;
        public TextView mBytxt;
        public ViewHolder1(View v) {
            super(v);
            mNatokimg = (NetworkImageView) v.findViewById(R.id.natok_img);
            mBytxt=(TextView) v.findViewById(R.id.natokby_txt);
        }
    }



}
