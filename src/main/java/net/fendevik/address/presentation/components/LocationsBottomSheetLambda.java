/*
 * Captures ten values from the locations bottom sheet and, when called with an Address, passes
 * them together with that address to LocationsBottomSheetKt.onAddressClick, returning its result.
 * The fields are final and set once in the constructor, so every click handled by one instance
 * sees the same view models, sheet states, flags and callback.
 */
package net.fendevik.address.presentation.components;

import androidx.compose.material.ModalBottomSheetState;
import androidx.compose.runtime.k0;

import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.N;

import net.fendevik.address.data.remote.model.response.Address;
import net.fendevik.address.presentation.viewmodel.LocationsViewModel;
import net.fendevik.googlemaps.presentation.BaseMapsViewModel;

// Handles a click on an address with the captured sheet state
public final class LocationsBottomSheetLambda implements Function1 {
    public final LocationsViewModel viewModel;
    public final k0 selectedAddress;
    public final N scope;
    /**
     * Both mode flags are fixed at construction, so a switch between editing and adding a new
     * address needs a new instance to take effect.
     */
    public final boolean isEditingAddress;
    public final boolean isAddingNewAddress;
    public final BaseMapsViewModel saveAddressViewModel;
    public final Function1 onAddressSelected;
    public final k0 pendingSelectedAddress;
    public final ModalBottomSheetState mapBottomSheetState;
    public final ModalBottomSheetState addBottomSheetState;
    
    public LocationsBottomSheetLambda(LocationsViewModel viewModel, k0 selectedAddress, N scope, boolean isEditingAddress, boolean isAddingNewAddress, BaseMapsViewModel saveAddressViewModel, Function1 onAddressSelected, k0 pendingSelectedAddress, ModalBottomSheetState mapBottomSheetState, ModalBottomSheetState addBottomSheetState) {
        this.viewModel = viewModel;
        this.selectedAddress = selectedAddress;
        this.scope = scope;
        this.isEditingAddress = isEditingAddress;
        this.isAddingNewAddress = isAddingNewAddress;
        this.saveAddressViewModel = saveAddressViewModel;
        this.onAddressSelected = onAddressSelected;
        this.pendingSelectedAddress = pendingSelectedAddress;
        this.mapBottomSheetState = mapBottomSheetState;
        this.addBottomSheetState = addBottomSheetState;
    }
    
    /**
     * The single argument is cast to Address, so any other type throws ClassCastException, while
     * null passes the cast and reaches onAddressClick as null.
     */
    @Override
    public final Object invoke(Object address) {
        return LocationsBottomSheetKt.onAddressClick(viewModel, selectedAddress, scope, isEditingAddress, isAddingNewAddress, saveAddressViewModel, onAddressSelected, pendingSelectedAddress, mapBottomSheetState, addBottomSheetState, (Address) address);
    }
}
