/*
 * Comparator over MenuTag objects; compareValues returns a negative number when the first id is
 * lower, so sorting puts lower ids first.
 */
package net.fendevik.feature.menu;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class NearestStoreComparator implements Comparator {

    @Override
    public final int compare(Object a, Object b) {
        // Orders MenuTag values by tag colour id.
        return ComparisonsKt.compareValues(((MenuTag) a).getTagColor().id, ((MenuTag) b).getTagColor().id);
    }
}
