/*
 * Robolectric tests of the launcher screen. They check the window flags, that the first launch
 * seeds sizes into ClockSettings, and where each button leads. launch() builds
 * Ixtetia_MainActivity and drains the main looper, and SettingsTest reuses it to start from the
 * same state. click() presses a view and returns the next activity intent the launcher started.
 */
package ixtetia.digitalclocklivewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.clock.ClockSettings;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Idling runs the work posted during setup, so settings and views are ready when the activity
     * is returned.
     */
    static Activity launch() {
        Activity activity = Robolectric.buildActivity(Ixtetia_MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Consumes the recorded intent and returns null if the click started nothing.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void firstLaunchSeedsSizesFromTheDisplayAndLaterLaunchesKeepThem() {
        assertTrue(app instanceof ApplicationClass);
        Activity activity = launch();
        assertTrue(activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
        assertTrue((activity.getWindow().getAttributes().flags
                & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        DisplayMetrics display = app.getResources().getDisplayMetrics();
        assertEquals(display.widthPixels, ClockSettings.getWidth(app));
        assertEquals(display.heightPixels, ClockSettings.getHeight(app));
        // The clock space defaults to a quarter of the display height, and the horizontal space to
        // a quarter of the width.
        assertEquals(display.heightPixels / 4, ClockSettings.getClockSpace(app), 0f);
        assertEquals(display.widthPixels / 4, ClockSettings.getClockSpaceHori(app), 0f);
        assertEquals(1, ClockSettings.getFirstRun(app));

        // Later launches keep stored values and do not reseed them from the display.
        ClockSettings.setClockSpace(app, 42f);
        ClockSettings.setWidth(app, 1000);
        launch();
        assertEquals(42f, ClockSettings.getClockSpace(app), 0f);
        assertEquals(1000, ClockSettings.getWidth(app));
    }

    @Test
    public void setWallpaperOpensTheLiveWallpaperPreviewAndFinishesOnReturn() {
        Intent next = click(launch(), R.id.Wallpaper_Set);
        assertEquals(Ixtetia_SetWallpaper.class.getName(), next.getComponent().getClassName());
        Activity setter = Robolectric.buildActivity(Ixtetia_SetWallpaper.class, next).setup().get();
        // The setter starts the live-wallpaper preview for a result as soon as it is created.
        Intent preview = shadowOf(setter).getNextStartedActivityForResult().intent;
        assertEquals("android.service.wallpaper.CHANGE_LIVE_WALLPAPER", preview.getAction());
        assertEquals(new ComponentName(app, Ixtetia_Service.class), preview.getParcelableExtra(
                "android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT"));
        assertFalse(setter.isFinishing());
        // A RESULT_OK from the preview makes the setter finish.
        shadowOf(setter).receiveResult(preview, Activity.RESULT_OK, null);
        assertTrue(setter.isFinishing());
    }

    @Test
    public void rateMoreAppsAndShareOpenStoreLinksAndTheShareChooser() {
        Activity activity = launch();
        Intent rate = click(activity, R.id.Btn_Rate_US);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=" + app.getPackageName(), rate.getDataString());
        assertEquals("https://play.google.com/store/apps/developer?id=Brightloom",
                click(activity, R.id.More_App).getDataString());

        Intent chooser = click(activity, R.id.Share_Button);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String text = chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT)
                .getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.contains(app.getString(R.string.app_name)));
        assertTrue(text.contains("https://play.google.com/store/apps/details?id=" + app.getPackageName()));
    }

    @Test
    public void withNoStoreAppTheLinksShowAToastAndTheScreenStays() {
        Activity activity = launch();
        // Intents that no installed activity can handle now throw ActivityNotFoundException, as
        // they would on a device with no store app. The launcher answers each one with a toast.
        shadowOf(app).checkActivities(true);
        for (int id : new int[] {R.id.Btn_Rate_US, R.id.More_App}) {
            ShadowToast.reset();
            activity.findViewById(id).performClick();
            assertEquals("You don't have Google Play installed or Internet connection",
                    ShadowToast.getTextOfLatestToast());
        }
        assertFalse(activity.isFinishing());
    }

    @Test
    public void bannerIsPlacedAndBackClosesTheLauncher() {
        Activity activity = launch();
        // The banner container holds exactly one child after launch.
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.Ads_Layout)).getChildCount());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
