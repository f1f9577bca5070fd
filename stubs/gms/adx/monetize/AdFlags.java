/*
 * Stand-in for the ad helper library's AdFlags (gms.adx.monetize, served by no registry here):
 * switches that the library's remote config would set. appOpenSwitch 100 turns app-open loading
 * off; configState 0 or 1 means the config is settled.
 */
package gms.adx.monetize;

public class AdFlags {
    public static int appOpenSwitch = 0;
    public static int configState = 0;
}
