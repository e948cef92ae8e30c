/*
 * Click action that, when invoked, builds a NavigateToCategoryRestaurantsList from the group's
 * navigation type and the captured attributes and sends it to onSelected.
 */
package net.fendevik.feature.home;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import net.fendevik.feature.home.presentation.data.HomeNavigationAction;
import net.fendevik.feature.home.presentation.data.attributesGroupsByType.UiCategory;

public final class OnAttributesSelected implements Function0 {
    public final List attributes;
    public final UiCategory group;
    public final Function1 onSelected;

    public OnAttributesSelected(Function1 onSelected, UiCategory uiCategory, List attributes) {
        this.onSelected = onSelected;
        this.group = uiCategory;
        this.attributes = attributes;
    }

    @Override
    public final Object invoke() {
        // getNavigationType() is read at click time. The attributes field holds the list reference
        // given to the constructor.
        this.onSelected.invoke(new HomeNavigationAction.NavigateToCategoryRestaurantsList(this.group.getNavigationType(), this.attributes));
        return Unit.INSTANCE;
    }
}
