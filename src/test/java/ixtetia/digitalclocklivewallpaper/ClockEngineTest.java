/*
 * Robolectric tests of the live wallpaper engine that render real frames through WallpaperHost
 * into a 480x800 bitmap. Recorder watches every drawText call of a frame: text with a mask filter
 * counts as the blur layer, and the rest is the clock face. Tests change ClockSettings, show a new
 * engine, advance the main looper, and check which texts, styles and pixels the frames produced.
 * They also check how many frames were posted and how many battery receivers are registered.
 */
package ixtetia.digitalclocklivewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowApplication;

import app.clock.ClockSettings;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = WallpaperHost.ShadowEngine.class)
public class ClockEngineTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Records the face's texts of the latest frame, and which frames drew blurred text. */
    static class Recorder extends WallpaperHost.BitmapHolder {
        /**
         * Cleared for each new canvas, so it holds only the face texts of the latest frame.
         */
        final List<String> face = new ArrayList<>();
        /**
         * Holds the index of each frame that drew at least one blurred text, so repeated blurred
         * draws in one frame count once.
         */
        final Set<Integer> blurredFrames = new HashSet<>();
        Paint.Style faceStyle;

        Recorder() {
            super(480, 800);
        }

        @Override
        protected Canvas newCanvas() {
            // Each lock starts a new frame, so texts from earlier frames are dropped here.
            face.clear();
            return new Canvas(bitmap) {
                @Override
                public void drawText(String text, float x, float y, Paint paint) {
                    if (paint.getMaskFilter() != null) {
                        // frames counts frames already posted, so the frame being drawn is
                        // recorded under that index.
                        blurredFrames.add(frames);
                    } else {
                        face.add(text);
                        faceStyle = paint.getStyle();
                    }
                    // The text is still drawn, so bitmap pixels stay checkable.
                    super.drawText(text, x, y, paint);
                }
            };
        }
    }

    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Tries the time before the frame and the time now, so a minute that rolls over during the
     * frame cannot fail the test.
     */
    private static boolean drawnNow(List<String> texts, String pattern, Date before) {
        return texts.contains(new SimpleDateFormat(pattern).format(before))
                || texts.contains(new SimpleDateFormat(pattern).format(new Date()));
    }

    @Test
    public void aFrameShowsTheStoredSettings() {
        ClockSettings.setTimeFormat(app, 1);
        ClockSettings.setSecondsVisible(app, 1);
        ClockSettings.setBattery(app, 1);
        ClockSettings.setDateFormat(app, 4);
        ClockSettings.setStyle(app, 0);
        ClockSettings.setColor(app, Color.GREEN);
        ClockSettings.setBackground(app, 1);
        Date before = new Date();
        Recorder frame = new Recorder();
        WallpaperHost.show(frame);

        // With these settings only three face texts are drawn: time, weekday and date.
        assertEquals(3, frame.face.size());
        assertTrue(drawnNow(frame.face, "HH:mm", before));
        assertTrue(drawnNow(frame.face, "EEEE", before));
        assertTrue(drawnNow(frame.face, "yyyy-MM-dd", before));
        // Style 0 draws the face outlined.
        assertEquals(Paint.Style.STROKE, frame.faceStyle);
        // Background 1 with a green clock colour fills the corner pixel with rgb(0, 40, 0).
        assertEquals(Color.rgb(0, 40, 0), frame.bitmap.getPixel(0, 0));
    }

    @Test
    public void eachSettingShowsOrHidesItsItem() {
        Date before = new Date();
        Recorder all = new Recorder();
        WallpaperHost.show(all);
        // The default settings draw six face texts, five of which are checked below. The battery
        // reads "0%" under Robolectric.
        assertEquals(6, all.face.size());
        assertTrue(drawnNow(all.face, "hh:mm", before));
        assertTrue(drawnNow(all.face, "a", before));
        assertTrue(all.face.contains("0%"));
        assertTrue(drawnNow(all.face, "EEEE", before));
        assertTrue(drawnNow(all.face, "d MMM yyyy", before));
        assertEquals(Paint.Style.FILL, all.faceStyle);
        assertEquals(Color.BLACK, all.bitmap.getPixel(0, 0));

        ClockSettings.setShowDate(app, 1);
        ClockSettings.setShowDayOfWeek(app, 1);
        ClockSettings.setTimeFormat(app, 1);
        Recorder some = new Recorder();
        WallpaperHost.show(some);
        assertEquals(3, some.face.size());
        // Time format 1 drops the AM/PM text.
        assertFalse(drawnNow(some.face, "a", before));
        assertTrue(some.face.contains("0%"));
    }

    @Test
    public void glowAndNeonDecideWhichFramesDrawTheBlurLayer() {
        // Each row is glow, neon, and how many of four frames drew the blur layer.
        int[][] glowNeonBlurredOfFour = {{0, 0, 2}, {0, 1, 4}, {1, 0, 2}, {1, 1, 0}};
        for (int[] row : glowNeonBlurredOfFour) {
            ClockSettings.setGlow(app, row[0]);
            ClockSettings.setNeon(app, row[1]);
            Recorder frames = new Recorder();
            WallpaperService.Engine engine = WallpaperHost.show(frames);
            // 1500 ms at two redraws a second adds three frames to the first one drawn by show,
            // giving the four checked below.
            idleFor(1500);
            // Hiding stops the redraws, so the frame count stays fixed for the asserts.
            engine.onVisibilityChanged(false);
            assertEquals(4, frames.frames);
            assertEquals("glow " + row[0] + " neon " + row[1], row[2], frames.blurredFrames.size());
        }
    }

    @Test
    public void redrawsTwiceASecondWhileVisibleAtOnceOnUnlockAndStopsWhenHidden() {
        Recorder frames = new Recorder();
        WallpaperService.Engine engine = WallpaperHost.show(frames);
        assertEquals(1, frames.frames);
        idleFor(1000);
        // One second adds two frames to the first.
        assertEquals(3, frames.frames);
        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        shadowOf(Looper.getMainLooper()).idle();
        // The unlock broadcast draws one frame right away, without waiting for the next tick.
        assertEquals(4, frames.frames);
        engine.onVisibilityChanged(false);
        idleFor(2000);
        // Two seconds of hidden time add no frames.
        assertEquals(4, frames.frames);
    }

    private int batteryReceivers() {
        int count = 0;
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            if (wrapper.getIntentFilter().hasAction(Intent.ACTION_BATTERY_CHANGED)) count++;
        }
        return count;
    }

    @Test
    public void eachRendererRegistersOneBatteryReceiverAndTheEngineReleasesThemAtDestroy() {
        WallpaperService.Engine engine = WallpaperHost.show(new Recorder());
        idleFor(1500);
        // Two receivers are registered while the engine is shown, one for each renderer.
        assertEquals(2, batteryReceivers());
        engine.onVisibilityChanged(false);
        engine.onDestroy();
        // onDestroy unregisters both receivers.
        assertEquals(0, batteryReceivers());
    }
}
