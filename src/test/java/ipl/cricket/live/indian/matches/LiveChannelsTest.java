package ipl.cricket.live.indian.matches;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import ipl.cricket.live.indian.matches.Activities.MainActivity;
import ipl.cricket.live.indian.matches.Activities.VitamioPlayer;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LiveChannelsTest {

    static Activity channels() throws Exception {
        MainActivity home = Support.home();
        home.findViewById(R.id.btn_live_channels).performClick();
        return Support.open(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void gridPagesThroughTheChannelsAndATapPlaysTheRulesUrl() throws Exception {
        Activity channels = channels();
        shadowOf(channels).getNextStartedActivity(); // the start-up popup
        final RecyclerView grid = (RecyclerView) channels.findViewById(R.id.my_recycler_view);
        assertTrue(Support.rows(grid, 4));
        assertEquals(4, grid.getAdapter().getItemCount());
        TextView title = (TextView) grid.getLayoutManager().findViewByPosition(0).findViewById(R.id.channel_title);
        assertEquals("Sports One", title.getText().toString());

        Support.scrollToEnd(grid);
        assertTrue(Support.rows(grid, 7));
        Support.scrollToEnd(grid);
        assertTrue(Support.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "No channels found...".equals(ShadowToast.getTextOfLatestToast());
            }
        }));
        assertEquals(7, grid.getAdapter().getItemCount());

        grid.scrollToPosition(0);
        Support.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return grid.getLayoutManager().findViewByPosition(0) != null;
            }
        });
        Support.tap(grid, 0);
        Intent player = Support.nextStarted(channels);
        assertEquals(VitamioPlayer.class.getName(), player.getComponent().getClassName());
        assertEquals("http://media.example/live/t809619a0/sports-one/720p.m3u8", player.getStringExtra("url"));
    }
}
