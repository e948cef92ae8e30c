/*
 * Captures fifteen values from the delivery info screen and turns them into a one-argument
 * function that receives a BaseLatLng. On each invoke it forwards every captured value, in
 * constructor order, followed by the cast coordinate, to DeliveryInfoScreenKt.onConfirmLocation
 * and returns that call's result. Nothing is computed or changed here; all behaviour lives in the
 * forwarded call.
 */
package net.fendevik.cart.confirmDeliveryLocationNew.v3.presentation;

import android.content.Context;

import androidx.compose.runtime.k0;

import com.ramcosta.composedestinations.navigation.h;

import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.N;

import net.fendevik.address.presentation.viewmodel.LocationsViewModel;
import net.fendevik.cart.confirmDeliveryLocationNew.v2.presentation.ConfirmDeliveryLocationViewModel;
import net.fendevik.cart.v2.domain.model.CartMenuItemsList;
import net.fendevik.cart.v2.domain.model.CartRestaurant;
import net.fendevik.catalogcart.domain.model.CatalogCartMenuItemsList;
import net.fendevik.core.HomeActivity;
import net.fendevik.googlemaps.presentation.BaseMapsViewModel;
import net.fendevik.huaweimaps.data.BaseLatLng;

public final class DeliveryInfoLocationCallback implements Function1 {
   public final Context context;
   public final ConfirmDeliveryLocationViewModel confirmDeliveryLocationViewModel;
   public final BaseMapsViewModel baseMapsViewModel;
   public final N scope;
   public final LocationsViewModel locationsViewModel;
   public final h navigator;
   public final CartMenuItemsList cartMenuItemsList;
   public final CartRestaurant cartRestaurant;
   public final CatalogCartMenuItemsList catalogCartMenuItemsList;
   public final String text;
   public final k0 secondState;
   public final k0 thirdState;
   public final androidx.compose.ui.hapticfeedback.a hapticFeedback;
   public final k0 firstState;
   public final HomeActivity homeActivity;


   /**
    * Parameters come in a different order than the fields are declared: hapticFeedback, firstState
    * and homeActivity lead here, and invoke passes them in this same order, so it is the
    * constructor order that has to line up with onConfirmLocation.
    */
   public DeliveryInfoLocationCallback(final androidx.compose.ui.hapticfeedback.a hapticFeedback, final k0 firstState, final HomeActivity homeActivity, final Context context, final ConfirmDeliveryLocationViewModel confirmDeliveryLocationViewModel, final BaseMapsViewModel baseMapsViewModel, final N scope, final LocationsViewModel locationsViewModel, final h navigator, final CartMenuItemsList cartMenuItemsList, final CartRestaurant cartRestaurant, final CatalogCartMenuItemsList catalogCartMenuItemsList, final String text, final k0 secondState, final k0 thirdState) {
      this.hapticFeedback = hapticFeedback;
      this.firstState = firstState;
      this.homeActivity = homeActivity;
      this.context = context;
      this.confirmDeliveryLocationViewModel = confirmDeliveryLocationViewModel;
      this.baseMapsViewModel = baseMapsViewModel;
      this.scope = scope;
      this.locationsViewModel = locationsViewModel;
      this.navigator = navigator;
      this.cartMenuItemsList = cartMenuItemsList;
      this.cartRestaurant = cartRestaurant;
      this.catalogCartMenuItemsList = catalogCartMenuItemsList;
      this.text = text;
      this.secondState = secondState;
      this.thirdState = thirdState;
   }


   @Override
   public final Object invoke(final Object o) {
      // Three arguments share the type k0, so swapping firstState, secondState or thirdState would
      // still compile but hand the wrong value to onConfirmLocation. The argument is cast to
      // BaseLatLng, so a non-null value of another type throws ClassCastException here.
      return DeliveryInfoScreenKt.onConfirmLocation(this.hapticFeedback, this.firstState, this.homeActivity, this.context, this.confirmDeliveryLocationViewModel, this.baseMapsViewModel, this.scope, this.locationsViewModel, this.navigator, this.cartMenuItemsList, this.cartRestaurant, this.catalogCartMenuItemsList, this.text, this.secondState, this.thirdState, (BaseLatLng)o);
   }
}
