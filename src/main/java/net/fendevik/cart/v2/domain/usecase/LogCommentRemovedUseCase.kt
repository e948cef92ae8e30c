/*
 * Logs an EventKey.COMMENT_REMOVED analytics event with the removed comment, restaurant id and
 * branch id. These are the same three parameters the comment-added event sends.
 */
package net.fendevik.cart.v2.domain.usecase

import java.util.HashMap
import javax.inject.Inject
import net.fendevik.core.flagvent.domain.data.events.AnalyticsEvent
import net.fendevik.core.flagvent.domain.data.events.EventKey
import net.fendevik.core.util.analytics.AnalyticsTracker

class LogCommentRemovedUseCase @Inject constructor(private val mAnalytics: AnalyticsTracker) {

    fun trackCommentRemoved(comment: String, restaurantId: Int, branchId: Int) {
        // The ids stay Int and the comment stays String in one map typed Any, matching the keys of
        // the added event.
        val content = HashMap<String, Any>()
        content["restaurantId"] = restaurantId
        content["branchId"] = branchId
        content["comment"] = comment

        val event = AnalyticsEvent(
            name = EventKey.COMMENT_REMOVED,
            params = content
        )

        mAnalytics.logEvent(event)
    }
}
