/*
 * Static helpers that wrap Android Context and Activity calls: network and installed-package
 * checks, a long toast, an inclusive random integer, the app's own version name and code, and
 * keeping the screen on.
 */
package com.pelreza.Utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.widget.Toast;

import java.util.Random;

public class Utilities {

	/**
	 * Returns true when the system reports any active network and false when it reports none; the
	 * connection state of that network is not checked.
	 */
	public static boolean isOnline(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null) {
			return true;
		}
		return false;
	}

	/**
	 * getPackageInfo throws NameNotFoundException for a package that is not installed, so reaching
	 * the next line means it exists.
	 */
	public static boolean appInstalled(Context context, String packageName) {
		PackageManager pm = context.getPackageManager();
		boolean installed = false;
		try {
			pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
			installed = true;
		} catch (PackageManager.NameNotFoundException e) {
			installed = false;
		}

		return installed;
	}
	
	public static void makeToast(Context context, String text){
		Toast.makeText(context, text, Toast.LENGTH_LONG).show();
	}
	
	/**
	 * Both bounds are inclusive: min = 1, max = 6 gives nextInt(6) in 0..5, plus 1, so 1..6. max -
	 * min + 1 must be positive; max < min makes nextInt throw.
	 */
	public static int getRandomInt(int min, int max) {
		Random rand = new Random();
		return rand.nextInt(max - min + 1) + min;
	}
	
	/**
	 * Falls back to "1.00" and logs the error under the context's class name if the app's own
	 * package info cannot be found.
	 */
	public static String getAppVersionString(Context context) {
		String version = "1.00";
		try {
			PackageInfo pinfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			version = pinfo.versionName;
		} catch (NameNotFoundException e) {
			Log.e(context.getClass().getSimpleName(), "Name not found", e);
		}
		return version;
	}
	
	/**
	 * Returns the integer version code, or 0 with the same logging if lookup fails.
	 */
	public static int getAppVersion(Context context) {
		int version = 0;
		try {
			PackageInfo pinfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			version = pinfo.versionCode;
		} catch (NameNotFoundException e) {
			Log.e(context.getClass().getSimpleName(), "Name not found", e);
		}
		return version;
	}
	
	/**
	 * Sets the window flag, so the screen stays on only while this activity's window is shown.
	 */
	public static void keepScreenOn(Activity activity) {
	    activity.getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}


}
