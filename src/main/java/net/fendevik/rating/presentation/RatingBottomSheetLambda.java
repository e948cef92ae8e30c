/*
 * Holds nine values fixed at construction. When invoked with no arguments, it passes them in the
 * same order to RatingBottomSheetKt.handleSkipAndNextSequence and returns that call's result. The
 * fields are public and final, so each invocation reuses the same references. Any change seen
 * through them comes from the referenced objects, not from this class.
 */
package net.fendevik.rating.presentation;

import androidx.compose.material.ModalBottomSheetState;
import androidx.compose.runtime.k0;

import kotlinx.coroutines.N;

import net.fendevik.rating.data.model.response.OrderNotRatedResponse;

public final class RatingBottomSheetLambda implements kotlin.jvm.functions.a {
  public final k0 $currentRating$delegate;
  public final k0 $commentState;
  public final N $coroutineScope;
  public final RatingViewModel $ratingViewModel;
  public final OrderNotRatedResponse $orderNotRated;
  public final k0 $dismissedState;
  public final k0 $submitState;
  public final k0 $errorState;
  public final ModalBottomSheetState $sheetState;

  // Constructor
  public RatingBottomSheetLambda(
      k0 $currentRating$delegate,
      k0 $commentState,
      N $coroutineScope,
      RatingViewModel $ratingViewModel,
      OrderNotRatedResponse $orderNotRated,
      k0 $dismissedState,
      k0 $submitState,
      k0 $errorState,
      ModalBottomSheetState $sheetState) {
    this.$currentRating$delegate = $currentRating$delegate;
    this.$commentState = $commentState;
    this.$coroutineScope = $coroutineScope;
    this.$ratingViewModel = $ratingViewModel;
    this.$orderNotRated = $orderNotRated;
    this.$dismissedState = $dismissedState;
    this.$submitState = $submitState;
    this.$errorState = $errorState;
    this.$sheetState = $sheetState;
  }

  @Override
  public final Object invoke() {
    // The argument order must match the parameter order of handleSkipAndNextSequence. Five of the
    // arguments share type k0, so swapping two of them would still compile while passing the wrong
    // state.
    return RatingBottomSheetKt.handleSkipAndNextSequence(
        $currentRating$delegate,
        $commentState,
        $coroutineScope,
        $ratingViewModel,
        $orderNotRated,
        $dismissedState,
        $submitState,
        $errorState,
        $sheetState
    );
  }
}
