/*
 * Both arguments are cast to FeatureFlagState, so sorting any other type throws
 * ClassCastException; compareValues orders a null key before any non-null key.
 */
package net.fendevik.core.flagvent;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

/**
 * Compares flags by key
 * */
public final class FlagSortComparator implements Comparator {
    @Override
    public final int compare(Object a, Object b) {
        return ComparisonsKt.compareValues(((FeatureFlagState) a).getKey(), ((FeatureFlagState) b).getKey());
    }
}
