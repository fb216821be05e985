package ipl.cricket.live.indian.matches;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import ipl.cricket.live.indian.matches.Activities.MainActivity;
import ipl.cricket.live.indian.matches.Activities.Splash;
import ipl.cricket.live.indian.matches.Helper.MyApplication;
import ipl.cricket.live.indian.matches.classes.VolleySingleton;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.stream.Stream;

import org.robolectric.Robolectric;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * What the tests share: a fresh start of the app for each test, driving the main looper while the
 * app's background work runs, the start flow, the user's taps and scrolls, and the feed server's
 * down switch.
 */
public final class Support {

    private Support() {
    }

    /** Runs the main looper until the condition holds (15 s at most); returns its last value. */
    public static boolean waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.call()) {
                return true;
            }
            Thread.sleep(50);
        }
        return condition.call();
    }

    /** The next activity that the given one starts, waiting for it. */
    public static Intent nextStarted(final Activity activity) throws Exception {
        final Intent[] next = new Intent[1];
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                next[0] = shadowOf(activity).getNextStartedActivity();
                return next[0] != null;
            }
        });
        return next[0];
    }

    /** Starts the app from its launcher Intent up to the MainActivity Intent that PopUpTask sends. */
    public static Intent startApp() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Intent main = nextStarted(Robolectric.buildActivity(Splash.class, launcher).setup().get());
        assertNotNull("the start reached no MainActivity", main);
        return main;
    }

    /** The started MainActivity, with the settings loaded. */
    public static MainActivity home() throws Exception {
        return Robolectric.buildActivity(MainActivity.class, startApp()).setup().get();
    }

    /** Builds the activity that an Intent names, as the host would. */
    public static Activity open(Intent intent) throws Exception {
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Waits until the list shows at least count rows, laid out. */
    public static boolean rows(final RecyclerView list, final int count) throws Exception {
        return waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getItemCount() >= count && list.getChildCount() > 0;
            }
        });
    }

    /** A finger's tap on the row at the given position, scrolled into view first. */
    public static void tap(final RecyclerView list, final int position) throws Exception {
        list.scrollToPosition(position);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getLayoutManager().findViewByPosition(position) != null;
            }
        });
        View row = list.getLayoutManager().findViewByPosition(position);
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Scrolls the list down to its end, as a finger would. */
    public static void scrollToEnd(RecyclerView list) {
        list.scrollBy(0, 100000);
    }

    /** Makes every feed unreachable (true) or reachable again (false). */
    public static void feedsDown(boolean down) throws Exception {
        InputStream in = new URL("http://localhost/_feeds/" + (down ? "down" : "up")).openStream();
        in.close();
    }

    /**
     * Gives each test the state that a fresh start of the app has. The tests share one JVM, and
     * the app's static fields outlive a test (the Volley image loader, for one, keeps waiting for
     * a delivery that the reset main looper of an ended test dropped). Before each test sets up its
     * application, every static field of the app's own classes gets back the value that it had when
     * the classes were first loaded, and the Volley queue of the earlier test stops. Robolectric
     * runs this plugin (named in META-INF/services) for every test class.
     */
    public static final class FreshStart implements TestEnvironmentLifecyclePlugin {
        private static final Map<Field, Object> START = new HashMap<>();

        @Override
        public void onSetupApplicationState() {
            try {
                if (START.isEmpty()) {
                    loadAppClasses();
                }
                for (Map.Entry<Field, Object> field : START.entrySet()) {
                    Object left = field.getKey().get(null);
                    if (left instanceof VolleySingleton) {
                        ((VolleySingleton) left).getRequestQueue().stop();
                    }
                    field.getKey().set(null, field.getValue());
                }
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }

        /** Loads every class of the app (none has run yet) and keeps its static fields' values. */
        private static void loadAppClasses() throws Exception {
            Path app = Paths.get(MyApplication.class.getResource("MyApplication.class").toURI()).getParent().getParent();
            String pkg = "ipl.cricket.live.indian.matches.";
            try (Stream<Path> files = Files.walk(app)) {
                for (Iterator<Path> it = files.iterator(); it.hasNext(); ) {
                    String name = app.relativize(it.next()).toString();
                    if (!name.endsWith(".class")) {
                        continue;
                    }
                    name = pkg + name.substring(0, name.length() - 6).replace('/', '.');
                    for (Field field : Class.forName(name, true, FreshStart.class.getClassLoader()).getDeclaredFields()) {
                        int modifiers = field.getModifiers();
                        if (Modifier.isStatic(modifiers) && !Modifier.isFinal(modifiers) && !field.isSynthetic()) {
                            field.setAccessible(true);
                            START.put(field, field.get(null));
                        }
                    }
                }
            }
        }
    }
}
