/*
 * Shows part rows, each a map of strings, as one text line per row taken from the row's "title". A
 * row without that key shows an empty line.
 */
package ipl.cricket.live.indian.matches.Adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ipl.cricket.live.indian.matches.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Rows of a drama's parts: each part's "title".
 */
public class PartsAdapter extends RecyclerView.Adapter<PartsAdapter.ViewHolder> {

    /**
     * Shared with the caller, not copied. After the list changes, call notifyDataSetChanged so the
     * count and the rows match.
     */
    ArrayList<HashMap<String, String>> mData;

    public PartsAdapter(ArrayList<HashMap<String, String>> data) {
        mData = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.part_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Rows are read by position on every bind, so the list order is the display order.
        holder.mTitle.setText(mData.get(position).get("title"));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTitle;

        ViewHolder(View v) {
            super(v);
            mTitle = (TextView) v.findViewById(R.id.part_title);
        }
    }
}
