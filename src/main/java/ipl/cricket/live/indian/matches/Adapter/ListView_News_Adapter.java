/*
 * Binds a list of string maps to RecyclerView rows, each row showing a network image, a title and
 * a date read from the map keys "image", "title" and "date". The flag given at construction picks
 * one of two holder classes. Both inflate the same layout and fill the same three views, so the
 * flag changes the holder type but not what appears on screen. The list is held by reference, so
 * rows follow the caller's list whenever the adapter is told to refresh. A separate helper
 * reformats a yyyy-MM-dd date prefix for display.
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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class ListView_News_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Shared Volley image loader from the singleton. If it is null here, it is fetched again each
     * time a view is created.
     */
    ImageLoader imageLoader=VolleySingleton.getInstance().getImageLoader();
    ArrayList<HashMap<String,String>> mData;
    /**
     * Holder selector: 0 or 1. Any other value falls through both switches, so onCreateViewHolder
     * returns null and nothing is bound.
     */
    int mflag;
    public ListView_News_Adapter (ArrayList<HashMap<String,String>> data, int flag) {
        mData=data;
        mflag=flag;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = null;
        RecyclerView.ViewHolder viewHolder = null;

        switch (mflag){
            case 0:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.highlights_simple_item, parent, false);
                if(imageLoader==null){
                    imageLoader=VolleySingleton.getInstance().getImageLoader();
                }
                viewHolder = new ViewHolder(view);
                break;
            case 1:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.highlights_simple_item, parent, false);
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

        switch (mflag) {
            case 0:

                // Any failure here, such as a holder of the other class or a view id missing from
                // the layout, is printed, and the row keeps whatever it showed before.
                try {

                    final ViewHolder holder0 = (ViewHolder) holder;

                    // NetworkImageView shows this image while the row's URL is loading.
                    holder0.mNatokimg.setDefaultImageResId(R.drawable.image);
                    holder0.mNatokimg.setImageUrl(mData.get(position).get("image"), imageLoader);
                    holder0.mTitletxt.setText(mData.get(position).get("title"));
                    // The stored "date" string is shown unchanged.
                    holder0.mBytxt.setText(mData.get(position).get("date"));

                } catch (Exception e) {e.printStackTrace();}

                break;
            case 1:
                final ViewHolder1 holder1 = (ViewHolder1) holder;
                try {

                    holder1.mNatokimg.setDefaultImageResId(R.drawable.image);
                    holder1.mNatokimg.setImageUrl(mData.get(position).get("image"), imageLoader);

                    holder1.mTitletxt.setText(mData.get(position).get("title"));
                    holder1.mBytxt.setText(mData.get(position).get("date"));

                }
                catch (Exception e) {e.printStackTrace();}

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
            mNatokimg = (NetworkImageView) v.findViewById(R.id.natok_img);
            mTitletxt = (TextView) v.findViewById(R.id.natoktitle_txt);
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
            mTitletxt = (TextView) v.findViewById(R.id.natoktitle_txt);
            mBytxt=(TextView) v.findViewById(R.id.natokby_txt);
        }
    }



    /**
     * Turns a string that starts with yyyy-MM-dd into "dd MMM yyyy" with English month names,
     * using only its first ten characters. Example: "2017-04-05T10:30:00" is cut to "2017-04-05",
     * then parsed and printed as "05 Apr 2017". An unparsable prefix returns an empty string. A
     * string shorter than ten characters, or null, throws from substring instead.
     */
    public String date(String actualDate){


        SimpleDateFormat month_date = new SimpleDateFormat("dd MMM yyyy",Locale.ENGLISH);

        SimpleDateFormat sdf =new SimpleDateFormat("yyyy-MM-dd");
        Date date;

        try
        {

            date= sdf.parse(actualDate.substring(0,10));
        } catch (ParseException e)
        {
            e.printStackTrace();
            return "";
        }
        String month_name = month_date.format(date);
        System.out.println("Month :" + month_name);

        return month_name;
    }


}
