/*
 * Receives lifecycle events via callMethods and invokes the wrapped AppOpenManager's onStart only
 * for ON_START, optionally gated by a call logger.
 */
package gms.adx.monetize;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

// Forwards the ON_START lifecycle event to AppOpenManager.onStart()
public class AppOpenManager_LifecycleAdapter implements GeneratedAdapter {
    final AppOpenManager appOpenManager;

    AppOpenManager_LifecycleAdapter(AppOpenManager appOpenManager) {
        this.appOpenManager = appOpenManager;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean skip, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // When skip is set, every event is ignored, ON_START included.
        if (skip) {
            return;
        }
        if (event == Lifecycle.Event.ON_START) {
            // With no logger the call always happens; otherwise onStart runs only if approveCall
            // returns true.
            if (!hasLogger || logger.approveCall("onStart", 1)) {
                appOpenManager.onStart();
            }
        }
    }
}
