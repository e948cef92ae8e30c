/*
 * Logs a user-logged-in analytics event built from the session's user id and phone. It also sets
 * the tracker's user id and a username property. An Exception from any of these steps is caught
 * and logged instead of reaching the caller.
 */
package net.fendevik.otp.domain.usecase

import net.fendevik.core.flagvent.domain.data.events.AnalyticsEvent
import net.fendevik.core.flagvent.domain.data.events.EventKey
import net.fendevik.core.shareddomain.model.SessionV2
import net.fendevik.core.util.analytics.AnalyticsTracker
import timber.log.Timber

class OtpTracker(
    private val analytics: AnalyticsTracker,
    private val session: SessionV2,
) {
    suspend fun logLoginEvent() {
        try {
            val isAndroidv2 = false // Hardcoded false

            // User_id and User_name come from the session, and Is_Android_v2 is always false.
            val eventData = hashMapOf<String, Any?>(
                "User_id" to session.getUserId(),
                "User_name" to session.getUserPhone(),
                "Is_Android_v2" to isAndroidv2
            )

            // Create AnalyticsEvent with the map
            val analyticsEvent = AnalyticsEvent(
                name = EventKey.USER_LOGGED_IN,
                params = eventData
            )

            // Set user ID for tracking
            analytics.setUserId(session.getUserId())

            // Log event
            analytics.logEvent(analyticsEvent)

            // Set username as user property
            analytics.setProperty("username", session.getUserPhone())

        } catch (e: Exception) {
            // A failure skips every tracker call after the one that threw.
            Timber.tag("LogUserLoginEventUseCas")
                .e(e, "invoke: failed to log login event err: ")
        }
    }
}
