/*
 * Builds a single l0 once at class load from three h.c calls sized 4, 8 and 24, and getShapes
 * returns that same instance.
 */
package net.fendevik.tablereservation.ui.theme;

import androidx.compose.foundation.shape.h;
import androidx.compose.material.l0;
import androidx.compose.ui.unit.i;

public abstract class TableReservationShapes {
    private static final l0 shapes = new l0(h.c(i.h(4)), h.c(i.h(8)), h.c(i.h(24)));

    public static final l0 getShapes() {
        return shapes;
    }
}
