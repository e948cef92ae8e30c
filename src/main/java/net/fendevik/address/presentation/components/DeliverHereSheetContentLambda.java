/*
 * Holds fifteen arguments of the deliver-here sheet content and replays them when Compose calls
 * the object with a composer and a change value. Each field is final and set once in the
 * constructor. Every call therefore forwards the same captured values to
 * DeliverHereBottomSheetContentKt.recomposeDeliverHereBottomSheetContent, and only the composer
 * and the integer passed at call time differ between calls.
 */
package net.fendevik.address.presentation.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.k0;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.q;

import net.fendevik.address.presentation.state.AddressState;
import net.fendevik.googlemaps.presentation.BaseMapsViewModel;

// Calls the deliver-here sheet content again with the captured arguments
public final class DeliverHereSheetContentLambda implements Function2 {
    public final int confirmButtonTextResId;
    public final boolean addressExists;
    public final Function1 onAddressSaved;
    public final Function0 onEditClick;
    public final Function0 onClick;
    public final AddressState addressState;
    public final boolean isEditingAddress;
    public final boolean isSelected;
    public final boolean showAddressDetails;
    public final BaseMapsViewModel mapsViewModel;
    public final q heatmapRenderer;
    public final k0 bottomSheetState;
    public final int contentHeightMax;
    public final int mapHeightMax;
    public final int consts;
    
    /**
     * Parameters are stored in the same order in which invoke passes them on, so any change to
     * this list must be matched in the forwarding call.
     */
    public DeliverHereSheetContentLambda(int confirmButtonTextResId, boolean addressExists, Function1 onAddressSaved, Function0 onEditClick, Function0 onClick, AddressState addressState, boolean isEditingAddress, boolean isSelected, boolean showAddressDetails, BaseMapsViewModel mapsViewModel, q heatmapRenderer, k0 bottomSheetState, int contentHeightMax, int mapHeightMax, int consts) {
        this.confirmButtonTextResId = confirmButtonTextResId;
        this.addressExists = addressExists;
        this.onAddressSaved = onAddressSaved;
        this.onEditClick = onEditClick;
        this.onClick = onClick;
        this.addressState = addressState;
        this.isEditingAddress = isEditingAddress;
        this.isSelected = isSelected;
        this.showAddressDetails = showAddressDetails;
        this.mapsViewModel = mapsViewModel;
        this.heatmapRenderer = heatmapRenderer;
        this.bottomSheetState = bottomSheetState;
        this.contentHeightMax = contentHeightMax;
        this.mapHeightMax = mapHeightMax;
        this.consts = consts;
    }
    
    /**
     * The composer argument must be a Composer and changed must be a boxed Integer; any other
     * runtime type fails the cast with ClassCastException before the content function runs.
     */
    @Override
    public final Object invoke(Object composer, Object changed) {
        return DeliverHereBottomSheetContentKt.recomposeDeliverHereBottomSheetContent(confirmButtonTextResId, addressExists, onAddressSaved, onEditClick, onClick, addressState, isEditingAddress, isSelected, showAddressDetails, mapsViewModel, heatmapRenderer, bottomSheetState, contentHeightMax, mapHeightMax, consts, (Composer) composer, (Integer) changed);
    }
}
