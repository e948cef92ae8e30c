package net.fendevik.di;

import dagger.internal.c;

import net.fendevik.core.shareddomain.model.SessionV2;

public abstract class SessionFactory implements c {
  /**
   * This SessionV2 is the session argument of both interceptor factories.
   */
  public static SessionV2 provideSession(AppModule instance) {
    return (SessionV2) dagger.internal.f.d(instance.provideSession());
  }
}
