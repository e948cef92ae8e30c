/*
 * A no-argument callback that captures eleven values at construction. On invoke it passes them
 * unchanged, in the same order, to ConfirmDeliveryLocationScreenKt.onDeliveryLocationClicked and
 * returns whatever that call returns. It has no logic of its own, and its fields are public and
 * final, so each instance always forwards the same references.
 */
package net.fendevik.cart.confirmDeliveryLocationNew.v2.presentation;

import android.content.Context;

import androidx.compose.runtime.k0;

import com.ramcosta.composedestinations.navigation.h;

import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.N;

import net.fendevik.address.presentation.viewmodel.LocationsViewModel;
import net.fendevik.cart.v2.domain.model.CartMenuItemsList;
import net.fendevik.cart.v2.domain.model.CartRestaurant;
import net.fendevik.googlemaps.presentation.BaseMapsViewModel;

public final class ConfirmDeliveryInvoker implements Function0 {

     public final BaseMapsViewModel baseMapsViewModel;
     public final LocationsViewModel locationsViewModel;
     public final Context context;
     public final String text;
     public final androidx.compose.ui.hapticfeedback.a hapticFeedback;
     public final h navigator;
     public final CartMenuItemsList cartMenuItemsList;
     public final CartRestaurant cartRestaurant;
     public final k0 firstState;
     public final k0 secondState;
     public final N scope;

    /**
     * The parameter order must match the forwarding call in invoke. firstState and secondState
     * share a type, so swapping them in either place still compiles but passes them in each
     * other's place.
     */
    public ConfirmDeliveryInvoker(BaseMapsViewModel baseMapsViewModel, LocationsViewModel locationsViewModel, Context context, String text, androidx.compose.ui.hapticfeedback.a hapticFeedback, h navigator, CartMenuItemsList cartMenuItemsList, CartRestaurant cartRestaurant, k0 firstState, k0 secondState, N scope) {
        this.baseMapsViewModel = baseMapsViewModel;
        this.locationsViewModel = locationsViewModel;
        this.context = context;
        this.text = text;
        this.hapticFeedback = hapticFeedback;
        this.navigator = navigator;
        this.cartMenuItemsList = cartMenuItemsList;
        this.cartRestaurant = cartRestaurant;
        this.firstState = firstState;
        this.secondState = secondState;
        this.scope = scope;
    }

    /**
     * Each invoke forwards the same captured references again, and nothing is reset or cleared
     * between calls.
     */
    @Override
    public final Object invoke() {
        return ConfirmDeliveryLocationScreenKt.onDeliveryLocationClicked(this.baseMapsViewModel, this.locationsViewModel, this.context, this.text, this.hapticFeedback, this.navigator, this.cartMenuItemsList, this.cartRestaurant, this.firstState, this.secondState, this.scope);
    }
}
