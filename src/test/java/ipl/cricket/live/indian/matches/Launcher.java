/*
 * Walks the app from launch to the last screen it reaches, the way a user would see it. launch()
 * builds Splash from a launcher intent and then loops: it prints the current activity, polls for
 * the next intent that activity starts, and builds that intent's target as the new current
 * activity. print and collect gather the visible, non-empty texts of a screen by a depth-first
 * walk of its view tree. The loop ends at the first screen that starts nothing within its polling
 * window.
 */
package ipl.cricket.live.indian.matches;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ipl.cricket.live.indian.matches.Activities.Splash;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/**
 * Not a test: the host's part of starting the app under Robolectric (README, "Start the app").
 * Builds the launcher activity, runs the main looper, follows each activity the app starts and
 * prints each screen's class and visible texts. Left out of the default test run.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void launch() throws Exception {
        // MAIN with the LAUNCHER category is the intent a home screen sends, so Splash gets the
        // same intent from getIntent() that it would get on a device.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Activity activity = Robolectric.buildActivity(Splash.class, intent).setup().get();
        while (activity != null) {
            print(activity);
            Intent next = null;
            // Polls up to 100 times and sleeps 100 ms after each miss, so a screen has about ten
            // seconds for background work to post a start. Idling the main looper first runs the
            // callbacks that work has posted.
            for (int i = 0; i < 100 && next == null; i++) {
                Shadows.shadowOf(Looper.getMainLooper()).idle();
                next = Shadows.shadowOf(activity).getNextStartedActivity();
                if (next == null) {
                    Thread.sleep(100);
                }
            }
            // Cleared before the check, so a screen that starts nothing ends the outer loop.
            activity = null;
            if (next != null) {
                // The target class is read from the intent's component name, so only explicit
                // intents are followed. asSubclass rejects a class that is not an Activity.
                Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                // setup() creates, starts, resumes and shows the activity, so the new screen's
                // start-up work is already running when it is printed on the next pass.
                activity = Robolectric.buildActivity(screen, next).setup().get();
            }
        }
    }

    private static void print(Activity activity) {
        StringBuilder texts = new StringBuilder();
        collect(activity.getWindow().getDecorView(), texts);
        // Prints one line per screen: the simple class name, " (finished)" if the screen has
        // already called finish, then each text in brackets, as in "[screen] Name: [A] [B]".
        System.out.println("[screen] " + activity.getClass().getSimpleName() + (activity.isFinishing() ? " (finished)" : "") + ":" + texts);
    }

    private static void collect(View view, StringBuilder texts) {
        // A view that is not visible prunes its whole subtree, so the texts of visible children
        // inside a hidden container are skipped as well.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and other TextView subclasses count too. Empty texts are dropped so that the
        // line holds no bare [] pairs.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(" [").append(((TextView) view).getText()).append(']');
        }
        // Children are visited in index order, so texts appear in the order the layout declares
        // them.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
