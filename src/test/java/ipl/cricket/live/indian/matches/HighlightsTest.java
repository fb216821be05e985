/*
 * Robolectric tests that walk the highlights screens end to end: the single list reached from the
 * channels screen, the two-tab screen reached from home, the YouTube player, RxYoutube's stream
 * mapping and CardViewAdapter's duration format. Support opens activities and waits for rows and
 * conditions. Lists page by scrolling to the end; a failed or empty page shows "No Data Found..."
 * and leaves the rows as they were.
 */
package ipl.cricket.live.indian.matches;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.VideoView;

import ipl.cricket.live.indian.matches.Activities.HighLightActivity;
import ipl.cricket.live.indian.matches.Activities.HighLight_Activity;
import ipl.cricket.live.indian.matches.Activities.MainActivity;
import ipl.cricket.live.indian.matches.Activities.YoutybeActivity;
import ipl.cricket.live.indian.matches.Adapter.CardViewAdapter;
import ipl.cricket.live.indian.matches.Helper.FmtStreamMap;
import ipl.cricket.live.indian.matches.Helper.RxYoutube;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import rx.functions.Action1;

@RunWith(RobolectricTestRunner.class)
public class HighlightsTest {

    @Test
    public void highlightsListPagesOnScrollAndATapOpensThePlayer() throws Exception {
        MainActivity home = Support.home();
        // The default case of MainActivity.open sends this id to LiveChannels.
        home.findViewById(R.id.btn_live_channels).performClick();
        Activity channels = Support.open(shadowOf(home).getNextStartedActivity());
        // Started intents are queued in order, so this one must be taken off before the highlights
        // intent can be read.
        shadowOf(channels).getNextStartedActivity(); // the start-up popup
        channels.findViewById(R.id.highlights).performClick();
        Intent intent = shadowOf(channels).getNextStartedActivity();
        assertEquals(HighLightActivity.class.getName(), intent.getComponent().getClassName());
        Activity highlights = Support.open(intent);

        RecyclerView list = (RecyclerView) highlights.findViewById(R.id.my_recycler_view);
        // The first page holds four rows.
        assertTrue(Support.rows(list, 4));
        assertEquals(4, list.getAdapter().getItemCount());
        View row = list.getLayoutManager().findViewByPosition(0);
        // The title is shown as the feed gives it, the date behind a "Publish Date: " prefix, and
        // the picture URL is read from the NetworkImageView's private mUrl field.
        assertEquals("Final: Team A vs Team B highlights", text(row, R.id.natoktitle_txt));
        assertEquals("Publish Date: 26 May 2024", text(row, R.id.natokby_txt));
        assertEquals("http://media.example/img/vidA01.png", ReflectionHelpers.getField(row.findViewById(R.id.natok_img), "mUrl"));

        // Reaching the end loads the next page, which adds two rows.
        Support.scrollToEnd(list);
        assertTrue(Support.rows(list, 6));
        assertEquals(6, list.getAdapter().getItemCount());
        // A further scroll finds no more data, so a toast appears and the count stays at six.
        Support.scrollToEnd(list);
        assertTrue(Support.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "No Data Found...".equals(ShadowToast.getTextOfLatestToast());
            }
        }));
        assertEquals(6, list.getAdapter().getItemCount());
        assertEquals("Match 69 highlights", text(list.getLayoutManager().findViewByPosition(5), R.id.natoktitle_txt));
        // Tapping the sixth row opens the player with that row's video id.
        Support.tap(list, 5);
        Intent player = Support.nextStarted(highlights);
        assertEquals(YoutybeActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("vidA06", player.getStringExtra("id"));

        // Back asks before leaving, and Yes finishes the screen.
        highlights.onBackPressed();
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure you want to exit?", shadowOf(exit).getMessage().toString());
        exit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Dialog button clicks are delivered through the main looper, so it is idled before
        // isFinishing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(highlights.isFinishing());
    }

    @Test
    @Config(qualifiers = "land") // three rows then overflow the list, so it scrolls
    public void highlightTabsLoadTheirSearchesPageByTokenAndATapOpensThePlayer() throws Exception {
        MainActivity home = Support.home();
        home.findViewById(R.id.btn_highlights).performClick();
        HighLight_Activity tabs = (HighLight_Activity) Support.open(shadowOf(home).getNextStartedActivity());
        TabLayout bar = (TabLayout) tabs.findViewById(R.id.tab);
        // Tab order follows the order of addFragment calls in the pager adapter, with official
        // first.
        assertEquals("OFFICIAL", bar.getTabAt(0).getText().toString());
        assertEquals("NON-OFFICIAL", bar.getTabAt(1).getText().toString());

        RecyclerView official = (RecyclerView) tabs.latest.getView().findViewById(R.id.my_recycler_view);
        // Both tab fragments exist from the start, yet the second has no adapter until its tab is
        // shown.
        RecyclerView fans = (RecyclerView) tabs.popular.getView().findViewById(R.id.my_recycler_view);
        assertTrue(Support.rows(official, 3));
        assertEquals(3, official.getAdapter().getItemCount());
        View row = official.getLayoutManager().findViewByPosition(0);
        assertEquals("Final: Team A vs Team B highlights", text(row, R.id.natoktitle_txt));
        assertEquals("Publish Date: 26 May 2024", text(row, R.id.natokby_txt));
        assertEquals("http://media.example/img/vidA01.png", ReflectionHelpers.getField(row.findViewById(R.id.natok_img), "mUrl"));
        // After the first page, the static nextPageToken holds the token for the next page.
        assertEquals("P2", HighLight_Activity.nextPageToken);
        // a next page that fails once is asked for again by the next scroll
        Support.feedsDown(true);
        // The feeds fail only inside the try. finally restores them even when the wait times out,
        // so later steps and tests see working feeds.
        try {
            Support.scrollToEnd(official);
            assertTrue(Support.waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return "No Data Found...".equals(ShadowToast.getTextOfLatestToast());
                }
            }));
        } finally {
            Support.feedsDown(false);
        }
        // Moves a little away from the end, so that scrolling to the end again is a real scroll
        // that triggers loading again.
        official.scrollBy(0, -10);
        Support.scrollToEnd(official);
        assertTrue(Support.rows(official, 6));
        assertEquals(6, official.getAdapter().getItemCount());
        // An empty token marks the last page.
        assertEquals("", HighLight_Activity.nextPageToken);
        // a view made again (as a pager does for a far page) lists the first page anew
        tabs.getSupportFragmentManager().beginTransaction().detach(tabs.latest).commitNow();
        tabs.getSupportFragmentManager().beginTransaction().attach(tabs.latest).commitNow();
        RecyclerView again = (RecyclerView) tabs.latest.getView().findViewById(R.id.my_recycler_view);
        // The rebuilt view starts from the first page again: three rows, not six.
        assertTrue(Support.rows(again, 3));
        assertEquals(3, again.getAdapter().getItemCount());
        assertNull(fans.getAdapter()); // not fetched before its tab is shown

        // Selecting the tab is what starts the fan list's first fetch.
        bar.getTabAt(1).select();
        assertTrue(Support.rows(fans, 3));
        assertEquals(3, fans.getAdapter().getItemCount());
        row = fans.getLayoutManager().findViewByPosition(1);
        assertEquals("All the sixes of the season", text(row, R.id.natoktitle_txt));
        assertEquals("Publish Date: 27 May 2024", text(row, R.id.natokby_txt));
        Support.tap(fans, 1);
        // Each row hands its own id to the player.
        assertEquals("PLseason24", Support.nextStarted(tabs).getStringExtra("id"));
        Support.scrollToEnd(fans);
        assertTrue(Support.rows(fans, 4));
        assertEquals(4, fans.getAdapter().getItemCount());
        // Scrolling to row 3 and idling lays it out, because findViewByPosition returns only rows
        // that are on screen.
        fans.scrollToPosition(3);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Top 5 catches of Match 69", text(fans.getLayoutManager().findViewByPosition(3), R.id.natoktitle_txt));
        Support.tap(fans, 3);
        Intent player = Support.nextStarted(tabs);
        assertEquals(YoutybeActivity.class.getName(), player.getComponent().getClassName());
        // A row in this tab points to the same video as the last row of the official list.
        assertEquals("vidA06", player.getStringExtra("id"));
    }

    @Test
    public void playerPlaysTheFirstStreamOfTheVideoAndCloseFinishes() throws Exception {
        Support.home();
        // The player reads the video id from the "id" extra and fetches that video's streams
        // itself.
        YoutybeActivity player = (YoutybeActivity) Support.open(new Intent(RuntimeEnvironment.getApplication(),
                YoutybeActivity.class).putExtra("id", "vidA01"));
        final VideoView video = playerChild(player, VideoView.class);
        assertTrue(Support.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The path is set only after the player's fetch returns.
                return shadowOf(video).getVideoPath() != null;
            }
        }));
        // The first stream of vidA01, format 18 in mp4, is the one played.
        assertEquals("http://media.example/streams/vidA01/18.mp4", shadowOf(video).getVideoPath());
        // The saved file name is the video title followed by ".mp4".
        assertEquals("Final: Team A vs Team B highlights.mp4", ReflectionHelpers.getField(player, "fileName"));
        assertEquals("Close", playerChild(player, Button.class).getText().toString());
        // A plain button's listener runs at once, so the player is already finishing without
        // idling the looper.
        playerChild(player, Button.class).performClick();
        assertTrue(player.isFinishing());
    }

    @Test
    public void streamsAreReadPerFormatOnTheMainThreadAndAnUnknownVideoPlaysNothing() throws Exception {
        Support.home();
        final List<FmtStreamMap> streams = new ArrayList<>();
        final List<Object> errors = new ArrayList<>();
        // Recorded so each callback can check that it runs on the test's main thread.
        final Thread main = Thread.currentThread();
        Action1<List<FmtStreamMap>> onResult = new Action1<List<FmtStreamMap>>() {
            @Override
            public void call(List<FmtStreamMap> result) {
                assertSame(main, Thread.currentThread());
                streams.addAll(result);
            }
        };
        Action1<Throwable> onError = new Action1<Throwable>() {
            @Override
            public void call(Throwable error) {
                assertSame(main, Thread.currentThread());
                errors.add(error);
            }
        };
        RxYoutube.fetchYoutube("vidA03", onResult, onError, "notlive");
        // Empty right after the call, because the results arrive later through the main looper.
        assertTrue(streams.isEmpty());
        assertTrue(Support.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return streams.size() == 3;
            }
        }));
        // The order follows the extractor's ascending keys 18, 36, 43. Each resolution is the
        // height plus "p", and every stream carries the same video title.
        String[][] expected = {{"360p", "mp4", "18.mp4"}, {"240p", "3gp", "36.3gp"}, {"360p", "webm", "43.webm"}};
        for (int i = 0; i < 3; i++) {
            assertEquals(expected[i][0], streams.get(i).resolution.resolution);
            assertEquals(expected[i][1], streams.get(i).extension);
            assertEquals("http://media.example/streams/vidA03/" + expected[i][2], streams.get(i).url);
            assertEquals("Eliminator highlights", streams.get(i).title);
        }

        // an unknown id reaches the error action, and the player that asked for it plays nothing
        YoutybeActivity player = (YoutybeActivity) Support.open(new Intent(RuntimeEnvironment.getApplication(),
                YoutybeActivity.class).putExtra("id", "noSuchVideo"));
        RxYoutube.fetchYoutube("noSuchVideo", onResult, onError, "notlive"); // runs after the player's own fetch
        // This fetch runs after the player's, so when its error arrives the player's fetch has
        // ended as well.
        assertTrue(Support.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return errors.size() == 1;
            }
        }));
        // The error path adds no streams, so the earlier three remain.
        assertEquals(3, streams.size());
        // With no streams, the player sets no video path and stays open.
        assertNull(shadowOf(playerChild(player, VideoView.class)).getVideoPath());
        assertTrue(!player.isFinishing());
    }

    @Test
    public void videoDurationsKeepEachUnitInItsPlace() {
        CardViewAdapter adapter = new CardViewAdapter(new ArrayList<HashMap<String, String>>(), 1);
        // Each unit keeps its own slot and a missing unit reads 00: four minutes five seconds
        // gives 04:05, five minutes alone 05:00, and 45 seconds alone 00:45.
        assertEquals("04:05", adapter.Time("PT4M5S"));
        assertEquals("05:00", adapter.Time("PT5M"));
        assertEquals("00:45", adapter.Time("PT45S"));
    }

    /** The SuperVideoPlayer's child view of the given type. */
    private static <T extends View> T playerChild(Activity player, Class<T> type) {
        // Looks only at the direct children of the player layout and returns the first match, or
        // null; Button.class therefore finds the first button.
        ViewGroup superPlayer = (ViewGroup) player.findViewById(R.id.video_player_item_1);
        for (int i = 0; i < superPlayer.getChildCount(); i++) {
            if (type.isInstance(superPlayer.getChildAt(i))) {
                return type.cast(superPlayer.getChildAt(i));
            }
        }
        return null;
    }

    private static String text(View row, int id) {
        // Reads a row's text view as a plain string for comparison.
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
