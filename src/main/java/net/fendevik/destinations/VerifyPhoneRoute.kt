package net.fendevik.destinations

import com.ramcosta.composedestinations.spec.c
import net.fendevik.navtype.verifyPhoneNumberArgsNavType
import net.fendevik.smsverification.domain.model.VerifyPhoneNumberArgs

class VerifyPhoneRoute internal constructor(
    verifyPhoneNumberArgs: VerifyPhoneNumberArgs,
) : c {
    /**
     * Computed once at construction as baseRoute/<serialized args>, the form the destination's
     * placeholder expects.
     */
    override val route: String =
        VerifyPhoneNumberScreenDestination.baseRoute + "/" + verifyPhoneNumberArgsNavType
            .serializeValue(verifyPhoneNumberArgs)
}
