/*
 * Runs a full-screen screen that pages between a "Sports" fragment and a "Cricket" fragment under
 * a tab strip, with a banner ad container at the bottom. onCreate builds the pager through
 * setupViewPager and then binds the tabs to it. Loader is separate: callers use it to put a
 * spinning, non-cancelable dialog over the screen.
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
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import ipl.cricket.live.indian.matches.Adapter.PagerAdapterHighlights;
import ipl.cricket.live.indian.matches.Fragments.TabCricket;
import ipl.cricket.live.indian.matches.Fragments.TabSportsChannel;
import ipl.cricket.live.indian.matches.R;
import ipl.cricket.live.indian.matches.classes.AdmobAds;

import java.util.ArrayList;
import java.util.HashMap;

public class LiveChannelActivity extends AppCompatActivity {
    public static ArrayList<HashMap<String, String>> mData;
    public static boolean duration = false;
    public static String which_fragment = "latest";
    public static String nextPageToken = "";
    public Dialog dialog;
    public TabCricket tabCricket;
    public TabSportsChannel tabSportsChannel;
    RelativeLayout Banner_Adview;
    AdmobAds ad;
    TabLayout tabLayout;
    private ViewPager viewPager;

    private FragmentManager childFragmentManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.fragment_home);

        Banner_Adview = (RelativeLayout) findViewById(R.id.Banner_Ad);
        // The banner container is handed to AdmobAds once, when the activity is created.
        ad = new AdmobAds(this, Banner_Adview);
        viewPager = (ViewPager) findViewById(R.id.pager);

        if (viewPager != null) {
            setupViewPager(viewPager);
        }


        tabLayout = (TabLayout) findViewById(R.id.tab);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        // Links tabs and pager both ways: picking a tab changes the page, swiping changes the
        // selected tab. The tab labels come from the adapter's page titles.
        tabLayout.setupWithViewPager(viewPager);
    }
    /**
     * Reuses fragment instances that are already set and creates only the missing ones. The order
     * of addFragment fixes the page positions: Sports is page 0 and Cricket is page 1.
     */
    private void setupViewPager(ViewPager viewPager) {
        if (tabSportsChannel == null) {
            tabSportsChannel = new TabSportsChannel();
        }
        if (tabCricket == null) {
            tabCricket = new TabCricket();
        }
        PagerAdapterHighlights adapter = new PagerAdapterHighlights(getSupportFragmentManager());
        adapter.addFragment(tabSportsChannel, "Sports");
        adapter.addFragment(tabCricket, "Cricket");
        viewPager.setAdapter(adapter);
    }
    /**
     * A View-taking overload so a layout's onClick attribute can close the screen.
     */
    public void finish(View view) {
        finish();
    }

public FragmentManager getChildFragmentManager()
    {
        return this.childFragmentManager;
    }

    /**
     * Each call stores a new dialog in the field and replaces the previous reference
     * without dismissing it.
     */
    public void Loader() {

        dialog = new Dialog(this) {
            @Override
            public void onBackPressed() {
                super.onBackPressed();
                // Because the dialog is not cancelable, super.onBackPressed does not close it, so
                // this explicit dismiss is what lets Back remove the spinner.
                dialog.dismiss();
            }
        };
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.loader);
        // Touches outside the dialog do not close it. Only the back override above does.
        dialog.setCancelable(false);
        ImageView imgViewLoader = (ImageView) dialog.findViewById(R.id.loader);
        Animation rotation = AnimationUtils.loadAnimation(this, R.anim.clockwise_rotation);
        // Repeats forever, so the spinner keeps turning until the dialog is dismissed.
        rotation.setRepeatCount(Animation.INFINITE);
        imgViewLoader.startAnimation(rotation);
        dialog.show();
    }
    @Override
    protected void onResume() {
        super.onResume();
    }
}
