package net.fendevik.feature.menu;

import java.util.Iterator;

public final class MenuColorLookup {

    // Falls back to White when no entry has the given id.
    public static DeepLinkShareable fromId(Integer id) {
        Iterator iterator = DeepLinkShareable.entries.iterator();
        Object match;
        do {
            if (!iterator.hasNext()) {
                match = null;
                break;
            }
            match = iterator.next();
        } while (((DeepLinkShareable) match).id != id.intValue());
        DeepLinkShareable color = (DeepLinkShareable) match;
        return color == null ? DeepLinkShareable.White : color;
    }
}
