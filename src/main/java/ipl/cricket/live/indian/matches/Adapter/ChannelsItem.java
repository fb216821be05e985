/*
 * Gives every grid cell the same margin on all four sides.
 */
package ipl.cricket.live.indian.matches.Adapter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Even spacing around the grid's cells.
 */
public class ChannelsItem extends RecyclerView.ItemDecoration {
    private int spacing;

    public ChannelsItem(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Both neighbours add their own spacing, so with spacing 8 the gap between two cells is 16
        // while the list's outer edges get 8.
        outRect.set(spacing, spacing, spacing, spacing);
    }
}
