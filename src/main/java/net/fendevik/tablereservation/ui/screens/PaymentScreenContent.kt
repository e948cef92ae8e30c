/*
 * Renders the payment step of a table reservation as a full-height Compose layout: a header with a
 * title and close button, a scrolling list of reservation, plan, promo and payment rows, and a
 * fixed 96dp footer holding the pay button. Every input arrives through the constructor, and
 * composeContent reads it. The plan and promo MutableState holders go both to the list rows and to
 * the footer button, so those parts share one value. paymentUiState drives the outcome: an error
 * shows a dialog, and a confirmation either starts the payment sheet coroutine for a redirect URL
 * or shows a closing dialog.
 */
package net.fendevik.tablereservation.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.pridarex.kmmcommons.utils.DateFormatter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import net.fendevik.StringResourceIds
import net.fendevik.tablereservation.domain.model.PlanType
import net.fendevik.tablereservation.domain.model.Venue
import net.fendevik.tablereservation.presentation.ReservationAction
import net.fendevik.tablereservation.presentation.ReservationPaymentViewModel
import net.fendevik.tablereservation.ui.shared.alertDialog
import net.fendevik.tablereservation.ui.shared.closeButton
import net.fendevik.tablereservation.ui.theme.TableReservationColors

/**
 * The opt-in is needed because ModalBottomSheetState is an experimental Material API.
 */
@OptIn(ExperimentalMaterialApi::class)
class PaymentScreenContent(
    private val modifier: Modifier,
    private val onClose: () -> Unit,
    private val venue: Venue,
    private val guestCount: Int,
    private val dateFormatter: DateFormatter,
    private val slot: RestaurantSlot,
    private val paymentUiState: State<net.fendevik.tablereservation.ui.screens.PaymentUiState>,
    private val selectedPlanState: MutableState<net.fendevik.tablereservation.domain.model.PlanType?>,
    private val promoCodeState: MutableState<String>,
    private val viewModel: ReservationPaymentViewModel,
    private val onAction: () -> Unit,
    private val scope: CoroutineScope,
    private val sheetState: ModalBottomSheetState,
    private val paymentUrlState: MutableState<String>
) {
    /**
     * The outer column splits the screen height. The inner column's weight gives it all the height
     * left over after the fixed 96dp footer.
     */
    @Composable
    fun composeContent() {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = 20.dp, vertical = 10.dp),
            verticalArrangement = Arrangement.spacedBy(14.dp)
        ) {
            // Header with title and close action
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // This spacer and the one after the title share the free width equally. For a row
                // 360 wide with a 40-wide button and a 100-wide title, each spacer gets 110, so
                // the title is centred in the space left of the button.
                Spacer(modifier = Modifier.weight(1f))
                Text(
                    text = stringResource(id = StringResourceIds.paymentScreenTitle),
                    color = TableReservationColors.colorSwatch10,
                    style = MaterialTheme.typography.subtitle1
                )
                Spacer(modifier = Modifier.weight(1f))
                closeButton(onClick = { onClose() })
            }
            
            // The Box takes the height below the header, and the dialogs are composed inside it
            // with the list.
            Box(
                modifier = Modifier
                    .weight(1f)
            ) {
                LazyColumn(
                    modifier = Modifier,
                    verticalArrangement = Arrangement.spacedBy(13.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    buildLazyColumnContent(
                        venue = venue,
                        guestCount = guestCount,
                        dateFormatter = dateFormatter,
                        slot = slot,
                        paymentUiState = paymentUiState,
                        selectedPlanState = selectedPlanState,
                        promoCodeState = promoCodeState,
                        this
                    )
                }
                
                // If error and confirmation are both non-null, this dialog and the confirmation
                // branch below are both composed.
                paymentUiState.value.error?.let { msg ->
                    val errorMessage = stringResource(id = StringResourceIds.dialogTitle)
                    alertDialog(
                        message = msg,
                        title = errorMessage
                    ) {
                        // Confirming the error dialog reports ReservationAction.ConfirmDialog to
                        // the view model instead of closing the dialog locally.
                        viewModel.onEvent(ReservationAction.ConfirmDialog)
                    }
                }

                // Handle reservation confirmation
                paymentUiState.value.confirmation?.let { conf ->
                    if (conf.isRedirectRequired) {
                        val url = conf.redirectUrl
                        // A redirect confirmation with an empty URL shows nothing: there is no
                        // sheet and no dialog.
                        if (url.isNotEmpty()) {
                            // Keying on url starts the effect once per distinct URL, so
                            // recompositions with the same URL do not launch the sheet again.
                            LaunchedEffect(url) {
                                // The job runs on the injected scope, not on the effect's own
                                // scope, so leaving composition does not cancel it.
                                // PaymentSheetCoroutine is used as the coroutine block and
                                // receives the URL, the sheet state and the URL holder.
                                scope.launch(
                                    block = PaymentSheetCoroutine(
                                        url,
                                        sheetState,
                                        paymentUrlState
                                    )
                                )
                            }
                        }
                    } else {
                        alertDialog(
                            message = conf.confirmationMessage,
                            title = stringResource(id = StringResourceIds.dialogTitle)
                        ) {
                            // Confirming a non-redirect confirmation hands control back to the
                            // caller through onAction.
                            onAction()
                        }
                    }
                }
            }
        }
            // The Surface builds on the modifier passed into the constructor, not on a fresh
            // Modifier.
            Surface(
                modifier = modifier
                    .height(96.dp)
                    .fillMaxWidth(),
                color = Color.White
            ) {
                // The button receives the same plan and promo state holders that the list rows
                // edit.
                PaymentSheetButton(
                    slot,
                    guestCount,
                    viewModel,
                    paymentUiState,
                    promoCodeState,
                    selectedPlanState
                )
            }
        }
    }

    /**
     * Item order here is the on-screen order. With guidelines there are ten items, without them
     * nine, so positions after the third divider shift by one.
     */
    private fun buildLazyColumnContent(
        venue: Venue,
        guestCount: Int,
        dateFormatter: DateFormatter,
        slot: RestaurantSlot,
        paymentUiState: State<PaymentUiState>,
        selectedPlanState: MutableState<PlanType?>,
        promoCodeState: MutableState<String>,
        scope: LazyListScope
    ) {
        // Each item constructs its row object inside the item lambda, so the row is rebuilt
        // whenever that item recomposes.
        scope.item { PaymentSummaryItem(venue).renderSummary() }
        scope.item { ReservationDetailsItem(guestCount, dateFormatter, slot).renderItem() }
        // The three divider lambdas come from the shared PaymentScreenLambdas instance, not from
        // new lambdas on each build.
        scope.item(content = PaymentScreenLambdas.instance.dividerItemLambda)
        scope.item {
            // renderRow is called with the row as its receiver.
            with(
                PaymentMethodsRow(
                    paymentUiState = paymentUiState,
                    selectedPlanState = selectedPlanState
                )
            ) { renderRow() }
        }
        scope.item {
            PromoCodeItem(promoCodeState).renderItem()
        }
        scope.item(content = PaymentScreenLambdas.instance.secondDividerLambda)
        // The availability row is built from the slot and the guest count.
        scope.item { AvailabilityMessageItem(slot, guestCount).renderItem() }
        scope.item(content = PaymentScreenLambdas.instance.thirdDividerLambda)
        // Empty guidelines add no row at all rather than an empty labelled one.
        if (venue.guidelines.isNotEmpty()) {
            // This row and the last one receive the LazyItemScope as an argument.
            scope.item { LabeledValueItem(venue).renderItem(this) }
        }
        // The payment details row is always the final list item, whether or not the guidelines row
        // was added.
        scope.item { PaymentDetailsItem(slot, venue).renderItem(this) }
    }
}
