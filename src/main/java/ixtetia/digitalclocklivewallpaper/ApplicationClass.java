/*
 * Runs at each process start: it initialises the ad library with AdConfig values and then creates
 * an AppOpenManager, passing the main activity's name as a string.
 */
package ixtetia.digitalclocklivewallpaper;

import android.app.Application;

import gms.adx.monetize.AppOpenManager;
import gms.adx.monetize.AdsInitializer;

import app.clock.AdConfig;

public class ApplicationClass extends Application {
	@Override
	public void onCreate() {
		super.onCreate();
		AdsInitializer.init(this, AdConfig.settingVersion, AdConfig.placementId);
		new AppOpenManager(this, "Ixtetia_MainActivity", "", "", "", "");
	}
}
