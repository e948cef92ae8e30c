/*
 * No-argument callback that passes the captured GroceryItem to onClick and returns Unit. onClick
 * is called without a null check, so it must be set.
 */
package net.fendevik.feature.grocery;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ItemClickAction implements Function0 {
    public final Function1 onClick;
    public final GroceryItem item;

    public ItemClickAction(Function1 onClick, GroceryItem item) {
        this.onClick = onClick;
        this.item = item;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        this.onClick.invoke(this.item);
        return Unit.INSTANCE;
    }
}
