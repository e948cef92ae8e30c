/*
 * Shows the support contact content only for orders whose details have isLeap set, animating it in
 * and out within the given column scope.
 */
package net.fendevik.orderdetail.presentation

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import net.fendevik.core.HomeActivity
import net.fendevik.orderdetail.presentation.states.OrderDetailsState

internal class LeapBannerItem(
    private val orderDetailsState: State<OrderDetailsState>,
    private val columnScope: ColumnScope,
    private val activity: HomeActivity,
) {

    @Composable
    operator fun invoke(item: LazyItemScope) {
        // Nothing is shown until details load; returning early also drops the AnimatedVisibility,
        // so no exit animation plays if details become null again.
        val details = orderDetailsState.value.orderDetails ?: return
        columnScope.AnimatedVisibility(details.isLeap) {
            SupportContactContent(activity = activity)
        }
    }
}
