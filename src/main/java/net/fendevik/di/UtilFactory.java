package net.fendevik.di;

import dagger.internal.c;

import net.fendevik.core.util.DefaultDispatchers;

public abstract class UtilFactory implements c {
  /**
   * Returns DefaultDispatchers from the module's provideTimer; takes no inputs at all.
   */
  public static DefaultDispatchers provideUtil(AppModule instance) {
    return (DefaultDispatchers) dagger.internal.f.d(instance.provideTimer());
  }
}
