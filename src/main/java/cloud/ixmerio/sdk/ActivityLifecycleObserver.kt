/*
 * Closes the player through IxmeRio's close LiveData once the app's last non-player activity is
 * destroyed, provided IxmeRio.isAutoCloseWhenAppDestroyed is on. The other callbacks only write
 * debug logs.
 */
package cloud.ixmerio.sdk

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Handler
import android.os.Looper

import cloud.ixmerio.sdk.common.extension.logDebug

/**
 * Only activity destruction matters here; the other callbacks just log. Registered through
 * IxmeRio.registerLifecycleCallbacks.
 */
internal class ActivityLifecycleObserver : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        logDebug("onActivityCreated")
    }

    override fun onActivityStarted(activity: Activity) {
        logDebug("onActivityStarted")
    }

    override fun onActivityResumed(activity: Activity) {
        logDebug("onActivityResumed")
    }

    override fun onActivityPaused(activity: Activity) {
        logDebug("onActivityPaused")
    }

    override fun onActivityStopped(activity: Activity) {
        logDebug("onActivityStopped")
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        logDebug("onActivitySaveInstanceState")
    }

    override fun onActivityDestroyed(activity: Activity) {
        // With no app context there is nothing to check the app's tasks against, so no close is
        // posted.
        IxmeRio.getAppContext() ?: return
        logDebug("onActivityDestroyed - ${activity.localClassName} / ${IxmeRio.getAppContext()?.packageName}")
        // Close the player once no other activity of the app is left
        val autoClosed = IxmeRio.isAutoCloseWhenAppDestroyed && !IxmeRio.hasNonPlayerActivities(
            IxmeRio.getAppContext()
        )
        if(autoClosed) {
            // Posting makes setValue run on the main thread after this destroy callback has
            // returned.
            Handler(Looper.getMainLooper()).post {
                postCloseEvent()
            }
        }
    }

    /**
     * Same effect as IxmeRio.close(), minus its app-context check.
     */
    private fun postCloseEvent() {
        IxmeRio.getCloseLiveData().setValue(true)
    }
}
