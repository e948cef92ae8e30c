/*
 * Writes the session straight into the activity's session field; a null activity throws
 * NullPointerException.
 */
package net.fendevik.tablereservation;

import net.fendevik.core.shareddomain.model.SessionV2;

public abstract class TableReservationSessionSetter {
    public static void setSession(TableReservationActivity activity, SessionV2 session) {
        activity.session = session;
    }
}
