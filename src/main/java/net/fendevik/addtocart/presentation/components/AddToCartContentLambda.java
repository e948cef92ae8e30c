/*
 * Holds thirteen arguments of the add-to-cart button and replays them when Compose calls the
 * object with a composer and a change value, forwarding all of them to
 * AddToCartButtonKt.recomposeAddToCartButton. Every field is final and set once in the
 * constructor, so repeated calls reuse the same values, and only the composer and change value
 * differ.
 */
package net.fendevik.addtocart.presentation.components;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import net.fendevik.addtocart.presentation.MenuDetailsViewModel;

// Calls the add-to-cart button again with the captured arguments
public final class AddToCartContentLambda implements Function2 {
    public final MenuDetailsViewModel viewModel;
    public final boolean canAddToCart;
    public final boolean isGroupedOption;
    public final boolean alwaysVisible;
    public final boolean shrinkOnScroll;
    public final Function0 onContinue;
    public final boolean extraButton;
    public final boolean isSticky;
    public final LazyListState listState;
    public final boolean isLoading;
    public final int assetWebp;
    public final int stringResource;
    public final int modifier;
    
    /**
     * Parameter order matches the forwarding call in invoke, where listState comes before
     * isLoading, so the two lists must change together.
     */
    public AddToCartContentLambda(MenuDetailsViewModel viewModel, boolean canAddToCart, boolean isGroupedOption, boolean alwaysVisible, boolean shrinkOnScroll, Function0 onContinue, boolean extraButton, boolean isSticky, LazyListState listState, boolean isLoading, int assetWebp, int stringResource, int modifier) {
        this.viewModel = viewModel;
        this.canAddToCart = canAddToCart;
        this.isGroupedOption = isGroupedOption;
        this.alwaysVisible = alwaysVisible;
        this.shrinkOnScroll = shrinkOnScroll;
        this.onContinue = onContinue;
        this.extraButton = extraButton;
        this.isSticky = isSticky;
        this.listState = listState;
        this.isLoading = isLoading;
        this.assetWebp = assetWebp;
        this.stringResource = stringResource;
        this.modifier = modifier;
    }
    
    /**
     * composer must be a Composer and changed must be a boxed Integer, or the casts throw
     * ClassCastException before the button function runs.
     */
    @Override
    public final Object invoke(Object composer, Object changed) {
        return AddToCartButtonKt.recomposeAddToCartButton(viewModel, canAddToCart, isGroupedOption, alwaysVisible, shrinkOnScroll, onContinue, extraButton, isSticky, listState, isLoading, assetWebp, stringResource, modifier, (Composer) composer, (Integer) changed);
    }
}
