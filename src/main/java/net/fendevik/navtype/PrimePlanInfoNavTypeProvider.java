/*
 * Holds one PrimePlanInfo nav type, built at class load from a Compose Destinations parcelable
 * serializer for PrimePlanInfo.class.
 */
package net.fendevik.navtype;

import net.fendevik.primegift.domain.model.PrimePlanInfo;

public abstract class PrimePlanInfoNavTypeProvider {
    private static final PrimePlanInfoNavType navType = new PrimePlanInfoNavType((com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer) new com.ramcosta.composedestinations.navargs.parcelable.DefaultParcelableNavTypeSerializer(PrimePlanInfo.class));

    /**
     * Returns the same instance on every call.
     */
    public static final PrimePlanInfoNavType getNavType() {
        return navType;
    }
}
