/*
 * Holds one OrderInfo nav type, built at class load from a Compose Destinations parcelable
 * serializer for OrderInfo.class.
 */
package net.fendevik.navtype;

import net.fendevik.orderdetail.domain.model.OrderInfo;

public abstract class OrderInfoNavTypeProvider {
    private static final OrderInfoNavType navType = new OrderInfoNavType((com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer) new com.ramcosta.composedestinations.navargs.parcelable.DefaultParcelableNavTypeSerializer(OrderInfo.class));

    /**
     * Returns the same instance on every call.
     */
    public static final OrderInfoNavType getNavType() {
        return navType;
    }
}
