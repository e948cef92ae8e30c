/*
 * Returns the ConnectivityObserver that AppModule.provideConnectivityObserver builds from the
 * Context; a null result throws a NullPointerException instead.
 */
package net.fendevik.di;

import android.content.Context;

import dagger.internal.Factory;

import net.fendevik.core.util.services.ConnectivityObserver;

public abstract class ServicesFactory implements Factory {
  public static ConnectivityObserver provideServices(AppModule instance, Context context) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideConnectivityObserver(context));
  }
}
