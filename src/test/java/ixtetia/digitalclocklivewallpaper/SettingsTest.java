/*
 * Robolectric tests of the settings screen, opened from the launcher with known clock size and
 * spacing. They check that the three seek bars show and store their values and that the colour
 * dialog stores a pick only on OK. They also cover the date and font lists that store the tapped
 * index, the eight two-choice dialogs, and the background swatches. Each test drives real clicks
 * and listener calls and reads the results back from ClockSettings or the app's preferences.
 */
package ixtetia.digitalclocklivewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.function.ToIntFunction;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.clock.ClockSettings;
import ixtetia.digitalclocklivewallpaper.colorpiker.ColorPicker;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private Activity settings;

    @Before
    public void openSettingsFromTheLauncher() {
        Activity launcher = LauncherTest.launch();
        // A size of 3.0 maps to progress 15: size = 1.5 + progress × 0.1, so progress 0 gives 1.5
        // and progress 75 gives 9.0.
        ClockSettings.setClockSize(app, 3.0f);
        ClockSettings.setClockSpace(app, 100f);
        ClockSettings.setClockSpaceHori(app, 50f);
        settings = open(launcher, R.id.Settings, Ixtetia_Settings.class);
    }

    /**
     * Clicks a row, checks which screen the click started, then builds that screen from the very
     * same intent.
     */
    private static Activity open(Activity from, int id, Class<? extends Activity> screen) {
        from.findViewById(id).performClick();
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        Activity opened = Robolectric.buildActivity(screen, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return opened;
    }

    /**
     * Returns the most recently shown dialog, which is the one the row click opened.
     */
    private Dialog dialog(int row) {
        settings.findViewById(row).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Calls the listener's start and stop around setProgress, as a real drag would. The stored
     * value is read after the stop.
     */
    private static void drag(SeekBar bar, int progress) {
        SeekBar.OnSeekBarChangeListener listener = shadowOf(bar).getOnSeekBarChangeListener();
        listener.onStartTrackingTouch(bar);
        bar.setProgress(progress);
        listener.onStopTrackingTouch(bar);
    }

    @Test
    public void seekBarsStartFromStoredValuesAndStoreTheirValueWhenTheTouchEnds() {
        SeekBar size = settings.findViewById(R.id.Clock_Size_SeekBar);
        SeekBar space = settings.findViewById(R.id.Clock_Space_SeekBar);
        SeekBar hori = settings.findViewById(R.id.Clock_Space_SeekBar_Horizontal);
        assertEquals(15, size.getProgress());
        assertEquals(100, space.getProgress());
        assertEquals(50, hori.getProgress());

        drag(size, 0);
        assertEquals(1.5f, ClockSettings.getClockSize(app), 1e-6f);
        drag(size, 75);
        assertEquals(9.0f, ClockSettings.getClockSize(app), 1e-6f);
        drag(space, 120);
        assertEquals(120f, ClockSettings.getClockSpace(app), 0f);
        drag(hori, 30);
        assertEquals(30f, ClockSettings.getClockSpaceHori(app), 0f);
    }

    @Test
    public void aTouchThatDoesNotMoveABarStoresTheValueItShows() {
        // Each bar keeps its progress, but the touch still ends, so each stores the value it
        // shows.
        int[] bars = {R.id.Clock_Size_SeekBar, R.id.Clock_Space_SeekBar,
                R.id.Clock_Space_SeekBar_Horizontal};
        for (int id : bars) {
            SeekBar bar = settings.findViewById(id);
            drag(bar, bar.getProgress());
        }
        assertEquals(3.0f, ClockSettings.getClockSize(app), 1e-6f);
        assertEquals(100f, ClockSettings.getClockSpace(app), 0f);
        assertEquals(50f, ClockSettings.getClockSpaceHori(app), 0f);
    }

    @Test
    public void colourDialogStartsAtTheStoredColourOkStoresThePickAndCancelStoresNothing() {
        ClockSettings.setColor(app, Color.BLUE);
        Dialog dialog = dialog(R.id.color_piker_layou);
        ColorPicker picker = dialog.findViewById(R.id.colorPicker);
        assertEquals(Color.BLUE, picker.getColor());
        long now = SystemClock.uptimeMillis();
        // x = 0, y = 1 falls in the top third, the hue bar, at hue 0, which is red.
        picker.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 1, 0));
        assertEquals(Color.RED, picker.getColor());
        dialog.findViewById(R.id.Cancel).performClick();
        // Cancel leaves the stored colour unchanged.
        assertEquals(Color.BLUE, ClockSettings.getColor(app));

        dialog = dialog(R.id.color_piker_layou);
        picker = dialog.findViewById(R.id.colorPicker);
        // A third of the width maps to about 119.97 degrees, which is green.
        picker.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN,
                picker.getWidth() / 3f, 1, 0));
        assertEquals(Color.GREEN, picker.getColor());
        dialog.findViewById(R.id.button).performClick();
        assertEquals(picker.getColor(), ClockSettings.getColor(app));
    }

    @Test
    public void dateFormatListPreviewsTheTwelvePatternsAndATapStoresItsIndex() {
        Activity list = open(settings, R.id.Datee_Format_Layou, Ixtetia_dateselection.class);
        ListView rows = list.findViewById(R.id.List);
        assertEquals(12, rows.getAdapter().getCount());
        // Index 4 is the fifth pattern, and rows are numbered from 1, hence "5.".
        View row = rows.getAdapter().getView(4, null, rows);
        assertEquals("5.  " + new SimpleDateFormat("yyyy-MM-dd").format(new Date()),
                ((TextView) row.findViewById(R.id.txt)).getText().toString());
        assertEquals("  (yyyy-MM-dd)", ((TextView) row.findViewById(R.id.txt1)).getText().toString());
        rows.performItemClick(row, 4, 4);
        assertEquals(4, ClockSettings.getDateFormat(app));
        assertTrue(list.isFinishing());
    }

    @Test
    public void fontListHasARowPerEntryWithTimeAndDateAndATapStoresTheFont() {
        ClockSettings.setTimeFormat(app, 1);
        ClockSettings.setDateFormat(app, 3);
        Activity list = open(settings, R.id.Font_Format_Layou, Ixtetia_fontselection.class);
        ListView rows = list.findViewById(R.id.List);
        // There is one row for each entry of ClockSettings.emptyStrings, and the list is not
        // empty.
        assertEquals(ClockSettings.emptyStrings.length, rows.getAdapter().getCount());
        assertTrue(rows.getAdapter().getCount() > 0);
        // The time is formatted before building the row and checked again after, to cover a minute
        // rollover.
        String before = "3.  " + new SimpleDateFormat("HH:mm").format(new Date());
        View row = rows.getAdapter().getView(2, null, rows);
        String time = ((TextView) row.findViewById(R.id.txt)).getText().toString();
        assertTrue(time, time.equals(before)
                || time.equals("3.  " + new SimpleDateFormat("HH:mm").format(new Date())));
        // Date format 3 is rendered as dd-MM-yyyy in each row.
        assertEquals("  " + new SimpleDateFormat("dd-MM-yyyy").format(new Date()),
                ((TextView) row.findViewById(R.id.txt1)).getText().toString());
        rows.performItemClick(row, 2, 2);
        // The font index is stored under "font" in the preferences file named after the package.
        assertEquals(2, app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE)
                .getInt("font", -1));
        assertTrue(list.isFinishing());
    }

    @Test
    public void eachTwoChoiceDialogStoresItsOwnSettingAndBackStoresNothing() {
        // Rows and getters are paired by index, and the style row is last, at index 7.
        int[] rows = {R.id.Second_Layou, R.id.Show_date_Or_Not_Layou, R.id.Show_day_of_week_layou,
                R.id.Show_Twelvw_And_TwentyFour_Hr, R.id.Show_Glow_layou, R.id.Show_Neon,
                R.id.Show_Bat, R.id.Style_Layou};
        ToIntFunction<Context>[] settings = new ToIntFunction[] {
                (ToIntFunction<Context>) ClockSettings::getSecondsVisible,
                (ToIntFunction<Context>) ClockSettings::getShowDate,
                (ToIntFunction<Context>) ClockSettings::getShowDayOfWeek,
                (ToIntFunction<Context>) ClockSettings::getTimeFormat,
                (ToIntFunction<Context>) ClockSettings::getGlow,
                (ToIntFunction<Context>) ClockSettings::getNeon,
                (ToIntFunction<Context>) ClockSettings::getBattery,
                (ToIntFunction<Context>) ClockSettings::getStyle};
        for (int i = 0; i < rows.length; i++) {
            // textView3 stores 1. After row i, every setting up to i reads 1 and the style always
            // reads 1. For example, after row 2, settings 0 to 2 and 7 read 1 and settings 3 to 6
            // read 0.
            dialog(rows[i]).findViewById(R.id.textView3).performClick();
            for (int j = 0; j < rows.length; j++) {
                assertEquals("row " + i + " setting " + j, j <= i || j == 7 ? 1 : 0,
                        settings[j].applyAsInt(app));
            }
        }
        for (int i = 0; i < rows.length; i++) {
            Dialog dialog = dialog(rows[i]);
            // Back closes the dialog without storing, so the value stays 1.
            dialog.onBackPressed();
            assertEquals(1, settings[i].applyAsInt(app));
            // textView2 stores 0.
            dialog(rows[i]).findViewById(R.id.textView2).performClick();
            assertEquals(0, settings[i].applyAsInt(app));
        }
    }

    @Test
    public void backgroundSwatchesStoreBlackAsZeroAndTheClockColourAsOne() {
        ClockSettings.setColor(app, Color.GREEN);
        Dialog dialog = dialog(R.id.Show_Back);
        View clockSwatch = dialog.findViewById(R.id.Clock_Background);
        // The clock swatch is filled with the stored clock colour.
        assertEquals(Color.GREEN, ((ColorDrawable) clockSwatch.getBackground()).getColor());
        clockSwatch.performClick();
        assertEquals(1, ClockSettings.getBackground(app));
        dialog(R.id.Show_Back).findViewById(R.id.Black_Background).performClick();
        assertEquals(0, ClockSettings.getBackground(app));
    }
}
