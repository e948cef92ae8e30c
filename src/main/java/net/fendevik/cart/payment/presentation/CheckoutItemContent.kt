/*
 * Composes the payment summary item of the checkout list from cart state, view model data and
 * feature flags. When cart data is present, it seeds shared state once and sends computed prices
 * and restaurant details to CheckoutViewModel. It then builds a cart summary and renders a title,
 * an optional prime banner and the invoice summary. Several writes into view model state happen
 * during composition, and some are guarded to run on the first pass only.
 */
package net.fendevik.cart.payment.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import net.fendevik.StringResourceIds
import net.fendevik.cart.confirmDeliveryLocationNew.v2.presentation.components.formatEpochToDate
import net.fendevik.cart.payment.presentation.components.PrimeSubscription
import net.fendevik.cart.payment.presentation.viewmodels.CheckoutViewModel
import net.fendevik.cart.payment.presentation.viewmodels.PaymentCardsViewModel
import net.fendevik.cart.v2.domain.model.CartRestaurant
import net.fendevik.core.payment.domain.model.SelectedPaymentMethod
import net.fendevik.core.theme.ThemeColors
import net.fendevik.core.theme.getCurrentFontFamily
import net.fendevik.destinations.PrimeScreenDestination
import net.fendevik.featureFlags.FeatureFlags
import net.fendevik.orderdetail.presentation.components.InvoiceSummary

/**
 * Takes state holders and view models owned by the caller, and renderItem reads them afresh on
 * each recomposition.
 */
internal class CheckoutItemContent(
    private val selectedTime: Long?,
    private val cartState: State<*>,
    private val pairState: MutableState<Pair<*, *>>,
    private val model: CheckoutViewModel,
    private val restaurant: CartRestaurant,
    private val selectedPaymentMethodState: State<SelectedPaymentMethod?>,
    private val paymentCardsViewModel: PaymentCardsViewModel,
    private val navigator: DestinationsNavigator,
    private val checkoutState: State<*>,
    private val flagState: MutableState<Boolean>
) {

    /**
     * Runs inside a lazy list item, and the payment block is drawn only once the selected payment
     * state carries data.
     */
    @Composable
    fun LazyItemScope.renderItem() {
        // Payment Summary Section

        val result = getSelectedPaymentState(cartState)

        result.data?.let { outState ->
            if (pairState.value.first == null) {
                pairState.value = model.buildInitialState()
            }
            // Prices are recomputed from cart and offer on each recomposition and sent to the
            // model along with restaurant details.
            val prices = model.createPriceRequest(outState.cart, outState.offer)
            model.updatePaymentSummary(
                prices.subtotal,
                prices.deliveryFee,
                prices.finalTotal,
                outState.currency,
                restaurant.restaurantName,
                restaurant.branchName,
                restaurant.cityName,
                restaurant.cuisines.toString(),
                restaurant.deliveryType,
                if (FeatureFlags.isRemoteFeature13) {
                    // With flag 13 on, the selected method's name is sent, or an empty string when
                    // none is selected.
                    selectedPaymentMethodState.value?.name ?: ""
                } else {
                    // Otherwise the applied card derives the method from its brand name, using
                    // "CASH" for a null brand, and no applied card gives an empty string.
                    paymentCardsViewModel.getAppliedCard().value?.getPaymentMethod(
                        paymentCardsViewModel.getAppliedCard().value?.brandName
                            ?: "CASH"
                    ) ?: ""
                }
            )

            val summary = model.buildCartSummary(
                outState.cart,
                outState.primeSubscription,
                outState.offer,
                outState.currency,
                outState.orderDetails
            )
            // The delivery price is taken from the subtotal only when flag 41 is on and flag 43 is
            // off.
            if (FeatureFlags.isRemoteFeature41 && !FeatureFlags.isRemoteFeature43) {
                model.setDeliveryPrice(prices.subtotal)
            }
            Text(
                text = stringResource(StringResourceIds.invoiceSummaryTitle),
                modifier = Modifier
                    .fillMaxWidth()
                    .background(ThemeColors.successColor),
                color = ThemeColors.onSurface,
                fontSize = 12.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = getCurrentFontFamily()
            )
            // The prime banner needs a prime subscription, a disabled place order state and flag
            // 33. Keying remember on navigator keeps one click lambda until the navigator changes.
            if (outState.primeSubscription != null && !model.isPlaceOrderEnabled()) {
                if (FeatureFlags.isRemoteFeature33) {
                    PrimeSubscription(
                        summary.primeMessage,
                        onPrimeClick = remember(navigator){
                            { navigator.navigate(PrimeScreenDestination)
                            }
                        }
                    )
                }
            }
            // The total is captured only while the model's total is still null, so the discount
            // check below runs on that pass alone. A negative discount such as -5.0 sets the flag
            // and marks free delivery, and a flag set earlier also marks free delivery with the
            // current value.
            if (model.totalAmountState().value == null) {
                model.totalAmountState().value = summary.totalAmount
                getCheckoutState(checkoutState).data?.let {
                    if (it.discountValue < 0) {
                        flagState.setFlag(true)
                        model.setFreeDelivery(
                            isFreeDelivery = true,
                            discountValue = it.discountValue
                        )
                    } else if (flagState.isFlagSet()) {
                        model.setFreeDelivery(
                            isFreeDelivery = true,
                            discountValue = it.discountValue
                        )
                    }
                }

            }

            // Prime state follows the offer on every pass and is false when no offer is present.
            model.primeState().value = outState.offer?.prime ?: false
            InvoiceSummary.renderSummary(
                null,
                summary.subtotal,
                Pair(
                    first = summary.deliveryLabels.first.let { first ->
                        if (first == "FreeDelivery") {
                            stringResource(StringResourceIds.freeDelivery)
                        } else {
                            first
                        }
                    },
                    second = summary.deliveryLabels.second?.let { second ->
                        if (second == "FreeDelivery") {
                            stringResource(StringResourceIds.freeDelivery)
                        } else {
                            second
                        }
                    }),
                summary.totalLabel,
                vatPercentage = outState.vatPercentage,
                discountValue = if ((getCheckoutState(checkoutState).data?.discountValue ?: 0.0) < 0) {
                    Pair(
                        first = getCheckoutState(checkoutState).data?.discountValue,
                        second = (model.getCouponText(currencyModel = outState.currency))
                    )
                } else if (flagState.isFlagSet()) {
                    Pair(
                        first = getCheckoutState(checkoutState).data?.discountValue ?: 0.0,
                        second = model.getDiscountLabel() + " (" +
                                model.formatDiscount(
                                    model.getDiscountAmount().toString().replace("-", "").toDouble(),
                                    outState.currency
                                )
                                + " " + stringResource(StringResourceIds.discountOff) + ")"
                    )
                } else {
                    // With no negative discount and no flag set, null is passed for the discount.
                    null
                },
                currencyModel = outState.currency,
                notesText = model.getNoteText(),
                cartNotes = model.getCartNoteState()
            )
        }

        // This line sits outside the data check, so it shows even before cart data arrives.
        if (selectedTime != null) {
            // The epoch value is formatted from its decimal string form and then placed into the
            // localized scheduled order text.
            val formattedDate = formatEpochToDate(selectedTime.toString())!!
            val text = stringResource(StringResourceIds.scheduledOrderDate, formattedDate)
            Text(
                text = text,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, end = 16.dp, bottom = 15.dp),
                color = ThemeColors.onPrimary,
                fontSize = 12.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = getCurrentFontFamily(),
                textAlign = TextAlign.Center
            )
        }
    }
}
