/*
 * Reports that a cart comment was added, sending the comment text with the restaurant and branch
 * ids as event parameters.
 */
package net.fendevik.catalogcart.domain.usecase

import net.fendevik.core.flagvent.domain.data.events.AnalyticsEvent
import net.fendevik.core.flagvent.domain.data.events.EventKey
import net.fendevik.core.util.analytics.AnalyticsTracker

class CommentAddedTracker(
    private val analytics: AnalyticsTracker
) {
    fun logCommentAdded(comment: String, restaurantId: Int, branchId: Int) {
        // The comment is passed on exactly as given, with no trimming or length check here.
        analytics.logEvent(
            event = AnalyticsEvent(
                name = EventKey.COMMENT_ADDED, params = hashMapOf(
                    "restaurantId" to restaurantId, "branchId" to branchId, "comment" to comment
                )
            )
        )
    }
}
