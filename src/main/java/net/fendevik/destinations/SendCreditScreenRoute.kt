/*
 * Builds the send-credit navigation route from two required balances and three optional contact
 * and currency values.
 */
package net.fendevik.destinations

import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.spec.Direction

/**
 * The internal constructor limits creating this direction to its own module.
 */
class SendCreditScreenRoute internal constructor(
    balance: String,
    transferableBalance: String,
    contactName: String?,
    contactPhone: String?,
    currency: String?,
) : Direction {

    /**
     * Computed once at construction; the balances become path segments and the optional values
     * become query parameters, each serialized under its argument name.
     */
    override val route: String =
        "${SendCreditScreenDestination.baseRoute}/" + "${DestinationsStringNavType.serializeValue("balance", balance)}/" + "${
            DestinationsStringNavType.serializeValue(
                "transferableBalance",
                transferableBalance
            )
        }" + "?contactName=${
            DestinationsStringNavType.serializeValue(
                "contactName", contactName
            )
        }" + "&contactPhone=${
            DestinationsStringNavType.serializeValue(
                "contactPhone", contactPhone
            )
        }" + "&currency=${DestinationsStringNavType.serializeValue("currency", currency)}"
}
