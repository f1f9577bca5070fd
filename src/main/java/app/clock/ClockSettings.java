/*
 * Persists the live wallpaper's display options as key-value pairs in the app's private
 * SharedPreferences file, which is named after the package. Every setter opens that file, writes
 * one value and commits it; every getter reads one value back and falls back to a fixed default
 * when the key has never been written. The main activity seeds width, height and the two spacing
 * values on first launch, and the wallpaper service reads the settings again on every frame it
 * draws.
 */
package app.clock;

import android.content.Context;
import android.graphics.Color;

public class ClockSettings {
    /**
     * These strings are the names stored on disk, so renaming one leaves a saved value unreadable
     * and its getter falls back to the default. Each key is written and read with only one type,
     * because SharedPreferences throws ClassCastException when a stored int is read as a float or
     * the reverse.
     */
    private static String firstRunKey = "onetime";
    private static String widthKey = "width";
    private static String heightKey = "height";

    private static String colorKey = "color";
    private static String fontKey = "font";
    private static String dateFormatKey = "date_formate";
    private static String secondsVisibleKey = "second_no_yes";
    private static String showDateKey = "showdate_not";
    private static String showDayOfWeekKey = "showday_ofweek_not";
    private static String timeFormatKey = "time_format";
    private static String clockSizeKey = "clock_size";
    private static String clockSpaceKey = "clock_space";
    private static String clockSpaceHoriKey = "clock_space_hori";

    private static String glowKey = "glow";
    private static String neonKey = "neon";
    private static String batteryKey = "bat";
    private static String backgroundKey = "background";
    private static String styleKey = "style";

    /**
     * Holds ten entries, all empty. Because the field is a public array, any caller can replace
     * its elements and every other reader sees the change.
     */
    public static String[] emptyStrings = {"", "", "", "", "", "", "", "", "", ""};


    /**
     * Every setter has the same shape: edit, put one value, commit. commit writes to disk on the
     * calling thread before returning, so a getter called right after sees the new value. Its
     * boolean success result is not checked.
     */
    public static void setBackground(Context ctx, int background){
        ctx
        .getSharedPreferences(ctx.getPackageName(), Context.MODE_PRIVATE)
        .edit().putInt(backgroundKey, background).commit();
    }

    public static void setBattery(Context ctx, int battery){
        ctx
        .getSharedPreferences(ctx.getPackageName(), Context.MODE_PRIVATE)
        .edit().putInt(batteryKey, battery).commit();
    }

    /**
     * The parameter is a boxed Float, as in setClockSpace and setClockSpaceHori, so passing null
     * throws NullPointerException when the value is unboxed for putFloat.
     */
    public static void setClockSize(Context ctx, Float clocksize){
        ctx
        .getSharedPreferences(ctx.getPackageName(), Context.MODE_PRIVATE)
        .edit().putFloat(clockSizeKey, clocksize).commit();
    }

    public static void setClockSpace(Context ctx, Float clockSpace){
        ctx
        .getSharedPreferences(ctx.getPackageName(), Context.MODE_PRIVATE)
        .edit().putFloat(clockSpaceKey, clockSpace).commit();
    }

    public static void setClockSpaceHori(Context ctx, Float clockSpaceHori){
        ctx
        .getSharedPreferences(ctx.getPackageName(), Context.MODE_PRIVATE)
        .edit().putFloat(clockSpaceHoriKey, clockSpaceHori).commit();
    }

    public static void setColor(Context ctx, int color){
        ctx
        .getSharedPreferences(ctx.getPackageName(), Context.MODE_PRIVATE)
        .edit().putInt(colorKey, color).commit();
    }

    public static void setDateFormat(Context ctx, int dateformat){
        ctx
        .getSharedPreferences(ctx.getPackageName(), Context.MODE_PRIVATE)
        .edit().putInt(dateFormatKey, dateformat).commit();
    }

    public static void setFont(Context ctx, int font){
        ctx
        .getSharedPreferences(ctx.getPackageName(), Context.MODE_PRIVATE)
        .edit().putInt(fontKey, font).commit();
    }

    public static void setGlow(Context ctx, int glow){
        ctx
        .getSharedPreferences(ctx.getPackageName(), Context.MODE_PRIVATE)
        .edit().putInt(glowKey, glow).commit();
    }

    /**
     * Getters keep no cache and look the file up by name on each call. The second argument is the
     * value returned when the key is absent; here 0 is the plain black fill in the service's
     * renderFrame.
     */
    public static int getBackground(Context ctx){
        return ctx
                .getSharedPreferences(ctx.getPackageName(), Context.MODE_PRIVATE)
                .getInt(backgroundKey, 0);
    }

    public static int getBattery(Context ctx){
        return ctx
                .getSharedPreferences(ctx.getPackageName(), Context.MODE_PRIVATE)
                .getInt(batteryKey, 0);
    }

    /**
     * Stays at 2.2 until setClockSize is called, because the main activity's first-launch setup
     * does not write this key.
     */
    public static float getClockSize(Context ctx){
        return ctx
                .getSharedPreferences(ctx.getPackageName(), Context.MODE_PRIVATE)
                .getFloat(clockSizeKey, 2.2f);
    }

    /**
     * Returns 0 until the first-launch setup stores a quarter of the screen height here. The
     * service uses this value as the vertical canvas offset.
     */
    public static float getClockSpace(Context ctx){
        return ctx
                .getSharedPreferences(ctx.getPackageName(), Context.MODE_PRIVATE)
                .getFloat(clockSpaceKey, 0f);
    }

    /**
     * Returns 0 until the first-launch setup stores a quarter of the screen width. The service
     * subtracts it from width/4 to get the horizontal offset, so the seeded value gives an offset
     * of zero.
     */
    public static float getClockSpaceHori(Context ctx){
        return ctx
                .getSharedPreferences(ctx.getPackageName(), Context.MODE_PRIVATE)
                .getFloat(clockSpaceHoriKey, 0f);
    }

    /**
     * The default is an opaque colour parsed from a six-digit hex string. The main activity passes
     * the same literal to setAppInfo.
     */
    public static int getColor(Context ctx){
        return ctx
                .getSharedPreferences(ctx.getPackageName(), Context.MODE_PRIVATE)
                .getInt(colorKey, Color.parseColor("#ff4200"));
    }


    public static int getDateFormat(Context ctx){
        return ctx
                .getSharedPreferences(ctx.getPackageName(), Context.MODE_PRIVATE)
                .getInt(dateFormatKey, 0);
    }

    public static int getGlow(Context ctx){
        return ctx
                .getSharedPreferences(ctx.getPackageName(), Context.MODE_PRIVATE)
                .getInt(glowKey, 0);
    }

    /**
     * This 800, like the 480 in getWidth, is returned only until the first-launch setup stores the
     * real display size in pixels.
     */
    public static int getHeight(Context ctx){
        return ctx
                .getSharedPreferences(ctx.getPackageName(), Context.MODE_PRIVATE)
                .getInt(heightKey, 800);
    }

    /**
     * The service treats neon and glow only as 1 or not 1, and both default to 0.
     */
    public static int getNeon(Context ctx){
        return ctx
                .getSharedPreferences(ctx.getPackageName(), Context.MODE_PRIVATE)
                .getInt(neonKey, 0);
    }

    /**
     * A value of 0 means the first-launch setup has not run. The main activity writes 1 once it
     * has seeded the sizes, so the setup runs once until the app's data is cleared.
     */
    public static int getFirstRun(Context ctx){
        return ctx
                .getSharedPreferences(ctx.getPackageName(), Context.MODE_PRIVATE)
                .getInt(firstRunKey, 0);
    }

    public static int getSecondsVisible(Context ctx){
        return ctx
                .getSharedPreferences(ctx.getPackageName(), Context.MODE_PRIVATE)
                .getInt(secondsVisibleKey, 0);
    }

    public static int getShowDate(Context ctx){
        return ctx
                .getSharedPreferences(ctx.getPackageName(), Context.MODE_PRIVATE)
                .getInt(showDateKey, 0);
    }

    public static int getShowDayOfWeek(Context ctx){
        return ctx
                .getSharedPreferences(ctx.getPackageName(), Context.MODE_PRIVATE)
                .getInt(showDayOfWeekKey, 0);
    }

    /**
     * This is the only int getter whose default is 1 rather than 0.
     */
    public static int getStyle(Context ctx){
        return ctx
                .getSharedPreferences(ctx.getPackageName(), Context.MODE_PRIVATE)
                .getInt(styleKey, 1);
    }

    public static int getTimeFormat(Context ctx){
        return ctx
                .getSharedPreferences(ctx.getPackageName(), Context.MODE_PRIVATE)
                .getInt(timeFormatKey, 0);
    }

    public static int getWidth(Context ctx){
        return ctx
                .getSharedPreferences(ctx.getPackageName(), Context.MODE_PRIVATE)
                .getInt(widthKey, 480);
    }


    public static void setHeight(Context ctx, int height){
        ctx
        .getSharedPreferences(ctx.getPackageName(), Context.MODE_PRIVATE)
        .edit().putInt(heightKey, height).commit();
    }

    public static void setNeon(Context ctx, int neon){
        ctx
        .getSharedPreferences(ctx.getPackageName(), Context.MODE_PRIVATE)
        .edit().putInt(neonKey, neon).commit();
    }

    public static void setFirstRun(Context ctx, int firstRun){
        ctx
        .getSharedPreferences(ctx.getPackageName(), Context.MODE_PRIVATE)
        .edit().putInt(firstRunKey, firstRun).commit();
    }

    public static void setSecondsVisible(Context ctx, int secondsVisible){
        ctx
        .getSharedPreferences(ctx.getPackageName(), Context.MODE_PRIVATE)
        .edit().putInt(secondsVisibleKey, secondsVisible).commit();
    }



    public static void setShowDate(Context ctx, int showdate){
        ctx
        .getSharedPreferences(ctx.getPackageName(), Context.MODE_PRIVATE)
        .edit().putInt(showDateKey, showdate).commit();
    }

    public static void setShowDayOfWeek(Context ctx, int showdayofweek){
        ctx
        .getSharedPreferences(ctx.getPackageName(), Context.MODE_PRIVATE)
        .edit().putInt(showDayOfWeekKey, showdayofweek).commit();
    }

    public static void setStyle(Context ctx, int style){
        ctx
        .getSharedPreferences(ctx.getPackageName(), Context.MODE_PRIVATE)
        .edit().putInt(styleKey, style).commit();
    }

    public static void setTimeFormat(Context ctx, int timeFormat){
        ctx
        .getSharedPreferences(ctx.getPackageName(), Context.MODE_PRIVATE)
        .edit().putInt(timeFormatKey, timeFormat).commit();
    }

    public static void setWidth(Context ctx, int width){
        ctx
        .getSharedPreferences(ctx.getPackageName(), Context.MODE_PRIVATE)
        .edit().putInt(widthKey, width).commit();
    }
}
