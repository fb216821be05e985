/*
 * Robolectric tests drive the news list, the news details page and the parts list as a user would,
 * each starting from a MainActivity that Support.home built with the settings loaded. Small
 * helpers read row text, poll through Support.waitFor for text, toasts or a loaded image, find a
 * button by its label, and build the Parts Intent from its extras. Paging is checked by scrolling
 * to the end twice: the first scroll brings the second page and the second asks for one past the
 * end. The server tests put player packages into the shadow package manager before tapping,
 * because the installed packages decide what the server button starts.
 */
package ipl.cricket.live.indian.matches;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ipl.cricket.live.indian.matches.Activities.MainActivity;
import ipl.cricket.live.indian.matches.Activities.NewsDetails;
import ipl.cricket.live.indian.matches.Activities.Parts;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NewsAndPartsTest {

    /**
     * The text is trimmed so whitespace around it doesn't break equality; a wrong id gives a
     * NullPointerException and a view that isn't a TextView gives a ClassCastException, not a
     * failed assertion.
     */
    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString().trim();
    }

    /**
     * Only laid-out rows have a view, so an off-screen position gives null and the lookup throws;
     * callers wait for rows or scroll first.
     */
    static String row(RecyclerView list, int position, int id) {
        return text(list.getLayoutManager().findViewByPosition(position), id);
    }

    /**
     * The text arrives from background network work, so this polls with the main looper idling in
     * 50 ms steps and returns false if the text never matches within the wait.
     */
    static boolean until(final View parent, final int id, final String expected) throws Exception {
        return Support.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(parent, id).equals(expected);
            }
        });
    }

    /**
     * Only the latest toast counts, so a matching toast followed by another one reads as a miss.
     */
    static boolean toast(final String expected) throws Exception {
        return Support.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return expected.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /** Waits until the image view shows the feed server's 16 px image. */
    static boolean image(final ImageView view) throws Exception {
        return Support.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Both checks are needed: before loading, the drawable can be null or of another
                // type, and the 16 px width ties the bitmap to the served image.
                return view.getDrawable() instanceof BitmapDrawable
                        && ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth() == 16;
            }
        });
    }

    static View button(Activity activity, String label) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        // With no matching view, get(0) throws IndexOutOfBoundsException; with several matches,
        // the first one found is used.
        return found.get(0);
    }

    static Activity parts(MainActivity home, String id, String total, boolean episodes, String ord) throws Exception {
        // id and total_parts travel as strings and flag as a boolean; for id 201 the name is Drama
        // 201 and the cast is Cast of 201, which the header assertions read back.
        Intent intent = new Intent(home, Parts.class).putExtra("id", id).putExtra("name", "Drama " + id)
                .putExtra("image", "http://media.example/img/d" + id + ".png").putExtra("cast", "Cast of " + id)
                .putExtra("total_parts", total).putExtra("flag", episodes).putExtra("ord", ord);
        return Support.open(intent);
    }

    /** Taps the row, then the dialog's server button, and returns what that button started. */
    static Intent server(Activity parts, int position, int server) throws Exception {
        Support.tap((RecyclerView) parts.findViewById(R.id.my_recycler_view), position);
        // The dialog is read right after the tap with no wait, so the tap must have shown it by
        // the time tap returns.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((LinearLayout) dialog.findViewById(R.id.server_view)).getChildAt(server).performClick();
        // getNextStartedActivity removes the start it returns, so starts made earlier must already
        // have been taken for this to be the button's Intent.
        return shadowOf(parts).getNextStartedActivity();
    }

    /**
     * Only the package name is set, which is enough for the shadow package manager to report the
     * package; it stays installed for the rest of the test.
     */
    static void install(Activity activity, String name) {
        PackageInfo info = new PackageInfo();
        info.packageName = name;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = name;
        shadowOf(activity.getPackageManager()).installPackage(info);
    }

    @Test
    public void newsPagesRefreshesAndATapOpensTheDetailsByItsId() throws Exception {
        MainActivity home = Support.home();
        home.findViewById(R.id.btn_news).performClick();
        Activity news = Support.open(shadowOf(home).getNextStartedActivity());
        RecyclerView list = (RecyclerView) news.findViewById(R.id.my_recycler_view);
        // rows waits for at least 4 items, so the exact count is asserted next to catch a first
        // page that brought more.
        assertTrue(Support.rows(list, 4));
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("Team A lift the trophy after a tense final", row(list, 0, R.id.natoktitle_txt));
        assertEquals("2024-05-26 23:30:00", row(list, 0, R.id.natokby_txt));
        assertTrue(image((ImageView) list.getLayoutManager().findViewByPosition(0).findViewById(R.id.natok_img)));

        // The first scroll to the end loads the second page and takes the list from 4 to 6 rows;
        // the second scroll asks past the end, which shows the toast and leaves the count at 6.
        Support.scrollToEnd(list);
        assertTrue(Support.rows(list, 6));
        Support.scrollToEnd(list);
        assertTrue(toast("No Data Found..."));
        assertEquals(6, list.getAdapter().getItemCount());
        assertEquals("Young pacer clocks 150 km/h", row(list, 5, R.id.natoktitle_txt));

        button(news, "Refresh").performClick();
        // Refresh empties the adapter before the click returns, so the count reads 0 before the
        // first page comes back.
        assertEquals(0, list.getAdapter().getItemCount());
        assertTrue(Support.rows(list, 4));
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("Team A lift the trophy after a tense final", row(list, 0, R.id.natoktitle_txt));

        // The tap passes the row's id together with the image, headline and date it already shows.
        Support.tap(list, 0);
        Intent open = Support.nextStarted(news);
        assertEquals(NewsDetails.class.getName(), open.getComponent().getClassName());
        assertEquals("101", open.getStringExtra("newsid"));
        assertEquals("http://media.example/img/news101.png", open.getStringExtra("img"));
        assertEquals("Team A lift the trophy after a tense final", open.getStringExtra("hline"));
        assertEquals("2024-05-26 23:30:00", open.getStringExtra("hdate"));

        Activity details = Support.open(open);
        View page = details.getWindow().getDecorView();
        // Headline and date come straight from the extras, so they are there at once; the body
        // text is loaded later, hence the wait with until.
        assertEquals("Team A lift the trophy after a tense final", text(page, R.id.tv_headlines));
        assertEquals("2024-05-26 23:30:00", text(page, R.id.tv_topText_date));
        assertTrue(until(page, R.id.tv_details, "Team A chased down 175 with two balls to spare.\n\n"
                + "The captain called it the best night of his career."));
        assertEquals("Team A celebrate with the trophy", text(page, R.id.image_title));
        assertTrue(image((ImageView) details.findViewById(R.id.news_details_image)));
    }

    @Test
    public void detailsOfAnUnknownIdReportNoDetails() throws Exception {
        MainActivity home = Support.home();
        // Id 999 has no details, so the request ends in the toast and the body shows the error
        // text instead.
        Activity details = Support.open(new Intent(home, NewsDetails.class).putExtra("newsid", "999")
                .putExtra("img", "http://media.example/img/news999.png").putExtra("hline", "Gone").putExtra("hdate", "2024-01-01"));
        assertTrue(toast("No Details Found..."));
        assertEquals("Error Loading Details...", text(details.getWindow().getDecorView(), R.id.tv_details));
    }

    @Test
    public void partsPageThroughAndAServerButtonPlaysItsUrlInMxPlayer() throws Exception {
        MainActivity home = Support.home();
        // Ascending order, a total of 6 and flag false: the header reads 6 Parts and the first row
        // is Episode 1.
        Activity parts = parts(home, "201", "6", false, "asc");
        RecyclerView list = (RecyclerView) parts.findViewById(R.id.my_recycler_view);
        assertTrue(Support.rows(list, 4));
        View page = parts.getWindow().getDecorView();
        assertEquals("Drama 201", text(page, R.id.title_txt));
        assertEquals("Cast of 201", text(page, R.id.cast_txt));
        assertEquals("6 Parts", text(page, R.id.parts_txt));
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("Episode 1", row(list, 0, R.id.part_title));

        Support.scrollToEnd(list);
        assertTrue(Support.rows(list, 6));
        Support.scrollToEnd(list);
        assertEquals("Episode 6", row(list, 5, R.id.part_title));

        // With the MX Player package installed, the button plays the stream in that package
        // directly; the stream path combines drama 201, episode 4 (position 3) and server 2.
        install(parts, "com.mxtech.videoplayer.ad");
        Support.tap(list, 3);
        LinearLayout servers = (LinearLayout) ShadowDialog.getLatestDialog().findViewById(R.id.server_view);
        // This row offers two server buttons, and the second one is labelled Server 2.
        assertEquals(2, servers.getChildCount());
        assertEquals("Server 2", ((TextView) servers.getChildAt(1)).getText().toString());
        servers.getChildAt(1).performClick();
        Intent player = shadowOf(parts).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, player.getAction());
        assertEquals("com.mxtech.videoplayer.ad", player.getComponent().getPackageName());
        assertEquals("http://media.example/streams/d201/e4-s2.mp4", player.getDataString());
    }

    @Test
    public void headerCountsEpisodesOrPartsAndServersFallBackFromMxProToVlcToTheStore() throws Exception {
        MainActivity home = Support.home();
        // Each case holds total, flag and expected header: flag true picks Episodes over Parts,
        // and a total of 1 drops the plural.
        String[][] cases = {{"2", "true", "2 Episodes"}, {"1", "true", "1 Episode"}, {"1", "false", "1 Part"}};
        Activity parts = null;
        for (String[] c : cases) {
            // Each pass opens a new Parts activity, and only the last one (1 Part, descending)
            // stays in use.
            parts = parts(home, "202", c[0], Boolean.parseBoolean(c[1]), "desc");
            assertTrue(until(parts.getWindow().getDecorView(), R.id.parts_txt, c[2]));
        }
        RecyclerView list = (RecyclerView) parts.findViewById(R.id.my_recycler_view);
        // The list still holds 2 rows although total_parts said 1, so the rows do not follow that
        // extra; in descending order the first row is Episode 2.
        assertTrue(Support.rows(list, 2));
        assertEquals("Episode 2", row(list, 0, R.id.part_title));

        // With no player installed, the button opens the store page for MX Player.
        Intent store = server(parts, 0, 0);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.mxtech.videoplayer.ad&hl=en", store.getDataString());
        install(parts, "org.videolan.vlc.betav7neon");
        // Once VLC is installed the button goes to VLC; after MX Pro is also installed, Pro is
        // chosen over VLC, with the stream for drama 202, episode 2, server 1.
        assertEquals("org.videolan.vlc.betav7neon", server(parts, 0, 0).getComponent().getPackageName());
        install(parts, "com.mxtech.videoplayer.pro");
        Intent pro = server(parts, 0, 0);
        assertEquals("com.mxtech.videoplayer.pro", pro.getComponent().getPackageName());
        assertEquals("http://media.example/streams/d202/e2-s1.mp4", pro.getDataString());
    }
}
