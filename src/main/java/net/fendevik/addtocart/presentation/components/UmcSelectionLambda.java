/*
 * Captures a modifier group, one of its options, the view model and two flags, and when called
 * with no arguments passes them to UmcOptionsKt.onUmcOptionClick, returning its result.
 */
package net.fendevik.addtocart.presentation.components;

import kotlin.jvm.functions.Function0;

import net.fendevik.addtocart.domain.entities.UmcModifiers;
import net.fendevik.addtocart.domain.entities.UmcOptions;
import net.fendevik.addtocart.presentation.MenuDetailsViewModel;

// Handles a click on a modifier option with the captured state
public final class UmcSelectionLambda implements Function0 {
    public final UmcModifiers parentUMC;
    public final UmcOptions selectedOptions;
    public final MenuDetailsViewModel viewModel;
    /**
     * checked and enabled are fixed at construction, so after an option is toggled, only a new
     * instance passes the new state to the click handler.
     */
    public final boolean checked;
    public final boolean enabled;
    
    public UmcSelectionLambda(UmcModifiers parentUMC, UmcOptions selectedOptions, MenuDetailsViewModel viewModel, boolean checked, boolean enabled) {
        this.parentUMC = parentUMC;
        this.selectedOptions = selectedOptions;
        this.viewModel = viewModel;
        this.checked = checked;
        this.enabled = enabled;
    }
    
    @Override
    public final Object invoke() {
        return UmcOptionsKt.onUmcOptionClick(parentUMC, selectedOptions, viewModel, checked, enabled);
    }
}
