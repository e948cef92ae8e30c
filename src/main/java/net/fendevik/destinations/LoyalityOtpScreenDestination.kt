/*
 * Declares the route for the loyalty-points OTP screen. Phone number and country code are required
 * path segments, and currency and payment method are optional query parameters. invoke builds a
 * concrete Direction in that same order, argsFrom rebuilds NavArgs from the Bundle, and Content
 * passes every field plus the navigator to LoyalityOtpScreen. The argument names in route,
 * arguments, argsFrom and invoke must match exactly, because each side looks values up by name.
 */
package net.fendevik.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction
import net.fendevik.core.payment.domain.model.SelectedPaymentMethod
import net.fendevik.navtype.SelectedPaymentMethodNavTypeProvider
import net.fendevik.wallet.loyalitypoints.presentation.LoyalityOtpScreen

object LoyalityOtpScreenDestination : ComposeDestinationSpec<LoyalityOtpScreenDestination.NavArgs> {

    override val baseRoute = "loyality_otp_screen"

    /**
     * Only the two query placeholders are declared nullable below; the path placeholders must
     * always be filled.
     */
    override val route = "$baseRoute/{phoneNumber}/{countryCode}?currency={currency}&paymentMethod={paymentMethod}"

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("currency") {
                this.type = DestinationsStringNavType
                this.nullable = true
            },
            navArgument("paymentMethod") {
                // The payment method goes through the same provider type here, in argsFrom and in
                // invoke, so a SelectedPaymentMethod written into the route decodes back to one.
                this.type = SelectedPaymentMethodNavTypeProvider.getNavType()
                this.nullable = true
            },
            navArgument("phoneNumber") {
                this.type = DestinationsStringNavType
            },
            navArgument("countryCode") {
                this.type = DestinationsStringNavType
            }
        )

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val navArgs = this.navArgs as LoyalityOtpScreenDestination.NavArgs
        LoyalityOtpScreen(
            navigator = this.destinationsNavigator,
            currency = navArgs.currency,
            selectedPaymentMethod = navArgs.paymentMethod,
            phoneNumber = navArgs.phoneNumber,
            countryCode = navArgs.countryCode
        )
    }

    /**
     * currency and paymentMethod come back null when absent, while phoneNumber and countryCode
     * throw, so a route missing either fails here rather than inside the screen.
     */
    override fun argsFrom(bundle: Bundle?): NavArgs {
        val currency = DestinationsStringNavType.safeGet(bundle, "currency")
        val paymentMethod = SelectedPaymentMethodNavTypeProvider.getNavType().safeGet(bundle, "paymentMethod")
        val phoneNumber = DestinationsStringNavType.safeGet(bundle, "phoneNumber")
            ?: throw RuntimeException("'phoneNumber' argument is mandatory, but was not present!")
        val countryCode = DestinationsStringNavType.safeGet(bundle, "countryCode")
            ?: throw RuntimeException("'countryCode' argument is mandatory, but was not present!")
        return NavArgs(currency, paymentMethod, phoneNumber, countryCode)
    }

    /**
     * Each value is serialized by the nav type that argsFrom later reads it with. The nullable
     * currency and paymentMethod are passed to serializeValue as they are, so the query keys are
     * always present in the built route.
     */
    operator fun invoke(
        currency: String?,
        paymentMethod: SelectedPaymentMethod?,
        phoneNumber: String,
        countryCode: String,
    ): Direction =
        Direction(
            "$baseRoute/${DestinationsStringNavType.serializeValue("phoneNumber", phoneNumber)}" +
                "/${DestinationsStringNavType.serializeValue("countryCode", countryCode)}" +
                "?currency=${DestinationsStringNavType.serializeValue("currency", currency)}" +
                "&paymentMethod=${SelectedPaymentMethodNavTypeProvider.getNavType().serializeValue(paymentMethod)}"
        )

    data class NavArgs(
        val currency: String?,
        val paymentMethod: SelectedPaymentMethod?,
        val phoneNumber: String,
        val countryCode: String,
    )
}
