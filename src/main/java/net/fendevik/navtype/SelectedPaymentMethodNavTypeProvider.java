package net.fendevik.navtype;

import net.fendevik.core.payment.domain.model.SelectedPaymentMethod;

public abstract class SelectedPaymentMethodNavTypeProvider {
    /**
     * One shared instance wrapping a parcelable serializer for SelectedPaymentMethod, created at
     * class initialization.
     */
    private static final SelectedPaymentMethodNavType navType = new SelectedPaymentMethodNavType(new com.ramcosta.composedestinations.navargs.parcelable.a(SelectedPaymentMethod.class));

    public static final SelectedPaymentMethodNavType getNavType() {
        return navType;
    }
}
