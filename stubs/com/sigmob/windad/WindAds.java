// Stand-in for the Sigmob (com.sigmob.windad) ad SDK: only what the network adapters call.
package com.sigmob.windad;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

/**
 * Start-up. Like the real SDK it follows the app's activities, since its full-screen ads are
 * shown over the one in front.
 */
public class WindAds {
    private static final WindAds shared = new WindAds();
    private WindAdOptions options;
    private Activity resumed;
    private Application application;

    public static WindAds sharedAds() {
        return shared;
    }

    public static String getVersion() {
        return "4.9.0";
    }

    public synchronized boolean startWithOptions(Context context, WindAdOptions adOptions) {
        if (adOptions == null || adOptions.appId == null || adOptions.appId.isEmpty()) {
            throw new IllegalArgumentException("Sigmob needs an app id");
        }
        options = adOptions;
        Application app = (Application) context.getApplicationContext();
        if (app != application) {
            application = app;
            app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                public void onActivityResumed(Activity activity) {
                    resumed = activity;
                }

                public void onActivityPaused(Activity activity) {
                    if (resumed == activity) resumed = null;
                }

                public void onActivityCreated(Activity activity, Bundle state) {
                }

                public void onActivityStarted(Activity activity) {
                }

                public void onActivityStopped(Activity activity) {
                }

                public void onActivitySaveInstanceState(Activity activity, Bundle state) {
                }

                public void onActivityDestroyed(Activity activity) {
                }
            });
        }
        return true;
    }

    public synchronized boolean isStarted() {
        return options != null;
    }

    /** The activity in front, or null. */
    public synchronized Activity getResumedActivity() {
        return resumed;
    }
}
