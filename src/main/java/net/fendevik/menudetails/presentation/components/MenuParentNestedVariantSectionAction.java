/*
 * Captures a click on a nested variant option as a no-argument function. The constructor stores
 * the view model, parent variant, chosen sub-option, expanded and enabled flags, and a k0 state.
 * invoke forwards them in that order to MenuParentNestedVariantSectionKt.onNestedOptionClick and
 * returns its result.
 */
package net.fendevik.menudetails.presentation.components;

import androidx.compose.runtime.k0;

import kotlin.jvm.functions.Function0;

import net.fendevik.menudetails.domain.model.NestedParentVariantOption;
import net.fendevik.menudetails.domain.model.SubNestedVariantOption;
import net.fendevik.menudetails.presentation.MenuItemDetailsViewModel;

public final class MenuParentNestedVariantSectionAction implements Function0 {
    public final boolean enabled;
    /**
     * Holds the flag value as of construction. expandedState is passed alongside it as a separate
     * object, so the two are not kept in step here.
     */
    public final boolean expanded;
    public final k0 expandedState;
    public final MenuItemDetailsViewModel viewModel;
    public final NestedParentVariantOption variant;

    public final SubNestedVariantOption option;

    public MenuParentNestedVariantSectionAction(MenuItemDetailsViewModel viewModel, NestedParentVariantOption variant, SubNestedVariantOption option, boolean expanded, boolean enabled, k0 expandedState) {
        this.viewModel = viewModel;
        this.variant = variant;
        this.option = option;
        this.expanded = expanded;
        this.enabled = enabled;
        this.expandedState = expandedState;
    }

    @Override
    public final Object invoke() {
        return MenuParentNestedVariantSectionKt.onNestedOptionClick(
                this.viewModel, this.variant, this.option, this.expanded, this.enabled, this.expandedState);
    }
}
