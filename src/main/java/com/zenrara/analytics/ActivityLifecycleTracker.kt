/*
 * Registered by AnalyticsManager.initialize on the Application, it relays every activity resume
 * and pause to Adjust's static onResume and onPause. The other lifecycle callbacks do nothing.
 */
package com.zenrara.analytics

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.adjust.sdk.Adjust

// Forwards activity pause/resume to Adjust
internal class ActivityLifecycleTracker : Application.ActivityLifecycleCallbacks {
    override fun onActivityPaused(activity: Activity) {
        Adjust.onPause()
    }

    override fun onActivityResumed(activity: Activity) {
        Adjust.onResume()
    }

    /**
     * The interface requires these callbacks; this tracker needs no work on these events.
     */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
