/*
 * Orders FilterTag objects by id: it passes the first tag's id, then the second's, to
 * kotlin.comparisons.a.d.
 */
package net.fendevik.feature.home;

import java.util.Comparator;

public final class AscendingOrderComparator implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        // Both arguments are cast to FilterTag, so any other type throws ClassCastException.
        return kotlin.comparisons.a.d(((FilterTag) first).id, ((FilterTag) second).id);
    }
}
