/*
 * Builds interstitial and rewarded format ads for one ad unit and starts loading them. Both kinds
 * of ad share the single AdLoader made in the constructor. Each load call runs inside a Runnable
 * handed to k_2.a, and an ad is put into the inherited b, under its metadata ID, only from its
 * onAdLoaded callback.
 */
package app.ads.scar;

import android.content.Context;

import ads.AdLoadListener;
import ads.AdMetadata;

import com.unity3d.scar.adapter.common.d_2;
import com.unity3d.scar.adapter.common.g_2;
import com.unity3d.scar.adapter.common.h_2;
import com.unity3d.scar.adapter.common.j_2;
import com.unity3d.scar.adapter.common.k_2;

import config.AdUnitConfig;
import formats.InterstitialFormatAd;
import formats.RewardedFormatAd;
import loading.AdLoader;
import support.LoaderHandle;

/** The ad loader adapter for SCAR ads. The ad unit ID needs to be provided. */
public class ScarAdsLoaderAdapter extends j_2 {
  private AdLoader loader;

  /**
   * Constructor for the ad loader adapter.
   *
   * @param listener the handler passed on to the base adapter.
   * @param adUnitId the ad unit ID.
   */
  public ScarAdsLoaderAdapter(d_2 listener, String adUnitId) {
    super(listener);
    // One AdLoader per adapter, built from the ad unit ID. Every ad that c and d create reuses it,
    // and the same instance is wrapped for a.
    loader = new AdLoader(new AdUnitConfig(adUnitId));
    a = new LoaderHandle(loader);
  }

  @Override
  public void c(final Context context, final AdMetadata scarAdMetadata, final g_2 scarAdListener) {
    // The ad object is built on the caller's thread; only the load call waits for the Runnable.
    final InterstitialFormatAd ad = new InterstitialFormatAd(context, loader, scarAdMetadata, d, scarAdListener);
    k_2.a(
        new Runnable() {
          @Override
          public void run() {
            ad.load(
                new AdLoadListener() {
                  @Override
                  public void onAdLoaded() {
                    // The ad is stored only here, so an ad whose load never reports success is
                    // never put into b.
                    b.put(scarAdMetadata.getId(), ad);
                  }
                });
          }
        });
  }

  @Override
  public void d(final Context context, final AdMetadata scarAdMetadata, final h_2 scarAdListener) {
    // Same flow as c, with the rewarded format and the h_2 listener.
    final RewardedFormatAd ad = new RewardedFormatAd(context, loader, scarAdMetadata, d, scarAdListener);
    k_2.a(
        new Runnable() {
          @Override
          public void run() {
            ad.load(
                new AdLoadListener() {
                  @Override
                  public void onAdLoaded() {
                    b.put(scarAdMetadata.getId(), ad);
                  }
                });
          }
        });
  }
}
