/*
 * Declares an empty interface with no methods for implementers to supply.
 */
package net.fendevik.core.paymentSdk;

public interface PaymentSdkCallback {
        }
