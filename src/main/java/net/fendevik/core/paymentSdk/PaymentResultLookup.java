/*
 * Scans PaymentResult entries in order and returns the first whose code equals num; returns null
 * when num is null or nothing matches.
 */
package net.fendevik.core.paymentSdk;

public final class PaymentResultLookup {
  public static PaymentResult findByCode(Integer num) {
      for (Object entry : PaymentResult.getEntries()) {
          PaymentResult paymentResult = (PaymentResult) entry;
          int code = paymentResult.getCode();
          if (num != null && code == num.intValue()) {
              return paymentResult;
          }
      }
      return null;
  }
}
