package net.fendevik.destinations

import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.spec.Direction

// Route to the Qitaf OTP screen with the currency argument filled in.
class CurrencyRoute internal constructor(currency: String?) : Direction {
    /**
     * Must keep the destination's base route and "currency" key so the value is read back on
     * arrival.
     */
    override val route: String =
        QitafOtpScreenDestination.baseRoute +
            "?currency=" + DestinationsStringNavType.serializeValue(
            "currency",
            currency
        )
}
