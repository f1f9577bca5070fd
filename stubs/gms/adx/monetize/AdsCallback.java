/*
 * Stand-in for the ad helper library's AdsCallback (gms.adx.monetize, served by no registry
 * here): the library calls loadBanner() once it is ready to place a banner.
 */
package gms.adx.monetize;

public interface AdsCallback {
    void loadBanner();
}
