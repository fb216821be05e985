/*
 * Picks and loads ads from several networks for one Activity: either a banner placed in a given
 * RelativeLayout, or a full-screen interstitial that is preloaded and shown later through Show.
 * RandomizeBanner and RandomizeInterestitial choose the starting network from the ratio arrays in
 * PopUpTask. Each load failure falls through to the next network: banners go AdMob, Facebook,
 * StartApp, and interstitials go AdMob, Facebook, StartApp, AdColony. Interstitial state is
 * static: the loaded ad objects, plus Intadd, which names the network whose ad is ready and is
 * read by Show. The constructor chosen decides which side runs.
 */
package ipl.cricket.live.indian.matches.classes;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.jirbo.adcolony.AdColony;
import com.jirbo.adcolony.AdColonyVideoAd;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

public class AdmobAds {
    AdView adView;
    Context mcontext;
    String mUrl;
    RelativeLayout mBannerView;
    Activity act;
    /**
     * Every AdmobAds instance shares these static ad objects, so an interstitial preloaded by one
     * instance can be shown through another.
     */
    public static InterstitialAd interstitialAd;
    private com.facebook.ads.AdView adViewF;
    public static com.facebook.ads.InterstitialAd interstitialAdF;
    boolean flag = false;
    public static StartAppAd startAppAd;
    public static AdColonyVideoAd ad;
    /**
     * ad_n and ad_in each cycle 0, 1, 2 to rotate through three AdMob unit ids, one counter for
     * banners and one for interstitials.
     */
    public static int ad_n = 0;
    public static int ad_in = 0;

    /**
     * Empty while no interstitial is ready; otherwise admob, facebook, startAppAd, adcolony or
     * non, as set by the load paths.
     */
    public static String Intadd = "";

    /**
     * Interstitial constructor: starts a preload at once, so Show has an ad to display later.
     */
    public AdmobAds(Activity contxt) {
        this.mcontext = contxt;
        this.act = contxt;
        flag = true;
        RandomizeInterestitial();
    }

    /**
     * Banner constructor: bannerView must be non-null, because it is filled straight away and
     * every banner path writes to it.
     */
    public AdmobAds(Activity contxt, RelativeLayout bannerView) {
        this.mcontext = contxt;
        this.act = contxt;
        this.mBannerView = bannerView;
        RandomizeBanner();
    }

    private void ShowBanner(AdSize type) {
        adView = new AdView(mcontext);
        adView.setAdSize(type);
        String currentString = PopUpTask.Admob_banner;
        // A comma list needs at least three ids, and only the first three are used, chosen by
        // ad_n. Example: the first four calls use ids 1, 2, 3, 1 as ad_n goes 0, 1, 2, 0, 1. A
        // single id with no comma is used every time.
        if (currentString.contains(",")) {
            String[] separated = currentString.split(",");

            String ad_mob_id_1 = separated[0];
            String ad_mob_id_2 = separated[1];
            String ad_mob_id_3 = separated[2];
            if (ad_n == 0) {
                ad_n = 1;
                adView.setAdUnitId(ad_mob_id_1);
            } else if (ad_n == 1) {
                ad_n = 2;
                adView.setAdUnitId(ad_mob_id_2);

            } else if (ad_n == 2) {
                ad_n = 0;
                adView.setAdUnitId(ad_mob_id_3);
            }

        } else {
            adView.setAdUnitId(PopUpTask.Admob_banner);
        }
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        AdListener listener = new AdListener() {
            @Override
            public void onAdLoaded() {
                mBannerView.setVisibility(View.VISIBLE);
                mBannerView.setGravity(Gravity.CENTER_HORIZONTAL);
                super.onAdLoaded();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // When AdMob fails, a Facebook banner is tried in the same container.
                ShowFacebookAds();
                super.onAdFailedToLoad(errorCode);
            }
        };

        adView.setAdListener(listener);
        // Clearing the container first leaves this AdView as its only child.
        mBannerView.removeAllViews();
        mBannerView.addView(adView);
    }


    private void ShowFacebookAds() {
        adViewF = new com.facebook.ads.AdView(mcontext, PopUpTask.Facebook_banner, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        // The container is not cleared here, so any view already in it stays beside the Facebook
        // banner.
        mBannerView.addView(adViewF);
        adViewF.setAdListener(new com.facebook.ads.AdListener() {
            @Override
            public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError adError) {
                // Facebook failure leads to a StartApp banner, the last banner fallback.
                ShowStartAppAds();
            }

            @Override
            public void onAdLoaded(com.facebook.ads.Ad ad) {
                mBannerView.setVisibility(View.VISIBLE);
                mBannerView.setGravity(Gravity.CENTER_HORIZONTAL);
                adViewF.setGravity(Gravity.CENTER_HORIZONTAL);
            }

            @Override
            public void onAdClicked(com.facebook.ads.Ad ad) {

            }

            @Override
            public void onLoggingImpression(com.facebook.ads.Ad ad) {

            }
        });

        adViewF.loadAd();

    }


    private void ShowStartAppAds() {
        // If init with the PopUpTask ids throws, the SDK is initialised again with fixed strings.
        // Splash and automatic interstitials are disabled in both branches.
        try {
            StartAppSDK.init(act, PopUpTask.Dev_id, PopUpTask.App_id, true);
            StartAppAd.disableSplash();
            StartAppAd.disableAutoInterstitial();
        } catch (Exception e) {
            StartAppSDK.init(act, "YOUR_STARTAPP_DEV_ID", "YOUR_STARTAPP_APP_ID", true);
            StartAppAd.disableSplash();
            StartAppAd.disableAutoInterstitial();
        }
        Banner startAppBanner = new Banner(mcontext);
        mBannerView.setVisibility(View.VISIBLE);
        // The height is set to wrap content so the StartApp banner sets the container's height.
        mBannerView.getLayoutParams().height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        mBannerView.setGravity(Gravity.CENTER);
        mBannerView.addView(startAppBanner);
    }

    public void AdmobAdsInterstitialAd() {
        interstitialAd = new InterstitialAd(mcontext);
        String currentString = PopUpTask.Admob_interstitial;
        // Uses the same three-id rotation as banners, counted by ad_in instead of ad_n.
        if (currentString.contains(",")) {
            String[] separated = currentString.split(",");
            String ad_mob_id_1 = separated[0];
            String ad_mob_id_2 = separated[1];
            String ad_mob_id_3 = separated[2];
            if (ad_in == 0) {
                ad_in = 1;
                interstitialAd.setAdUnitId(ad_mob_id_1);
            } else if (ad_in == 1) {
                ad_in = 2;
                interstitialAd.setAdUnitId(ad_mob_id_2);
            } else if (ad_in == 2) {
                ad_in = 0;
                interstitialAd.setAdUnitId(ad_mob_id_3);
            }

        } else {
            interstitialAd.setAdUnitId(PopUpTask.Admob_interstitial);
        }
        AdRequest adRequest1 = new AdRequest.Builder().addTestDevice("").build();
        // Load ads into Interstitial Ads.
        interstitialAd.loadAd(adRequest1);
        interstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
                // Intadd becomes admob only after the ad reports that it has loaded.
                if (interstitialAd.isLoaded()) {
                    Intadd = "admob";
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // When AdMob fails, the chain moves on to a Facebook interstitial.
                loadFbInterstitialAds();
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }
        });
    }


    private void loadAdColonyInterstitialAds() {
        try {
            // If configure or the constructor throws, ad keeps its earlier value. When ad is null,
            // Intadd is left unchanged.
            AdColony.configure(act, "version:1.0,store:google", PopUpTask.Adcolony_Appid, PopUpTask.Adcolony_Zoneid);
            ad = new AdColonyVideoAd();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (ad != null) {
            // Readiness is checked once, right after creation, with no callback. Intadd becomes
            // adcolony only if the ad is ready at that moment, and non otherwise.
            if (ad.isReady()) {
                Intadd = "adcolony";
            } else {
                Intadd = "non";
            }
        }
    }

    private void loadFbInterstitialAds() {
        interstitialAdF = new com.facebook.ads.InterstitialAd(mcontext, PopUpTask.Facebook_intesterial);
        interstitialAdF.setAdListener(new com.facebook.ads.InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(com.facebook.ads.Ad ad) {

            }

            @Override
            public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError adError) {
                // When Facebook fails, the chain moves on to StartApp.
                loadStartAppInterstitialAds();
            }

            @Override
            public void onAdLoaded(com.facebook.ads.Ad ad) {
                Intadd = "facebook";

            }

            @Override
            public void onAdClicked(com.facebook.ads.Ad ad) {

            }

            @Override
            public void onLoggingImpression(com.facebook.ads.Ad ad) {

            }
        });
        interstitialAdF.loadAd();
    }

    private void loadStartAppInterstitialAds() {
        try {
            StartAppSDK.init(act, PopUpTask.Dev_id, PopUpTask.App_id, true);
            StartAppAd.disableSplash();
            StartAppAd.disableAutoInterstitial();
        } catch (Exception e) {
            StartAppSDK.init(act, "YOUR_STARTAPP_DEV_ID", "YOUR_STARTAPP_APP_ID", true);
            StartAppAd.disableSplash();
            StartAppAd.disableAutoInterstitial();
        }
        startAppAd = new StartAppAd(mcontext);
        // A failure to receive an ad moves on to AdColony, the last interstitial fallback.
        startAppAd.loadAd(StartAppAd.AdMode.AUTOMATIC, new AdEventListener() {
            @Override
            public void onReceiveAd(com.startapp.android.publish.adsCommon.Ad ad) {
                Intadd = "startAppAd";
            }

            @Override
            public void onFailedToReceiveAd(com.startapp.android.publish.adsCommon.Ad ad) {
                loadAdColonyInterstitialAds();
            }
        });
    }

    /**
     * Shows the interstitial named by Intadd, then picks and preloads the next one. Intadd is
     * cleared first, so it stays empty until that load sets it. NullPointerExceptions are
     * swallowed.
     */
    public void Show() {

        try {
            // adcolony and non match none of the branches below, so nothing is shown, but Intadd
            // is still cleared and a new network is drawn.
            if (!Intadd.equalsIgnoreCase("")) {
                if (Intadd.equalsIgnoreCase("admob") && interstitialAd != null) {
                    interstitialAd.show();
                } else if (Intadd.equalsIgnoreCase("facebook") && interstitialAdF != null) {
                    interstitialAdF.show();
                } else if (Intadd.equalsIgnoreCase("startAppAd") && startAppAd != null) {
                    startAppAd.showAd();
                }
                Intadd = "";
                RandomizeInterestitial();
            }
        } catch (NullPointerException e) {

        }

    }


    public void RandomizeBanner() {
        RandomCollection<String> items = new RandomCollection<String>();
        String next_item = "";
        try {
            // Banner ratios are read at indices 0, 2 and 3, and index 1 is not used here. Only
            // NumberFormatException is caught, so a non-empty array needs at least four entries. A
            // null or empty array, or a non-numeric entry, leaves next_item empty, and no banner
            // loads.
            if (PopUpTask.Banner_Ratio != null && PopUpTask.Banner_Ratio.length != 0) {
                items.add(Integer.parseInt(PopUpTask.Banner_Ratio[0]), "Admob");
                items.add(Integer.parseInt(PopUpTask.Banner_Ratio[2]), "Facebook");
                items.add(Integer.parseInt(PopUpTask.Banner_Ratio[3]), "StartApp");
                next_item = items.next();
            }

        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        // The label returned by next() chooses the network; any other value, including empty,
        // loads nothing.
        if (next_item.equals("Admob")) {
            ShowBanner(AdSize.SMART_BANNER);
        } else if (next_item.equals("Facebook")) {
            ShowFacebookAds();
        } else if (next_item.equals("StartApp")) {
            ShowStartAppAds();
        }
    }

    public void RandomizeInterestitial() {
        RandomCollection<String> items = new RandomCollection<String>();
        String next_item = "";
        try {
            // Indices 0 to 3 pair with AdMob, AdColony, Facebook and StartApp in that order. An
            // empty array or a parse failure preloads nothing and leaves Intadd as it was.
            if (PopUpTask.Interestitial_Ratio != null && PopUpTask.Interestitial_Ratio.length != 0) {
                items.add(Integer.parseInt(PopUpTask.Interestitial_Ratio[0]), "Admob");
                items.add(Integer.parseInt(PopUpTask.Interestitial_Ratio[1]), "Adcolony");
                items.add(Integer.parseInt(PopUpTask.Interestitial_Ratio[2]), "Facebook");
                items.add(Integer.parseInt(PopUpTask.Interestitial_Ratio[3]), "StartApp");
                next_item = items.next();
            }

        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        if (next_item.equals("Admob")) {
            AdmobAdsInterstitialAd();
        } else if (next_item.equals("Adcolony")) {
            loadAdColonyInterstitialAds();
        } else if (next_item.equals("Facebook")) {
            loadFbInterstitialAds();
        } else if (next_item.equals("StartApp")) {
            loadStartAppInterstitialAds();
        }
    }

}
