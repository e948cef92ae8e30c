/*
 * Defers a plain modifier option click. invoke forwards the view model, modifier, option,
 * selection flag, quantityState and countState to ModifierOptionItemKt.onOptionClick and returns
 * its result. Unlike ModifierOptionAction it holds no g0 scope, and its constructor takes modifier
 * before option, matching the forwarding order.
 */
package net.fendevik.menudetails.presentation.components;

import androidx.compose.runtime.i1;

import kotlin.jvm.functions.Function0;

import net.fendevik.menudetails.domain.model.MenuItemModifier;
import net.fendevik.menudetails.domain.model.ModifierOption;
import net.fendevik.menudetails.presentation.MenuItemDetailsViewModel;

public final class ModifierOptionClickAction implements Function0 {
    /**
     * Fixed at construction, so a later change in selection needs a new instance.
     */
    public final boolean isSelected;



    public final MenuItemDetailsViewModel viewModel;

    public final MenuItemModifier modifier;

    public final i1 quantityState;
    public final i1 countState;

    public final ModifierOption option;

    public ModifierOptionClickAction(MenuItemDetailsViewModel viewModel, MenuItemModifier modifier, ModifierOption option, boolean isSelected, i1 quantityState, i1 countState) {
        this.viewModel = viewModel;
        this.modifier = modifier;
        this.option = option;
        this.isSelected = isSelected;
        this.quantityState = quantityState;
        this.countState = countState;
    }

    @Override
    public final Object invoke() {
        return ModifierOptionItemKt.onOptionClick(this.viewModel, this.modifier, this.option,  this.isSelected, this.quantityState, this.countState);
    }
}
