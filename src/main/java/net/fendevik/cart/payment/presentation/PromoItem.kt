/*
 * Renders the checkout section for loyalty or providers, and shows it only for non-charity
 * restaurants. Two feature flags pick the variant. When earn points is enabled, EarnPointScreen is
 * shown for the current cart. Otherwise a providers header with an expand icon, an animated block
 * and a providers list is shown, but only if providers exist and the providers-list flag is on.
 * The user's choice goes back to CheckoutViewModel, through setProviderInfo in the first variant
 * and selectProviderIndex in the second. The expanded state is flipped here, and the caller sees
 * the change.
 */
package net.fendevik.cart.payment.presentation

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ramcosta.composedestinations.navigation.h
import net.fendevik.DrawableIds
import net.fendevik.StringResourceIds
import net.fendevik.cart.payment.presentation.components.ProvidersListComponent
import net.fendevik.cart.payment.presentation.viewmodels.CheckoutViewModel
import net.fendevik.cart.v2.domain.model.CartRestaurant
import net.fendevik.core.theme.AppFonts
import net.fendevik.core.theme.ThemeColors
import net.fendevik.featureFlags.FeatureFlags
import net.fendevik.v2.earnpoint.EarnPointScreen

class PromoItem(
    private val restaurant: CartRestaurant,
    private val selectedPaymentState: State<SelectedPaymentInfo>,
    private val navigator: h,
    private val viewModel: CheckoutViewModel,
    private val orderState: State<OrderDataState>,
    private val columnScope: ColumnScope,
    private val expanded: MutableState<Boolean>,
    private val integerState: State<Int?>
) {
    @Composable
    fun LazyItemScope.renderItem() {
        // For a charity restaurant this item renders nothing at all.
        if (!restaurant.isCharityRestaurant()) {
            // Earn points takes precedence, so while this flag is on the providers flag and the
            // provider data are never consulted.
            if (FeatureFlags.isEarnPointsEnabled()) {
                // EarnPointScreen needs a cart id. If the selected payment has no data or no
                // cartId, the branch draws nothing.
                selectedPaymentState.value.data?.cartId?.let { cartId ->
                    EarnPointScreen(navigator, cartId) {
                        // The callback's result gives its provider id and membership number to the
                        // view model.
                        viewModel.setProviderInfo(
                            it.providerId,
                            it.membershipNumber
                        )
                    }
                }
            } else {
                val providers = orderState.value.data?.providers
                // The `== true` comparison makes a null providers list count as false, so a null
                // list and an empty list both render nothing.
                if (providers?.isNotEmpty() == true) {
                    // The providers UI needs both a non-empty list and this flag; if either fails,
                    // nothing is drawn.
                    if (FeatureFlags.isProvidersListEnabled()) {
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Text(
                                text = stringResource(StringResourceIds.providersTitle),
                                color = ThemeColors.surfaceDark,
                                fontSize = 14.sp,
                                fontFamily = AppFonts.fontFamily,
                                fontWeight = FontWeight.Bold,
                                textAlign = TextAlign.Center,
                            )

                            Icon(
                                painter = painterResource(id = DrawableIds.expandIcon),
                                contentDescription = null,
                                modifier = Modifier
                                    .size(25.dp)
                                    .clickable {
                                        // Flipping the shared MutableState recomposes the
                                        // AnimatedVisibility below, which reads expanded.value.
                                        expanded.value = !expanded.value
                                    },
                                tint = ThemeColors.onPrimary
                            )
                        }

                        // AnimatedVisibility is called on the caller's ColumnScope so that its
                        // column-scoped overload applies. The shared content fades in when
                        // expanded is true and fades out when it is false.
                        columnScope.AnimatedVisibility(
                            visible = expanded.value,
                            enter = fadeIn(),
                            exit = fadeOut(),
                            content = CheckoutScreenSingletons.animatedVisibilityContent
                        )
                        Spacer(Modifier.height(10.dp))

                        // The list sits outside the animated block, so it shows whatever the value
                        // of expanded. Providers are read again with an empty-list fallback.
                        // integerState.value is passed as the current index, and a null value is
                        // passed unchanged.
                        ProvidersListComponent(
                            orderState.value.data?.providers ?: emptyList(),
                            integerState.value
                        ) {
                            // The tapped index goes to the view model; this item does not change
                            // integerState itself.
                            viewModel.selectProviderIndex(it)
                        }

                        Spacer(Modifier.height(10.dp))
                    }
                }
            }
        }
    }
}
