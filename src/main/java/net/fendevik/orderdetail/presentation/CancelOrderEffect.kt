/*
 * A suspend effect that cancels the order through the view model, then opens a web view screen at
 * the shipping policy URL taken from the app config.
 */
package net.fendevik.orderdetail.presentation

import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import net.fendevik.core.shareddomain.model.AppConfig
import net.fendevik.destinations.WebViewScreenDestination

internal class CancelOrderEffect(
    private val viewModel: OrderDetailsViewModel,
    private val navigator: DestinationsNavigator
) : (suspend CoroutineScope.() -> Unit) {
    override suspend operator fun invoke(scope: CoroutineScope) {
        // Both steps run on the main dispatcher whatever scope invokes the effect, so cancellation
        // and navigation happen on the UI thread, in that order.
        withContext(Dispatchers.Main) {
            viewModel.cancelOrder()
            navigator.navigate(
                WebViewScreenDestination.buildRoute(
                    url = AppConfig.getShippingPolicyUrl()
                )
            )
        }
    }
}
