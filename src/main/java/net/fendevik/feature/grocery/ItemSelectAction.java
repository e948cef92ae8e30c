/*
 * No-argument callback that passes the captured GroceryItem to onSelect and returns Unit. onSelect
 * is called without a null check, so it must be set.
 */
package net.fendevik.feature.grocery;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ItemSelectAction implements Function0 {
    public final Function1 onSelect;
    public final GroceryItem item;

    public ItemSelectAction(Function1 onSelect, GroceryItem item) {
        this.onSelect = onSelect;
        this.item = item;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        this.onSelect.invoke(this.item);
        return Unit.INSTANCE;
    }
}
