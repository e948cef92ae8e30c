/*
 * Captures a cart restaurant, the countdown cart view model, a text, a navigator and an int, and
 * exposes them as a no-argument function. Each invoke passes the five values unchanged, in that
 * order, to CountdownCartScreenKt.onRestaurantAction and returns its result.
 */
package net.fendevik.cart.countdown.presentation;

import com.ramcosta.composedestinations.navigation.h;

import kotlin.jvm.functions.Function0;

import net.fendevik.cart.v2.domain.model.CartRestaurant;

public final class CountdownCartRestaurantCallback implements Function0 {
   public final CartRestaurant cartRestaurant;
   public final CountdownCartViewModel countdownCartViewModel;
   public final String text;
   public final h navigator;
   public final int number;


   public CountdownCartRestaurantCallback(final CartRestaurant cartRestaurant, final CountdownCartViewModel countdownCartViewModel, final String text, final h navigator, final int number) {
      this.cartRestaurant = cartRestaurant;
      this.countdownCartViewModel = countdownCartViewModel;
      this.text = text;
      this.navigator = navigator;
      this.number = number;
   }


   @Override
   public final Object invoke() {
      // The fields are final, so repeated invokes forward the same references every time.
      return CountdownCartScreenKt.onRestaurantAction(this.cartRestaurant, this.countdownCartViewModel, this.text, this.navigator, this.number);
   }
}
