/*
 * Packages a SamsungPay instance as a no-argument Kotlin function, so a caller can hand it on and
 * run goToUpdatePage later; invoke returns Unit.
 */
package net.fendevik.core.paymentSdk;

import com.samsung.android.sdk.samsungpay.v2.SamsungPay;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class GoToSamsungUpdateAction implements Function0<Unit> {
  public final SamsungPay samsungPay;

  public GoToSamsungUpdateAction(SamsungPay samsungPay) {
      this.samsungPay = samsungPay;
  }

  @Override
  public final Unit invoke() {
      samsungPay.goToUpdatePage();
      return Unit.INSTANCE;
  }
}
