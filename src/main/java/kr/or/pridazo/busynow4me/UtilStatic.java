/*
 * Collects static helpers: package metadata lookups that fall back to an empty string or 0 when
 * the lookup throws, AdMob banner and interstitial setup using the two ad unit ids held here, and
 * reading a raw text resource into one string.
 */
package kr.or.pridazo.busynow4me;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class UtilStatic {
	/**
	 * Ad unit ids applied by the start methods; they are public and mutable, so assigning them
	 * before a start call changes which unit loads.
	 */
	public static String admob_banner_id = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
	public static String admob_interstitial_id = "ca-app-pub-XXXXXXXXXXXXXXXX/YYYYYYYYYY";

	public static String getVersionName(Context context) {
		PackageManager manager = context.getPackageManager();
		String vName = "";

		try {
			PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
			vName = info.versionName;
		} catch (Exception e) {}

		return vName;
	}

	public static int getVersionCode(Context context) {
		PackageManager manager = context.getPackageManager();
		int vCode = 0;

		try {
			PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
			vCode = info.versionCode;
		} catch (Exception e) {}

		return vCode;
	}

	/**
	 * ServiceBusyNow4Me uses this value as its shared preferences file name, so an empty result
	 * would select a differently named file.
	 */
	public static String getPackageName(Context context) {
		PackageManager manager = context.getPackageManager();
		String pName = "";

		try {
			PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
			pName = info.packageName;
		} catch (Exception e) {}

		return pName;
	}

	/**
	 * Sets the unit id and banner size before adding the view to the layout and loading; returns
	 * the same AdView it was given.
	 */
	public static AdView startAdmobBanner(AdView adView, AdRequest adRequest, LinearLayout layout) {
		adView.setAdUnitId(admob_banner_id);
		adView.setAdSize(AdSize.BANNER);
		layout.addView(adView);
		adView.loadAd(adRequest);

		return adView;
	}

	/**
	 * Sets the interstitial unit id and starts loading; the caller must show the ad later.
	 */
	public static InterstitialAd startAdmobInterstitial(InterstitialAd interstitial, AdRequest adRequest) {
		interstitial.setAdUnitId(admob_interstitial_id);
		interstitial.loadAd(adRequest);

		return interstitial;
	}

	/**
	 * Every line gets a trailing newline, the last one included; on a read error an empty string
	 * is returned, even if some lines were already read.
	 */
	public static String readTextFile(Context context, int resId) {
		String txt = "";
		Resources res = context.getResources();

		BufferedReader in = new BufferedReader(new InputStreamReader(res.openRawResource(resId)));

		StringBuilder sb = new StringBuilder();

		String line;

		try {
			while ((line = in.readLine()) != null) {
				sb.append(line).append("\n");
			}

			txt = sb.toString();
			in.close();
		} catch (IOException e) {}

		return txt;
	}
}
