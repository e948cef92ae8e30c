/*
 * Maps layout ids to generated data-binding objects for the single layout registered in layoutIds.
 * b looks up the id's index, checks that the view's tag matches the expected layout tag, and
 * builds a WebPageSheetBindingImpl. Any unregistered id yields null. c never builds a binding: it
 * returns null, or throws when a registered layout's first view has no tag.
 */
package net.fendevik;

import android.util.SparseIntArray;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import net.fendevik.databinding.WebPageSheetBindingImpl;

public class DataBinderMapperImpl extends androidx.databinding.e {
    // Maps layout resource ids to their binding index
    private static final SparseIntArray layoutIds = new SparseIntArray(1);

    static {
        layoutIds.put(RawIds.sheet_faq, 1);
    }

    @Override
    public List a() {
        ArrayList result = new ArrayList(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    @Override
    public androidx.databinding.k b(androidx.databinding.f mapper, View view, int layoutId) {
        // SparseIntArray.get returns 0 for an unregistered id, so the > 0 test treats that id as
        // unknown; RawIds.sheet_faq gives 1.
        int localizedLayoutId = layoutIds.get(layoutId);
        if (localizedLayoutId > 0) {
            Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            if (localizedLayoutId == 1) {
                // Only the exact tag string matches; any other non-null tag throws rather than
                // returning null.
                if ("layout/sheet_faq_0".equals(tag)) {
                    return new WebPageSheetBindingImpl(mapper, view);
                }
                throw new IllegalArgumentException("The tag for sheet_faq is invalid. Received: " + tag);
            }
        }
        return null;
    }

    @Override
    public androidx.databinding.k c(androidx.databinding.f mapper, View[] views, int layoutId) {
        if (views == null || views.length == 0 || layoutIds.get(layoutId) <= 0 || views[0].getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }
}
