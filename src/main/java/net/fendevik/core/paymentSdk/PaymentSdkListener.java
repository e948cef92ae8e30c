package net.fendevik.core.paymentSdk;

/**
 * Puts a failed Samsung Pay payment's error code and rejection reason into words for the user.
 */
public interface PaymentSdkListener {
    String formatErrorMessage(int errorCode, Integer rejectionReason);
}
