/*
 * Turns pending fields of the missing-item state into user feedback: a set needsRefresh flag shows
 * a refresh toast, is cleared, then reloads the order by its order and branch ids, while a
 * non-null message shows as a titled toast and is then nulled, so a later call with the same state
 * skips both.
 */
package net.fendevik.orderdetail.presentation

import android.content.Context
import androidx.compose.runtime.State
import net.fendevik.StringResourceIds
import net.fendevik.core.HomeActivity
import net.fendevik.orderdetail.domain.model.OrderInfo

/**
 * Shows a toast and reloads the order when a refresh is pending, and shows a toast for a pending message.
 */
suspend fun handleMissingItemState(
    activity: HomeActivity,
    context: Context,
    model: OrderDetailsViewModel,
    info: OrderInfo,
    state: State<*>
) {
    if (readMissingItemState(state).needsRefresh) {
        activity.showMotionToast(
            message = context.resources.getString(StringResourceIds.refreshToastDescription),
        )
        readMissingItemState(state).needsRefresh = false
        model.refreshOrder(info.orderId, info.branchId)
    }
    readMissingItemState(state).message?.let {
        activity.showMotionToast(
            title = context.resources.getString(StringResourceIds.messageToastTitle),
            message = it,
            false,
        )
        readMissingItemState(state).message = null
    }
}
