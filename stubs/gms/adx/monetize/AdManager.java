/*
 * Stand-in for the ad helper library's AdManager (gms.adx.monetize, served by no registry here).
 * There is no ad network: the banner is a plain placeholder, interstitials show nothing, and the
 * ids and placements handed to the constructor are kept by no one.
 */
package gms.adx.monetize;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class AdManager {

    /**
     * The library answers once it is ready: the callback's loadBanner() is posted, so it runs
     * after the calling activity has set its content.
     */
    public AdManager(Activity activity, final AdsCallback callback, String appName, String configUrl,
                     String packageName, int bannerOn, int interstitialOn, String bannerSize,
                     int nativeOn, int appOpenOn, String mode, String... idsAndPlacements) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.loadBanner();
            }
        });
    }

    /** Closes the activity, as the library does once its exit ad (none here) is done. */
    public void handleBackPressed(Context context) {
        ((Activity) context).finish();
    }

    /** Puts a plain placeholder banner in the layout. */
    public static void showBanner(Context context, RelativeLayout layout, int size) {
        TextView banner = new TextView(context);
        banner.setText("Ad");
        banner.setGravity(Gravity.CENTER);
        banner.setTextColor(Color.BLACK);
        banner.setBackgroundColor(Color.LTGRAY);
        layout.removeAllViews();
        layout.addView(banner, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                (int) (50 * context.getResources().getDisplayMetrics().density)));
    }

    /** Would preload an interstitial; there is none to load. */
    public static void prepare(Activity activity) {
    }

    /** Would show an interstitial; there is none to show. */
    public static void showInterstitial(Context context) {
    }

    /** Would brand the library's own screens; there are none. */
    public static void setAppInfo(Context context, int color, int icon, String appName, String mode) {
    }
}
