/*
 * Draws the digital clock as plain text on a Canvas, outlined or filled according to
 * ClockSettings.getStyle. It uses the same elements and positions as BlurClockRenderer but sets no
 * mask filter. Each draw rereads the settings, where 0 enables an element, and sizes text from a
 * scale computed from the reference size and the clock size. A battery receiver registered by draw
 * feeds batteryLevel, and release unregisters it.
 */
package app.clock;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.BatteryManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class ClockRenderer {

    /**
     * Shared across every element and frame. Stroke join, cap and width set in outline mode stay
     * on the Paint after a switch to fill, where FILL ignores them.
     */
    Paint paint;
    Context context;
    Float scale;
    int orientation;
    /**
     * Fixed at construction from ClockSettings, unlike the settings read on each draw.
     */
    int referenceHeight;
    int referenceWidth;
    int batteryLevel;
    /**
     * Set once a frame has registered the battery receiver; release() unregisters it.
     */
    boolean batteryRegistered;
    /**
     * Indexed by ClockSettings.getDateFormat, so that value must stay within 0 to 11; anything
     * higher throws ArrayIndexOutOfBoundsException.
     */
    String[] datePatterns = new String[] { "d MMM yyyy", "MMM d yyyy", "yyyy MMM d", "dd-MM-yyyy",
            "yyyy-MM-dd", "dd-yyyy-MM", "d-MMM-yyyy", "MMM-d-yyyy",
            "yyyy-MMM-d", "dd:MM:yyyy", "yyyy:MM:dd", "dd:yyyy:MM" };
    String[] weekdayPatterns = new String[] { "EEE", "EEEE" };

    public ClockRenderer(Context context) {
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
        // Builds a fresh formatter on each call, using the default locale and time zone, and
        // formats the current moment.
        SimpleDateFormat dateFormatter = new SimpleDateFormat(pattern);
        return dateFormatter.format(Calendar.getInstance().getTime());
    }

    @SuppressLint("SimpleDateFormat")
    public void draw(Canvas canvas, int height, int width) {

        // scale is referenceHeight × clockSize × 1.3 / referenceWidth. For a 1080×1920 reference
        // and clock size 2, it is 1920 / (1080 / 2.6) ≈ 4.62, so the main text size becomes 1080 /
        // 4.62 ≈ 234.
        scale = (float) (referenceHeight / ((referenceWidth / (ClockSettings.getClockSize(context) * 1.3))));

        if (ClockSettings.getStyle(context) == 0) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeCap(Paint.Cap.ROUND);
            // Stroke width grows with scale: a scale of 2.31 gives about 0.46 px, with rounded
            // corners and ends.
            paint.setStrokeWidth(scale / 5);
        } else {
            paint.setStyle(Paint.Style.FILL);
        }

        paint.setColor(ClockSettings.getColor(context));

        orientation = orientationOf(width, height);
        canvas.save();
        // Moves everything left by width/(7·scale) and up by height/4 (integer division). A
        // 1080×1920 surface at scale 2.31 shifts about 67 px left and 480 px up.
        canvas.translate(-(width/(7.0F*scale)), -(height/4));

        // This inner save pairs with the restore after the battery block, and the outer save with
        // the final restore; keep them balanced when adding drawing steps.
        canvas.save();
        if (ClockSettings.getTimeFormat(context) == 0) {
            paint.setTextSize(referenceWidth / scale);
            if (orientation == 0) {
                canvas.drawText(formatTime("hh:mm"), width / 2, height / 2, paint);
            } else {
                canvas.drawText(formatTime("hh:mm"), width / 2, height / 2, paint);
            }
            // Quarter-size text is used for the AM/PM marker and the seconds; battery, weekday and
            // date use third-size text.
            paint.setTextSize(referenceWidth / (scale * 4));
            if (orientation == 0) {
                canvas.drawText(formatTime("a"), (float) (width / 2 + width / (0.65 * scale)), height / 2 - width / (2 * scale), paint);
            } else {
                canvas.drawText(formatTime("a"), (float) (width / 2 + width / (1.05 * scale)), (float) (height / 2 - width / (3.5 * scale)), paint);
            }
        } else {
            paint.setTextSize(referenceWidth / scale);
            if (orientation == 0) {
                canvas.drawText(formatTime("HH:mm"), width / 2, height / 2, paint);
            } else {
                canvas.drawText(formatTime("HH:mm"), width / 2, height / 2, paint);
            }
        }

        if (ClockSettings.getSecondsVisible(context) == 0) {
            paint.setTextSize(referenceWidth / (scale * 4));
            if (orientation == 0) {
                canvas.drawText(formatTime("ss"), (float) (width / 2 + width / (0.65 * scale)), height / 2, paint);
            } else {
                canvas.drawText(formatTime("ss"), (float) (width / 2 + width / (1.05 * scale)), height / 2, paint);
            }
        }

        // The battery sits right of centre and above the time: width/scale above in portrait,
        // width/(1.8·scale) above in landscape.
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
            // With the battery on the right, the weekday moves left by width/(3.5·scale) onto the
            // battery's line. Otherwise it is centred.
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
                // The date goes below the time: width/(2·scale) lower in portrait,
                // width/(3.5·scale) lower in landscape.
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
            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            int batteryScale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
            // Turns level over EXTRA_SCALE into a truncated percentage: level 3 of scale 4 gives
            // 75.
            batteryLevel=(int)(((float)level/batteryScale)*100.0f);

        }
    };

    /**
     * Returns 0 when width is less than height and 1 otherwise, including for a square surface.
     */
    public int orientationOf(int width, int height) {
        if(width < height)
            return 0;
        else
            return 1;
    }

}
