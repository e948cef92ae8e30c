/*
 * Holds one TableReservationNavType built at class load directly from a new VenueNavArgSerializer,
 * with no cast.
 */
package net.fendevik.navtype;

import net.fendevik.tablereservation.serializer.VenueNavArgSerializer;

public abstract class TableReservationNavTypeProvider {
    private static final TableReservationNavType navType = new TableReservationNavType(new VenueNavArgSerializer());

    /**
     * Returns the same instance on every call.
     */
    public static final TableReservationNavType getNavType() {
        return navType;
    }
}
