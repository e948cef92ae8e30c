/*
 * Offers a singleton that builds a new SelectedPaymentMethod per call from zeros and empty
 * strings, except the first argument, which is the string "0".
 */
package net.fendevik.cart.payment.domain.model;

import net.fendevik.core.payment.domain.model.SelectedPaymentMethod;

public final class EmptySelectedPaymentMethodFactory {

    public static final EmptySelectedPaymentMethodFactory INSTANCE = new EmptySelectedPaymentMethodFactory();

    private EmptySelectedPaymentMethodFactory() {
    }

    public final SelectedPaymentMethod createEmptySelectedPaymentMethod() {
        return new SelectedPaymentMethod("0", "", "", "", 0, 0, 0, "");
    }
}
