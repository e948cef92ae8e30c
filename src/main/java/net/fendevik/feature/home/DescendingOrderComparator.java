/*
 * Compares FilterTag objects by isSelected, passing the second tag's flag before the first's to
 * kotlin.comparisons.a.d, in reverse argument order.
 */
package net.fendevik.feature.home;

import java.util.Comparator;

public final class DescendingOrderComparator implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        return kotlin.comparisons.a.d(((FilterTag) second).isSelected, ((FilterTag) first).isSelected);
    }
}
