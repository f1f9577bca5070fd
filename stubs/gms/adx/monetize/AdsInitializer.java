/*
 * Stand-in for the ad helper library's AdsInitializer (gms.adx.monetize, served by no registry
 * here). There is no ad network to initialise, so init does nothing.
 */
package gms.adx.monetize;

import android.content.Context;

public class AdsInitializer {
    public static void init(Context context, String settingVersion, String placementId) {
    }
}
