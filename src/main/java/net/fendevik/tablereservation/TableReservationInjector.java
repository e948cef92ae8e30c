/*
 * TableReservationHiltActivity.injectOnce casts its generated component to this type and passes
 * itself to inject.
 */
package net.fendevik.tablereservation;

public interface TableReservationInjector {
   void inject(TableReservationActivity activity);
}
