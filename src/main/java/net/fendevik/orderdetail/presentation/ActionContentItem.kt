/*
 * Renders the action block of the order details screen: the order information, then a button that
 * can open a sheet when the order meets certain conditions. The current order details are read
 * from the shared State on each composition. The only state written is sheetVisible, so whatever
 * observes that flag is what shows the sheet. Cancelling is passed to the view model through the
 * lambda given to OrderInfoContent.
 */
package net.fendevik.orderdetail.presentation

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.background
import androidx.compose.material.Button
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import net.fendevik.core.HomeActivity
import net.fendevik.orderdetail.domain.model.OrderInfo
import net.fendevik.orderdetail.presentation.states.OrderDetailsState
import androidx.compose.runtime.State
import net.fendevik.core.theme.ThemeColors

internal class ActionContentItem(
    private val activity: HomeActivity,
    private val info: OrderInfo,
    private val navigator: DestinationsNavigator,
    private val model: OrderDetailsViewModel,
    private val orderDetailsState: State<OrderDetailsState>,
    private val ss: MutableState<Array<String>>,
    private val sheetVisible: MutableState<Boolean>,
) {

    @Composable
    operator fun invoke(it: AnimatedVisibilityScope) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 10.dp)
                .background(ThemeColors.background)
        ) {

            OrderInfoContent(
                activity, info, orderDetailsState.value, navigator, { model.cancelOrder() }, ss.value
            )

            // A missing details object or schedule value becomes 0, which the check below treats
            // as not scheduled.
            val scheduleDateTime =
                orderDetailsState.value.orderDetails?.scheduleDateTime?.toLong()
                    ?: 0L
            // The !! calls cannot throw here, because a positive scheduleDateTime only comes from
            // non-null orderDetails. The status must also be exactly "A" or "N".
            if (scheduleDateTime > 0L &&
                ((orderDetailsState.value.orderDetails!!.orderStatus == "A") || (orderDetailsState.value.orderDetails!!.orderStatus == "N"))
            ) {
                // A click only sets sheetVisible to true; setting it back is left to the owner of
                // that state.
                Button(
                    onClick = { sheetVisible.value = true },
                    modifier = Modifier
                        .align(Alignment.Start)
                        .padding(start = 10.dp, bottom = 10.dp)
                ) {
                }
            }
        }
    }
}
