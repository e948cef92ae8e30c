/*
 * Reports that a cart comment was removed, sending the removed text with the restaurant and branch
 * ids.
 */
package net.fendevik.catalogcart.domain.usecase

import net.fendevik.core.flagvent.domain.data.events.AnalyticsEvent
import net.fendevik.core.flagvent.domain.data.events.EventKey
import net.fendevik.core.util.analytics.AnalyticsTracker

class CommentRemovedTracker(
    private val analytics: AnalyticsTracker
) {
    fun logCommentRemoved(comment: String, restaurantId: Int, branchId: Int) {
        // The parameter keys are the same as in the comment-added event; only the event name
        // differs.
        analytics.logEvent(
            event = AnalyticsEvent(
                name = EventKey.COMMENT_REMOVED, params = hashMapOf(
                    "restaurantId" to restaurantId, "branchId" to branchId, "comment" to comment
                )
            )
        )
    }
}
