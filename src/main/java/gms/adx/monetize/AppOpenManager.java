/*
 * Loads a full-screen app-open ad and shows it whenever the process returns to the foreground. The
 * id for each load comes from a rotation stored through AdPrefs. The constructor links the
 * instance to the activity callbacks, which keep currentActivity on the latest started or resumed
 * activity, and to the process lifecycle, whose start calls showAdIfAvailable(). That method shows
 * a held ad; if none is held and no load chain is running, it resets loadAttempt and calls
 * loadAd(). loadAd() waits for AdFlags.configState, then picks an id by mode, attempt number and a
 * stored index that flips on each use. Its callbacks either store the ad or advance loadAttempt
 * and call loadAd() again.
 */
package gms.adx.monetize;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

public class AppOpenManager implements Application.ActivityLifecycleCallbacks, LifecycleObserver {

    /**
     * The one loaded ad waiting to be shown. It is null until a load succeeds and becomes null
     * again when the shown ad is dismissed. isAdAvailable() is nothing more than a null test on
     * this field.
     */
    private AppOpenAd appOpenAd = null;

    /**
     * Static, so every instance of the class shares it. It is true from
     * onAdShowedFullScreenContent until onAdDismissedFullScreenContent, and while it is true
     * showAdIfAvailable() does not call show() again.
     */
    private static boolean isShowing = false;
    /**
     * Replaced by a new callback object on every load request, so it only refers to the callback
     * of the latest request.
     */
    private AppOpenAd.AppOpenAdLoadCallback loadCallback;
    /**
     * Activity the ad is shown over. It is set by onActivityStarted and onActivityResumed and
     * cleared by onActivityDestroyed, and showAdIfAvailable() passes it straight to show().
     */
    private Activity currentActivity;
    /**
     * Context for every AdPrefs read and write and for AppOpenAd.load, kept so the callbacks can
     * reach it long after the constructor has returned.
     */
    private Application application;

    /**
     * Step number in the current load chain, default 0. In modes "1" to "10" it runs from 1 to the
     * mode's last step, where the branch resets it to 0, so the failure callback's increment
     * brings it back to 1. In mode "0" every path in this class sets it to 0.
     */
    int loadAttempt;
    /**
     * Id passed to the next AppOpenAd.load. It is assigned only when the mode and loadAttempt
     * match one of the branches below; any other combination reuses the id from the previous
     * request.
     */
    String adUnitId;

    /**
     * True from the start of a load chain until it ends: with an ad loaded, with an ad already
     * held, or with a failure that retries no more. A start while it is true starts no second one.
     */
    private boolean isLoadingAd = false;

    /**
     * Keeps the application, follows its activities and observes the process lifecycle, whose
     * ON_START reaches onStart() through AppOpenManager_LifecycleAdapter.
     */
    public AppOpenManager(Application application, String launcherName, String idA, String idB,
                          String idC, String idD) {
        // Kept because the ad callbacks and preference lookups all run later, on events that
        // arrive after construction.
        this.application = application;
        // Without this registration, currentActivity would never be set and show() would have no
        // activity to attach to.
        application.registerActivityLifecycleCallbacks(this);
        // ProcessLifecycleOwner dispatches ON_START when the first activity of the process starts
        // after all were stopped. onStart() therefore runs on each return to the foreground, not
        // on every switch between activities.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    /**
     * Plain request with no targeting or extras. loadAd() builds a new one for each load.
     */
    private AdRequest buildAdRequest() {
        return new AdRequest.Builder().build();
    }


    /**
     * Starts or continues a load chain. It does not test isLoadingAd itself; showAdIfAvailable()
     * and the callbacks decide when it is called. The request is sent from a Handler runnable at
     * least 500 ms later, and later still while the config is not ready, so no request goes out
     * before this method returns.
     */
    public void loadAd() {

        // A switch value of 100 turns loading off entirely. Returning here schedules nothing and
        // leaves isLoadingAd exactly as the caller left it.
        if (AdFlags.appOpenSwitch == 100){
            return;
        }else {
            // Set before the delay so that showAdIfAvailable() calls arriving during the wait see
            // a chain in progress and do not start a second one.
            isLoadingAd = true;
            // new Handler() binds to the Looper of the calling thread, so the delayed runnable and
            // its re-posts run on that thread. The calling thread therefore needs a Looper.
            Handler handler = new Handler();
            // First delay of 500 ms. Each retry after a failed load comes back through here, so
            // consecutive requests in a failing chain are at least 500 ms apart.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    // Only configState 0 or 1 lets the load go ahead. Any other value takes the
                    // else branch at the bottom, which re-posts this same runnable every 500 ms
                    // for as long as the state stays different.
                    if(AdFlags.configState == 1 || AdFlags.configState == 0) {



                        // Checked after the wait, not before it, so an ad that is already held
                        // when the runnable fires ends the chain here instead of loading a second
                        // one. Clearing isLoadingAd lets a later showAdIfAvailable() start a new
                        // chain.
                        if (isAdAvailable()) {
                            isLoadingAd = false;
                            return;
                        }

                        // The mode decides on which attempt the second and third id pairs are tried.
                        if (AdPrefs.getAppOpenMode(application).equals("1")||AdPrefs.getAppOpenMode(application).equals("2")||AdPrefs.getAppOpenMode(application).equals("3")||AdPrefs.getAppOpenMode(application).equals("4")||AdPrefs.getAppOpenMode(application).equals("5")||AdPrefs.getAppOpenMode(application).equals("6")||AdPrefs.getAppOpenMode(application).equals("7")||AdPrefs.getAppOpenMode(application).equals("8")||AdPrefs.getAppOpenMode(application).equals("9")||AdPrefs.getAppOpenMode(application).equals("10")) {

                            // Mode "1": attempt 1 uses the first pair, 2 the second, and 3 the
                            // third, then loadAttempt goes to 0. Example: three failures in a row
                            // send a first, second and third id. The third failure raises
                            // loadAttempt from 0 to 1, so the fourth request goes back to the
                            // first pair.
                            if (AdPrefs.getAppOpenMode(application).equals("1")) {

                                if (loadAttempt == 1) {

                                    // Each pair holds two ids and one stored index. An index of 0
                                    // picks id A and stores 1; any other value picks id B and
                                    // stores 0. Successive uses of the same pair therefore
                                    // alternate A, B, A. The index is read and written through
                                    // AdPrefs rather than kept in this object, so the alternation
                                    // carries over between chains.
                                    if (AdPrefs.getFirstIdIndex(application) == 0) {
                                        adUnitId = AdPrefs.getFirstIdA(application);
                                        AdPrefs.setFirstIdIndex(application,1);
                                    } else {
                                        adUnitId = AdPrefs.getFirstIdB(application);
                                        AdPrefs.setFirstIdIndex(application,0);
                                    }
                                }
                                else if (loadAttempt == 2) {

                                    // Second pair, with its own index that flips only when this
                                    // pair is used.
                                    if (AdPrefs.getSecondIdIndex(application) == 0) {
                                        adUnitId = AdPrefs.getSecondIdA(application);
                                        AdPrefs.setSecondIdIndex(application,1);
                                    } else {
                                        adUnitId = AdPrefs.getSecondIdB(application);
                                        AdPrefs.setSecondIdIndex(application,0);
                                    }
                                }
                                else if (loadAttempt == 3) {

                                    // Third pair, the last step of the mode "1" cycle, with its
                                    // own flipping index.
                                    if (AdPrefs.getThirdIdIndex(application) == 0) {
                                        adUnitId = AdPrefs.getThirdIdA(application);
                                        AdPrefs.setThirdIdIndex(application,1);
                                    } else {
                                        adUnitId = AdPrefs.getThirdIdB(application);
                                        AdPrefs.setThirdIdIndex(application,0);
                                    }
                                    // Reset to 0, not 1, because the failure callback increments
                                    // before calling loadAd(). A successful load instead sets it
                                    // to 1 directly.
                                    loadAttempt=0;
                                }
                            }

                            // Mode "2": attempts 1 and 2 both use the first pair, attempt 3 the
                            // second and attempt 4 the third. With a stored first index of 0, a
                            // failing chain sends first A, first B, second, third, and then starts
                            // over.
                            if (AdPrefs.getAppOpenMode(application).equals("2")) {

                                if (loadAttempt == 1) {

                                    if (AdPrefs.getFirstIdIndex(application) == 0) {
                                        adUnitId = AdPrefs.getFirstIdA(application);
                                        AdPrefs.setFirstIdIndex(application,1);
                                    } else {
                                        adUnitId = AdPrefs.getFirstIdB(application);
                                        AdPrefs.setFirstIdIndex(application,0);
                                    }
                                }
                                else if (loadAttempt == 2) {

                                    // Same pair as attempt 1. Because the index flipped there,
                                    // this attempt sends the other id of the first pair.
                                    if (AdPrefs.getFirstIdIndex(application) == 0) {
                                        adUnitId = AdPrefs.getFirstIdA(application);
                                        AdPrefs.setFirstIdIndex(application,1);
                                    } else {
                                        adUnitId = AdPrefs.getFirstIdB(application);
                                        AdPrefs.setFirstIdIndex(application,0);
                                    }
                                }
                                else if (loadAttempt == 3) {

                                    if (AdPrefs.getSecondIdIndex(application) == 0) {
                                        adUnitId = AdPrefs.getSecondIdA(application);
                                        AdPrefs.setSecondIdIndex(application,1);
                                    } else {
                                        adUnitId = AdPrefs.getSecondIdB(application);
                                        AdPrefs.setSecondIdIndex(application,0);
                                    }
                                }
                                else if (loadAttempt == 4) {

                                    if (AdPrefs.getThirdIdIndex(application) == 0) {
                                        adUnitId = AdPrefs.getThirdIdA(application);
                                        AdPrefs.setThirdIdIndex(application,1);
                                    } else {
                                        adUnitId = AdPrefs.getThirdIdB(application);
                                        AdPrefs.setThirdIdIndex(application,0);
                                    }
                                    // Step 4 is the last one in mode "2". The reset makes the next
                                    // failure start again at attempt 1.
                                    loadAttempt=0;
                                }
                            }

                            // Mode "3": attempts 1 to 3 use the first pair, 4 the second and 5 the
                            // third. Example with a first index of 0: attempts 1, 2 and 3 send
                            // first A, first B, first A, leaving the stored index at 1, so the
                            // next chain opens with first B.
                            if (AdPrefs.getAppOpenMode(application).equals("3")) {

                                if (loadAttempt == 1) {

                                    if (AdPrefs.getFirstIdIndex(application) == 0) {
                                        adUnitId = AdPrefs.getFirstIdA(application);
                                        AdPrefs.setFirstIdIndex(application,1);
                                    } else {
                                        adUnitId = AdPrefs.getFirstIdB(application);
                                        AdPrefs.setFirstIdIndex(application,0);
                                    }
                                }
                                else if (loadAttempt == 2) {

                                    if (AdPrefs.getFirstIdIndex(application) == 0) {
                                        adUnitId = AdPrefs.getFirstIdA(application);
                                        AdPrefs.setFirstIdIndex(application,1);
                                    } else {
                                        adUnitId = AdPrefs.getFirstIdB(application);
                                        AdPrefs.setFirstIdIndex(application,0);
                                    }
                                }
                                else if (loadAttempt == 3) {

                                    if (AdPrefs.getFirstIdIndex(application) == 0) {
                                        adUnitId = AdPrefs.getFirstIdA(application);
                                        AdPrefs.setFirstIdIndex(application,1);
                                    } else {
                                        adUnitId = AdPrefs.getFirstIdB(application);
                                        AdPrefs.setFirstIdIndex(application,0);
                                    }
                                }
                                else if (loadAttempt == 4) {

                                    if (AdPrefs.getSecondIdIndex(application) == 0) {
                                        adUnitId = AdPrefs.getSecondIdA(application);
                                        AdPrefs.setSecondIdIndex(application,1);
                                    } else {
                                        adUnitId = AdPrefs.getSecondIdB(application);
                                        AdPrefs.setSecondIdIndex(application,0);
                                    }
                                }
                                else if (loadAttempt == 5) {

                                    if (AdPrefs.getThirdIdIndex(application) == 0) {
                                        adUnitId = AdPrefs.getThirdIdA(application);
                                        AdPrefs.setThirdIdIndex(application,1);
                                    } else {
                                        adUnitId = AdPrefs.getThirdIdB(application);
                                        AdPrefs.setThirdIdIndex(application,0);
                                    }
                                    // The cycle in mode "3" is five steps long.
                                    loadAttempt=0;
                                }
                            }

                            // Mode "4": attempts 1 to 4 use the first pair, 5 the second and 6 the
                            // third. With four first-pair tries, the first index flips an even
                            // number of times and ends where it started; from 0 the tries are A,
                            // B, A, B.
                            if (AdPrefs.getAppOpenMode(application).equals("4")) {

                                if (loadAttempt == 1) {

                                    if (AdPrefs.getFirstIdIndex(application) == 0) {
                                        adUnitId = AdPrefs.getFirstIdA(application);
                                        AdPrefs.setFirstIdIndex(application,1);
                                    } else {
                                        adUnitId = AdPrefs.getFirstIdB(application);
                                        AdPrefs.setFirstIdIndex(application,0);
                                    }
                                }
                                else if (loadAttempt == 2) {

                                    if (AdPrefs.getFirstIdIndex(application) == 0) {
                                        adUnitId = AdPrefs.getFirstIdA(application);
                                        AdPrefs.setFirstIdIndex(application,1);
                                    } else {
                                        adUnitId = AdPrefs.getFirstIdB(application);
                                        AdPrefs.setFirstIdIndex(application,0);
                                    }
                                }
                                else if (loadAttempt == 3) {

                                    if (AdPrefs.getFirstIdIndex(application) == 0) {
                                        adUnitId = AdPrefs.getFirstIdA(application);
                                        AdPrefs.setFirstIdIndex(application,1);
                                    } else {
                                        adUnitId = AdPrefs.getFirstIdB(application);
                                        AdPrefs.setFirstIdIndex(application,0);
                                    }
                                }
                                else if (loadAttempt == 4) {

                                    if (AdPrefs.getFirstIdIndex(application) == 0) {
                                        adUnitId = AdPrefs.getFirstIdA(application);
                                        AdPrefs.setFirstIdIndex(application,1);
                                    } else {
                                        adUnitId = AdPrefs.getFirstIdB(application);
                                        AdPrefs.setFirstIdIndex(application,0);
                                    }
                                }
                                else if (loadAttempt == 5) {

                                    if (AdPrefs.getSecondIdIndex(application) == 0) {
                                        adUnitId = AdPrefs.getSecondIdA(application);
                                        AdPrefs.setSecondIdIndex(application,1);
                                    } else {
                                        adUnitId = AdPrefs.getSecondIdB(application);
                                        AdPrefs.setSecondIdIndex(application,0);
                                    }
                                }
                                else if (loadAttempt == 6) {

                                    if (AdPrefs.getThirdIdIndex(application) == 0) {
                                        adUnitId = AdPrefs.getThirdIdA(application);
                                        AdPrefs.setThirdIdIndex(application,1);
                                    } else {
                                        adUnitId = AdPrefs.getThirdIdB(application);
                                        AdPrefs.setThirdIdIndex(application,0);
                                    }
                                    // Step 6 ends the mode "4" cycle.
                                    loadAttempt=0;
                                }
                            }

                            // Mode "5": attempts 1 to 5 use the first pair, 6 the second and 7 the
                            // third, so a full cycle of failures makes seven requests before
                            // returning to the first pair.
                            if (AdPrefs.getAppOpenMode(application).equals("5")) {

                                if (loadAttempt == 1) {

                                    if (AdPrefs.getFirstIdIndex(application) == 0) {
                                        adUnitId = AdPrefs.getFirstIdA(application);
                                        AdPrefs.setFirstIdIndex(application,1);
                                    } else {
                                        adUnitId = AdPrefs.getFirstIdB(application);
                                        AdPrefs.setFirstIdIndex(application,0);
                                    }
                                }
                                else if (loadAttempt == 2) {

                                    if (AdPrefs.getFirstIdIndex(application) == 0) {
                                        adUnitId = AdPrefs.getFirstIdA(application);
                                        AdPrefs.setFirstIdIndex(application,1);
                                    } else {
                                        adUnitId = AdPrefs.getFirstIdB(application);
                                        AdPrefs.setFirstIdIndex(application,0);
                                    }
                                }
                                else if (loadAttempt == 3) {

                                    if (AdPrefs.getFirstIdIndex(application) == 0) {
                                        adUnitId = AdPrefs.getFirstIdA(application);
                                        AdPrefs.setFirstIdIndex(application,1);
                                    } else {
                                        adUnitId = AdPrefs.getFirstIdB(application);
                                        AdPrefs.setFirstIdIndex(application,0);
                                    }
                                }
                                else if (loadAttempt == 4) {

                                    if (AdPrefs.getFirstIdIndex(application) == 0) {
                                        adUnitId = AdPrefs.getFirstIdA(application);
                                        AdPrefs.setFirstIdIndex(application,1);
                                    } else {
                                        adUnitId = AdPrefs.getFirstIdB(application);
                                        AdPrefs.setFirstIdIndex(application,0);
                                    }
                                }
                                else if (loadAttempt == 5) {

                                    if (AdPrefs.getFirstIdIndex(application) == 0) {
                                        adUnitId = AdPrefs.getFirstIdA(application);
                                        AdPrefs.setFirstIdIndex(application,1);
                                    } else {
                                        adUnitId = AdPrefs.getFirstIdB(application);
                                        AdPrefs.setFirstIdIndex(application,0);
                                    }
                                }
                                else if (loadAttempt == 6) {

                                    if (AdPrefs.getSecondIdIndex(application) == 0) {
                                        adUnitId = AdPrefs.getSecondIdA(application);
                                        AdPrefs.setSecondIdIndex(application,1);
                                    } else {
                                        adUnitId = AdPrefs.getSecondIdB(application);
                                        AdPrefs.setSecondIdIndex(application,0);
                                    }
                                }
                                else if (loadAttempt == 7) {

                                    if (AdPrefs.getThirdIdIndex(application) == 0) {
                                        adUnitId = AdPrefs.getThirdIdA(application);
                                        AdPrefs.setThirdIdIndex(application,1);
                                    } else {
                                        adUnitId = AdPrefs.getThirdIdB(application);
                                        AdPrefs.setThirdIdIndex(application,0);
                                    }
                                    // Step 7 ends the mode "5" cycle.
                                    loadAttempt=0;
                                }
                            }

                            // Mode "6": the first pair is used only at attempt 1, the second at 2
                            // and 3, and the third at 4. Unlike modes "2" to "5", the repeated
                            // tries go to the second pair rather than the first.
                            if (AdPrefs.getAppOpenMode(application).equals("6")) {

                                if (loadAttempt == 1) {

                                    if (AdPrefs.getFirstIdIndex(application) == 0) {
                                        adUnitId = AdPrefs.getFirstIdA(application);
                                        AdPrefs.setFirstIdIndex(application,1);
                                    } else {
                                        adUnitId = AdPrefs.getFirstIdB(application);
                                        AdPrefs.setFirstIdIndex(application,0);
                                    }
                                }
                                else if (loadAttempt == 2) {

                                    // Attempts 2 and 3 share the second pair, so two failures in a
                                    // row send both of its ids, one after the other.
                                    if (AdPrefs.getSecondIdIndex(application) == 0) {
                                        adUnitId = AdPrefs.getSecondIdA(application);
                                        AdPrefs.setSecondIdIndex(application,1);
                                    } else {
                                        adUnitId = AdPrefs.getSecondIdB(application);
                                        AdPrefs.setSecondIdIndex(application,0);
                                    }
                                }
                                else if (loadAttempt == 3) {

                                    if (AdPrefs.getSecondIdIndex(application) == 0) {
                                        adUnitId = AdPrefs.getSecondIdA(application);
                                        AdPrefs.setSecondIdIndex(application,1);
                                    } else {
                                        adUnitId = AdPrefs.getSecondIdB(application);
                                        AdPrefs.setSecondIdIndex(application,0);
                                    }
                                }
                                else if (loadAttempt == 4) {

                                    if (AdPrefs.getThirdIdIndex(application) == 0) {
                                        adUnitId = AdPrefs.getThirdIdA(application);
                                        AdPrefs.setThirdIdIndex(application,1);
                                    } else {
                                        adUnitId = AdPrefs.getThirdIdB(application);
                                        AdPrefs.setThirdIdIndex(application,0);
                                    }
                                    // Step 4 ends the mode "6" cycle.
                                    loadAttempt=0;
                                }
                            }

                            // Mode "7": the first pair is used at attempts 1 and 2, the second at
                            // 3 and 4, and the third at 5. Each of the first two pairs has both
                            // its ids tried once per full cycle of failures.
                            if (AdPrefs.getAppOpenMode(application).equals("7")) {

                                if (loadAttempt == 1) {

                                    if (AdPrefs.getFirstIdIndex(application) == 0) {
                                        adUnitId = AdPrefs.getFirstIdA(application);
                                        AdPrefs.setFirstIdIndex(application,1);
                                    } else {
                                        adUnitId = AdPrefs.getFirstIdB(application);
                                        AdPrefs.setFirstIdIndex(application,0);
                                    }
                                }
                                else if (loadAttempt == 2) {

                                    if (AdPrefs.getFirstIdIndex(application) == 0) {
                                        adUnitId = AdPrefs.getFirstIdA(application);
                                        AdPrefs.setFirstIdIndex(application,1);
                                    } else {
                                        adUnitId = AdPrefs.getFirstIdB(application);
                                        AdPrefs.setFirstIdIndex(application,0);
                                    }
                                }
                                else if (loadAttempt == 3) {

                                    if (AdPrefs.getSecondIdIndex(application) == 0) {
                                        adUnitId = AdPrefs.getSecondIdA(application);
                                        AdPrefs.setSecondIdIndex(application,1);
                                    } else {
                                        adUnitId = AdPrefs.getSecondIdB(application);
                                        AdPrefs.setSecondIdIndex(application,0);
                                    }
                                }
                                else if (loadAttempt == 4) {

                                    if (AdPrefs.getSecondIdIndex(application) == 0) {
                                        adUnitId = AdPrefs.getSecondIdA(application);
                                        AdPrefs.setSecondIdIndex(application,1);
                                    } else {
                                        adUnitId = AdPrefs.getSecondIdB(application);
                                        AdPrefs.setSecondIdIndex(application,0);
                                    }
                                }
                                else if (loadAttempt == 5) {

                                    if (AdPrefs.getThirdIdIndex(application) == 0) {
                                        adUnitId = AdPrefs.getThirdIdA(application);
                                        AdPrefs.setThirdIdIndex(application,1);
                                    } else {
                                        adUnitId = AdPrefs.getThirdIdB(application);
                                        AdPrefs.setThirdIdIndex(application,0);
                                    }
                                    // Step 5 ends the mode "7" cycle.
                                    loadAttempt=0;
                                }
                            }

                            // Mode "8": the first pair is used at attempts 1 to 3, the second at 4
                            // and 5, and the third at 6, giving a six-step cycle.
                            if (AdPrefs.getAppOpenMode(application).equals("8")) {

                                if (loadAttempt == 1) {

                                    if (AdPrefs.getFirstIdIndex(application) == 0) {
                                        adUnitId = AdPrefs.getFirstIdA(application);
                                        AdPrefs.setFirstIdIndex(application,1);
                                    } else {
                                        adUnitId = AdPrefs.getFirstIdB(application);
                                        AdPrefs.setFirstIdIndex(application,0);
                                    }
                                }
                                else if (loadAttempt == 2) {

                                    if (AdPrefs.getFirstIdIndex(application) == 0) {
                                        adUnitId = AdPrefs.getFirstIdA(application);
                                        AdPrefs.setFirstIdIndex(application,1);
                                    } else {
                                        adUnitId = AdPrefs.getFirstIdB(application);
                                        AdPrefs.setFirstIdIndex(application,0);
                                    }
                                }
                                else if (loadAttempt == 3) {

                                    if (AdPrefs.getFirstIdIndex(application) == 0) {
                                        adUnitId = AdPrefs.getFirstIdA(application);
                                        AdPrefs.setFirstIdIndex(application,1);
                                    } else {
                                        adUnitId = AdPrefs.getFirstIdB(application);
                                        AdPrefs.setFirstIdIndex(application,0);
                                    }
                                }
                                else if (loadAttempt == 4) {

                                    if (AdPrefs.getSecondIdIndex(application) == 0) {
                                        adUnitId = AdPrefs.getSecondIdA(application);
                                        AdPrefs.setSecondIdIndex(application,1);
                                    } else {
                                        adUnitId = AdPrefs.getSecondIdB(application);
                                        AdPrefs.setSecondIdIndex(application,0);
                                    }
                                }
                                else if (loadAttempt == 5) {

                                    if (AdPrefs.getSecondIdIndex(application) == 0) {
                                        adUnitId = AdPrefs.getSecondIdA(application);
                                        AdPrefs.setSecondIdIndex(application,1);
                                    } else {
                                        adUnitId = AdPrefs.getSecondIdB(application);
                                        AdPrefs.setSecondIdIndex(application,0);
                                    }
                                }
                                else if (loadAttempt == 6) {

                                    if (AdPrefs.getThirdIdIndex(application) == 0) {
                                        adUnitId = AdPrefs.getThirdIdA(application);
                                        AdPrefs.setThirdIdIndex(application,1);
                                    } else {
                                        adUnitId = AdPrefs.getThirdIdB(application);
                                        AdPrefs.setThirdIdIndex(application,0);
                                    }
                                    // Step 6 ends the mode "8" cycle.
                                    loadAttempt=0;
                                }
                            }

                            // Adds one more first-pair try to the mode "8" schedule, making a
                            // seven-step cycle.
                            if (AdPrefs.getAppOpenMode(application).equals("9")) {

                                // Mode "9": attempts 1 to 4 take the first pair, 5 and 6 the
                                // second pair, 7 the third.
                                if (loadAttempt == 1) {

                                    if (AdPrefs.getFirstIdIndex(application) == 0) {
                                        adUnitId = AdPrefs.getFirstIdA(application);
                                        AdPrefs.setFirstIdIndex(application,1);
                                    } else {
                                        adUnitId = AdPrefs.getFirstIdB(application);
                                        AdPrefs.setFirstIdIndex(application,0);
                                    }
                                }
                                else if (loadAttempt == 2) {

                                    if (AdPrefs.getFirstIdIndex(application) == 0) {
                                        adUnitId = AdPrefs.getFirstIdA(application);
                                        AdPrefs.setFirstIdIndex(application,1);
                                    } else {
                                        adUnitId = AdPrefs.getFirstIdB(application);
                                        AdPrefs.setFirstIdIndex(application,0);
                                    }
                                }
                                else if (loadAttempt == 3) {

                                    if (AdPrefs.getFirstIdIndex(application) == 0) {
                                        adUnitId = AdPrefs.getFirstIdA(application);
                                        AdPrefs.setFirstIdIndex(application,1);
                                    } else {
                                        adUnitId = AdPrefs.getFirstIdB(application);
                                        AdPrefs.setFirstIdIndex(application,0);
                                    }
                                }
                                else if (loadAttempt == 4) {

                                    if (AdPrefs.getFirstIdIndex(application) == 0) {
                                        adUnitId = AdPrefs.getFirstIdA(application);
                                        AdPrefs.setFirstIdIndex(application,1);
                                    } else {
                                        adUnitId = AdPrefs.getFirstIdB(application);
                                        AdPrefs.setFirstIdIndex(application,0);
                                    }
                                }
                                else if (loadAttempt == 5) {

                                    if (AdPrefs.getSecondIdIndex(application) == 0) {
                                        adUnitId = AdPrefs.getSecondIdA(application);
                                        AdPrefs.setSecondIdIndex(application,1);
                                    } else {
                                        adUnitId = AdPrefs.getSecondIdB(application);
                                        AdPrefs.setSecondIdIndex(application,0);
                                    }
                                }
                                else if (loadAttempt == 6) {

                                    if (AdPrefs.getSecondIdIndex(application) == 0) {
                                        adUnitId = AdPrefs.getSecondIdA(application);
                                        AdPrefs.setSecondIdIndex(application,1);
                                    } else {
                                        adUnitId = AdPrefs.getSecondIdB(application);
                                        AdPrefs.setSecondIdIndex(application,0);
                                    }
                                }
                                else if (loadAttempt == 7) {

                                    if (AdPrefs.getThirdIdIndex(application) == 0) {
                                        adUnitId = AdPrefs.getThirdIdA(application);
                                        AdPrefs.setThirdIdIndex(application,1);
                                    } else {
                                        adUnitId = AdPrefs.getThirdIdB(application);
                                        AdPrefs.setThirdIdIndex(application,0);
                                    }
                                    // Step 7 ends the mode "9" cycle.
                                    loadAttempt=0;
                                }
                            }

                            // The longest schedule: one more first-pair try than mode "9", for an
                            // eight-step cycle.
                            if (AdPrefs.getAppOpenMode(application).equals("10")) {

                                // Mode "10": attempts 1 to 5 take the first pair, 6 and 7 the
                                // second pair, 8 the third.
                                if (loadAttempt == 1) {

                                    if (AdPrefs.getFirstIdIndex(application) == 0) {
                                        adUnitId = AdPrefs.getFirstIdA(application);
                                        AdPrefs.setFirstIdIndex(application,1);
                                    } else {
                                        adUnitId = AdPrefs.getFirstIdB(application);
                                        AdPrefs.setFirstIdIndex(application,0);
                                    }
                                }
                                else if (loadAttempt == 2) {

                                    if (AdPrefs.getFirstIdIndex(application) == 0) {
                                        adUnitId = AdPrefs.getFirstIdA(application);
                                        AdPrefs.setFirstIdIndex(application,1);
                                    } else {
                                        adUnitId = AdPrefs.getFirstIdB(application);
                                        AdPrefs.setFirstIdIndex(application,0);
                                    }
                                }
                                else if (loadAttempt == 3) {

                                    if (AdPrefs.getFirstIdIndex(application) == 0) {
                                        adUnitId = AdPrefs.getFirstIdA(application);
                                        AdPrefs.setFirstIdIndex(application,1);
                                    } else {
                                        adUnitId = AdPrefs.getFirstIdB(application);
                                        AdPrefs.setFirstIdIndex(application,0);
                                    }
                                }
                                else if (loadAttempt == 4) {

                                    if (AdPrefs.getFirstIdIndex(application) == 0) {
                                        adUnitId = AdPrefs.getFirstIdA(application);
                                        AdPrefs.setFirstIdIndex(application,1);
                                    } else {
                                        adUnitId = AdPrefs.getFirstIdB(application);
                                        AdPrefs.setFirstIdIndex(application,0);
                                    }
                                }
                                else if (loadAttempt == 5) {

                                    if (AdPrefs.getFirstIdIndex(application) == 0) {
                                        adUnitId = AdPrefs.getFirstIdA(application);
                                        AdPrefs.setFirstIdIndex(application,1);
                                    } else {
                                        adUnitId = AdPrefs.getFirstIdB(application);
                                        AdPrefs.setFirstIdIndex(application,0);
                                    }
                                }
                                else if (loadAttempt == 6) {

                                    if (AdPrefs.getSecondIdIndex(application) == 0) {
                                        adUnitId = AdPrefs.getSecondIdA(application);
                                        AdPrefs.setSecondIdIndex(application,1);
                                    } else {
                                        adUnitId = AdPrefs.getSecondIdB(application);
                                        AdPrefs.setSecondIdIndex(application,0);
                                    }
                                }
                                else if (loadAttempt == 7) {

                                    if (AdPrefs.getSecondIdIndex(application) == 0) {
                                        adUnitId = AdPrefs.getSecondIdA(application);
                                        AdPrefs.setSecondIdIndex(application,1);
                                    } else {
                                        adUnitId = AdPrefs.getSecondIdB(application);
                                        AdPrefs.setSecondIdIndex(application,0);
                                    }
                                }
                                else if (loadAttempt == 8) {

                                    if (AdPrefs.getThirdIdIndex(application) == 0) {
                                        adUnitId = AdPrefs.getThirdIdA(application);
                                        AdPrefs.setThirdIdIndex(application,1);
                                    } else {
                                        adUnitId = AdPrefs.getThirdIdB(application);
                                        AdPrefs.setThirdIdIndex(application,0);
                                    }
                                    // Step 8 ends the mode "10" cycle; the next failure starts it
                                    // again at attempt 1.
                                    loadAttempt=0;
                                }
                            }

                        }
                        else if (AdPrefs.getAppOpenMode(application).equals("0")) {
                            // Mode "0" uses a single default id and reads or changes no pair
                            // index. Each path in this class that handles mode "0" sets
                            // loadAttempt to 0, and this test relies on that.
                            if (loadAttempt == 0) {
                                adUnitId = AdPrefs.getDefaultAppOpenId(application);
                            }
                        }




                        // Built after the id is chosen. A mode outside "0" to "10" skips both
                        // branches above and loads with whatever adUnitId already held.
                        loadCallback =
                                new AppOpenAd.AppOpenAdLoadCallback() {
                                    @Override
                                    public void onAppOpenAdLoaded(@NonNull AppOpenAd ad) {
                                        // Cleared first, so the chain counts as finished whatever
                                        // the mode value turns out to be.
                                        isLoadingAd = false;

                                        if (AdPrefs.getAppOpenMode(application).equals("1")||AdPrefs.getAppOpenMode(application).equals("2")||AdPrefs.getAppOpenMode(application).equals("3")||AdPrefs.getAppOpenMode(application).equals("4")||AdPrefs.getAppOpenMode(application).equals("5")||AdPrefs.getAppOpenMode(application).equals("6")||AdPrefs.getAppOpenMode(application).equals("7")||AdPrefs.getAppOpenMode(application).equals("8")||AdPrefs.getAppOpenMode(application).equals("9")||AdPrefs.getAppOpenMode(application).equals("10")) {
                                            // The next chain in modes "1" to "10" starts at step
                                            // 1, as showAdIfAvailable() and the dismissal callback
                                            // also set it.
                                            loadAttempt=1;

                                        }
                                        else if (AdPrefs.getAppOpenMode(application).equals("0")) {

                                            // Mode "0" keeps the step at 0, which is the only
                                            // value its id branch accepts.
                                            loadAttempt=0;
                                        }

                                        // Storing the ad makes isAdAvailable() true. The next
                                        // process start shows it, and any load started meanwhile
                                        // stops at the held-ad check.
                                        appOpenAd = ad;


                                    }
                                    // Runs once per failed request. It decides whether the chain
                                    // continues and at which step.
                                    @Override
                                    public void onAppOpenAdFailedToLoad(LoadAdError loadAdError) {
                                        // A retry below goes through loadAd(), which sets it again.
                                        isLoadingAd = false;

                                        if (AdPrefs.getAppOpenMode(application).equals("1")||AdPrefs.getAppOpenMode(application).equals("2")||AdPrefs.getAppOpenMode(application).equals("3")||AdPrefs.getAppOpenMode(application).equals("4")||AdPrefs.getAppOpenMode(application).equals("5")||AdPrefs.getAppOpenMode(application).equals("6")||AdPrefs.getAppOpenMode(application).equals("7")||AdPrefs.getAppOpenMode(application).equals("8")||AdPrefs.getAppOpenMode(application).equals("9")||AdPrefs.getAppOpenMode(application).equals("10")) {
                                            // Advancing the step moves the next request along the
                                            // mode's schedule. Example: in mode "2", a failure at
                                            // step 4 has already reset the step to 0, so this
                                            // makes it 1 and the next request uses the first pair.
                                            // There is no retry cap.
                                            loadAttempt++;
                                            loadAd();
                                        }
                                        else if (AdPrefs.getAppOpenMode(application).equals("0")) {

                                            // Mode "0" retries the same default id after every
                                            // failure, again without a cap. A mode outside "0" to
                                            // "10" matches neither branch, so the chain simply
                                            // ends with isLoadingAd false.
                                            loadAttempt=0;
                                            loadAd();
                                        }
                                    }
                                };
                        // A fresh request is built for each attempt.
                        AdRequest request = buildAdRequest();
                        // Loads with the application context rather than an activity and asks for
                        // portrait orientation. The outcome arrives on loadCallback.
                        AppOpenAd.load(
                                application,
                                adUnitId,
                                request,
                                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
                                loadCallback);
                    }
                    else {
                        // Re-posting keeps isLoadingAd true for the whole wait, so
                        // showAdIfAvailable() does not start a second chain while the config is
                        // pending.
                        handler.postDelayed(this,500);
                    }

                }
            },500);
        }

    }



    /**
     * Clears the reference on every destroy, even when the destroyed activity is not the stored
     * one. The next start or resume sets it again.
     */
    @Override
    public void onActivityDestroyed(@NonNull final Activity activity) {
        currentActivity = null;
    }
    @Override
    public void onActivityResumed(@NonNull final Activity activity) {
        // Resume and start both refresh the field, so it follows the activity that most recently
        // came forward.
        currentActivity = activity;
    }
    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        // Covers activities that become visible before they resume.
        currentActivity = activity;
    }
    /**
     * Left empty, like the other unused callbacks below; only start, resume and destroy change
     * currentActivity.
     */
    @Override
    public void onActivityPreCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
    }



    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {

    }
    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
    }

    /**
     * Bound to the process lifecycle through the constructor's addObserver call, not to any single
     * activity.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {

        // Each return to the foreground either shows the held ad or, if none is held, may start
        // loading one.
        showAdIfAvailable();
    }

    /**
     * Only a null test, so an ad counts as available from its successful load until its dismissal
     * clears the field.
     */
    public boolean isAdAvailable() {
        return appOpenAd != null;
    }


    /**
     * Three outcomes: it shows the held ad; it starts a new chain when nothing can be shown and no
     * chain runs; or it does nothing when a chain is already loading and either no ad is held or
     * one is on screen.
     */
    public void showAdIfAvailable() {
        // isShowing is tested first so that a second ON_START while the ad is on screen does not
        // call show() again on the same ad.
        if (!isShowing && isAdAvailable()) {


            // A new callback is built for each show. Its methods drive isShowing and start the
            // next load after dismissal.
            FullScreenContentCallback fullScreenContentCallback =
                    new FullScreenContentCallback() {

                        @Override
                        public void onAdDismissedFullScreenContent() {

                            // Set the reference to null so isAdAvailable() returns false.
                            appOpenAd = null;
                            isShowing = false;
                            // Dismissal starts a fresh chain at once, so an ad can be ready by the
                            // next foreground start. The step is reset instead of continuing from
                            // the previous chain.
                            if (AdPrefs.getAppOpenMode(application).equals("1")||AdPrefs.getAppOpenMode(application).equals("2")||AdPrefs.getAppOpenMode(application).equals("3")||AdPrefs.getAppOpenMode(application).equals("4")||AdPrefs.getAppOpenMode(application).equals("5")||AdPrefs.getAppOpenMode(application).equals("6")||AdPrefs.getAppOpenMode(application).equals("7")||AdPrefs.getAppOpenMode(application).equals("8")||AdPrefs.getAppOpenMode(application).equals("9")||AdPrefs.getAppOpenMode(application).equals("10")) {
                                loadAttempt=1;
                                loadAd();
                            }
                            else if (AdPrefs.getAppOpenMode(application).equals("0")) {

                                // Mode "0" restarts with its default id at step 0.
                                loadAttempt=0;
                                loadAd();
                            }
                        }

                        // Left empty. After a failed show the ad stays in appOpenAd and isShowing
                        // stays false, so the next process start tries to show the same ad again.
                        @Override
                        public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {}

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Set only once the SDK reports the ad on screen. From then until
                            // dismissal, ON_START does not reach show() again.
                            isShowing = true;
                        }

                    };
            // Shown over the activity recorded by the lifecycle callbacks. The ad stays referenced
            // in appOpenAd until the dismissal callback clears it.
            appOpenAd.show(currentActivity, fullScreenContentCallback);

        } else if (!isLoadingAd) {

            // Reached when no ad is held or one is already on screen, and no load chain is
            // running. Setting loadAttempt to 1 restarts the chain at the first pair on every such
            // start. While an ad is held, loadAd() ends at its isAdAvailable() check.
            if (AdPrefs.getAppOpenMode(application).equals("1")||AdPrefs.getAppOpenMode(application).equals("2")||AdPrefs.getAppOpenMode(application).equals("3")||AdPrefs.getAppOpenMode(application).equals("4")||AdPrefs.getAppOpenMode(application).equals("5")||AdPrefs.getAppOpenMode(application).equals("6")||AdPrefs.getAppOpenMode(application).equals("7")||AdPrefs.getAppOpenMode(application).equals("8")||AdPrefs.getAppOpenMode(application).equals("9")||AdPrefs.getAppOpenMode(application).equals("10")) {
                loadAttempt=1;
                loadAd();
            }
            else if (AdPrefs.getAppOpenMode(application).equals("0")) {

                // Mode "0" starts its chain at step 0, the only step that assigns the default id.
                loadAttempt=0;
                loadAd();
            }
        }
    }


}
