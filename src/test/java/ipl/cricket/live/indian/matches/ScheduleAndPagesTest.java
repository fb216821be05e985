/*
 * Robolectric tests cover the schedule and results lists reached from the drop-down menu, and the
 * three web pages that MainActivity's buttons open. The list tests share showsBothPages, which
 * compares the first and last shown rows with the JSON stub under stubs/feeds. They also share
 * menu and assertStarted, which tap a popup menu entry and check that the screen starts the target
 * and finishes itself. The web test calls the page's WebViewClient callbacks by hand and reads the
 * settings JSON that the start flow put into MainActivity's Intent, so the expected URLs and
 * removal lists come from the same data the app used.
 */
package ipl.cricket.live.indian.matches;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.PopupWindow;
import android.widget.TextView;

import ipl.cricket.live.indian.matches.Activities.LiveChannels;
import ipl.cricket.live.indian.matches.Activities.MainActivity;
import ipl.cricket.live.indian.matches.Activities.MatchResultActivity;
import ipl.cricket.live.indian.matches.Activities.MatchScheduleActivity;
import ipl.cricket.live.indian.matches.classes.PopUpTask;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class ScheduleAndPagesTest {

    @Test
    public void theMenuOpensTheSchedulePagedByScrollingAndHomeOrBackLeadToTheChannels() throws Exception {
        // channels() has already taken the popup Intent, so the next started activity is the one
        // the menu entry opens.
        Activity schedule = Support.open(menu(channels(), R.id.pslschedule, MatchScheduleActivity.class));
        // Schedule rows are shown by a holder class named ViewHolder1, unlike the results list.
        showsBothPages(schedule, "PSL Schedule", "schedule.json", "ViewHolder1");

        schedule.findViewById(R.id.homebtn).performClick();
        assertStarted(schedule, LiveChannels.class);
        // Back also leads to LiveChannels and also finishes the schedule screen.
        schedule.onBackPressed();
        assertStarted(schedule, LiveChannels.class);
        // The menu still opens and starts the schedule from a screen that is already finishing.
        menu(schedule, R.id.pslschedule, MatchScheduleActivity.class);
    }

    @Test
    public void theMenuOpensTheResultsAndPastTheLastPageTheListSaysNoDataFound() throws Exception {
        Activity results = Support.open(menu(channels(), R.id.pslresult, MatchResultActivity.class));
        RecyclerView list = showsBothPages(results, "PSL Results", "results.json", "ViewHolder");
        // showsBothPages ends with its scroll past the last page, so this toast answers that
        // request and the count stays at the stub's 5 rows.
        assertTrue(Support.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "No Data Found...".equals(ShadowToast.getTextOfLatestToast());
            }
        }));
        assertEquals(5, list.getAdapter().getItemCount());
    }

    @Test
    public void eachWebPageLoadsItsUrlStripsItsElementsFollowsOnlyItsOwnLinksGoesBackAndRefreshes() throws Exception {
        MainActivity home = Support.home();
        // The Result extra is the settings JSON; its result object holds each page's URL and
        // comma-separated lists of element ids and class names to remove.
        JSONObject settings = new JSONObject(home.getIntent().getStringExtra("Result")).getJSONObject("result");
        int[] buttons = {R.id.btn_live_score, R.id.btn_schedule, R.id.btn_results};
        // urls and prefixes pair by index: score_url goes with remove_ids, sc_url with
        // sc_remove_ids and re_url with re_remove_ids.
        String[] urls = {"score_url", "sc_url", "re_url"}, prefixes = {"", "sc_", "re_"};
        for (int i = 0; i < 3; i++) {
            home.findViewById(buttons[i]).performClick();
            Activity page = Support.open(shadowOf(home).getNextStartedActivity());
            WebView web = (WebView) page.findViewById(R.id.webView);
            ShadowWebView shadow = shadowOf(web);
            // (i + 2) % 3 picks another page's URL as a foreign link: re_url for i = 0, score_url
            // for 1 and sc_url for 2.
            String url = settings.getString(urls[i]), other = settings.getString(urls[(i + 2) % 3]);
            assertEquals(url, shadow.getLastLoadedUrl());
            assertTrue(web.getSettings().getJavaScriptEnabled());

            WebViewClient client = shadow.getWebViewClient();
            client.onPageStarted(web, url, null);
            Dialog spinner = ShadowDialog.getLatestDialog();
            assertTrue(spinner.isShowing());
            client.onPageStarted(web, url, null); // a redirect starts the page again
            // After the repeated start the WebView stays hidden behind the spinner until the page
            // finishes.
            assertEquals(View.GONE, web.getVisibility());
            client.onPageFinished(web, url);
            String script = shadow.getLastLoadedUrl();
            assertTrue(script, script.startsWith("javascript:(function() {"));
            String[] ids = settings.getString(prefixes[i] + "remove_ids").split(",");
            String[] classes = settings.getString(prefixes[i] + "remove_css").split(",");
            // Splitting on removeChild gives one more piece than there are occurrences, so with,
            // say, 2 ids and 3 classes the script must hold exactly 5 removals.
            assertEquals(ids.length + classes.length, script.split("removeChild").length - 1);
            for (String id : ids) {
                assertTrue(script, script.contains("document.getElementById('" + id + "')"));
            }
            for (String name : classes) {
                assertTrue(script, script.contains("document.getElementsByClassName('" + name + "')"));
            }
            // A class lookup removes only its first match, index 0.
            assertTrue(script.contains("[0].parentNode.removeChild("));
            assertEquals(View.VISIBLE, web.getVisibility());
            assertFalse(spinner.isShowing());

            // links: only those within the page's own URL are followed
            assertTrue(client.shouldOverrideUrlLoading(web, other));
            // The foreign link returns true, so the client claims it, yet nothing loads: the last
            // loaded URL is still the script.
            assertEquals(script, shadow.getLastLoadedUrl());
            // A URL that starts with the page's own URL is loaded in the WebView.
            assertTrue(client.shouldOverrideUrlLoading(web, url + "?day=2"));
            assertEquals(url + "?day=2", shadow.getLastLoadedUrl());

            // empty lists give a script that removes nothing
            String[] lists = {prefixes[i] + "remove_ids", prefixes[i] + "remove_css"};
            for (String list : lists) {
                // The lists are public static fields of PopUpTask, set by reflection and read
                // again at each onPageFinished.
                PopUpTask.class.getField(list).set(null, "");
            }
            client.onPageFinished(web, url);
            assertEquals("javascript:(function() { })()", shadow.getLastLoadedUrl());
            for (String list : lists) {
                // Restored so that the next pass of the loop sees the settings values again.
                PopUpTask.class.getField(list).set(null, settings.getString(list));
            }

            // refresh loads the page's URL again; back goes through the history, then closes
            ArrayList<View> refresh = new ArrayList<>();
            page.getWindow().getDecorView().findViewsWithText(refresh, "Refresh", View.FIND_VIEWS_WITH_TEXT);
            refresh.get(0).performClick();
            assertEquals(url, shadow.getLastLoadedUrl());
            // setCanGoBack fakes the history: with it, back calls goBack once and the page stays
            // open; without it, back finishes the activity.
            shadow.setCanGoBack(true);
            page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            assertEquals(1, shadow.getGoBackInvocations());
            assertFalse(page.isFinishing());
            shadow.setCanGoBack(false);
            page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            assertTrue(page.isFinishing());
        }
    }

    /** LiveChannels as MainActivity's button opens it, its start-up popup's Intent taken away. */
    private static Activity channels() throws Exception {
        MainActivity home = Support.home();
        home.findViewById(R.id.btn_live_channels).performClick();
        Activity channels = Support.open(shadowOf(home).getNextStartedActivity());
        // Takes away the popup Intent so that later getNextStartedActivity calls return only what
        // the test triggers.
        shadowOf(channels).getNextStartedActivity();
        return channels;
    }

    /** Opens the screen's menu, taps the entry and checks that the screen leaves for the given one. */
    private static Intent menu(Activity screen, int entry, Class<?> opens) {
        screen.findViewById(R.id.dropmenu).performClick();
        // The popup window is recorded on the application's shadow, not on the activity's.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        menu.getContentView().findViewById(entry).performClick();
        return assertStarted(screen, opens);
    }

    /**
     * A switch, not a stack, is expected: the screen must start the target class and also be
     * finishing.
     */
    private static Intent assertStarted(Activity screen, Class<?> opens) {
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(opens.getName(), next.getComponent().getClassName());
        assertTrue(screen.isFinishing());
        return next;
    }

    /**
     * The list shows the feed's first page (4 rows, the feed server's page size), then the rest on
     * scrolling; the last scroll asks for the page past the end.
     */
    private static RecyclerView showsBothPages(Activity screen, String title, String feed, String holder) throws Exception {
        assertEquals(title, ((TextView) screen.findViewById(R.id.category_name)).getText().toString());
        // The stub path is relative to the working directory of the test run.
        JSONArray rows = new JSONArray(new String(Files.readAllBytes(Paths.get("stubs/feeds", feed)), UTF_8));
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.my_recycler_view);
        // It waits for any row, then requires exactly 4, so a first page of another size fails.
        assertTrue(Support.rows(list, 1));
        assertEquals(4, list.getAdapter().getItemCount());
        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
        // The holder's class name shows which row layout the adapter chose.
        assertEquals(holder, first.getClass().getSimpleName());
        assertEquals(rows.getJSONObject(0).getString("title"),
                ((TextView) first.itemView.findViewById(R.id.natokby_txt)).getText().toString());

        Support.scrollToEnd(list);
        // It waits until the list holds at least as many rows as the stub has, which the first
        // scroll's second page supplies.
        assertTrue(Support.rows(list, rows.length()));
        Support.scrollToEnd(list);
        // The second scroll asks past the end; the last row must still match the stub's last
        // title.
        RecyclerView.ViewHolder last = list.findViewHolderForAdapterPosition(rows.length() - 1);
        assertEquals(rows.getJSONObject(rows.length() - 1).getString("title"),
                ((TextView) last.itemView.findViewById(R.id.natokby_txt)).getText().toString());
        return list;
    }
}
