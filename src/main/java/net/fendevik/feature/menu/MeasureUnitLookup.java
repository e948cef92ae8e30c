/*
 * Looks up a NutritionUnit by numeric id with a linear scan of NutritionUnit.getEntries() in
 * declaration order, returning the first entry whose id matches; with duplicate ids the earliest
 * entry wins.
 */
package net.fendevik.feature.menu;

import java.util.Iterator;

public final class MeasureUnitLookup {

    // Falls back to NoUnit when no entry has the given id.
    public static NutritionUnit fromId(Integer id) {
        Iterator iterator = NutritionUnit.getEntries().iterator();
        Object match;
        do {
            if (!iterator.hasNext()) {
                match = null;
                break;
            }
            match = iterator.next();
        } while (((NutritionUnit) match).id != id.intValue());
        NutritionUnit unit = (NutritionUnit) match;
        return unit == null ? NutritionUnit.NoUnit : unit;
    }
}
