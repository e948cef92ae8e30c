package net.fendevik.di;

import dagger.internal.c;

import net.fendevik.core.payment.domain.SamsungPayService;

public abstract class SamsungPayServiceFactory implements c {
  /**
   * Needs no inputs; the service comes solely from the module's provideSamsungPayService.
   */
  public static SamsungPayService provideSamsungPayService(AppModule instance) {
    return (SamsungPayService) dagger.internal.f.d(instance.provideSamsungPayService());
  }
}
