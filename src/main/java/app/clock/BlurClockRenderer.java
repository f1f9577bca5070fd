/*
 * Draws a digital clock with an outer glow onto a Canvas: the time, plus an optional AM/PM marker,
 * seconds, battery percentage, weekday and date. Every draw call rereads ClockSettings, where a
 * value of 0 turns an element on, and sizes all text from a scale derived from the reference size
 * and the clock size. Battery level arrives through a BroadcastReceiver that draw registers the
 * first time it is needed and release unregisters; the receiver writes batteryLevel and draw reads
 * it.
 */
package app.clock;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.BatteryManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class BlurClockRenderer {

    /**
     * One Paint serves every piece of text, so a size or mask filter set for one element carries
     * over to the next element and into the next frame.
     */
    Paint paint;
    Context context;
    Float scale;
    int orientation;
    /**
     * The reference size is read once, in the constructor; a later change in ClockSettings is not
     * seen until a new renderer is made.
     */
    int referenceHeight;
    int referenceWidth;
    int batteryLevel;
    /**
     * Set once a frame has registered the battery receiver; release() unregisters it.
     */
    boolean batteryRegistered;
    /**
     * Indexed by ClockSettings.getDateFormat, so that setting must stay within 0 to 11; a higher
     * value throws ArrayIndexOutOfBoundsException.
     */
    String[] datePatterns = new String[] { "d MMM yyyy", "MMM d yyyy", "yyyy MMM d", "dd-MM-yyyy",
            "yyyy-MM-dd", "dd-yyyy-MM", "d-MMM-yyyy", "MMM-d-yyyy",
            "yyyy-MMM-d", "dd:MM:yyyy", "yyyy:MM:dd", "dd:yyyy:MM" };
    String[] weekdayPatterns = new String[] { "EEE", "EEEE" };

    public BlurClockRenderer(Context context) {
        this.context = context;
        paint = new Paint();
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setDither(true);
        referenceWidth = ClockSettings.getWidth(this.context);
        referenceHeight = ClockSettings.getHeight(this.context);
    }

    @SuppressLint("SimpleDateFormat")
    private String formatTime(String pattern) {
        // A new formatter is built on each call, using the default locale and time zone, and
        // formats the current moment.
        SimpleDateFormat dateFormatter = new SimpleDateFormat(pattern);
        return dateFormatter.format(Calendar.getInstance().getTime());
    }

    @SuppressLint("SimpleDateFormat")
    public void draw(Canvas canvas, int height, int width) {

        // scale is referenceHeight × clockSize × 1.3 / referenceWidth. For a 1080×1920 reference
        // and clock size 1, it is 1920 / (1080 / 1.3) ≈ 2.31, which gives a main text size of 1080
        // / 2.31 ≈ 467.
        scale = (float) (referenceHeight / ((referenceWidth / (ClockSettings.getClockSize(context) * 1.3))));
        paint.setColor(ClockSettings.getColor(context));

        orientation = orientationOf(width, height);
        canvas.save();
        // Shifts the whole layout left by width/(7·scale) and up by a quarter of the height. With
        // width 1080 and scale 2.31, that is about 67 px to the left. height/4 uses integer
        // division.
        canvas.translate(-(width/(7.0F*scale)), -(height/4));

        // This inner save pairs with the restore after the battery block, and the outer save pairs
        // with the final restore; any added save needs its own restore.
        canvas.save();
        if (ClockSettings.getTimeFormat(context) == 0) {
            paint.setTextSize(referenceWidth / scale);
            // The blur is radius 14 for the large time and 7 for the small labels. Battery,
            // weekday and date set no filter of their own, so they inherit 7 or 14 from whichever
            // element was drawn last.
            paint.setMaskFilter(new BlurMaskFilter(14, BlurMaskFilter.Blur.OUTER));
            if (orientation == 0) {
                canvas.drawText(formatTime("hh:mm"), width / 2, height / 2, paint);
            } else {
                canvas.drawText(formatTime("hh:mm"), width / 2, height / 2, paint);
            }
            paint.setTextSize(referenceWidth / (scale * 4));
            paint.setMaskFilter(new BlurMaskFilter(7, BlurMaskFilter.Blur.OUTER));
            if (orientation == 0) {
                // The AM/PM marker shares its x with the seconds but sits above them; the seconds
                // stay on the centre line.
                canvas.drawText(formatTime("a"), (float) (width / 2 + width / (0.65 * scale)), height / 2 - width / (2 * scale), paint);
            } else {
                canvas.drawText(formatTime("a"), (float) (width / 2 + width / (1.05 * scale)), (float) (height / 2 - width / (3.5 * scale)), paint);
            }
        } else {
            paint.setTextSize(referenceWidth / scale);
            paint.setMaskFilter(new BlurMaskFilter(14, BlurMaskFilter.Blur.OUTER));
            if (orientation == 0) {
                canvas.drawText(formatTime("HH:mm"), width / 2, height / 2, paint);
            } else {
                canvas.drawText(formatTime("HH:mm"), width / 2, height / 2, paint);
            }
        }

        if (ClockSettings.getSecondsVisible(context) == 0) {
            paint.setTextSize(referenceWidth / (scale * 4));
            paint.setMaskFilter(new BlurMaskFilter(7, BlurMaskFilter.Blur.OUTER));
            if (orientation == 0) {
                canvas.drawText(formatTime("ss"), (float) (width / 2 + width / (0.65 * scale)), height / 2, paint);
            } else {
                canvas.drawText(formatTime("ss"), (float) (width / 2 + width / (1.05 * scale)), height / 2, paint);
            }
        }

        if (ClockSettings.getBattery(context) == 0) {
            paint.setTextSize(referenceWidth / (scale * 3));
            // The first draw that shows battery registers the receiver. It fires later, so this
            // frame still draws the previous batteryLevel.
            if (!batteryRegistered) {
                IntentFilter intentfilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
                context.registerReceiver(batteryReceiver, intentfilter);
                batteryRegistered = true;
            }
            if (orientation == 0) {
                canvas.drawText(batteryLevel + "%", (float) (width / 2 + width / (0.9 * scale)), height / 2 - width / (1 * scale), paint);
            } else {
                canvas.drawText(batteryLevel + "%", (float) (width / 2 + width / (1.8 * scale)), (float) (height / 2 - width / (1.8 * scale)), paint);
            }
        }
        canvas.restore();

        if (ClockSettings.getShowDayOfWeek(context) == 0) {
            // When the battery is shown on the right, the weekday moves left by width/(3.5·scale)
            // and takes the battery's y, so the two share a line.
            if (ClockSettings.getBattery(context) == 0) {
                paint.setTextSize(referenceWidth / (scale * 3));
                if (orientation == 0) {
                    canvas.drawText(formatTime(weekdayPatterns[1]), (float) (width / 2 - width / (3.5 * scale)), height / 2 - width / (1 * scale), paint);
                } else {
                    canvas.drawText(formatTime(weekdayPatterns[1]), (float) (width / 2 - width / (3.5 * scale)), (float) (height / 2 - width / (1.8 * scale)), paint);
                }
            } else {
                paint.setTextSize(referenceWidth / (scale * 3));
                if (orientation == 0) {
                    canvas.drawText(formatTime(weekdayPatterns[1]), width / 2, height / 2 - width / (1 * scale), paint);
                } else {
                    canvas.drawText(formatTime(weekdayPatterns[1]), width / 2, (float) (height / 2 - width / (1.8 * scale)), paint);
                }
            }
        }

        if (ClockSettings.getShowDate(context) == 0) {
            paint.setTextSize(referenceWidth / (scale * 3));
            if (orientation == 0) {
                // Drawn below the time, outside the inner save but still under the outer
                // translate.
                canvas.drawText(formatTime(datePatterns[ClockSettings.getDateFormat(context)]), width / 2, height / 2 + width / (2 * scale), paint);
            } else {
                canvas.drawText(formatTime(datePatterns[ClockSettings.getDateFormat(context)]), width / 2, (float) (height / 2 + width / (3.5 * scale)), paint);
            }
        }


        canvas.restore();
    }

    /**
     * Unregisters the battery receiver, if a frame registered it.
     */
    public void release() {
        if (batteryRegistered) {
            context.unregisterReceiver(batteryReceiver);
            batteryRegistered = false;
        }
    }

    private BroadcastReceiver batteryReceiver=new BroadcastReceiver(){

        @Override
        public void onReceive(Context context, Intent intent) {
            // Converts level over EXTRA_SCALE to a percentage: level 45 of scale 100 gives 45. The
            // int cast truncates, so 2 of 3 gives 66.
            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            int batteryScale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
            batteryLevel=(int)(((float)level/batteryScale)*100.0f);

        }
    };

    /**
     * Returns 0 for portrait (width less than height) and 1 otherwise, including for a square
     * surface.
     */
    public int orientationOf(int width, int height) {
        if(width < height)
            return 0;
        else
            return 1;
    }
}
