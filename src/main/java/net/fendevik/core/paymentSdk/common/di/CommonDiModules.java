/*
 * Exposes the module list from PaymentSdkModules.INSTANCE, read once at class initialization and
 * returned by every getModules call.
 */
package net.fendevik.core.paymentSdk.common.di;

import java.util.List;

import net.fendevik.core.paymentSdk.PaymentSdkModules;

public abstract class CommonDiModules {
  public static final List modules = PaymentSdkModules.INSTANCE.getModules();

  public static final List getModules() {
    return modules;
  }
}
