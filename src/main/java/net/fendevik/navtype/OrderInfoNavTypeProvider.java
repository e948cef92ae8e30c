package net.fendevik.navtype;

import net.fendevik.orderdetail.domain.model.OrderInfo;

public abstract class OrderInfoNavTypeProvider {
    /**
     * Wraps OrderInfo.class. One instance is shared across every getNavType call.
     */
    private static final OrderInfoNavType navType = new OrderInfoNavType(new com.ramcosta.composedestinations.navargs.parcelable.a(OrderInfo.class));

    public static final OrderInfoNavType getNavType() {
        return navType;
    }
}
