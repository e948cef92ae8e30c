/*
 * Holds one VerifyPhoneNumberArgs nav type, built at class load from a Compose Destinations
 * parcelable serializer for VerifyPhoneNumberArgs.class.
 */
package net.fendevik.navtype;

import net.fendevik.smsverification.domain.model.VerifyPhoneNumberArgs;

public abstract class VerifyPhoneNumberArgsNavTypeProvider {
    private static final VerifyPhoneNumberArgsNavType navType = new VerifyPhoneNumberArgsNavType((com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer) new com.ramcosta.composedestinations.navargs.parcelable.DefaultParcelableNavTypeSerializer(VerifyPhoneNumberArgs.class));

    /**
     * Returns the same instance on every call.
     */
    public static final VerifyPhoneNumberArgsNavType getNavType() {
        return navType;
    }
}
