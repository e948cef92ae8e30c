/*
 * Builds the concrete navigation route for the wallet OTP screen by filling the pattern of
 * WalletOtpScreenDestination with serialized argument values. The five mandatory values become
 * slash-separated path segments after the base route. The four nullable ones become query
 * parameters, in the same order and under the same names the pattern uses.
 */
package net.fendevik.destinations

import com.ramcosta.composedestinations.navargs.primitives.DestinationsIntNavType
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.spec.Direction

class OtpRouteSpec(
            otpExpirationPeriod: Int,
            amount: String,
            receiverName: String,
            countryCodeValue: String,
            sendTo: String,
            contactPhone: String?,
            currency: String?,
            sendFrom: String?,
            message: String?
        ) : Direction {
    /**
     * Each value is serialized with the nav type that argsFrom later reads it back with. Path
     * values are appended without their names, so their position alone decides which placeholder
     * they fill.
     */
    override val route = WalletOtpScreenDestination.baseRoute + "/" + DestinationsIntNavType.serializeValue(otpExpirationPeriod) + "/" + DestinationsStringNavType.serializeValue("amount", amount) + "/" + DestinationsStringNavType.serializeValue("receiverName", receiverName) + "/" + DestinationsStringNavType.serializeValue("countryCodeValue", countryCodeValue) + "/" + DestinationsStringNavType.serializeValue("sendTo", sendTo) + "?contactPhone=" + DestinationsStringNavType.serializeValue("contactPhone", contactPhone) + "&currency=" + DestinationsStringNavType.serializeValue("currency", currency) + "&sendFrom=" + DestinationsStringNavType.serializeValue("sendFrom", sendFrom) + "&message=" + DestinationsStringNavType.serializeValue("message", message)
}
