/*
 * Binds rows held as string maps to a RecyclerView, each showing a network image, a title and a
 * "Publish Date: " line built by date(). The constructor's flag picks between two holder classes,
 * but both modes inflate the same highlights_simple_item layout and bind the same three views, so
 * the visible result is the same either way.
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

public class ListViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    ArrayList<HashMap<String, String>> mData;
    /**
     * Shared Volley image loader; fetched again when a holder is created if it is still null.
     */
    ImageLoader imageLoader = VolleySingleton.getInstance().getImageLoader();
    int mflag;

    public ListViewAdapter(ArrayList<HashMap<String, String>> data, int flag) {
        mData = data;
        this.mflag = flag;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        View v1;
        // Only the holder class differs between the two modes.
        switch (mflag) {
            case 0:
                    v1 = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.highlights_simple_item, parent, false);
                    if (imageLoader == null)
                        imageLoader = VolleySingleton.getInstance().getImageLoader();
                    viewHolder = new ViewHolder(v1);
                break;
            case 1:
                v1 = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.highlights_simple_item, parent, false);
                if (imageLoader == null)
                    imageLoader = VolleySingleton.getInstance().getImageLoader();
                viewHolder = new ViewHolder1(v1);
                break;

        }
        return viewHolder;
    }
    /**
     * Reads the "image", "title" and "publish_date" keys of the row at the given position.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        switch (mflag) {
            case 0:
                ViewHolder viewg = (ViewHolder)holder;
                // The bundled drawable appears while the image loads and stays when the "image"
                // value is null or the load fails.
                viewg.mNatokimg.setDefaultImageResId(R.drawable.image);
                viewg.mNatokimg.setImageUrl(mData.get(position).get("image"),imageLoader );
                viewg.mTitletxt.setText(mData.get(position).get("title"));
                // date() yields an empty string for an unparseable prefix, leaving just "Publish
                // Date: ".
                viewg.mBytxt.setText("Publish Date: "+date(mData.get(position).get("publish_date")));
                break;

            case 1:
                ViewHolder1 viewt = (ViewHolder1) holder;
                viewt.mNatokimg.setDefaultImageResId(R.drawable.image);
                viewt.mNatokimg.setImageUrl(mData.get(position).get("image"), imageLoader);
                viewt.mTitletxt.setText(mData.get(position).get("title"));
                viewt.mBytxt.setText("Publish Date: "+date(mData.get(position).get("publish_date")));
                break;

        }
    }

    @Override
    public int getItemCount() {
            // mData must be non-null; its size is the row count.
            return mData.size();
    }

    class ViewHolder1 extends RecyclerView.ViewHolder {
        public NetworkImageView mNatokimg;
        public TextView mTitletxt,mBytxt;

        public ViewHolder1(View v) {
            super(v);
            mNatokimg = (NetworkImageView)v.findViewById(R.id.natok_img);
            mTitletxt = (TextView)v.findViewById(R.id.natoktitle_txt);
            mBytxt = (TextView)v.findViewById(R.id.natokby_txt);


        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public NetworkImageView mNatokimg;
        public TextView mTitletxt,mBytxt;
        public TextView mPartstxt;
        public ViewHolder(View v) {
            super(v);
            mNatokimg = (NetworkImageView)v.findViewById(R.id.natok_img);
            mTitletxt = (TextView)v.findViewById(R.id.natoktitle_txt);
            mBytxt = (TextView)v.findViewById(R.id.natokby_txt);


        }
    }

    /**
     * Parses the first ten characters as yyyy-MM-dd and reformats them as day, English short month
     * and year, so any time part after the date is dropped; a failed parse returns an empty
     * string. Input must be non-null and at least ten characters long.
     */
    public String date(String actualDate) {
        String month ="";
        SimpleDateFormat month_date = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        try {
            date = sdf.parse(actualDate.substring(0,10));
        } catch (ParseException e) {
            e.printStackTrace();
            return month;
        }
        month = month_date.format(date);
        System.out.println("Month :" + month);
        return month;
    }
}
