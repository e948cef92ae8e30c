/*
 * Function2 that captures twenty-two values (Function0, Function1 and Function2 values, two
 * booleans, a subtitle string, an item list, a PaginationState and three ints). On invoke it
 * forwards them, with its two arguments, to CartContentKt.cartContentWithState and returns that
 * call's result. Several fields share names with CartContentLambda but have other types here:
 * title and onApply are Function0, summaryContent is a Function1 and onRetry a Function2, with a
 * separate String subtitle.
 */
package com.zenrara.cart.presentation.components;

import androidx.compose.runtime.Composer;

import com.zenrara.core.utilities.view.PaginationState;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class CartContentLambda2 implements Function2 {
    public final Function0 onDismiss;
    public final Function1 onQuantityChange;
    public final Function1 onRemove;
    public final boolean isLoading;
    public final Function2 topBar;
    public final PaginationState view;
    public final Function0 title;
    public final String subtitle;
    public final Function1 onCheckout;
    public final Function2 emptyContent;
    public final int width;
    public final List items;
    public final Function2 itemFooter;
    public final Function0 onApply;
    public final Function2 itemContent;
    public final int height;
    public final Function2 bottomBar;
    public final boolean isEnabled;
    public final int padding;
    public final Function1 summaryContent;
    public final Function2 sectionHeader;
    public final Function2 onRetry;

    /**
     * Values are stored and forwarded in constructor order, and the field declaration order plays
     * no part. width, height and padding are the last three constructor arguments and reach
     * cartContentWithState unchanged.
     */
    public CartContentLambda2(PaginationState view, Function0 onDismiss, Function2 itemContent, Function2 itemFooter, Function1 onQuantityChange, Function1 onRemove, Function2 sectionHeader, Function1 onCheckout, Function1 summaryContent, Function2 emptyContent, Function2 onRetry, Function0 title, boolean isLoading, String subtitle, List items, Function2 bottomBar, Function2 topBar, boolean isEnabled, Function0 onApply, int width, int height, int padding) {
        this.view = view;
        this.onDismiss = onDismiss;
        this.itemContent = itemContent;
        this.itemFooter = itemFooter;
        this.onQuantityChange = onQuantityChange;
        this.onRemove = onRemove;
        this.sectionHeader = sectionHeader;
        this.onCheckout = onCheckout;
        this.summaryContent = summaryContent;
        this.emptyContent = emptyContent;
        this.onRetry = onRetry;
        this.title = title;
        this.isLoading = isLoading;
        this.subtitle = subtitle;
        this.items = items;
        this.bottomBar = bottomBar;
        this.topBar = topBar;
        this.isEnabled = isEnabled;
        this.onApply = onApply;
        this.width = width;
        this.height = height;
        this.padding = padding;
    }

    @Override  // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object changed) {
        // changed must be a boxed Integer. Another Number type, such as a Long, fails the cast
        // with ClassCastException, unlike the Number-based read in TabContentRenderer.
        return CartContentKt.cartContentWithState(this.view, this.onDismiss, this.itemContent, this.itemFooter, this.onQuantityChange, this.onRemove, this.sectionHeader, this.onCheckout, this.summaryContent, this.emptyContent, this.onRetry, this.title, this.isLoading, this.subtitle, this.items, this.bottomBar, this.topBar, this.isEnabled, this.onApply, this.width, this.height, this.padding, ((Composer)composer), ((Integer)changed));
    }
}
