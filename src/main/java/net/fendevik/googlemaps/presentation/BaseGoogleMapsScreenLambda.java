/*
 * Stores every argument of one BaseGoogleMapsEntry call so that call can be made again later with
 * only two fresh values. The constructor keeps fifteen values as given. Invoke adds its first
 * argument, cast to androidx.compose.runtime.i, and its second, cast to Integer, then returns
 * whatever BaseGoogleMapsEntry returns.
 */
package net.fendevik.googlemaps.presentation;

import androidx.compose.ui.i;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import net.fendevik.address.presentation.state.AddressState;
import net.fendevik.googlemaps.domain.models.MapsRestaurantOrderInfo;

public final class BaseGoogleMapsScreenLambda implements Function2 {
    public final i modifier;
    public final boolean firstFlag;
    public final boolean secondFlag;
    public final boolean thirdFlag;
    public final boolean fourthFlag;
    public final boolean fifthFlag;
    public final MapsRestaurantOrderInfo orderInfo;
    public final BaseMapsViewModel viewModel;
    public final Function1 firstCallback;
    public final Function1 secondCallback;
    public final AddressState addressState;
    public final Function1 thirdCallback;
    /**
     * changed, changed1 and defaults are passed through exactly as given; nothing here reads or
     * alters their bits.
     */
    public final int changed;
    public final int changed1;
    public final int defaults;

    public BaseGoogleMapsScreenLambda(i modifier, boolean firstFlag, boolean secondFlag, boolean thirdFlag, boolean fourthFlag, boolean fifthFlag, MapsRestaurantOrderInfo orderInfo, BaseMapsViewModel viewModel, Function1 firstCallback, Function1 secondCallback, AddressState addressState, Function1 thirdCallback, int changed, int changed1, int defaults) {
        this.modifier = modifier;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
        this.thirdFlag = thirdFlag;
        this.fourthFlag = fourthFlag;
        this.fifthFlag = fifthFlag;
        this.orderInfo = orderInfo;
        this.viewModel = viewModel;
        this.firstCallback = firstCallback;
        this.secondCallback = secondCallback;
        this.addressState = addressState;
        this.thirdCallback = thirdCallback;
        this.changed = changed;
        this.changed1 = changed1;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The argument order must match BaseGoogleMapsEntry's parameter order exactly, because
        // neighbours share a type: swapping two of the five booleans or the three Function1 values
        // still compiles but passes wrong values. A second argument that is not an Integer fails
        // with ClassCastException.
        return BaseGoogleMapsScreenKt.BaseGoogleMapsEntry(this.modifier, this.firstFlag, this.secondFlag, this.thirdFlag, this.fourthFlag, this.fifthFlag, this.orderInfo, this.viewModel, this.firstCallback, this.secondCallback, this.addressState, this.thirdCallback, this.changed, this.changed1, this.defaults, (androidx.compose.runtime.i) obj, (Integer) obj2);
    }
}
