/*
 * A no-argument callback: when run, it builds a CreateItemEvent from the captured item's id, sends
 * it to onCreate, and returns Unit.
 */
package net.fendevik.feature.grocery;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class CreateItemAction implements Function0 {
    public final Function1 onCreate;
    public final GroceryItem item;

    public CreateItemAction(Function1 onCreate, GroceryItem item) {
        this.onCreate = onCreate;
        this.item = item;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // onCreate receives an event holding only the item's id, not the item itself, and is
        // called without a null check.
        this.onCreate.invoke(new CreateItemEvent(this.item.id));
        return Unit.INSTANCE;
    }
}
