/*
 * Registers the prime gift screen as a destination that requires a PrimePlanInfo path argument.
 * buildRoute serializes the plan into the path, and argsFrom reads it back from the Bundle through
 * the same nav type. Content passes the plan to PrimeGiftScreen together with two result
 * recipients. One receives a Boolean from PaymentWebViewScreenDestination and the other a
 * ContactModel from SelectContactScreenDestination.
 */
package net.fendevik.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.scope.resultRecipient
import com.ramcosta.composedestinations.spec.Direction
import net.fendevik.navtype.PrimePlanInfoNavTypeProvider
import net.fendevik.primegift.domain.model.PrimePlanInfo
import net.fendevik.primegift.presentation.PrimeGiftScreen
import net.fendevik.trackdriver.domain.model.ContactModel

object PrimeGiftScreenDestination : ComposeDestinationSpec<PrimeGiftScreenDestination.NavArgs> {

    override val baseRoute: String = "prime_gift_screen"

    /**
     * The argument is a path segment here, not a query parameter, so buildRoute must write a slash
     * before the serialized value to fit this pattern.
     */
    override val route: String = "$baseRoute/{primePlanInfo}"

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument(
                name = "primePlanInfo",
            ) {
                type = PrimePlanInfoNavTypeProvider.getNavType()
            }
        )

    data class NavArgs(
        val primePlanInfo: PrimePlanInfo,
    )

    override fun argsFrom(bundle: Bundle?): NavArgs =
        NavArgs(
            primePlanInfo = PrimePlanInfoNavTypeProvider.getNavType().safeGet(bundle, "primePlanInfo") ?: throw RuntimeException("'primePlanInfo' argument is mandatory, but was not present!"),
        )

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val primePlanInfo = navArgs.primePlanInfo


        PrimeGiftScreen(
            navigator = destinationsNavigator,
            primePlanInfo = primePlanInfo,
            newPaymentResultRecipient = resultRecipient<PaymentWebViewScreenDestination, Boolean>(),
            selectContactResultRecipient = resultRecipient<SelectContactScreenDestination, ContactModel>()
        )
    }

    fun buildRoute(primePlanInfo: PrimePlanInfo) =
        Direction(
            buildString {
                append(baseRoute)
                // The slash separates baseRoute from the serialized plan and matches the
                // "/{primePlanInfo}" part of route.
                append('/')
                append(PrimePlanInfoNavTypeProvider.getNavType().serializeValue(primePlanInfo))
            }
        )
}
