package net.fendevik.explore.presentation.components;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Wraps a no-argument callback as a Function0 whose invoke runs the callback and always returns
 * Unit, dropping whatever the callback itself returned.
 */
final class UnitCallbackAdapter implements Function0 {

  final Function0 callback;

  public final void runCallback() {
    this.callback.invoke();
  }

  @Override
  public Object invoke() {
    this.runCallback();
    return Unit.INSTANCE;
  }

  UnitCallbackAdapter(Function0 callback) {
    this.callback = callback;
  }
}
