/*
 * Holds one ResetPasswordArgs nav type, built at class load from a Compose Destinations parcelable
 * serializer for ResetPasswordArgs.class.
 */
package net.fendevik.navtype;

import net.fendevik.resetpassword.domain.model.ResetPasswordArgs;

public abstract class ResetPasswordArgsNavTypeProvider {
    private static final ResetPasswordArgsNavType navType = new ResetPasswordArgsNavType((com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer) new com.ramcosta.composedestinations.navargs.parcelable.DefaultParcelableNavTypeSerializer(ResetPasswordArgs.class));

    /**
     * Returns the same instance on every call.
     */
    public static final ResetPasswordArgsNavType getNavType() {
        return navType;
    }
}
