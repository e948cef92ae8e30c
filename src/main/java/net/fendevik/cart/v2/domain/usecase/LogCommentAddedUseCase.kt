/*
 * Logs an EventKey.COMMENT_ADDED analytics event carrying the comment text with the restaurant and
 * branch ids. LogCommentRemovedUseCase sends the same three parameters under COMMENT_REMOVED.
 */
package net.fendevik.cart.v2.domain.usecase

import java.util.HashMap
import javax.inject.Inject
import net.fendevik.core.flagvent.domain.data.events.AnalyticsEvent
import net.fendevik.core.flagvent.domain.data.events.EventKey
import net.fendevik.core.util.analytics.AnalyticsTracker

class LogCommentAddedUseCase @Inject constructor(private val mAnalytics: AnalyticsTracker) {

    fun trackCommentAdded(comment: String, restaurantId: Int, branchId: Int) {
        // The ids go in as Int values and the comment as a String, so the map is typed Any to hold
        // both.
        val content = HashMap<String, Any>()
        content["restaurantId"] = restaurantId
        content["branchId"] = branchId
        content["comment"] = comment

        val event = AnalyticsEvent(
            name = EventKey.COMMENT_ADDED,
            params = content
        )

        mAnalytics.logEvent(event)
    }

}
