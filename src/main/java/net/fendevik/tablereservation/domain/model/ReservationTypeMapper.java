/*
 * Maps a numeric code to a ReservationType: 1 is TIME, 2 is SEATS, 3 is TABLES.
 */
package net.fendevik.tablereservation.domain.model;

public abstract class ReservationTypeMapper {
   public static final ReservationType fromCode(int code) {
      ReservationType type;
      switch (code) {
         case 1:
            type = ReservationType.TIME;
            break;
         case 2:
            type = ReservationType.SEATS;
            break;
         case 3:
            type = ReservationType.TABLES;
            break;
         // Any other code, such as 0 or -1, gives UNKNOWN instead of throwing.
         default:
            type = ReservationType.UNKNOWN;
      }

      return type;
   }
}
