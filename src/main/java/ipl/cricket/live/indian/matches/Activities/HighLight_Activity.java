/*
 * Hosts two highlight lists as tabs. setupViewPager gives a PagerAdapterHighlights the
 * TabLatestHighLights fragment as OFFICIAL and TabPopularHighLights as NON-OFFICIAL, and the
 * TabLayout then mirrors that pager. onCreate first shows MainActivity's interstitial if one
 * exists, and onResume rebuilds the banner ad each time the screen returns. Loader puts up a
 * spinning dialog held in the public dialog field. The static fields keep their values across
 * instances and are reachable from other classes.
 */
package ipl.cricket.live.indian.matches.Activities;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import ipl.cricket.live.indian.matches.Adapter.PagerAdapterHighlights;
import ipl.cricket.live.indian.matches.Fragments.TabLatestHighLights;
import ipl.cricket.live.indian.matches.Fragments.TabPopularHighLights;
import ipl.cricket.live.indian.matches.R;
import ipl.cricket.live.indian.matches.classes.AdmobAds;

import java.util.ArrayList;
import java.util.HashMap;

public class HighLight_Activity extends AppCompatActivity {

    TabLayout tabLayout;
    private ViewPager viewPager;
    private FragmentManager childFragmentManager;
    public TabPopularHighLights popular;
    public TabLatestHighLights latest;
    public static ArrayList< HashMap< String, String> > mData;
    AdmobAds ad;
    public Dialog dialog;
    public static boolean duration = false;
    public static String which_fragment = "latest";
    public static String nextPageToken = "";

    RelativeLayout Banner_Adview;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fragment_home_higlights);
        // int_ad is checked for null, and a NullPointerException from Show is caught, so an ad
        // problem never stops the screen from opening.
        try { if (MainActivity.int_ad != null) { MainActivity.int_ad.Show(); } } catch (NullPointerException n) { }
        viewPager = (ViewPager) findViewById(R.id.pager);

        Banner_Adview = (RelativeLayout) findViewById(R.id.Banner_Ad);
        if (viewPager != null) {
            setupViewPager(viewPager);
        }

        tabLayout = (TabLayout) findViewById(R.id.tab);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        // Runs after setupViewPager so the pager already has its adapter. The tab order follows
        // the order in which fragments were added.
        tabLayout.setupWithViewPager(viewPager);
    }

    private void setupViewPager(ViewPager viewPager) {

        // Fragments are created only while the fields are still null, so a repeated setup reuses
        // the same instances.
        if (latest == null) {
            latest = new TabLatestHighLights();
        }
        if (popular == null) {
            popular = new TabPopularHighLights();
        }
        PagerAdapterHighlights adapter = new PagerAdapterHighlights(getSupportFragmentManager());
        adapter.addFragment(latest, "OFFICIAL");
        adapter.addFragment(popular, "NON-OFFICIAL");
        viewPager.setAdapter(adapter);
    }
    /**
     * Takes a View so a layout can bind it as a click handler. It simply closes the activity.
     */
    public void finish(View view){
        finish();
    }
    public void Loader(){
        // setCancelable(false) below stops back or an outside touch from cancelling the dialog.
        // This override dismisses it explicitly, so back still closes it.
        dialog= new Dialog(this){
            public void onBackPressed(){
                super.onBackPressed();
                dialog.dismiss();
            }
        };
        //Loader
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.loader);
        dialog.setCancelable(false);
        ImageView imgViewLoader = (ImageView) dialog.findViewById(R.id.loader);
        Animation clockwise_rotation = AnimationUtils.loadAnimation(this, R.anim.clockwise_rotation);
        // The INFINITE repeat keeps the spinner turning until the dialog is dismissed.
        clockwise_rotation.setRepeatCount(Animation.INFINITE);
        imgViewLoader.startAnimation(clockwise_rotation);
        dialog.show();
    }

    @Override
    protected void onResume() {
        // Clearing the container before creating a new AdmobAds keeps each resume from stacking
        // another banner. Any exception during creation is ignored.
        Banner_Adview.removeAllViews();
        try {
            ad = new AdmobAds(this, Banner_Adview);
        }catch(Exception e){}
        super.onResume();

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
