/*
 * Robolectric tests of the ad code. They cover how a banner falls from one network to the next,
 * how Banner_Ratio weights choose where the chain starts, how the AdMob id counters ad_n and ad_in
 * advance and wrap, and when Show requests the next interstitial. The ratios and counters are
 * static, so each test sets them before constructing AdmobAds.
 */
package ipl.cricket.live.indian.matches;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;

import com.startapp.android.publish.ads.banner.Banner;

import ipl.cricket.live.indian.matches.Activities.MainActivity;
import ipl.cricket.live.indian.matches.classes.AdmobAds;
import ipl.cricket.live.indian.matches.classes.PopUpTask;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /**
     * btn_live_channels matches none of MainActivity.open's cases, so the default case opens
     * LiveChannels.
     */
    static Activity channels() throws Exception {
        MainActivity home = Support.home();
        home.findViewById(R.id.btn_live_channels).performClick();
        return Support.open(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void bannerFallsThroughAdMobAndFacebookToTheStartAppBanner() throws Exception {
        MainActivity home = Support.home();
        // All the weight on the first entry starts the chain at AdMob, as the first child asserted
        // below shows.
        PopUpTask.Banner_Ratio = new String[]{"1", "0", "0", "0"};
        AdmobAds.ad_n = 0;
        home.findViewById(R.id.btn_live_channels).performClick();
        Activity channels = Support.open(shadowOf(home).getNextStartedActivity());
        final RelativeLayout banner = (RelativeLayout) channels.findViewById(R.id.Banner_Ad);
        assertTrue(Support.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Three children mean AdMob and Facebook each added a view and the chain moved on
                // before the StartApp banner was added.
                return banner.getChildCount() == 3;
            }
        }));
        assertTrue(banner.getChildAt(0) instanceof com.google.android.gms.ads.AdView);
        assertTrue(banner.getChildAt(1) instanceof com.facebook.ads.AdView);
        assertTrue(banner.getChildAt(2) instanceof Banner);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // One AdMob banner moved the id counter from 0 to 1.
        assertEquals(1, AdmobAds.ad_n);
    }

    @Test
    public void bannerRatioSkipsIndexOneAndZeroWeightsAndAdMobIdsRotate() throws Exception {
        Activity channels = channels();
        RelativeLayout banner = (RelativeLayout) channels.findViewById(R.id.Banner_Ad);
        // Weight 9 sits at index 1, which the test expects to be skipped. Only index 3 can then be
        // picked, so the StartApp banner comes first.
        PopUpTask.Banner_Ratio = new String[]{"0", "9", "0", "1"};
        // Clears the layout so the child count reflects only the new AdmobAds.
        banner.removeAllViews();
        new AdmobAds(channels, banner);
        assertEquals(1, banner.getChildCount());
        assertTrue(banner.getChildAt(0) instanceof Banner);

        PopUpTask.Banner_Ratio = new String[]{"1", "0", "0", "0"};
        AdmobAds.ad_n = 0;
        int[] rotation = new int[3];
        for (int i = 0; i < 3; i++) {
            new AdmobAds(channels, banner);
            rotation[i] = AdmobAds.ad_n;
        }
        // Three ids in turn: the counter goes 1, 2 and then wraps back to 0.
        assertEquals("[1, 2, 0]", java.util.Arrays.toString(rotation));
    }

    @Test
    public void interstitialFallsThroughEveryNetworkAndShowLoadsTheNext() throws Exception {
        MainActivity home = Support.home();
        assertTrue(Support.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Intadd reads "non" once the interstitial built by the home screen has gone
                // through every network.
                return AdmobAds.Intadd.equals("non");
            }
        }));

        PopUpTask.Interestitial_Ratio = new String[]{"1", "0", "0", "0"};
        AdmobAds.ad_in = 0;
        AdmobAds.Intadd = "";
        AdmobAds ads = new AdmobAds(home);
        // Construction alone requests an AdMob interstitial and advances ad_in.
        assertEquals(1, AdmobAds.ad_in);
        assertTrue(Support.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return AdmobAds.Intadd.equals("non");
            }
        }));
        ads.Show();
        // Show with nothing loaded requests the next id.
        assertEquals(2, AdmobAds.ad_in);
        // With Intadd cleared, Show neither shows nor requests anything.
        AdmobAds.Intadd = "";
        ads.Show();
        // Idling the main looper lets any posted work run before the count is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, AdmobAds.ad_in);
    }
}
