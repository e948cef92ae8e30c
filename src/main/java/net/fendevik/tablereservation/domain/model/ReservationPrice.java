/*
 * Wraps one double price value, set once in the constructor.
 */
package net.fendevik.tablereservation.domain.model;

public final class ReservationPrice {
   private final double value;

   public ReservationPrice(double value) {
      this.value = value;
   }
}
