/*
 * Injects an AddNewCreditCardActivityV2 through its Hilt component once the activity's context
 * becomes available. The constructor registers a context-available listener, and that listener
 * calls injectIfNeeded.
 */
package net.fendevik.paymentmethods.v2.presentation.addcard;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import net.fendevik.paymentmethods.AddNewCreditCardActivity;

public abstract class HiltAddNewCreditCardActivityV2 extends AddNewCreditCardActivity {
  private boolean injected2 = false;

  HiltAddNewCreditCardActivityV2() {
    super();
    this._initHiltInternal();
  }

  private void _initHiltInternal() {
    this.addOnContextAvailableListener(
        new OnContextAvailableListener() {
          @Override
          public void onContextAvailable(final Context context) {
            HiltAddNewCreditCardActivityV2.this.injectIfNeeded();
          }
        });
  }

  @Override
  protected void injectIfNeeded() {
    if (!injected2) {
      // The flag is set before the injector call, so any later call skips injection, even one made
      // while injection is running. The casts require this object to be both a
      // GeneratedComponentManagerHolder and an AddNewCreditCardActivityV2; otherwise a
      // ClassCastException is thrown.
      injected2 = true;
      ((AddCardActivityInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent())
          .injectAddCardActivity((AddNewCreditCardActivityV2) UnsafeCasts.unsafeCast(this));
    }
  }
}
