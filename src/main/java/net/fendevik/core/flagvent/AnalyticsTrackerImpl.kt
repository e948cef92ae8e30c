/*
 * Sends user identity and events to Firebase Analytics and Amplitude, and to Braze and Adjust only
 * when FeatureFlagSource enables them, which is checked on every call. Each public method wraps
 * its SDK calls in runCatching and logs any failure with Timber, so nothing is thrown to the
 * caller. An exception from an earlier SDK skips the later ones in that same call.
 */
package net.fendevik.core.flagvent

import android.content.Context
import android.os.Bundle
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.amplitude.android.Amplitude
import com.amplitude.core.events.Identify
import com.braze.Braze
import com.braze.models.outgoing.BrazeProperties
import com.google.firebase.analytics.FirebaseAnalytics
import net.fendevik.core.flagvent.domain.analytics.AnalyticsTracker
import net.fendevik.core.flagvent.domain.data.events.AnalyticsEvent
import net.fendevik.core.flagvent.domain.featureFlags.FeatureFlagSource
import timber.log.Timber

class AnalyticsTrackerImpl(
    private val context: Context,
    private val firebaseAnalytics: FirebaseAnalytics,
    private val amplitude: Amplitude,
    private val featureFlags: FeatureFlagSource,
) : AnalyticsTracker {

    override fun setUserId(userId: String) {
        runCatching {
            firebaseAnalytics.setUserId(userId)
            amplitude.setUserId(userId)
            // Only a true result enables Braze; false or null skips it.
            if (featureFlags.isBrazeEnabled() == true) {
                Braze.getInstance(context).changeUser(userId)
            }
            if (featureFlags.isAdjustEnabled() == true) {
                // The id reaches Adjust as a global callback parameter that is sent with later
                // Adjust events.
                Adjust.addGlobalCallbackParameter("userId", userId)
            }
        }.onFailure {
            Timber.e(it)
        }
    }

    override fun setUserProperties(value: Map<String, Any>) {
        runCatching {
            // The map becomes the parameters of a Firebase "sign_up" event, and no other SDK
            // receives it.
            firebaseAnalytics.logEvent("sign_up", value.toBundle())
        }.onFailure {
            Timber.e(it)
        }
    }

    override fun setUserProperty(key: String, value: Any) {
        runCatching {
            val identify = Identify()
            identify.set(key, value)
            amplitude.identify(identify)
        }.onFailure {
            Timber.e(it)
        }
    }

    override fun trackEvent(event: AnalyticsEvent) {
        runCatching {
            // Firebase gets the key with spaces turned into underscores, so "flag changed" becomes
            // "flag_changed"; the other SDKs get the key unchanged.
            firebaseAnalytics.logEvent(
                /* p0 = */ event.name.key.replace(
                    oldValue = " ",
                    newValue = "_",
                ),
                /* p1 = */ event.params.toBundle()
            )
            amplitude.track(eventType = event.name.key, eventProperties = event.params)
            if (featureFlags.isBrazeEnabled() == true) {
                val properties = BrazeProperties(event.params)
                Braze.getInstance(context).logCustomEvent(event.name.key, properties)
            }
            trackAdjustEvent(event)
        }.onFailure {
            Timber.e(it)
        }
    }

    private fun trackAdjustEvent(
        event: AnalyticsEvent
    ) {
        // Events without an Adjust token resource skip Adjust, and the resource string is looked
        // up before the flag is checked.
        event.name.adjustTokenId?.let {
            val token = context.getString(it)
            if (featureFlags.isAdjustEnabled() == true) {
                val adjustEvent = AdjustEvent(token)
                // Values become strings because Adjust partner parameters are strings.
                event.params.forEach { entry ->
                    adjustEvent.addPartnerParameter(entry.key, entry.value.toString())
                }
                Adjust.trackEvent(adjustEvent)
            }
        }
    }

    companion object {
        /**
         * Types without a Bundle setter here fall to the string branch, so a Long 5 is stored as
         * "5" and a null value as "null".
         */
        fun Map<String, Any?>.toBundle(): Bundle {
            return Bundle().apply {
                forEach { (key, value) ->
                    when (value) {
                        is String -> putString(key, value)
                        is Boolean -> putBoolean(key, value)
                        is Int -> putInt(key, value)
                        is Float -> putFloat(key, value)
                        is Double -> putDouble(key, value)
                        else -> putString(key, value.toString())
                    }
                }
            }
        }
    }
}
