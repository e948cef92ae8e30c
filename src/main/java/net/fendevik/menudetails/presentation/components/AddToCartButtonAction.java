/*
 * Packages the arguments of an add-to-cart click into a no-argument Kotlin function, so the click
 * can be run later. The constructor captures the view model, coroutine scope, k0 state, callback,
 * list state, vibrator and index. invoke passes them in that same order to
 * AddToCartButtonKt.onAddToCartClick and returns its result.
 */
package net.fendevik.menudetails.presentation.components;

import android.os.Vibrator;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.k0;

import kotlin.jvm.functions.Function0;

import net.fendevik.menudetails.presentation.MenuItemDetailsViewModel;

public final class AddToCartButtonAction implements Function0 {
    public final kotlinx.coroutines.N coroutineScope;
    public final k0 expandedState;
    /**
     * Captured once at construction and passed unchanged as the last argument of onAddToCartClick.
     */
    public final int index;
    public final LazyListState listState;
    public final Function0 onAddClick;
    public final MenuItemDetailsViewModel viewModel;
    public final Vibrator vibrator;

    public AddToCartButtonAction(MenuItemDetailsViewModel viewModel, kotlinx.coroutines.N coroutineScope, k0 expandedState, Function0 onAddClick, LazyListState listState, Vibrator vibrator, int index) {
        this.viewModel = viewModel;
        this.coroutineScope = coroutineScope;
        this.expandedState = expandedState;
        this.onAddClick = onAddClick;
        this.listState = listState;
        this.vibrator = vibrator;
        this.index = index;
    }

    @Override
    public final Object invoke() {
        return AddToCartButtonKt.onAddToCartClick(this.viewModel, this.coroutineScope, this.expandedState, this.onAddClick, this.listState, this.vibrator, this.index);
    }
}
