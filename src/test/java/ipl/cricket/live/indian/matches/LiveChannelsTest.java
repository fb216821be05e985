/*
 * Robolectric tests for the live channels screen, which is reached through the home screen's
 * live-channels button. They cover paging of its grid, what a tapped channel starts for each kind
 * of rule, the player's fallback image, the start-up popup and the chain of back presses that ends
 * at the exit dialog, and the drop-down menu shared by the channels, schedule and highlights
 * screens. channels() is the common entry point. Most tests first drain the popup intent the
 * screen starts when it opens, so that later getNextStartedActivity calls return what a tap
 * started. Feeds are switched down only inside try/finally, so a failed assertion cannot leave
 * them down for later tests.
 */
package ipl.cricket.live.indian.matches;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.app.AlertDialog;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.VideoView;

import ipl.cricket.live.indian.matches.Activities.MainActivity;
import ipl.cricket.live.indian.matches.Activities.HighLightActivity;
import ipl.cricket.live.indian.matches.Activities.LiveChannels;
import ipl.cricket.live.indian.matches.Activities.MatchResultActivity;
import ipl.cricket.live.indian.matches.Activities.MatchScheduleActivity;
import ipl.cricket.live.indian.matches.Activities.VitamioPlayer;
import ipl.cricket.live.indian.matches.Activities.WebPlayer;
import ipl.cricket.live.indian.matches.AsyncTask.RulesTask_Link;
import ipl.cricket.live.indian.matches.classes.PopUpTask;
import ipl.cricket.live.indian.matches.classes.PopupActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LiveChannelsTest {

    /**
     * Clicks the live-channels button on a fresh home screen and opens whatever that click
     * started. The returned screen still has its start-up popup intent pending.
     */
    static Activity channels() throws Exception {
        MainActivity home = Support.home();
        home.findViewById(R.id.btn_live_channels).performClick();
        return Support.open(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void gridPagesThroughTheChannelsAndATapPlaysTheRulesUrl() throws Exception {
        Activity channels = channels();
        shadowOf(channels).getNextStartedActivity(); // the start-up popup
        RecyclerView grid = (RecyclerView) channels.findViewById(R.id.my_recycler_view);
        // Page one must hold four channels, and the first one is titled Sports One.
        assertTrue(Support.rows(grid, 4));
        assertEquals(4, grid.getAdapter().getItemCount());
        TextView title = (TextView) grid.getLayoutManager().findViewByPosition(0).findViewById(R.id.channel_title);
        assertEquals("Sports One", title.getText().toString());

        // Each scroll to the end requests the next page. Page two adds three channels (4 to 7).
        // The next request returns nothing, which the screen reports with a toast while the count
        // stays at 7.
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

        // Channel 0's rule links to an m3u8 stream, so the tap opens VitamioPlayer with that
        // stream passed as the "url" extra.
        Support.tap(grid, 0);
        Intent player = Support.nextStarted(channels);
        assertEquals(VitamioPlayer.class.getName(), player.getComponent().getClassName());
        assertEquals("http://media.example/live/t809619a0/sports-one/720p.m3u8", player.getStringExtra("url"));

        // with the feeds down, a tap tells of the network problem
        Support.feedsDown(true);
        // The same tap now fails to reach the feed, and the screen answers with a toast instead of
        // starting a player.
        try {
            Support.tap(grid, 0);
            assertTrue(Support.waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return "Network Problem...".equals(ShadowToast.getTextOfLatestToast());
                }
            }));
        } finally {
            Support.feedsDown(false);
        }
    }

    @Test
    public void eachRuleKindOpensItsPlayerAndARuleLessChannelDoesNothing() throws Exception {
        Activity channels = channels();
        shadowOf(channels).getNextStartedActivity();
        RecyclerView grid = (RecyclerView) channels.findViewById(R.id.my_recycler_view);
        assertTrue(Support.rows(grid, 4));

        // Channel 1's rule links to a web page instead, so the tap opens WebPlayer, which loads
        // that url into its WebView.
        Support.tap(grid, 1);
        Intent web = Support.nextStarted(channels);
        assertEquals(WebPlayer.class.getName(), web.getComponent().getClassName());
        assertEquals("http://media.example/watch/t199f481a.html", web.getStringExtra("url"));
        WebView page = (WebView) Support.open(web).findViewById(R.id.webView);
        assertEquals("http://media.example/watch/t199f481a.html", shadowOf(page).getLastLoadedUrl());

        // Running the rule task by hand with "2" starts the same web page url as the tap on
        // channel 1 did.
        new RulesTask_Link(channels).execute("2");
        assertEquals("http://media.example/watch/t199f481a.html", Support.nextStarted(channels).getStringExtra("url"));

        Support.scrollToEnd(grid);
        assertTrue(Support.rows(grid, 7));
        // Position 4, Replay Corner, has no rule. After idling the looper, nothing has been
        // started.
        Support.tap(grid, 4);
        TextView ruleLess = (TextView) grid.getLayoutManager().findViewByPosition(4).findViewById(R.id.channel_title);
        assertEquals("Replay Corner", ruleLess.getText().toString());
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(channels).getNextStartedActivity());
    }

    @Test
    public void playerPlaysTheUrlAndFallsBackToTheImage() throws Exception {
        Support.home();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VitamioPlayer.class);
        Activity player = Support.open(intent.putExtra("url", "http://media.example/live/a/b.m3u8"));
        VideoView video = (VideoView) player.findViewById(R.id.videoView);
        View spinner = player.findViewById(R.id.progress), fallback = player.findViewById(R.id.stream_img);
        assertEquals("http://media.example/live/a/b.m3u8", shadowOf(video).getVideoPath());
        assertEquals(View.VISIBLE, spinner.getVisibility());
        // The VideoView listeners are fired by hand. onPrepared hides the spinner; onError hides
        // the video and shows the stream image in its place.
        shadowOf(video).getOnPreparedListener().onPrepared(null);
        assertEquals(View.GONE, spinner.getVisibility());
        shadowOf(video).getOnErrorListener().onError(null, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        assertEquals(View.GONE, video.getVisibility());
        assertEquals(View.VISIBLE, fallback.getVisibility());

        // The same intent is reused with an empty url. The player then shows neither the video nor
        // the spinner and goes straight to the image.
        player = Support.open(intent.putExtra("url", ""));
        assertEquals(View.GONE, player.findViewById(R.id.videoView).getVisibility());
        assertEquals(View.GONE, player.findViewById(R.id.progress).getVisibility());
        assertEquals(View.VISIBLE, player.findViewById(R.id.stream_img).getVisibility());
    }

    @Test
    public void popupShowsItsMessageAndBackLeadsFromPopupToExitDialog() throws Exception {
        Activity channels = channels();
        // This time the popup intent is opened rather than drained. Its Json extra is edited and
        // reused at the end of the test.
        Intent popupIntent = Support.nextStarted(channels);
        PopupActivity popup = (PopupActivity) Support.open(popupIntent);
        assertEquals("New season fixtures and live channels are available.",
                ((TextView) popup.findViewById(R.id.popup_message)).getText().toString());
        Button open = (Button) popup.findViewById(R.id.popup_button);
        assertEquals(PopUpTask.btn_text, open.getText().toString());
        // The button starts a view intent whose data is the promo page, and afterwards the close
        // control is visible.
        open.performClick();
        assertEquals("http://channels.example/psl/promo.html", shadowOf(popup).getNextStartedActivity().getDataString());
        assertEquals(View.VISIBLE, popup.findViewById(R.id.popup_close).getVisibility());

        // Back on a closable popup finishes it. Back on the channels screen first starts the popup
        // again, and only the following back press shows the exit dialog.
        popup.onBackPressed();
        assertTrue(popup.isFinishing());
        channels.onBackPressed();
        assertEquals(PopupActivity.class.getName(), shadowOf(channels).getNextStartedActivity().getComponent().getClassName());
        channels.onBackPressed();
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        // The negative button dismisses the dialog and keeps the screen open; the positive button
        // finishes the screen. Idling lets the posted dismissal run before each check.
        exit.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!exit.isShowing() && !channels.isFinishing());
        channels.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(channels.isFinishing());

        // a popup that may not be closed keeps asking for its button
        String json = popupIntent.getStringExtra("Json").replace("\"close_button\":\"true\"", "\"close_button\":\"false\"");
        // The edit only works if the Json contains exactly "close_button":"true". With the flag
        // false, the close control stays gone, and back only shows a toast naming the button while
        // the popup stays open.
        popup = (PopupActivity) Support.open(popupIntent.putExtra("Json", json));
        assertEquals(View.GONE, popup.findViewById(R.id.popup_close).getVisibility());
        popup.onBackPressed();
        assertEquals("Please click on \"" + PopUpTask.btn_text + "\" Button", ShadowToast.getTextOfLatestToast());
        assertTrue(!popup.isFinishing());
    }

    @Test
    public void menuOfEachListScreenOpensResultsScheduleMailShareAndRate() throws Exception {
        Activity channels = channels();
        shadowOf(channels).getNextStartedActivity();
        // menu() returns the five intents in a fixed order: results, schedule, mail, share, rate.
        // Entry 1 opens the schedule screen, so that its own menu can be checked as well.
        List<Intent> entries = menu(channels);
        Activity schedule = Support.open(entries.get(1));
        List<Intent> scheduleEntries = menu(schedule);

        channels.findViewById(R.id.highlights).performClick();
        Intent highlightsIntent = shadowOf(channels).getNextStartedActivity();
        assertEquals(HighLightActivity.class.getName(), highlightsIntent.getComponent().getClassName());
        Activity highlights = Support.open(highlightsIntent);
        List<Intent> highlightEntries = menu(highlights);
        // All three screens must start the same five things, in the same order.
        for (List<Intent> intents : Arrays.asList(entries, scheduleEntries, highlightEntries)) {
            assertEquals(MatchResultActivity.class.getName(), intents.get(0).getComponent().getClassName());
            assertEquals(MatchScheduleActivity.class.getName(), intents.get(1).getComponent().getClassName());
            assertEquals("mailto", intents.get(2).getData().getScheme());
            assertEquals(Intent.ACTION_CHOOSER, intents.get(3).getAction());
            assertEquals("market://details?id=ipl.cricket.live.indian.matches", intents.get(4).getDataString());
        }
        // with no app for store links, rate us says so and the screen stays
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // With checkActivities(true), starting an intent that no installed activity resolves
        // throws. The market link therefore fails, and each screen answers with a toast instead of
        // leaving.
        for (Activity screen : Arrays.asList(channels, schedule, highlights)) {
            screen.findViewById(R.id.dropmenu).performClick();
            shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rateus).performClick();
            assertEquals("No Play Store app found", ShadowToast.getTextOfLatestToast());
        }
        // Switched back off so that the highlights screen's livechannel click can start normally.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        highlights.findViewById(R.id.livechannel).performClick();
        assertEquals(LiveChannels.class.getName(), shadowOf(highlights).getNextStartedActivity().getComponent().getClassName());
    }

    /** Opens the menu once for each of its entries and collects what each entry starts. */
    private static List<Intent> menu(Activity screen) {
        List<Intent> started = new ArrayList<>();
        // The drop-down is opened again before each entry, and the click goes to the application's
        // latest popup window, which is that fresh menu.
        for (int entry : new int[]{R.id.pslresult, R.id.pslschedule, R.id.feedback, R.id.shareapp, R.id.rateus}) {
            screen.findViewById(R.id.dropmenu).performClick();
            PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            menu.getContentView().findViewById(entry).performClick();
            // Adds null when an entry starts nothing, so the positions in the list always match
            // the entry order.
            started.add(shadowOf(screen).getNextStartedActivity());
        }
        return started;
    }
}
