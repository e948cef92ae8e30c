/*
 * Defers a call to AddToCartSectionKt.createRemoveHandler until invoked. It captures the
 * availability, visibility and enabled flags along with the view model and an i1 state. invoke
 * passes them in that order and returns the result.
 */
package net.fendevik.menudetails.presentation.components;

import androidx.compose.runtime.i1;

import kotlin.jvm.functions.Function0;

import net.fendevik.menudetails.presentation.MenuItemDetailsViewModel;

public final class AddToCartStateAction implements Function0 {
    public final boolean isAvailable;
    public final boolean isEnabled;
    public final boolean isVisible;
    public final i1 expandedState;
    public final MenuItemDetailsViewModel viewModel;


    /**
     * The three booleans share one type, so swapping two of them in a constructor call still
     * type-checks but changes what createRemoveHandler receives.
     */
    public AddToCartStateAction(boolean isAvailable, boolean isVisible, boolean isEnabled, MenuItemDetailsViewModel viewModel, i1 expandedState) {
        this.isAvailable = isAvailable;
        this.isVisible = isVisible;
        this.isEnabled = isEnabled;
        this.viewModel = viewModel;
        this.expandedState = expandedState;
    }

    @Override
    public final Object invoke() {
        return AddToCartSectionKt.createRemoveHandler(this.isAvailable, this.isVisible, this.isEnabled, this.viewModel, this.expandedState);
    }
}
