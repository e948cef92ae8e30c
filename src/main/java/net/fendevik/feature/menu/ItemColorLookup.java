package net.fendevik.feature.menu;

import java.util.Iterator;

public final class ItemColorLookup {

    // Falls back to White when the id is null or no entry has it.
    public static TagColor fromId(Integer id) {
        Iterator iterator = TagColor.getEntries().iterator();
        Object match;
        int colorId;
        do {
            if (!iterator.hasNext()) {
                match = null;
                break;
            }
            match = iterator.next();
            colorId = ((TagColor) match).id;
        } while (id == null || colorId != id.intValue());
        TagColor color = (TagColor) match;
        return color == null ? TagColor.White : color;
    }
}
