/*
 * Renders the checkout's "payment method" header and payment picker, choosing between two picker
 * versions. The global feature flag decides which version is used. The view model can hide the
 * older version entirely. Both versions get a click handler that dismisses the modal bottom sheet
 * from the supplied coroutine scope. They read their data from different sources: the V2 picker
 * reads the selected-payment state, and the older picker reads the Mada card state from the cards
 * view model.
 */
package net.fendevik.cart.payment.presentation

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import net.fendevik.R
import net.fendevik.cart.payment.domain.model.MadaCard
import net.fendevik.cart.payment.presentation.components.PaymentMethodsContainer
import net.fendevik.cart.payment.presentation.viewmodels.CheckoutViewModel
import net.fendevik.cart.payment.presentation.viewmodels.PaymentCardsViewModel
import net.fendevik.cart.v2.domain.model.CartRestaurant
import net.fendevik.core.payment.domain.model.SelectedPaymentMethod
import net.fendevik.core.payment.presentation.components.paymentMethodsContainerV2
import net.fendevik.core.theme.ThemeColors
import net.fendevik.core.theme.getCurrentFontFamily
import net.fendevik.featureFlags.FeatureFlags

class CheckoutPaymentItem(
    private val selectedState: State<Any?>,
    private val coroutineScope: CoroutineScope,
    private val bottomSheetState: ModalBottomSheetState,
    private val checkoutViewModel: CheckoutViewModel,
    private val paymentCardsViewModel: PaymentCardsViewModel,
    private val restaurant: CartRestaurant
) {

    @Composable
    fun renderPaymentItem(scope: LazyItemScope) {
        // The flag is checked first. When V2 is on, shouldHidePaymentMethods is never consulted,
        // so the V2 picker always shows.
        if (FeatureFlags.isPaymentMethodsV2Enabled()) {
            Text(
                text = stringResource(R.string.payment_method),
                color = ThemeColors.surfaceDark,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = getCurrentFontFamily(),
                textAlign = TextAlign.Start
            )
            Spacer(Modifier.size(15.dp))
            // This branch requires the selected state to hold a SelectedPaymentMethod or null,
            // because the untyped State<Any?> is read through that cast.
            paymentMethodsContainerV2(
                selectedPaymentMethod
                = selectedState.value as SelectedPaymentMethod?,
                onClick = {
                    coroutineScope.launch { bottomSheetState.hide() }
                }
            )
        } else if (!checkoutViewModel.shouldHidePaymentMethods()) {
            Text(
                text = stringResource(R.string.payment_method),
                color = ThemeColors.surfaceDark,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = getCurrentFontFamily(),
                textAlign = TextAlign.Start
            )
            Spacer(Modifier.size(15.dp))
            // The Mada card comes from the cards view model rather than the selected state.
            // isLoading is fixed at false here.
            PaymentMethodsContainer(
                madaCard = paymentCardsViewModel.getMadaCardState().value
                        as MadaCard?,
                isCharityOrLeap = (restaurant.isCharityRestaurant())
                        || restaurant.isLeap(),
                isLoading = false,
                onClick = {
                    coroutineScope.launch {
                        // hide() suspends, so it runs in the launched coroutine and not directly
                        // in the click callback.
                        bottomSheetState.hide()
                    }
                }
            )
        }
    }
}
