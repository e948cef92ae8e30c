/*
 * Holds fourteen arguments of the add-to-cart overlay and replays them when Compose calls the
 * object again. It forwards them in a fixed order to AddToCartOverlayKt.recomposeAddToCartOverlay,
 * together with the composer and change value given at call time. The values are final and
 * captured once, so every call reuses them unchanged.
 */
package net.fendevik.addtocart.presentation.components;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.i;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import net.fendevik.addtocart.presentation.MenuDetailsViewModel;

// Calls the add-to-cart overlay again with the captured arguments
public final class AddToCartOverlayLambda implements Function2 {
    public final MenuDetailsViewModel viewModel;
    public final i modifier;
    public final boolean canAddToCart;
    public final boolean isGroupedOption;
    public final boolean alwaysVisible;
    public final boolean shrinkOnScroll;
    public final Function0 onContinue;
    public final boolean extraButton;
    public final boolean isSticky;
    public final boolean isLoading;
    public final LazyListState listState;
    public final int contentDescription;
    public final int state;
    public final int defaultFlags;
    
    /**
     * Here isLoading comes before listState, the reverse of AddToCartContentLambda, so this order
     * must match the forwarding call in invoke and not that class.
     */
    public AddToCartOverlayLambda(MenuDetailsViewModel viewModel, i modifier, boolean canAddToCart, boolean isGroupedOption, boolean alwaysVisible, boolean shrinkOnScroll, Function0 onContinue, boolean extraButton, boolean isSticky, boolean isLoading, LazyListState listState, int contentDescription, int state, int defaultFlags) {
        this.viewModel = viewModel;
        this.modifier = modifier;
        this.canAddToCart = canAddToCart;
        this.isGroupedOption = isGroupedOption;
        this.alwaysVisible = alwaysVisible;
        this.shrinkOnScroll = shrinkOnScroll;
        this.onContinue = onContinue;
        this.extraButton = extraButton;
        this.isSticky = isSticky;
        this.isLoading = isLoading;
        this.listState = listState;
        this.contentDescription = contentDescription;
        this.state = state;
        this.defaultFlags = defaultFlags;
    }
    
    /**
     * composer must be a Composer and changed must be a boxed Integer; any other runtime type
     * fails the cast with ClassCastException.
     */
    @Override
    public final Object invoke(Object composer, Object changed) {
        return AddToCartOverlayKt.recomposeAddToCartOverlay(viewModel, modifier, canAddToCart, isGroupedOption, alwaysVisible, shrinkOnScroll, onContinue, extraButton, isSticky, isLoading, listState, contentDescription, state, defaultFlags, (Composer) composer, (Integer) changed);
    }
}
