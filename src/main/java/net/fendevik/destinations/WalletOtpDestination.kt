/*
 * Defines the destination for WalletOtpScreen, which receives nine values. The route pattern puts
 * five required values in the path and four nullable ones in the query string. The argument list
 * declares their types and nullability, toRoute fills in the pattern (invoke forwards a ready
 * NavArgs to it), argsFrom rebuilds NavArgs from the Bundle, and Content passes the values to the
 * screen under different parameter names. Adding or renaming a value means changing the pattern,
 * the argument list, toRoute, argsFrom and Content together.
 */
package net.fendevik.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavArgumentBuilder
import androidx.navigation.navArgument
import com.ramcosta.composedestinations.navargs.primitives.DestinationsIntNavType
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction
import net.fendevik.wallet.otp.presentation.WalletOtpScreen

object WalletOtpDestination : ComposeDestinationSpec<WalletOtpDestination.NavArgs> {

    /**
     * The nullable fields match the four arguments marked nullable and the four query parameters.
     * All other fields are required.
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

    override val baseRoute: String = "wallet_otp_screen"

    /**
     * Path segments are read by position, in this order: otpExpirationPeriod, amount,
     * receiverName, countryCodeValue, sendTo. The query part carries contactPhone, currency,
     * sendFrom and message.
     */
    override val route: String =
        "${baseRoute}/{otpExpirationPeriod}/{amount}/{receiverName}/{countryCodeValue}/{sendTo}?contactPhone={contactPhone}&currency={currency}&sendFrom={sendFrom}&message={message}"

    /**
     * The order of this list does not matter, because each argument is matched to its placeholder
     * by name.
     */
    override val arguments: List<NamedNavArgument>
        get() =
            listOf(
                navArgument("contactPhone") { configureContactPhoneArgument(this) },
                navArgument("otpExpirationPeriod") {
                    configureOtpExpirationPeriodArgument(
                        this
                    )
                },
                navArgument("amount") { configureAmountArgument(this) },
                navArgument("currency") { configureCurrencyArgument(this) },
                navArgument("receiverName") { configureReceiverNameArgument(this) },
                navArgument("countryCodeValue") { configureCountryCodeValueArgument(this) },
                navArgument("sendTo") { configureSendToArgument(this) },
                navArgument("sendFrom") { configureSendFromArgument(this) },
                navArgument("message") { configureMessageArgument(this) }
            )

    private fun configureContactPhoneArgument(navArgument: NavArgumentBuilder) {
        navArgument.type = DestinationsStringNavType
        // This is marked nullable because contactPhone is an optional query parameter and
        // NavArgs.contactPhone is String?.
        navArgument.nullable = true
    }

    private fun configureOtpExpirationPeriodArgument(navArgument: NavArgumentBuilder) {
        // This is an Int argument, so its path segment must hold a value the Int nav type can
        // parse.
        navArgument.type = DestinationsIntNavType
    }

    private fun configureAmountArgument(navArgument: NavArgumentBuilder) {
        navArgument.type = DestinationsStringNavType
    }

    private fun configureCurrencyArgument(navArgument: NavArgumentBuilder) {
        navArgument.type = DestinationsStringNavType
        navArgument.nullable = true
    }

    private fun configureReceiverNameArgument(navArgument: NavArgumentBuilder) {
        navArgument.type = DestinationsStringNavType
    }

    private fun configureCountryCodeValueArgument(navArgument: NavArgumentBuilder) {
        navArgument.type = DestinationsStringNavType
    }

    private fun configureSendToArgument(navArgument: NavArgumentBuilder) {
        navArgument.type = DestinationsStringNavType
    }

    private fun configureSendFromArgument(navArgument: NavArgumentBuilder) {
        navArgument.type = DestinationsStringNavType
        navArgument.nullable = true
    }

    private fun configureMessageArgument(navArgument: NavArgumentBuilder) {
        navArgument.type = DestinationsStringNavType
        navArgument.nullable = true
    }

    /**
     * Nullable values are read as they are and stay null when absent. Each of the five required
     * values throws a RuntimeException naming the missing argument.
     */
    override fun argsFrom(bundle: Bundle?) = NavArgs(
        contactPhone = DestinationsStringNavType.safeGet(bundle, "contactPhone"),
        otpExpirationPeriod = DestinationsIntNavType.safeGet(bundle, "otpExpirationPeriod")
            ?: throw RuntimeException("'otpExpirationPeriod' argument is mandatory, but was not present!"),
        amount = DestinationsStringNavType.safeGet(bundle, "amount")
            ?: throw RuntimeException("'amount' argument is mandatory, but was not present!"),
        currency = DestinationsStringNavType.safeGet(bundle, "currency"),
        receiverName = DestinationsStringNavType.safeGet(bundle, "receiverName") ?: throw RuntimeException("'receiverName' argument is mandatory, but was not present!"),
        countryCodeValue = DestinationsStringNavType.safeGet(bundle, "countryCodeValue") ?: throw RuntimeException("'countryCodeValue' argument is mandatory, but was not present!"),
        sendTo = DestinationsStringNavType.safeGet(bundle, "sendTo") ?: throw RuntimeException("'sendTo' argument is mandatory, but was not present!"),
        sendFrom = DestinationsStringNavType.safeGet(bundle, "sendFrom"),
        message = DestinationsStringNavType.safeGet(bundle, "message")
    )

    /**
     * The parameters follow the NavArgs order, not the path order, so each one is placed by name
     * in the string below. For example, otpExpirationPeriod 5 with amount 10 yields
     * wallet_otp_screen/5/10/, followed by the remaining segments and the query parameters. Null
     * optional values are still written into the query string through serializeValue.
     */
    fun toRoute(
        contactPhone: String?,
        otpExpirationPeriod: Int,
        amount: String,
        currency: String?,
        receiverName: String,
        countryCodeValue: String,
        sendTo: String,
        sendFrom: String?,
        message: String?
    ): Direction = Direction(
        route = "${baseRoute}/${DestinationsIntNavType.serializeValue(otpExpirationPeriod)}/${DestinationsStringNavType.serializeValue("amount", amount)}/${
            DestinationsStringNavType.serializeValue(
                "receiverName",
                receiverName
            )
        }/${DestinationsStringNavType.serializeValue("countryCodeValue", countryCodeValue)}/${DestinationsStringNavType.serializeValue("sendTo", sendTo)}?contactPhone=${
            DestinationsStringNavType.serializeValue(
                "contactPhone",
                contactPhone
            )
        }&currency=${DestinationsStringNavType.serializeValue("currency", currency)}&sendFrom=${
            DestinationsStringNavType.serializeValue(
                "sendFrom",
                sendFrom
            )
        }&message=${DestinationsStringNavType.serializeValue("message", message)}"
    )

    /** SendCreditScreen navigates with the NavArgs themselves. */
    override fun invoke(navArgs: NavArgs): Direction = with(navArgs) {
        // This forwards the fields by position, so the call must follow toRoute's parameter order.
        toRoute(contactPhone, otpExpirationPeriod, amount, currency, receiverName, countryCodeValue, sendTo, sendFrom, message)
    }

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        // Several names change on the way to the screen: contactPhone becomes id,
        // otpExpirationPeriod becomes otpExpiryMinutes, sendFrom becomes idLocal and message
        // becomes description.
        with(navArgs) {
            WalletOtpScreen(
                navigator = destinationsNavigator,
                id = contactPhone,
                otpExpiryMinutes = otpExpirationPeriod,
                amount = amount,
                currency = currency,
                receiverName = receiverName,
                countryCodeValue = countryCodeValue,
                sendTo = sendTo,
                idLocal = sendFrom,
                description = message
            )
        }
    }
}
