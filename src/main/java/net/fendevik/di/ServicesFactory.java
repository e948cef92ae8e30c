package net.fendevik.di;

import android.content.Context;

import dagger.internal.c;

import net.fendevik.core.util.services.ConnectivityObserver;

public abstract class ServicesFactory implements c {
  /**
   * Context is passed straight to provideConnectivityObserver; the result is typed
   * ConnectivityObserver.
   */
  public static ConnectivityObserver provideServices(AppModule instance, Context context) {
    return (ConnectivityObserver) dagger.internal.f.d(instance.provideConnectivityObserver(context));
  }
}
