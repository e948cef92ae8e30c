/*
 * Click handler for a category in a grocery ads block. Each invocation sends a
 * HomeNavigationAction.NavigateToPartnerCategory to onAction, built from the partner id in
 * adsState and the stored category, then returns Unit.
 */
package net.fendevik.feature.home;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import net.fendevik.core.ui.presentation.data.UIGroceryCategory;
import net.fendevik.feature.home.presentation.data.HomeNavigationAction;

public final class HomeCategoryClickAction implements Function0 {
    public final Function1 onAction;
    public final GroceryAdsState adsState;
    public final UIGroceryCategory category;

    public HomeCategoryClickAction(Function1 onAction, GroceryAdsState adsState, UIGroceryCategory category) {
        this.onAction = onAction;
        this.adsState = adsState;
        this.category = category;
    }

    @Override
    public final Object invoke() {
        // The partner id is read from adsState.partner at click time, not at construction, so a
        // null partner fails here with NullPointerException.
        this.onAction.invoke(new HomeNavigationAction.NavigateToPartnerCategory(this.adsState.partner.getPartnerId(), this.category));
        return Unit.INSTANCE;
    }
}
