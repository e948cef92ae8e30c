/*
 * Turns VerifyPhoneNumberArgs into a navigation Direction for the phone number verification
 * screen, building its route the same way as TrackDriverRoute.
 */
package net.fendevik.destinations

import com.ramcosta.composedestinations.spec.Direction
import net.fendevik.navtype.VerifyPhoneNumberArgsNavTypeProvider
import net.fendevik.smsverification.domain.model.VerifyPhoneNumberArgs

class VerifyPhoneRoute internal constructor(
    verifyPhoneNumberArgs: VerifyPhoneNumberArgs,
) : Direction {
    /**
     * The args go through the provider's nav type serializer and are appended as the single
     * segment after the base route.
     */
    override val route: String =
        VerifyPhoneNumberScreenDestination.baseRoute + "/" + VerifyPhoneNumberArgsNavTypeProvider.getNavType()
            .serializeValue(verifyPhoneNumberArgs)
}
