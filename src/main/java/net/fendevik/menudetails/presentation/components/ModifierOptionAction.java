/*
 * Defers a counter-style modifier option click. invoke calls
 * ModifierOptionItemCounterKt.onCounterOptionClick with the g0 scope, view model, option,
 * modifier, selection flag, quantityState and countState, and returns its result. The fields are
 * declared in scattered order, but the constructor order and the forwarding order match: scope
 * first, countState last.
 */
package net.fendevik.menudetails.presentation.components;

import androidx.compose.runtime.g0;
import androidx.compose.runtime.i1;

import kotlin.jvm.functions.Function0;

import net.fendevik.menudetails.domain.model.MenuItemModifier;
import net.fendevik.menudetails.domain.model.ModifierOption;
import net.fendevik.menudetails.presentation.MenuItemDetailsViewModel;

public final class ModifierOptionAction implements Function0 {


    public final MenuItemDetailsViewModel viewModel;

    public final i1 countState;
    public final g0 scope;
    public final boolean isSelected;


    public ModifierOptionAction(g0 scope, MenuItemDetailsViewModel viewModel, ModifierOption option,
                                MenuItemModifier modifier, boolean isSelected, i1 quantityState, i1 countState) {
       this.scope = scope;
       this.viewModel = viewModel;
       this.option = option;
       this.modifier = modifier;
       this.isSelected = isSelected;
       // quantityState and countState are both i1, so their order in the constructor call decides
       // which one fills each slot of onCounterOptionClick.
       this.quantityState = quantityState;
       this.countState = countState;
    }

    public final ModifierOption option;
    public final MenuItemModifier modifier;
    public final i1 quantityState;

    @Override
    public final Object invoke() {
        return ModifierOptionItemCounterKt.onCounterOptionClick(
                this.scope, this.viewModel, this.option, this.modifier, this.isSelected, this.quantityState,  this.countState);
    }
}
