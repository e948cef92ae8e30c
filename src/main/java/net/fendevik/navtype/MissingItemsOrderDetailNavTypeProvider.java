/*
 * Holds one MissingItemsOrderDetail nav type, built at class load from a Compose Destinations
 * parcelable serializer for MissingItemsOrderDetail.class.
 */
package net.fendevik.navtype;

import net.fendevik.orderdetail.domain.model.MissingItemsOrderDetail;

public abstract class MissingItemsOrderDetailNavTypeProvider {
    private static final MissingItemsOrderDetailNavType navType = new MissingItemsOrderDetailNavType((com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer) new com.ramcosta.composedestinations.navargs.parcelable.DefaultParcelableNavTypeSerializer(MissingItemsOrderDetail.class));

    /**
     * Returns the same instance on every call.
     */
    public static final MissingItemsOrderDetailNavType getNavType() {
        return navType;
    }
}
