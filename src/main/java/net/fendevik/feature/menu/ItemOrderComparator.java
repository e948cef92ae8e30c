package net.fendevik.feature.menu;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

/**
 * Orders [MenuTag]s by the [arabicName] of their [tagColor].
 */
public final class ItemOrderComparator implements Comparator {
    @Override
    public final int compare(Object a, Object b) {
        // compareValues orders null before any non-null name, so entries with null names sort
        // first.
        return ComparisonsKt.compareValues(((MenuTag)a).tagColor.arabicName, ((MenuTag)b).tagColor.arabicName);
    }
}
