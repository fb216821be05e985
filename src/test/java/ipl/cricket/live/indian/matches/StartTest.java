/*
 * Robolectric tests cover the app's start: Splash from its launcher Intent, the handoff to
 * MainActivity with the loaded settings, each home button, and the failure when the feeds are
 * unreachable. Support.waitFor idles the main looper while the app's background requests finish.
 * Support.feedsDown switches the feed server so the network error path can be reached, and the
 * finally block switches it back for the tests after it.
 */
package ipl.cricket.live.indian.matches;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import ipl.cricket.live.indian.matches.Activities.HighLight_Activity;
import ipl.cricket.live.indian.matches.Activities.LiveChannelActivity;
import ipl.cricket.live.indian.matches.Activities.LiveChannels;
import ipl.cricket.live.indian.matches.Activities.Live_Line;
import ipl.cricket.live.indian.matches.Activities.MainActivity;
import ipl.cricket.live.indian.matches.Activities.News_Activity;
import ipl.cricket.live.indian.matches.Activities.Result_Activity;
import ipl.cricket.live.indian.matches.Activities.Schedule_Activity;
import ipl.cricket.live.indian.matches.Activities.Splash;
import ipl.cricket.live.indian.matches.classes.GetCountryCode;
import ipl.cricket.live.indian.matches.classes.PopUpTask;
import ipl.cricket.live.indian.matches.classes.PopupActivity;

import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashStartsFromItsLauncherIntentAndLooksUpTheCountry() throws Exception {
        // Cleared first, so the wait below passes only once the lookup has set the code again.
        GetCountryCode.CountryCode = "";
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Activity splash = Robolectric.buildActivity(Splash.class, launcher).setup().get();

        ViewGroup content = (ViewGroup) splash.findViewById(android.R.id.content);
        // The label is the first child of the content frame.
        assertEquals("Live Cricket", ((TextView) content.getChildAt(0)).getText().toString());
        assertEquals("ipl.cricket.live.indian.matches", Splash.package_name);
        // Splash sets both static fields while it starts.
        assertEquals(1, Splash.v);
        assertTrue(Support.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return GetCountryCode.CountryCode.equals("PK");
            }
        }));
    }

    @Test
    public void startLoadsTheSettingsAndEachHomeButtonOpensItsScreen() throws Exception {
        // startApp waits for Splash to start MainActivity; that Intent carries the settings JSON
        // as Result and a Flag extra.
        Intent main = Support.startApp();
        JSONObject settings = new JSONObject(main.getStringExtra("Result")).getJSONObject("result");
        assertTrue(main.getBooleanExtra("Flag", false));
        assertEquals(settings.getString("sc_url"), PopUpTask.sc_url);
        // After the settings load, Banner_Ratio holds four values.
        assertEquals(4, PopUpTask.Banner_Ratio.length);
        assertEquals("PK", GetCountryCode.CountryCode);

        MainActivity home = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        // The static int_ad is non-null once MainActivity is set up.
        assertNotNull(MainActivity.int_ad);
        int[] buttons = {R.id.btn_live_tv, R.id.btn_highlights, R.id.btn_live_score, R.id.btn_schedule,
                R.id.btn_results, R.id.btn_news, R.id.btn_live_channels};
        Class<?>[] screens = {LiveChannelActivity.class, HighLight_Activity.class, Live_Line.class,
                Schedule_Activity.class, Result_Activity.class, News_Activity.class, LiveChannels.class};
        Intent opened = null;
        // Buttons and screens pair by index; the loop ends on LiveChannels, whose Intent is opened
        // below.
        for (int i = 0; i < buttons.length; i++) {
            home.findViewById(buttons[i]).performClick();
            opened = shadowOf(home).getNextStartedActivity();
            assertEquals(screens[i].getName(), opened.getComponent().getClassName());
        }

        // LiveChannels gets the settings and, with status "true", shows the start-up popup
        Activity channels = Support.open(opened);
        Intent popup = Support.nextStarted(channels);
        assertEquals(PopupActivity.class.getName(), popup.getComponent().getClassName());
        // The popup receives the same settings string under the Json extra.
        assertEquals(main.getStringExtra("Result"), popup.getStringExtra("Json"));
    }

    @Test
    public void unreachableSettingsShowNetworkProblemAndStayOnSplash() throws Exception {
        Support.feedsDown(true);
        try {
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
            Activity splash = Robolectric.buildActivity(Splash.class, launcher).setup().get();
            assertTrue(Support.waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return "Network Problem...".equals(ShadowToast.getTextOfLatestToast());
                }
            }));
            // After the error, Splash has started nothing and is not finishing, so it stays on
            // screen.
            assertNull(shadowOf(splash).getNextStartedActivity());
            assertTrue(!splash.isFinishing());
        } finally {
            // Turns the feeds back on even when an assertion failed.
            Support.feedsDown(false);
        }
    }
}
