/*
 * A composable content lambda for an animated visibility scope that draws a centred button for
 * reporting missing items. It reads order details from a shared UI state and refreshes their
 * missing-item data whenever the submitted detail changes. On click it tells the view model, then
 * opens the missing items screen with the details converted for it. Its label shows whether
 * missing items were already submitted.
 */
package net.fendevik.orderdetail.presentation

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import net.fendevik.R
import net.fendevik.core.shareddomain.model.UiState
import net.fendevik.core.theme.ThemeColors
import net.fendevik.core.theme.getCurrentFontFamily
import net.fendevik.destinations.MissingItemScreenDestination
import net.fendevik.orderdetail.domain.model.OrderDetails

internal class MissingItemsButton(
    private val viewModel: OrderDetailsViewModel,
    private val detailsState: State<UiState<OrderDetails>>,
    private val navigator: DestinationsNavigator
) : (@Composable AnimatedVisibilityScope.() -> Unit) {

    @Composable
    override fun invoke(
        scope: AnimatedVisibilityScope
    )  {
        val details = detailsState.value.data
        val missingItemDetails = details?.missingItemDetail
        // Keyed on the missing-item detail, so the block reruns when that value appears or
        // changes. It reads the state afresh rather than using the captured details, and does
        // nothing while the data is null.
        LaunchedEffect(missingItemDetails) {
            detailsState.value.data?.apply {
                setMissingItemsDataIfAlreadySubmitted()
                updateMissingItemsPricesWithCurrency(viewModel.getCurrency())
            }
        }

        Box(modifier = Modifier.fillMaxWidth()) {
            // In the click handler, the view model is told the screen is opening before the
            // details are converted and the route is built from them.
            TextButton(
                modifier = Modifier.align(Alignment.Center),
                onClick = {
                    viewModel.onMissingItemsOpened()
                    val orderDetail =
                        detailsState.value.data!!.toMissingItemsOrderDetail()
                    navigator.navigate(
                        MissingItemScreenDestination.buildRoute(
                            orderDetail
                        )
                    )
                },
            ) {
                // A null missing-item detail gives the plain button name, and any value gives the
                // submitted name. Reading the state here recomposes the label when the details
                // change.
                Text(
                    text = if (detailsState.value.data?.missingItemDetail == null) stringResource(
                        R.string.string_missing_item_button_name
                    ) else stringResource(
                        R.string.string_missing_items_submitted_button_name
                    ),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = getCurrentFontFamily(),
                    color = ThemeColors.red
                )
            }
        }
    }
}
