/*
 * Click callback that passes the captured UIGroceryCategory to onClick and returns Unit. onClick
 * has no null check, so it must be set before the callback runs.
 */
package net.fendevik.feature.grocery;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import net.fendevik.core.ui.presentation.data.UIGroceryCategory;

public final class RestaurantClickAction implements Function0 {
    public final Function1 onClick;
    public final UIGroceryCategory restaurant;

    public RestaurantClickAction(Function1 onClick, UIGroceryCategory restaurant) {
        this.onClick = onClick;
        this.restaurant = restaurant;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        this.onClick.invoke(this.restaurant);
        return Unit.INSTANCE;
    }
}
