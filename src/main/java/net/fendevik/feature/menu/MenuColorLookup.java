/*
 * Finds the TagColor whose id equals the given value by scanning TagColor.getEntries() in order;
 * the loop stops at the first match, so the earliest of any duplicate ids is returned.
 */
package net.fendevik.feature.menu;

import java.util.Iterator;

public final class MenuColorLookup {

    // Falls back to White when no entry has the given id.
    public static TagColor fromId(Integer id) {
        Iterator iterator = TagColor.getEntries().iterator();
        Object match;
        do {
            if (!iterator.hasNext()) {
                match = null;
                break;
            }
            match = iterator.next();
        } while (((TagColor) match).id != id.intValue());
        TagColor color = (TagColor) match;
        return color == null ? TagColor.White : color;
    }
}
