/*
 * Stand-in for the ad helper library's AdPrefs (gms.adx.monetize, served by no registry here).
 * It keeps the app-open mode, the ad unit ids and the three pair indices in SharedPreferences
 * (file "ad_prefs"). The library's remote config writes the mode and the ids; nothing in the app
 * does, so with none stored the mode is "" and app-open ads stay off.
 */
package gms.adx.monetize;

import android.content.Context;
import android.content.SharedPreferences;

public class AdPrefs {
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("ad_prefs", Context.MODE_PRIVATE);
    }

    private static String id(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    private static void setIndex(Context context, String key, int index) {
        prefs(context).edit().putInt(key, index).commit();
    }

    public static String getAppOpenMode(Context context) {
        return id(context, "app_open_mode");
    }

    public static String getDefaultAppOpenId(Context context) {
        return id(context, "app_open_id");
    }

    public static String getFirstIdA(Context context) {
        return id(context, "first_id_a");
    }

    public static String getFirstIdB(Context context) {
        return id(context, "first_id_b");
    }

    public static String getSecondIdA(Context context) {
        return id(context, "second_id_a");
    }

    public static String getSecondIdB(Context context) {
        return id(context, "second_id_b");
    }

    public static String getThirdIdA(Context context) {
        return id(context, "third_id_a");
    }

    public static String getThirdIdB(Context context) {
        return id(context, "third_id_b");
    }

    public static int getFirstIdIndex(Context context) {
        return prefs(context).getInt("first_id_index", 0);
    }

    public static void setFirstIdIndex(Context context, int index) {
        setIndex(context, "first_id_index", index);
    }

    public static int getSecondIdIndex(Context context) {
        return prefs(context).getInt("second_id_index", 0);
    }

    public static void setSecondIdIndex(Context context, int index) {
        setIndex(context, "second_id_index", index);
    }

    public static int getThirdIdIndex(Context context) {
        return prefs(context).getInt("third_id_index", 0);
    }

    public static void setThirdIdIndex(Context context, int index) {
        setIndex(context, "third_id_index", index);
    }
}
