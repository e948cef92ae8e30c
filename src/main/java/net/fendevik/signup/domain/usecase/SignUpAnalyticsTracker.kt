/*
 * Reports a completed sign-up to analytics by setting user properties, then the user identity,
 * then logging the event.
 */
package net.fendevik.signup.domain.usecase

import net.fendevik.core.flagvent.domain.data.events.AnalyticsEvent
import net.fendevik.core.flagvent.domain.data.events.EventKey
import net.fendevik.core.util.analytics.AnalyticsTracker

class SignUpAnalyticsTracker(private val analytics: AnalyticsTracker) {
    fun trackUserSignUp(userId: Int, userName: String) {

        // The property map always marks Is_Android_v2 as false for every sign-up.
        val userProperties = mapOf(
            "User_id" to userId,
            "User_name" to userName,
            "Is_Android_v2" to false
        )

        analytics.setUserProperties(userProperties)

        val event = AnalyticsEvent(EventKey.USER_SIGNED_UP)

        // The user id and username are set before logEvent, so the sign-up event is recorded after
        // the user is identified.
        analytics.apply {
            setUserId(userId.toString())
            setProperty("username", userName)
            logEvent(event)
        }
    }
}
