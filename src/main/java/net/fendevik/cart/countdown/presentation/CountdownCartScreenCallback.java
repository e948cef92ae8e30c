/*
 * Captures a navigator, an int, a text, the home activity, a context and an i1 value, and exposes
 * them as a no-argument function. Each invoke forwards all six, in constructor order, to
 * CountdownCartScreenKt.handleOrderStatusEntry and returns its result unchanged.
 */
package net.fendevik.cart.countdown.presentation;

import android.content.Context;

import androidx.compose.runtime.i1;

import com.ramcosta.composedestinations.navigation.h;

import kotlin.jvm.functions.Function0;

import net.fendevik.core.HomeActivity;

public final class CountdownCartScreenCallback implements Function0 {
   public final h navigator;
   public final int number;
   public final String text;
   public final HomeActivity homeActivity;
   public final Context context;
   public final i1 state;


   public CountdownCartScreenCallback(final h navigator, final int number, final String text, final HomeActivity homeActivity, final Context context, final i1 state) {
      this.navigator = navigator;
      this.number = number;
      this.text = text;
      this.homeActivity = homeActivity;
      this.context = context;
      this.state = state;
   }


   @Override
   public final Object invoke() {
      // No argument arrives at call time; everything the handler receives is fixed at
      // construction.
      return CountdownCartScreenKt.handleOrderStatusEntry(this.navigator, this.number, this.text, this.homeActivity, this.context, this.state);
   }
}
