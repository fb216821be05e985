/*
 * Full-screen, title-less splash screen that stores the app's package name and version code in
 * static fields, then starts a GetCountryCode task with this activity; no screen change happens in
 * this class.
 */
package ipl.cricket.live.indian.matches.Activities;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import ipl.cricket.live.indian.matches.R;
import ipl.cricket.live.indian.matches.classes.AdMob;
import ipl.cricket.live.indian.matches.classes.GetCountryCode;

import java.util.ArrayList;
import java.util.List;

public class Splash extends Activity{
	AdMob ad ;

	public static String package_name;
	public static int v = 0;
    public static int notification =0;
    public static String imei_no = "";
	private final int REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS = 124;
	List<String> permissionsNeeded = new ArrayList<String>();
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.splash);
		ad = new AdMob();
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		package_name = getApplicationContext().getPackageName();
		getVersionCode();
		new GetCountryCode(this).execute();
	}

	/**
	 * Reads versionCode from the package manager into the static v; if the lookup fails, v keeps
	 * its earlier value, 0 at first.
	 */
	public int getVersionCode() {
		try {
			PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
			v = info.versionCode;
		} catch (Exception e) {
		}
		return v;
	}
}
