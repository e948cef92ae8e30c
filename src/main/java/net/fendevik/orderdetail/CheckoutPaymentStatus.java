package net.fendevik.orderdetail;

/**
 * A model class to hold the payment status.
 *
 * @property isPaymentSuccess A boolean value to check if the payment was successful.
 * @constructor Creates an instance of [CheckoutPaymentStatus].
 */
public final class CheckoutPaymentStatus {
    private boolean isPaymentSuccess;

    public CheckoutPaymentStatus(boolean isPaymentSuccess) {
        this.isPaymentSuccess = isPaymentSuccess;
    }

    /**
     * Equality depends only on isPaymentSuccess. instanceof is false for null, so equals(null)
     * returns false.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CheckoutPaymentStatus)) {
            return false;
        }
        CheckoutPaymentStatus checkoutPaymentStatus = (CheckoutPaymentStatus) obj;
        return this.isPaymentSuccess == checkoutPaymentStatus.isPaymentSuccess;
    }

    /**
     * Uses the same single field as equals, so equal objects always share a hash.
     */
    public int hashCode() {
        return Boolean.hashCode(this.isPaymentSuccess);
    }

    public String toString() {
        return "CheckoutPaymentStatus(isPaymentSuccess=" + this.isPaymentSuccess + ")";
    }
}
