/*
 * Defers one selection: stores a callback and a UiCoupon, and each invoke hands the same coupon to
 * the callback.
 */
package net.fendevik.feature.menu;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Calls [onSelect] with [item].
 */
public final class ItemSelectionAction implements Function0 {
    public final Function1 onSelect;
    public final UiCoupon item;
    public ItemSelectionAction(Function1 onSelect, UiCoupon item) {
        this.onSelect = onSelect;
        this.item = item;
    }

    @Override
    public final Object invoke() {

        // Whatever the callback returns is ignored; invoke always returns Unit.
        this.onSelect.invoke(item);
        return kotlin.Unit.INSTANCE;
    }
}
