/*
 * Follows the same capture-and-forward pattern as AddToCartStateAction, but with a second i1
 * state. invoke calls AddToCartSectionKt.onStateChangeWithCollapse with the three flags, the view
 * model, expandedState and collapsedState, and returns its result.
 */
package net.fendevik.menudetails.presentation.components;

import androidx.compose.runtime.i1;

import kotlin.jvm.functions.Function0;

import net.fendevik.menudetails.presentation.MenuItemDetailsViewModel;

public final class AddToCartStateWithCollapseAction implements Function0 {

    /**
     * Passed last, after expandedState. Both fields are i1, so swapping them at construction still
     * type-checks and changes which state arrives in each position.
     */
    public final i1 collapsedState;
    public final i1 expandedState;
    public final boolean isAvailable;
    public final boolean isEnabled;
    public final boolean isVisible;

    public final MenuItemDetailsViewModel viewModel;


   public AddToCartStateWithCollapseAction(boolean isAvailable, boolean isVisible, boolean isEnabled, MenuItemDetailsViewModel viewModel, i1 expandedState, i1 collapsedState) {
      this.isAvailable = isAvailable;
      this.isVisible = isVisible;
      this.isEnabled = isEnabled;
      this.viewModel = viewModel;
      this.expandedState = expandedState;
      this.collapsedState = collapsedState;
   }

   @Override
   public final Object invoke() {
      return AddToCartSectionKt.onStateChangeWithCollapse(this.isAvailable, this.isVisible, this.isEnabled, this.viewModel, this.expandedState, this.collapsedState);
   }
}
