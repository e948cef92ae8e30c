/*
 * Click callback that sends the item's id, not the item, to onClick. A null onClick makes the
 * click a no-op.
 */
package net.fendevik.feature.grocery;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class OptionalItemClickAction implements Function0<Unit> {
    public final Function1 onClick;
    public final UIGroceryItem item;

    public OptionalItemClickAction(Function1 onClick, UIGroceryItem item) {
        this.onClick = onClick;
        this.item = item;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        Function1 click = this.onClick;
        if (click != null) {
            // The item is read only when onClick is set, so the id is fetched only in that case.
            click.invoke(this.item.getItemId());
        }
        return Unit.INSTANCE;
    }
}
