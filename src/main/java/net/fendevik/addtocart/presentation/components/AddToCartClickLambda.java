/*
 * Captures eight values from the add-to-cart button and, when called with no arguments, passes
 * them to AddToCartButtonKt.onAddToCartClick and returns its result. The fields are final, so
 * canAddToCart and isLoading hold the values from the moment the instance was built, not any later
 * state.
 */
package net.fendevik.addtocart.presentation.components;

import android.os.Vibrator;

import androidx.compose.foundation.lazy.LazyListState;

import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.N;

import net.fendevik.addtocart.presentation.MenuDetailsViewModel;

// Handles the add-to-cart click with the captured state
public final class AddToCartClickLambda implements Function0 {
    public final MenuDetailsViewModel viewModel;
    public final boolean canAddToCart;
    public final N coroutineScope;
    public final boolean isLoading;
    public final Function0 onContinue;
    public final LazyListState listState;
    public final Vibrator vibrator;
    public final int errorMessage;
    
    public AddToCartClickLambda(MenuDetailsViewModel viewModel, boolean canAddToCart, N coroutineScope, boolean isLoading, Function0 onContinue, LazyListState listState, Vibrator vibrator, int errorMessage) {
        this.viewModel = viewModel;
        this.canAddToCart = canAddToCart;
        this.coroutineScope = coroutineScope;
        this.isLoading = isLoading;
        this.onContinue = onContinue;
        this.listState = listState;
        this.vibrator = vibrator;
        this.errorMessage = errorMessage;
    }
    
    /**
     * Takes no arguments, so every invocation of one instance passes exactly the same captured
     * values, including the same scope, list state and vibrator.
     */
    @Override
    public final Object invoke() {
        return AddToCartButtonKt.onAddToCartClick(viewModel, canAddToCart, coroutineScope, isLoading, onContinue, listState, vibrator, errorMessage);
    }
}
