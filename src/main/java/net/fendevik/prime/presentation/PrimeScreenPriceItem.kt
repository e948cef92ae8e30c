/*
 * Shows the subscribe section for the selected plan only when visible is true, wiring its
 * callbacks to the view model and navigator. The terms link opens the web view at the view model's
 * localized terms URL, and the subscribe button sends a Subscribe action whose flags depend on the
 * activity's current route.
 */
package net.fendevik.prime.presentation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import net.fendevik.core.HomeActivity
import net.fendevik.destinations.CheckoutScreenDestination
import net.fendevik.destinations.SideMenuScreenDestination
import net.fendevik.destinations.WebViewScreenDestination
import net.fendevik.prime.domain.model.PrimePlan
import net.fendevik.prime.presentation.components.PrimeSubscribeSection

internal class PrimeScreenPriceItem(
    private val planState: MutableState<PrimePlan?>,
    private val navigator: DestinationsNavigator,
    private val model: PrimeViewModel,
    private val activity: HomeActivity,
) {

    @Composable
    fun PriceSection(
        visible: Boolean
    ) {
        if (visible) {
            // A null plan or price gives an empty price string, and a missing currency falls back
            // to "SAR"; the remembered lambdas are rebuilt only when their keys change.
            PrimeSubscribeSection(
                price = planState.value?.priceBasedOnCurrency.orEmpty(),
                currency = planState.value?.currency ?: "SAR",
                onTermsAndConditionsClicked = remember(navigator, model) {
                    { navigateToPlan(navigator, model) }
                },
                onClick = remember(model, activity) {
                    { dispatchSubscriptionChange(model, activity) }
                }
            )
        }
    }

    private fun navigateToPlan(
        navigator: DestinationsNavigator,
        model: PrimeViewModel
    ) {
        navigator.navigate(
            WebViewScreenDestination(
                url = model.getLocalizedTermsUrl()
            )
        )
    }

    private fun dispatchSubscriptionChange(
        model: PrimeViewModel,
        activity: HomeActivity
    ) {
        // The route is read at click time: fromPrimePage is true only on the side menu route,
        // fromCheckoutPage only on the checkout route, and both are false anywhere else.
        model.onEvent(
            PlanAction.Subscribe(
                fromPrimePage = activity
                    .getCurrentRoute() == SideMenuScreenDestination.route,
                fromCheckoutPage = activity
                    .getCurrentRoute() == CheckoutScreenDestination.route
            )
        )
    }

}
