/*
 * Click handler that sends a HomeNavigationAction.NavigateToCategoryRestaurantsList to onAction
 * and returns Unit. The action is built from the category's navigation type and the stored items
 * reference.
 */
package net.fendevik.feature.home;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import net.fendevik.feature.home.presentation.data.HomeNavigationAction;
import net.fendevik.feature.home.presentation.data.attributesGroupsByType.UiCategory;

public final class ListItemClickAction implements Function0 {
    public final Function1 onAction;
    public final UiCategory category;
    public final List items;

    public ListItemClickAction(Function1 onAction, UiCategory category, List items) {
        this.onAction = onAction;
        this.category = category;
        this.items = items;
    }

    @Override
    public final Object invoke() {
        // getNavigationType() is called at click time, so it reflects the category as it is then,
        // not as it was at construction.
        this.onAction.invoke(new HomeNavigationAction.NavigateToCategoryRestaurantsList(this.category.getNavigationType(), this.items));
        return Unit.INSTANCE;
    }
}
