/*
 * Returns AppModule.provideSamsungPayService's SamsungPayService, needing no input beyond the
 * module; null throws a NullPointerException.
 */
package net.fendevik.di;

import dagger.internal.Factory;

import net.fendevik.core.payment.domain.SamsungPayService;

public abstract class SamsungPayServiceFactory implements Factory {
  public static SamsungPayService provideSamsungPayService(AppModule instance) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideSamsungPayService());
  }
}
