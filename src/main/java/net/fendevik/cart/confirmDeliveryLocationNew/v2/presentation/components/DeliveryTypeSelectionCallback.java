/*
 * Bundles a scope, the home activity, a user card, the confirm-delivery view model and two k0
 * values into a one-argument function, so a selection can be handed over later as a plain
 * callback. Each invoke forwards the six captured values unchanged, followed by the incoming
 * argument, to DeliveryTypeBottomSheetKt.handleLocationSelected and returns whatever that call
 * returns.
 */
package net.fendevik.cart.confirmDeliveryLocationNew.v2.presentation.components;

import androidx.compose.runtime.k0;

import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.N;

import net.fendevik.cart.confirmDeliveryLocationNew.v2.presentation.ConfirmDeliveryLocationViewModel;
import net.fendevik.core.HomeActivity;
import net.fendevik.nationalday.domain.model.UserCard;

public final class DeliveryTypeSelectionCallback implements Function1 {
   public final N scope;
   public final HomeActivity homeActivity;
   public final UserCard userCard;
   public final ConfirmDeliveryLocationViewModel viewModel;
   public final k0 firstState;
   public final k0 secondState;


   public DeliveryTypeSelectionCallback(final N scope, final HomeActivity homeActivity, final UserCard userCard, final ConfirmDeliveryLocationViewModel viewModel, final k0 firstState,
           final k0 secondState) {
      this.scope = scope;
      this.homeActivity = homeActivity;
      this.userCard = userCard;
      this.viewModel = viewModel;
      this.firstState = firstState;
      this.secondState = secondState;
   }


   @Override
   public final Object invoke(final Object o) {
      // The argument is cast to UserCard, so a non-null value of another type throws
      // ClassCastException before the handler runs. The captured userCard and this argument share
      // a type, as do firstState and secondState, so swapping them would still compile but
      // misroute values.
      return DeliveryTypeBottomSheetKt.handleLocationSelected(this.scope, this.homeActivity, this.userCard, this.viewModel, this.firstState, this.secondState, (UserCard)o);
   }
}
