package net.fendevik.order.presentation

import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import net.fendevik.R
import net.fendevik.core.HomeActivity
import net.fendevik.destinations.OrderDetailsScreenDestination
import net.fendevik.destinations.TempOrderScreenDestination
import net.fendevik.order.domain.model.HistoryOrder
import net.fendevik.orderdetail.domain.model.OrderInfo

/**
 * Handles a tap on one order in the history list. Temp orders and placed orders open different
 * screens.
 */
class OrderClickListener(
    private val navigator: DestinationsNavigator,
    private val activity: HomeActivity,
) : (HistoryOrder) -> Unit {

    override fun invoke(order: HistoryOrder) {
        // The id is compared in its text form. An id reading "0" never opens a screen and shows an
        // error toast instead.
        if (order.orderId.toString() != "0") {
            if (order.isTempOrder) {
                navigator.navigate(
                    direction = TempOrderScreenDestination.createRoute(
                        restaurantId = order.restaurantId.toString(), order.orderId
                    )
                )
            } else {
                navigator.navigate(
                    direction = OrderDetailsScreenDestination.createRoute(
                        OrderInfo(
                            order.orderId.toString(),
                            order.restaurantId.toString(),
                            order.orderStatus
                        )
                    )
                )
            }
        } else {
            activity.showMotionToast(
                title = activity.getString(R.string.pls_try_after_retrieving_order_info),
                isSuccess = false
            )
        }
    }
}
