/*
 * Binds channel rows to grid cells, where each row is a map of strings. Each cell's picture is
 * fetched by the row's "image" URL through the app's shared Volley image loader, and its caption
 * is the row's "title".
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

/**
 * Grid cells of channels: each row's "image" and "title".
 */
public class LiveChannelsAdapter extends RecyclerView.Adapter<LiveChannelsAdapter.ViewHolder> {

    /**
     * The single loader from VolleySingleton, so every adapter shares its memory cache of recent
     * bitmaps.
     */
    ImageLoader imageLoader = VolleySingleton.getInstance().getImageLoader();
    /**
     * Held by reference, so the caller's later changes show up only after a notify call on this
     * adapter.
     */
    ArrayList<HashMap<String, String>> mData;

    public LiveChannelsAdapter(ArrayList<HashMap<String, String>> data) {
        mData = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.channel_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The placeholder is set before the URL, so a recycled cell shows it rather than the old
        // picture while the new one loads.
        holder.mImage.setDefaultImageResId(R.drawable.image);
        holder.mImage.setImageUrl(mData.get(position).get("image"), imageLoader);
        holder.mTitle.setText(mData.get(position).get("title"));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        NetworkImageView mImage;
        TextView mTitle;

        ViewHolder(View v) {
            super(v);
            mImage = (NetworkImageView) v.findViewById(R.id.channel_image);
            mTitle = (TextView) v.findViewById(R.id.channel_title);
        }
    }
}
