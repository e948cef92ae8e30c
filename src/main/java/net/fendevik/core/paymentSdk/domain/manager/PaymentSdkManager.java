package net.fendevik.core.paymentSdk.domain.manager;

import kotlinx.coroutines.flow.Flow;

/**
 * The amount is a double, so it is subject to binary rounding. For example, 0.1 + 0.2 gives
 * 0.30000000000000004.
 */
public interface PaymentSdkManager {
    /**
   * Process a new payment transaction
   */
  Flow processPayment(
      String orderId,
      double amount,
      String cartId,
      String itemId,
      String serviceId,
      String serviceName,
      String couponCode
  );

    /**
   * Fetch the current order payment status
   */
  Flow fetchPaymentStatus(String orderId);
}
