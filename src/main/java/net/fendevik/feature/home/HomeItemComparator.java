/*
 * Comparator that orders items by the DescendingOrderComparator delegate first and falls back to a
 * second comparison only when the delegate returns 0.
 */
package net.fendevik.feature.home;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class HomeItemComparator implements Comparator {
    public final DescendingOrderComparator delegate;

    public HomeItemComparator(DescendingOrderComparator delegate) {
        this.delegate = delegate;
    }

    // Ties are broken by the tag id.
    @Override
    public final int compare(Object o1, Object o2) {
        int result = delegate.compare(o1, o2);
        if (result == 0) {
            // The FilterTag casts happen only on a tie. For ids 3 and 7 the result is negative,
            // which puts id 3 first.
            return ComparisonsKt.compareValues(Integer.valueOf(((FilterTag) o1).id), Integer.valueOf(((FilterTag) o2).id));
        }
        return result;
    }
}
