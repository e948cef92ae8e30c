/*
 * Returns the SessionV2 from AppModule.provideSession, the type both interceptor factories take;
 * null throws.
 */
package net.fendevik.di;

import dagger.internal.Factory;

import net.fendevik.core.shareddomain.model.SessionV2;

public abstract class SessionFactory implements Factory {
  public static SessionV2 provideSession(AppModule instance) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideSession());
  }
}
