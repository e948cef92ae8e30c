/*
 * Selection callback that first passes the captured category to onSelect, then runs onComplete if
 * it is set.
 */
package net.fendevik.feature.grocery;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import net.fendevik.core.ui.presentation.data.UIGroceryCategory;

public final class RestaurantSelectAction implements Function0 {
    public final Function1 onSelect;
    public final UIGroceryCategory restaurant;
    public final Function0 onComplete;

    public RestaurantSelectAction(Function1 onSelect, UIGroceryCategory restaurant, Function0 onComplete) {
        this.onSelect = onSelect;
        this.restaurant = restaurant;
        this.onComplete = onComplete;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        this.onSelect.invoke(this.restaurant);
        // onComplete is optional and runs only after onSelect returns; if onSelect throws,
        // onComplete does not run.
        Function0 complete = this.onComplete;
        if (complete != null) {
            complete.invoke();
        }
        return Unit.INSTANCE;
    }
}
