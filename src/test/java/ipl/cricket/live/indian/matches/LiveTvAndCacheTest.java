/*
 * Robolectric tests for the live TV screen's two tabs and for the response caches behind the web
 * calls. The tab tests open LiveChannelActivity from home, take each tab's RecyclerView from its
 * fragment, and check paging, taps, and the fallback to stored replies when the feeds are down.
 * The cache tests write rows straight into DBCache and DBCache1. They then check
 * JsonClass.Getresponse2, CacheHandeler and WebService against fresh, stale and missing rows, and
 * check each table's row cap.
 */
package ipl.cricket.live.indian.matches;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.text.format.Time;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;

import ipl.cricket.live.indian.matches.Activities.LiveChannelActivity;
import ipl.cricket.live.indian.matches.Activities.MainActivity;
import ipl.cricket.live.indian.matches.Activities.VitamioPlayer;
import ipl.cricket.live.indian.matches.classes.DBCache;
import ipl.cricket.live.indian.matches.classes.JsonClass;
import ipl.cricket.live.indian.matches.webservices.CacheHandeler;
import ipl.cricket.live.indian.matches.webservices.DBCache1;
import ipl.cricket.live.indian.matches.webservices.DataHolder;
import ipl.cricket.live.indian.matches.webservices.WebResponse;
import ipl.cricket.live.indian.matches.webservices.WebService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LiveTvAndCacheTest {

    /**
     * The live-channels feed, used both as the CacheHandeler key and as the WebService target.
     */
    static final String CHANNELS = "http://channels.example/psl/live_channels.php";

    static LiveChannelActivity liveTv(MainActivity home) throws Exception {
        home.findViewById(R.id.btn_live_tv).performClick();
        return (LiveChannelActivity) Support.open(shadowOf(home).getNextStartedActivity());
    }

    /**
     * Takes the pager's child at the tab's index as that tab's grid, so it relies on the pager's
     * children being RecyclerViews in tab order.
     */
    static RecyclerView grid(AppCompatActivity screen, int tab) {
        return (RecyclerView) ((ViewPager) screen.findViewById(R.id.pager)).getChildAt(tab);
    }

    @Test
    @Config(qualifiers = "w320dp-h320dp") // a small phone: page 1 fills more than the screen
    public void sportsTabShowsTheChannelsFromVolleyAndPlaysATappedOne() throws Exception {
        LiveChannelActivity tv = liveTv(Support.home());
        TabLayout tabs = (TabLayout) tv.findViewById(R.id.tab);
        assertEquals("Sports", tabs.getTabAt(0).getText().toString());
        assertEquals("Cricket", tabs.getTabAt(1).getText().toString());

        // Read from the tab fragment's view rather than from the pager, so it is the sports list
        // whatever order the pager keeps its children in.
        RecyclerView sports = (RecyclerView) tv.tabSportsChannel.getView();
        assertTrue(Support.rows(sports, 4));
        Support.scrollToEnd(sports);
        assertTrue(Support.rows(sports, 7));
        Support.tap(sports, 0);
        Intent player = Support.nextStarted(tv);
        assertEquals(VitamioPlayer.class.getName(), player.getComponent().getClassName());
        assertEquals("http://media.example/live/t809619a0/sports-one/720p.m3u8", player.getStringExtra("url"));
    }

    @Test
    public void cricketTabSearchesLiveVideosAndPlaysTheFirstMp4Or3gpStream() throws Exception {
        LiveChannelActivity tv = liveTv(Support.home());
        ((ViewPager) tv.findViewById(R.id.pager)).setCurrentItem(1);
        // Read after the pager is moved to page 1. Three videos are expected.
        RecyclerView cricket = (RecyclerView) tv.tabCricket.getView();
        assertTrue(Support.rows(cricket, 3));

        // The first video resolves to an mp4 stream, which is passed to VitamioPlayer as the "url"
        // extra.
        Support.tap(cricket, 0);
        Intent player = Support.nextStarted(tv);
        assertEquals(VitamioPlayer.class.getName(), player.getComponent().getClassName());
        assertEquals("http://media.example/streams/vidL01/18.mp4", player.getStringExtra("url"));

        // The third video has no mp4 or 3gp stream, so the tap only shows a toast and starts
        // nothing.
        Support.tap(cricket, 2);
        assertTrue(Support.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "No Live Channel Foud".equals(ShadowToast.getTextOfLatestToast());
            }
        }));
        assertNull(shadowOf(tv).getNextStartedActivity());
    }

    @Test
    @Config(qualifiers = "w320dp-h320dp")
    public void sportsTabFallsBackToTheStoredReplyWhenTheServerIsDown() throws Exception {
        MainActivity home = Support.home();
        RecyclerView sports = (RecyclerView) liveTv(home).tabSportsChannel.getView();
        assertTrue(Support.rows(sports, 4));
        // The first open fetched and stored page 1. With feeds down, a second open must show the
        // same four rows from that stored reply.
        Support.feedsDown(true);
        try {
            LiveChannelActivity tv = liveTv(home);
            sports = (RecyclerView) tv.tabSportsChannel.getView();
            assertTrue(Support.rows(sports, 4));

            // page 2 was never stored: nothing is added and the loading dialog closes
            Dialog before = ShadowDialog.getLatestDialog();
            // Scrolling requests page 2, which has no stored reply. A new progress dialog appears
            // and then closes, and the count stays at 4.
            Support.scrollToEnd(sports);
            final ProgressDialog loading = (ProgressDialog) ShadowDialog.getLatestDialog();
            assertTrue(Support.waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return !loading.isShowing();
                }
            }));
            assertNotSame(before, loading);
            assertEquals(4, sports.getAdapter().getItemCount());
        } finally {
            Support.feedsDown(false);
        }
    }

    @Test
    public void cacheServesFreshRowsRefetchesStaleOnesAndFallsBackToTheNewestRow() throws Exception {
        Support.startApp(); // the start fills the ids and the user agent that each request sends
        Context context = RuntimeEnvironment.getApplication();
        JsonClass json = new JsonClass();
        String url = "http://tv.example/psl/schedule.php?page=1", missing = "http://tv.example/psl/missing.php";
        Time time = new Time();
        time.setToNow();
        // Seconds since the epoch, the same unit as the timestamps given to the rows. The two rows
        // for the missing url are one hour and half an hour old.
        int now = (int) (time.toMillis(false) / 1000);
        DBCache db = new DBCache(context).open();
        db.insertRecords(url, "{\"stored\":\"fresh\"}", now);
        db.insertRecords(missing, "{\"stored\":\"old\"}", now - 3600);
        db.insertRecords(missing, "{\"stored\":\"newer\"}", now - 1800);
        db.close();

        // Getresponse2's last argument acts as a freshness window. With 5, the fresh row comes
        // back as stored. With 0, the row counts as stale and is fetched again (the reply has a
        // result key), after which one row remains for the url. The missing url cannot be fetched,
        // so the newest of its two rows is returned.
        assertEquals("fresh", json.Getresponse2(url, context, 5).getString("stored"));
        assertTrue(json.Getresponse2(url, context, 0).has("result"));
        assertEquals(1, new DBCache(context).open().getRecordsByUrl(url).getCount());
        assertEquals("newer", json.Getresponse2(missing, context, 5).getString("stored"));

        DataHolder holder = new DataHolder();
        holder.setUrl(CHANNELS);
        holder.setTime(5);
        CacheHandeler handler = new CacheHandeler(holder, context);
        // Two inserts are made for one url. With time 5, GetFromDB(true) returns the later one.
        // With time 0, the row is stale, so true gives an empty string, while false ignores age
        // and still returns it.
        handler.insertIntoDB("{\"stored\":1}");
        handler.insertIntoDB("{\"stored\":2}");
        assertEquals("{\"stored\":2}", handler.GetFromDB(true));
        holder.setTime(0);
        assertEquals("", handler.GetFromDB(true));
        assertEquals("{\"stored\":2}", handler.GetFromDB(false));

        Support.feedsDown(true);
        try {
            // With feeds down, the schedule url, stored by the refetch above, still yields a
            // result, while a url that was never stored gives null.
            assertTrue(json.Getresponse2(url, context, 0).has("result"));
            assertNull(json.Getresponse2("http://tv.example/psl/results.php?page=1", context, 0));
        } finally {
            Support.feedsDown(false);
        }

        // a reply whose reading fails in the callback (a missing key) is its one result
        final List<JSONObject> replies = new ArrayList<>();
        // The callback reads an absent key, so getString throws JSONException inside onResponse.
        // The list must still hold exactly one reply, which means the failure does not lead to a
        // second call.
        new WebService(context, new WebResponse() {
            @Override
            public void onResponse(JSONObject obj) throws JSONException {
                replies.add(obj);
                if (obj != null) {
                    obj.getString("missing");
                }
            }
        }, new HashMap<String, String>(), CHANNELS).execute();
        assertTrue(Support.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !replies.isEmpty();
            }
        }));
        assertEquals(1, replies.size());
        assertTrue(replies.get(0).has("result"));
    }

    @Test
    public void cachesKeepAtMostTheirRowCountDroppingTheOldest() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        DBCache db = new DBCache(context).open();
        // Max + 1 inserts with timestamps 0 to Max push out the oldest one, url 0, and leave
        // exactly Max rows.
        for (int i = 0; i <= DBCache.Max; i++) {
            db.insertRecords("http://tv.example/" + i, "{}", i);
        }
        assertEquals(DBCache.Max, db.getRecords().getCount());
        assertEquals(0, db.getRecordsByUrl("http://tv.example/0").getCount());
        db.close();
        DBCache1 db1 = new DBCache1(context).open();
        // DBCache1 is filled with urls from DBCache.Max up to its own Max, and its row count is
        // checked against its own cap.
        for (int i = DBCache.Max; i <= DBCache1.Max; i++) {
            db1.insertRecords("http://tv.example/" + i, "{}", i);
        }
        assertEquals(DBCache1.Max, db1.getRecords().getCount());
        assertEquals(0, db1.getRecordsByUrl("http://tv.example/1").getCount());
        db1.close();
    }
}
