/*
 * Collects SamsungPayResult values and writes each one into the state flow of the given
 * SamsungPayViewModel. Each write replaces the whole state with a new SamsungPayState whose first
 * argument is null.
 */
package net.fendevik.core.paymentSdk;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.MutableStateFlow;

import net.fendevik.core.paymentSdk.presentation.model.samsungPay.SamsungPayResult;

public final class SamsungPayStateCollector implements FlowCollector {
  public final SamsungPayViewModel upstream;

  public SamsungPayStateCollector(SamsungPayViewModel samsungPayViewModel) {
      this.upstream = samsungPayViewModel;
  }

  @Override
  public final Object emit(Object obj, Continuation continuation) {
      SamsungPayResult result = (SamsungPayResult) obj;
      MutableStateFlow mutableStateFlow = upstream.state;
      Object value;
      // The loop reads the value and retries compareAndSet until no other writer has changed it in
      // between; the read value is not otherwise used, so any earlier state is dropped. emit never
      // suspends.
      do {
          value = mutableStateFlow.getValue();
      } while (!mutableStateFlow.compareAndSet(value, new SamsungPayState(null, result)));
      return Unit.INSTANCE;
  }
}
