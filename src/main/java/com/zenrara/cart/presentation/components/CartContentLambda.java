/*
 * Function1 that holds eighteen values for a cart list: Function0, Function1 and Function2 values,
 * two booleans, a title string, an item list and a PaginationState. On invoke it hands them, with
 * its argument, to CartContentKt.populateCartListWith and returns that call's result. The fields
 * are final, so every invoke reuses exactly the values captured at construction, and passing
 * different ones needs a new instance.
 */
package com.zenrara.cart.presentation.components;

import androidx.compose.foundation.lazy.u;

import com.zenrara.core.utilities.view.PaginationState;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class CartContentLambda implements Function1 {
    public final Function0 onDismiss;
    public final Function1 onQuantityChange;
    public final Function1 onRemove;
    public final boolean isLoading;
    public final Function2 topBar;
    public final PaginationState view;
    public final String title;
    public final Function1 onCheckout;
    public final Function2 emptyContent;
    public final List items;
    public final Function2 itemFooter;
    public final Function1 onApply;
    public final Function2 itemContent;
    public final Function2 bottomBar;
    public final boolean isEnabled;
    public final Function2 summaryContent;
    public final Function2 sectionHeader;
    public final Function0 onRetry;

    /**
     * Constructor parameters come in a different order from the field declarations, and invoke
     * follows the constructor order. Adding or moving a parameter means changing the constructor
     * and the argument list in invoke together, or values land in the wrong slots of
     * populateCartListWith.
     */
    public CartContentLambda(PaginationState view, Function2 itemContent, Function2 itemFooter, Function1 onQuantityChange, Function1 onRemove, Function2 sectionHeader, Function1 onCheckout, Function1 onApply, Function2 summaryContent, Function2 emptyContent, Function0 onRetry, boolean isLoading, String title, List items, Function2 bottomBar, Function2 topBar, boolean isEnabled, Function0 onDismiss) {
        this.view = view;
        this.itemContent = itemContent;
        this.itemFooter = itemFooter;
        this.onQuantityChange = onQuantityChange;
        this.onRemove = onRemove;
        this.sectionHeader = sectionHeader;
        this.onCheckout = onCheckout;
        this.onApply = onApply;
        this.summaryContent = summaryContent;
        this.emptyContent = emptyContent;
        this.onRetry = onRetry;
        this.isLoading = isLoading;
        this.title = title;
        this.items = items;
        this.bottomBar = bottomBar;
        this.topBar = topBar;
        this.isEnabled = isEnabled;
        this.onDismiss = onDismiss;
    }

    @Override  // kotlin.jvm.functions.Function1
    public final Object invoke(Object scope) {
        // The argument is cast to u before the call, so any other type throws ClassCastException
        // here rather than inside populateCartListWith. items is stored by reference, so later
        // changes the caller makes to that list show up in the next invoke.
        return CartContentKt.populateCartListWith(this.view, this.itemContent, this.itemFooter, this.onQuantityChange, this.onRemove, this.sectionHeader, this.onCheckout, this.onApply, this.summaryContent, this.emptyContent, this.onRetry, this.isLoading, this.title, this.items, this.bottomBar, this.topBar, this.isEnabled, this.onDismiss, ((u)scope));
    }
}
