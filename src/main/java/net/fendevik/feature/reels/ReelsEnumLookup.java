package net.fendevik.feature.reels;

import java.util.Iterator;

/**
 * Returns the [ReelCategory] whose [id] equals the given value, or null when none does
 * or the value is null.
 */
public final class ReelsEnumLookup {
    /**
     * A null id still scans every entry, then returns null.
     */
    public static ReelCategory findByValue(Integer id)
    {
        Iterator iterator = ReelCategory.entries.iterator();
        Object obj;
        do {
            if (!iterator.hasNext()) {
                obj = null;
                break;
            }
            obj = iterator.next();
            // The first match wins, so a later entry with the same id is never returned.
            if (id != null && ((ReelCategory) obj).id == id.intValue()) {
                break;
            }
        } while (true);
        return (ReelCategory) obj;
    }
}
