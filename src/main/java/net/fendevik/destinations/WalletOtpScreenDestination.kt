/*
 * Describes the wallet OTP screen as a navigation destination: its route pattern, the typed
 * arguments in that pattern, how those arguments are read back from a Bundle, and how the screen
 * is shown. buildRoute returns an OtpRouteSpec whose route fills the pattern. The navigation
 * library matches that route against route and arguments, argsFrom turns the resulting Bundle into
 * NavArgs, and Content hands those values to WalletOtpScreen. The placeholder names in
 * ROUTE_PATTERN, the keys in arguments and argsFrom, and the names OtpRouteSpec serializes under
 * must stay identical.
 */
package net.fendevik.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument

import com.ramcosta.composedestinations.navargs.primitives.DestinationsIntNavType
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

import net.fendevik.wallet.otp.presentation.WalletOtpScreen

object WalletOtpScreenDestination : ComposeDestinationSpec<WalletOtpScreenDestination.NavArgs> {

    private const val ROUTE_NAME = "wallet_otp_screen"
    /**
     * Mandatory values sit in the path and the nullable ones in the query string. A route can
     * therefore omit the optional values while every path segment stays required.
     */
    private const val ROUTE_PATTERN =
        "$ROUTE_NAME/{otpExpirationPeriod}/{amount}/{receiverName}/{countryCodeValue}/{sendTo}?contactPhone={contactPhone}&currency={currency}&sendFrom={sendFrom}&message={message}"

    override val route: String
        get() = ROUTE_PATTERN

    /**
     * Only the route name; OtpRouteSpec prefixes it to the serialized values to form a route that
     * matches ROUTE_PATTERN.
     */
    override val baseRoute: String
        get() = ROUTE_NAME

    /**
     * Arguments are matched by name rather than position, so this list's order need not follow the
     * pattern. Exactly the four query arguments are nullable, matching the String? fields of
     * NavArgs.
     */
    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("contactPhone") {
                type = DestinationsStringNavType
                nullable = true
            },
            navArgument("otpExpirationPeriod") {
                type = DestinationsIntNavType
            },
            navArgument("amount") {
                type = DestinationsStringNavType
            },
            navArgument("currency") {
                type = DestinationsStringNavType
                nullable = true
            },
            navArgument("receiverName") {
                type = DestinationsStringNavType
            },
            navArgument("countryCodeValue") {
                type = DestinationsStringNavType
            },
            navArgument("sendTo") {
                type = DestinationsStringNavType
            },
            navArgument("sendFrom") {
                type = DestinationsStringNavType
                nullable = true
            },
            navArgument("message") {
                type = DestinationsStringNavType
                nullable = true
            },
        )

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        // Reads the scope's arguments once into a local, so every value passed below comes from
        // the same NavArgs instance.
        val navArgs = navArgs
        // Values are passed by position. Their order must therefore follow WalletOtpScreen's
        // parameter list, and contactPhone comes first here even though it is optional.
        WalletOtpScreen(
            destinationsNavigator,
            navArgs.contactPhone,
            navArgs.otpExpirationPeriod,
            navArgs.amount,
            navArgs.currency,
            navArgs.receiverName,
            navArgs.countryCodeValue,
            navArgs.sendTo,
            navArgs.sendFrom,
            navArgs.message,
        )
    }

    /**
     * Reads each argument from the bundle under its route key. Nullable arguments may come back as
     * null, while a missing mandatory one throws a RuntimeException naming its key.
     */
    override fun argsFrom(bundle: Bundle?): NavArgs {
        val contactPhone: String? =
            DestinationsStringNavType.safeGet(bundle, "contactPhone")
        val otpExpirationPeriod: Int = DestinationsIntNavType.safeGet(
            bundle,
            "otpExpirationPeriod"
        ) ?: throw RuntimeException("'otpExpirationPeriod' argument is mandatory, but was not present!")
        val amount: String = DestinationsStringNavType.safeGet(bundle, "amount")
            ?: throw RuntimeException("'amount' argument is mandatory, but was not present!")
        val currency: String? = DestinationsStringNavType.safeGet(
            bundle,
            "currency"
        )
        val receiverName: String = DestinationsStringNavType.safeGet(bundle, "receiverName")
            ?: throw RuntimeException("'receiverName' argument is mandatory, but was not present!")
        val countryCodeValue: String = DestinationsStringNavType.safeGet(bundle, "countryCodeValue")
            ?: throw RuntimeException("'countryCodeValue' argument is mandatory, but was not present!")
        val sendTo: String = DestinationsStringNavType.safeGet(bundle, "sendTo")
            ?: throw RuntimeException("'sendTo' argument is mandatory, but was not present!")
        val sendFrom: String? =
            DestinationsStringNavType.safeGet(bundle, "sendFrom")
        val message: String? =
            DestinationsStringNavType.safeGet(bundle, "message")
        return NavArgs(
            contactPhone = contactPhone,
            otpExpirationPeriod = otpExpirationPeriod,
            amount = amount,
            currency = currency,
            receiverName = receiverName,
            countryCodeValue = countryCodeValue,
            sendTo = sendTo,
            sendFrom = sendFrom,
            message = message
        )
    }

    /**
     * Accepts the arguments in NavArgs order and reorders them into OtpRouteSpec's constructor
     * order, with the mandatory values first. Because many of these parameters share the String
     * type, swapping two of them would still compile but place values in the wrong route slots.
     */
    fun buildRoute(
        contactPhone: String?,
        otpExpirationPeriod: Int,
        amount: String,
        currency: String?,
        receiverName: String,
        countryCodeValue: String,
        sendTo: String,
        sendFrom: String?,
        message: String?
    ): Direction = OtpRouteSpec(otpExpirationPeriod, amount, receiverName, countryCodeValue, sendTo, contactPhone, currency, sendFrom, message)

    /**
     * Holds the decoded arguments. Exactly the fields declared nullable in arguments, which are
     * the query-string parameters, are nullable here.
     */
    data class NavArgs(
        val contactPhone: String?,
        val otpExpirationPeriod: Int,
        val amount: String,
        val currency: String?,
        val receiverName: String,
        val countryCodeValue: String,
        val sendTo: String,
        val sendFrom: String?,
        val message: String?
    )
}
