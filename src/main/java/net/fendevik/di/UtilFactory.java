/*
 * Returns the DefaultDispatchers that AppModule.provideTimer yields; a null result throws a
 * NullPointerException.
 */
package net.fendevik.di;

import dagger.internal.Factory;

import net.fendevik.core.util.DefaultDispatchers;

public abstract class UtilFactory implements Factory {
  public static DefaultDispatchers provideUtil(AppModule instance) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideTimer());
  }
}
