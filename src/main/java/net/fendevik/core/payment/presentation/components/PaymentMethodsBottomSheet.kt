/*
 * Shows a bottom sheet that lists the payment methods for one division, lets the user pick one and
 * can start adding a new card. All state comes from PaymentViewModel: the methods list is loaded
 * once on entry if still empty, a pick is passed to setSelectedPaymentMethod, and addCard fills
 * addCardStateFlow. A successful add-card state with a redirect URL opens
 * PaymentWebViewScreenDestination. Its Boolean result comes back through resultRecipient, which
 * shows a toast and, on success, reloads the methods with the same arguments.
 */
package net.fendevik.core.payment.presentation.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.ramcosta.composedestinations.result.NavResult
import com.ramcosta.composedestinations.result.ResultRecipient
import net.fendevik.DrawableIds
import net.fendevik.R
import net.fendevik.core.HomeActivity
import net.fendevik.core.LocalHomeActivity
import net.fendevik.core.basecomponents.EmptyScreen
import net.fendevik.core.payment.domain.model.Division
import net.fendevik.core.payment.presentation.PaymentViewModel
import net.fendevik.core.theme.currentFontFamily
import net.fendevik.core.theme.ThemeColors.primaryColor
import net.fendevik.destinations.PaymentWebViewScreenDestination
import net.fendevik.featureFlags.FeatureFlags

@Composable
fun PaymentMethodsBottomSheet(
    division: Division,
    navigator: DestinationsNavigator,
    resultRecipient: ResultRecipient<PaymentWebViewScreenDestination, Boolean>,
    model: PaymentViewModel = hiltViewModel(),
    selectFirst: Boolean = false,
    isPartnerOrder: Boolean = false,
    restaurantId: Int? = null,
    onDismiss: () -> Unit
) {
    val context = LocalHomeActivity.current as HomeActivity
    // The state object is remembered across recompositions and read through delegation, so each
    // read of paymentState sees the current value and recomposes when it changes.
    val paymentState by remember { model.paymentMethodsStateFlow }

    // Keyed on Unit, so it runs only on first entry into composition; if the list is already
    // filled, no reload is started.
    LaunchedEffect(key1 = Unit) {
        if (paymentState.paymentMethodsList.isEmpty())
            model.loadPaymentMethods(division, selectFirst, isPartnerOrder, restaurantId)
    }

    // Read during composition, so the navigation below happens as part of recomposition whenever a
    // successful add-card state is seen.
    val addCardState = model.addCardStateFlow.value
    if (addCardState.isSuccessful) {
        addCardState.redirectUrl?.let { url ->
            navigator.navigate(
                PaymentWebViewScreenDestination(
                    title = stringResource(R.string.title),
                    url = url
                )
            )
        }
        // Runs after any successful state, even when redirectUrl is null and nothing was navigated
        // to.
        model.clearAddCardError()
    }

    // Canceled does nothing. Value true shows a success toast and reloads the methods so a new
    // card can appear. Value false shows only a failure toast.
    resultRecipient.onNavResult { result ->
        when (result) {
            is NavResult.Canceled -> {
            }

            is NavResult.Value -> {
                if (result.value) {
                    context.showMotionToast(
                        context.getString(R.string.title),
                        context.getString(R.string.successMessage),
                        true
                    )
                    // Uses the same four arguments as the first load in the LaunchedEffect.
                    model.loadPaymentMethods(division, selectFirst, isPartnerOrder, restaurantId)
                } else {
                    context.showMotionToast(
                        context.getString(R.string.title),
                        context.getString(R.string.failureMessage),
                        false
                    )
                }
            }
        }
    }
    LazyColumn(
        modifier = Modifier.fillMaxWidth(),
        contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
        verticalArrangement = Arrangement.spacedBy(15.dp)
    ) {
        item(content = ComposableSingletons.PaymentMethodsBottomSheetKt.spacerItemContent)
        item(content = ComposableSingletons.PaymentMethodsBottomSheetKt.choosePaymentMethodContent)
        item {
            // Until the list is filled, including while it is still loading, the empty screen is
            // shown, since this item has no separate loading state.
            if (paymentState.paymentMethodsList.isNotEmpty()) {
                var paymentMethods = paymentState.paymentMethodsList
                // Wallet top-ups hide the methods that are excluded from the wallet
                if (division == Division.WALLET && FeatureFlags.walletMethodsFilterEnabled) {
                    // Only when both conditions hold; for example, with three methods of which one
                    // is excludedFromWallet, two are listed.
                    paymentMethods = paymentState.paymentMethodsList.filter { !it.excludedFromWallet }
                }
                // Null when nothing is selected yet.
                val selectedId = model.selectedPaymentMethodStateFlow.value?.id
                // onDismiss is not called here directly; setSelectedPaymentMethod receives it as a
                // callback.
                PaymentCardsList(paymentMethods, selectedId) { method ->
                    model.setSelectedPaymentMethod(method, division) { onDismiss() }
                }
            } else {
                EmptyScreen(
                    painterResource(DrawableIds.emptyPaymentMethodsImage),
                    stringResource(R.string.noPaymentMethods)
                )
            }
        }
        item {
            // While an add-card request is in progress, the spinner takes the place of the
            // add-card link, so it cannot be tapped twice.
            if (model.addCardStateFlow.value.isLoading) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Center
                ) {
                    CircularProgressIndicator(
                        modifier = Modifier
                            .padding(15.dp)
                            .requiredSize(30.dp),
                        color = primaryColor
                    )
                }
            } else {
                // PRIME has its own flag; every other division, WALLET included, uses the general
                // one. If the chosen flag is off, this item renders nothing.
                val addCardEnabled = if (division == Division.PRIME) {
                    FeatureFlags.primeAddCardEnabled
                } else {
                    FeatureFlags.addCardEnabled
                }
                if (addCardEnabled) {
                    Text(
                        text = stringResource(R.string.addNewCard),
                        modifier = Modifier
                            .height(30.dp)
                            .clickable { model.addCard(division) },
                        color = primaryColor,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium,
                        fontFamily = currentFontFamily,
                        textAlign = TextAlign.Center
                    )
                }
            }
        }
        item {
            // PRIME gets 30.dp of bottom space and other divisions get 15.dp, added to the 15.dp
            // spacing between items.
            Spacer(modifier = Modifier.height(if (division == Division.PRIME) 30.dp else 15.dp))
        }
    }
}
