/*
 * Builds a navigation Direction whose route is LoyalityOtpScreenDestination's base route with
 * phoneNumber and countryCode added as path segments and currency and paymentMethod added as query
 * parameters.
 */
package net.fendevik.destinations

import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.spec.Direction
import net.fendevik.core.payment.domain.model.SelectedPaymentMethod
import net.fendevik.navtype.SelectedPaymentMethodNavTypeProvider

/**
 * The internal constructor means only code in the same module can create this Direction.
 */
class LoyalityOtpScreenRoute internal constructor(
    phoneNumber: String,
    countryCode: String,
    currency: String?,
    paymentMethod: SelectedPaymentMethod?,
) : Direction {
    /**
     * The route is computed once at construction. The non-null values go in the path after '/',
     * while the nullable ones follow '?' as query parameters joined by '&'. Each value goes
     * through its nav-type serializer.
     */
    override val route: String = LoyalityOtpScreenDestination.baseRoute +
            "/${
                DestinationsStringNavType.serializeValue(
                    "phoneNumber",
                    phoneNumber
                )
            }/${
                DestinationsStringNavType.serializeValue(
                    "countryCode",
                    countryCode
                )
            }?" +
            "currency=${
                DestinationsStringNavType.serializeValue(
                    "currency",
                    currency
                )
            }&" +
            "paymentMethod=${
                SelectedPaymentMethodNavTypeProvider.getNavType().serializeValue(paymentMethod)
            }"
}
