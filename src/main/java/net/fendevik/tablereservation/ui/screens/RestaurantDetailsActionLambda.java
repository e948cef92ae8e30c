/*
 * Holds five captured values, among them a Venue and a ModalBottomSheetState, so they can be run
 * later as a no-argument function: invoke hands them, in field order, to
 * RestaurantDetailsScreenKt$RenderRestaurantDetails$1$1$2$1$2.handleAction and returns its result.
 */
package net.fendevik.tablereservation.ui.screens;

import androidx.compose.material.ModalBottomSheetState;
import androidx.compose.runtime.k0;

import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.N;

import net.fendevik.tablereservation.domain.model.Venue;

public final class RestaurantDetailsActionLambda implements Function0 {
   public final N coroutineScope;
   public final Venue restaurant;
   public final ModalBottomSheetState sheetState;
   public final k0 expandedState;
   public final k0 visibleState;

   /**
    * Every field is final, so any change in captured state needs a new instance.
    */
   public RestaurantDetailsActionLambda(N coroutineScope, Venue restaurant, ModalBottomSheetState sheetState, k0 expandedState, k0 visibleState) {
      this.coroutineScope = coroutineScope;
      this.restaurant = restaurant;
      this.sheetState = sheetState;
      this.expandedState = expandedState;
      this.visibleState = visibleState;
   }

   @Override
   public final Object invoke() {
      return RestaurantDetailsScreenKt$RenderRestaurantDetails$1$1$2$1$2.handleAction(this.coroutineScope, this.restaurant, this.sheetState, this.expandedState, this.visibleState);
   }
}
