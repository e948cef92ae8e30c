/*
 * Ties one Venue to a click callback so it can be passed as a no-argument function; invoke calls
 * onRestaurantClick with that venue.
 */
package net.fendevik.tablereservation.ui.screens;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import net.fendevik.tablereservation.domain.model.Venue;

final class RestaurantClickAction implements Function0 {
   final Function1 onRestaurantClick;
   final Venue restaurant;

   public final void invokeCallback() {
      this.onRestaurantClick.invoke(this.restaurant);
   }

   @Override
   public Object invoke() {
      this.invokeCallback();
      // Returns Unit because Function0 must yield a value; the callback's own result is discarded.
      return Unit.INSTANCE;
   }

   RestaurantClickAction(Function1 onRestaurantClick, Venue restaurant) {
      this.onRestaurantClick = onRestaurantClick;
      this.restaurant = restaurant;
   }
}
