/*
 * Binds rows held as string maps to a RecyclerView in one of two modes chosen by the constructor's
 * flag. In mode 0 a row whose "view_type" is "add" becomes a banner ad holder, filled by AdmobAds
 * only when PopUpTask.inpage_ad is "1", and every other row shows an image, title, duration and a
 * reformatted publish date. In mode 1 every row uses the episode layout and shows the publish date
 * as stored. Durations go through Time, which turns ISO-8601 strings into clock text, and dates
 * through date; the parent's context is kept from onCreateViewHolder for building ads when
 * binding.
 */
package ipl.cricket.live.indian.matches.Adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import ipl.cricket.live.indian.matches.R;
import ipl.cricket.live.indian.matches.classes.AdmobAds;
import ipl.cricket.live.indian.matches.classes.PopUpTask;
import ipl.cricket.live.indian.matches.classes.VolleySingleton;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class CardViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    ArrayList<HashMap<String, String>> mData;
    private Context context;
    /**
     * Shared Volley image loader, used by every NetworkImageView this adapter binds.
     */
    ImageLoader imageLoader = VolleySingleton.getInstance().getImageLoader();
    private AdmobAds ad;
    int mflag;
    /**
     * Ad rows get -1 so they never collide with 0, the default type every other row reports.
     */
    private static final int AD_TYPE = -1;


    public CardViewAdapter(ArrayList<HashMap<String, String>> data, int flag) {
        mData = data;
        this.mflag = flag;
    }

    /**
     * Compares the row's "view_type" value ignoring case; a row without that key makes get return
     * null, the exception is caught and printed, and the row falls back to type 0.
     */
    @Override
    public int getItemViewType(int position) {
        if(mData != null || !mData.isEmpty()) {
            try {
                if (mData.get(position).get("view_type").equalsIgnoreCase("add")) {
                    return AD_TYPE;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        View v1;
        // Kept so that onBindViewHolder can cast it to Activity when building a banner ad.
        context = parent.getContext();
        // The flag alone picks the holder class; in mode 1 the view type is ignored, so ad rows
        // are drawn with the episode layout.
        switch (mflag) {
            case 0:
                if (viewType == AD_TYPE) {
                    v1 = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.ad_layout, parent, false);
                    viewHolder = new ViewHolderAdMob(v1);
                } else {
                    v1 = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.episode_item, parent, false);
                    // Volley's image loader is fetched again if the field initialiser left it
                    // null.
                    if (imageLoader == null)
                        imageLoader = VolleySingleton.getInstance().getImageLoader();
                    viewHolder = new ViewHolder(v1);
                }
                break;
            case 1:
                v1 = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.episode_item, parent, false);
                if (imageLoader == null)
                    imageLoader = VolleySingleton.getInstance().getImageLoader();
                viewHolder = new ViewHolder1(v1);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        switch (mflag) {
            case 0:
                switch (holder.getItemViewType()) {
                    case AD_TYPE:
                        ViewHolderAdMob adHolder = (ViewHolderAdMob) holder;
                        // A banner is created on each bind only when the in-page ad switch is "1";
                        // any exception from AdmobAds is swallowed and the row stays empty.
                        if (PopUpTask.inpage_ad.equalsIgnoreCase("1")) {
                            try {
                                ad = new AdmobAds((Activity) context, adHolder.Banner_Ad);
                            } catch (Exception e) {
                            }
                        }
                        break;
                    // Matches the 0 that super.getItemViewType returns for every non-ad row.
                    case 0:
                        ViewHolder viewg = (ViewHolder) holder;
                        // A grey background shows behind the network image until it loads.
                        viewg.mNatokimg.setBackgroundColor(Color.parseColor("#FFBCBCBC"));
                        viewg.mNatokimg.setImageUrl(mData.get(position).get("default_image"),imageLoader );
                        viewg.mTitletxt.setText(mData.get(position).get("title"));

                        viewg.duration.setText(Time(mData.get(position).get("duration")));
                        viewg.mPartstxt.setText(date(mData.get(position).get("publish_date")));
                        break;
                }
                break;
            case 1:
                ViewHolder1 viewt = (ViewHolder1) holder;
                viewt.mNatokimg.setBackgroundColor(Color.parseColor("#d9d9d9"));
                viewt.mNatokimg.setImageUrl(mData.get(position).get("default_image"), imageLoader);
                viewt.mTitletxt.setText(mData.get(position).get("title"));
                viewt.duration.setText(Time(mData.get(position).get("duration")));
                // Unlike mode 0, the stored publish date is shown without passing through date().
                viewt.mPartstxt.setText( mData.get(position).get("publish_date"));
                break;

        }
    }

    @Override
    public int getItemCount() {
        // Counts ad rows too; mData must be non-null.
        return mData.size();
    }




    class ViewHolder1 extends RecyclerView.ViewHolder {
        public NetworkImageView mNatokimg;
        public TextView mTitletxt,duration,mPartstxt;
        public ImageView favorite,videoplay,audioplay;

        public ViewHolder1(View v) {
            super(v);
            mNatokimg = (NetworkImageView)v.findViewById(R.id.natok_img);
            mTitletxt = (TextView)v.findViewById(R.id.natoktitle_txt);
            duration = (TextView)v.findViewById(R.id.duration);
            mPartstxt = (TextView)v.findViewById(R.id.natokparts_txt);
        }
    }
    private class ViewHolderAdMob extends RecyclerView.ViewHolder {
        public RelativeLayout Banner_Ad;

        public ViewHolderAdMob(View view) {
            super(view);
            Banner_Ad = (RelativeLayout) view.findViewById(R.id.Banner_Ad);
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public NetworkImageView mNatokimg;
        public TextView mTitletxt,duration,mPartstxt;
        public ViewHolder(View v) {
            super(v);
            mNatokimg = (NetworkImageView)v.findViewById(R.id.natok_img);
            mTitletxt = (TextView)v.findViewById(R.id.natoktitle_txt);
            duration=(TextView)v.findViewById(R.id.duration);
            mPartstxt = (TextView)v.findViewById(R.id.natokparts_txt);
        }

    }



    /**
     * Keeps only the first ten characters, parses them as yyyy-MM-dd and formats the result as a
     * two-digit day, English short month and four-digit year, so a timestamp with a time part is
     * reduced to its day. A prefix that does not parse returns an empty string; the input must be
     * non-null and at least ten characters long.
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

    /**
     * Turns an ISO-8601 duration into clock text. "PT1H2M3S" becomes "1:2:3", giving "1:02:03".
     * "PT1H2M" becomes "1:2:"; split drops the trailing empty part, giving "1:02:00". "PT4M5S"
     * gives "04:05". A unit left out counts as zero, so "PT1H5S" gives "1:00:05", "PT5M" "05:00"
     * and "PT45S" "00:45". Null or empty input returns "0".
     */
    public String Time(String ytdate) {

        String time = "0";

        // Stays empty if the replace chain failed, so indexing it throws IndexOutOfBoundsException
        // and time stays empty.
        String[] split = new String[0];
        if (ytdate != null && !ytdate.equalsIgnoreCase("")) {
            try {
                // From here on a failed index leaves an empty string.
                time = "";
                // Each part keeps its place: a missing minutes part is filled in, and so are the
                // seconds of a duration without hours.
                if (!ytdate.contains("M")) {
                    // Worked cases: "PT1H5S" becomes "PT1H0M5S" and "PT45S" becomes "PT0M45S";
                    // "PT1H" becomes "PT1H0M", which later gives "1:00:00".
                    ytdate = ytdate.contains("H") ? ytdate.replace("H", "H0M") : ytdate.replace("PT", "PT0M");
                }
                // Reached for minutes-only durations: "PT5M" becomes "PT5M0S" so the split yields
                // two parts.
                if (!ytdate.contains("H") && !ytdate.contains("S")) {
                    ytdate += "0S";
                }
                String timee = null;
                try {
                    // Unit letters become separators: "PT1H0M5S" turns into "1:0:5".
                    timee = ytdate.replace("PT", "").replace("H", ":").replace("M", ":").replace("S", "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (timee != null) {
                    split = timee.split(":");
                }

                // The branch depends on which unit letters remain after the padding above: all
                // three give H:MM:SS, hours and minutes give H:MM:00, and anything else gives
                // MM:SS.
                if (ytdate.contains("H") && ytdate.contains("M") && ytdate.contains("S")) {
                    try {
                        time = String.format("%d:%02d:%02d", Integer.parseInt(split[0]), Integer.parseInt(split[1]), Integer.parseInt(split[2]));
                    } catch (IndexOutOfBoundsException e) {
                        e.printStackTrace();
                    }
                } else if (ytdate.contains("H") && ytdate.contains("M") && !ytdate.contains("S")) {
                    try {
                        time = String.format("%d:%02d:%02d", Integer.parseInt(split[0]), Integer.parseInt(split[1]), 0);
                    } catch (IndexOutOfBoundsException e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        time = String.format("%02d:%02d", Integer.parseInt(split[0]), Integer.parseInt(split[1]));
                    } catch (IndexOutOfBoundsException e) {
                        e.printStackTrace();
                    }
                }
            }
            catch(IndexOutOfBoundsException e){
                e.printStackTrace();
            }
        }

        return time;

    }

}
