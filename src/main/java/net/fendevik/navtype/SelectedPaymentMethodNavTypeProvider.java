/*
 * Holds one SelectedPaymentMethod nav type, built at class load from a Compose Destinations
 * parcelable serializer for SelectedPaymentMethod.class.
 */
package net.fendevik.navtype;

import net.fendevik.core.payment.domain.model.SelectedPaymentMethod;

public abstract class SelectedPaymentMethodNavTypeProvider {
    private static final SelectedPaymentMethodNavType navType = new SelectedPaymentMethodNavType((com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer) new com.ramcosta.composedestinations.navargs.parcelable.DefaultParcelableNavTypeSerializer(SelectedPaymentMethod.class));

    /**
     * Returns the same instance on every call.
     */
    public static final SelectedPaymentMethodNavType getNavType() {
        return navType;
    }
}
