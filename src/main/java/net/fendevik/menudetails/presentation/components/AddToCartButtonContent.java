/*
 * Wraps a call to the AddToCartButton composable as a two-argument Kotlin function, so it can be
 * invoked later with the same captured arguments. The constructor stores the view model, four
 * state flags, the click callback, the list state, the multi-select flag and two int flag fields.
 * invoke appends the composer and changed value it receives and forwards everything to
 * AddToCartButtonKt.AddToCartButton.
 */
package net.fendevik.menudetails.presentation.components;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import net.fendevik.menudetails.presentation.MenuItemDetailsViewModel;

public final class AddToCartButtonContent implements Function2 {
    /**
     * changedFlags and defaultFlags are fixed at construction and forwarded unchanged, just ahead
     * of the composer and changed values supplied to invoke.
     */
    public final int changedFlags;
    public final int defaultFlags;
    public final boolean hasDiscount;
    public final boolean isAvailable;
    public final boolean isMultiSelect;
    public final boolean isSelected;
    public final boolean isVisible;
    public final LazyListState listState;

    public final Function0 onClick;

    public final MenuItemDetailsViewModel viewModel;


    public AddToCartButtonContent(MenuItemDetailsViewModel viewModel, boolean isAvailable, boolean isVisible, Function0 onClick, boolean hasDiscount, boolean isSelected, LazyListState listState, boolean isMultiSelect, int changedFlags, int defaultFlags) {
        this.viewModel = viewModel;
        this.isAvailable = isAvailable;
        this.isVisible = isVisible;
        this.onClick = onClick;
        this.hasDiscount = hasDiscount;
        this.isSelected = isSelected;
        this.listState = listState;
        this.isMultiSelect = isMultiSelect;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        return AddToCartButtonKt.AddToCartButton(this.viewModel, this.isAvailable,
                this.isVisible, this.onClick, this.hasDiscount, this.isSelected,
                this.listState, this.isMultiSelect, this.changedFlags, this.defaultFlags, (Composer)composer, (Integer)changed);
    }
}
