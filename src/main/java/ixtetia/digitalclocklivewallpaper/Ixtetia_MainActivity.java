/*
 * Hosts the launcher screen. onCreate builds the ad manager, makes the window full-screen, seeds
 * the clock geometry on the first launch and wires five buttons to other screens and outside apps,
 * in that order. The ad manager is kept in a static field so that the back-press override can
 * reach it. The remaining callback hands banner display to the ad library.
 */
package ixtetia.digitalclocklivewallpaper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.Toast;

import gms.adx.monetize.AdManager;
import gms.adx.monetize.AdsCallback;

import app.clock.AdConfig;
import app.clock.ClockSettings;

public class Ixtetia_MainActivity extends Activity implements AdsCallback {
    /**
     * context and appContext both refer to this activity. appContext is assigned only in onCreate,
     * so it is null before that runs.
     */
    Context context = this;
    Button moreAppButton;
    Button wallpaperButton;
    Button rateButton;

    Button settingsButton;
    Button shareButton;

    Context appContext;

    /**
     * The field is static, so it outlives this activity instance and is overwritten each time
     * onCreate runs again.
     */
    public static AdManager adHelper;

    /**
     * This AdsCallback method puts a banner into the Ads_Layout view, so the layout must already
     * be set or the view lookup returns null.
     */
    @Override
    public void loadBanner() {
        AdManager.showBanner(context, findViewById(R.id.Ads_Layout), 2);
    }

    /**
     * Back presses go only to adHelper, and super.onBackPressed is not called, so that call
     * decides whether the activity closes. adHelper must already have been set by onCreate.
     */
    @Override
    public void onBackPressed() {
        adHelper.handleBackPressed(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The arguments are positional and must match the AdManager constructor's order exactly.
        // Swapping two adjacent identifiers of the same type still compiles but passes the wrong
        // setting.
        adHelper = new AdManager(
                this,
                this,
                getResources().getString(R.string.app_name),
                AdConfig.remoteConfigUrl,
                getPackageName(),
                1, 1, "L",
                1, 1,
                "0",
                AdConfig.resIdZ,AdConfig.resIdA0,AdConfig.resIdLowerB,AdConfig.resIdB0,AdConfig.resIdLowerC,
                AdConfig.resIdC0,AdConfig.resIdLowerD,AdConfig.resIdD0,AdConfig.resIdLowerE,AdConfig.resIdE0,
                AdConfig.resIdLowerF,AdConfig.resIdLowerG,AdConfig.resIdLowerH,AdConfig.resIdLowerI,AdConfig.resIdLowerJ,
                AdConfig.resIdLowerK,AdConfig.resIdLowerL,AdConfig.resIdLowerM,AdConfig.resIdLowerN,AdConfig.resIdLowerO,
                AdConfig.resIdLowerP,AdConfig.resIdLowerQ,AdConfig.resIdLowerR,AdConfig.resIdLowerS,AdConfig.resIdLowerT,
                AdConfig.settingVersion, AdConfig.interstitialPlacement, AdConfig.bannerPlacement,
                AdConfig.interstitialPlacementAlt,
                AdConfig.placementId,
                // Ads Unit IDs
                AdConfig.adUnitId1 , AdConfig.adUnitId2 , AdConfig.adUnitId3, AdConfig.adUnitId4, AdConfig.adUnitId5,
                AdConfig.adUnitId6 , AdConfig.adUnitId7 , AdConfig.adUnitId8, AdConfig.adUnitId9, AdConfig.adUnitId10,
                AdConfig.adUnitId11, AdConfig.adUnitId12, AdConfig.adUnitId13, AdConfig.adUnitId14, AdConfig.adUnitId15,
                AdConfig.adUnitId16, AdConfig.adUnitId17, AdConfig.adUnitId18, AdConfig.adUnitId19, AdConfig.adUnitId20,
                AdConfig.adUnitId21, AdConfig.adUnitId22, AdConfig.adUnitId23, AdConfig.adUnitId24, AdConfig.adUnitId25,
                AdConfig.resIdLowerU,AdConfig.resIdLowerV,AdConfig.resIdLowerW,AdConfig.resIdLowerX,AdConfig.resIdLowerY,AdConfig.resIdLowerZ
        );

        // Passes the same hex colour that ClockSettings uses as the default clock colour, together
        // with an icon drawable and the app name.
        AdManager.setAppInfo (this,
                Color.parseColor("#ff4200"), R.drawable.ic_example,
                getResources().getString(R.string.app_name), "0" );

        // These calls request a window with no title bar and the fullscreen flag.
        // requestWindowFeature must come before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.ixtetia_activitymain);

        appContext = this;

        AnimationUtils.loadAnimation(this, R.anim.milkshake);

        if (ClockSettings.getFirstRun(appContext) == 0){
            //first load.
            //set default values
            DisplayMetrics displayMetrics = appContext.getResources().getDisplayMetrics();
            // Stores the display size in pixels from DisplayMetrics, and the service later reads
            // these values to place the clock.
            ClockSettings.setWidth(appContext, displayMetrics.widthPixels);
            ClockSettings.setHeight(appContext, displayMetrics.heightPixels);

            // Both spacings are a quarter of the stored dimension, with integer division done
            // before the float cast. A 1080 x 2340 display gives 585 vertical and 270 horizontal,
            // and a width of 1081 still gives 270. Reading the values back through getHeight and
            // getWidth works because the setters commit synchronously.
            ClockSettings.setClockSpace(appContext, (float) (ClockSettings.getHeight(appContext) / 4));
            ClockSettings.setClockSpaceHori(appContext, (float) (ClockSettings.getWidth(appContext) / 4));

            // The flag is set last, so if an earlier write throws, the setup runs again on the
            // next launch.
            ClockSettings.setFirstRun(appContext, 1);
        }


        // These ids must exist in ixtetia_activitymain; otherwise findViewById returns null and
        // the setOnClickListener calls below throw.
        moreAppButton = this.findViewById(R.id.More_App);
        wallpaperButton = this.findViewById(R.id.Wallpaper_Set);
        settingsButton = this.findViewById(R.id.Settings);
        rateButton = this.findViewById(R.id.Btn_Rate_US);
        shareButton = this.findViewById(R.id.Share_Button);


        moreAppButton.setOnClickListener(new View.OnClickListener() {

            @Override
            @SuppressLint({"ShowToast", "WrongConstant"})
            public void onClick(View v) {
                // Opens the developer page on the store website for AdConfig.appTag. If no app can
                // handle the VIEW intent, startActivity throws ActivityNotFoundException and a
                // long toast is shown instead.
                Intent viewIntent = new Intent(
                        "android.intent.action.VIEW",
                        Uri.parse("https://play.google.com/store/apps/developer?id=" + AdConfig.appTag));
                try {
                    startActivity(viewIntent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(Ixtetia_MainActivity.this,
                            "You don't have Google Play installed or Internet connection",
                            Toast.LENGTH_LONG).show();
                }
            }
        });
        wallpaperButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens Ixtetia_SetWallpaper, which at once launches the system live-wallpaper
                // screen.
                Intent nextScreen = new Intent(Ixtetia_MainActivity.this, Ixtetia_SetWallpaper.class);
                startActivity(nextScreen);
            }
        });

        settingsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the Ixtetia_Settings activity.
                Intent nextScreen = new Intent(Ixtetia_MainActivity.this, Ixtetia_Settings.class);
                startActivity(nextScreen);
            }
        });

        rateButton.setOnClickListener(new View.OnClickListener() {

            @Override
            @SuppressLint({"ShowToast", "WrongConstant"})
            public void onClick(View v) {
                // The market: scheme resolves only when a store app is installed. Otherwise the
                // same toast as the more-apps button is shown.
                Intent viewIntent = new Intent(
                        "android.intent.action.VIEW",
                        Uri.parse("market://details?id=" + getPackageName()));
                try {
                    startActivity(viewIntent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(Ixtetia_MainActivity.this,
                            "You don't have Google Play installed or Internet connection",
                            Toast.LENGTH_LONG).show();
                }
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Builds a plain-text share whose subject is the app name and whose body holds
                    // the name, " Live Wallpapers" and the store link for this package, then wraps
                    // it in a chooser. Any exception is caught and ignored, so a failure shows no
                    // message.
                    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                    sharingIntent.setType("text/plain");
                    sharingIntent.putExtra(
                            Intent.EXTRA_SUBJECT,
                            context.getString(R.string.app_name));
                    String shareBody = "\n "
                            + context.getString(R.string.app_name)
                            + " Live Wallpapers\n\n";
                    sharingIntent.putExtra(
                            Intent.EXTRA_TEXT,
                            shareBody
                                    + "https://play.google.com/store/apps/details?id="
                                    + context.getPackageName()
                                    + " \n\n");
                    startActivity(Intent.createChooser(sharingIntent,
                            "choose one"));
                } catch (final Exception e) {
                }
            }
        });
    }

}
