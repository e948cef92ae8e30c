/*
 * Maps an OrderState to what the order screens show: a theme color, a progress step, title and
 * description string IDs, and active or unsuccessful checks, plus an icon for an address type.
 * Every function is a plain when or equality check except getColor, which reads MaterialTheme and
 * so can only run inside composition. Each when has an else branch, so a state that is not listed
 * falls back to the tertiary color, step 1, or the NEW title and description. The two Boolean
 * checks return false for any state they do not name.
 */
package com.zenrara.orders.presentation.customer.orderDetails

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.zenrara.core.designSystem.DrawableResources
import com.zenrara.core.designSystem.theme.negativeContent
import com.zenrara.core.designSystem.theme.positiveContent
import com.zenrara.core.designSystem.theme.warningContent
import com.zenrara.orders.OrdersResourceIds
import com.zenrara.orders.domain.model.customer.OrderCustomerDetails.OrderState
import com.zenrara.orders.domain.model.customer.OrderDetailsAddressType

/**
 * Returns the appropriate color for displaying this order state.
 */
@Composable
internal fun OrderState.getColor(): Color =
    when (this) {
        // Both successful end states share the positive color.
        OrderState.DELIVERED -> MaterialTheme.colorScheme.positiveContent
        OrderState.PICKED_UP -> MaterialTheme.colorScheme.positiveContent
        // Canceled and timed-out orders get the warning color, not the negative one.
        OrderState.CANCELED -> MaterialTheme.colorScheme.warningContent
        OrderState.TIMED_OUT -> MaterialTheme.colorScheme.warningContent
        // These three states get the negative color; isUnsuccessful groups them with CANCELED and
        // TIMED_OUT.
        OrderState.REJECTED -> MaterialTheme.colorScheme.negativeContent
        OrderState.NOT_DELIVERED -> MaterialTheme.colorScheme.negativeContent
        OrderState.NOT_PICKED_UP -> MaterialTheme.colorScheme.negativeContent
        else -> MaterialTheme.colorScheme.tertiary
    }

/**
 * Returns the appropriate drawable resource ID for the given address type.
 */
internal fun getAddressIconRes(type: OrderDetailsAddressType?): Int =
    when (type) {
        // A null type falls through to else and gets the map icon, as does any type not listed.
        OrderDetailsAddressType.HOME -> DrawableResources.homeAddressIcon
        OrderDetailsAddressType.OFFICE -> DrawableResources.officeAddressIcon
        OrderDetailsAddressType.OTHER -> DrawableResources.otherAddressIcon
        else -> DrawableResources.mapAddressIcon
    }

/**
 * Checks if this state is an active state.
 * Active states are: NEW, ACCEPTED, READY, OUT_FOR_DELIVERY.
 */
internal fun OrderState.isActive(): Boolean =
    this == OrderState.NEW ||
            this == OrderState.ACCEPTED ||
            this == OrderState.READY ||
            this == OrderState.OUT_FOR_DELIVERY

/**
 * Maps the order state to a progress step index.
 */
internal fun OrderState.getProgressStep(): Int =
    when (this) {
        // The steps run 1 for NEW and any unlisted state, 2 for ACCEPTED or READY, and 3 for
        // OUT_FOR_DELIVERY; for example, READY gives 2.
        OrderState.ACCEPTED, OrderState.READY -> 2
        OrderState.OUT_FOR_DELIVERY -> 3
        // All seven end states, successful or not, return 0, which is outside the 1 to 3 range
        // used while an order is in progress.
        OrderState.DELIVERED, OrderState.PICKED_UP,
        OrderState.CANCELED, OrderState.REJECTED,
        OrderState.TIMED_OUT, OrderState.NOT_DELIVERED,
        OrderState.NOT_PICKED_UP -> 0
        else -> 1
    }

/**
 * Checks if this state indicates an unsuccessful order.
 */
internal fun OrderState.isUnsuccessful(): Boolean =
    this == OrderState.CANCELED ||
            this == OrderState.REJECTED ||
            this == OrderState.TIMED_OUT ||
            this == OrderState.NOT_DELIVERED ||
            this == OrderState.NOT_PICKED_UP

/**
 * Returns the display title string resource ID for this order state.
 */
internal fun OrderState.getStateTitleRes(isCourierDelivery: Boolean): Int =
    when (this) {
        // Any state not listed reuses the NEW title through else.
        OrderState.NEW -> OrdersResourceIds.orderStateNewTitle
        OrderState.ACCEPTED -> OrdersResourceIds.orderStateAcceptedTitle
        OrderState.READY -> OrdersResourceIds.orderStateReadyTitle
        // Only this state reads isCourierDelivery: true picks the courier title and false the
        // general one.
        OrderState.OUT_FOR_DELIVERY -> if (isCourierDelivery) OrdersResourceIds.orderStateOutForDeliveryCourierTitle else OrdersResourceIds.orderStateOutForDeliveryTitle
        OrderState.DELIVERED -> OrdersResourceIds.orderStateDeliveredTitle
        OrderState.PICKED_UP -> OrdersResourceIds.orderStatePickedUpTitle
        OrderState.CANCELED -> OrdersResourceIds.orderStateCanceledTitle
        OrderState.REJECTED -> OrdersResourceIds.orderStateRejectedTitle
        OrderState.TIMED_OUT -> OrdersResourceIds.orderStateTimedOutTitle
        OrderState.NOT_DELIVERED -> OrdersResourceIds.orderStateNotDeliveredTitle
        OrderState.NOT_PICKED_UP -> OrdersResourceIds.orderStateNotPickedUpTitle
        else -> OrdersResourceIds.orderStateNewTitle
    }

/**
 * Returns the display description string resource ID for this order state.
 */
internal fun OrderState.getStateDescriptionRes(isCourierDelivery: Boolean): Int =
    when (this) {
        // Follows getStateTitleRes branch for branch, so each title and description stay paired;
        // an unlisted state gets the NEW description.
        OrderState.NEW -> OrdersResourceIds.orderStateNewDescription
        OrderState.ACCEPTED -> OrdersResourceIds.orderStateAcceptedDescription
        OrderState.READY -> OrdersResourceIds.orderStateReadyDescription
        // As with the title, only OUT_FOR_DELIVERY switches on isCourierDelivery.
        OrderState.OUT_FOR_DELIVERY -> if (isCourierDelivery) OrdersResourceIds.orderStateOutForDeliveryCourierDescription else OrdersResourceIds.orderStateOutForDeliveryDescription
        OrderState.DELIVERED -> OrdersResourceIds.orderStateDeliveredDescription
        OrderState.PICKED_UP -> OrdersResourceIds.orderStatePickedUpDescription
        OrderState.CANCELED -> OrdersResourceIds.orderStateCanceledDescription
        OrderState.REJECTED -> OrdersResourceIds.orderStateRejectedDescription
        OrderState.TIMED_OUT -> OrdersResourceIds.orderStateTimedOutDescription
        OrderState.NOT_DELIVERED -> OrdersResourceIds.orderStateNotDeliveredDescription
        OrderState.NOT_PICKED_UP -> OrdersResourceIds.orderStateNotPickedUpDescription
        else -> OrdersResourceIds.orderStateNewDescription
    }
