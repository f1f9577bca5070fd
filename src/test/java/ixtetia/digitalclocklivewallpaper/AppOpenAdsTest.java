/*
 * Robolectric tests of the app-open ad flow, observed only through messages logged under the "Ads"
 * tag. Each test seeds a mode and ad ids into ad_prefs, starts Ixtetia_MainActivity, and advances
 * the main looper's clock. It then compares the logged load and show messages in order. A bare
 * "load " entry is a load of an id the test left unset, and the tests count it as a failed
 * attempt. The chains of pairs A and B, first to third, and the per-pair indices stored back in
 * ad_prefs are read only from these logs and preferences.
 */
package ixtetia.digitalclocklivewallpaper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import gms.adx.monetize.AdFlags;

@RunWith(RobolectricTestRunner.class)
public class AppOpenAdsTest {
    /**
     * This is the preferences file the tests seed with mode and ids, and the one they read the
     * stored pair indices back from.
     */
    private final SharedPreferences adPrefs = RuntimeEnvironment.getApplication()
            .getSharedPreferences("ad_prefs", Context.MODE_PRIVATE);

    @After
    public void restoreFlags() {
        // AdFlags fields are static and outlive each test, so they are reset here, even after a
        // failed test, before the next one starts.
        AdFlags.appOpenSwitch = 0;
        AdFlags.configState = 0;
    }

    /** Seeds the mode and ids as the ad library's remote config would: key, value, key, value... */
    private void seed(String... keysAndValues) {
        SharedPreferences.Editor editor = adPrefs.edit();
        // Arguments come in pairs, so an odd count throws ArrayIndexOutOfBoundsException on the
        // last key.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            editor.putString(keysAndValues[i], keysAndValues[i + 1]);
        }
        // commit writes synchronously, so the values are in place before the activity starts or
        // the looper runs.
        editor.commit();
    }

    private static List<String> adLog() {
        List<String> messages = new ArrayList<>();
        // Keeps only the "Ads" tag, in logging order, so messages from other tags do not disturb
        // the exact list comparisons.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Ads")) {
            messages.add(item.msg);
        }
        return messages;
    }

    private static void idleFor(long millis) {
        // Advances the paused main looper's clock and runs every task due within it, so delays in
        // the ad code are tested without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void loadsAfterTheFirstStartShowsAtTheNextStartAndReloadsAfterDismissal() {
        seed("app_open_mode", "1", "first_id_a", "A1", "first_id_b", "B1");
        ActivityController<Ixtetia_MainActivity> first =
                Robolectric.buildActivity(Ixtetia_MainActivity.class).setup();
        // Nothing is logged during setup itself; the first load only appears once the clock moves.
        assertEquals(List.of(), adLog());
        idleFor(500);
        assertEquals(List.of("load A1"), adLog());

        // Pausing and stopping the first activity before building a second one counts as a new app
        // start.
        first.pause().stop();
        Robolectric.buildActivity(Ixtetia_MainActivity.class).setup();
        idleFor(500);
        assertEquals(List.of("load A1", "show A1 on Ixtetia_MainActivity", "load B1"), adLog());
    }

    @Test
    public void runsOfFailuresFollowTheModesOrderOfPairsAndWrapAfterTheThird() {
        // Mode "2": first A, first B, second pair, third pair.
        seed("app_open_mode", "2", "third_id_a", "T3");
        Robolectric.buildActivity(Ixtetia_MainActivity.class).setup();
        idleFor(2000);
        // Mode "2" makes four attempts: three against unset ids, then T3 from the third pair. The
        // asserts below show the index each pair stored after the run.
        assertEquals(Arrays.asList("load ", "load ", "load ", "load T3"), adLog());
        assertEquals(0, adPrefs.getInt("first_id_index", -1));
        assertEquals(1, adPrefs.getInt("second_id_index", -1));
        assertEquals(1, adPrefs.getInt("third_id_index", -1));
    }

    @Test
    public void modeOneWrapsToTheFirstPairWhoseTurnHasPassedToB() {
        seed("app_open_mode", "1", "first_id_b", "B1");
        Robolectric.buildActivity(Ixtetia_MainActivity.class).setup();
        idleFor(2000);
        // Mode "1" fails three times on unset ids, then reaches B1 on the first pair.
        assertEquals(Arrays.asList("load ", "load ", "load ", "load B1"), adLog());
    }

    @Test
    public void modesNineAndTenGiveTheFirstPairFourAndFiveAttemptsThenTwoToTheSecond() {
        seed("app_open_mode", "9", "third_id_a", "T3", "third_id_b", "U3");
        ActivityController<Ixtetia_MainActivity> first =
                Robolectric.buildActivity(Ixtetia_MainActivity.class).setup();
        idleFor(3500);
        // Mode "9" gives six failed attempts before the third pair's T3 loads.
        assertEquals(Arrays.asList("load ", "load ", "load ", "load ", "load ", "load ", "load T3"),
                adLog());

        // The ad is shown at the next start; its dismissal starts the chain of mode "10".
        seed("app_open_mode", "10");
        first.pause().stop();
        Robolectric.buildActivity(Ixtetia_MainActivity.class).setup();
        idleFor(4000);
        // subList(7, 16) skips the seven messages of the first run and checks the nine that follow
        // the show.
        assertEquals(Arrays.asList("show T3 on Ixtetia_MainActivity", "load ", "load ", "load ",
                "load ", "load ", "load ", "load ", "load U3"), adLog().subList(7, 16));
    }

    @Test
    public void aStartWhileLoadsKeepFailingStartsNoSecondChain() {
        seed("app_open_mode", "1", "first_id_b", "B1");
        ActivityController<Ixtetia_MainActivity> first =
                Robolectric.buildActivity(Ixtetia_MainActivity.class).setup();
        // 750 ms lets the failing chain begin before the second start. The final list shows that
        // the second start added no loads of its own.
        idleFor(750);
        first.pause().stop();
        Robolectric.buildActivity(Ixtetia_MainActivity.class).setup();
        idleFor(2000);
        assertEquals(Arrays.asList("load ", "load ", "load ", "load B1"), adLog());
    }

    @Test
    public void modeZeroAsksForTheDefaultIdEveryTime() {
        seed("app_open_mode", "0", "first_id_a", "A1");
        Robolectric.buildActivity(Ixtetia_MainActivity.class).setup();
        idleFor(1000);
        // With mode "0" every attempt asks for app_open_id, which is still unset, so first_id_a is
        // never used.
        assertEquals(Arrays.asList("load ", "load "), adLog());
        seed("app_open_id", "D");
        idleFor(500);
        assertEquals(Arrays.asList("load ", "load ", "load D"), adLog());
    }

    @Test
    public void theSwitchStopsLoadingAndAnUnsettledConfigDelaysIt() {
        seed("app_open_mode", "1", "first_id_a", "A1");
        // A non-zero switch keeps every load from being logged.
        AdFlags.appOpenSwitch = 100;
        ActivityController<Ixtetia_MainActivity> first =
                Robolectric.buildActivity(Ixtetia_MainActivity.class).setup();
        idleFor(2000);
        assertEquals(List.of(), adLog());

        AdFlags.appOpenSwitch = 0;
        // While configState is 2 no load appears. Setting it to 1 lets the pending load run within
        // the next 500 ms.
        AdFlags.configState = 2;
        first.pause().stop();
        Robolectric.buildActivity(Ixtetia_MainActivity.class).setup();
        idleFor(2000);
        assertEquals(List.of(), adLog());
        AdFlags.configState = 1;
        idleFor(500);
        assertEquals(List.of("load A1"), adLog());
    }
}
