/*
 * Select callback that sends the item's id, not the item, to onSelect. A null onSelect makes the
 * selection a no-op.
 */
package net.fendevik.feature.grocery;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class OptionalItemSelectAction implements Function0<Unit> {
    public final Function1 onSelect;
    public final UIGroceryItem item;

    public OptionalItemSelectAction(Function1 onSelect, UIGroceryItem item) {
        this.onSelect = onSelect;
        this.item = item;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        Function1 select = this.onSelect;
        if (select != null) {
            // The item is read only when onSelect is set, so the id is fetched only in that case.
            select.invoke(this.item.getItemId());
        }
        return Unit.INSTANCE;
    }
}
