/*
 * Wraps a source Flow: collecting it wraps the downstream collector in a GroceryStoreViewModel and
 * collects the source into that wrapper.
 */
package net.fendevik.core.paymentSdk;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class MappedPaymentFlow implements Flow {
  public final Flow sourceFlow;

  public MappedPaymentFlow(Flow flow) {
      this.sourceFlow = flow;
  }

  @Override
  public final Object collect(FlowCollector flowCollector, Continuation continuation) {
      Object collect = sourceFlow.collect(new GroceryStoreViewModel(flowCollector), continuation);
      // If the source suspends, the COROUTINE_SUSPENDED marker is returned unchanged so the
      // coroutine resumes later; any other result means collection ended, and Unit is returned.
      if (collect == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
          return collect;
      }
      return Unit.INSTANCE;
  }
}
